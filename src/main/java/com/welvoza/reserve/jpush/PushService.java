/*
 * Empty subclass of JPush's JCommonService, which MyReceiver starts while handling incoming
 * broadcasts.
 */
package com.welvoza.reserve.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}

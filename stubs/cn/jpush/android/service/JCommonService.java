// Stand-in for the JPush Android client (cn.jpush.android.service.JCommonService): the service
// the app extends for the push client; with no push client here it serves no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

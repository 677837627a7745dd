// Stand-in for the channel reader (com.leon.channel.helper.ChannelReaderUtil). The channel is
// written into a signed APK's signing block at packaging; no such APK is here, so there is no
// channel and getChannel returns null, as the library does for an APK without one.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}

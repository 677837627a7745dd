/*
 * Turns NFC-A tags seen by the device into decimal card ID strings and passes them to registered
 * callbacks. init stores the default NFC adapter and a weak reference to the Activity. start
 * enables reader mode on that Activity and stop disables it, matching the resume and pause calls
 * in the class comment. Each discovered tag is packed into a Message for a main-looper Handler.
 * The Handler turns the ID bytes into hex, reverses the byte order and formats the value as
 * decimal, then posts it to the callbacks registered at that moment.
 */
package com.syvotro.android.nfc_reader;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 需要手动在Activity中添加如下部代码, 手动初始化
 *   protected void onCreate(Bundle savedInstanceState) {
 *         super.onCreate(savedInstanceState);
 *         NfcReaderUtil.getInstance().init(this);
 *   }
 *
 *   protected void onResume() {
 *         super.onResume();
 *         NfcReaderUtil.getInstance().start();
 *    }
 *
 *    protected void onPause() {
 *         super.onPause();
 *         NfcReaderUtil.getInstance().stop();
 *    }
 */
public class NfcReaderUtil extends InitializableObject {

    private static final int MESSAGE_NFC_TAG = 1000;

    private static NfcReaderUtil instance;

    /**
     * Creates the single instance lazily; the null check and the assignment are not locked.
     */
    public static NfcReaderUtil getInstance() {
        if (instance == null) {
            instance = new NfcReaderUtil();
        }
        return instance;
    }

    private NfcReaderUtil() {
    }

    private List<NfcReaderCallback> callbacks = new ArrayList<>();

    /**
     * Duplicates are found with equals, so adding an equal callback twice registers it once.
     */
    public void addCallback(NfcReaderCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(NfcReaderCallback callback) {
        callbacks.remove(callback);
    }

    private WeakReference<Activity> activityReference;
    private NfcAdapter nfcAdapter;

    @Override
    protected void doInitialWork(Context context) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // The context must be an Activity, or the cast throws ClassCastException. The weak
        // reference lets the Activity be collected; once it is gone, start and stop return without
        // doing anything.
        activityReference = new WeakReference<>((Activity) context);
    }

    @Override
    protected void doDestroyWork(Context context) {
    }

    public void start() {
        // The adapter is null on devices without NFC and before init, so start does nothing in
        // those cases. It also does nothing while NFC is switched off.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }
        Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }
        Bundle options = null;
        // Reader mode listens only for NFC-A and skips the NDEF check; null options means no extra
        // settings. The tag is handed to the main-looper handler, so conversion and notification
        // run on the main thread.
        nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
            @Override
            public void onTagDiscovered(Tag tag) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("tag", tag);
                Message message = new Message();
                message.what = MESSAGE_NFC_TAG;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                options);
    }

    public void stop() {
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }
        Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }
        // This uses the same guards as start, so if NFC was switched off after start,
        // disableReaderMode is not called here.
        nfcAdapter.disableReaderMode(activity);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_NFC_TAG) {
                Tag tag = msg.getData().getParcelable("tag");
                // Tags without an ID are ignored. bytesToHexString returns null for an empty ID,
                // which the next check drops.
                if (tag == null || tag.getId() == null) {
                    return;
                }
                String hex = bytesToHexString(tag.getId());
                if (hex == null) {
                    return;
                }
                String cardId = hexStringToDecimalString(hex);
                if (cardId == null) {
                    return;
                }
                notifyOutputPorts(cardId);
            }
        }

        private String bytesToHexString(byte[] src) {
            if (src == null || src.length <= 0) {
                return null;
            }

            StringBuilder stringBuilder = new StringBuilder();
            char[] buffer = new char[2];

            for (byte srcByte : src) {
                // Each byte becomes two lowercase hex digits. The shift widens a negative byte
                // with sign bits, and the mask keeps only the high nibble, so 0xA5 gives "a5".
                buffer[0] = Character.forDigit((srcByte >>> 4) & 0x0F, 16);
                buffer[1] = Character.forDigit(srcByte & 0x0F, 16);
                stringBuilder.append(buffer);
            }

            return stringBuilder.toString();
        }

        // Reads the ID bytes as little-endian. Bytes 01 02 03 04 give "04030201", which is
        // 67305985, formatted as "0067305985". A BigInteger keeps IDs that do not fit a signed
        // long, such as 10-byte IDs, unsigned.
        private String hexStringToDecimalString(String hex) {
            List<String> charList = splitEveryTwoChars(hex);
            List<String> reverseCharList = reverse(charList);
            String reverseHexString = joinCharList(reverseCharList);
            // The hex string is never empty here because empty IDs were dropped earlier.
            BigInteger decimalCardIdNumber = new BigInteger(reverseHexString, 16);

            // %010d pads with leading zeros to ten digits; longer values are kept whole, not cut.
            return String.format(Locale.CHINA, "%010d", decimalCardIdNumber);
        }

        private String joinCharList(List<String> charList) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String chars : charList) {
                stringBuilder.append(chars);
            }

            return stringBuilder.toString();
        }

        // Builds a new reversed list and leaves the input untouched, so ["01","02"] gives
        // ["02","01"].
        private List<String> reverse(List<String> strings) {
            List<String> list = new ArrayList<>();

            for (int i = strings.size() - 1; i >= 0; i--) {
                list.add(strings.get(i));
            }

            return list;
        }

        private List<String> splitEveryTwoChars(String hex) {
            List<String> list = new ArrayList<>();
            int strLength = hex.length(); //计算出字符串长度
            // Takes the characters in pairs, for example "a1b2c" gives "a1" and "b2", and the
            // trailing "c" is added below.
            for (int i = 0; i <= strLength - 2; i += 2) {
                list.add( hex.substring(i, i + 2) ); // 每两个字符切割字符串
            }
            if((strLength % 2) > 0 ) {
                // 如果单数, 最后一个字符单独加入
                list.add( hex.substring(hex.length() - 1)  );
            }

            return list;
        }
    };

    /**
     * Posts again to the main looper, so callbacks run in a later message. Looping over a copy
     * lets a callback add or remove callbacks during notification without a
     * ConcurrentModificationException.
     */
    private void notifyOutputPorts(final String decimalCardId) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<NfcReaderCallback> temp = new ArrayList<>(callbacks);
                for (NfcReaderCallback callback : temp) {
                    callback.onNfcTag(decimalCardId);
                }
            }
        });
    }

}

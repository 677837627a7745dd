/*
 * Keeps a map from id to PopupPwdInputWindow. createKeyBoard fills the map and destroyKeyBoard
 * empties it, and each other call looks its window up by id and forwards to it. Every map read and
 * write goes through a synchronized method, so callers on different threads share one consistent
 * map. Work that changes what is on screen (show, close, destroy, key style) is posted to the main
 * looper. Setters and getters run on the caller's thread. Any call for an id has an effect only
 * after createKeyBoard succeeded for it.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The popup password keyboards a web page asks for, one per id. The keyboards report back to the
 * page through the WebView. Calls for an id that has no keyboard answer false, -1 or null.
 */
public class CwebPopPwdInputManager {
    /**
     * Used to build each window and to look up raw sound resources by name.
     */
    private final Context context;
    /**
     * Given to every window through setWebv.
     */
    private final WebView webView;
    /**
     * Bound to the main looper, so posted window work runs on the UI thread whatever thread called
     * the manager.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the id passed to createKeyBoard and guarded by this object's lock, through the
     * synchronized methods.
     */
    private final Map<String, PopupPwdInputWindow> keyboards = new HashMap<>();

    public CwebPopPwdInputManager(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * A repeat call for an existing id returns true and keeps the first window with its settings,
     * such as random. A window whose initialize fails is not stored, so a later call can try
     * again.
     */
    public synchronized boolean createKeyBoard(String id, boolean random) {
        if (keyboards.containsKey(id)) {
            return true;
        }
        // Built on the caller's thread with a null second argument; it enters the map only after
        // initialize succeeds.
        PopupPwdInputWindow window = new PopupPwdInputWindow(context, null);
        window.setFlag(1);
        window.setWebv(webView);
        KbGuradAttr attr = new KbGuradAttr();
        attr.name = id;
        attr.kbdRandom = random;
        if (!window.initialize(attr)) {
            return false;
        }
        keyboards.put(id, window);
        return true;
    }

    /**
     * True means the show was queued, not that the window is already visible.
     */
    public boolean showWindow(String id) {
        final PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                window.showWindow();
            }
        });
        return true;
    }

    /**
     * Closing only hides the window: it stays in the map and can be shown again.
     */
    public boolean closeWindow(String id) {
        final PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                window.closeWindow();
            }
        });
        return true;
    }

    /**
     * Runs on the caller's thread, unlike show and close.
     */
    public boolean clear(String id) {
        PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        window.clear();
        return true;
    }

    public synchronized boolean destroyKeyBoard(String id) {
        // Removed under the lock at once, so later calls for this id answer false even before the
        // posted close and onDestroy run.
        final PopupPwdInputWindow window = keyboards.remove(id);
        if (window == null) {
            return false;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Closed before onDestroy, both on the UI thread.
                window.closeWindow();
                window.onDestroy();
            }
        });
        return true;
    }

    public synchronized void clearAllKb() {
        // Keys are copied first because destroyKeyBoard removes entries, and changing the map
        // while iterating its live key set would throw ConcurrentModificationException. The nested
        // synchronized call works because the lock is reentrant.
        for (String id : keyboards.keySet().toArray(new String[0])) {
            destroyKeyBoard(id);
        }
    }

    public String getEncResult(String id) throws UnsupportedEncodingException {
        PopupPwdInputWindow window = get(id);
        return window == null ? null : window.getEncResult();
    }

    public boolean setpublicKeyDER(String id, String pubKey) {
        PopupPwdInputWindow window = get(id);
        return window != null && window.setpublicKeyDER(pubKey);
    }

    public int verify(String id) {
        PopupPwdInputWindow window = get(id);
        return window == null ? -1 : window.verify();
    }

    public long getVersion(String id) {
        PopupPwdInputWindow window = get(id);
        return window == null ? -1 : window.getVersion();
    }

    public String lastError(String id) {
        PopupPwdInputWindow window = get(id);
        return window == null ? null : window.getLastErrorCode();
    }

    public boolean setRegex(String id, String regularExpression) {
        PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        window.setRegex(regularExpression);
        return true;
    }

    public boolean setDictionaryFilter(String id, String words) {
        PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        window.setDictionaryFilter(words);
        return true;
    }

    public String getChecksum(String id, int method) {
        PopupPwdInputWindow window = get(id);
        return window == null ? null : window.getChecksum(method);
    }

    public boolean setNonce(String id, String nonce) {
        PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        window.setNonce(nonce);
        return true;
    }

    public boolean setLicense(String id, String license) {
        PopupPwdInputWindow window = get(id);
        return window != null && window.setLicense(license);
    }

    public boolean setAlgorithmMode(String id, int mode) {
        PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        window.setAlgorithmMode(mode);
        return true;
    }

    /**
     * keyStyle is final so the posted runnable can capture it; it is applied on the UI thread.
     */
    public boolean setKeyboardBtDownProp(String id, final int keyStyle) {
        final PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                window.setKeyboardBtDownProp(keyStyle);
            }
        });
        return true;
    }

    public String getKbProtocol(String id) {
        PopupPwdInputWindow window = get(id);
        return window == null ? null : window.getKbProtocol();
    }

    public boolean syncKBProtocol(String id, String param) {
        PopupPwdInputWindow window = get(id);
        return window != null && window.syncKBProtocol(param);
    }

    public int getPwdlength(String id) {
        PopupPwdInputWindow window = get(id);
        return window == null ? -1 : window.getPwdlength();
    }

    public boolean setIsopenTuchSund(String id, boolean open) {
        PopupPwdInputWindow window = get(id);
        if (window == null) {
            return false;
        }
        window.setIsopenTuchSund(open);
        return true;
    }

    /**
     * @param soundName name of a raw resource of the app
     */
    public boolean setTouchMusic(String id, String soundName) {
        PopupPwdInputWindow window = get(id);
        // getIdentifier returns 0 when no raw resource has that name. The lookup runs before the
        // window check, so it runs even for an unknown id.
        int resId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        // Either an unknown id or an unknown sound name gives false.
        if (window == null || resId == 0) {
            return false;
        }
        window.setTouchMusic(resId);
        return true;
    }

    /**
     * Synchronized so reads see puts and removes made on other threads; the returned window is
     * then used outside the lock.
     */
    private synchronized PopupPwdInputWindow get(String id) {
        return keyboards.get(id);
    }
}

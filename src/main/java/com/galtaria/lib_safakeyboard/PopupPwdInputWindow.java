/*
 * Numeric password-entry view that shows its keypad either in a PopupWindow or inline in its own
 * layout, chosen by a layout attribute read in initWindow. Each digit press is passed to a native
 * keyboard guard through pushChar, and the visible text field gets only a '.' in its place. Most
 * password operations delegate to that guard and run only after initialize has created it; before
 * that they return a default such as 0, -1, null or false. Events such as reaching the maximum
 * length or tapping the field go to a Java listener when the host type is 0, and to JavaScript in
 * the WebView otherwise. onDestroy disposes of the guard and releases the sound pool.
 */
package com.galtaria.lib_safakeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtaria.secsuite.keyboardguard.KbGuardJNILib;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PopupPwdInputWindow extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView editPwdView;
    private LayoutInflater inflater;
    private ImageView closeImage;
    private PopupWindow popupWindow;
    private View contentView;
    private Activity activity;
    private PwdEidtTextCoustonView pwdEditText;
    private editPwdClickListener editPwdListener;
    private reachMaxLengthListener maxLengthListener;
    private closeBtnListener closeListener;
    /**
     * 0 (the default) routes events to the Java listeners; any other value routes them to
     * JavaScript, so webView must be set first through setWebv.
     */
    private int hostType;
    /**
     * When true, onClick plays soundId before handling the key; it starts out false.
     */
    private boolean touchSound;
    private Context context;
    private SoundPool soundPool;
    /**
     * Sample id returned by soundPool.load; setTouchMusic replaces it with the id of the new
     * sample.
     */
    private int soundId;
    private WebView webView;

    /**
     * Created by initialize and disposed of by onDestroy; it is non-null whenever initialized is
     * true.
     */
    private KbGuardJNILib kbGuard;
    /**
     * Copied from attr.kbdRandom; when true, bindKeys shuffles keyLabels every time it runs.
     */
    private boolean disorderKeyBoard;
    private boolean initialized = false;
    /**
     * Set to 6 here. It is used both for the visible field's length filter and as the guard's
     * minimum and maximum length.
     */
    private int maxLength = 6;

    /**
     * keyIds and keyLabels pair up by index. Both are static, so a shuffle in bindKeys changes the
     * labels for every instance; onClick therefore reads the digit from the button's own text.
     */
    private static Integer[] keyIds = new Integer[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_0};
    private static String[] keyLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0",};

    public void setEditPwdClickListener(editPwdClickListener listener) {
        this.editPwdListener = listener;
    }

    /**
     * This constructor does not call initWindow, so contentView, pwdEditText and soundPool stay
     * unset until initWindow runs.
     */
    public PopupPwdInputWindow(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; attrs carry the show_keyboard_by_pop flag that initWindow reads.
     */
    public PopupPwdInputWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindow(attrs);
    }

    public void setReachMaxLengthListener(reachMaxLengthListener listener) {
        this.maxLengthListener = listener;
    }

    public void setOnCloseBtnClick(closeBtnListener listener) {
        this.closeListener = listener;
    }

    @JavascriptInterface
    public void initWindow(AttributeSet attrs) {
        context = getContext();

        activity = (Activity) context;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 检测到模拟器时结束进程
        if (KeyboardSecurityUtils.isRunningInEmualtor()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Allows up to 10 streams at once on the system audio stream. The click sample is loaded
        // here so that onClick can play it later.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(context, R.raw.dtmf, 1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopupPwdInputWindow);
        if (typedArray != null) {
            //获取自定义属性值
            final boolean showByPop = typedArray.getBoolean(R.styleable.PopupPwdInputWindow_show_keyboard_by_pop, true);
            // With the default of true, the keypad lives in a PopupWindow and the close image
            // dismisses it. With false, the keypad is inflated into this view and a tap on the
            // close image is only reported to closeListener.
            if (showByPop) {
                inflater = LayoutInflater.from(context);
                contentView = inflater.inflate(R.layout.poppwdinput, null, false);
                // Full width and content height. Making the popup focusable and outside-touchable
                // lets a tap outside it dismiss the popup.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.animation);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
                popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点

                //关闭时恢复窗口透明度并清空输入
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.alpha = 1f;
                        activity.getWindow().setAttributes(params);
                        pwdEditText.setText("");
                    }
                });
                closeImage = (ImageView) contentView.findViewById(R.id.img_close);
                closeImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeWindow();
                    }
                });
            } else {

                LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing this as the root attaches the keypad to this view at once, so the keys
                // are bound here; in popup mode they are bound in showWindow.
                contentView = mLayoutInflater.inflate(R.layout.poppwdinput_two, this);
                bindKeys(contentView);
                closeImage = (ImageView) contentView.findViewById(R.id.img_close);
                closeImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeListener != null) {
                            closeListener.onCloseBtnClick();
                        }
                    }
                });
            }
        }

        // Both layouts must contain tv_edit_pwd, imePasswordEdit and img_close, because they are
        // looked up without a null check.
        editPwdView = (TextView) contentView.findViewById(R.id.tv_edit_pwd);
        editPwdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hostType == 0) {
                    if (editPwdListener != null) {
                        editPwdListener.editPwdClick();
                    }
                } else {
                    webView.loadUrl("javascript:popEditPwdClick()");
                }
            }
        });
        pwdEditText = (PwdEidtTextCoustonView) contentView.findViewById(R.id.imePasswordEdit);
        pwdEditText.setEidtPwdTag(0);
        pwdEditText.setOnFocusChangeListener(this);
        // TYPE_NULL keeps the system soft keyboard from opening for this field, so digits come
        // from the keypad buttons.
        pwdEditText.setInputType(InputType.TYPE_NULL);
        // Applies the 6-character filter to the visible field, which caps how many dots it can
        // show.
        setMaxLength(maxLength);
        pwdEditText.setClickable(false);

        // When the field fills up, the popup is dismissed before the listener or the page is told,
        // so the callback runs with the window already closed.
        pwdEditText.setOnEidtTextChangeListener(new PwdEidtTextCoustonView.OnEidtTextChangeListener() {
            @JavascriptInterface
            @Override
            public void onEidtTextLengthFull() {
                closeWindow();
                if (hostType == 0) {
                    if (maxLengthListener != null) {
                        maxLengthListener.reachMaxLength();
                    }
                } else {
                    webView.loadUrl("javascript:popPwdReachMaxLength()");
                }
            }
        });
        typedArray.recycle();
    }

    /**
     * Stores the host type; 0 selects the Java listeners and anything else selects JavaScript
     * calls on webView.
     */
    protected void setFlag(int i) {
        this.hostType = i;
    }

    protected void setWebv(WebView webv) {
        this.webView = webv;
    }


    /**
     * Called from showWindow and setDisorderKeyBoard, so with shuffling on, the digit order
     * changes each time the popup opens. Arrays.asList is backed by keyLabels, so
     * Collections.shuffle reorders the array itself, and toArray copies back into that same array.
     * Button i then shows label i; after a shuffle, key_1 might read "7".
     */
    private void bindKeys(View view) {
        // 随机数字键盘
        if (disorderKeyBoard) {
            List<String> list = Arrays.asList(keyLabels);
            Collections.shuffle(list);
            keyLabels = list.toArray(keyLabels);
        }
        for (int i = 0; i < keyIds.length; i++) {
            Button keyView = (Button) view.findViewById(keyIds[i]);
            keyView.setText(String.format(Locale.getDefault(), "%s", keyLabels[i]));
            keyView.setOnClickListener(this);
        }
        // The delete key gets this listener but keeps its own label.
        view.findViewById(R.id.key_del).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (touchSound)
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        int keyId = v.getId();
        // 删除键
        if (keyId == R.id.key_del) {
            // Deletes the character just before the cursor in the visible field and then pops one
            // character from the guard. At cursor position 0, neither one changes.
            int length = pwdEditText.getText().length();
            if (length > 0) {
                int index = pwdEditText.getSelectionStart();
                if (index > 0) {
                    pwdEditText.getText().delete(index - 1, index);
                    popChar();
                }
            }
            return;
        }

        // These early returns keep these views from reaching the digit path below, which would
        // insert a '.'.
        if (keyId == R.id.tv_edit_pwd) {
            return;
        }

        if (keyId == R.id.img_close) {
            return;
        }

        // The real digit never enters the view. A '.' is inserted at the cursor instead. The digit
        // is read from the pressed button's own label; before initialize() pushChar drops it.
        int startSel = pwdEditText.getSelectionStart();
        // Only a click from one of the ten digit buttons pushes a character; the delete key has
        // already returned.
        for (int i = 0; i < keyIds.length; i++) {
            if (keyId == keyIds[i]) {
                pushChar(((Button) v).getText().toString());
            }
        }
        // The dot goes in at the cursor position saved before the guard call.
        pwdEditText.getEditableText().insert(startSel, ".");
    }

    /**
     * 關閉PopupWindow
     */
    public boolean closeWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return false;
        }

    }

    /**
     * 显示弹出输入窗口
     */
    public void showWindow() {
        // Keys are rebound on every open so that a shuffled layout is fresh, and the activity is
        // dimmed to alpha 0.4. The popup is then anchored at the bottom of the content view. It is
        // not shown when that view has no window token or a dead one, as happens before the
        // activity's window is attached. Any exception during setup is swallowed, and the popup
        // then stays hidden.
        if (popupWindow == null || (popupWindow != null && !popupWindow.isShowing())) {
            activity = (Activity) getContext();
            KeyboardSecurityUtils.hideSystemKeyboard(pwdEditText);
            if (null != activity && !activity.isFinishing()) {
                try {
                    // A color value of 0 is fully transparent, so only the layout's own background
                    // shows.
                    ColorDrawable dw = new ColorDrawable(0000000000);
                    popupWindow.setBackgroundDrawable(dw);
                    View rootView = activity.getWindow().findViewById(android.R.id.content);
                    bindKeys(contentView);
                    if (rootView == null || rootView.getWindowToken() == null
                            || !rootView.getWindowToken().isBinderAlive()) {

                    } else {
                        //设置窗口变暗
                        WindowManager.LayoutParams params = activity.getWindow()
                                .getAttributes();
                        // The dim set here is undone in the dismiss listener, which sets alpha
                        // back to 1.
                        params.alpha = 0.4f;
                        activity.getWindow().setAttributes(params);
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 3, 0);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 设置键盘button背景
     * @param resid 背景资源
     */
    protected void setNumKeyBg(int resid) {
        if (resid == 0) {
            return;
        } else {
            for (int i = 0; i < keyIds.length; i++) {
                int rid = keyIds[i];
                Button keyView = (Button) contentView.findViewById(rid);
                keyView.setBackgroundResource(resid);
            }
        }
    }

    /**
     * Uses the same 0 guard as setNumKeyBg; resid names a color resource, which is resolved
     * through getResources().getColor.
     */
    protected void setNumKeyTextColor(int resid){
        if (resid == 0) {
            return;
        } else {
            for (int i = 0; i < keyIds.length; i++) {
                int rid = keyIds[i];
                Button keyView = (Button) contentView.findViewById(rid);
                keyView.setTextColor(getResources().getColor(resid));
            }
        }
    }

    /**
     * 设置弹出input window的最大可输入的字符长度
     * @param length 长度
     */
    private void setMaxLength(int length) {
        if (length < 0) {
            return;
        }
        // 1.实例化一个数组数据类型的过滤器对象
        InputFilter[] filters = new InputFilter[1];
        // 2.实例化一个长度过滤器
        InputFilter lengthFilter = new InputFilter.LengthFilter(length);
        filters[0] = lengthFilter;
        // 3.将过滤器设置到输入框
        pwdEditText.setFilters(filters);
    }

    /**
     * 获取输入密码长度
     * @return 输入密码长度
     */
    public int getPwdlength() {
        if (!initialized) {
            return 0;
        }
        return kbGuard.getLength();
    }

    /**
     * 清空用户输入的密码
     */
    public void clear() {
        if (!initialized) {
            return;
        }
        kbGuard.setPwdEidtextClear();
    }

    /**
     * Boxed result; it is false in inline mode, where popupWindow is null.
     */
    public Boolean isWindowShowing() {

        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 初始化密码控件
     * @param attr 密码控件配置参数
     * @return 是否初始化成功
     */
    public boolean initialize(KbGuradAttr attr) {
        if (attr == null) {
            return false;
        }

        if (initialized) {
            return true;
        }

        // The shuffle setting is applied, and the keys rebound, before the guard is created.
        setDisorderKeyBoard(attr.kbdRandom);

        String name = attr.name;
        kbGuard = new KbGuardJNILib(context, name);
        kbGuard.setMinLength(maxLength);
        kbGuard.setMaxLength(maxLength);
        setMaxLength(maxLength);
        initialized = true;
        return true;
    }

    /**
     * 设置数字键盘是否为乱序方式
     * @param random 是否乱序
     */
    private void setDisorderKeyBoard(boolean random) {
        // Rebinding at once means an inline keypad shows the new order without waiting for
        // showWindow.
        disorderKeyBoard = random;
        bindKeys(contentView);
    }

    /**
     * 当InputWindow生命周期结束时，需要调用该方法销毁控件
     */
    public void onDestroy() {
        // kbGuard is only created in initialize(), so it is only disposed once initialized.
        // Afterwards, initialize() can build a new guard.
        if (initialized) {
            kbGuard.dispose();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        // Once the flag is cleared, the delegating methods return their defaults again.
        initialized = false;
    }

    /**
     * 设置控件词典
     * @param words 待设置词典
     */
    public void setDictionaryFilter(String words) {
        // Silently does nothing before initialize.
        if (!initialized) {
            return;
        }
        kbGuard.setDictFilter(words);
    }

    /***
     * 对用户密码进行验证
     * @return 验证结果，未初始化时为-1
     */
    public int verify() {
        int verify = -1;
        if (initialized) {
            verify = kbGuard.verify();
        }

        return verify;
    }

    /**
     * Returns null before initialize; an UnsupportedEncodingException from the guard propagates to
     * the caller.
     */
    public String getEncResult() throws UnsupportedEncodingException {
        String encResult = null;
        if (initialized) {
            encResult = kbGuard.getEncResult();
        }
        return encResult;
    }


    /**
     * 设置正则表达式，对密码格式进行校验
     * @param regularExpression 正则表达式条件
     */
    public void setRegex(String regularExpression) {
        if (!initialized) {
            return;
        }
        kbGuard.setRegex(regularExpression);
    }

    /**
     * 设置加密公钥
     * @param pubKey 公钥
     */
    public boolean setpublicKeyDER(String pubKey) {
        // Returns false before initialize; otherwise it returns whatever the guard reports.
        if (!initialized) {
            return false;
        }
        return kbGuard.setpublicKeyDER(pubKey);
    }

    /**
     * 设置控件的授权信息
     * @param license 控件的授权信息
     */
    public boolean setLicense(String license) {
        // Returns false before initialize; otherwise it returns the guard's own result.
        if (!initialized) {
            return false;
        }
        return kbGuard.setLicense(license);
    }

    /**
     * 设置加密方式
     * @param mode 加密算法
     */
    public void setAlgorithmMode(int mode) {
        // Silently does nothing before initialize; otherwise the mode goes to the guard unchanged.
        if (!initialized) {
            return;
        }
        kbGuard.setAlgorithmMode(mode);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses a popup that is showing when this view leaves its window, and the dismiss
        // listener then restores the activity's alpha.
        closeWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    /**
     * 传递按键到控件
     * @param key 按键
     */
    private void pushChar(String key) {
        if (!initialized) {
            return;
        }
        kbGuard.pushPwdChar(key);
    }

    /**
     * 删除最后一个按键
     */
    private void popChar() {
        if (!initialized) {
            return;
        }
        kbGuard.popPwdChar();
    }

    /**
     * Returns -1 to signal that no guard exists yet.
     */
    public long getVersion() {
        if (!initialized) {
            return -1;
        }
        return kbGuard.getVersion();
    }

    /**
     * 校验码，对用户密码通过对应方法生成校验码
     * @param method 签名算法
     * @return 校验码
     */
    public String getChecksum(int method) {
        // Returns null before initialize; otherwise the guard builds the code with the given
        // method.
        if (!initialized) {
            return null;
        }
        return kbGuard.getChecksum(method);
    }

    /**
     * 密码控件校验码生成随机参数
     * @param nonce 随机的数据
     */
    public void setNonce(String nonce) {
        // Silently does nothing before initialize, so a nonce set earlier is not kept for later.
        if (!initialized) {
            return;
        }
        kbGuard.setNonce(nonce);
    }

    /**
     * Returns null before initialize; otherwise it returns the guard's last error code.
     */
    public String getLastErrorCode() {
        if (!initialized) {
            return null;
        }
        return kbGuard.getLastErrorCode();
    }


    /**
     * 获取JS调用控件所需的协议数据
     * @return JS需要的数据协议
     */
    public String getKbProtocol() {
        // Returns null before initialize; otherwise the guard supplies the protocol text.
        if (!initialized) {
            return null;
        }
        return kbGuard.getKbProtocol();
    }

    /**
     * 和JS同步控件状态
     * @param param JS协议的数据
     * @return 是否同步成功
     */
    public boolean syncKBProtocol(String param) {
        // Returns false before initialize; otherwise it returns the guard's result.
        if (!initialized) {
            return false;
        }
        return kbGuard.syncKBProtocol(param);
    }

    /**
     * 设置密码键盘播放点击声音
     * @param isopenTuchSund true/false
     */
    public void setIsopenTuchSund(boolean isopenTuchSund) {
        this.touchSound = isopenTuchSund;
    }

    /**
     * An id of 0 keeps the current sound; otherwise the old sample is unloaded and the new one is
     * loaded under a fresh id. SoundPool loads in the background, so a key pressed right after
     * this call may play nothing.
     */
    public void setTouchMusic(int sundResid) {

        if (sundResid == 0) {
            return;
        } else {
            soundPool.unload(soundId);
            soundId = soundPool.load(context, sundResid, 1);
        }
    }

    public void setKeyboardBtDownProp(int keyStyle) {
        // Style 1 gives the digit keys the selector background and black text; every other value
        // leaves them as they are.
        switch (keyStyle) {
            case 1:
                setNumKeyBg(R.drawable.key_bg_color_selector);
                setNumKeyTextColor(R.color.black);
                break;
            default:
                break;
        }
    }

    /**
     * Fired after the popup closes because the field has reached maxLength, when hostType is 0.
     */
    public interface reachMaxLengthListener {
        void reachMaxLength();
    }


    /**
     * Inline mode only: invoked when the close image is tapped.
     */
    public interface closeBtnListener {
        void onCloseBtnClick();
    }

    /**
     * Invoked when tv_edit_pwd is tapped and hostType is 0.
     */
    public interface editPwdClickListener {
        void editPwdClick();
    }
}

/*
 * A search entry screen on the app's view stack. When created, it focuses the input box and opens
 * the keyboard. Pressing send or Enter with non-blank trimmed text pushes a result pager for that
 * text on top, and the cancel button hides the keyboard and removes this screen. While shown it
 * sets the status bar to white, and it restores the primary colour when hidden.
 */
package com.welvoza.reserve.search_pager.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.StringUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;

/**
 * 搜索页面
 */
public class SearchPager extends BackBaseView{

    private EditText editText;
    private TextView bt_searchcancle;

    @Override
    public int layout() {
        return R.layout.pager_search;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // view is the layout inflated by super.onCreateView, so this call must come after it or
        // the lookups would find nothing.
        initView(view);
    }

    private void initView(View view) {
        editText = (EditText) view.findViewById(R.id.search_edit);
        editText.setOnEditorActionListener(mOnEditorActionListener);
        // Focus is made possible and requested before the keyboard is shown, so the keyboard opens
        // for this box.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Utils.showSystemKeyBoard(editText);
        bt_searchcancle = (TextView) view.findViewById(R.id.bt_searchcancle);
        bt_searchcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before removal so it does not stay open over the screen
                // underneath.
                Utils.hideSystemKeyBoard(view);
                AppContext.box.remove(SearchPager.this);
            }
        });
    }
    /**
     * This is built as a field initializer, so it exists before initView attaches it to the box.
     */
    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // For IME actions the event can be null, so it is checked before its key code is read.
            if(actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                String search = editText.getText().toString().trim();
                // Whitespace-only input trims to empty and does nothing. Each accepted submit
                // pushes a new result pager while this screen stays below it.
                if (!StringUtils.isEmpty(search)) {
                    AppContext.box.add(new SearchPagerResultPager(search));
                }
            }
            // Returning false does not mark the action as consumed, so the editor's default
            // handling still runs.
            return false;
        }
    };

    @Override
    public void onShown() {
        super.onShown();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
    }

    @Override
    public boolean back() {
        return true;
    }
}

/*
 * Confirmation dialog with cancel and commit buttons, shown before face collection. A click on
 * either button removes the dialog from AppContext.box. A commit click then adds a new
 * FaceCollectionPager, while cancel only closes the dialog. It reports itself as non-exclusive and
 * leaves the inherited lifecycle hooks unchanged.
 */
package com.welvoza.reserve.face_collection.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;

public class FaceCollectionDialog extends GuiPiece implements View.OnClickListener {

    private Button bt_exit_cancle;
    private Button bt_exit_commit;

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // initView reads the inherited view field, so it is called only after the superclass call.
        initView(view);
    }

    private void initView(View view) {
        bt_exit_cancle = view.findViewById(R.id.bt_face_collection_cancle);
        bt_exit_commit = view.findViewById(R.id.bt_face_collection_commit);

        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);
    }

    @Override
    public int layout() {
        return R.layout.face_collection_dialog;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The dialog is removed first, so the pager is added only after the dialog has left the
        // box.
        AppContext.box.remove(this);
        if (v.getId() == bt_exit_commit.getId()) {
            AppContext.box.add(new FaceCollectionPager());
        }
    }

    @Override
    public boolean back() {
        return true;
    }
}

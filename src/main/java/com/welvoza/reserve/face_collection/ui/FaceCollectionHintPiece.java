/*
 * Hint screen with a title and a back control, whose confirm button closes the piece through
 * remove with Result.OK.
 */
package com.welvoza.reserve.face_collection.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvoza.reserve.R;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Result;

public class FaceCollectionHintPiece extends BackBaseView {

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("人脸录入");
        showBack(true);
        Button button = (Button) findViewById(R.id.pager_face_collection_confirm);
        button.setOnClickListener(v -> remove(Result.OK));
    }

    @Override
    public int layout() {
        return R.layout.pager_face_collection_hint;
    }
}

/*
 * An invisible, full-size backdrop piece that does not claim exclusivity. It turns a tap on the
 * empty area into a call to its box's onClickBackground. createView takes the plain transparent
 * view from generateBackgroundView and adds that click listener.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Box;

public class TransparentGuiPiece extends GuiPiece {


    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        // No layout resource is given, because createView builds its view in code.
        return 0;
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        View view = generateBackgroundView(context);
        //点击透明背景时，通知所在的 Box
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is looked up when the tap happens, so a tap while the piece has no box
                // does nothing.
                Box<GuiPiece> box = getBox();
                if (box != null) {
                    box.onClickBackground();
                }
            }
        });
        return view;
    }

    public View generateBackgroundView(Context context) {
        View view = new View(context, null);
        view.setBackgroundColor(0x00000000);//透明颜色
        view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        );
        return view;
    }


}

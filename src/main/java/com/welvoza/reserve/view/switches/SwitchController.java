package com.welvoza.reserve.view.switches;

import android.content.Context;
import android.view.View;

import com.welvoza.reserve.R;

/**
 * Turns a track view and the button inside it into an on/off switch. A tap on the track toggles
 * it; the button slides to the right end and the track takes the primary colour while on. It
 * starts off.
 */
public class SwitchController {
    private final Context context;
    private final View switchView;
    private final View switchButton;
    private boolean on;

    public SwitchController(Context context, View switchView, View switchButton) {
        this.context = context;
        this.switchView = switchView;
        this.switchButton = switchButton;
        switchView.setOnClickListener(v -> {
            on = !on;
            show();
        });
        show();
    }

    public boolean isOn() {
        return on;
    }

    private void show() {
        switchView.setBackgroundColor(context.getResources().getColor(on ? R.color.colorPrimary : R.color.lineGray));
        switchButton.setTranslationX(on ? switchView.getWidth() - switchButton.getWidth() - 2 * switchButton.getLeft() : 0);
    }
}

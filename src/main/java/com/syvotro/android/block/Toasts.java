/*
 * Singleton entry point for toasts. setLayout builds a new ToastUseCase with one GuiBox over the
 * given ViewGroup, and the show calls do nothing until that has happened; each call wraps the
 * title in a default toast piece.
 */
package com.syvotro.android.block;

import android.view.ViewGroup;

import com.syvotro.android.block.gui.GuiBox;

public class Toasts {

    private static Toasts ourInstance;
    ToastUseCase useCase;

    private Toasts() {
    }

    public static Toasts getInstance() {
        if (ourInstance == null) {
            ourInstance = new Toasts();
        }
        return ourInstance;
    }

    public void setLayout(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Each call replaces the previous use case, so later toasts go only to the new layout.
            useCase = new ToastUseCase();
            useCase.addBox(new GuiBox(viewGroup));
        }
    }

    public void show(String title) {
        if (useCase != null) {
            useCase.add(new DefaultToastPiece(title));
        }
    }

    public void show(String title, long duration) {
        if (useCase != null) {
            useCase.add(new DefaultToastPiece(title), duration);
        }
    }
}

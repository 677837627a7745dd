package com.syvotro.android.presentation_util;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Presentation whose content is one full-size FrameLayout. The root view exists from construction
 * on, and is handed to the listener once the presentation is created.
 */
public class BasePresentation extends Presentation {

    private final FrameLayout rootView;
    private PresentationListener presentationListener;

    public BasePresentation(Context outerContext, Display display) {
        super(outerContext, display);
        rootView = new FrameLayout(getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        if (presentationListener != null) {
            presentationListener.onCreate(rootView);
        }
    }

    public void setPresentationListener(PresentationListener presentationListener) {
        this.presentationListener = presentationListener;
    }

    public ViewGroup getRootView() {
        return rootView;
    }
}

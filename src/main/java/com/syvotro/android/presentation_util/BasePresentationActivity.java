/*
 * Default PresentationActivity: builds a BasePresentation on the given display, registers itself
 * as its listener, and routes the presentation's root view to onPresentationView, so subclasses
 * only fill that view. Unless overridden, it asks for a presentation on every resume.
 */
package com.syvotro.android.presentation_util;

import android.app.Presentation;
import android.view.Display;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 一般情况下，使用这个基类就可以了
 */
public abstract class BasePresentationActivity extends AppCompatActivity implements PresentationActivity, PresentationListener {

    @Override
    public Presentation createPresentation(Display display) {
        BasePresentation presentation = new BasePresentation(this,display);
        presentation.setPresentationListener(this);
        return presentation;
    }

    /**
     * PresentationUtil会回调这个方法，在这个方法里面可以获取自定义的Presentation实例
     */
    @Override
    public void onPresentationCreated(Presentation presentation) {
        if ( presentation instanceof BasePresentation){
            BasePresentation basePresentation = (BasePresentation)presentation;
            onPresentationView( basePresentation.getRootView() );
        }
    }

    @Override
    public void onCreate(ViewGroup rootView) {
        onPresentationView(rootView);
    }

    @Override
    public void onPresentationCreateFailed() {

    }

    @Override
    public float getDesignWidth(){
        // PresentationUtil derives the virtual display's densityDpi from this width, so content
        // laid out 720 dp wide spans the whole display; at 1920 px that gives 426 dpi.
        return 720f;
    }

    protected abstract void onPresentationView(ViewGroup rootView);

    @Override
    public boolean needPresentation() {
        return true;
    }
}

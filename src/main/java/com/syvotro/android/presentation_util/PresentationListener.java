/*
 * Single-method callback taking a root ViewGroup; BasePresentationActivity implements it.
 */
package com.syvotro.android.presentation_util;

import android.view.ViewGroup;

interface PresentationListener {
    void onCreate(ViewGroup rootView);
}

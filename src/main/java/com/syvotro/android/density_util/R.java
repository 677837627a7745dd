package com.syvotro.android.density_util;

public final  class R {
    private R(){}
}

package com.melvenex.http.all;

public final class R {
    private R() {}
}

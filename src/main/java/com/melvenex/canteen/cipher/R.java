package com.melvenex.canteen.cipher;

public final class R {
    private R() {
    }
}

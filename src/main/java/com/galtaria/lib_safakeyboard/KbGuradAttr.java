package com.galtaria.lib_safakeyboard;

/**
 * Settings for {@link PopupPwdInputWindow#initialize(KbGuradAttr)}.
 */
public class KbGuradAttr {
    /**
     * Name the keyboard guard keeps the input under.
     */
    public String name;
    /**
     * Whether the digit keys are dealt in random order.
     */
    public boolean kbdRandom;
}

/*
 * Display state of one pickup period: selected, enabled, full and deadline text.
 */
package com.welvoza.reserve.cabinet.ui;

import com.welvoza.reserve.main.ViewModel;

public class CabinetTimeViewModel extends ViewModel {
    public boolean select;
    public boolean isEnabel;
    public boolean isFull;
    public String timeFormat;
}

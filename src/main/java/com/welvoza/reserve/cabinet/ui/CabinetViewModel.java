/*
 * Display state of one cabinet: name, full, under maintenance and selected.
 */
package com.welvoza.reserve.cabinet.ui;

import com.welvoza.reserve.main.ViewModel;

public class CabinetViewModel extends ViewModel {
    public String name;
    public boolean isFull;
    public boolean isMaintenance; // 是否维护中
    public boolean selector;
}

/*
 * Label and value pair for one radio row in RadioRecycleAdapter.
 */
package com.welvoza.reserve.setting_pager.adapter;

public class RadioRecycleViewModel {
    public String name; // 名称
    public String value; // 参数

    public RadioRecycleViewModel(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

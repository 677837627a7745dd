/*
 * Lists the three record filters shown as tabs, each with a number: 0 for all, 1 for income and 2
 * for pay, matching the incomeEnable values the list gateway handles.
 */
package com.welvoza.reserve.acount_details.tab_adapter;

public enum AcountDetailType {

    All(0), Income(1),Pay(2);

    private int content;

    AcountDetailType(int content) {
        this.content = content;
    }

    public int getContent() {
        return content;
    }
}

/*
 * Lists the document types a user can pick, each carrying a fixed int from 0 to 3, returned by
 * getValue.
 */
package com.welvoza.reserve.face_collection.ui;

/**
 * description : 获取证件类型
 */

public enum GetCardType {

    IDCARD(0),//身份证
    GANGAO(1),//港澳
    TAIWAN(2),//台湾
    FOREIGN(3);//国外


    private int value;

    GetCardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}

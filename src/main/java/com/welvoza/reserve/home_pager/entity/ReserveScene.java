/*
 * Lists reservation scenes, each tied to the integer from getSupportScene, numbered 1 to 6 in
 * declaration order.
 */
package com.welvoza.reserve.home_pager.entity;

/**
 * 预约场景
 */
public enum ReserveScene {

    Reserve (1),
    Overtime (2),
    Guest (3),
    Entertain (4),
    Room (5),
    Group (6);
    private int supportScene;

    private ReserveScene(int value) {
        this.supportScene = value;
    }

    public int getSupportScene() {
        return supportScene;
    }

}

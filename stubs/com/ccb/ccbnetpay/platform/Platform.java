// Stand-in for the CCB pay SDK (com.ccb.ccbnetpay.platform.Platform): how the payment is made.
package com.ccb.ccbnetpay.platform;

public abstract class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }

    public abstract void pay();
}

package com.syvotro.android.usb;

/**
 * Identifies a USB device by vendor and product id.
 */
public class UsbConfig {

    private int vendorId;
    private int productId;

    public UsbConfig(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }
}

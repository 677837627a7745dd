package com.syvotro.android.usb_printer;

import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * A USB printer found by its vendor and product id; 0 means no printer has been linked.
 */
public class UsbPrinterConfig extends PrinterConfig {

    private int vendorId;
    private int productId;

    public UsbPrinterConfig(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public String getType() {
        return "usb打印机";
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }
}

package com.syvotro.android.nfc_reader;

/**
 * Called on the main thread once for each tag read.
 */
public interface NfcReaderCallback {

    /**
     * 读取到nfc卡
     * @param decimalCardId 卡id, 十进制, 至少十位
     */
    void onNfcTag(String decimalCardId);

}

// Stand-in for the secure keyboard guard library
// (com.galtaria.secsuite.keyboardguard.KbGuardJNILib). It keeps the typed characters, so length
// and clearing work. Everything else needs the vendor's native library and a licence it accepts:
// neither is here, so setLicense() is refused and the calls that would verify, encrypt or sign
// the input fail (verify() returns -1, the results are null, setpublicKeyDER and syncKBProtocol
// return false), with getLastErrorCode() saying why.
package com.galtaria.secsuite.keyboardguard;

import android.content.Context;

public class KbGuardJNILib {
    private static final String ERROR_NO_LICENCE = "licence not accepted: no keyboard guard library";

    private final StringBuilder input = new StringBuilder();
    private int maxLength = Integer.MAX_VALUE;

    public KbGuardJNILib(Context context, String name) {
    }

    public void setMinLength(int minLength) {
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void pushPwdChar(String key) {
        if (key != null && input.length() + key.length() <= maxLength) {
            input.append(key);
        }
    }

    public void popPwdChar() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
        }
    }

    public int getLength() {
        return input.length();
    }

    public void setPwdEidtextClear() {
        input.setLength(0);
    }

    public void dispose() {
        input.setLength(0);
    }

    public void setDictFilter(String words) {
    }

    public void setRegex(String regularExpression) {
    }

    public void setAlgorithmMode(int mode) {
    }

    public void setNonce(String nonce) {
    }

    public boolean setLicense(String license) {
        return false;
    }

    public boolean setpublicKeyDER(String pubKey) {
        return false;
    }

    public int verify() {
        return -1;
    }

    public String getEncResult() {
        return null;
    }

    public String getChecksum(int method) {
        return null;
    }

    public long getVersion() {
        return 0;
    }

    public String getLastErrorCode() {
        return ERROR_NO_LICENCE;
    }

    public String getKbProtocol() {
        return null;
    }

    public boolean syncKBProtocol(String param) {
        return false;
    }
}

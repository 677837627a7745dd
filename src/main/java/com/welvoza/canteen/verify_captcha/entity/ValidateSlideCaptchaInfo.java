/*
 * Pairs the captcha key with the slider position, held as a string, after the user submits.
 */
package com.welvoza.canteen.verify_captcha.entity;

public class ValidateSlideCaptchaInfo {
    public ValidateSlideCaptchaInfo(String sessionKey, String position) {
        this.sessionKey = sessionKey;
        this.position = position;
    }

    public String sessionKey;

    public String position;
}

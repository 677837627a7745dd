/*
 * Checks that a password of lowercase letters only is judged Low, and that one mixing cases,
 * digits and a special character is judged High.
 */
package com.welvoza.reserve.utils;

import static org.junit.Assert.assertEquals;

import com.welvoza.reserve.utils.PasswordJudgeUtil.PasswordStrengthType;

import org.junit.Test;

public class PasswordJudgeUtilTest {

    @Test
    public void lettersOnlyIsLowAndMixedWithSpecialCharacterIsHigh() {
        assertEquals(PasswordStrengthType.Low, PasswordJudgeUtil.judgePassword("abcdefgh"));
        assertEquals(PasswordStrengthType.High, PasswordJudgeUtil.judgePassword("Canteen#2024"));
    }
}

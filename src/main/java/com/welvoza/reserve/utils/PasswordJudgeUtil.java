/*
 * Rates a password, and the first match wins: an exact DEFAULT_PWD match is Default, a mix of
 * listed symbols and other characters is High, letters and digits with at least one of each is
 * Medium, and anything else is Low. A null password throws at the first comparison.
 */
package com.welvoza.reserve.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordJudgeUtil {
	public enum PasswordStrengthType{
		Default,Low,Medium,High
	}
	//默认密码
	public static String DEFAULT_PWD="a8888888";
	//判断中等密码的正则
	private static String mediumRegex="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$" ;


    /**
     * 判断密码强度类型
     */
	public static PasswordStrengthType judgePassword(String password){
		if(password.equals(DEFAULT_PWD)){
			return PasswordStrengthType.Default;
		}
		
		if(isHighStrength(password)){
			return PasswordStrengthType.High;
		}
		

        Pattern p = Pattern.compile(mediumRegex);			
        Matcher m = p.matcher(password);
        if(m.matches()){
        	return PasswordStrengthType.Medium;
        }
        
        return PasswordStrengthType.Low;
		
	}
	
	/**
	 * 判断是否为高强度密码
	 */
	private static boolean isHighStrength(String password) {
		int spCharNum=0;
        String regExp = "[ ~`!@#$%^&*()_+-=[]|{};':\",./<>?]{,}/";
		for (int i = 0,length = password.length(); i < length; i++) {
			String everyChar = password.substring(i, i + 1);
			// regExp is used only as a set of characters here. For example, "ab!" has 1 symbol in
			// 3 characters and is High, while "!!!" (all symbols) and "abc" (no symbols) are both
			// rejected.
			if(regExp.indexOf(everyChar) != -1){
				spCharNum++;
			}
		}
		 if(0==spCharNum || spCharNum==password.length()){
			 return false;
		 }
		 return true;
	}
}

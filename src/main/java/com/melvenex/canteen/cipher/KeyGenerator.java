/*
 * Builds an uppercase MD5 digest of the given strings, each followed by one separator character
 * taken from their middle characters.
 */
package com.melvenex.canteen.cipher;

import com.melvenex.canteen.md5.Md5Util;

public class KeyGenerator {
    private  Md5Util md5Util = new Md5Util();
    public KeyGenerator(){

    }
    public String create(String... s){
        if(s == null || s.length == 0){
            return md5Util.md5("S").toUpperCase();
        }
        StringBuilder sb = new StringBuilder();
        String f = find(s);
        for(String i : s){
            sb.append(i);
            sb.append(f);
        }
        return md5Util.md5(sb.toString()).toUpperCase();
    }
    private String find(String[] s){
        StringBuilder sb = new StringBuilder();
        for(String i : s){
            sb.append(find(i));
        }
        // For "ab" and "cde", the middle characters give "bd", whose middle is "d", so "abdcded"
        // is hashed.
        return find(sb.toString());
    }
    private String find(String s){
        int l = s.length();
        // Strings shorter than two characters contribute "T"; no arguments at all hash "S".
        if(l < 2){
            return "T";
        }
        int x = l / 2;
        return s.substring(x, x + 1);
    }
}

/*
 * Concatenates two strings; Java's plus turns null into "null".
 */
package com.dradavia.youliantong.network;

public class TextUtil {
    public static String concat(String a, String b) {
        return a + b;
    }
}

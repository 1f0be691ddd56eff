package com.dradavia.gxjkz.youliantong.utils;

public class PinyinFormatter {

    /** The whole text in lower-case pinyin (other characters kept). */
    public static final int FULL = 2;
    /** The upper-case pinyin initial of one Chinese character. */
    public static final int INITIAL = 66;

    /**
     * @return the text in the form asked by mode; "" for an unknown mode, or for INITIAL when the
     * character isn't Chinese
     */
    public static String format(String text, int mode) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (mode == FULL) {
            return PinyinConverter.toPinyin(text);
        }
        if (mode == INITIAL && text.charAt(0) > 128) {
            String pinyin = PinyinConverter.toPinyin(text.substring(0, 1));
            return pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
        }
        return "";
    }
}

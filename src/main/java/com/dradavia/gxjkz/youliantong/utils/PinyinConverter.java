/*
 * Converts text to lowercase pinyin without tones. Characters above code 128 are replaced by their
 * first pinyin reading from pinyin4j, and other characters are copied as they are. All calls share
 * one static buffer that is reset at the start of each call, so calls must not overlap across
 * threads.
 */
package com.dradavia.gxjkz.youliantong.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinConverter {

    public static StringBuffer buffer = new StringBuffer();

    public static String toPinyin(String inputString) {
        buffer.setLength(0);
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < input.length; i++) {
            // Characters up to code 128, including ASCII letters and digits, are copied unchanged.
            if (input[i] > 128) {
                try {
                    // Only the first of several readings is kept. pinyin4j returns null for
                    // non-Chinese characters; indexing that throws, the exception is caught, and
                    // the character is dropped: "李a" gives "lia".
                    buffer.append(PinyinHelper.toHanyuPinyinStringArray(
                            input[i], format)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(input[i]);
            }
        }

        return buffer.toString();
    }
}

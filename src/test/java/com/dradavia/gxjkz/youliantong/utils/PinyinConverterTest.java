package com.dradavia.gxjkz.youliantong.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact list groups and sorts names by the pinyin that PinyinConverter gives. */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {

    @Test
    public void chineseNamesBecomeTonelessLowerCasePinyinAndOtherCharactersStay() {
        assertEquals("zhangsan", PinyinConverter.toPinyin("张三"));
        assertEquals("liA1", PinyinConverter.toPinyin("李A1"));
    }
}

/*
 * Applies the contact sort-letter logic to the info list inside a GetAllFind response.
 * prepareSortedInfo drops unnamed entries and picks a display name for each, preferring the
 * locally known contact name for its phone number. It stores the pinyin and sort letter on each
 * entry, then sorts the entries and writes the list back into the same GetAllFind object, which it
 * returns. getSortLetterList reads those stored letters, so it must run after prepareSortedInfo.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.text.TextUtils;

import com.dradavia.gxjkz.youliantong.bean.GetAllFind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindListSorter {
    /**
     * Builds the distinct first letters in ascending order, with "#" appended once at the end if
     * any entry has it.
     */
    public static List<String> getSortLetterList(GetAllFind infoList) {
        boolean nonAlphaBetic = false;
        List<String> letterList = new ArrayList<>();

        for (GetAllFind.InfoBean mInfo : infoList.getInfo()) {

            String letter = mInfo.getSortLetters().substring(0, 1);
            if (!letterList.contains(letter) && !"#".equals(letter)) {
                letterList.add(letter);
            }

            if (!nonAlphaBetic && "#".equals(letter)) {
                nonAlphaBetic = true;
            }
        }

        Collections.sort(letterList);

        if (nonAlphaBetic) letterList.add("#");

        return letterList;
    }

    public static GetAllFind prepareSortedInfo(GetAllFind infoList) {
        List<GetAllFind.InfoBean> list = new ArrayList<>();

        for (GetAllFind.InfoBean bean : infoList.getInfo()) {
            // Skipping empty names also keeps getSortLetter's charAt(0) from failing on the
            // fallback name.
            if (bean.getName()==null || bean.getName().equals(""))  continue;

            String name;

            if(TextUtils.isEmpty(ChatDataUtils.getContactName(bean.getTel())))
                name = bean.getName();
            else
                name =  ChatDataUtils.getContactName(bean.getTel());

            String pinyin = PinyinFormatter.format(name, 2);

            // 转换成大写
            bean.setPinyinName(pinyin.toUpperCase());
            String sortLetters = getSortLetter(name);
            bean.setSortLetters(sortLetters);
            list.add(bean);
        }

        Collections.sort(list);
        // The caller's object is changed: entries skipped above are gone from it.
        infoList.setInfo(list);

        return infoList;
    }

    /**
     * A non-letter first character with no pinyin falls back to the leading ASCII-letter run, or
     * "#".
     */
    private static String getSortLetter(String source) {
        String letter = PinyinFormatter.format(String.valueOf(source.charAt(0)), 66);
        if (TextUtils.isEmpty(letter)) {
            String[] split = source.split(("[^a-zA-Z]"));
            String tempStr = "#";
            if (split != null && split.length != 0) {
                tempStr = split[0];
            }
            if (!TextUtils.isEmpty(tempStr)) {
                letter = tempStr.toUpperCase();
            } else {
                letter = "#";
            }
        }
        return letter;
    }
}

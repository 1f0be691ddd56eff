/*
 * Prepares contact lists for an alphabetical index view. convertToContactInfos copies entity
 * fields into ContactInfo objects, adds an uppercase pinyin name and a sort letter to each, and
 * sorts the list by ContactInfo's natural order. The two filter methods search that prepared list.
 * getSortLetterList derives the index headers from the same sort letters, with "#" placed last.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.text.TextUtils;

import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactUtils {

    /**
     * TextUtils.isEmpty treats null as empty. In that case the caller's own list is returned and
     * sorted in place, not a copy.
     */
    public static List<ContactInfo> filterByKeyword(String keyword, List<ContactInfo> allList) {
        List<ContactInfo> result = new ArrayList<>();

        if (TextUtils.isEmpty(keyword)) {
            result = allList;
        } else {
            result.clear();
            for (ContactInfo contact : allList) {
                // Raw names match as a case-insensitive substring. Pinyin names match by prefix
                // against the uppercased keyword, because convertToContactInfos stores them in
                // uppercase: "zh" matches "ZHANGSAN".
                String queryTextUpper = keyword.toUpperCase();
                String rawName = contact.getRawName();
                String pinyinName = contact.getPinyinName();
                String tel = contact.getTel();

                // UPPERCASE
                if (rawName.toUpperCase().contains(queryTextUpper)
                        || pinyinName.startsWith(queryTextUpper)) {
                    result.add(contact);
                }
            }
        }

        Collections.sort(result);

        return result;
    }

    /**
     * Same as filterByKeyword, but also accepts a contact whose phone number contains the keyword
     * exactly as typed.
     */
    public static List<ContactInfo> filterByKeywordAndTel(String keyword, List<ContactInfo> allList) {
        List<ContactInfo> result = new ArrayList<>();

        if (TextUtils.isEmpty(keyword)) {
            result = allList;
        } else {
            result.clear();
            for (ContactInfo contact : allList) {
                String queryTextUpper = keyword.toUpperCase();
                String rawName = contact.getRawName();
                String pinyinName = contact.getPinyinName();
                String tel = contact.getTel();

                // UPPERCASE
                if (rawName.toUpperCase().contains(queryTextUpper)
                        || pinyinName.startsWith(queryTextUpper) || tel.contains(keyword)) {
                    result.add(contact);
                }
            }
        }

        Collections.sort(result);

        return result;
    }

    /**
     * Requires each sort letter to be non-empty, since substring(0, 1) throws otherwise. Example:
     * first letters Z, A, #, A give [A, Z, #]; "#" is added once at the end, whatever its position
     * in the input.
     */
    public static List<String> getSortLetterList(List<ContactInfo> list) {
        boolean nonAlphaBetic = false;
        List<String> letterList = new ArrayList<>();

        for (ContactInfo mContact : list) {

            String letter = mContact.getSortLetters().substring(0, 1);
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

    public static List<ContactInfo> convertToContactInfos(ArrayList<ContactEntity> mAllList) {
        List<ContactInfo> sortedList = new ArrayList<>();
        // The String casts assume these entity getters hold Strings or null; any other type throws
        // ClassCastException.
        for (ContactEntity cEntity : mAllList) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setUserid(cEntity.getCuid());
            contactInfo.setRawName(cEntity.getName());
            contactInfo.setTel(cEntity.getTel());
            contactInfo.setPhone(cEntity.getTel());
            contactInfo.setHongxin(cEntity.getAttention());
            contactInfo.setXingqu((String) cEntity.getHobbies());
            contactInfo.setDizhi((String) cEntity.getAddr());
            contactInfo.setGongsi((String) cEntity.getCompany());
            contactInfo.setUserimg(cEntity.getPhoto());
            contactInfo.setHongxin(cEntity.getAttention());
            contactInfo.setSex((String) cEntity.getSex());
            contactInfo.setDizhi((String) cEntity.getAddr());
            contactInfo.setEmail((String) cEntity.getEmail());
            contactInfo.setAge("" + cEntity.getAge());
            contactInfo.setBirthday((String) cEntity.getBirthday());
            contactInfo.setPosition((String) cEntity.getPosition());
            contactInfo.setIndustry((String) cEntity.getIndustry());
            contactInfo.setHobbies((String) cEntity.getHobbies());
            contactInfo.setPortrait_photo(cEntity.getPortrait_photo());
            contactInfo.setProduct((String) cEntity.getProduct());
            contactInfo.setCtct_type(cEntity.getCtct_type());
            contactInfo.setAttention(cEntity.getAttention());
            contactInfo.setCompany((String) cEntity.getCompany());
            contactInfo.setLabel(cEntity.getLabel());
            contactInfo.setActive(cEntity.getActive());


            String name = cEntity.getName();

            // The pinyin is uppercased before storing so that the filters' uppercase prefix match
            // works.
            String pinyin = PinyinFormatter.format(name, 2);

            // 转换成大写
            contactInfo.setPinyinName(pinyin.toUpperCase());
            String sortLetters = getSortLetter(name);
            contactInfo.setSortLetters(sortLetters);
            sortedList.add(contactInfo);
        }

        // The order comes from ContactInfo's compareTo.
        Collections.sort(sortedList);

        return sortedList;
    }

    /**
     * Requires a non-empty source, because of charAt(0). If PinyinFormatter gives nothing for the
     * first character, the fallback is the leading run of ASCII letters, uppercased ("abc123"
     * gives "ABC"). A source starting with a non-letter ("1abc") or containing no letters gives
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

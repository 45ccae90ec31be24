/*
 * Converts Chinese text to pinyin with pinyin4j, producing either a single index letter, a string
 * of initials or a full spelling. Every converter first normalizes full-width characters through
 * fullToHalf. Characters above 128 are then looked up in PinyinHelper, and only the first reading
 * of a character with several readings is used. Lower characters pass through unchanged.
 */
package com.team.makeupdot.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * 获取首个字符的拼音首字母（大写），非字母时返回#
     *
     * @param chinese 汉字
     * @return 大写首字母或#
     */
    public static String getPinYinFristHeadChar(String chinese) {
        // Null or empty input maps to the "#" bucket.
        if (TextUtils.isEmpty(chinese)) {
            return "#";
        }
        String pinyinName;
        //全角转半角
        chinese = fullToHalf(chinese);
        char[] nameChar = chinese.toCharArray();

        if (chinese.length() >= 1) {
            pinyinName = "" + nameChar[0];
            // The format-less overload is used here, and only the first letter of the first
            // reading is kept, so the tone format makes no difference.
            String[] array = PinyinHelper.toHanyuPinyinStringArray(nameChar[0]);
            if (null != array) {
                pinyinName = "" + array[0].charAt(0);
            }

        } else {
            pinyinName = "" + nameChar[0];
        }
        char c = pinyinName.charAt(0);
        // For example, "张三" gives 'z', which becomes "Z"; "abc" has no pinyin, so 'a' gives "A";
        // "1abc" gives '1', which maps to "#".
        if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
            return pinyinName.toUpperCase();
        }
        return "#";
    }

    /**
     * 汉字转换为每个汉字拼音的首字母，ASCII字符不变，最后去除非单词字符
     *
     * @param chinese 汉字
     * @return 拼音
     */
    public static String getFirstSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        chinese = fullToHalf(chinese);
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Characters 0 to 128 are appended unchanged; higher ones are looked up.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    // Characters with no pinyin, such as CJK punctuation, yield null and are
                    // dropped.
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W strips spaces and punctuation; for example, "北京 Bj!" first becomes "bj Bj!" and then
        // "bjBj".
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * 汉字转换为不带声调的汉语拼音，ASCII字符不变
     *
     * @param chinese 汉字
     * @return 拼音
     */
    public static String getFullSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        chinese = fullToHalf(chinese);
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        // The whole first reading is appended with no separator, so "北京" becomes
                        // "beijing".
                        pybf.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }

    /**
     * 判断是否全部为汉字
     *
     * @param str 字符串
     * @return true:汉字 false:非汉字
     */
    public static boolean isChinese(String str) {
        // An empty string returns true, and null throws when length() is called.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Accepts only chars from 0x4E00 up to and including 0x9FA5.
            if (0x4E00 > ch || ch > 0x9FA5) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全角转半角
     */
    public static String fullToHalf(String chinese) {
        char[] arr = chinese.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // The ideographic space (12288) becomes an ASCII space.
            if (arr[i] == 12288) {
                arr[i] = 32;
            } else if (arr[i] > 65280 && arr[i] < 65375) {
                arr[i] = (char) (arr[i] - 65248);
            }
        }
        return new String(arr);
    }

}

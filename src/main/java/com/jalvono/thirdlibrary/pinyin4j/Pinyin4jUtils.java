/*
 * Walks the text one char at a time, asking pinyin4j only about chars in U+4E00..U+9FA5 and
 * appending pinyins[0], in lowercase, without tones, with ü written as v. A null or empty reading
 * array, or a format exception, falls back to the char itself, so the output keeps the input's
 * order.
 */
package com.jalvono.thirdlibrary.pinyin4j;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (不带声调，多音字取第一个读音)，其他字符原样保留
 */
public class Pinyin4jUtils {

    private Pinyin4jUtils() {
    }

    public static String getPinyin(String src) {
        // Null input gives an empty string rather than throwing.
        if (src == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] pinyins = null;
            // Han chars outside this range pass through untouched; each char of a surrogate pair
            // also falls outside it and is copied as is.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyins = null;
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

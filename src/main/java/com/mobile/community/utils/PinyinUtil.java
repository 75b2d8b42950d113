/*
 * Converts a string to an uppercase, toneless pinyin key by walking its characters, keeping ASCII
 * as is and transliterating the rest through pinyin4j.
 */
package com.mobile.community.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	public static String getPinyin(String sourceString) {
        // Null or empty input maps to "#".
        if (TextUtils.isEmpty(sourceString)) {
            return "#";
        }

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        /** 不带声调 */
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        /** 输出大写字母 */
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        char[] sourceCharArray = sourceString.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0, len = sourceCharArray.length; i < len; i++) {
            char ch = sourceCharArray[i];
            if (Character.isWhitespace(ch)) {
                continue;
            }

            // Characters below code 127 are appended unchanged, so "A张 三" becomes "AZHANGSAN" once
            // the whitespace is skipped.
            if (ch >= -128 && ch < 127) {
                builder.append(ch);
            } else {
                try {
                    // Returns null for characters pinyin4j has no reading for, and those are
                    // dropped; for characters with several readings only the first is used.
                    String[] data = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                    if (data != null) {
                        builder.append(data[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();
    }
}

// Replacement for indexlib (com.mcxtzhang.indexlib): a small working version of the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * An item indexed by the pinyin of its text (getTarget()): Chinese characters become upper-case
 * pinyin without tones, other characters are kept (upper-cased). The index letter is the first
 * letter of that pinyin, or "#" when it does not start with A-Z.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private String baseIndexPinyin;

    /** The text the index is computed from. */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** Computes the pinyin and the index letter from the current getTarget(). */
    public void computeBaseIndex() {
        String pinyin = toPinyin(getTarget());
        setBaseIndexPinyin(pinyin);
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }

    private static String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
            } else {
                builder.append(Character.toUpperCase(c));
            }
        }
        return builder.toString();
    }
}

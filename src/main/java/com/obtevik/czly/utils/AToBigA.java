package com.obtevik.czly.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper-case in an EditText; the typed text itself is unchanged.
 */
public class AToBigA extends ReplacementTransformationMethod {

    /**
     * Both arrays must keep the same length and order: each char in LOWER is shown as the char at
     * the same index in UPPER.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}

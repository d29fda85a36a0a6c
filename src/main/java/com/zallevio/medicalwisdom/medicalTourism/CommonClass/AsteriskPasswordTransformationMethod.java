/*
 * Masks password text by wrapping the field's text in a sequence that reports the source's length
 * but returns '*' for every position. The wrapper keeps a reference to the source and reads the
 * length from it on each call.
 */
package com.zallevio.medicalwisdom.medicalTourism.CommonClass;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password field as '*'.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {
        private final CharSequence mSource;

        PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        /**
         * The index is not checked, so any position, in range or not, reads as '*'.
         */
        public char charAt(int index) {
            return '*';
        }

        public int length() {
            return mSource.length();
        }

        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}

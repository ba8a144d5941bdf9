/*
 * Password display that shows a fixed mask character for every character of the input, while the
 * real text stays underneath.
 */
package app.storage;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskedPasswordTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    /**
     * Reports the source length, so cursor and selection positions still line up, but charAt
     * ignores the index and always returns the mask.
     */
    public static class MaskedText implements CharSequence {
        public CharSequence text;

        public MaskedText(CharSequence source) {
            text = source;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return '\u2b24';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // A range of the text is masked too, one dot per character.
            return new MaskedText(text.subSequence(start, end));
        }
    }
}

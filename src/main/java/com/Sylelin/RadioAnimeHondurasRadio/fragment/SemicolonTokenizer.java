package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Splits the search box's text into tokens on the character it is given (BrowseFragment gives a
 * space), so that each word gets its own suggestions.
 */
public class SemicolonTokenizer implements MultiAutoCompleteTextView.Tokenizer {
	private final char mSeparator;

	public SemicolonTokenizer(char separator) {
		mSeparator = separator;
	}

	@Override
	public int findTokenStart(CharSequence text, int cursor) {
		int i = cursor;
		// Walks back to just after the previous separator, or to 0 when there is none.
		while (i > 0 && text.charAt(i - 1) != mSeparator) {
			i--;
		}
		// Skips leading spaces, never past the cursor. With ';' as separator, "a;  b" and cursor 5
		// give 2, then 4.
		while (i < cursor && text.charAt(i) == ' ') {
			i++;
		}
		return i;
	}

	@Override
	public int findTokenEnd(CharSequence text, int cursor) {
		int i = cursor;
		// Returns the cursor itself when it already sits on a separator.
		while (i < text.length() && text.charAt(i) != mSeparator) {
			i++;
		}
		return i;
	}

	/**
	 * Ends the token with the separator, unless it ends with one already.
	 */
	@Override
	public CharSequence terminateToken(CharSequence text) {
		int length = text.length();
		if (length > 0 && text.charAt(length - 1) == mSeparator) {
			return text;
		}
		if (text instanceof Spanned) {
			// Copies the spans so the token keeps its styling after the separator is appended.
			SpannableString sp = new SpannableString(text + String.valueOf(mSeparator));
			TextUtils.copySpansFrom((Spanned) text, 0, length, Object.class, sp, 0);
			return sp;
		}
		return text + String.valueOf(mSeparator);
	}
}

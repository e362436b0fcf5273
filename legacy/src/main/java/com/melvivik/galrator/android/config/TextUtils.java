/*
 * Removes the underline from every link span in a TextView's text while keeping each link's URL
 * and range.
 */
package com.melvivik.galrator.android.config;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

public final class TextUtils {

	public static void stripUnderlines(TextView textView) {
		// The cast needs the TextView's text to be a Spannable, or it throws ClassCastException.
		Spannable s = (Spannable) textView.getText();
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			// Each URLSpan is swapped for an underline-free copy over the same start and end, so
			// clicks still open the same URL.
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		textView.setText(s);
	}

	private static class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint tp) {
			super.updateDrawState(tp);
			// Runs after the parent's link styling so that only the underline is switched off.
			tp.setUnderlineText(false);
		}
	}

}

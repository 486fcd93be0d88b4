/*
 * Creates a plain text view that already holds the given text.
 */
package com.landerex;

import android.content.Context;
import android.widget.TextView;

/**
 * One line of text.
 */
public class t extends TextView {
	public t(Context context,String text) {
		super(context);
		setText(text);
	}
}

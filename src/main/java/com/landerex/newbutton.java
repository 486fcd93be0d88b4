package com.landerex;

import android.content.Context;
import android.widget.Button;

/**
 * A button with the given text; kind 1 is a record's header.
 */
public class newbutton extends Button {
	public newbutton(Context context,String text,int kind) {
		super(context);
		setText(text);
	}
}

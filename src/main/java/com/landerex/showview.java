/*
 * Builds a horizontal row of two text views: the name with a colon after it, then its value.
 */
package com.landerex;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row: a name and its value.
 */
public class showview extends LinearLayout {
	public showview(Context context,String name,String value) {
		super(context);
		TextView tv1=new TextView(context);
		tv1.setText(name+":");
		TextView tv2=new TextView(context);
		tv2.setText(value);
		addView(tv1);
		addView(tv2);
	}
}

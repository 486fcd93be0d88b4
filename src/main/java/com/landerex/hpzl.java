package com.landerex;

import android.content.Context;

import com.hzwz.R;

/**
 * Plate types: code to Chinese name, from the arrays in res/values/arrays.xml.
 */
public class hpzl {
	private String[] codes;
	private String[] names;

	public hpzl(Context context) {
		codes=context.getResources().getStringArray(R.array.hpzl_code);
		names=context.getResources().getStringArray(R.array.hpzl_name);
	}

	/**
	 * Returns the name of the plate type, or the code itself when it is not listed.
	 */
	public String getValuezhw(String code) {
		for (int i=0;i<codes.length;i++){
			// Names pair with codes by index, so hpzl_name needs at least as many entries as
			// hpzl_code.
			if (codes[i].equals(code)) return names[i];
		}
		return code;
	}
}

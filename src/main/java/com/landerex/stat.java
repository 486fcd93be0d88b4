package com.landerex;

import android.content.Context;

/**
 * Values the views share, set by the launcher before it builds any view: the screen width the
 * captcha image is sized by, the application context the database opens with, and the base
 * address of the captcha server.
 */
public class stat {
	/**
	 * Static fields: zero and null until main's onCreate sets them.
	 */
	public static int width;
	public static Context context;
	public static String server="http://www.zjsgat.gov.cn:8080";
}

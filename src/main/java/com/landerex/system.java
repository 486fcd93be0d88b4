package com.landerex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

/**
 * Clipboard, SMS composer and text field helpers.
 */
public class system {
	public void copy(Context ctx,String text){
		ClipboardManager cm=(ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text",text));
	}

	/**
	 * Opens the SMS composer to number (none when empty) with text as the message.
	 */
	public void sendSMS(Context ctx,String number,String text){
		Intent intent=new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+number));
		intent.putExtra("sms_body",text);
		// NEW_TASK lets this start from a non-Activity context such as the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public void strpre(EditText et){
		// Writes the trimmed text back into the field, so the user sees it trimmed too.
		et.setText(et.getText().toString().trim());
	}
}

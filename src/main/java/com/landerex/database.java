package com.landerex;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store: owners' mobiles under their plate numbers, and the total number of violation
 * records shown under "wfs".
 */
public class database extends SQLiteOpenHelper {
	public database() {
		// Needs stat.context set first; main sets it before any database is made.
		super(stat.context,"hzwz.db",null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table kv (k text primary key, v text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
	}

	/**
	 * Returns the value stored under key, or "" when there is none.
	 */
	public String getValue(String key){
		Cursor c=getReadableDatabase().rawQuery("select v from kv where k=?",new String[]{key});
		String v=c.moveToFirst()?c.getString(0):"";
		c.close();
		close();
		return v;
	}

	public void setValue(String key,String value){
		ContentValues cv=new ContentValues();
		cv.put("k",key);
		cv.put("v",value);
		// Replace on the primary key k, so a second write for a key overwrites the first.
		getWritableDatabase().insertWithOnConflict("kv",null,cv,SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	public void addwfs(int n){
		String v=getValue("wfs");
		// A missing key counts from 0; stored "2" plus n=3 stores "5".
		setValue("wfs",String.valueOf((v.length()>0?Integer.parseInt(v):0)+n));
	}
}

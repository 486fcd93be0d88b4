/*
 * Holds one violation record as a map from the fixed field names in field to their values.
 * setvalue parses a "<#>"-separated line and stores it only when the piece count matches field.
 * The getters look values up by name or index and throw NullPointerException for a name missing
 * from map.
 */
package com.landerex;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

	public class wfinfo {
			public int cols=0;
			public String[] field = "号牌号码,违法时间,违法地点,违法行为,违法金额,违法记分,数据来源,限速,采集单位,状态".split(",");
			private  Map<String,String> map = new HashMap<String,String>();
		
		public boolean setvalue(String s) {
			
			// cols is set before the length check, so it equals field.length even when parsing
			// fails.
			cols=field.length;
			// values are separated by <#>, one per entry of field
			String[] arr = s.split("<#>");
			Log.d("test1", field.length+":"+arr.length);
			// Ten pieces are stored and true is returned. Any other count returns false and leaves
			// map unchanged. String.split drops trailing empty pieces, so a line ending in empty
			// fields is rejected.
			if (field.length==arr.length){
				for (int i = 0; i < arr.length; i++) {
					map.put(field[i], arr[i]);
					
				}
				return true;
			}else {
				return false;
			}
			
		}
		
		public String getsavevaluestr(){
			StringBuilder sb=new StringBuilder();
			// Only the first six fields are written, each followed by "|". A missing key is
			// appended as "null".
			sb.append(map.get("号牌号码")+"|");
			sb.append(map.get("违法时间")+"|");
			sb.append(map.get("违法地点")+"|");
			sb.append(map.get("违法行为")+"|");
			sb.append(map.get("违法金额")+"|");
			sb.append(map.get("违法记分")+"|");
		
			return sb.toString();
					
		}
		
		
		
		public String getname(int id) {
			return field[id];
		}
		public String getvalue(int id) {
			return map.get(field[id]).toString();
		}
		public String getvalue(String colname) {
			return map.get(colname).toString();
		}
		
		public String getSaveValue(){
			StringBuilder sb=new StringBuilder();
			for (int i = 0; i < cols; i++) {
				// Each value is followed by "<#>". Because split drops the trailing empty piece,
				// setvalue can read this string back.
				sb.append(this.getvalue(i)+"<#>");
			}
			return sb.toString();
		}
		
		public String allValue(){
			StringBuilder sb=new StringBuilder();
			for (int i = 0; i < cols; i++) {				
				sb.append(getname(i)+":"+this.getvalue(i)+";");

			}
			return sb.toString();
		}
		
	}

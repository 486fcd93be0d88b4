/*
 * Builds a vertical card for one vehicle. When vehicle.state is not 9, it shows the plate number,
 * plate type and violation count as label/value rows, with share and copy buttons below. When
 * state is 9, it shows only the vehicle's info text. setvalue rebuilds the children and fills map,
 * and getallvalue flattens map into text for both button handlers, so shared or copied text
 * reflects what the last non-9 setvalue stored.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hzwz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class vehinfo extends LinearLayout{	
	private Context ctx;
	private int id=0;
	public boolean rom=false;
	/**
	 * Labels map to display values; as a HashMap it sets the order of both the rows and the joined
	 * text by hash, not by insertion.
	 */
	private Map<String, String> map = new HashMap<String,String>();		
		public vehinfo(Context context) {
			super(context);
			ctx=context;
			setPadding(8,4,8,4);
			this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wfbg));	
			setOrientation(LinearLayout.VERTICAL);
			removeAllViews();	
		}
				
		/**
		 * Removes every existing child first, so repeated calls replace the card's content instead
		 * of appending to it.
		 */
		public void setvalue(vehicle vehicle) {
			setPadding(8,4,8,4);
			final LayoutParams lps = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);	
			this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wfbg));	
			setOrientation(LinearLayout.VERTICAL);		
			removeAllViews();
			// A state of 9 takes the other branch, which leaves map untouched and adds only a t
			// view of vehicle.info.
			if (vehicle.state!=9){
	        map.put("号牌号码", vehicle.号牌号码);
			// The plate type code in vehicle.hpzl is turned into display text through hpzl before
			// it is stored.
			map.put("号牌类型",new hpzl(ctx).getValuezhw(vehicle.hpzl));
			// The count is suffixed with 次, e.g. wfs 3 is stored as "3次".
			map.put("交通违法记录", vehicle.wfs+"次");				
	        Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();  
			while (ite.hasNext()) {  
	            Map.Entry<String, String> entry = ite.next();  
	            String key = entry.getKey(); 
	           
	            this.addView(new showview(ctx,key,entry.getValue()));	           
	        	
	        }
			
			LinearLayout lnbutton = new LinearLayout(ctx);
		    Button bt1=new Button(ctx);
			bt1.setText("信息分享");
			bt1.setOnClickListener( new onclickshare());
			Button bt3=new Button(ctx);
			bt3.setText("复制");
			bt3.setOnClickListener( new onclickcopy());
			
			lnbutton.addView(bt1,lps);
			lnbutton.addView(bt3,lps);
			this.addView(lnbutton,lps);

			}else{
				this.addView(new t(ctx,vehicle.info));
			}
		}
	
		/**
		 * Each entry becomes "label:value;", e.g. two entries give "A:x;B:y;". An empty map yields
		 * "".
		 */
		public String getallvalue(){
			 Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();  
			    StringBuilder sb=new StringBuilder();
				while (ite.hasNext()) {  
		            Map.Entry<String, String> entry = ite.next();  
		            String key = entry.getKey(); 
		            String value = entry.getValue(); 
		            sb.append(key+":");
		            sb.append(value+";");    
		        } 
				return sb.toString();
		}
	 
		
		  class onclickshare implements  OnClickListener{
				@Override
				public void onClick(View v) {
					 Intent intent=new Intent(Intent.ACTION_SEND);  
					   intent.setType("text/plain");  
					   intent.putExtra(Intent.EXTRA_SUBJECT, "车辆信息");  
					   intent.putExtra(Intent.EXTRA_TEXT, getallvalue());   
					   // NEW_TASK lets startActivity work when ctx is not an Activity context.
					   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	   
					   ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
				}
			}
			
			class onclickcopy implements  OnClickListener{
				@Override
				public void onClick(View v) {	
					new system().copy(ctx,getallvalue());			     
				}
			}
	    
}

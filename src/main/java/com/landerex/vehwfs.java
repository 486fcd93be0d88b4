/*
 * Shows a vehicle's traffic violation records. Add stores the list and rebuilds the view: for a
 * non-empty list it adds a count header, a line with total fines and points, three bulk buttons
 * (share, copy, SMS), and then one collapsible wfline per record. The bulk buttons read
 * getallvalue, which numbers every stored record. Each wfline has its own share, copy and SMS
 * buttons that act on that single record. The bulk buttons exist only after Add has been given a
 * non-empty list, so violations is set before any of them can run.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hzwz.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class vehwfs extends LinearLayout {
	
	/**
	 * ctx0 holds the same context as ctx; the nested handlers use it because wfline declares its
	 * own ctx field, which shadows this one inside wfline.
	 */
	private Context ctx,ctx0;
	private int id;
	private List<wfinfo> violations=null;
	private String cookie="";

	public vehwfs(Context context,String vehid) {
		super(context);
		ctx=context;
		ctx0=ctx;
		setPadding(8,4,8,4);
		setBackgroundColor(Color.WHITE);
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wfbg));	
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		// vehid must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException.
		id=Integer.parseInt(vehid);		
	}
	
	public void Add(List<wfinfo> wfs,String c){
		violations=wfs;
		cookie=c;
		removeAllViews();
		setPadding(8,4,8,4);
		final LayoutParams lps1 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);			
		// An empty list produces just the "no records" line, with no buttons or rows.
		if(wfs.size()!=0){
			int fk=0;
			int jf=0;
			new database().addwfs(wfs.size());
			this.setBackgroundColor(Color.WHITE);
			this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wfbg));	
			setOrientation(LinearLayout.VERTICAL);
			this.addView(new t(ctx,"交通违法记录["+wfs.size()+"]"));
			
		    // sum fines and points, keeping only the digits of each value
		    for (int i=0;i<wfs.size();i++){
		 		     
		    	String s1=wfs.get(i).getvalue("违法金额");
				String s2=wfs.get(i).getvalue("违法记分");		
				// Every non-digit is stripped, e.g. "200元" becomes "200" and "3分" becomes "3". A
				// value with no digits becomes empty and is skipped rather than parsed.
				String regEx = "[^0-9]";
		        Pattern p = Pattern.compile(regEx);
		        Matcher m = p.matcher(s1);
		        s1= m.replaceAll("").trim();
		        m = p.matcher(s2);
		        s2= m.replaceAll("").trim();   
		        // Totals add up across records, e.g. fines "200元" and "100元" give fk 300.
		        if(s1.length()>0) fk+=Integer.parseInt(s1);
				if(s2.length()>0) jf+=Integer.parseInt(s2);
			
			}
		    this.addView(new t(ctx,"合计罚款金额:"+fk+"元 扣分:"+jf+"分"));
			
		    LinearLayout lnbutton = new LinearLayout(ctx);
	        Button bt1=new Button(ctx);
			bt1.setText("全部信息分享");
			bt1.setOnClickListener( new onclickallshare());
			Button bt3=new Button(ctx);
			bt3.setText("全部信息复制");
			bt3.setOnClickListener( new onclickallcopy());
			Button bt2=new Button(ctx);
			bt2.setText("全部短信转发");
			bt2.setOnClickListener( new onclickallsms());
			
			lnbutton.addView(bt1,lps1);
			lnbutton.addView(bt3,lps1);	
			lnbutton.addView(bt2,lps1);	
			this.addView(lnbutton);		
			
			// Numbering starts at 1, which is the index wfline uses to open the first record
			// expanded.
			for (int i=0;i<wfs.size();i++){
				 this.addView( new wfline(ctx,wfs.get(i),i+1));		    
		    }
			
		}else{
			this.addView(new t(ctx,"没有交通违法记录"));	
		}
		
	}
	/**
	 * Two records give "(1/2)...\r\n(2/2)...\r\n", each body from allValue. An empty list gives
	 * "没有信息".
	 */
	private String getallvalue(){
		StringBuilder sb=new StringBuilder();
		if(violations.size()!=0){
			for (int i=0;i<violations.size();i++){
				sb.append("("+(i+1)+"/"+violations.size()+")"+violations.get(i).allValue()+"\r\n");
			}
			return sb.toString();
		}else{
			return"没有信息";
		}
		
	}
	class onclickallcopy implements  OnClickListener{
		@Override
		public void onClick(View v) {
				new system().copy(ctx,getallvalue());
		}
	}
	class onclickallsms implements  OnClickListener{
		@Override
		public void onClick(View v) {
				 // No number is given; only the message text carries data.
				 new system().sendSMS(ctx0, "",getallvalue());
		}
	}
	class onclickallshare implements  OnClickListener{
		@Override
		public void onClick(View v) {
				 Intent intent=new Intent(Intent.ACTION_SEND);  
				   intent.setType("text/plain");  
				   intent.putExtra(Intent.EXTRA_SUBJECT, "违章信息");  
				   intent.putExtra(Intent.EXTRA_TEXT, getallvalue());   
				   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	   
				   ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
		}
	}
	/**
	 * A header button with the record index and violation time toggles showinfo. That panel holds
	 * this record's share, copy and SMS buttons plus one showview row per field.
	 */
	class wfline extends LinearLayout{
		private wfinfo obj=null;
		private Context ctx=null;
		/**
		 * isshow mirrors showinfo's visibility; clickshowinfo always changes both together so they
		 * stay in step.
		 */
		private  Boolean isshow=false;
		private LinearLayout showinfo =null;
		final LayoutParams lps = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);	
		private wfline(Context context,wfinfo info,int noid) {
			super(context);
			final LayoutParams lps1 = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);	
			ctx=context;
			newbutton bt0=new newbutton(ctx,"["+noid+"]违法时间"+info.getvalue("违法时间"),1);
			bt0.setOnClickListener(new clickshowinfo());				
			this.addView(bt0,lps1);
			
			// only the first record starts expanded
			showinfo= new LinearLayout(ctx);
			if(noid==1){
				showinfo.setVisibility(View.VISIBLE);
				isshow=true;
			}else { 
				showinfo.setVisibility(View.GONE);
			}
	   		showinfo.setBackgroundColor(Color.WHITE);
	   		showinfo.setOrientation(LinearLayout.VERTICAL);
			obj=info;
			this.setPadding(2,2,2,2);
	    	LinearLayout ln2 = new LinearLayout(context);
	    	lps1.setMargins(1, 0, 1, 0);
			this.setBackgroundColor(Color.WHITE);
			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(showinfo,lps1);
			ln2.setBackgroundColor(0xFFAAA6A6);			
			LinearLayout lnbutton = new LinearLayout(ctx);
			Button bt1=new Button(context);
			bt1.setText("信息分享");
			bt1.setOnClickListener( new onclickshare());
			Button bt3=new Button(context);
			bt3.setText("信息复制");
			bt3.setOnClickListener( new onclickcopy());
			Button bt5=new Button(context);
			bt5.setText("短信通知");
			bt5.setOnClickListener( new onclicksms());
			
			lnbutton.addView(bt1,lps1);
			lnbutton.addView(bt3,lps1);
			lnbutton.addView(bt5,lps1);
			showinfo.addView(lnbutton,lps1);
			
			// info.cols is set by wfinfo.setvalue, so one row is added for each defined field.
			for (int i=0;i<info.cols;i++){
				showinfo.addView( new showview(context,info.getname(i),info.getvalue(i)),lps1);
			}
			
		}
		public void print(String s){
			Log.d("test1", s);
		}
		
		class onclicksms implements  OnClickListener{
			@Override
			public void onClick(View v) {		
				database db=new database();
				// The number is looked up by plate number.
				String mobile=db.getValue(obj.getvalue("号牌号码"));
				// The SMS goes to the number looked up for this record's plate, with allValue as
				// its text.
				new system().sendSMS(ctx0, mobile,obj.allValue());
			}
		}
		class clickshowinfo implements  OnClickListener{
			@Override
			public void onClick(View v) {
				
				// Flips the panel between GONE and VISIBLE on every tap of the header button.
				if (isshow){
					showinfo.setVisibility(View.GONE);
					isshow=false;
				}else{
					isshow=true;
					showinfo.setVisibility(View.VISIBLE);
				}
			
			}
		}
		
		class onclickdetail implements  OnClickListener{
			@Override
			public void onClick(View v) {
				Intent it =new Intent();
				it.setClass(ctx, detailinfo.class);
				it.putExtra("url",obj.getvalue("URL"));
				it.putExtra("hphm",obj.getvalue("号牌号码"));
				ctx.startActivity(it);
			}
		}
		
		class onclickshare implements  OnClickListener{
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent(Intent.ACTION_SEND);  
				   intent.setType("text/plain");  
				   intent.putExtra(Intent.EXTRA_SUBJECT, "违章信息");  
				   // Shares a single record, unlike onclickallshare, which sends the whole list.
				   intent.putExtra(Intent.EXTRA_TEXT, obj.allValue());   
				   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	   
				   ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
			}
		}
		
		class onclickcopy implements  OnClickListener{
			@Override
			public void onClick(View v) {
				
					new system().copy(ctx,obj.allValue());
				
				
			}
		}
		
		
	
	}
}

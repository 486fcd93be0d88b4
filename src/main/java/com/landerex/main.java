package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: shows the captcha panel, the vehicle card and the violation list for the vehicle in
 * its Intent ("hphm" plate number, "hpzl" plate type code, "mobile" owner's mobile, optional,
 * "wfs" records in the form wfinfo.setvalue reads).
 */
public class main extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first: database opens with stat.context, and the views built below read these
		// values.
		stat.context=getApplicationContext();
		stat.width=getResources().getDisplayMetrics().widthPixels;
		Intent it=getIntent();
		// Only a present mobile is stored, so a launch without one keeps the plate's earlier
		// mobile.
		if (it.getStringExtra("mobile")!=null){
			new database().setValue(it.getStringExtra("hphm"),it.getStringExtra("mobile"));
		}
		List<wfinfo> wfs=new ArrayList<wfinfo>();
		String[] arr=it.getStringArrayExtra("wfs");
		for (int i=0;arr!=null&&i<arr.length;i++){
			wfinfo info=new wfinfo();
			// Strings setvalue rejects are dropped, so veh.wfs counts parsed records only.
			if (info.setvalue(arr[i])) wfs.add(info);
		}
		vehicle veh=new vehicle();
		veh.号牌号码=it.getStringExtra("hphm");
		veh.hpzl=it.getStringExtra("hpzl");
		veh.wfs=wfs.size();
		veh.state=0;

		LinearLayout ln=new LinearLayout(this);
		ln.setOrientation(LinearLayout.VERTICAL);
		ln.addView(new yzm(this));
		vehinfo card=new vehinfo(this);
		card.setvalue(veh);
		ln.addView(card);
		vehwfs list=new vehwfs(this,"0");
		list.Add(wfs,"");
		ln.addView(list);
		ScrollView sv=new ScrollView(this);
		sv.addView(ln);
		setContentView(sv);
	}
}

/*
 * Drives the launcher activity under Robolectric and checks its three stacked parts: the captcha
 * panel, the vehicle card and the violation list. Before each test a loopback captcha server
 * starts, and its address replaces stat.server before any activity is built. launch builds the
 * activity from fixed plate extras. The other helpers walk the view tree by position or by text,
 * or read back what a click sent to a chooser or the clipboard, or what the database holds.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import captcha.KaptchaServer;

@RunWith(RobolectricTestRunner.class)
public class mainTest {
	/**
	 * R1 and R2 are ten-field records joined by <#>. Their fines of 200元 and 150元 and their points
	 * of 3分 and 6 give the list's totals of 350元 and 9分.
	 */
	static final String R1="浙A12345<#>2024-01-02 08:00<#>文三路口<#>闯红灯<#>200元<#>3分<#>电子警察<#>无<#>西湖大队<#>未处理";
	static final String R2="浙A12345<#>2024-02-03 09:30<#>天目山路<#>超速<#>150元<#>6<#>电子警察<#>60<#>西湖大队<#>未处理";
	HttpServer server;

	@Before
	public void startCaptchaServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server=KaptchaServer.start(0);
		stat.server="http://127.0.0.1:"+server.getAddress().getPort();
	}

	@After
	public void stopCaptchaServer() {
		server.stop(0);
	}

	/**
	 * The vararg records become the "wfs" string-array extra, and setup() drives the activity
	 * through create and resume, so onCreate has already built the views.
	 */
	main launch(String mobile,String... wfs) {
		Intent it=new Intent(RuntimeEnvironment.getApplication(),main.class);
		it.putExtra("hphm","浙A12345").putExtra("hpzl","02").putExtra("wfs",wfs);
		if (mobile!=null) it.putExtra("mobile",mobile);
		return Robolectric.buildActivity(main.class,it).setup().get();
	}

	static ViewGroup part(main m,int i) {
		// The content frame holds the ScrollView, whose single LinearLayout holds the captcha
		// panel, the card and the list at indices 0, 1 and 2.
		ScrollView sv=(ScrollView)((ViewGroup)m.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup)((ViewGroup)sv.getChildAt(0)).getChildAt(i);
	}

	static List<TextView> textViews(View v) {
		List<TextView> l=new ArrayList<TextView>();
		if (v instanceof TextView) l.add((TextView)v);
		for (int i=0;v instanceof ViewGroup&&i<((ViewGroup)v).getChildCount();i++) l.addAll(textViews(((ViewGroup)v).getChildAt(i)));
		return l;
	}

	static List<String> texts(View v) {
		List<String> l=new ArrayList<String>();
		for (TextView tv:textViews(v)) l.add(tv.getText().toString());
		return l;
	}

	static TextView find(View v,String text) {
		for (TextView tv:textViews(v)){
			if (tv.getText().toString().equals(text)) return tv;
		}
		return null;
	}

	static String clip(main m) {
		return ((ClipboardManager)m.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	static Intent shared(main m) {
		// Share buttons are expected to start a chooser that wraps the real send intent.
		Intent chooser=shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
		return (Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static wfinfo record(String s) {
		wfinfo w=new wfinfo();
		w.setvalue(s);
		return w;
	}

	static String total() {
		return new database().getValue("wfs");
	}

	@Test
	public void launcherShowsCardAndList() {
		// The third record has only nine fields, so it is dropped and the card reports 2次.
		main m=launch(null,R1,R2,"浙A12345<#>2024-03-04<#>某路<#>违停<#>100元<#>0分<#>现场<#>无<#>某大队");
		List<String> card=texts(part(m,1));
		assertTrue(card.contains("浙A12345"));
		assertTrue(card.contains("小型汽车"));
		assertTrue(card.contains("2次"));
		ViewGroup list=part(m,2);
		assertTrue(texts(list).contains("交通违法记录[2]"));
		assertTrue(texts(list).contains("合计罚款金额:350元 扣分:9分"));
		// Children 3 and 4 are the two record rows, and child 1 of each row is its detail part;
		// only the first row opens with its detail shown.
		assertEquals(View.VISIBLE,((ViewGroup)list.getChildAt(3)).getChildAt(1).getVisibility());
		assertEquals(View.GONE,((ViewGroup)list.getChildAt(4)).getChildAt(1).getVisibility());
		assertEquals("2",total());
	}

	static void waitFor(TextView tv,String text) throws InterruptedException {
		// Polls up to 200 times, 50 ms apart, and runs queued main-looper tasks each time so the
		// background load can post its result.
		for (int i=0;i<200&&!tv.getText().toString().equals(text);i++){
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text,tv.getText().toString());
	}

	@Test
	public void captchaLoadsKeepsCookieAndReloads() throws Exception {
		yzm y=(yzm)part(launch(null),0);
		// In the captcha panel, child 1 is the status and code-entry row, child 2 is the reload
		// prompt and child 3 is the image.
		TextView status=(TextView)((ViewGroup)y.getChildAt(1)).getChildAt(0);
		EditText code=(EditText)((ViewGroup)y.getChildAt(1)).getChildAt(1);
		TextView refresh=(TextView)y.getChildAt(2);
		View image=y.getChildAt(3);
		assertEquals("",y.getYZM());
		waitFor(status,"输入验证码");
		assertEquals(View.VISIBLE,image.getVisibility());
		assertEquals(View.GONE,refresh.getVisibility());
		assertTrue(code.isEnabled());
		assertEquals("",code.getText().toString());
		String cookie=y.getCookie();
		// The kept cookie is the session pair of 32 hex digits followed by "; ", without the Path
		// attribute.
		assertTrue(cookie,cookie.matches("JSESSIONID=[0-9A-F]{32}; "));
		code.setText(" ab12 ");
		assertEquals("ab12",y.getYZM());

		// Clicking the image clears the code and fetches a new image, which comes with a new
		// session cookie.
		image.performClick();
		assertEquals("",y.getYZM());
		waitFor(status,"输入验证码");
		assertEquals(View.VISIBLE,image.getVisibility());
		assertFalse(cookie.equals(y.getCookie()));

		// Once the server is stopped the reload fails and the retry prompt shows.
		server.stop(0);
		image.performClick();
		waitFor(refresh,"加载失败,点击重新加载");
		assertEquals(View.VISIBLE,refresh.getVisibility());
		assertEquals("",y.getYZM());
		y.setnone();
		assertEquals(View.GONE,y.getVisibility());
	}

	@Test
	public void cardSharesAndCopiesItsText() {
		main m=launch(null,R1,R2);
		vehinfo card=(vehinfo)part(m,1);
		String text=card.getallvalue();
		String[] pairs={"号牌号码:浙A12345;","号牌类型:小型汽车;","交通违法记录:2次;"};
		for (String kv:pairs) assertTrue(text,text.contains(kv));
		// Equal lengths show the text is exactly these three pairs joined together.
		assertEquals(String.join("",pairs).length(),text.length());
		find(card,"信息分享").performClick();
		assertEquals(text,shared(m).getStringExtra(Intent.EXTRA_TEXT));
		find(card,"复制").performClick();
		assertEquals(text,clip(m));

		// State 9 replaces the card's contents with the info text alone.
		vehicle veh=new vehicle();
		veh.state=9;
		veh.info="查询失败";
		card.setvalue(veh);
		assertEquals(Arrays.asList("查询失败"),texts(card));
	}

	@Test
	public void listButtonsSendRecordsAndRowsToggle() {
		// The second record has another plate, so no mobile is stored for it and its SMS goes to
		// no number.
		String other=R2.replace("浙A12345","浙B00001");
		main m=launch("13800000000",R1,other);
		ViewGroup list=part(m,2);
		// In the combined text each record is "(index/count)" followed by its allValue and CRLF.
		String all="(1/2)"+record(R1).allValue()+"\r\n(2/2)"+record(other).allValue()+"\r\n";
		find(list,"全部信息分享").performClick();
		assertEquals(all,shared(m).getStringExtra(Intent.EXTRA_TEXT));
		find(list,"全部信息复制").performClick();
		assertEquals(all,clip(m));
		find(list,"全部短信转发").performClick();
		Intent sms=shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO,sms.getAction());
		// The list-wide SMS has no recipient, even though a mobile was stored.
		assertEquals("smsto:",sms.getDataString());
		assertEquals(all,sms.getStringExtra("sms_body"));

		ViewGroup row1=(ViewGroup)list.getChildAt(3);
		ViewGroup row2=(ViewGroup)list.getChildAt(4);
		// Clicking each row header flips that row's detail, so row 1 closes and row 2 opens.
		row1.getChildAt(0).performClick();
		row2.getChildAt(0).performClick();
		assertEquals(View.GONE,row1.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE,row2.getChildAt(1).getVisibility());
		find(row1,"信息复制").performClick();
		assertEquals(record(R1).allValue(),clip(m));
		find(row1,"短信通知").performClick();
		sms=shadowOf(m).getNextStartedActivity();
		// The mobile the launcher saved under 浙A12345 becomes the recipient.
		assertEquals("smsto:13800000000",sms.getDataString());
		assertEquals(record(R1).allValue(),sms.getStringExtra("sms_body"));
		find(row2,"短信通知").performClick();
		assertEquals("smsto:",shadowOf(m).getNextStartedActivity().getDataString());

		String before=total();
		// An empty list shows only the no-records text and leaves the stored total as it was.
		vehwfs empty=new vehwfs(m,"0");
		empty.Add(new ArrayList<wfinfo>(),"");
		assertEquals(Arrays.asList("没有交通违法记录"),texts(empty));
		assertEquals(before,total());
	}

	@Test
	public void recordsReadTenFieldsAndWriteThemBack() {
		// A record with nine fields is rejected.
		assertFalse(new wfinfo().setvalue("a<#>b<#>c<#>d<#>e<#>f<#>g<#>h<#>i"));
		wfinfo w=record(R1);
		wfinfo back=new wfinfo();
		assertTrue(back.setvalue(w.getSaveValue()));
		assertEquals(w.allValue(),back.allValue());
		// The compact form keeps only the first six fields, each followed by "|".
		assertEquals("浙A12345|2024-01-02 08:00|文三路口|闯红灯|200元|3分|",w.getsavevaluestr());
		// A code absent from the plate-type arrays comes back unchanged.
		assertEquals("88",new hpzl(RuntimeEnvironment.getApplication()).getValuezhw("88"));
	}
}

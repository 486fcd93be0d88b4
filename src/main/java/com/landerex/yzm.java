/*
 * Provides a captcha entry widget. The constructor builds the rows and calls Reload, which starts
 * a Task. On a background thread the Task fetches the captcha image from stat.server and records
 * that response's session cookies in cookieStr. onPostExecute then either shows the image and
 * enables input, or shows failure text that the user can tap to retry. Callers read getYZM for the
 * typed code and getCookie for the matching session. showok is shared between Task and getYZM and
 * gates whether a code is returned.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class yzm  extends LinearLayout{
	/**
	 * One LayoutParams instance is passed to several children; each of them receives this same
	 * object.
	 */
	private LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
	private Context ctx;
	private ImageView captchaImage;
	private TextView refreshText;
	private ProgressBar progressBar;
    private EditText codeInput;
	/**
	 * True only after a bitmap has been shown; onPreExecute resets it at the start of every
	 * reload.
	 */
	private boolean showok=false;
    private LinearLayout imageRow;
    private String yzmurl="";
    private TextView showtext;
    private TextView tvshow;
    private String cookieStr;
    private String Number;
	
	public yzm(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		ctx=context;		
	  	// Both the retry text and the image get stat.width wide by a quarter of that high.
	  	final LayoutParams lps12 = new LayoutParams(stat.width,stat.width/4, 1);
	  
	  	tvshow = new TextView(ctx);
		codeInput = new EditText(ctx);
		imageRow = new LinearLayout(ctx);	
        progressBar = new ProgressBar(ctx);
        captchaImage = new ImageView(ctx);
        refreshText = new TextView(ctx);
           
        // Tapping either the retry text or the image starts a fresh load.
        refreshText.setOnClickListener(new onclickyzm());
        captchaImage.setOnClickListener(new onclickyzm());
          
        setOrientation(LinearLayout.VERTICAL);          	
        addView(imageRow,lps1);
      
        LinearLayout ln2 = new LinearLayout(ctx);
      
        refreshText.setText("点击更换");
        refreshText.setTextSize(20);
    	refreshText.setGravity(Gravity.CENTER);        	
    	captchaImage.setVisibility(View.GONE);        	
    
    	showtext= new TextView(ctx);
    	showtext.setText("正在加载");
    	showtext.setTextSize(20);
    	showtext.setGravity(Gravity.CENTER);        	

        ln2.addView(showtext,lps1);
        ln2.addView(codeInput,lps1);
        addView(ln2,lps1);
  
       
         // These two occupy the same slot; Task shows exactly one of them at a time.
         addView(refreshText,lps12);
         addView(captchaImage,lps12);
		 Reload();		 
	}
	public void setnone(){
		
		setVisibility(View.GONE);
	}
	public void Reload(){
		// Each call starts a new Task; the string argument is not read by doInBackground.
		new Task().execute("yzm");	
	}

	
	
	class Task extends AsyncTask<String, Integer, String> {
		String result = "";
		Bitmap bitmap = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			// During loading the input is disabled and the image hidden, so no code can be typed
			// until a new image is shown.
			codeInput.setText("验证码loading");
			showtext.setText("加载验证码");
			codeInput.setEnabled(false);
	    	refreshText.setVisibility(View.VISIBLE); 		
	    	captchaImage.setVisibility(View.GONE);  
	    	showok=false;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// bitmap stays null when any exception was caught in loadRemoteImage or when decoding
			// failed, so both cases show the retry prompt.
			if (bitmap == null) {
				showtext.setText("加载失败");
		    	refreshText.setText("加载失败,点击重新加载");
			} else {
				try {
				    showok=true;
					captchaImage.setImageBitmap(bitmap);
					refreshText.setVisibility(View.GONE); 
	            	captchaImage.setVisibility(View.VISIBLE); 		
	            	codeInput.setText("");
	            	codeInput.setEnabled(true);
	            	showtext.setText("输入验证码");
				} catch (Exception e) {
					showok=false;
					codeInput.setEnabled(false);
					e.printStackTrace();
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// The cookie argument is not used by loadRemoteImage.
			bitmap = loadRemoteImage("");		
			return "";
		}
	}
	
    class onclickyzm implements  OnClickListener{
	@Override
	public void onClick(View v) {
		Reload();
	  }
    }
	

	private Bitmap loadRemoteImage(String cookie) {
		
		String imgUrl=stat.server+"/was/Kaptcha.jpg";	
		Bitmap bitmap = null;
		HttpClient httpclient = null;
		try {
	         HttpGet httpget = new HttpGet(imgUrl );
	         httpget.setHeader("Referer", stat.server+"/was/portals/car_lllegal_query.jsp");
		     HttpParams params = new BasicHttpParams();
		     // Connect and read timeouts are both 10 seconds.
		     HttpConnectionParams.setConnectionTimeout(params, 10000);
		     HttpConnectionParams.setSoTimeout(params, 10000);
		     httpclient  = new DefaultHttpClient(params);	
	         HttpResponse response = httpclient.execute(httpget);	
	         HttpEntity httpentity  = response.getEntity();	 
	         InputStream is = httpentity.getContent() ;  
	         // keep the session cookies issued with the captcha for the later query
	         CookieStore mCookieStore = ((AbstractHttpClient) httpclient).getCookieStore();
		     List<Cookie> cookies = mCookieStore.getCookies();
		     // Rebuilt on every load, e.g. cookies a=1 and b=2 give "a=1; b=2; ".
		     cookieStr="";
	         for (int i = 0; i < cookies.size(); i++) {     	
	            	cookieStr=cookieStr+cookies.get(i).getName()+"="+cookies.get(i).getValue()+"; ";
	            }
	             
             // the image is read into a fixed 6 KB buffer
             byte[] imgData = new byte[1024 * 6];
             byte[] buffer = new byte[1024];
             int readLen = 0;
             int destPos = 0;
             // destPos counts bytes copied so far. Data beyond 6144 bytes makes arraycopy throw,
             // and the catch then leaves bitmap null.
             while ((readLen = is.read(buffer)) > 0) {
                 System.arraycopy(buffer, 0, imgData, destPos, readLen);
                 destPos += readLen;
             }            
             // Decoding uses the full buffer length from offset 0, not just destPos bytes.
             bitmap = BitmapFactory.decodeByteArray(imgData, 0,
                     imgData.length);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// closes the response stream and its connection, loaded or failed
				if (httpclient != null) httpclient.getConnectionManager().shutdown();
			}

			return bitmap;
		}
	
	
	/**
	 * Returns "" until an image has loaded; otherwise it passes codeInput through system().strpre
	 * before reading the text.
	 */
	public String getYZM() {
	    if(!showok){
	    	return "";
	    }else{		    
		    new system().strpre(codeInput);
       	    return  codeInput.getText().toString();
	    }
	}
	
	/**
	 * Null until the first request has got as far as reading cookies, since cookieStr has no
	 * initial value.
	 */
	public String getCookie(){
		return cookieStr;
	}

}

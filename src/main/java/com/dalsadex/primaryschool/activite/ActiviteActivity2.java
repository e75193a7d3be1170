/*
 * Drives a two-step course activation screen. First the user requests an SMS code for a phone
 * number. Then the user submits the phone and code to bind the phone, and on success a second
 * request activates the class whose id arrived in the "classId" extra. Input checks run on the
 * main thread and network calls run on plain background threads. Results come back to handler as
 * Message codes, which show toasts, dismiss the loading dialog, chain the activation request or
 * swap to the done layout. A Timer ticking into mHandler counts count down and keeps codeChecked
 * false, so no new code can be requested until count reaches 0.
 */
package com.dalsadex.primaryschool.activite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.MainApplication;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 *
 *激活动2
 */
public class ActiviteActivity2 extends Activity implements View.OnClickListener{
	//倒计时定时控制
	private int count = 60;
	/**
	 * Created lazily by startTimer and nulled by stopTimer; a cancelled Timer cannot be scheduled
	 * again, so each countdown needs a new one.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	private int delay = 1000; //延时
	private int period = 1000; //时间间隔
	LinearLayout layout_activite,layout_done;
	/**
	 * True when a new SMS code may be requested; set false on a request and set true again only by
	 * updateTextView once count reaches 0.
	 */
	boolean codeChecked = true;
	Dialog vDialog;
	EditText editTextPhone,editTextCode;
	/**
	 * Course id from the launching intent, sent as MyClassID in the activation request; null if
	 * the extra is absent.
	 */
	String classId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activite2);
		//注册Activite
		MainApplication.addActivity(this);
		
		classId = getIntent().getStringExtra("classId");
		editTextPhone = (EditText) findViewById(R.id.activite2Act_editText_phone);
		editTextCode = (EditText) findViewById(R.id.activite2Act_editText_code);
		layout_activite = (LinearLayout) findViewById(R.id.layout_activite);
		layout_done = (LinearLayout) findViewById(R.id.layout_done);
		
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.activite2Act_button_getcode).setOnClickListener(this);
		findViewById(R.id.activite2Act_button_done).setOnClickListener(this);
		findViewById(R.id.activite2Act_button_go).setOnClickListener(this);
	}
	//检查手机号和验证码
	private Boolean DoneCheckIng() {
		// Clears errors left by an earlier attempt, then checks in order: empty phone, empty code,
		// phone format, code length of 6. Only the first failure is flagged and focused, so for
		// phone "123" and an empty code the empty-code error shows, not the format one. A return
		// of true means the request may proceed.
		editTextPhone.setError(null, null);
		editTextCode.setError(null, null);
		String phone = editTextPhone.getText().toString();
		String code = editTextCode.getText().toString();
		
		Boolean cancel = true;
		if(TextUtils.isEmpty(phone)){
			editTextPhone.setError("电话号码不能为空");
			editTextPhone.requestFocus();
			cancel = false;
		}else if(TextUtils.isEmpty(code)){
			editTextCode.setError("验证码不能为空");
			editTextCode.requestFocus();
			cancel = false;
		}else if(!UniversalMethod.isMobileNO(phone)){
			editTextPhone.setError("电话号码格式错误");
			editTextPhone.requestFocus();
			cancel = false;
		}else if(code.length() != 6){
			editTextCode.setError("验证码格式错误,请输入获取的6位验证码");
			editTextCode.requestFocus();
			cancel = false;
		}
		
		return cancel;
	}
	
	private Boolean CodeCheckIng() {
		// Phone-only variant used before requesting a code; returns true when the phone is
		// non-empty and passes UniversalMethod.isMobileNO.
		editTextPhone.setError(null, null);
		String phone = editTextPhone.getText().toString();
		
		Boolean cancel = true;
		if(TextUtils.isEmpty(phone)){
			editTextPhone.setError("电话号码不能为空");
			editTextPhone.requestFocus();
			cancel = false;
		}else if(!UniversalMethod.isMobileNO(phone)){
			editTextPhone.setError("电话号码格式错误");
			editTextPhone.requestFocus();
			cancel = false;
		}
		
		return cancel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
			
		case R.id.activite2Act_button_getcode://验证码
			if(CodeCheckIng()){
				// The countdown starts before the request is sent, so the button stays locked for
				// the whole countdown even if the request fails.
				if(codeChecked){
					codeChecked = false;
					//倒计时结束后才能再次获取
					count = 60;
					startTimer();
					//dialog
					vDialog =  UniversalMethod.createLoadingDialog(this, "正在加载");
					//获取数据
					new Thread(new getCodeThread()).start();
				}else{
					UniversalMethod.toastShow("短信正在发送,请稍后再试！");
				
				}
			}
			break;
			
		case R.id.activite2Act_button_done://完损激活
			// The dialog opened here is dismissed by handler message 2 or 3 from postThread.
			if(DoneCheckIng()){
				//dialog
				vDialog =  UniversalMethod.createLoadingDialog(this, "正在加载");
				//获取数据
				new Thread(new postThread()).start();
			}
			break;
			
		case R.id.activite2Act_button_go://立即体验
			// Sets the same cached card-active flag that handler case 4 sets after a successful
			// activation.
			if(CacheManager.getInstance().getUserInfo()!=null){
				CacheManager.getInstance().getUserInfo().setIsCardActive(1);
			}
			
			MainApplication.exit();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
			
		default:
			break;
		}
	}
	//监听Back键
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  

	    // Only the first key-down event finishes the screen, so auto-repeats while the key is held
	    // are ignored.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	finish();
	    	overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
	    }  
	    return false;  
	}
	
	//线程：拿验证码
	class getCodeThread implements Runnable
	{
		public void run() 
		{
			//判断网络连接
			if(UniversalMethod.checkNet(ActiviteActivity2.this)){
				// The reply's msg is toasted whatever value S holds.
				HashMap<String, String> parmas = new HashMap<String, String>();
				parmas.put("Phone", editTextPhone.getText().toString());
				parmas.put("Types", "1");
				String JsonStr = HttpUtil.queryStringForPost("https://api.example/uc/SendPhoneValidate",parmas);
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);
						// getString throws when S is missing, so such a reply, like one that fails
						// to parse, skips the toast and reaches only the finally message.
						vJsonObject.getString("S");
						String  codeMsg = vJsonObject.getString("msg");
						
						Message message =new Message();
						message.what = 2;
						message.obj = codeMsg;
						handler.sendMessage(message);
				}catch (Exception e) {
					e.printStackTrace();
					}finally{
						// Queued after any message from the try block, so the dialog is dismissed
						// whether the request succeeded or threw.
						handler.sendEmptyMessage(3);
					}
			}else{
				// Without a network, message 2 both dismisses the dialog and shows the error.
				Message message =new Message();
				message.what = 2;
				message.obj ="网络连接出错!";
				handler.sendMessage(message);
			}
		}
	};
	
	//线程：完损激活
	class getDataThread implements Runnable
	{
		public void run() 
		{
			//判断网络连接
			if(UniversalMethod.checkNet(ActiviteActivity2.this)){
				HashMap<String, String> parmas = new HashMap<String, String>();
				parmas.put("Phone", editTextPhone.getText().toString());
				parmas.put("MyClassID", classId);
				String JsonStr = HttpUtil.queryStringForPost("https://api.example/Theme/CourseActive/",parmas);
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);
						String  code = vJsonObject.getString("S");
						String  codeMsg = vJsonObject.getString("msg");
						// An S of "10006" is treated as a completed activation (message 4); any
						// other value only shows msg.
						if(code.equals("10006")){
							Message message =new Message();
							message.what = 4;
							message.obj = codeMsg;
							handler.sendMessage(message);
						}else{
							Message message =new Message();
							message.what = 2;
							message.obj = codeMsg;
							handler.sendMessage(message);
						}
						
				}catch (Exception e) {
					e.printStackTrace();
					}finally{
						handler.sendEmptyMessage(3);
					}
			}else{
				Message message =new Message();
				message.what = 2;
				message.obj ="网络连接出错!";
				handler.sendMessage(message);
			}
		}
	};
	
	//线程：绑定手机号
	class postThread implements Runnable
	{
		public void run() 
		{
			//判断网络连接
			if(UniversalMethod.checkNet(ActiviteActivity2.this)){
				HashMap<String, String> parmas = new HashMap<String, String>();
				parmas.put("Phone", editTextPhone.getText().toString());
				parmas.put("VerifyCode", editTextCode.getText().toString());
				String JsonStr = HttpUtil.queryStringForPost("https://api.example/uc/SetPhone/",parmas);
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);
						String  code = vJsonObject.getString("S");
						String  codeMsg = vJsonObject.getString("msg");
						
						// Binding counts as successful only when S is "3" and msg matches the
						// exact success text; message 1 then starts getDataThread.
						if(code.equals("3")&&codeMsg.equals("绑定手机号码成功")){//成功，激活
							Message message =new Message();
							message.what = 1;
							message.obj = codeMsg;
							handler.sendMessage(message);
						}else{
							Message message =new Message();
							message.what = 2;
							message.obj = codeMsg;
							handler.sendMessage(message);
						}
						
				}catch (Exception e) {
					e.printStackTrace();
					}finally{
						// Because this message follows message 1, the loading dialog is dismissed
						// while getDataThread is still running.
						handler.sendEmptyMessage(3);
					}
			}else{
				Message message =new Message();
				message.what = 2;
				message.obj ="网络连接出错!";
				handler.sendMessage(message);
			}
		}
	};
	
	/** AND UI HANDLER IN UI THREAD*/
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://绑定手机号后,做完损激活
				new Thread(new getDataThread()).start();
				break;
				
			case 2:
				if(vDialog!=null){vDialog.dismiss();}
				UniversalMethod.toastShow(msg.obj.toString());
				break;
				
			case 3:
				if(vDialog!=null){vDialog.dismiss();}
				break;
				
			case 4:
				if(vDialog!=null){vDialog.dismiss();}
				// Hides the form and shows the completion layout, whose go button marks the card
				// active and calls MainApplication.exit().
				layout_activite.setVisibility(View.GONE);
				layout_done.setVisibility(View.VISIBLE);
				if(CacheManager.getInstance().getUserInfo()!=null){
					CacheManager.getInstance().getUserInfo().setIsCardActive(1);
				}
				break;
				
			default:
				break;
			}
		}
	};
	

	/**
	 * 开始计时
	 */
	private void startTimer() {
		// startTimer is only reached while codeChecked is true, which is before the first
		// countdown or after stopTimer has nulled both objects, so a task is never scheduled
		// twice.
		if (mTimer == null) {
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					// Posts message 0 to mHandler, then sleeps and decrements count on the timer
					// thread; updateTextView reads count on the main thread.
					sendMessage(0);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					count--;
				}
			};
		}

		if(mTimer != null && mTimerTask != null )
			mTimer.schedule(mTimerTask, delay, period);
	}
	
	
	public void sendMessage(int id){
		if (mHandler != null){
			// Message.obtain takes a pooled Message already targeted at mHandler.
			Message message = Message.obtain(mHandler, id);
			mHandler.sendMessage(message);
		}
	}
	
	private void stopTimer(){
		// Cancels and nulls both objects so the next startTimer builds fresh ones.
		if( mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}

		if( mTimerTask != null ){
			mTimerTask.cancel();
			mTimerTask = null;
		}
	
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateTextView();
				break;
			default:
				break;
			}
		}
	};
	
	
	private void updateTextView() {
		// At 0 the gate opens and the timer stops; any other value keeps it closed. Starting from
		// count = 60, this takes 60 decrements.
		if(count == 0)
		{
			codeChecked = true;
			stopTimer();
		}else{	
			codeChecked=false;
		}
		
	}
	
	
	
}

/*
 * Shows the member profile panel: nickname, 金豆 count, VIP badge and expiry, message count, grade
 * and app version. If CacheManager holds no user, it shows a logged-out placeholder instead.
 * onCreate binds the views and registers a receiver that closes the screen. It then either resets
 * the UI or calls getMemberInfo, which fetches the profile on an AsyncWorkHandler and fills the
 * views in handleMessage. One onClick serves the clickable rows and the six grade entries of a
 * popup. A grade choice goes through updateUI, which checks the network and opens the shared
 * proDialog before setGrade posts the change.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.bean.MemberData;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.ui.exam.ExamModuleAct;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every listener set in onCreate and popup is this activity, so all clicks arrive in the single
 * onClick switch.
 */
public class CourseMemberAct extends Activity implements View.OnClickListener{

	private Button right_act_register;
	private Button right_act_login;
	private Button right_act_messageNum;
    private LinearLayout right_act_my_course,right_act_Message,
		right_act_grade_ly,right_act_date_ly,right_act_ErrorRecognition;
	private ImageButton right_act_return;
	private TextView right_act_grade;
	private TextView right_act_vipDate;
	private TextView right_act_usename;
	private TextView right_act_jindou;
	private ImageView right_act_img;
	private ImageView right_act_vip_img;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The stub, empty-URI and failure images are all register_image, and images are cached in
	 * memory and on disc. The avatar is drawn with rounded corners of radius 50.
	 */
	private DisplayImageOptions options=new DisplayImageOptions.Builder().showStubImage(R.drawable.register_image)
            .showImageForEmptyUri(R.drawable.register_image)
            .showImageOnFail(R.drawable.register_image)
            .cacheInMemory()
            .cacheOnDisc()
            .displayer(new RoundedBitmapDisplayer(50))//圆角
            .build();
	/**
	 * Built once by popup and reused for each tap on the grade row.
	 */
	private PopupWindow spinnerWindow;
	private View contentView;
	/**
	 * Written only after a successful grade change, for example "&Grade=三年级".
	 */
	private String result="";
	/**
	 * Shared by getMemberInfo and updateUI; each reassigns it, and each callback dismisses it.
	 */
	private ProgressDialog proDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_member_act);
		right_act_login=(Button)findViewById(R.id.right_act_login);
		right_act_register=(Button)findViewById(R.id.right_act_register);
		right_act_messageNum=(Button)findViewById(R.id.right_act_messageNum);
		right_act_return=(ImageButton)findViewById(R.id.right_act_return);
		right_act_grade=(TextView)findViewById(R.id.right_act_grade);
		right_act_vipDate=(TextView)findViewById(R.id.right_act_vipDate);
		right_act_usename=(TextView)findViewById(R.id.right_act_usename);
		right_act_jindou=(TextView)findViewById(R.id.right_act_jindou);
		right_act_img=(ImageView)findViewById(R.id.right_act_img);	
		right_act_vip_img=(ImageView) findViewById(R.id.right_act_vip_img);
		right_act_my_course=(LinearLayout) findViewById(R.id.right_act_my_course);
		right_act_grade_ly=(LinearLayout) findViewById(R.id.right_act_grade_ly);
		right_act_Message=(LinearLayout) findViewById(R.id.right_act_Message);
		right_act_date_ly=(LinearLayout) findViewById(R.id.right_act_date_ly);
		right_act_ErrorRecognition=(LinearLayout) findViewById(R.id.right_act_ErrorRecognition);
		// Must run before getMemberInfo calls displayImage on the avatar.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		TextView textView_appcode=(TextView)findViewById(R.id.right_act_appcode);
		PackageInfo packageInfo=null;
		try {
			// Flags 0 is enough here, because only versionName is read for the footer label.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String code = packageInfo.versionName;
		textView_appcode.setText(code.toString());
		// Any broadcast with action "com.coursememberact" finishes this screen; the receiver
		// unregisters itself in onReceive.
		IntentFilter  filter=new IntentFilter();
		filter.addAction("com.coursememberact");
		registerReceiver(new MyBroadcastReciver(), filter);
		
		// The initial state depends on the cached user: none gives the logged-out UI, otherwise
		// the profile is loaded from the server.
		if(CacheManager.getInstance().getUserInfo()==null){
			cancelledUI();
		}else{
			getMemberInfo();
		}
		// The popup must exist before the grade row can show it in onClick.
		popup();
		right_act_login.setOnClickListener(this);
		right_act_register.setOnClickListener(this);
		right_act_Message.setOnClickListener(this);
		right_act_grade_ly.setOnClickListener(this);
		right_act_return.setOnClickListener(this);
		right_act_my_course.setOnClickListener(this);
		right_act_ErrorRecognition.setOnClickListener(this);
		
	}
	private class MyBroadcastReciver extends BroadcastReceiver{
		public MyBroadcastReciver(){
			

		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes first, then unregisters this same instance so it reacts to one broadcast
			// only.
			CourseMemberAct.this.finish();
			unregisterReceiver(this);   
		}
	}
	
	private void popup(){
		// With a null root the attach flag has no effect, so the view stays unparented for the
		// PopupWindow to hold.
		contentView=getLayoutInflater().inflate(R.layout.spinner_window_grade, null,true);
		spinnerWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		// A background drawable lets setOutsideTouchable dismiss the window on taps outside it.
		spinnerWindow.setBackgroundDrawable(new BitmapDrawable());
		spinnerWindow.setAnimationStyle(R.anim.popup_animation);
		spinnerWindow.setOutsideTouchable(true);
		TextView spinner_window_grade_one=(TextView)contentView.findViewById(R.id.spinner_window_grade_one);
		TextView spinner_window_grade_two=(TextView)contentView.findViewById(R.id.spinner_window_grade_two);
		TextView spinner_window_grade_three=(TextView)contentView.findViewById(R.id.spinner_window_grade_three);
		TextView spinner_window_grade_four=(TextView)contentView.findViewById(R.id.spinner_window_grade_four);
		TextView spinner_window_grade_five=(TextView)contentView.findViewById(R.id.spinner_window_grade_five);
		TextView spinner_window_grade_six=(TextView)contentView.findViewById(R.id.spinner_window_grade_six);
		spinner_window_grade_one.setOnClickListener(this);
		spinner_window_grade_two.setOnClickListener(this);
		spinner_window_grade_three.setOnClickListener(this);
		spinner_window_grade_four.setOnClickListener(this);
		spinner_window_grade_five.setOnClickListener(this);
		spinner_window_grade_six.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_act_return:
			// Result code 1 tells the caller to treat this as a normal return.
			setResult(1);
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		case R.id.right_act_register:
			Intent intent=new Intent();
			intent.setClass(CourseMemberAct.this, RegisterAct.class);
			// Request code 2; onActivityResult ignores request codes and reloads only when the
			// result code is 1.
			startActivityForResult(intent, 2);
			break;
		case R.id.right_act_login:
			// The button label doubles as login state. "登陆" opens LoginAct, while any other text
			// ("注销" after a load) logs out locally through cancelledUI.
			if(right_act_login.getText().toString().equals("登陆")){
				intent=new Intent();
				intent.setClass(CourseMemberAct.this, LoginAct.class);
				startActivityForResult(intent, 1);
			}else{
				cancelledUI();
			}
			break;
		case R.id.right_act_my_course:

			Intent intent3=new Intent();
			intent3.setClass(CourseMemberAct.this, ConvertCourseAct.class);
			startActivityForResult(intent3, 2);
		    overridePendingTransition(R.anim.scroll_right_in, R.anim.scroll_right_out);
			break;
		case R.id.right_act_Message:
			// Messages, the error collection and the grade picker all need a cached user;
			// otherwise they only show a toast.
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
				Intent i = new Intent(CourseMemberAct.this, MessageAct.class);
	        	 startActivity(i);
	        	 // The mode is recorded right after MessageAct is started.
	        	 CacheManager.getInstance().setMode("MessageAct");
	        	 overridePendingTransition(R.anim.scroll_right_in, R.anim.scroll_right_out);
			}
			break;
		case R.id.right_act_ErrorRecognition:
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
				Intent i = new Intent(CourseMemberAct.this, ExamModuleAct.class);
		        Bundle bundle = new Bundle();
		        // The exam screen gets typeId "13" with the title "错题集" and empty ids and next
		        // names.
		        bundle.putString("NextName","");
		        bundle.putString("NextId", "");
		        bundle.putString("typeId", "13");
		        bundle.putString("examName", "错题集");
		        bundle.putString("examId", "");
		        i.putExtras(bundle);
		        startActivity(i);
		        CacheManager.getInstance().setMode("ExamModlue");
		        overridePendingTransition(R.anim.scroll_right_in, R.anim.scroll_right_out);
			}
			break;
		case R.id.right_act_grade_ly:
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
				try{
					// A showing popup is dismissed first, then shown again against the right edge,
					// vertically centred and shifted 20 px down. Any exception is only printed.
					if(spinnerWindow.isShowing()){
						spinnerWindow.dismiss();
					}
					spinnerWindow.showAtLocation(v, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 20);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		case R.id.spinner_window_grade_one:
			// Each entry passes its grade number 1 to 6 with the matching label, which is shown on
			// success.
			updateUI(1,"一年级");
			break;
		case R.id.spinner_window_grade_two:
			updateUI(2,"二年级");
			break;
		case R.id.spinner_window_grade_three:
			updateUI(3,"三年级");
			break;
		case R.id.spinner_window_grade_four:
			updateUI(4,"四年级");
			break;
		case R.id.spinner_window_grade_five:
			updateUI(5,"五年级");
			break;
		case R.id.spinner_window_grade_six:
			updateUI(6,"六年级");
			break;
		default:
			break;
		}
	}
	private void updateUI(int g,final String grade) {
		// Without a network, only a toast appears and nothing is sent. Otherwise the cancelable
		// progress dialog opens, and setGrade's callback closes it.
		if(PublicUtil.checkNet(CourseMemberAct.this)){
			proDialog = ProgressDialog.show(CourseMemberAct.this,null,"用户数据加载中......", true,true);
			setGrade(g,grade);
		}else{
			
			UniversalMethod.toastShow("网络异常！");
		}
		
	}
	private void cancelledUI(){
		// Resets every profile view to the logged-out defaults. The vip and date rows use GONE, so
		// they take no space.
		right_act_login.setText("登陆");
		right_act_register.setVisibility(View.VISIBLE);
		right_act_img.setImageResource(R.drawable.register_image);
		right_act_usename.setText("你好！ 请登陆帐号");
		right_act_jindou.setText("金豆：0");
		right_act_messageNum.setText("0");
		right_act_grade.setText("");
		right_act_vip_img.setVisibility(View.GONE);
		right_act_date_ly.setVisibility(View.GONE);
		
		// Clears the cached user and shared preferences, and swaps HttpUtil.cookieMap for an empty
		// map, so the old session's cookies are dropped.
		CacheManager.getInstance().setUserInfo(null);
		CacheManager.getInstance().cleanSharedPreferences(this);
		HttpUtil.cookieMap = new HashMap<>();
	}

	@Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent) {
        // Only result code 1 reloads, from whichever screen returns it. For example, RegisterAct
        // returning 1 also triggers getMemberInfo.
        if(resultCode == 1){
            getMemberInfo();
        }
        super.onActivityResult(requestCode,resultCode,intent);
	
    }
	private void setGrade(final int g,final String grade) {
		new AsyncWorkHandler() {
			@Override
			public Object excute(Map<String, String> map) {//执行后台请求操作
				return UserAction.setGrade(g);
			}

			@Override
			public void handleMessage(Message msg) {//处理请求结果
				// The dialog and popup close before the status check, so they close on both
				// success and failure.
				proDialog.dismiss();
				spinnerWindow.dismiss();
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> listitem=(ArrayList<HashMap<String, Object>>)msg.obj;
				// "10006" in key "S" counts as success. Any other value shows the entry's "msg"
				// text as a toast.
				if(listitem.get(0).get("S").equals("10006")){
					result = "&Grade="+grade;
					right_act_grade.setText(grade);
					spinnerWindow.dismiss();
				}else{
					ToastUtil.toastShort(CourseMemberAct.this, ""+listitem.get(0).get("msg"));
				}
			}
		}.doWork(null);
	}
	private void getMemberInfo() {

		// Opened before the request and dismissed at the end of handleMessage, whatever the
		// status.
		proDialog = ProgressDialog.show(CourseMemberAct.this,null,"用户数据加载中......", true,true);
		AsyncWorkHandler handler_login = new AsyncWorkHandler() {
			
			@Override
			public Object excute(Map<String, String> map) {
				return UserAction.userInfo();
			}
			
			@Override
			public void handleMessage(Message msg) {
				String role;
				@SuppressWarnings("unchecked")
				ArrayList<MemberData> list = (ArrayList<MemberData>) msg.obj;
				// Status "10006" means success. Otherwise the server message is toasted and the
				// views keep their current state.
				if(list.get(0).getS().equals("10006")){
					// The greeting suffix comes from the cached user, not the response: role
					// "Student" gives 同学, any other role gives 老师.
					if (CacheManager.getInstance().getUserInfo().getRole().equals("Student")) {
						role = "同学";
					} else {
						role = "老师";
					}
					right_act_usename.setText("你好！"+list.get(0).getNickName()+role);
					
					right_act_jindou.setText("金豆："+String.valueOf(list.get(0).getJinDou()));
					
					right_act_vip_img.setVisibility(View.VISIBLE);
					// "Month" and "Year" pick their badges. Any other value hides the badge with
					// INVISIBLE, which still keeps its space.
					if(list.get(0).getVip().equals("Month")){
						right_act_vip_img.setImageResource(R.drawable.center_months);
					}else if(list.get(0).getVip().equals("Year")){
						right_act_vip_img.setImageResource(R.drawable.center_years);
					}else{
						right_act_vip_img.setVisibility(View.INVISIBLE);
					}
					imageLoader.displayImage(list.get(0).getHeadPic(), right_act_img, options);
					// Called only after a successful fetch, with a new Dao on this activity.
					UserAction.syncUserInfo(new Dao(CourseMemberAct.this));
					right_act_date_ly.setVisibility(View.VISIBLE);
					right_act_vipDate.setText("有效期至 "+list.get(0).getVipOverDateTime());
					right_act_messageNum.setText(String.valueOf(list.get(0).getMessageNum()));
					right_act_grade.setText(String.valueOf(list.get(0).getGradeName()));
					right_act_register.setVisibility(View.GONE);
					// Flips the label so the next tap on this button takes the logout branch in
					// onClick.
					right_act_login.setText("注销");
				}else{
					ToastUtil.toastShort(CourseMemberAct.this,list.get(0).getMsg() );
				}
				proDialog.dismiss();
			}
		};
		// No parameters are passed, because excute ignores its map.
		handler_login.doWork(null);
	}
	
}

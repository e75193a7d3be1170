/*
 * Builds the member-center panel. It shows either the logged-in user's profile, coins, VIP badge
 * and grade, or a logged-out placeholder, and sends each tap to login, registration, messages, the
 * wrong-answer exam, course conversion, card activation or a version check. onCreateView binds the
 * widgets and builds the grade popup once per view. onResume then calls cancelledUI or
 * getMemberInfo, depending on whether CacheManager holds a user. A grade picked in the popup goes
 * through updateUI, which checks the network and opens a progress dialog before setGrade sends the
 * level through an AsyncWorkHandler. CacheManager's user and mode are the shared state that gates
 * most actions.
 */
package com.dalsadex.primaryschool.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsadex.download.service.DownloadService;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.activite.ActiviteActivity;
import com.dalsadex.primaryschool.bean.MemberData;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.ui.exam.ExamModuleAct;
import com.dalsadex.primaryschool.ui.personcenter.ConvertCourseAct;
import com.dalsadex.primaryschool.ui.personcenter.LoginAct;
import com.dalsadex.primaryschool.ui.personcenter.MessageAct;
import com.dalsadex.primaryschool.ui.personcenter.RegisterAct;
import com.dalsadex.primaryschool.util.DataCleanManager;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.dalsadex.primaryschool.util.VersionUpdate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own row clicks and the popup's grade options in one onClick, choosing the action by
 * view id.
 */
public class MemberCenterFragment extends Fragment implements View.OnClickListener{
	private LinearLayout right_act_grade_ly,right_act_Message,right_act_date_ly,
	right_act_activate,right_act_ErrorRecognition,right_act_convert_course,right_act_update;
	private TextView right_act_grade, right_act_vipDate,right_act_usename,right_act_jindou;
	private ImageView right_act_img,right_act_vip_img;
	private Button right_act_login,right_act_register,right_act_messageNum;
	private ProgressDialog proDialog; 
	private PopupWindow spinnerWindow;
	private View contentView;
	/**
	 * A shared singleton; it is initialized in onCreateView before getMemberInfo uses it for the
	 * avatar.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Used only for the avatar in getMemberInfo, so a missing or failed head picture falls back to
	 * the same register_image that cancelledUI sets.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.register_image) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.register_image) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.register_image) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
				.build();
	/**
	 * Set only after a successful grade change, for example to "&Grade=三年级" when grade three is
	 * chosen.
	 */
	private String result="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.right_act, container, false);
		right_act_login=(Button) view.findViewById(R.id.right_act_login);
		right_act_register=(Button) view.findViewById(R.id.right_act_register);
		right_act_messageNum=(Button) view.findViewById(R.id.right_act_messageNum);
		right_act_grade=(TextView) view.findViewById(R.id.right_act_grade);
		right_act_vipDate=(TextView) view.findViewById(R.id.right_act_vipDate);
		right_act_usename=(TextView) view.findViewById(R.id.right_act_usename);
		right_act_jindou=(TextView) view.findViewById(R.id.right_act_jindou);
		right_act_img=(ImageView) view.findViewById(R.id.right_act_img);
		right_act_vip_img=(ImageView) view.findViewById(R.id.right_act_vip_img);
		right_act_grade_ly=(LinearLayout) view.findViewById(R.id.right_act_grade_ly);
		right_act_Message=(LinearLayout) view.findViewById(R.id.right_act_Message);
		right_act_date_ly=(LinearLayout) view.findViewById(R.id.right_act_date_ly);
		right_act_convert_course=(LinearLayout) view.findViewById(R.id.right_act_convert_course);
		right_act_update=(LinearLayout) view.findViewById(R.id.right_act_update);
		right_act_activate=(LinearLayout) view.findViewById(R.id.right_act_activate);
		right_act_ErrorRecognition=(LinearLayout) view.findViewById(R.id.right_act_ErrorRecognition);
		// Runs on every view creation with the default configuration built from the host activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		TextView textView_appcode=(TextView) view.findViewById(R.id.right_act_appcode);
		// Looks up this app's own package so its versionName can be shown in the appcode text
		// view.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String code = packageInfo.versionName;
		textView_appcode.setText(code.toString());
		// The popup must exist before any click arrives, because the grade row's handler calls
		// spinnerWindow directly.
		popup();
		// right_act_date_ly gets no listener; it is only shown or hidden.
		right_act_login.setOnClickListener(this);
		right_act_register.setOnClickListener(this);
		right_act_Message.setOnClickListener(this);
		right_act_grade_ly.setOnClickListener(this);
		right_act_convert_course.setOnClickListener(this);
		right_act_ErrorRecognition.setOnClickListener(this);
		right_act_update.setOnClickListener(this);
		right_act_activate.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Inflates the grade list into a focusable popup that wraps its content. The empty
	 * BitmapDrawable background, together with setOutsideTouchable, lets a touch outside the
	 * window close it.
	 */
	private void popup(){
		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.spinner_window_grade, null, true);
		spinnerWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		spinnerWindow.setBackgroundDrawable(new BitmapDrawable());
		spinnerWindow.setAnimationStyle(R.anim.popup_animation);
		spinnerWindow.setOutsideTouchable(true);
		TextView spinner_window_grade_zero = (TextView) contentView
				.findViewById(R.id.spinner_window_grade_zero);
		TextView spinner_window_grade_one = (TextView) contentView
				.findViewById(R.id.spinner_window_grade_one);
		TextView spinner_window_grade_two = (TextView) contentView
				.findViewById(R.id.spinner_window_grade_two);
		TextView spinner_window_grade_three= (TextView) contentView
				.findViewById(R.id.spinner_window_grade_three);
		TextView spinner_window_grade_four = (TextView) contentView
				.findViewById(R.id.spinner_window_grade_four);
		TextView spinner_window_grade_five = (TextView) contentView
				.findViewById(R.id.spinner_window_grade_five);
		TextView spinner_window_grade_six= (TextView) contentView
				.findViewById(R.id.spinner_window_grade_six);
		// The seven options, zero to six, all go to onClick, which maps them to levels 0 to 6.
		spinner_window_grade_one.setOnClickListener(this);
		spinner_window_grade_two.setOnClickListener(this);
		spinner_window_grade_three.setOnClickListener(this);
		spinner_window_grade_four.setOnClickListener(this);
		spinner_window_grade_five.setOnClickListener(this);
		spinner_window_grade_six.setOnClickListener(this);
		spinner_window_grade_zero.setOnClickListener(this);
	}
	
	/**
	 * Before the view exists, getView is null and only the super call runs; afterwards the root is
	 * hidden with GONE whenever the menu is marked not visible.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible)
	{
	    super.setMenuVisibility(menuVisible);
	    //视图不为null时按可见性显示或隐藏
	    if(this.getView() != null){
	        this.getView().setVisibility(menuVisible? View.VISIBLE : View.GONE);
	    }
	}
	/**
	 * Most rows need a cached user; when CacheManager has none, they only show the login-first
	 * toast and start nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.right_act_ErrorRecognition:
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
					// Opens the exam screen with empty next and exam ids, typeId "13" and the
					// title 错题集, then sets the mode to "ExamModlue".
					i = new Intent(getActivity(), ExamModuleAct.class);
					Bundle bundle=new Bundle();
					bundle.putString("NextName", "");
	                bundle.putString("NextId", "");
	                bundle.putString("typeId","13");
					bundle.putString("examName", "错题集");
					bundle.putString("examId","");
					i.putExtras(bundle);
					startActivity(i);
					// setMode records the active screen; this fragment reads it back in the logout
					// branch and in onActivityResult.
					CacheManager.getInstance().setMode("ExamModlue");
					getActivity().overridePendingTransition(R.anim.scroll_right_in,
							R.anim.scroll_right_out);
			}	
			break;
		case R.id.right_act_Message:
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
				Intent messageIntent = new Intent(getActivity(),MessageAct.class);
				startActivity(messageIntent);
				CacheManager.getInstance().setMode("MessageAct");
				getActivity().overridePendingTransition(R.anim.scroll_right_in,
						R.anim.scroll_right_out);
			}	
			break;
		case R.id.right_act_grade_ly:
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
				try {
					// Any open popup is dismissed first, so each tap reopens it anchored to the
					// tapped row; an exception from showing it is only printed.
					if (spinnerWindow.isShowing()) {
						spinnerWindow.dismiss();
					}
					spinnerWindow.showAtLocation(v,
							Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 20);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.right_act_login:
			// The same button logs in and out. While its label is "登陆" it starts LoginAct with
			// request code 1; after getMemberInfo sets the label to "注销", a tap logs out instead.
			if(right_act_login.getText().toString().equals("登陆")){
				Intent intent = new Intent();  
                intent.setClass(getActivity(), LoginAct.class);  
                startActivityForResult(intent, 1);
                getActivity().overridePendingTransition(R.anim.scroll_right_in,
						R.anim.scroll_right_out);
			}else{
				// Logging out resets the widgets and the cached user first, then clears shared
				// preferences, and stops DownloadService only when the recorded mode is
				// "HomeFragment".
				cancelledUI();
				DataCleanManager.cleanSharedPreference(getActivity());
				if(CacheManager.getInstance().getMode().equals("HomeFragment")){
					i = new Intent(getActivity(), DownloadService.class);
					getActivity().stopService(i);
				}
			}
			break;
		case R.id.right_act_register:
			Intent intent = new Intent();  
            intent.setClass(getActivity(), RegisterAct.class);  
            // Registration and course conversion both use request code 2, but onActivityResult
            // ignores the request code and looks only at resultCode and the mode.
            startActivityForResult(intent, 2);
            getActivity().overridePendingTransition(R.anim.scroll_right_in,
					R.anim.scroll_right_out);
			break;
		case R.id.right_act_convert_course:
			if(CacheManager.getInstance().getUserInfo()==null){
				UniversalMethod.toastShow("请先登陆！");
			}else{
				Intent convertIntent = new Intent();
				convertIntent.setClass(getActivity(), ConvertCourseAct.class);
				startActivityForResult(convertIntent, 2);
				getActivity().overridePendingTransition(R.anim.scroll_right_in,
						R.anim.scroll_right_out);
			}
			break;
		case R.id.right_act_update:
			// showHandler is passed in with the value 1; showHandler shows the already-latest
			// toast only for a message whose what is 1.
			final VersionUpdate versionUpdate=new VersionUpdate(getActivity(),showHandler,1);
			versionUpdate.dsf();
			break;
			case R.id.right_act_activate:
				// Starts without a login check; onResume shows this row only when a user is cached
				// and the card is not active.
				startActivity(new Intent(getActivity(),ActiviteActivity.class));
				getActivity().overridePendingTransition(R.anim.scroll_right_in,
						R.anim.scroll_right_out);
				break;
		// Level 0 is shown as 我的课程 and levels 1 to 6 as the grade names; on success that label
		// becomes the grade text.
		case R.id.spinner_window_grade_zero:
			updateUI(0,"我的课程");
			break;
		case R.id.spinner_window_grade_one:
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
	/**
	 * Puts the panel into its logged-out state. It also drops the cached user, clears the
	 * manager's shared preferences and replaces the static HttpUtil cookie map with a new empty
	 * one.
	 */
	private void cancelledUI(){
		right_act_activate.setVisibility(View.GONE);
		right_act_login.setText("登陆");
		right_act_register.setVisibility(View.VISIBLE);
		right_act_img.setImageResource(R.drawable.register_image);
		right_act_usename.setText("你好！ 请登陆帐号");
		right_act_jindou.setText("金豆：0");
		right_act_messageNum.setText("0");
		right_act_grade.setText("");
		right_act_vip_img.setVisibility(View.GONE);
		right_act_date_ly.setVisibility(View.GONE);
		CacheManager.getInstance().setUserInfo(null);
		CacheManager.getInstance().cleanSharedPreferences(getActivity());
		HttpUtil.cookieMap=new HashMap<String, String>();
	}
	/**
	 * When the network check fails, only a toast appears and the popup stays open. Otherwise
	 * proDialog is an indeterminate, cancelable dialog that setGrade's handler dismisses.
	 */
	private void updateUI(final int level,final String grade){
		if (PublicUtil.checkNet(getActivity())) {
			proDialog = ProgressDialog.show(getActivity(), null,
					"用户数据加载中......", true, true);
			setGrade(level,grade);
		} else {
			UniversalMethod.toastShow("网络异常！");
		}
	}
	
	/**
	 * Reacts only when resultCode is 1 and the mode is "MainActivity", asking the host, cast to
	 * SlidingActivity, to show "HomAct" with an empty type; the super call always runs afterwards.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==1&&CacheManager.getInstance().getMode().equals("MainActivity")){
			Bundle bundle=new Bundle();
			bundle.putString("type", "");
			((SlidingActivity)getActivity()).showCenterFragment("HomAct", bundle);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	
	/**
	 * excute returns UserAction.setGrade(level), and handleMessage reads the list from msg.obj.
	 * Only the first map's S of "10006" takes the update branch; any other value shows that map's
	 * msg. For example, picking five sends level 5 and, on that status, shows 五年级.
	 */
	private void setGrade(final int level,final String grade) {
		AsyncWorkHandler getMethod = new AsyncWorkHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public Object excute(Map<String, String> map) {
				return UserAction.setGrade(level);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// Both windows are closed before the result is checked, so a failed change also
				// closes them.
				proDialog.dismiss();
				spinnerWindow.dismiss();
				ArrayList<HashMap<String, Object>> listitem = (ArrayList<HashMap<String, Object>>) msg.obj;
				if (listitem.get(0).get("S").equals("10006")) {
					result="&Grade="+grade;
					right_act_grade.setText(grade);
					spinnerWindow.dismiss();
				} else {
					ToastUtil.toastShort(getActivity(),
							listitem.get(0).get("msg") + "");
				}
			}
		};
		getMethod.doWork(null);
	}
	
	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the fragment;
	 * every what other than 1 is ignored.
	 */
	Handler showHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				UniversalMethod.toastShow("当前为最新版本");
			}
		}
	};
	
	/**
	 * Fetches UserAction.userInfo and, when the first entry's status is "10006", fills the
	 * logged-in view; any other status shows that entry's msg as a short toast.
	 */
	private void getMemberInfo() {
		AsyncWorkHandler getMethod = new AsyncWorkHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public Object excute(Map<String, String> map) {
				return UserAction.userInfo();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				ArrayList<MemberData> list=(ArrayList<MemberData>) msg.obj;
				if (list.get(0).getS().equals("10006")){
					String role;
					// The greeting suffix is 同学 for the cached role "Student" and 老师 for any other
					// role.
					if(CacheManager.getInstance().getUserInfo().getRole().equals("Student")){
						role="同学";
					}else{
						role="老师";
					}
					right_act_usename.setText("你好！"+list.get(0).getNickName()+role);
					right_act_jindou.setText("金豆："+list.get(0).getJinDou());
					right_act_vip_img.setVisibility(View.VISIBLE);
					// "Month" and "Year" pick their badge images; any other value makes the badge
					// INVISIBLE, which keeps its space, unlike the GONE set by cancelledUI.
					if(list.get(0).getVip().equals("Month")){
						right_act_vip_img.setImageResource(R.drawable.center_months);
					}else if(list.get(0).getVip().equals("Year")){
						right_act_vip_img.setImageResource(R.drawable.center_years);
					}else{
						right_act_vip_img.setVisibility(View.INVISIBLE);
					}
					imageLoader.displayImage(list.get(0).getHeadPic(), right_act_img,options);
					UserAction.syncUserInfo(new Dao(getActivity()));
					right_act_date_ly.setVisibility(View.VISIBLE);
					right_act_vipDate.setText("有效期至 "+list.get(0).getVipOverDateTime());
					right_act_messageNum.setText(String.valueOf(list.get(0).getMessageNum())+"");
					right_act_grade.setText(list.get(0).getGradeName()+"");
					right_act_register.setVisibility(View.GONE);
					// Switching the label to "注销" sends the next tap on this button to the logout
					// branch of onClick.
					right_act_login.setText("注销");
				} else {
					ToastUtil.toastShort(getActivity(),
							list.get(0).getMsg());
				}
			}
		};
		getMethod.doWork(null);
	}
	
	/**
	 * Runs on every resume, so the panel is refreshed after returning from LoginAct, RegisterAct
	 * or any other screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(CacheManager.getInstance().getUserInfo()==null){
			cancelledUI();
			right_act_activate.setVisibility(View.GONE);
		}else{
			// The activation row appears only when getIsCardActive returns 0; any other value
			// hides it.
			if(CacheManager.getInstance().getUserInfo().getIsCardActive()==0){
				right_act_activate.setVisibility(View.VISIBLE);
			}else{
				right_act_activate.setVisibility(View.GONE);
			}
			getMemberInfo();
		}
	}
	
}

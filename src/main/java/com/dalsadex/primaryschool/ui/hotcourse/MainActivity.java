/*
 * Shows a flipping banner above a pull-to-refresh list that switches between a hot-course tab and
 * an exam tab. Course data is loaded by getDataThread on a worker thread. It reads a cached JSON
 * string or fetches one over HTTP, then parses it into vHotCourseDataInfos and
 * vArrayListAllCourse, and posts a Message to handler, which binds the adapter and ends the
 * refresh through onLoad. Exam data is loaded through an AsyncWorkHandler in loaderExam.
 * isCourseOn records which tab is active, and onRefresh sets onRefreshChecking so the worker skips
 * the cache and loaderExam closes the refresh header.
 */
package com.dalsadex.primaryschool.ui.hotcourse;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.HostExamAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.SlidingView;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.util.CrashHandler;
import com.dalsadex.primaryschool.util.DataDispose;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.ruking.library.view.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {

	private ViewFlipper mFlipper;
	private XListView mListView;
	private ImageButton showLeft, showRight;// 左菜单、右菜单
	private LinearLayout station_m;

	MainActivityAdapter vMainActivityAdapter;
	MainExamAdapter vMainExamAdapter;
	/**
	 * Empty until loaderExam receives rows; its size decides whether the exam tab reuses its
	 * adapter or loads again.
	 */
	private ArrayList<HashMap<String, Object>> examList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Filled on the worker thread and read by handler on the main thread; onRefresh swaps in a
	 * fresh list so old rows are not appended to.
	 */
	List<HotCourseDataInfo> vHotCourseDataInfos = new ArrayList<HotCourseDataInfo>();

	Button button_course_left;
	Button button_course_right;
	Boolean isCourseOn = true;
	/**
	 * Set by onRefresh; cleared by the worker after a forced fetch, or by handler case 2 on error.
	 */
	Boolean onRefreshChecking = false;

	/**
	 * Replaced each time a load starts, so onLoad and loaderExam dismiss whichever dialog was
	 * created last.
	 */
	Dialog proDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, container, false);

		CrashHandler.getInstance().init(getActivity());
		// 获得ViewFlipper对象  
		mFlipper = (ViewFlipper) view.findViewById(R.id.flipper);
		mFlipper.startFlipping();
		// 添加动画  
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.sf_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.sf_up_out));

		mListView = (XListView) view.findViewById(R.id.Listview_goods);

		mListView.setXListViewListener(this);
		mListView.startL(200);
		// Only pull-to-refresh is active, which is why onLoadMore can stay empty.
		mListView.setPullLoadEnable(false);
		vMainExamAdapter = new MainExamAdapter(getActivity());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String time = format.format(new Date());
		mListView.setRefreshTime(time);

		showLeft = (ImageButton) view.findViewById(R.id.showLeft);
		showRight = (ImageButton) view.findViewById(R.id.showRight);
		station_m = (LinearLayout) view.findViewById(R.id.station_m);

		button_course_left = (Button) view
				.findViewById(R.id.button_course_left);
		button_course_right = (Button) view
				.findViewById(R.id.button_course_right);

		// The dialog is created before the worker starts so that onLoad, reached through handler,
		// has a dialog to dismiss.
		proDialog = UniversalMethod.createLoadingDialog(getActivity(), "正在加载");
		Thread class1Thread = new Thread(new getDataThread());
		class1Thread.start();

		showLeft.setOnClickListener(this);
		showRight.setOnClickListener(this);
		station_m.setOnClickListener(this);
		button_course_left.setOnClickListener(this);
		button_course_right.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_course_left:
			button_course_left.setTextColor(getResources().getColor(
					R.color.white));
			button_course_left.setBackgroundResource(R.drawable.course_left_on);
			// Opaque ARGB text colour used for the unselected tab.
			button_course_right.setTextColor(0xffaad991);
			button_course_right
					.setBackgroundResource(R.drawable.course_right_off);

			// This is the adapter built by handler case 1 or by onRefresh.
			mListView.setAdapter(vMainActivityAdapter);

			isCourseOn = true;
			break;
		case R.id.button_course_right:
			button_course_right.setTextColor(getResources().getColor(
					R.color.white));
			button_course_right
					.setBackgroundResource(R.drawable.course_right_on);
			button_course_left.setTextColor(0xffaad991);
			button_course_left.setBackgroundResource(R.drawable.course_left_off);
			// Exams are fetched once and kept in examList, so later switches only rebind the
			// adapter.
			if (examList.size() > 0) {
				mListView.setAdapter(vMainExamAdapter);
			} else {

				// When offline, only a toast is shown and the list is left as it was.
				if (PublicUtil.checkNet(getActivity())) {
					proDialog = UniversalMethod.createLoadingDialog(
							getActivity(), "正在加载");
					loaderExam();
				} else {
					UniversalMethod.toastShow("网络异常");
				}
			}
			// Set even when the load failed, so the next pull refreshes exams.
			isCourseOn = false;
			break;
		case R.id.station_m:
			((SlidingActivity) getActivity()).showCenter();
			break;
		case R.id.showLeft: // 打开左侧菜单
			((SlidingActivity) getActivity()).showLeft();
			station_m.setVisibility(View.VISIBLE);
			break;
		case R.id.showRight: // 打开右侧菜单
			((SlidingActivity) getActivity()).showRight();
			station_m.setVisibility(View.VISIBLE);

			break;

		}

	}

	/**
	 * Shared end step for both loaders: it dismisses the dialog, stamps the refresh time and
	 * collapses the list's header and footer.
	 */
	private void onLoad() {

		proDialog.dismiss();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String time = format.format(new Date());
		mListView.setRefreshTime(time);
		mListView.stopRefresh();
		mListView.stopLoadMore();

		mListView.startL(-1);
	}

	@Override
	public void onRefresh() {

		// Must be set before the worker starts, because the worker reads it to choose between the
		// cache and the network.
		onRefreshChecking = true;
		if (isCourseOn) {

			// Nulling the adapter makes the block below build and bind a new empty one, so the
			// list clears while the reload runs.
			vMainActivityAdapter = null;
			vHotCourseDataInfos = new ArrayList<HotCourseDataInfo>();

			if (vMainActivityAdapter == null) {
				vMainActivityAdapter = new MainActivityAdapter(getActivity());
				mListView.setAdapter(vMainActivityAdapter);
			}
			
			Thread class1Thread = new Thread(new getDataThread());
			class1Thread.start();

		}else {
			// loaderExam ends the refresh itself, because onRefreshChecking is now true.
			loaderExam();
		}

	}

	private void loaderExam() {
		// The value returned by excute is read back as msg.obj in handleMessage.
		new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> params) {
				return HostExamAction.getExam();
			}

			@Override
			public void handleMessage(final Message msg) {
				proDialog.dismiss();

				examList = (ArrayList<HashMap<String, Object>>) msg.obj;
				// The first row carries the status. Rows are shown only when its S parses to
				// 10006; otherwise its msg is toasted.
				if (Integer.parseInt((String) examList.get(0).get("S")) == 10006) {
					vMainExamAdapter.addInfo(examList);
					vMainExamAdapter.notifyDataSetChanged();
					mListView.setAdapter(vMainExamAdapter);
				} else {
					ToastUtil.toastShort(getActivity(),
							(String) examList.get(0).get("msg"));
				}

				
				// On a tab click the flag is false, and the dialog was already dismissed above.
				if (onRefreshChecking) {
					onLoad();
				}

			}

		}.doWork(null);
	}

	/**
	 * Results go to handler with arg1 1 for parsed data, or 2 with a text to toast.
	 */
	class getDataThread implements Runnable {
		@Override
		public void run() {

			// 网络数据
			if (UniversalMethod.checkNet(getActivity())) {

				String JsonStr = null;

				// Cache key for course JSON; the network is used only when nothing is cached or a
				// refresh was requested.
				JsonStr = DataDispose.load("hotCourseData");
				if (JsonStr == null) {

					JsonStr = HttpUtil
							.queryStringForGet("http://api.example/Video/GetHotMyClassView");

				} else {
					if (JsonStr != null
							&& MainActivity.this.onRefreshChecking == true
							&& MainActivity.this.onRefreshChecking == true) {
						System.out.println("重新加载");
						JsonStr = HttpUtil
								.queryStringForGet("http://api.example/Video/GetHotMyClassView");
						// Cleared so that later loads read the cache again.
						MainActivity.this.onRefreshChecking = false;
					}
				}
				// A result whose text before the first colon is "0" is an error. For example,
				// "0:timeout" toasts "timeout" and parsing continues from the cached copy. Any
				// other result is saved as the new cache.
				String[] sArray = JsonStr.split(":");

				if (sArray[0].equals("0")) {
					Message vMessage = new Message();
					vMessage.arg1 = 2;
					vMessage.obj = sArray[1];
					handler.sendMessage(vMessage);
					JsonStr = DataDispose.load("hotCourseData");
				} else {
					DataDispose.save("hotCourseData", JsonStr);
				}
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);

					// These reads throw if a key is missing, which sends control to the catch
					// block.
					vJsonObject.getString("S");
					vJsonObject.getString("msg");
					JSONArray vJsonArray = vJsonObject.getJSONArray("list");

					// Rebuilt on each run so handler receives only the current rows.
					vArrayListAllCourse = new ArrayList<HashMap<String, Object>>();

					for (int i = 0; i < vJsonArray.length(); i++) {
						HotCourseDataInfo vHotCourseDataInfo = new HotCourseDataInfo();

						HashMap<String, Object> vHashMap = new HashMap<String, Object>();

						JSONObject vJsonObject1 = vJsonArray.getJSONObject(i);
						vHotCourseDataInfo.setMyClassId(vJsonObject1
								.getString("MyClassId"));
						vHotCourseDataInfo.setMyClassName(vJsonObject1
								.getString("MyClassName"));

						vHashMap.put("MyClassId",
								vJsonObject1.getString("MyClassId"));
						vHashMap.put("MyClassName",
								vJsonObject1.getString("MyClassName"));
						vHashMap.put("CourseNum",
								vJsonObject1.getString("CourseNum"));
						vHashMap.put("JiaoCai",
								vJsonObject1.getString("JiaoCai"));

						// Names are joined with a trailing space, e.g. "A B ".
						String Teacher = "";
						JSONArray vJsonArray1 = vJsonObject1
								.getJSONArray("Teacher");
						ArrayList<HashMap<String, Object>> vArrayListTeacher = new ArrayList<HashMap<String, Object>>();
						for (int j = 0; j < vJsonArray1.length(); j++) {
							HashMap<String, Object> vHashMap2 = new HashMap<String, Object>();
							JSONObject vJsonObject2 = vJsonArray1
									.getJSONObject(j);

							Teacher += vJsonObject2.getString("TeacherName")
									+ " ";
							vHashMap2.put("MyClassId",
									vJsonObject2.getString("MyClassId"));
							vHashMap2.put("TeacherName",
									vJsonObject2.getString("TeacherName"));
							vArrayListTeacher.add(vHashMap2);
						}

						// Each course map keeps its teachers as a nested list of maps.
						vHashMap.put("Teacher", vArrayListTeacher);
						vArrayListAllCourse.add(vHashMap);

						vHotCourseDataInfo.setTeacher(Teacher);
						vHotCourseDataInfo.setJiaoCai(vJsonObject1
								.getString("JiaoCai"));
						vHotCourseDataInfo.setCourseNum(vJsonObject1
								.getString("CourseNum"));
						vHotCourseDataInfos.add(vHotCourseDataInfo);
					}

					// Success is posted only after every row has parsed; any exception posts an
					// error instead.
					Message vMessage = new Message();
					vMessage.arg1 = 1;
					vMessage.obj = JsonStr;
					handler.sendMessage(vMessage);

				} catch (Exception e) {
					e.printStackTrace();
					Message errMessage = new Message();
					errMessage.arg1 = 2;
					errMessage.obj = "数据加载失败";
					handler.sendMessage(errMessage);
				}

			} else {
				Message message = new Message();
				message.arg1 = 2;
				message.obj = "网络连接出错!";
				handler.sendMessage(message);
			}
		}
	}

	ArrayList<HashMap<String, Object>> vArrayListAllCourse = new ArrayList<HashMap<String, Object>>();

	/**
	 * Bound to the looper of the thread that constructs the fragment, so the list is touched only
	 * there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:

				// On the first load no adapter exists yet.
				if (vMainActivityAdapter == null) {
					vMainActivityAdapter = new MainActivityAdapter(
							getActivity());
					mListView.setAdapter(vMainActivityAdapter);
				}

				vMainActivityAdapter.setData(vHotCourseDataInfos,
						vArrayListAllCourse);
				onLoad();

				break;
			case 2:
				// Clearing the flag after an error makes the next plain load use the cache.
				onRefreshChecking = false;
				UniversalMethod.toastShow(msg.obj.toString());
				onLoad();
				break;
			}
		}
	};

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this screen with CacheManager each time the fragment resumes.
		CacheManager.getInstance().setMode("MainActivity");
	}

	// 标题打开时
	public void onScrollOpen(SlidingView slidingView) {
		// Shows the overlay that returns to the centre view while a side menu is open.
		station_m.setVisibility(View.VISIBLE);
	}

	// 标题关闭时
	public void onScrollClose(SlidingView slidingView) {
		// Hides the overlay once the menu has closed.
		station_m.setVisibility(View.GONE);
	}
}

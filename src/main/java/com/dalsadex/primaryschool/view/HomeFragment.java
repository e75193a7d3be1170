/*
 * Runs a home screen hosted by a SlidingActivity, with three bottom tabs (courses, exam bank,
 * downloads) and four filter buttons whose state lives in the mode, tag and grade strings. Course
 * lists load on worker threads, either from DataDispose's saved copy or over HTTP. They are parsed
 * into HashMap lists and HotCourseDataInfo objects and reach the UI thread through handler
 * messages whose arg1 picks the step. Exam lists load through AsyncWorkHandler. A broadcast with
 * action "com.homefragement" can switch tab or grade from outside, and the inflated layout is
 * returned wrapped in a new FrameLayout.
 */
package com.dalsadex.primaryschool.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalsadex.download.DownloadFragment;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.ExamAction;
import com.dalsadex.primaryschool.bean.CourseBean;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.SlidingView;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.ui.course.CourseActivity;
import com.dalsadex.primaryschool.ui.exam.ExamAdapter;
import com.dalsadex.primaryschool.ui.hotcourse.HotCourseDataInfo;
import com.dalsadex.primaryschool.ui.hotcourse.MainActivityAdapter;
import com.dalsadex.primaryschool.util.DataCleanManager;
import com.dalsadex.primaryschool.util.DataDispose;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick switch serves the menu buttons, the three bottom tabs
 * and the four filter buttons.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	private ImageButton showLeft, showRight;
	private LinearLayout station_m;
	private ViewFlipper mFlipper;

	/**
	 * Only one of these two is visible at a time: getCourse shows layout_my_course for the "我的课程"
	 * grade and layout_all_course otherwise.
	 */
	LinearLayout layout_all_course, layout_my_course;

	/**
	 * The arrays hold the three bottom tabs' labels (textView), icons (image) and selection
	 * markers (imageView), indexed 0 course, 1 exam, 2 download as in updateUI.
	 */
	private TextView home_act_top_title, textView[];
	private ImageView image[], imageView[];

	private FrameLayout home_act_course_ly, home_act_exam_ly, home_act_down_ly;
	private ListView home_act_gridView;

	private Button btn[];
	private Dialog proDialog;
	private MyBroadcastReciver receiver;

	/**
	 * Built with the grade known in onCreateView; updateTag and loaderExam later pass it the
	 * current tag and grade through updater.
	 */
	private ExamAdapter edapter;// ----------------------------------题库列表adapter

	/**
	 * Replaced by the list from CacheManager in loaderDate or by the list returned in loaderExam.
	 */
	private ArrayList<CourseBean> examList = new ArrayList<CourseBean>();// -------加载试题的 适配器的数据集合


	/**
	 * mode names the active tab and gates reloads in onClick and updateTag. tag is the selected
	 * filter. examGrade is the grade whose exam list last came back, and loaderDate compares it
	 * with grade to decide whether the cached list can be reused. courseGrade is set once an
	 * all-course list is bound.
	 */
	private String tag = "年级", mode = "课程", grade = "", examGrade = "",
			 courseGrade = "";


	/**
	 * Reapplied in updateTag after each background change, because setting a background drawable
	 * can replace a view's padding with the drawable's own.
	 */
	private int paddings;// --------------课程里上方的button

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.home_act, null, true);

		// A logged-in user's grade wins; otherwise the grade comes from the fragment arguments,
		// which must therefore be set, as must "type" read below.
		if (CacheManager.getInstance().getUserInfo() != null) {
			grade = CacheManager.getInstance().getUserInfo().getGrade();
		} else {
			grade = getArguments().getString("grade");
		}

		// This field is declared further down the class; FOCUS_AFTER_DESCENDANTS lets child rows
		// take focus before the list itself.
		vExpandableListView = (ExpandableListView) view
				.findViewById(R.id.courseAct_expandableListView);
		vExpandableListView
				.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		
		vExpandableListView.setGroupIndicator(null);// 自定义指示符
		layout_all_course = (LinearLayout) view
				.findViewById(R.id.layout_all_course);
		layout_my_course = (LinearLayout) view
				.findViewById(R.id.layout_my_course);

		showLeft = (ImageButton) view.findViewById(R.id.showLeft);
		showRight = (ImageButton) view.findViewById(R.id.showRight);
		station_m = (LinearLayout) view.findViewById(R.id.station_m);
		mFlipper = (ViewFlipper) view.findViewById(R.id.flipper);

		home_act_top_title = (TextView) view
				.findViewById(R.id.home_act_top_title);
		home_act_top_title.setText(grade);
		home_act_course_ly = (FrameLayout) view
				.findViewById(R.id.home_act_course_ly);
		home_act_exam_ly = (FrameLayout) view
				.findViewById(R.id.home_act_exam_ly);
		home_act_down_ly = (FrameLayout) view
				.findViewById(R.id.home_act_down_ly);

		edapter = new ExamAdapter(getActivity(), grade);
		home_act_gridView = (ListView) view
				.findViewById(R.id.home_act_gridView);

	
		// getDimension already returns pixels; the cast truncates any fraction.
		paddings = (int) getResources().getDimension(
				R.dimen.home_act_uinavigationbar);

		image = new ImageView[3];
		btn = new Button[4];
		textView = new TextView[3];
		imageView = new ImageView[3];

		// TextView.setTextSize(float) treats the value as sp, so all three tab labels are 15sp.
		final float homeSize = 15;
		// 4 个选项卡
		btn[0] = (Button) view.findViewById(R.id.home_act_btn_one);
		btn[1] = (Button) view.findViewById(R.id.home_act_btn_two);
		btn[2] = (Button) view.findViewById(R.id.home_act_btn_three);
		btn[3] = (Button) view.findViewById(R.id.home_act_btn_four);

		// icon
		image[0] = (ImageView) view.findViewById(R.id.home_act_course_im);
		image[1] = (ImageView) view.findViewById(R.id.home_act_exam_im);
		image[2] = (ImageView) view.findViewById(R.id.home_act_down_im);
		
		// 文字
		textView[0] = (TextView) view.findViewById(R.id.home_act_course);
		textView[0].setTextSize(homeSize);

		textView[1] = (TextView) view.findViewById(R.id.home_act_exam);
		textView[1].setTextSize(homeSize);

		textView[2] = (TextView) view.findViewById(R.id.home_act_down);
		textView[2].setTextSize(homeSize);

		imageView[0] = (ImageView) view.findViewById(R.id.home_act_course_img);
		imageView[1] = (ImageView) view.findViewById(R.id.home_act_exam_img);
		imageView[2] = (ImageView) view.findViewById(R.id.home_act_down_img);
		showLeft.setOnClickListener(this);
		showRight.setOnClickListener(this);
		station_m.setOnClickListener(this);// 注册左侧菜单点击事件

		home_act_exam_ly.setOnClickListener(this);
		home_act_down_ly.setOnClickListener(this);
		home_act_course_ly.setOnClickListener(this);
		// Exactly four buttons, matching the lengths of btnTagUp and btnTagDn.
		for (int i = 0; i < 4; i++) {
			btn[i].setOnClickListener(this);
			btn[i].setPadding(paddings, paddings, paddings, paddings);
		}

		// For an "exam" start, mode is set before updateTag runs so that updateTag refreshes the
		// exam adapter instead of starting a course thread. The "index" argument must be 0 to 3
		// because it indexes btn.
		if (getArguments().getString("type").equals("exam")) {
			mode = "题库";
			tag = getArguments().getString("tag");
			int index = getArguments().getInt("index");

			updateUI(1);

			updateTag(index, tag);

			loaderDate();// 题库

		} else {
			// Any other type opens the course tab with every subject ("全部") for the current grade.
			getCourse(grade, "全部");
		}

		// The same params object is given to both the wrapper and the inflated view, so the
		// margins set afterwards apply to the view too. A 0 dip margin converts to 0 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(getActivity());

		fl.setLayoutParams(params);
		int marginInPix = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0f, getResources()
						.getDisplayMetrics());
		params.setMargins(marginInPix, marginInPix, marginInPix, marginInPix);
		view.setLayoutParams(params);
		view.setBackgroundResource(R.drawable.background_card);
		fl.addView(view);

		// Registered with the activity here and unregistered in onDestroyView; every onCreateView
		// makes a new receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.homefragement");
		receiver = new MyBroadcastReciver();
		getActivity().registerReceiver(receiver, intentFilter);

		vExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {

						// "Day" is stored as a string and parsed here; a negative value collapses
						// the group again and posts an arg1 2 message so the handler toasts the
						// text.
						if (Integer.valueOf(vArrayListMyCourse
								.get(groupPosition).get("Day").toString()) < 0) {

							vExpandableListView.collapseGroup(groupPosition);
							Message vMessage = new Message();
							vMessage.arg1 = 2;
							vMessage.obj = "课程已到期";
							handler.sendMessage(vMessage);
						}

						// Collapsing every other group keeps at most one group open. For example,
						// expanding group 2 of 4 collapses 0, 1 and 3.
						for (int i = 0; i < vMyCourseAdapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								vExpandableListView.collapseGroup(i);
							}
						}
					}
				});
		vExpandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// Walks group → "List" → child → "Teacher" to get that lesson's teacher
						// entries; returning false leaves default click handling in place.
						ArrayList<HashMap<String, Object>> vArrayList = (ArrayList<HashMap<String, Object>>) vArrayListMyCourse
								.get(groupPosition).get("List");
						ArrayList<HashMap<String, Object>> vArrayList2 = (ArrayList<HashMap<String, Object>>) vArrayList
								.get(childPosition).get("Teacher");
						showDialog(
								vArrayList2,
								vArrayListMyCourse.get(groupPosition)
										.get("MyClassName").toString());
						return false;
					}
				});
		return fl;
	}

	// 获取课程列表
	private void getCourse(String GradeName, String Course) {
		// The loading dialog is dismissed later by the arg1 3 message each worker thread sends
		// when it finishes.
		proDialog = UniversalMethod.createLoadingDialog(getActivity(), "正在加载");

		// "我的课程" is passed as a grade value to mean the user's own courses; in that case the
		// Course argument is not used.
		if (GradeName.equals("我的课程")) {
			layout_all_course.setVisibility(View.GONE);
			layout_my_course.setVisibility(View.VISIBLE);

			new Thread(new getDataMyThread()).start();
		} else {
			layout_all_course.setVisibility(View.VISIBLE);
			layout_my_course.setVisibility(View.GONE);
			new Thread(new getDataAllThread(GradeName, Course)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.station_m:
			((SlidingActivity) getActivity()).showCenter();
			break;
		case R.id.showLeft:
			((SlidingActivity) getActivity()).showLeft();
			break;
		case R.id.showRight:
			((SlidingActivity) getActivity()).showRight();
			break;
		case R.id.home_act_btn_one:// 年级
			updateTag(0, "年级");
			break;
		case R.id.home_act_btn_two:// 语文
			updateTag(1, "语文");
			break;
		case R.id.home_act_btn_three:// 数学
			updateTag(2, "数学");
			break;
		case R.id.home_act_btn_four:// 英语
			updateTag(3, "英语");
			break;
		case R.id.home_act_course_ly:// 课程
			// After switching back from downloads or exams, this reloads all subjects regardless
			// of the filter button still highlighted.
			if (mode.equals("课程"))
				return;
			updateUI(0);
			mode = "课程";
			// 获取课程列表

			getCourse(grade, "全部");

			showLeft.setVisibility(View.VISIBLE);
			home_act_top_title.setVisibility(View.VISIBLE);
			break;
		case R.id.home_act_exam_ly:// 题库
			if (mode.equals("题库"))
				return;
			updateUI(1);
			mode = "题库";

			loaderDate();// 题库

			showLeft.setVisibility(View.VISIBLE);
			home_act_top_title.setVisibility(View.VISIBLE);
			break;
		// Switching to downloads also sets mode to "下载", so a later tap on either other tab passes
		// its guard and reloads.
		case R.id.home_act_down_ly:// 我的下载
			if (mode.equals("下载"))
				return;
			updateUI(2);
			mode = "下载";

			showLeft.setVisibility(View.INVISIBLE);
			home_act_top_title.setVisibility(View.GONE);

			// DownloadFragment is started as an activity through startActivity, sliding in from
			// the right.
			Intent vIntent = new Intent();
			vIntent.setClass(getActivity(), DownloadFragment.class);
			startActivity(vIntent);
			getActivity().overridePendingTransition (R.anim.scroll_right_in,R.anim.scroll_right_out);
			break;
		}
	}

	/**
	 * k must be 0 to 2. Every tab is first reset to grey, its btnUp icon and a hidden marker, and
	 * then tab k alone is highlighted. For example, k = 1 gives the exam tab green text, btnDn[1]
	 * and a visible marker.
	 */
	private void updateUI(int k) {
		for (int i = 0; i < 3; i++) {
			textView[i].setTextColor(0xff8d8d8d);
			image[i].setBackgroundResource(btnUp[i]);
			imageView[i].setVisibility(View.INVISIBLE);
		}
		textView[k].setTextColor(0xff5fbc1e);
		image[k].setBackgroundResource(btnDn[k]);
		imageView[k].setVisibility(View.VISIBLE);
	}

	/**
	 * num must be 0 to 3 and t is stored as the new tag. In exam mode only the adapter filter
	 * changes; in course mode a fetch starts for the chosen subject, and any other tag such as
	 * "年级" fetches "全部". In download mode neither branch runs.
	 */
	private void updateTag(int num, String t) {
		for (int i = 0; i < 4; i++) {
			btn[i].setTextColor(0xff8d8d8d);
			btn[i].setBackgroundResource(btnTagUp[i]);
			btn[i].setPadding(paddings, paddings, paddings, paddings);
		}
		tag = t;
		btn[num].setTextColor(0xffffffff);
		btn[num].setBackgroundResource(btnTagDn[num]);

		if (mode.equals("题库")) {
			edapter.updater(t, grade);
			edapter.notifyDataSetChanged();
		} else if (mode.equals("课程")) {
			// No loading dialog is created on this path, but the thread still sends arg1 3, which
			// dismisses proDialog if one is held.
			if (t.equals("英语")) {
				new Thread(new getDataAllThread(grade, t)).start();
			} else if (t.equals("数学")) {
				new Thread(new getDataAllThread(grade, t)).start();
			} else if (t.equals("语文")) {
				new Thread(new getDataAllThread(grade, t)).start();
			} else {

				new Thread(new getDataAllThread(grade, "全部")).start();
			}
		}
	}

	// 题库
	private void loaderDate() {
		// Exam data is not offered for "专题课程"; a toast is shown instead.
		if (!grade.equals("专题课程")) {

			// The cached list is reused only when it is non-empty and was loaded for the current
			// grade. For example, examGrade "A" with grade "B" forces a new fetch.
			if (CacheManager.getInstance().getArrayList() != null
					&& CacheManager.getInstance().getArrayList().size() > 0
					&& grade.equals(examGrade)) {
				examList = CacheManager.getInstance().getArrayList();
				edapter.updater(tag, grade);
				edapter.notifyDataSetChanged();
				home_act_gridView.setAdapter(edapter);
			} else {
				proDialog = UniversalMethod.createLoadingDialog(getActivity(),
						"正在加载");
				loaderExam(grade);
			}
		} else {
			ToastUtil.toastShort(getActivity(), "题库列表暂无专题数据！");
		}
	}

	// 题库
	private void loaderExam(final String grade) {
		// excute returns ExamAction's result, and handleMessage reads it from msg.obj as a list of
		// CourseBean. The parameter grade shadows the field here.
		new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> map) {
				return ExamAction.getExamInfo(grade);
			}

			@Override
			public void handleMessage(Message msg) {
				proDialog.dismiss();
				// Recorded before the status check, so a failed load also marks this grade as
				// loaded.
				examGrade = grade;
				ArrayList<CourseBean> item = (ArrayList<CourseBean>) msg.obj;
				// Only the first item's status is checked. "10006" binds the adapter; any other
				// status toasts the first item's msg.
				if (item.get(0).getS().equals("10006")) {
					examList = item;
					edapter.updater(tag, grade);
					edapter.notifyDataSetChanged();
					home_act_gridView.setAdapter(edapter);
				} else {
					ToastUtil
							.toastShort(getActivity(), item.get(0).getMsg());
				}
			}
		}.doWork(null);

	};

	@Override
	public void onResume() {
		super.onResume();
		// Records this screen's name in CacheManager's mode whenever the fragment resumes.
		CacheManager.getInstance().setMode("HomeFragment");
	}

	@Override
	public void onDestroyView() {
		// The null check and reset prevent a second unregister if this runs again.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * Called by the sliding view: station_m is shown while a side menu is open, and tapping it
	 * calls showCenter.
	 */
	public void onScrollOpen(SlidingView slidingView) {
		station_m.setVisibility(View.VISIBLE);
	}

	public void onScrollClose(SlidingView slidingView) {
		station_m.setVisibility(View.GONE);
	}

	/**
	 * Reads the "grade" extra and ignores values equal to the current grade. "TAB1" and "TAB2"
	 * switch to the course or exam tab without onClick's already-active guard, so they always
	 * reload. Any other value becomes the new grade, updates the title and reloads the active tab.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent.getAction().equals("com.homefragement")) {
				String g = intent.getStringExtra("grade");
				if (!grade.equals(g)) {
					if (g.equals("TAB1")) {
						updateUI(0);
						mode = "课程";
						// 获取课程列表
						getCourse(grade, "全部");
						showLeft.setVisibility(View.VISIBLE);
						home_act_top_title.setVisibility(View.VISIBLE);
					} else if (g.equals("TAB2")) {
						updateUI(1);
						mode = "题库";
						loaderDate();// 题库
						showLeft.setVisibility(View.VISIBLE);
						home_act_top_title.setVisibility(View.VISIBLE);
					} else {
						grade = g;
						home_act_top_title.setText(grade);
						if (mode.equals("题库")) {
							if (!grade.equals("专题课程")) {
								// Uses the receiver's context for the dialog and the toast.
								proDialog = UniversalMethod.createLoadingDialog(
										arg0, "正在加载");
								loaderExam(grade);
							} else {
								ToastUtil.toastShort(arg0, "题库列表暂无专题数据！");
							}
						} else if (mode.equals("课程")) {
							getCourse(grade, "全部");
						}
					}
				}
			}
		}
	}

	/**
	 * Press and release timestamps for deleteCache; now holds the held duration in ms.
	 */
	long now = 0, time = 0;

	/**
	 * Cleans files on press and, if the press lasted at least 3000 ms, again on release. For
	 * example, down then up 3500 ms later gives now = 3500 and a second clean. Returning false
	 * leaves the touch unconsumed.
	 */
	class deleteCache implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				time = System.currentTimeMillis();
				DataCleanManager.cleanFiles(getActivity());
				break;
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_UP:
				now = System.currentTimeMillis() - time;
				if (now >= 3000) {
					DataCleanManager.cleanFiles(getActivity());
					System.out.println("抬起:" + now);
				} else {
					System.out.println("少于:" + now);
				}

				break;

			}

			return false;
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * messages from the worker threads run there. arg1 0 binds my courses, 1 binds all courses, 2
	 * toasts obj, and 3 dismisses the loading dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {

			case 0:

				// A new adapter is built on each load over the list the worker thread just
				// replaced, and the first group opens when any exist.
				vMyCourseAdapter = new MyCourseAdapter(getActivity(),
						vArrayListMyCourse);
				vExpandableListView.setAdapter(vMyCourseAdapter);
				if (vArrayListMyCourse.size() > 0) {
					vExpandableListView.expandGroup(0);
				}
				break;

			case 1:
				// The all-course adapter is created once and reused; setData then receives the
				// worker thread's freshly built lists.
				if (vMainActivityAdapter == null) {
					vMainActivityAdapter = new MainActivityAdapter(
							getActivity());
				}

				home_act_gridView.setAdapter(vMainActivityAdapter);
				vMainActivityAdapter
						.setData(vHotCourseDataInfos, vArrayListAllCourse);

				courseGrade = grade;
				break;

			case 2:
				// The catch blocks send arg1 2 without obj, so parse failures show no toast.
				if (msg.obj != null)
					UniversalMethod.toastShow(msg.obj.toString());
				break;
			case 3:
				if (proDialog != null)
					proDialog.dismiss();
				break;

			default:
				break;
			}

		}
	};


	// 所有课程
	MainActivityAdapter vMainActivityAdapter;

	// 我的课程
	MyCourseAdapter vMyCourseAdapter;

	/**
	 * Both lists are replaced wholesale by getDataAllThread and read by handler case 1; each
	 * HashMap entry carries MyClassId, MyClassName, CourseNum, JiaoCai and a "Teacher" list.
	 */
	List<HotCourseDataInfo> vHotCourseDataInfos = new ArrayList<HotCourseDataInfo>();

	ExpandableListView vExpandableListView;

	ArrayList<HashMap<String, Object>> vArrayListAllCourse = new ArrayList<HashMap<String, Object>>();

	/**
	 * Indexed by tab number in updateUI; three entries match its loop.
	 */
	private Integer[] btnUp = new Integer[] { R.drawable.regular_01_tab,
			R.drawable.regular_02_tab, R.drawable.regular_03_tab};

	private Integer[] btnDn = new Integer[] { R.drawable.regular_01,
			R.drawable.regular_02, R.drawable.regular_03b};

	/**
	 * Indexed by filter button number in updateTag; four entries match its loop.
	 */
	private Integer[] btnTagUp = new Integer[] { R.drawable.public_nav_white_04_00,
			R.drawable.public_nav_white_02, R.drawable.public_nav_white_03,
			R.drawable.public_nav_white_04};

	private Integer[] btnTagDn = new Integer[] { R.drawable.public_nav_green_01,
			R.drawable.public_nav_green_02, R.drawable.public_nav_green_02,
			R.drawable.public_nav_green_03};

	// 所有课程
	class getDataAllThread implements Runnable {
		/**
		 * Together the grade and subject form the DataDispose cache key. For example, grade G with
		 * "数学" is stored under G + "数学".
		 */
		String GradeName;
		String Course;

		public getDataAllThread(String GradeName, String Course) {
			this.GradeName = GradeName;
			this.Course = Course;

		}

		@Override
		public void run() {
			// A saved copy is preferred; the network is used only when load returns null.
			String JsonStr = DataDispose.load(GradeName + Course);
			if (JsonStr == null) {
				JsonStr = HttpUtil
						.queryStringForGet("http://courses.example/Video/GetGradeCourse?GradeName="
								+ GradeName + "&Course=" + Course);
			}

			// A response whose text before the first ':' is "0" is treated as an error: the part
			// after it is toasted and the dialog closed. A JSON object starts with '{', so it does
			// not match this test.
			String[] result = JsonStr.split(":");
			if (result[0].equals("0")) {
				Message vMessage = new Message();
				vMessage.arg1 = 2;
				vMessage.obj = result[1];
				handler.sendMessage(vMessage);
				vMessage = new Message();
				vMessage.arg1 = 3;
				handler.sendMessage(vMessage);
			} else {
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);
					// The values are not kept, but getString throws JSONException when a key is
					// missing, sending control to the catch block.
					vJsonObject.getString("S");
					vJsonObject.getString("msg");
					vHotCourseDataInfos = new ArrayList<HotCourseDataInfo>();
					vArrayListAllCourse = new ArrayList<HashMap<String, Object>>();
					JSONArray vJsonArray = vJsonObject.getJSONArray("list");
					for (int i = 0; i < vJsonArray.length(); i++) {

						HotCourseDataInfo vHotCourseDataInfo = new HotCourseDataInfo();
						HashMap<String, Object> vHashMap = new HashMap<String, Object>();
						JSONObject vJsonObject2 = vJsonArray.getJSONObject(i);

						vHotCourseDataInfo.setMyClassId(vJsonObject2
								.getString("MyClassId"));
						vHotCourseDataInfo.setMyClassName(vJsonObject2
								.getString("MyClassName"));
						vHashMap.put("MyClassId",
								vJsonObject2.getString("MyClassId"));
						vHashMap.put("MyClassName",
								vJsonObject2.getString("MyClassName"));
						vHashMap.put("CourseNum",
								vJsonObject2.getString("CourseNum"));
						vHashMap.put("JiaoCai",
								vJsonObject2.getString("JiaoCai"));

						JSONArray vJsonArray2 = vJsonObject2
								.getJSONArray("Teacher");
						String teacherName = "";

						ArrayList<HashMap<String, Object>> vArrayList2 = new ArrayList<HashMap<String, Object>>();
						for (int j = 0; j < vJsonArray2.length(); j++) {

							HashMap<String, Object> vHashMap3 = new HashMap<String, Object>();
							JSONObject vJsonObject3 = vJsonArray2
									.getJSONObject(j);
							// Each name is followed by a space. For example, teachers "A" and "B"
							// give "A B ".
							teacherName = teacherName
									+ vJsonObject3.getString("TeacherName")
									+ " ";
							vHashMap3.put("MyClassId",
									vJsonObject3.getString("MyClassId"));
							vHashMap3.put("TeacherName",
									vJsonObject3.getString("TeacherName"));
							vArrayList2.add(vHashMap3);

						}

						vHashMap.put("Teacher", vArrayList2);
						vArrayListAllCourse.add(vHashMap);

						vHotCourseDataInfo.setTeacher(teacherName);
						vHotCourseDataInfo.setJiaoCai(vJsonObject2
								.getString("JiaoCai"));
						vHotCourseDataInfo.setCourseNum(vJsonObject2
								.getString("CourseNum"));

						vHotCourseDataInfos.add(vHotCourseDataInfo);
					}

					// The result is posted before saving; an empty "list" is never saved, so the
					// next request for the same key goes to the network again.
					Message vMessage = new Message();
					vMessage.arg1 = 1;
					vMessage.obj = JsonStr;
					handler.sendMessage(vMessage);
					if (vJsonArray.length() != 0) {
						DataDispose.save(GradeName + Course, JsonStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.arg1 = 2;
					handler.sendMessage(message);
				} finally {
					// Runs after both success and failure, so the loading dialog always gets a
					// dismiss message.
					Message message = new Message();
					message.arg1 = 3;
					handler.sendMessage(message);
				}
			}
		}

	}

	// 我的课程
	ArrayList<HashMap<String, Object>> vArrayListMyCourse = new ArrayList<HashMap<String, Object>>();

	/**
	 * Loads the user's own courses. The saved copy under "MYCOURSEDATA" is used only while user
	 * info exists, and the response nests groups ("List") → lessons ("List") → "Teacher".
	 */
	class getDataMyThread implements Runnable {
		@Override
		public void run() {
			String JsonStr = null;
			if (CacheManager.getInstance().getUserInfo() != null) {
				JsonStr = DataDispose.load("MYCOURSEDATA");
			}
			if (JsonStr == null) {
				JsonStr = HttpUtil
						.queryStringForGet("http://courses.example/Video/GetMyCourse");
			}

			String[] result = JsonStr.split(":");
			if (result[0].equals("0")) {
				Message vMessage = new Message();
				vMessage.arg1 = 2;
				vMessage.obj = result[1];
				handler.sendMessage(vMessage);
				vMessage = new Message();
				vMessage.arg1 = 3;
				handler.sendMessage(vMessage);
			} else {
				try {

					System.out.println("我的课程 :" + JsonStr);
					JSONObject vJsonObject = new JSONObject(JsonStr);
					String msg = vJsonObject.getString("msg");
					String S = vJsonObject.getString("S");
					// Any status other than "10006" posts nothing but the final arg1 3, so the
					// list simply stays as it was.
					if (S.equals("10006")) {
						vArrayListMyCourse = new ArrayList<HashMap<String, Object>>();
						JSONArray vJsonArray = vJsonObject.getJSONArray("List");

						for (int i = 0; i < vJsonArray.length(); i++) {

							HashMap<String, Object> vHashMap = new HashMap<String, Object>();
							JSONObject vJsonObject2 = vJsonArray
									.getJSONObject(i);

							vHashMap.put("MyClassId",
									vJsonObject2.getString("MyClassId"));
							vHashMap.put("MyClassName",
									vJsonObject2.getString("MyClassName"));
							vHashMap.put("OverDate",
									vJsonObject2.getString("OverDate"));
							// Kept as a string; onGroupExpand parses it and blocks expanding
							// groups with a negative value.
							vHashMap.put("Day", vJsonObject2.getString("Day"));

							JSONArray vJsonArray2 = vJsonObject2
									.getJSONArray("List");
							ArrayList<HashMap<String, Object>> vArrayList = new ArrayList<HashMap<String, Object>>();
							for (int j = 0; j < vJsonArray2.length(); j++) {

								HashMap<String, Object> vHashMap2 = new HashMap<String, Object>();
								JSONObject vJsonObject3 = vJsonArray2
										.getJSONObject(j);

								vHashMap2.put("MyClassId",
										vJsonObject3.getString("MyClassId"));
								vHashMap2.put("MyClassName",
										vJsonObject3.getString("MyClassName"));
								vHashMap2.put("CourseNum",
										vJsonObject3.getString("CourseNum"));
								vHashMap2.put("JiaoCai",
										vJsonObject3.getString("JiaoCai"));

								JSONArray vJsonArray3 = vJsonObject3
										.getJSONArray("Teacher");

								ArrayList<HashMap<String, Object>> vArrayList2 = new ArrayList<HashMap<String, Object>>();
								for (int k = 0; k < vJsonArray3.length(); k++) {

									HashMap<String, Object> vHashMap3 = new HashMap<String, Object>();
									JSONObject vJsonObject4 = vJsonArray3
											.getJSONObject(k);
									vHashMap3.put("MyClassId",
											vJsonObject4.getString("MyClassId"));
									vHashMap3.put("TeacherName",
											vJsonObject4.getString("TeacherName"));

									vArrayList2.add(vHashMap3);

								}

								vHashMap2.put("Teacher", vArrayList2);

								vArrayList.add(vHashMap2);

							}

							vHashMap.put("List", vArrayList);

							vArrayListMyCourse.add(vHashMap);
						}
						Message vMessage = new Message();
						vMessage.arg1 = 0;
						vMessage.obj = JsonStr;
						handler.sendMessage(vMessage);
						// As with all courses, an empty list is not saved, so it is fetched again
						// next time.
						if (vJsonArray.length() != 0) {
							DataDispose.save("MYCOURSEDATA", JsonStr);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.arg1 = 2;
					handler.sendMessage(message);
				} finally {
					Message message = new Message();
					message.arg1 = 3;
					handler.sendMessage(message);
				}
			}
		}
	}

	
	
	
	// 弹出框显示名师
	public void showDialog(
			final ArrayList<HashMap<String, Object>> mData,
			final String MyClassName) {
		// With at most one teacher, the lesson opens directly using entry 0's MyClassId; otherwise
		// a list dialog lets the user pick a teacher.
		if (mData.size() <= 1) {
			Intent vIntent = new Intent();
			vIntent.setClass(getActivity(), CourseActivity.class);
			vIntent.putExtra("classId", mData.get(0).get("MyClassId")
					.toString());
			vIntent.putExtra("className", MyClassName);
			startActivity(vIntent);

			getActivity().overridePendingTransition (R.anim.push_up_in,R.anim.push_up_out);
		} else {

			final AlertDialog vAlertDialog = new AlertDialog.Builder(getActivity())
					.create();
			// setContentView is called on the window after show(), so the custom layout replaces
			// the content the dialog installs when shown.
			vAlertDialog.show();
			Window window = vAlertDialog.getWindow();
			// With cancelable off, the back key does not close the dialog; only a list tap or the
			// dialog_yes button closes it.
			vAlertDialog.setCancelable(false);// 不允许用户点击 取消不影响取消效果
			window.setContentView(R.layout.view_dialog_teacher);
			ListView vListView = (ListView) window
					.findViewById(R.id.view_listview);
			// Each row shows the entry's "TeacherName" in text1; the tapped position picks whose
			// MyClassId is sent to CourseActivity.
			SimpleAdapter adapter = new SimpleAdapter(getActivity(), mData,
					R.layout.simple_list_item_1,
					new String[] { "TeacherName" }, new int[] { R.id.text1 });
			vListView.setAdapter(adapter);
			vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					vAlertDialog.cancel();

					Intent vIntent = new Intent();
					vIntent.setClass(getActivity(), CourseActivity.class);
					vIntent.putExtra("classId", mData.get(position)
							.get("MyClassId").toString());
					vIntent.putExtra("className", MyClassName);
					startActivity(vIntent);

					getActivity().overridePendingTransition (R.anim.push_up_in,R.anim.push_up_out);
				}
			});
			window.findViewById(R.id.dialog_yes).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							vAlertDialog.cancel();
						}
					});

		}
	}

}

/*
 * Fragment that shows an exam's chapters as an expandable list, opening one group at a time, and
 * starts ExamModuleAct when a child entry is tapped. With mode "homeAct" it reads the arguments,
 * shows a loading dialog and loads the groups with loaderExam. A child tap does not open the next
 * screen itself; it sends a "com.examListAct" broadcast, and the fragment's own MyBroadcastReciver
 * launches the activity. That receiver is registered in onResume and removed in onPause or by
 * itself. The isFrist flag and the last expanded group index are shared between the listeners and
 * the receiver.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.ExamListAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.SlidingActivity;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 考试列表
 */

public class ExamListAct extends Fragment implements View.OnClickListener {
	private TextView exam_act_top_title;
	private ImageButton exam_act_showLeft;
	private ImageButton exam_act_showRight;
	private ExpandableListView exam_act_list;
	private ExamExpandableAdapter adapter;

	/**
	 * Replaced as a whole by the load result; each entry's "Child" value is a list of maps holding
	 * "ChildChapterName" and "ChildId".
	 */
	private ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
	private String examId = "";
	private String examName = "";
	private String mode = ""; // 记录模式

	private String tag = "";

	private String grade = "";
	/**
	 * Index of the last expanded group, sent on to the next screen as the string "group".
	 */
	private int group = 0;
	/**
	 * Lets only one broadcast start ExamModuleAct until it is set to true again on view creation
	 * or resume.
	 */
	private boolean isFrist = false;
	private ViewFlipper mFlipper;
	private Dialog proDialog;
	/**
	 * Non-null only while registered; onPause and onReceive both clear it after unregistering.
	 */
	private MyBroadcastReciver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_list_act, container, false);
		exam_act_top_title = (TextView) view
				.findViewById(R.id.exam_act_top_title);
		exam_act_showLeft = (ImageButton) view
				.findViewById(R.id.exam_act_showLeft);
		exam_act_showRight = (ImageButton) view
				.findViewById(R.id.exam_act_showRight);
		exam_act_list = (ExpandableListView) view
				.findViewById(R.id.exam_act_list);
		adapter = new ExamExpandableAdapter(getActivity());

		exam_act_list.setGroupIndicator(null);
		exam_act_list.setAdapter(adapter);
		mFlipper = (ViewFlipper) view.findViewById(R.id.flipper);
		mFlipper.startFlipping();
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.sf_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.sf_up_out));
		exam_act_showLeft.setOnClickListener(this);
		exam_act_showRight.setOnClickListener(this);
		// 得到传过来的包
		mode = getArguments().getString("mode");
		// Only "homeAct" loads data; any other mode leaves the title and list empty.
		if (mode.equals("homeAct")) {
			examName = getArguments().getString("Name");
			exam_act_top_title.setText(examName);
			examId = getArguments().getString("Id");
			tag = getArguments().getString("tag");
			grade = getArguments().getString("grade");
			// The dialog is created before the network check so both branches can dismiss it.
			proDialog = UniversalMethod.createLoadingDialog(getActivity(),
					"正在加载");
			if (PublicUtil.checkNet(getActivity())) { // 有网络
				loaderExam(examId);
			} else {
				proDialog.dismiss();
				UniversalMethod.toastShow("网络异常");
			}

		}
		isFrist = true;
		// 展开一组时收起其他组
		exam_act_list
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses every other group, so expanding group 2 of 4 closes groups 0,
						// 1 and 3.
						for (int i = 0; i < listitem.size(); i++) {
							if (i != groupPosition) {
								exam_act_list.collapseGroup(i);
							}
						}

						group = groupPosition;
					}
				});

		// 设置子点击事件
		exam_act_list
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// Children of the tapped group, used for both the chosen entry and the
						// sibling lists.
						ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) listitem
								.get(groupPosition).get("Child");

						String Name = "";
						String Id = "";

						// new 一个Intent对象，并指定Action为com.examListAct
						Intent intent = new Intent("com.examListAct");
						// 向Intent中添加数据
						intent.putExtra("type", "11");
						intent.putExtra("examName",
								String.valueOf(item.get(childPosition).get(
										"ChildChapterName")));
						intent.putExtra("examId",
								String.valueOf(item.get(childPosition)
										.get("ChildId")));
						// Joins every child, including the tapped one, with a trailing comma;
						// children A and B give "A,B,".
						for (int i = 0; i < item.size(); i++) {
							Name += String.valueOf(item.get(i).get(
									"ChildChapterName"))
									+ ",";
							Id += String.valueOf(item.get(i).get("ChildId"))
									+ ",";
						}
						intent.putExtra("NextName", Name);
						intent.putExtra("NextId", Id);
						// 发送广播
						getActivity().sendBroadcast(intent);

						// Returning false leaves the list's default click handling in place.
						return false;
					}
				});

		return view;
	}

	/**
	 * 获取考试列表
	 * 
	 * @param id
	 */
	private void loaderExam(final String id) {

		new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> map) {

				return ExamListAction.getExamInfo(id);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {

				// Dismissed first, whatever the result.
				proDialog.dismiss();

				listitem = (ArrayList<HashMap<String, Object>>) msg.obj;

				// The first entry carries the status: "10006" fills the adapter and expands group
				// 0; otherwise its "msg" value is shown as a toast.
				if (listitem.get(0).get("S").equals("10006")) {
					adapter.addInfo(listitem);
					adapter.notifyDataSetChanged();
					exam_act_list.expandGroup(0);
				} else {
					ToastUtil.toastShort(getActivity(),
							listitem.get(0).get("msg") + "");
				}

			}

		}.doWork(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exam_act_showLeft:

			// The position of tag in this array is sent as "index"; tag "数学" gives 2, and a tag
			// matching none of them does nothing.
			String[] array = { "年级", "语文", "数学", "英语" };
			Bundle b = new Bundle();
			b.putString("tag", tag);
			b.putString("grade", grade);
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(tag)) {
					b.putString("type", "exam");
					b.putInt("index", i);
					((SlidingActivity) getActivity()).showCenterFragment(
							"HomAct", b);
					break;
				}
			}
			break;
		case R.id.exam_act_showRight:
			((SlidingActivity) getActivity()).showRight();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-armed here so that after returning from ExamModuleAct another child tap can open it
		// again.
		isFrist = true;
		IntentFilter intentFilter = new IntentFilter();
		// 为IntentFilter设置一个action
		intentFilter.addAction("com.examListAct");
		// 注册BroadcastReceiver
		receiver = new MyBroadcastReciver();
		// A new receiver is registered on each resume; onPause balances it.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null when onReceive has already unregistered it, which avoids unregistering twice.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			// Hides the root view whenever the fragment's menu is made invisible.
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	// 获取到广播的BroadcastReceiver
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// isFrist is cleared at once, so later broadcasts are ignored until the next resume.
			if (intent.getAction().equals("com.examListAct") && isFrist) {
				isFrist = false;
				Intent i = new Intent(context, ExamModuleAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("Name", examName);
				bundle.putString("group", group + "");// 记录父元素标识
				bundle.putString("tag", tag);
				bundle.putString("grade", grade);
				bundle.putString("NextName", intent.getStringExtra("NextName"));
				bundle.putString("NextId", intent.getStringExtra("NextId"));
				// Carries the "type" extra, which the child click sets to "11".
				bundle.putString("typeId", intent.getStringExtra("type"));
				bundle.putString("examName", intent.getStringExtra("examName"));
				bundle.putString("examId", intent.getStringExtra("examId"));
				i.putExtras(bundle);
				context.startActivity(i);

				CacheManager.getInstance().setMode("ExamModlue");
				((Activity) context).overridePendingTransition(
						R.anim.scroll_right_in, R.anim.scroll_right_out);

				// Unregisters after launching and clears the field, so onPause skips this
				// receiver.
				context.unregisterReceiver(this);
				if (receiver == this) {
					receiver = null;
				}
			}
		}

	}

}

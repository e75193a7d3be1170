/*
 * Shows a pull-to-refresh course list and opens the tapped course in CourseActivity. onCreate
 * attaches a ConvertCourseAdapter and registers the refresh listener only if the network check
 * passes. initRefresh then feeds the list a synthetic touch so a refresh starts without user
 * input. Each refresh runs MyCourseBuyAction.getExam(0) through AsyncWorkHandler, whose excute
 * result arrives in handleMessage as msg.obj. When the first entry's status is "10006" the adapter
 * rows are replaced with the result; otherwise that entry's msg is toasted.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.MyCourseBuyAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.course.CourseActivity;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.view.MyCoursePullToRefreshListView;
import com.dalsadex.primaryschool.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConvertCourseAct extends Activity implements View.OnClickListener {

	private ConvertCourseAdapter adapter;
	private ImageButton myCourse_return;
	private MyCoursePullToRefreshListView myCourse_list;
	private Context mContext;
	private ArrayList<HashMap<String, Object>> item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_course_act);
		mContext = this;
		myCourse_return = (ImageButton) findViewById(R.id.myCourse_return);

		myCourse_list = (MyCoursePullToRefreshListView) findViewById(R.id.myCourse_list);
		adapter = new ConvertCourseAdapter(mContext);
		myCourse_list.setAdapter(adapter);
		myCourse_return.setOnClickListener(this);

		// Without a network, loaderExam is never wired to the list, so pulling does not load data.
		if (PublicUtil.checkNet(this)) {
			myCourse_list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					loaderExam();
				}
			});
		} else
			ToastUtil.toastShort(this, "网络异常！");

		myCourse_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent("com.courseactivity");
				sendBroadcast(intent);
				Intent intent2 = new Intent("com.coursememberact");
				sendBroadcast(intent2);
				// The rows are re-read from the adapter, since item may still hold the last raw
				// response.
				item = adapter.getArray();
				Intent i = new Intent(ConvertCourseAct.this,
						CourseActivity.class);
				i.putExtra("CODE", 1);
				// position - 1 skips the list's header row, so tapping position 1 opens entry 0.
				// The map values are strings, and a non-numeric one throws NumberFormatException.
				i.putExtra("ITEM_CODE", Integer.parseInt((String) item.get(
						position - 1).get("ID")));// 课程流水号
				i.putExtra("CLASS_CODE", Integer.parseInt((String) item.get(
						position - 1).get("MyClassID")));
				i.putExtra("VIDEO_CODE", Integer.parseInt((String) item.get(
						position - 1).get("DCourseID")));
				startActivity(i);
				overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);
				// When the cache mode is "CourseMemberAct", this screen closes after launching, so
				// going back skips it.
				if (CacheManager.getInstance().getMode()
						.equals("CourseMemberAct"))
					finish();

			}

		});
		initRefresh();
	}

	private void initRefresh() {
		// Sets state 0 on the list and sends it an ACTION_UP at x 0, y -200, letting the list's
		// own touch handling begin a refresh.
		MotionEvent es = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, -200, 0);
		myCourse_list.setState(0);
		myCourse_list.onTouchEvent(es);
	}

	private void loaderExam() {
		new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> vaParams) {

				ArrayList<HashMap<String, Object>> lax = MyCourseBuyAction
						.getExam(0);
				return lax;
			}

			@Override
			public void handleMessage(Message msg) {
				item = (ArrayList<HashMap<String, Object>>) msg.obj;

				// Exactly 10 entries is treated as a full page, so load-finish is cleared. Any
				// other size, for example 7, marks loading finished.
				if (item.size() != 10) {
					if (!myCourse_list.isLoadFinish()) {

						myCourse_list.setLoadFinish(true);
					}
				} else if (myCourse_list.isLoadFinish()) {

					myCourse_list.setLoadFinish(false);
				}
				myCourse_list.onRefreshComplete();

				// The status is read from the first entry, so the response must not be empty. On
				// "10006" the old rows are cleared before adding, so a refresh replaces the list
				// rather than appending to it.
				if (item.get(0).get("S").equals("10006")) {
					adapter.getArray().clear();
					adapter.addInfo(item);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.toastShort(ConvertCourseAct.this, "" + item.get(0)
							.get("msg"));
				}
			}
		}.doWork(null);

	}

	@Override
	public void onClick(View v) {
		// Only the return button is handled; it closes the screen with a slide-left animation.
		switch (v.getId()) {
		case R.id.myCourse_return:
			finish();
			overridePendingTransition(R.anim.scroll_left_in,
					R.anim.scroll_left_out);
			break;

		}
	}
}

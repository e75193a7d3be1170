/*
 * Feeds a list of hot courses into a ListView, one row per course showing its name, teacher,
 * lesson count and an image started through PhotoDispose. It keeps two lists side by side, both
 * set by setData: course objects for the row text, and maps whose "Teacher" entry holds the class
 * choices for the same position. Tapping a row passes those choices to showDialog. With at most
 * one choice, showDialog opens CourseActivity directly; otherwise it shows a dialog of teacher
 * names so the user picks which class to open.
 */
package com.dalsadex.primaryschool.ui.hotcourse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.ui.course.CourseActivity;
import com.dalsadex.primaryschool.util.PhotoDispose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门选课课程列表Adapter
 */
public class MainActivityAdapter extends BaseAdapter {

	/**
	 * Course objects shown in the rows. setData may replace this with null, in which case getCount
	 * reports zero rows.
	 */
	private List<HotCourseDataInfo> mListNew = new ArrayList<HotCourseDataInfo>();
	/**
	 * Read at the same index as mListNew in getView, so it must hold at least as many entries as
	 * mListNew.
	 */
	ArrayList<HashMap<String, Object>> vArrayListNew = new ArrayList<HashMap<String, Object>>();

	private LayoutInflater mInflater;
	private Context mContext;

	public MainActivityAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListNew == null ? 0 : mListNew.size();
	}

	@Override
	public Object getItem(int position) {
		return mListNew.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HotCourseDataInfo item = mListNew.get(position);
		// A shorter vArrayListNew makes this get throw IndexOutOfBoundsException for the later
		// rows.
		final HashMap<String, Object> vHashMap = vArrayListNew.get(position);
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_main_list_item,
					null);
			holder = new ViewHolder();

			holder.textviewIcon = (ImageView) convertView
					.findViewById(R.id.imageview_mai_list_item_log);
			holder.textviewName = (TextView) convertView
					.findViewById(R.id.textview_mai_list_item_title);
			holder.textviewTeacher = (TextView) convertView
					.findViewById(R.id.textview_mai_list_item_teacher);
			holder.textviewCourseNum = (TextView) convertView
					.findViewById(R.id.textview_mai_list_item_coursenum);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.layout_mai_list_item);

			// This tag is set only when the row is first inflated, so on a recycled row it keeps
			// the position of the row that created it.
			holder.textviewIcon.setTag(position);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textviewName.setText(item.getMyClassName());
		holder.textviewTeacher.setText("主讲老师: " + item.getTeacher());
		holder.textviewCourseNum.setText("课时: " + item.getCourseNum());
		// A new PhotoDispose is created on every bind, given the getJiaoCai value and this row's
		// image view.
		new PhotoDispose(mContext, item.getJiaoCai(), holder.textviewIcon);

		// The listener is replaced on each bind, so the captured item and vHashMap always belong
		// to the position being shown.
		holder.layoutItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unchecked cast: the "Teacher" value must be a list of maps carrying the
				// "MyClassId" and "TeacherName" keys that showDialog reads.
				ArrayList<HashMap<String, Object>> vArrayListT = (ArrayList<HashMap<String, Object>>) vHashMap
						.get("Teacher");

				showDialog(vArrayListT, item.getMyClassName());

			}
		});

		return convertView;
	}

	private final class ViewHolder {

		/* 标题 */
		private TextView textviewName;
		/* 主讲老师 */
		private TextView textviewTeacher;
		/* 课程数 */
		private TextView textviewCourseNum;
		/* 图标 */
		private ImageView textviewIcon;
		/* 该Item */
		private LinearLayout layoutItem;

	}

	/*
	 * 显示老师Dialog
	 */
	public void showDialog(final ArrayList<HashMap<String, Object>> mData,
			final String MyClassName) {

		// With zero or one entry, the chooser is skipped and entry 0's MyClassId opens the class
		// straight away.
		if (mData.size() <= 1) {
			Intent intent = new Intent();
			intent.setClass(mContext, CourseActivity.class);
			intent.putExtra("classId", mData.get(0).get("MyClassId").toString());
			intent.putExtra("className", MyClassName);
			// mContext must be an Activity, because the next line casts it to call
			// overridePendingTransition.
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
		} else {

			final AlertDialog vAlertDialog = new AlertDialog.Builder(mContext)
					.create();
			// The dialog is shown first, and its window content is then replaced by the custom
			// teacher layout.
			vAlertDialog.show();

			Window window = vAlertDialog.getWindow();
			// Back cannot dismiss it, so only picking a teacher or pressing dialog_yes closes it.
			vAlertDialog.setCancelable(false);
			window.setContentView(R.layout.view_dialog_teacher);

			ListView vListView = (ListView) window
					.findViewById(R.id.view_listview);

			// Each map's "TeacherName" value fills text1 of one row, in the same order as mData.
			SimpleAdapter adapter = new SimpleAdapter(mContext, mData,
					R.layout.simple_list_item_1, new String[] { "TeacherName" },
					new int[] { R.id.text1 });
			vListView.setAdapter(adapter);
			vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// The dialog closes before navigating. Position indexes mData directly, so the
					// second teacher opens mData.get(1)'s class.
					vAlertDialog.cancel();

					Intent intent = new Intent();
					intent.setClass(mContext, CourseActivity.class);
					intent.putExtra("classId",
							mData.get(position).get("MyClassId").toString());
					intent.putExtra("className", MyClassName);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_up_in, R.anim.push_up_out);

				}
			});

			// dialog_yes only closes the dialog and opens nothing.
			window.findViewById(R.id.dialog_yes).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							vAlertDialog.cancel();
						}
					});
		}

	}

	/**
	 * Both lists are replaced by reference and the view refreshed. The lists must line up by
	 * position, because getView pairs them by index.
	 */
	public void setData(List<HotCourseDataInfo> list,
			ArrayList<HashMap<String, Object>> vArrayList) {
		vArrayListNew = vArrayList;

		mListNew = list;
		notifyDataSetChanged();
	}
}

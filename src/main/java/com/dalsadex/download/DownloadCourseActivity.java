/*
 * Shows the lessons of a course as an expandable list and starts downloads from it. The activity
 * keeps the course data in a static list, which viewId and onResume copy into the inner adapter
 * before attaching it. The adapter turns the first course's ChapterList into groups and each
 * chapter's DetailList into child rows. Each child row looks up its lesson in Dao's download
 * records to label its button. A click on that button checks storage, records a new download
 * through Dao and starts a service with the lesson's url, while the title buttons close the
 * activity or open DownloadActivity.
 */
package com.dalsadex.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.download.service.DownloadMovieItem;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.ConectURL;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: DownloadCourseActivity
 * @Description: 可折叠列表视图 可以显示某个课程的所有课时
 * 
 */
public class DownloadCourseActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static, so it is shared by every instance and outlives this activity; setMyVideoList
	 * replaces it and each onResume re-reads it into the adapter. Each map is a course whose
	 * ChapterList key holds its chapters.
	 */
	private static ArrayList<HashMap<String, Object>> courseList = new ArrayList<HashMap<String, Object>>();
	private Button button_back, button_down;

	// 可以扩展的 ListView
	private ExpandableListView course_download_list;

	/**
	 * Created in viewId during onCreate; onResume reuses it and only creates one if it is still
	 * null.
	 */
	private ExapandableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_download);
		setmContext(this);
		initView();
		viewId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so on first start the data is loaded twice; calling
		// cleanArray before addInfo keeps the adapter from holding the course entries twice.
		if (adapter == null) {
			adapter = new ExapandableAdapter(this);
		}
		courseList = getMyVideoList();
		adapter.cleanArray();
		adapter.addInfo(courseList); // 添加了数据
		course_download_list.setAdapter(adapter);

		// Expanding group 0 is skipped when no course is loaded.
		if (courseList.size() != 0) {
			course_download_list.expandGroup(0);
		}
	}

	private void viewId() {
		button_back = (Button) findViewById(R.id.button_title_back);
		button_down = (Button) findViewById(R.id.button_title_down);

		course_download_list = (ExpandableListView) findViewById(R.id.course_download_list);
		// Row descendants such as the download buttons get focus first; the list takes focus only
		// when none of them want it.
		course_download_list
				.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		// Removes the default expand arrow; getGroupView sets list_open or list_close on its own
		// icon instead.
		course_download_list.setGroupIndicator(null);
		adapter = new ExapandableAdapter(this);
		courseList = getMyVideoList();
		adapter.cleanArray();
		adapter.addInfo(courseList); // 添加了数据
		course_download_list.setAdapter(adapter);

		if (courseList.size() != 0) {
			course_download_list.expandGroup(0);
		}

		course_download_list
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses each index below courseList.size() other than the group just
						// expanded.
						for (int i = 0; i < courseList.size(); i++) {
							if (i != groupPosition) {
								course_download_list.collapseGroup(i);
							}
						}
					}
				});

		course_download_list
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Returning false leaves child clicks unhandled here; downloads start from
						// the row button instead.
						return false;
					}
				});

		button_down.setOnClickListener(this);
		button_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.button_title_back:
			this.finish();
			// Called right after finish so closing uses the slide animation instead of the default
			// transition.
			this.overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
			break;
		case R.id.button_title_down:
			intent = new Intent(this, DownloadActivity.class);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the static list itself, so changes made through the returned list show up on the
	 * next onResume.
	 */
	public static ArrayList<HashMap<String, Object>> getMyVideoList() {
		return courseList;
	}

	public static void setMyVideoList(
			ArrayList<HashMap<String, Object>> myVideoList1) {
		courseList = myVideoList1;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event, not on auto-repeats while the key is held; false is
		// returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
		return false;
	}

	/***************************************************************************
	 * 
	 * 
	 * @Title: ExapandableAdapter
	 * @Description: 适配器
	 ***************************************************************************
	 */
	class ExapandableAdapter extends BaseExpandableListAdapter {

		private LayoutInflater mInflater = null;
		private Context context;
		/**
		 * courses receives the course maps through addInfo, and only index 0 is read.
		 * getGroupCount reassigns chapters to that course's ChapterList, and getChildrenCount
		 * reassigns details to one chapter's DetailList.
		 */
		private ArrayList<HashMap<String, Object>> courses = new ArrayList<HashMap<String, Object>>();
		private ArrayList<HashMap<String, Object>> details = new ArrayList<HashMap<String, Object>>();
		private ArrayList<HashMap<String, Object>> chapters = new ArrayList<HashMap<String, Object>>();

		int index = -1;

		public ExapandableAdapter(Context mContext) {
			this.context = mContext;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public ArrayList<HashMap<String, Object>> cleanArray() {
			courses.clear();
			return courses;
		}

		public void addInfo(ArrayList<HashMap<String, Object>> listitem) {
			courses.addAll(listitem);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Groups and children are identified by position alone; hasStableIds returns false, so
			// these ids are not relied on across data changes.
			return childPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		// 显示某个组下的某个子项的视图
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row is inflated and its views cached in a ViewHolder tag; a recycled row
			// reuses the cached views.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater
						.inflate(
								R.layout.activity_course_download_child_list_item,
								null);

				holder.textview_child_title = (TextView) convertView
						.findViewById(R.id.download_child_list_item_textview_title);
				holder.button_child_down = (Button) convertView
						.findViewById(R.id.download_child_list_item_button_dow);
				holder.layout_child = (LinearLayout) convertView
						.findViewById(R.id.page_list_item_child_ly);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Padding and text style are applied on every bind, whether the row is new or
			// recycled.
			holder.layout_child.setPadding(0, 15, 0, 15);

			holder.textview_child_title.setTextSize(13);
			holder.textview_child_title.setTextColor(0xff7c7373);

			// details is whichever DetailList getChildrenCount loaded last, so the row is filled
			// only when the position lies inside it; otherwise the title and button keep their
			// earlier content.
			if (childPosition < details.size()) {

				holder.textview_child_title.setText((String) details
						.get(childPosition).get("DCourseName"));

				holder.textview_child_title.setGravity(43);

				ArrayList<HashMap<String, Object>> downloadList = Dao
						.getDownloadList();

				// With no download records, the button keeps the text and style it already had.
				if (downloadList.size() != 0) {

					// Records are scanned in order. A record for another lesson sets the green
					// download-now style. A matching record with down_code 1, 2 or 3 sets
					// downloading, completed or failed and ends the scan. A matching record with
					// any other code changes nothing and the scan goes on. For [other, match with
					// 2] the button ends as completed.
					for (int i = 0; i < downloadList.size(); i++) {

						// String.valueOf turns a null or non-string down_code into text for the
						// comparisons below.
						String down_code = String.valueOf(downloadList.get(i)
								.get("down_code"));

						// DCourseID goes through String.valueOf, so it is compared as text with
						// the record's video_Id.
						if (downloadList.get(i).get("video_Id")
								.equals(String.valueOf(details.get(childPosition)
										.get("DCourseID")))) {

							if (down_code.equals("1")) {

								holder.button_child_down.setText("正在下载");
								holder.button_child_down.setTextColor(0xffff9933);
								holder.button_child_down.setBackgroundResource(0);
								break;

							} else if (down_code.equals("2")) {

								holder.button_child_down.setText("下载完成");
								holder.button_child_down.setBackgroundColor(0);
								holder.button_child_down.setTextColor(0xffaad991);
								break;
							} else if (down_code.equals("3")) {

								holder.button_child_down.setText("下载失败");
								holder.button_child_down.setTextColor(0xffcd251f);
								holder.button_child_down
										.setBackgroundResource(R.drawable.btn_green_sel);
								break;
							}

						} else {
							holder.button_child_down.setTextColor(0xffffffff);
							holder.button_child_down.setText("立即下载");
							holder.button_child_down
									.setBackgroundResource(R.drawable.btn_green_sel);
						}
					}
				}
			}

			// 下载事件
			holder.button_child_down.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((Button) v).getText().toString();
					// Values are read at click time from chapters and details as they are then,
					// using the positions captured when this row was bound.
					String className = (String) chapters.get(
							groupPosition).get("GroupName");
					String videoUrl = (String) details
							.get(childPosition).get("LookUrl");
					String videoId = String.valueOf(details.get(childPosition)
							.get("DCourseID"));
					String videoName = (String) details
							.get(childPosition).get("DCourseName");
					String OverTime = (String) details
							.get(childPosition).get("OverTime");

					// Proceeds only when the external storage state string ends with
					// MEDIA_MOUNTED; otherwise a toast reports the card is missing.
					if (Environment.getExternalStorageState().endsWith(
							Environment.MEDIA_MOUNTED)) {

						// A value under 50 from getAvailableMemory stops the download with a toast
						// asking to free space.
						int ave = UniversalMethod.getAvailableMemory(DownloadCourseActivity.this).intValue();
						if(ave<50){
							
							UniversalMethod.toastShow("SD卡内存不足，请清理手机内存！");
						}else{
							

						// Existing records for this url mean no new record is written and no
						// service is started; the button is only restyled.
						ArrayList<HashMap<String, Object>> downloadList = Dao
								.setUrlgetDownloadList(videoUrl);

						if (downloadList.size() == 0) {

							String filePath = ConectURL.DownloadPath;

							// The record is written first, and the service starts only if the
							// insert reports success. A failed insert leaves nothing running and
							// shows a retry toast.
							Boolean bl = Dao.InsertDownloadCourse(
									DownloadCourseActivity.this, v, className,
									"0", videoName, videoId, videoUrl, "0",
									filePath, "1", OverTime);

							if (bl) {
								// The service receives servicetype 99 and, under downloadurl, a
								// DownloadMovieItem carrying the url, the lesson name and state 4.
								Intent i = getServerIntent();
								DownloadMovieItem downloadItem = new DownloadMovieItem();
								downloadItem.setDownloadUrl(videoUrl);
								downloadItem.setMovieName(videoName);
								downloadItem
										.setDownloadState(4);
								i.putExtra("servicetype",
										99);
								i.putExtra("downloadurl", downloadItem);
								startService(i);
								((Button) v).setBackgroundResource(0);
								((Button) v).setTextColor(0xffff9933);
							} else {
								UniversalMethod.toastShow("创建下载任务失败,请重试");
							}

						} else {

							((Button) v).setBackgroundResource(0);
							((Button) v).setTextColor(0xffff9933);

						}
					 }
				} else {
						UniversalMethod.toastShow("SD卡不存在,下载失败!");
					}

				}
			});

			return convertView;
		}

		public int getChildrenCount(int groupPosition) {

			// Besides returning the count, this switches details to the given chapter's
			// DetailList. getChildView and the click handler read details, so they depend on this
			// having been called for the same group first.
			details = (ArrayList<HashMap<String, Object>>) chapters.get(
					groupPosition).get("DetailList");
			return details.size();
		}

		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		public int getGroupCount() {
			if (courses.size() > 0) {
				// Only the first course is shown, and its ChapterList becomes the groups. With no
				// courses, chapters keeps its previous value.
				chapters = (ArrayList<HashMap<String, Object>>) courses.get(0)
						.get("ChapterList");
			}
			return chapters.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.activity_page_group_list_item, null);

				holder.textview_group_title = (TextView) convertView
						.findViewById(R.id.page_list_item_group_textview_title);
				holder.imageview_group_icon = (ImageView) convertView
						.findViewById(R.id.page_list_item_group_textview_icon);
				holder.layout_group = (LinearLayout) convertView
						.findViewById(R.id.page_list_item_group_ly);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.layout_group.setPadding(0, 15, 0, 15);
			holder.textview_group_title.setText((String) chapters.get(
					groupPosition).get("GroupName"));
			holder.layout_group.setBackgroundColor(0xffffffff);
			holder.textview_group_title.setTextSize(16);

			// The icon follows the expanded state and stands in for the group indicator removed in
			// viewId.
			if (isExpanded) {
				holder.imageview_group_icon
						.setBackgroundResource(R.drawable.list_open);
			} else {
				holder.imageview_group_icon
						.setBackgroundResource(R.drawable.list_close);
			}

			return convertView;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Serves both row types; group rows fill the group fields and child rows fill the child
		 * fields.
		 */
		private class ViewHolder {
			private LinearLayout layout_child, layout_group;
			private TextView textview_group_title, textview_child_title;
			private ImageView imageview_group_icon;
			private Button button_child_down;
		}

	}

}

/*
 * Feeds an expandable list of chapters and their lessons: the first entry of item holds a
 * ChapterList whose entries become groups, and each group's DetailList supplies its children.
 * getGroupCount caches that ChapterList in item3, and getChildrenCount and getChildView cache the
 * current group's DetailList in item2, so groups must be counted before children are read. Each
 * lesson row shows its name and a highlight when it is the selected child. It also shows a lock
 * icon chosen from login state, free-listen flags, the charge-course list, VIP days and purchase
 * state, and later checks override earlier ones.
 */
package com.dalsadex.primaryschool.ui.coursepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CoursePageAdapter extends BaseExpandableListAdapter {

	private Context mContext;

	private LayoutInflater mInflater = null;
	/**
	 * Course data held by reference; only its first entry is ever read, for its ChapterList.
	 */
	private ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
	/**
	 * Children of whichever group was looked up last; overwritten by every getChildrenCount and
	 * getChildView call.
	 */
	private ArrayList<HashMap<String, Object>> item2 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Chapter list taken from item by getGroupCount; it starts empty and keeps its last value
	 * while item is empty.
	 */
	private ArrayList<HashMap<String, Object>> item3 = new ArrayList<HashMap<String, Object>>();
	/**
	 * A free-listen lesson is unlocked only if an entry here matches both its DCourseName and its
	 * LookUrl.
	 */
	private ArrayList<HashMap<String, Object>> filtrateChargeCourseArrayList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Both default to 0, so the first child of the first group is highlighted until
	 * setSelectedPosition is called.
	 */
	public int SelectedGroupPoPosition = 0;
	public int SelectedChildPosition = 0;

	public CoursePageAdapter(Context context,ArrayList<HashMap<String, Object>> item,ArrayList<HashMap<String, Object>> filtrateChargeCourseArrayList) {
		mContext = context;
		this.item = item;
		this.filtrateChargeCourseArrayList=filtrateChargeCourseArrayList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int SelectedGroupPoPosition,int SelectedChildPosition){
		this.SelectedChildPosition=SelectedChildPosition;
		this.SelectedGroupPoPosition=SelectedGroupPoPosition;
	}

	/**
	 * Empties the list given to the constructor, which the caller shares, and returns that same
	 * list.
	 */
	public ArrayList<HashMap<String, Object>> cleanArray(){
		item.clear();
		return item;

	}
	public LayoutInflater getmInflater() {
		return mInflater;
	}
	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}
	/**
	 * Appends rather than replaces; since only entry 0 is read, data added behind an existing
	 * first entry does not change the chapters shown.
	 */
	public void addInfo(ArrayList<HashMap<String, Object>> listitem) {
		item.addAll(listitem);
	}
	/**
	 * Returns the index itself, not the lesson map.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// 取当前分组的课程列表
		item2 = (ArrayList<HashMap<String, Object>>) item3.get(groupPosition).get("DetailList");
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_page_child_list_item, null);
			viewHolder.textview_child_title = (TextView) convertView.findViewById(R.id.page_list_item_child_textview_title);
			viewHolder.imageview_child_lock = (ImageView) convertView.findViewById(R.id.page_list_item_child_imageview_lock);
			viewHolder.layout_child = (LinearLayout) convertView.findViewById(R.id.page_list_item_child_ly);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.layout_child.setPadding(0, 15, 0, 15);
		viewHolder.textview_child_title.setTextSize(13);
		if(childPosition==SelectedChildPosition&&SelectedGroupPoPosition==groupPosition){
			viewHolder.textview_child_title.setTextColor(0xff559f36);//选中后的颜色
		}else{
			viewHolder.textview_child_title.setTextColor(0xff7c7373);//没选中的颜色
		}
		// 判读是否有读取权限（免费）

		//判定是否已经登录
		if(CacheManager.getInstance().getUserInfo()==null){
			viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock_on);//没有权限
		}else{
			viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock);//有权限
		}

		// The login-based icon above is only a default that the free-listen, IsChange, VIP and
		// purchase checks below may overwrite, and the last one wins. Example: a logged-out user
		// with FreelistenTF 0 and IsChange 1 ends with the unlocked icon.
		int FreelistenTF =0;
		// A field whose text is "null" counts as 0; any other text must parse as an integer.
		if (!item2.get(childPosition).get("FreelistenTF").toString().equals("null") ) {
			FreelistenTF = Integer.valueOf(item2.get(childPosition).get("FreelistenTF").toString());
		}
		// With free listening on, the icon changes only on a matching charge-course entry; with no
		// match the login-based icon stays.
		if (FreelistenTF > 0) {
			for (int i = 0; i < filtrateChargeCourseArrayList.size(); i++) {
				String theDCourseName = item2.get(childPosition).get("DCourseName").toString();
				String freeDCourseName = filtrateChargeCourseArrayList.get(i).get("DCourseName").toString();
				String theLookUrl = item2.get(childPosition).get("LookUrl").toString();
				String freeLookUrl = filtrateChargeCourseArrayList.get(i).get("LookUrl").toString();
				if (theDCourseName.equals(freeDCourseName) && theLookUrl.equals(freeLookUrl)) {
					viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock);
				}
			}
		}else{	// 判读是否有读取时间
			int  IsChange=0;
			if (!item2.get(childPosition).get("IsChange").toString().equals("null") ) {
				IsChange = Integer.valueOf(item2.get(childPosition).get("IsChange").toString());
			}
			if (IsChange > 0) {
				viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock);
			}else{
				viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock_on);
			}

		}
		//判断用户是否是vip和已经购买了此课程
		if(CacheManager.getInstance().getUserInfo()!=null){
			// A positive VipOverDay unlocks every lesson; other users fall through to IsBuy, which
			// can unlock but never relock.
			if(CacheManager.getInstance().getUserInfo().getVipOverDay()>0){
				viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock);
			}else{
				// 判读是否购买过此课程
				if(item2.get(childPosition).get("IsBuy").toString().equals("1")){
					viewHolder.imageview_child_lock.setBackgroundResource(R.drawable.video_lock);
				}
			}
		}

		viewHolder.textview_child_title.setText((String) (item2.get(childPosition).get("DCourseName")));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		item2 = (ArrayList<HashMap<String, Object>>) item3.get(groupPosition).get("DetailList");
		return item2.size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}
	@Override
	public int getGroupCount() {
		// Only the first entry is consulted; with an empty item the previously cached chapter list
		// is counted.
		if (item.size() > 0) {
			item3 = (ArrayList<HashMap<String, Object>>) item.get(0).get("ChapterList");
		}
		return item3.size();
	}
	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_page_group_list_item, null);
			viewHolder.textview_group_title = (TextView) convertView.findViewById(R.id.page_list_item_group_textview_title);
			viewHolder.imageview_group_icon = (ImageView) convertView.findViewById(R.id.page_list_item_group_textview_icon);
			viewHolder.layout_group = (LinearLayout) convertView.findViewById(R.id.page_list_item_group_ly);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.layout_group.setPadding(0, 15, 0, 15);
		viewHolder.textview_group_title.setText((String) (item3.get(groupPosition).get("GroupName")));
		viewHolder.layout_group.setBackgroundColor(0xffffffff);
		viewHolder.textview_group_title.setTextSize(16);
		if (isExpanded) {
			viewHolder.imageview_group_icon.setBackgroundResource(R.drawable.list_open);
		} else {
			viewHolder.imageview_group_icon.setBackgroundResource(R.drawable.list_close);
		}
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shared by group and child rows; each layout fills only its own three fields and leaves the
	 * rest null.
	 */
	private class ViewHolder {
		private TextView textview_child_title;
		private ImageView imageview_child_lock;
		private ImageView imageview_group_icon;
		private TextView textview_group_title;
		private LinearLayout layout_group;
		private LinearLayout layout_child;
	}
}

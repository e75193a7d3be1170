/*
 * Expandable chapter list for exams. Each group map supplies ChapterName, Id and a "Child" list
 * whose maps carry ChildChapterName. addInfo swaps in a new group list. Groups are labelled with
 * 1-based numbers and children with "group-child". Tapping a group's unit label sends a broadcast
 * with action "com.examListAct", carrying that chapter plus comma-joined names and ids of all
 * chapters. item2 is scratch space that getChildrenCount fills.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamExpandableAdapter extends BaseExpandableListAdapter{
	private LayoutInflater mInflater = null;
	private ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> item2 = new ArrayList<HashMap<String, Object>>();
	private Context context;
	public ExamExpandableAdapter(Context context) {
			this.mInflater= LayoutInflater.from(context);
			this.context = context;
			
		}

/**
 * clear() empties the previously assigned list object itself, because the adapter keeps the
 * caller's reference rather than a copy. The new array is then held by reference too.
 */
public void addInfo(ArrayList<HashMap<String, Object>> arry) {
        this.item.clear();
		this.item2.clear();
		this.item=arry;
	}
	
	
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView != null) {
			view = convertView;

		} else {
			view = mInflater.inflate(R.layout.exam_expandable_child, null);
		}

		// Nothing is cached through setTag, so the child views are looked up again on every bind.
		ViewHolder holder = new ViewHolder();
		holder.expandable_child_num = (TextView) view.findViewById(R.id.expandable_child_num);
		holder.expandable_child_title = (TextView) view.findViewById(R.id.expandable_child_title);
		int num=childPosition+1;

		// For example, group 1 and child 2 give the label "2-3".
		holder.expandable_child_num.setText(groupPosition + 1 +"-"+num);
		// Children are read from this view's own group, not from the last group counted
		ArrayList<HashMap<String, Object>> children = (ArrayList<HashMap<String, Object>>) item.get(groupPosition).get("Child");
		holder.expandable_child_title.setText(children.get(childPosition).get("ChildChapterName")+"");
		return view;
		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(item.size()>0){
			item2 = (ArrayList<HashMap<String, Object>>) item.get(groupPosition).get("Child");
		}
		  return item2.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groupPosition;
	}

	@Override
	public int getGroupCount() {

		return item.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView != null) {
			view = convertView;
		} else {
			view = mInflater.inflate(R.layout.exam_expandable_group, null);
		}

		ViewHolder holder = new ViewHolder();
		holder.expandable_group_title = (TextView) view.findViewById(R.id.expandable_group_title);
		holder.expandable_group_num = (TextView) view.findViewById(R.id.expandable_group_num);
		holder.expanble_group_title_unit = (TextView) view.findViewById(R.id.expanble_group_title_unit);
		
		holder.expandable_group_num.setText(groupPosition + 1 +"");
		holder.expandable_group_title.setText(item.get(groupPosition).get("ChapterName")+"");
		// The listener is replaced on every bind, so a recycled view always reports the group it
		// currently shows.
		holder.expanble_group_title_unit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String Name="";
				String Id="";
				Intent intent = new Intent("com.examListAct");
				// type and position travel as strings; position is the 0-based group index.
				intent.putExtra("type", "12");
				intent.putExtra("position", groupPosition+"");
				intent.putExtra("examName", item.get(groupPosition).get("ChapterName")+"");
				intent.putExtra("examId", item.get(groupPosition).get("Id")+"");
				// Each entry is prefixed with a comma, so chapters A and B give ",A,B" and the ids
				// follow the same order.
				for (int i = 0; i < item.size(); i++) {
					Name += ","+item.get(i).get("ChapterName");
					Id +=  ","+item.get(i).get("Id");
				}
				intent.putExtra("NextName", Name);
				intent.putExtra("NextId", Id);				
				context.sendBroadcast(intent);
			}
		});		
		return view;
	}

	@Override
	public boolean hasStableIds() {

		// Ids are just positions, so they are not stable when addInfo swaps the data.
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	private class ViewHolder {	
		TextView expandable_group_title;
		TextView expandable_group_num;
		TextView expandable_child_num;
		TextView expandable_child_title;
		TextView expanble_group_title_unit;
	}

}

/*
 * Feeds an expandable list of courses from a list of maps, one map per group, each carrying its
 * child course maps under the "List" key. Group rows show a two-line title, an expiry line built
 * as HTML, and an arrow that reflects expansion. Child rows show the class name, the teacher names
 * joined, the lesson count, and an image. The image is decoded from a cached file on external
 * storage when that file exists; otherwise the URL is handed to PhotoDispose and ImageLoaders. The
 * field item2 is shared scratch state: both getChildrenCount and getChildView point it at the
 * child list of whichever group they last read.
 */
package com.dalsadex.primaryschool.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.util.FileUtil;
import com.dalsadex.primaryschool.util.ImageLoaders;
import com.dalsadex.primaryschool.util.PhotoDispose;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyCourseAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Holds the caller's own list object, not a copy, so cleanArray and addInfo change the
	 * caller's list as well.
	 */
	private ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> item2 = new ArrayList<HashMap<String,Object>>();
	
	/**
	 * Group and child rows share this holder type. Each row fills only its own fields, the child
	 * ones or the group ones, and leaves the rest null.
	 */
	private class ViewHolder{
		public TextView vTextViewChil1;
		public TextView vTextViewChil2;
		public TextView vTextViewChil3;
		public ImageView vImageViewWire;
		public ImageView vImageView;
		
		public TextView vTextViewGroup1;
		public TextView vTextViewGroup2;
	}

	public MyCourseAdapter(Context context, ArrayList<HashMap<String, Object>> items){
		mContext = context;
		item = items;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * item2 is clear()ed rather than reassigned, so the child list it points at is emptied in
	 * place, including the "List" inside a group map. The empty list returned is the same object
	 * the constructor received.
	 */
	public ArrayList<HashMap<String, Object>> cleanArray(){
		item2.clear();
		item.clear();
		return item;
	}
	
	public void addInfo(ArrayList<HashMap<String, Object>> listitem, int type) {
		item.addAll(listitem);
	}
	
	/**
	 * Returns the index itself rather than the child map. getChildId and the group methods do the
	 * same.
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
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.child_item, null);
			holder.vTextViewChil1 = (TextView) convertView.findViewById(R.id.child_item_textView1);
			holder.vTextViewChil2 = (TextView) convertView.findViewById(R.id.child_item_textView2);
			holder.vTextViewChil3 = (TextView) convertView.findViewById(R.id.child_item_textView3);
			holder.vImageViewWire = (ImageView) convertView.findViewById(R.id.imageView_wire);
			holder.vImageView = (ImageView) convertView.findViewById(R.id.child_item_imageView);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// children of the group being drawn, not of the group counted last
		item2 = (ArrayList<HashMap<String, Object>>) item.get(groupPosition).get("List");
		
		// Text is set only for a position that exists in the group's child list.
		if (childPosition < item2.size()) {
			holder.vTextViewChil1.setText((String)item2.get(childPosition).get("MyClassName"));
		
			ArrayList<HashMap<String, Object>> vArrayList = new ArrayList<HashMap<String,Object>>();
			vArrayList = (ArrayList<HashMap<String, Object>>) item2.get(childPosition).get("Teacher");
			// Names are joined with a trailing space each, so teachers "A" and "B" give "A B ".
			String teacherName = "";
			for(int i=0; i< vArrayList.size(); i++){
				teacherName += vArrayList.get(i).get("TeacherName").toString() + " ";
			}

			holder.vTextViewChil2.setText("主讲老师: " + teacherName);
			holder.vTextViewChil3.setText("课时: " + (String)item2.get(childPosition).get("CourseNum"));
		}
		
		// The connector image shows only on the first child row of each group.
		if (childPosition == 0) {
			holder.vImageViewWire.setVisibility(View.VISIBLE);
		} else {
			holder.vImageViewWire.setVisibility(View.GONE);
		}
		// The cache path is the external storage root + "/233PrimarySchool/images/" +
		// FileUtil.urlToFileName of the "JiaoCai" URL. If that file is absent, a PhotoDispose is
		// built for this row's image view. The URL is also posted as a Message obj to the handler
		// of a new ImageLoaders.
		if (FileUtil.hasSDCard()) {
			String vImgUrl = Environment.getExternalStorageDirectory().getPath() +"/233PrimarySchool/images/"
					+ FileUtil.urlToFileName(item2.get(childPosition).get("JiaoCai").toString());
			File vFile = new File(vImgUrl);
			if (!vFile.exists()) {
				PhotoDispose vDispose = new PhotoDispose(mContext,item2.get(childPosition).get("JiaoCai").toString(),holder.vImageView);
				ImageLoaders u = new ImageLoaders(mContext);
				Message vMsg1 = new Message();
				vMsg1.obj = item2.get(childPosition).get("JiaoCai").toString();
				u.handler.sendMessage(vMsg1);
			}else{
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(
							Environment
									.getExternalStorageDirectory().getPath() + "/233PrimarySchool/images/"
									+ FileUtil.urlToFileName(item2.get(childPosition).get("JiaoCai").toString())
							);
	
					// decodeStream returns null for undecodable data, and setImageBitmap(null)
					// then clears the image.
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					holder.vImageView.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the stream whether decoding succeeded or the
					// file vanished after the exists check.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} 
			}
			
		}else{
			// Without external storage nothing is cached, so only a PhotoDispose is created for
			// the URL and view.
			new PhotoDispose(
					mContext,
					item2.get(childPosition).get("JiaoCai")
							.toString(), holder.vImageView);
		}
		return convertView;
	}

	/**
	 * Besides counting, this reassigns item2. The group's "List" must be present, or size() throws
	 * a NullPointerException.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		String b = (String) item.get(groupPosition).get("MyClassId");
		item2 = (ArrayList<HashMap<String, Object>>) item.get(groupPosition).get("List");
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.group_item, null);
			holder.vImageView = (ImageView) convertView.findViewById(R.id.myCourseAdp_imageView);
			holder.vTextViewGroup1 = (TextView) convertView.findViewById(R.id.myCourseAdp_textView);
			holder.vTextViewGroup2 = (TextView) convertView.findViewById(R.id.myCourseAdp_textView_time);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The title is fixed at two lines, so rows keep the same height whatever the name length.
		holder.vTextViewGroup1.setLines(2);
		if(isExpanded){
			holder.vImageView.setBackgroundResource(R.drawable.arrows_up);
		}else{
			holder.vImageView.setBackgroundResource(R.drawable.arrows_down);
		}
		
		StringBuilder sb = new StringBuilder();
		// "Day" is parsed from its string form; a non-numeric value throws NumberFormatException.
		// Above zero shows the "OverDate" expiry text, while zero or below shows the expired
		// label.
		if(Integer.valueOf(item.get(groupPosition).get("Day").toString())>0){
			sb.append("<font color=\"-10771423\">有效期至："+(String)item.get(groupPosition).get("OverDate")+"</font>");
		}else{
			sb.append("<font color=\"-3332833\">已过期</font>");
		}
		holder.vTextViewGroup2.setText(Html.fromHtml(sb.toString()));
		holder.vTextViewGroup1.setText((String)item.get(groupPosition).get("MyClassName"));
		
		String b = (String) item.get(groupPosition).get("MyClassId");
		ArrayList<HashMap<String, Object>> vArrayList = (ArrayList<HashMap<String, Object>>) item.get(groupPosition).get("List");
		// INVISIBLE rather than GONE hides the arrow for a childless group while keeping its
		// space, so titles stay aligned.
		if(vArrayList.size() == 0){
			holder.vImageView.setVisibility(View.INVISIBLE);
		}else{
			holder.vImageView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Ids are plain positions, so they cannot stay stable when the data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

/*
 * Binds a list of comment records, each a map read by the keys AddDate, NickName, Content and
 * HeadPic, to rows of a list view. getView inflates a row once per new view, caches its child
 * views in a ViewHolder kept as the row's tag, then fills the text fields and passes the
 * head-picture value to PhotoDispose. All reads go through the one shared list, which addInfo
 * swaps out.
 */
package com.dalsadex.primaryschool.ui.coursepage.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.util.PhotoDispose;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	
	/**
	 * Held by reference, so getCount, getItem and getView all read whatever list was last
	 * assigned.
	 */
	ArrayList<HashMap<String, Object>> vArrayList = new ArrayList<HashMap<String, Object>>();	
	
	public CommentAdapter(Context context,	ArrayList<HashMap<String, Object>> vArrayList){  
		this.vArrayList = vArrayList;
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	
	/**添加数据 */
	public void addInfo(ArrayList<HashMap<String, Object>> listitem) {
		// Replaces the whole list reference rather than appending to it.
		this.vArrayList = listitem;
	}
	
	@Override
	public int getCount() {
		return vArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return vArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order, not the record.
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HashMap<String, Object> item = vArrayList.get(position);
		ViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; otherwise the holder comes
		// back from the tag.
		if (convertView == null) {		
			convertView = mInflater.inflate(
					R.layout.activity_comment_list_item, null);
			holder = new ViewHolder();
			holder.textviewHeadPic  		= (ImageView) convertView.findViewById(R.id.comment_list_item_image_headpic);
			holder.textviewUserName  		= (TextView)  convertView.findViewById(R.id.comment_list_item_textview_user);
			holder.textviewTime 		= (TextView)  convertView.findViewById(R.id.comment_list_item_textview_time);
			holder.textviewComment 			= (TextView)  convertView.findViewById(R.id.comment_list_item_textview_comment);
			holder.buttonCommentReply   = (Button)    convertView.findViewById(R.id.comment_list_item_button_reply);
			
			// Set only on first inflation, so a recycled row keeps the position it was created
			// for.
			holder.textviewHeadPic.setTag(Integer.valueOf(position));
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		
		// Each key must be present with a non-null value, since toString is called on it directly.
		holder.textviewTime.setText(item.get("AddDate").toString()+" 评论");
		holder.textviewUserName.setText(item.get("NickName").toString());
		holder.textviewComment.setText(item.get("Content").toString());
		
		// Rebound on every call, so a recycled row gets the current item's picture.
		new PhotoDispose(mContext, item.get("HeadPic").toString(),holder.textviewHeadPic);
		
		return convertView;
	}
	
	
	class ViewHolder {
		ImageView  textviewHeadPic;
		TextView  textviewUserName;
		TextView  textviewTime;
		TextView  textviewComment;
		Button buttonCommentReply;
	}

}

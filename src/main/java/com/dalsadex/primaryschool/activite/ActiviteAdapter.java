/*
 * Shows a list of course rows, each a map holding MyClassName and MyClassId, as list items that
 * display the name. Tapping a row opens ActiviteActivity2 with that row's id as the "classId"
 * extra and a slide animation. Items use the ViewHolder pattern, so recycled views skip the
 * findViewById lookups.
 */
package com.dalsadex.primaryschool.activite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 *激活动移动端12adapter
 */
public class ActiviteAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<HashMap<String, Object>> vArrayList =  new ArrayList<HashMap<String,Object>>();
	
	private LayoutInflater mInflater;

	public ActiviteAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
		// The list is kept by reference, not copied. The context must be an Activity, because
		// clicks cast it to one for the transition animation.
		vArrayList = list;
		mContext = context;
		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Item ids are simply positions.
		return position;
		}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HashMap<String, Object> item = vArrayList.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_activite_list_item,null);
			holder = new ViewHolder();
			/** 得到各个控件的对象 */
			holder.textviewName = (TextView) convertView.findViewById(R.id.activiteAdp_textview_course_name);
			holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layout_item);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// Both keys must be present with non-null values, since toString is called on them.
		holder.textviewName.setText(item.get("MyClassName").toString());
		// The listener is set on every bind, not only on inflation, so a recycled row opens the
		// course it currently shows.
		holder.layoutItem.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent vIntent = new Intent();
				vIntent.setClass(mContext, ActiviteActivity2.class);
				vIntent.putExtra("classId", item.get("MyClassId").toString());
				mContext.startActivity(vIntent);
				((Activity) mContext).overridePendingTransition(R.anim.scroll_right_in,R.anim.scroll_right_out);
			}
			
		});

		return convertView;
	}

	/** 存放控件 */
	private final class ViewHolder {
		private TextView textviewName;
		private LinearLayout layoutItem;
	} 
	
}

/*
 * Binds the owner's message list to rows, reusing views through a holder kept in each view's tag.
 * Each row splits the message text into title and date, formats the add time, shows a checkbox in
 * edit mode and loads the icon through a disk cache. Each bind attaches a new click handler for
 * that position.
 */
package com.synono.primary.module.course.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.util.DateFormatter;
import com.synono.primary.module.course.model.ColumnMessage;
import com.ruking.library.handler.ImageLoader;

class MessageListAdapter extends BaseAdapter {
	final C11_MessageDetails owner;

	MessageListAdapter(C11_MessageDetails owner) {
		this.owner=owner;
	}

	@Override
	public int getCount() {
		return owner.messages.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return owner.messages.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItemHolder holder;
		// A null convertView means no row to recycle, so a new one is inflated and its holder
		// stored in the tag.
		if (null == convertView) {
			convertView = owner.context
					.getLayoutInflater()
					.inflate(R.layout.item_sc_message_list, null);
			holder = new MessageItemHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageItemHolder) convertView.getTag();
		}

		ColumnMessage item = owner.messages.get(position);

		// Splits on the marker, so "ABC更新XYZ" gives the title "ABC" and the date "更新XYZ". Any
		// parts past the second are not shown.
		String[] dateSplit = item.getContent().split("更新");
		if (dateSplit.length > 0) {
			holder.titleView.setText(dateSplit[0]);// 标题
		}

		if (dateSplit.length > 1) {
			holder.dateView.setText("更新" + dateSplit[1]);// 更新日期
		}

		holder.countView.setText(DateFormatter.format(item
				.getAddTime()));// 时间
		// The checkbox state is set on every bind because recycled rows carry the previous item's
		// state.
		if (owner.editMode == 0) {// 非编辑状态
			holder.checkBox.setVisibility(View.GONE);
		} else {// 编辑状态
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(item.isSelected());
		}

		// Caches the icon under the given directory, falling back to the sc_message drawable.
		ImageLoader.getImageLoader()
				.loadImageCache2SD(item.getImageUrl(),"/.233primary/233primary/COURSEPIC",
						holder.iconView,
						8421505,
						R.drawable.sc_message);

		// A new handler per bind keeps the position and item matched to the row now shown.
		convertView.setOnClickListener(
				new MessageItemClickHandler(this,
						position, holder, item));
		return convertView;
	}

}

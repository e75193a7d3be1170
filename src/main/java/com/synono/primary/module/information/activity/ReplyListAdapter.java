/*
 * Row adapter over the reply activity's replies list. Each row shows the reply's nickname,
 * formatted add date, content and head picture. The adapter reads the shared list directly, so
 * ReplyLoadListener calls notifyDataSetChanged after every change to it.
 */
package com.synono.primary.module.information.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.information.model.Reply;
import com.synono.primary.util.DateFormatter;
import com.ruking.library.handler.ImageLoader;

class ReplyListAdapter extends BaseAdapter {
	final I03_InfoReplyDeailActivity activity;

	ReplyListAdapter(I03_InfoReplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflates only when no recycled row is given; all three text fields below are
			// rewritten on every call.
			view = activity.getLayoutInflater().inflate(R.layout.i03_reply_item, null);
		}
		Reply item = (Reply) activity.replies.get(position);
		((TextView) view.findViewById(R.id.nickname)).setText(item.getNickName());
		((TextView) view.findViewById(R.id.timestamp)).setText(DateFormatter.format(item.getAddDate()));
		((TextView) view.findViewById(R.id.reply_content)).setText(item.getContent());
		// The head picture goes through the shared ImageLoader, with the reply's id, a cache
		// folder and ic_head_picture passed alongside the picture address.
		ImageLoader.getImageLoader().loadImageCache2SD(item.getHeadPic(), item.getId(), "/.sampleapp/sampleapp/COURSEPIC",
				(ImageView) view.findViewById(R.id.account_icon), 8421509, R.drawable.ic_head_picture);
		return view;
	}
}

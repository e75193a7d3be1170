/*
 * Reacts to each stage of the comment-list load run by the owner's loader, choosing its behaviour
 * by loader state. doInBackground fetches one page of comments for the owner's course, and
 * onSuccess writes the results into the owner's shared list and adapter. In state 1, each error
 * shows a full-screen warning with a retry callback. In other states, the error hooks chain from
 * network to connect to data to failure, ending in a toast.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.CourseComment;
import com.synono.primary.module.course.model.IndexedItem;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import java.util.List;

class CommentHandler extends DataListener {
	final C10_MoreComment owner;

	CommentHandler(C10_MoreComment owner) {
		this.owner=owner;
	}

	@Override
	public void onNetworkError(Message msg) {
		// In state 1 the warning replaces the screen; in other states the error falls through the
		// chain, so a network error ends in onFailure's toast.
		if(owner.loader.getState()==1){
			owner.showWarning(R.drawable.warning_note, owner.getString(R.string.warn_net), owner.callback, true);
		}else{
			onConnectError(msg);
		}
	}
	@Override
	public void onConnectError(Message msg) {
		if(owner.loader.getState()==1){
			owner.showWarning(R.drawable.warning_note, owner.getString(R.string.warn_net), owner.callback, true);
		}else{
		onDataError(msg);	
		}
	}

	@Override
	public void onDataError(Message msg) {
		if(owner.loader.getState()==1){
			owner.showWarning(R.drawable.bg_logo_datafeedback, owner.getString(R.string.warn_load), owner.callback, true);
		}else{
			 onFailure(msg);
		}
	}

	@Override
	public void onFailure(Message msg) {
		if(owner.loader.getState()==1){
			owner.showWarning(R.drawable.bg_logo_datafeedback, owner.getString(R.string.warn_none), owner.callback, true);
		}else{
			  // msg.obj is cast to String, so this path expects the error text in the message
			  // object.
			  ToastUtil.show(owner.context, (String) msg.obj);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Message msg) {
		// A null message or a state above 3 is ignored; doInBackground returns null for any state
		// outside 1 to 3.
		if(null!=msg && owner.loader.getState()<=3){
			IndexedItem itemD= (IndexedItem) msg.obj;
			// State 3 appends the page to the existing comments; states 1 and 2 replace the whole
			// list.
			if(owner.loader.getState()!=3) owner.comments.clear();
			owner.comments.addAll((List<CourseComment>) itemD.getData());
			switch (owner.loader.getState()) {
			case 1:
				owner.hideLoading();
				if(owner.comments.size()<=0){
					owner.showWarning(R.drawable.warning_none, owner.getString(R.string.common_no_data));
					break;
				}
				// Only state 1 copies the index and value into totalCount and pageIndex, and an
				// empty first load breaks out before reaching this.
				owner.totalCount=itemD.getIndex();
				owner.pageIndex=itemD.getValue();
				owner.adapter.notifyDataSetChanged();
				break;
			case 2:
				owner.hideLoading();
				owner.adapter.notifyDataSetChanged();
				break;
			case 3:
				owner.adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

			// Pull-to-load stays enabled while pageIndex is below the page count; for example,
			// page 2 of 5 enables it and page 5 of 5 turns it off.
			if (owner.pageIndex < owner.getPageCount()) {
				owner.listView.setPullLoadEnable(true);
			} else {
				owner.listView.setPullLoadEnable(false);
			}
		}

	}

	@Override
	public void onStart() {
		if(owner.loader.getState()==1) owner.showLoading();
	}

	@Override
	public void onFinish() {
		// Any state other than 1 came from the list's own pull gesture, so the list is told the
		// load has ended.
		if(owner.loader.getState()!=1) owner.listView.onLoad();

	}

	@Override
	public Message doInBackground() {
		Message msg = null;
		// Each fetch asks for 10 comments starting at the owner's current pageIndex.
		switch (owner.loader.getState()) {
		case 1:
		case 2:
		case 3:
			CourseApi api = new CourseApi();
			msg = api.requestCommentReplies(owner.context,
					owner.course.getId(), owner.pageIndex, 10);
			break;
		}
		return msg;
	}

}

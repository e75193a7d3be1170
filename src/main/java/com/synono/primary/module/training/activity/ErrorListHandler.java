/*
 * Network callback for the error list screen. doInBackground runs the exam-type query only while
 * the loader is in state 1. Network and connection errors show a connection error page, data
 * errors a server error page, and other failures either open the login screen or show an
 * unknown-error page. A non-empty result is handed to owner.adapter. Every error page is wired to
 * owner.dataHandler.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.own.activity.O02_UserLoginActivity;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.ExamTypeStat;
import com.ruking.library.util.http.DataListener;

import java.util.List;

class ErrorListHandler extends DataListener
{
	final T08_ErrorListActivity owner;
	
	ErrorListHandler(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	@Override
	public void onStart()
	{
		owner.showContent();
	}
	
	@Override
	public void onNetworkError(Message errorMessage)
	{
		owner.showErrorWithRetry(R.drawable.error_conn, owner.getString(R.string.conn_failed), owner.dataHandler, true);
	}
	
	@Override
	public void onConnectError(Message errorMessage)
	{
		owner.showErrorWithRetry(R.drawable.error_conn, owner.getString(R.string.conn_failed), owner.dataHandler, true);
	}

	@Override
	public void onDataError(Message errorMessage)
	{
		owner.showErrorWithRetry(R.drawable.error_server, owner.getString(R.string.data_error), owner.dataHandler, true);		
	}

	@Override
	public void onFailure(Message errorMessage)
	{
		// 10001: the user is not logged in
		if (errorMessage.arg2 == 10001) {
			owner.startActivity(new Intent(owner.activity, O02_UserLoginActivity.class));
		}
		else {
			owner.showErrorWithRetry(R.drawable.error_server, owner.getString(R.string.unknown_error), owner.dataHandler, true);			
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Message m)
	{
		// Unchecked cast: m.obj is expected to be a List of ExamTypeStat built by the API call
		// below.
		List<ExamTypeStat> typeList = (List<ExamTypeStat>)m.obj;
		if (typeList == null || typeList.size() == 0) {
			// A null or empty list is the only case that passes false as the last argument; every
			// error path passes true.
			owner.showErrorWithRetry(R.drawable.error_empty, owner.getString(R.string.empty_record), owner.dataHandler, false);
		}
		else {
			owner.showContent();
			owner.adapter.setItems(typeList);
		}
	}

	@Override
	public Message doInBackground()
	{
		Message m = null;
		// Any loader state other than 1 skips the request and returns a null Message.
		switch (owner.loader.getState()) {
		case 1:
			ExamApi api = new ExamApi();
			// The grade, course and book fields are the ones ErrorPaperClickListener overwrites
			// just before it re-executes the loader.
			m = api.getExamTypeList(owner.activity, owner.baseYear, owner.chapterIndex, owner.sectionIndex, owner.currentYear);
			break;
		default:
			break;
		}
		return m;
	}
}

/*
 * Activity with one text field: pressing send broadcasts the typed text together with the ASKID
 * and DCourseID extras it was started with, then closes itself.
 */
package com.dalsadex.primaryschool.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalsadex.primaryschool.R;

/**
 * 回复提问的输入框：发送时把回复内容广播给课程页的问答（CoursePageAskReceiver, CODE=2）
 */
public class EditTextShow extends Activity implements View.OnClickListener {

	private EditText edit_text_show_edittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_text_show);
		edit_text_show_edittext = (EditText) findViewById(R.id.edit_text_show_edittext);
		findViewById(R.id.edit_text_show_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Empty input is still sent, as an empty RESULT.
		String text = edit_text_show_edittext.getText().toString();
		Intent intent = new Intent("CoursePageAskReceiver");
		intent.putExtra("CODE", 2);
		// ASKID and DCourseID are copied unchanged from the starting intent, so they are null when
		// the caller left them out.
		intent.putExtra("ASKID", getIntent().getStringExtra("ASKID"));
		intent.putExtra("RESULT", text);
		intent.putExtra("DCourseID", getIntent().getStringExtra("DCourseID"));
		sendBroadcast(intent);
		finish();
	}
}

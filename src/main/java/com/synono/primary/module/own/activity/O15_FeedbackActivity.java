package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.TaskLoader;

/**
 * 意见反馈：选择反馈类别，填写内容和联系方式后提交
 */
public class O15_FeedbackActivity extends BaseActivity {

	Activity context = this;

	/**
	 * Holds the same loader object the base class had at construction.
	 */
	TaskLoader taskHelper = loader;

	LoadingDialog loadingDialog;

	/** 选中的反馈类别（字符串资源），0 为未选 */
	int feedbackType = 0;

	private EditText contentField;
	private EditText contactField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o15_feedbackactivity);

		contentField = (EditText) findViewById(R.id.feedback_content);
		contactField = (EditText) findViewById(R.id.feedback_contact);
		findViewById(R.id.feedback_type_server_down).setOnClickListener(new ServerDownFeedbackTypeListener(this));
		findViewById(R.id.feedback_type_lesson_broken).setOnClickListener(new LessonBrokenFeedbackTypeListener(this));
		findViewById(R.id.feedback_type_client_broken).setOnClickListener(new ClientBrokenFeedbackTypeListener(this));
		findViewById(R.id.feedback_type_other).setOnClickListener(new OtherFeedbackTypeListener(this));
		findViewById(R.id.feedback_submit).setOnClickListener(
				new FeedbackSubmitListener(this, contentField, contactField));
	}

	/** 选中的类别高亮 */
	void updateTypeView() {
		findViewById(R.id.feedback_type_server_down).setSelected(feedbackType == R.string.feedback_type_server_down);
		findViewById(R.id.feedback_type_lesson_broken).setSelected(feedbackType == R.string.feedback_type_lesson_broken);
		findViewById(R.id.feedback_type_client_broken).setSelected(feedbackType == R.string.feedback_type_client_broken);
		findViewById(R.id.feedback_type_other).setSelected(feedbackType == R.string.feedback_type_other);
	}

	/** 提交成功后清空 */
	void resetForm() {
		feedbackType = 0;
		contentField.setText("");
		contactField.setText("");
		// Redraws so no type stays highlighted after the reset.
		updateTypeView();
	}

	String getClientType() {
		return "android";
	}
}

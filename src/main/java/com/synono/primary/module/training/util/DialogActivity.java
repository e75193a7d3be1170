/*
 * Shows a full-window input dialog whose text is prefilled from the "content" intent extra and
 * disabled when the "isEable" extra is false. Its submit, close and cancel views each get a
 * listener that is handed this activity.
 */
package com.synono.primary.module.training.util;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.ruking.library.view.animation.AnimationButton;

public class DialogActivity extends BaseActivity {
	EditText answerInput;
	private AnimationButton submitButton;
	private boolean editable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makequestion_popwindow);
		// Stretches the window to the full screen in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		editable = getIntent().getExtras().getBoolean("isEable");
		// This must run after editable is read, because initViews uses it to decide whether to
		// disable the input.
		initViews();
	}

	public void initViews() {
		answerInput = (EditText) this.findViewById(R.id.edittext);
		if(getIntent().getExtras()!=null&&getIntent().getExtras().getString("content")!=null){
			answerInput.setText(getIntent().getExtras().getString("content"));
		}
		submitButton = (AnimationButton) this.findViewById(R.id.submit);
		// The input is only ever disabled here, so when editable is true it keeps its layout
		// default.
		if (!editable) {
			answerInput.setEnabled(editable);
		}
		submitButton.setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.image_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}

}

/*
 * Shows a full-screen comment dialog and wires three click handlers to its views, each given this
 * activity. The submit button checks the typed text and returns it to the caller. The close
 * control and the background layout both just finish the activity. The handlers reach back into it
 * through package-visible fields such as commentInput.
 */
package com.synono.primary.module.course.util;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.ruking.library.view.animation.AnimationButton;

public class DialogActivity extends BaseActivity {

    /**
     * Package-private so SubmitClickListener can read the typed comment directly.
     */
    EditText commentInput;
    private AnimationButton submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Stretches the window to fill the screen, so the background layout covers it and can
        // catch cancel taps.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        initViews();
    }

    public void initViews() {
        commentInput = (EditText) findViewById(R.id.comment_edit);
        submitButton = (AnimationButton) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.finish).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.base_layout).setOnClickListener(new CancelClickListener(this));
    }
}

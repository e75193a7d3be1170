/*
 * Checks a typed score each time the text changes, and stores it as the question's answer text
 * when it does not exceed that question's maximum score.
 */
package com.synono.primary.module.training.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ruking.library.core.util.ToastUtil;

class ScoreInputWatcher implements TextWatcher{

        final T06_DoExerciseActivity activity;

        ScoreInputWatcher(T06_DoExerciseActivity activity, TextView view,int position) {
            this.activity = activity;
            this.view = view;
            this.position = position;
        }

        private final TextView view;
        private final int position;

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads the view rather than s, so the check uses whatever text the view holds at this
            // point.
            String inputScore = view.getText().toString();
            if (!inputScore.equals("")) {
                float entered;
                try {
                    entered = Float.valueOf(inputScore);
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as a lone ".", is ignored and nothing
                    // changes.
                    return;
                }
                if (entered <= Float.valueOf(activity.questions.get(position).getScore())) {
                    activity.questions.get(position).setAnswerText(inputScore);
                } else {
                    ToastUtil.show(activity.activity, "您输入的分数不能大于总分数");
                    // Example: with score "10", typing "12" shows the toast and clears the field.
                    // The resulting empty text comes back through here and is skipped.
                    view.setText("");
                }
            }
        }

    }

/*
 * Handles a tap on one option of a single-answer question. It stores the option index as the
 * answer for the current page and highlights only that button. Modes 1, 5 and 6 then lock the
 * question, show its result, and may reveal the next page or schedule message 3; other modes only
 * send message 3 to the activity's playHandler after 500 ms.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.Question;

import java.util.List;

class OptionSelectListener implements View.OnClickListener {
    final T06_DoExerciseActivity activity;
    private final int position;
    private final int optionIndex;
    /**
     * Only its length is used, to bound the restyling loop over the page's buttons.
     */
    private final String[] options;
    private final RelativeLayout optionsLayout;
    private final TextView answerView;
    private final TextView scoreView;
    private final TextView titleView;

    OptionSelectListener(T06_DoExerciseActivity activity, int position, int optionIndex, String[] options, RelativeLayout optionsLayout, TextView answerView, TextView scoreView, TextView titleView) {
        this.activity = activity;
        this.position = position;
        this.optionIndex = optionIndex;
        this.options = options;
        this.optionsLayout = optionsLayout;
        this.answerView = answerView;
        this.scoreView = scoreView;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored once isDone() is false, which the branch below sets in modes 1, 5 and
        // 6, so each question there takes one answer.
        if (!this.activity.questions.get(this.position).isDone()) {
            return;
        }
        // 当前显示
        List<Button> buttons = this.activity.optionWidgets.get(this.activity.currentIndex);

        // 设置我的答案
        this.activity.questions.get(this.activity.currentIndex).setMyAnswer(this.optionIndex + "");

        // 样式更改
        for (int index = 0; index < this.options.length; index++) {
            // The answer has just been set to the option index as text, e.g. "2" for the third
            // option; here the chosen button gets the selected drawable (chapter style in modes 1,
            // 5 and 6) and each other button the plain choice drawable.
            if (index == this.optionIndex) {
                if (this.activity.mode == 1 || this.activity.mode == 5 || this.activity.mode == 6) {
                    buttons.get(index).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.chapter_ex_choice_up));
                } else {
                    buttons.get(index).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.selected_choice));
                }
            } else {
                buttons.get(index).setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.choice));
            }
        }

        if (!(this.activity.mode == 1 || this.activity.mode == 5 || this.activity.mode == 6)) {
            // 延时通知处理器
            this.activity.playHandler.sendMessageDelayed(this.activity.playHandler.obtainMessage(3), 500);
        } else {
            // Setting done to false here is what makes later taps on this question return early.
            this.activity.questions.get(this.activity.currentIndex).setDone(false);

            // 显示答题结果
            this.activity.showAnswerResult(this.optionsLayout, this.answerView, this.scoreView, this.titleView);

            // 如果不是错题
            if (this.activity.mode != 6) {
                // 如果是当前最后一页
                if (this.activity.currentIndex == activity.pageViews.size() - 1) {
                    // 未加载全部试题
                    if (this.activity.pageViews.size() < this.activity.questions.size()) {
                        // Modes 1 and 5 add one page when the last built page is answered and
                        // questions remain, e.g. with 5 pages, 8 questions and currentIndex 4 this
                        // raises pageCount and calls showQuestions(5); mode 6 skips this because
                        // its pageCount already covers every question.
                        this.activity.pageCount++;
                        this.activity.showQuestions(this.activity.pageViews.size());
                    }
                }
            }

            // 题型为1、2、3且答对时
            if (this.activity.questions.get(this.position).getExamType() == 1
                    || this.activity.questions.get(this.position).getExamType() == 2
                    || this.activity.questions.get(this.position).getExamType() == 3) {
                // For exam types 1 to 3, an answer equal to getExamAnswer() also schedules message
                // 3 after 500 ms; otherwise the result stays on screen and no message is sent.
                if (this.activity.questions.get(this.position).getExamAnswer().equals(this.activity.questions.get(this.position).getMyAnswer())) {
                    this.activity.playHandler.sendMessageDelayed(this.activity.playHandler.obtainMessage(3), 500);
                }
            }
        }
    }
}

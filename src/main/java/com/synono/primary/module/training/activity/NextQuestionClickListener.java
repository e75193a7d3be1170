/*
 * Checks the current question's answer when clicked. It stores the answer, swaps the hidden and
 * shown views and reveals the correct answer. Then, depending on exam type, it marks options,
 * shows score entry or restores answers. The current question comes from activity.currentIndex,
 * but the type branches after the first one and the final check use the position fixed at
 * construction. It may also build another page and queue a delayed handler message.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synono.primary.R;

class NextQuestionClickListener implements View.OnClickListener {

    final T06_DoExerciseActivity activity;
    private final View view;
    private final RelativeLayout layout;
    private final TextView view1;
    private final TextView view2;
    private final TextView view3;
    private final int position;
    private final RelativeLayout layout1;
    private final TextView view4;
    private final EditText text;

    NextQuestionClickListener(T06_DoExerciseActivity activity, View view, RelativeLayout layout, TextView view2,
                              TextView view3,TextView view4, int position, RelativeLayout layout2, TextView view5, EditText text) {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
        this.view1 = view2;
        this.view2 = view3;
        this.view3 = view4;
        this.position = position;
        this.layout1 = layout2;
        this.view4 = view5;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Collected first so the stored answer is in place for the answer display and the
        // comparison at the end.
        activity.collectAnswer(activity.currentIndex);
        view.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);

        // Clearing done makes the per-type answer check listeners ignore later clicks on this
        // question.
        activity.questions.get(activity.currentIndex).setDone(false);

        activity.showQuestionAnswer(view1,view2,view3,activity.currentIndex);
        if(activity.questions.get(activity.currentIndex).getExamType() == 2){
            // Example: "0||2" splits into "0", "" and "2". The empty part is skipped, and options
            // 0 and 2 each get the icon_zt_duoxuan03 background if their checked state is false.
            String[] myAnswers = activity.questions.get(activity.currentIndex).getExamAnswer().split("\\|");
            for (int i = 0; i < myAnswers.length; i++) {
                if(!myAnswers[i].equals("")&&!myAnswers[i].equals("null"))
                {
                    int MyAnswer = Integer.valueOf(myAnswers[i]);
                    if(!(activity.checkedStates.get(activity.currentIndex)[MyAnswer])){
                        activity.optionWidgets.get(activity.currentIndex).get(MyAnswer).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_zt_duoxuan03));
                    }
                }
            }
        }
        else if(activity.questions.get(position).getExamType() == 7 ||
                activity.questions.get(position).getExamType() == 5 ||
                activity.questions.get(position).getExamType() == 4 ||
                activity.questions.get(position).getExamType() == 6){
            // In mode 6, an empty expected answer opens the score entry. Every other case hides
            // that layout.
            if(activity.mode==6&&activity.questions.get(position).getExamAnswer().equals("")){
                activity.showScore(layout1,view4,text,position);
            }else{
                layout1.setVisibility(View.GONE);
            }
            activity.restoreAnswers(position);
        }

        // Outside mode 6, reaching the last built page while questions remain adds a page starting
        // at index pageViews.size().
        if(activity.mode!=6&&activity.currentIndex ==activity.pageViews.size() - 1 && activity.pageViews.size()<activity.questions.size()){
            activity.pageCount++;
            activity.showQuestions(activity.pageViews.size());
        }
        // For types 1 to 3, a matching answer sends message 3 to playHandler after 500 ms. A null
        // getMyAnswer never matches.
        if((activity.questions.get(position).getExamType() == 1 ||
                activity.questions.get(position).getExamType() == 2 ||
                activity.questions.get(position).getExamType() == 3)&&
                (activity.questions.get(position).getExamAnswer().equals (
                        activity.questions.get(position).getMyAnswer()))){
            activity.playHandler.sendMessageDelayed(activity.playHandler.obtainMessage(3), 500);
        }
    }
}

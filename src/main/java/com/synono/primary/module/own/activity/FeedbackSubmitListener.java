/*
 * Checks the feedback form in a fixed order and starts the upload only when every check passes.
 * Each failed check shows one message and stops, so the user sees only the first problem. A user
 * who is not logged in is sent to the login screen before any field is examined. When all checks
 * pass, a FeedbackUploadTask holding this listener and the two fields is run through the
 * activity's taskHelper under id 1.
 */
package com.synono.primary.module.own.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.synono.primary.R;
import com.ruking.library.core.util.CommonUtil;
import com.ruking.library.core.util.ToastUtil;

    class FeedbackSubmitListener implements View.OnClickListener
    {
        private final EditText titleField;
        private final EditText contactField;

		final O15_FeedbackActivity activity;

        FeedbackSubmitListener(O15_FeedbackActivity activity,EditText titleField,
                EditText contactField)
        {
            this.activity = activity;
            this.titleField = titleField;
            this.contactField = contactField;
        }

        @Override
        public void onClick(View v)
        {
            // 用户如果没有登录
            if (activity.dataManager.isNotLoggedIn(activity.context))
            {
                activity.startActivity(new Intent(activity.context,O02_UserLoginActivity.class));
                return;
            }
            // 反馈类别
            else if (activity.feedbackType == 0)
            {
                ToastUtil.show(activity.context, R.string.is_choosetype);
                return;
            }
            // 反馈主题
            else if (titleField.getText().toString().trim().equals(""))
            {
                ToastUtil.show(activity.context, R.string.is_chooserueltitle);
                return;
            }
            // 用户联系方式格式验证
            else if (!new CommonUtil().isEmail(contactField.getText().toString().trim())
                    && !new CommonUtil().isMobile(contactField.getText().toString().trim())
                    && !new CommonUtil().isQQ(contactField.getText().toString().trim()))
            {
                ToastUtil.show(activity.context, R.string.is_contectmode);
                return;
            }
            
            //反馈提交任务
            activity.taskHelper.execute(1,new FeedbackUploadTask(this, titleField, contactField));
        }
    }

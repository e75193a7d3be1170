package com.synono.primary.module.own.activity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.dalsadex.primaryschool.R;
import com.ruking.library.util.http.DataListener;

/**
 * 
 * 消息监听器
 * 
 */
class RetrievePasswordHandler extends DataListener {
	/**
	 * 数据监听的外部类
	 */
	final O03_RetrievePasswordActivity activity;

	/**
	 * @param activity
	 *            外部类对象
	 */
	RetrievePasswordHandler(final O03_RetrievePasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// 显示加载框
		String msgStr = "";
		switch (activity.requestHandler.getState()) {
		case 1:
			msgStr = activity.getString(R.string.o_retrieve_tip_map1);
			break;
		case 2:
			msgStr = activity.getString(R.string.o_retrieve_tip_map2);
			break;
		case 3:
			msgStr = activity.getString(R.string.o_retrieve_tip_map3);
			break;
		default:
			break;
		}

		if (activity.requestHandler.getState() != 4) {
			activity.loadingDialog = new LoadingDialog(activity.context,
					msgStr, false);
		}
	}

	@Override
	public void onFinish() {

		// 关闭加载框
		if (activity.requestHandler.getState() != 3) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public Message doInBackground() {
		Message message = null;
		switch (activity.requestHandler.getState()) {
		case 1:
			// 效验邮箱
			message = new UserApi().checkEmail(activity.context,
					activity.etEmail.getText().toString().trim(), activity.etEmailCode
							.getText().toString().trim());
			break;
		case 2:
			// 邮箱获取验证码
			message = new UserApi().sendEmailCode(activity.context,
					activity.etEmail.getText().toString().trim());
			break;
		case 3:
			// 效验验证码
			message = new UserApi().checkCode(activity.context,
					activity.etCode.getText().toString().trim());
			break;
		case 4:
			message = new UserApi().resetPassword(activity.context,
					activity.etNewPassword.getText().toString().trim());
			break;
		default:
			break;
		}

		return message;
	}

	/**
	 * @param msg
	 *            成功返回数据
	 */
	public void onSuccess(final Message msg) {

		switch (activity.requestHandler.getState()) {
		case 1:
			// 邮箱效验通过,切换界面
			final Animation leftIn = AnimationUtils.loadAnimation(activity.context,
					R.anim.slide_left_in);
			final Animation rightOut = AnimationUtils.loadAnimation(
					activity.context, R.anim.slide_left_out);

			final View vgStep1 = activity.findViewById(R.id.rlStep1);
			final View vgStep2 = activity.findViewById(R.id.rlStep2);

			vgStep2.setVisibility(View.VISIBLE);

			vgStep1.startAnimation(leftIn);
			vgStep2.startAnimation(rightOut);
			leftIn.setAnimationListener(new StepAnimationListener(this, vgStep1));
			break;
		case 2:
			// 设置防重提交时间
			activity.resendTimer.start();
			break;
		case 3:
			// 验证码验证通过
			activity.requestHandler.execute(4,
					activity.retrieveListener);
			break;
		case 4:

			// 密码找回成功
			DialogUtil.show(activity.context,
					5378915,
					true,
					(String) msg.obj,
					R.string.confirm,
					new FinishClickListener(this));
			break;
		default:
			break;
		}

	}

	/**
	 * @param msg
	 *            失败消息内容
	 */
	@Override
	public void onFailure(final Message msg) {

		switch (activity.requestHandler.getState()) {
		case 1:
			activity.onEmailCheckFailed();
			break;
		case 3:
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
		DialogUtil
				.show(activity.context,
						5378915,
						true,
						(String) msg.obj,
						R.string.confirm,
						new FinishOnStepClickListener(this));
	}
}

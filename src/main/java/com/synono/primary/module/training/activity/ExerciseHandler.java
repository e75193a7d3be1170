/*
 * Drives the exercise screen's loading, submitting and display steps, chosen by the loader state
 * the activity sets before each run. State 1 loads the question list, 2 submits answers, 3
 * redisplays questions already on the activity without a request, 4 appends the next page of
 * mode-6 questions, and 5 sends a delete. In states 1 and 2 the activity's mode picks the request:
 * 1 and 5 use the chapter and section ids, 6 uses the wrong-answer calls, and any other mode uses
 * the paper id. onStart opens a loading dialog for states 2, 4 and 5, which the success and error
 * callbacks close before moving on.
 */
package com.synono.primary.module.training.activity;

import android.content.Intent;
import android.os.Message;

import com.synono.primary.R;
import com.synono.primary.module.own.activity.O02_UserLoginActivity;
import com.synono.primary.module.training.api.ExamApi;
import com.synono.primary.module.training.exam.PracticeSummary;
import com.synono.primary.module.training.exam.Question;
import com.synono.primary.module.training.exam.ValueHolder;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ExerciseHandler extends DataListener
{
	final T06_DoExerciseActivity activity;

	ExerciseHandler(T06_DoExerciseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		// State 1 switches to the content view before loading; state 3 gets no start action.
		if (activity.loader.getState() == 1)
		{
			activity.showContent();
		}
		else if (activity.loader.getState() == 2)
		{
			activity.loadingDialog = new LoadingDialog(activity.activity, R.string.tip_submit_ing, false);
		}
		else if (activity.loader.getState() == 4)
		{
			activity.loadingDialog = new LoadingDialog(activity.activity, R.string.tip_do_exercise, false);
		}
		else if (activity.loader.getState() == 5)
		{
			activity.loadingDialog = new LoadingDialog(activity.activity, R.string.tip_delete_ing, false);
		}
	}

	@Override
	public Message doInBackground()
	{
		switch (activity.loader.getState())
		{
			// The cache directory path is set on the data manager before every question load,
			// whatever the mode.
			case 1:
				// 生成缓存文件夹的名字
				activity.dataManager.dataDir = "/.233primary/233primary/TIKU";

				// 章节对应试题列表
				if (activity.mode == 1)
				{
					// Modes 1 and 5 get a plain question list back, while mode 6 and the paper
					// branch get a ValueHolder, as onSuccess expects.
					return new ExamApi().getExamListByChapterId(activity.activity, activity.chapterId, activity.sectionId);
					// 同步视频章节试题
				}
				else if (activity.mode == 5)
				{
					return new ExamApi().getVideoExamListByChapterId(activity.activity, activity.chapterId, activity.sectionId);

				}
				else if (activity.mode == 6)
				{
					// Uses the activity's current startIndex, which onSuccess advances after each
					// page, so later loads continue from where the previous one ended.
					return new ExamApi().getWrongExamList(
																														activity.activity,
																														activity.grade,
																														activity.course,
																														activity.book,
																														activity.year,
																														activity.examType,
																														activity.startIndex,
																														activity.errorLimit,
																														activity.isAnalysis);
				}
				else
				{
					// 试卷对应试题列表
					return new ExamApi().getExamListByPaperId(activity.activity, activity.paperId);
				}

			case 2:
				// 章节或视频练习保存操作
				if (activity.mode == 1 || activity.mode == 5)
				{
					// The mode goes along with the answers, since this branch serves both 1 and 5.
					return new ExamApi().saveChapterExam(activity.activity, activity.chapterId, activity.sectionId, activity.mode, activity.examAnswer);
				}
				else
				{
					// 错题
					if (activity.mode == 6)
					{
						return new ExamApi().saveWrongExam(activity.activity, activity.examAnswer, activity.autoDeleteMode);
					}
					else
					{
						// Paper saves also send elapsedSeconds along with the answers.
						return new ExamApi().saveExamPaper(activity.activity, activity.paperId, activity.elapsedSeconds, activity.examAnswer, activity.mode);
					}
				}

			// No request is made here; a fixed message is built locally so that onSuccess runs its
			// state-3 branch over the questions already on the activity.
			case 3:
				// 本地构造结果消息
				Message message = new Message();

				message.what = 151585172;
				message.arg2 = 10006;

				message.obj = 233;
				return message;

			case 4:
				// 错题
				return new ExamApi().getWrongExamList(
																													activity.activity,
																													activity.grade,
																													activity.course,
																													activity.book,
																													activity.year,
																													activity.examType,
																													activity.startIndex,
																													activity.errorLimit,
																													activity.isAnalysis);

			case 5:
				// 删除错题
				return new ExamApi().deleteWrongExam(activity.activity, activity.examAnswer);

			default:
				// Unknown states return null.
				return null;
		}
	}

	@Override
	public void onSuccess(Message message)
	{
		if (activity.loader.getState() == 1)
		{
			// 显示有数据界面
			if (message.obj != null)
			{
				// The content is shown only when a result object came back; a null obj leaves the
				// screen as it was.
				activity.showContent();
				// 章节或视频练习试题
				if (activity.mode == 1 || activity.mode == 5)
				{
					activity.questions = new ArrayList<Question>();
					activity.questions = (List<Question>) message.obj;
				}
				else
				{
					// 错题
					if (activity.mode == 6)
					{
						// In mode 6 the holder's primary value becomes errorTotal, and its
						// secondary value plus one becomes the next startIndex, e.g. secondary 19
						// sets startIndex 20 for the next page.
						ValueHolder holder = (ValueHolder) message.obj;
						activity.questions = new ArrayList<Question>();
						activity.questions = (List<Question>) holder.getPayload();
						activity.startIndex = holder.getSecondary() + 1;
						activity.errorTotal = holder.getPrimary();
					}
					else
					{
						// 试卷试题
						ValueHolder holder = (ValueHolder) message.obj;
						activity.questions = new ArrayList<Question>();
						activity.questions = (List<Question>) holder.getPayload();
					}
				}

				// 无数据
				if (activity.questions != null && activity.questions.size() == 0)
				{
					// An empty list shows the data-empty retry screen, which uses the activity's
					// callback.
					activity.showErrorWithRetry(R.drawable.ico_error_data, activity.getString(R.string.tip_content_data_null), activity.callback, true);
				}
				else
				{
					// 设置前一题按钮状态
					activity.setPreviousState();
					// 仅一题时
					if (activity.questions.size() == 1)
					{
						// With only one question, setAnalysisState also runs.
						activity.setAnalysisState();
					}
					// 显示试题
					if (activity.mode == 1 || activity.mode == 5)
					{
						// 章节练习,视频练习
						activity.showQuestions(activity.pageViews.size());
					}
					else
					{
						// 错题
						if (activity.mode == 6)
						{
							// Mode 6 and papers set pageCount to the whole list before
							// showQuestions; modes 1 and 5 leave pageCount unchanged, and
							// OptionSelectListener raises it one page at a time.
							activity.pageCount = activity.questions.size();
							activity.showQuestions(activity.pageViews.size());
						}
						else
						{
							// 试卷
							activity.pageCount = activity.questions.size();
							activity.showQuestions(activity.pageViews.size());
							// 非解析模式时开启计时器
							if (!activity.isAnalysis)
							{
								// The timer starts only for papers outside analysis mode.
								activity.startTimer();
							}
						}
					}
				}
			}
		}
		else if (activity.loader.getState() == 2)
		{
			// 关闭加载框
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}

			// A successful submit opens the report screen and finishes this one, so going back
			// does not return to the answered exercise.
			Intent intent = new Intent(activity.activity, T05_TestReportActivity.class);

			if (activity.mode == 6)
			{
				// 获取提交成功后显示的报告单
				PracticeSummary examPaperReport = (PracticeSummary) message.obj;
				// If mode 6 gets no report back, the report screen still opens, but without any
				// extras.
				if (examPaperReport != null)
				{
					intent.putExtra("examPaperReport", examPaperReport);
					intent.putExtra("Type", activity.mode);
					intent.putExtra("isAnalysis", activity.isAnalysis);
					// 带入练习时的数据
					intent.putExtras(activity.getIntent().getExtras());
				}
				// 跳转到测试报告界面
				activity.startActivity(intent);
				activity.finish();
			}
			else
			{
				// 跳转到测试报告界面
				intent.putExtras(activity.getIntent().getExtras());
				intent.putExtra("Type", activity.mode);
				// When rating, the list forwarded is the one this screen was started with;
				// otherwise it is the in-memory list carrying the answers set during this session.
				if (activity.isRating)
				{
					intent.putExtra("examQuestDetailList", activity.getIntent().getSerializableExtra("examQuestDetailList"));
				}
				else
				{
					intent.putExtra("examQuestDetailList", (Serializable) activity.questions);
				}
				// israting is always sent as false here.
				intent.putExtra("israting", false);
				activity.startActivity(intent);
				activity.finish();
			}
		}
		else if (activity.loader.getState() == 3)
		{

			// State 3 works only from questions already on the activity; a null or empty list
			// shows the retry screen.
			if (activity.questions == null || activity.questions.size() == 0)
			{
				activity.showErrorWithRetry(R.drawable.ico_error_data, activity.getString(R.string.tip_content_data_null), activity.callback, true);
			}
			else
			{
				activity.setPreviousState();
				// 仅一题时
				if (activity.questions.size() == 1)
				{
					activity.setAnalysisState();
				}
				// Rating and analysis both show every page at once and start no timer.
				if (activity.isRating)
				{
					activity.pageCount = activity.questions.size();
					activity.showQuestions(activity.pageViews.size());
				}
				else if (activity.isAnalysis)
				{
					activity.pageCount = activity.questions.size();
					activity.showQuestions(activity.pageViews.size());
				}
				else
				{
					if (activity.mode == 1 || activity.mode == 5)
					{
						// 显示章节或者视频试题内容
						activity.showQuestions(activity.pageViews.size());
					}
					else
					{
						// Outside rating and analysis, mode 6 shows nothing here, while modes
						// other than 1, 5 and 6 show all pages and start the timer.
						if (activity.mode != 6)
						{
							activity.pageCount = activity.questions.size();
							activity.showQuestions(activity.pageViews.size());
							activity.startTimer();
						}
					}
				}
			}
		}
		// 加载更多错题
		else if (activity.loader.getState() == 4)
		{
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}

			ValueHolder holder = (ValueHolder) message.obj;

			// prevCount is the size before appending; below it tells whether the selected page was
			// beyond the loaded range before this load.
			int prevCount = activity.questions.size();
			activity.questions.addAll((List<Question>) holder.getPayload());
			activity.startIndex = holder.getSecondary() + 1;
			activity.pageCount = activity.questions.size();
			activity.showQuestions(activity.pageViews.size());

			// 选中位置仍超出已加载题数时继续加载
			if (activity.selectedPosition >= prevCount)
			{
				// Example: 20 questions loaded and 20 more appended gives pageCount 40; a
				// selectedPosition of 45 loads again with the advanced startIndex, while 30 jumps
				// straight to that page.
				if (activity.selectedPosition >= activity.pageCount)
				{
					activity.loader.execute(4, activity.callback);
				}
				else
				{
					// 加载后即显示
					activity.viewPager.setCurrentItem(activity.selectedPosition);
				}
			}
		}
		else if (activity.loader.getState() == 5)
		{
			// 关闭加载框
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}
			activity.finish();
		}
	}

	@Override
	public void onNetworkError(Message message)
	{
		// 请求数据
		if (activity.loader.getState() == 1)
		{
			// A failed first load shows the network retry screen instead of a toast.
			activity.showErrorWithRetry(R.drawable.ico_error_network, activity.getString(R.string.tip_connect_fail), activity.callback, true);
		}
		else if (activity.loader.getState() == 2 || activity.loader.getState() == 5)
		{
			// 关闭加载框
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}
			// 会话失效，执行重新登录
			if (message.arg2 == 10001)
			{
				Intent intent = new Intent(activity.activity, O02_UserLoginActivity.class);
				activity.startActivity(intent);
			}
			else
			{
				// Other errors show the message text in a dialog whose dismiss listener is given
				// this handler.
				DialogUtil.show(activity.activity, 5378916, true, message.obj.toString(), "确定", new ExerciseErrorDismissListener(this));
			}
		}
		else
		{
			// In state 4 the loading dialog opened by onStart is closed; other states, such as 3,
			// only show the toast.
			if (activity.loader.getState() == 4 && activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}
			ToastUtil.show(activity.activity, message.obj.toString());
		}
	}

	@Override
	public void onFailure(Message message)
	{
		if (activity.loader.getState() == 1)
		{
			// onFailure follows onNetworkError, except for the retry icon and text in state 1 and
			// the dismiss listener class used in states 2 and 5.
			activity.showErrorWithRetry(R.drawable.ico_error_warning, activity.getString(R.string.tip_connect_timeout), activity.callback, true);
		}
		else if (activity.loader.getState() == 2 || activity.loader.getState() == 5)
		{
			// 关闭加载框
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}
			// 会话失效，执行重新登录
			if (message.arg2 == 10001)
			{
				Intent intent = new Intent(activity.activity, O02_UserLoginActivity.class);
				activity.startActivity(intent);
			}
			else
			{
				DialogUtil.show(activity.activity, 5378916, true, message.obj.toString(), "确定", new ExerciseWarningDismissListener(this));
			}
		}
		else
		{
			if (activity.loader.getState() == 4 && activity.loadingDialog != null)
			{
				activity.loadingDialog.close();
			}
			ToastUtil.show(activity.activity, message.obj.toString());
		}
	}
}

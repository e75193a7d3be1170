/*
 * Runs a quiz screen that loads a list of questions, shows one at a time with optional audio and
 * inline images, sends each answer to the server and ends on an answer card. The question source
 * depends on examName: the "错题集" loader, a cached list for "热门题库", or the per-knowledge-point
 * loader otherwise. All methods share examList, where each row is a map with keys such as
 * ExamTitle, ExamType, ExamAnswer, MyAnswer and MyRight, and examNum, the index of the row on
 * screen. The last and next buttons change role by their label text, which answerCard and the
 * loaders rewrite and onClick reads back.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.ExamListAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.util.PlayerUtil;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.URLImageParser;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.dalsadex.primaryschool.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamModuleAct extends Activity implements View.OnClickListener {

	private Context context;
	private ViewFlipper mFlipper;
	private Button exam_module_act_last, exam_module_act_next, exam_module_act_tk_btn;
	private MyListView exam_module_act_list;
	private ExamModuleAdapter adapter;
	/**
	 * Replaced as a whole by each load; every row must carry the keys that exerciseNext reads, or
	 * the toString calls there fail.
	 */
	private ArrayList<HashMap<String, Object>> examList = new ArrayList<HashMap<String, Object>>();
	private String examId = "", examName = "", typeId = "";
	private Dialog proDialog;
	private PlayerUtil player;
	private SeekBar skbProgress;
	private ImageButton exam_module_act_sound, exam_module_act_showLeft, exam_module_act_showRight;
	private TextView exam_module_act_exxam_title, exam_module_act_top_title_num, exam_module_act_tk_answer, exam_module_act_top_title;
	/**
	 * examNum is the row on screen and examCurrently the furthest row reached; when the two are
	 * equal the user is on the newest question and cannot skip it unanswered.
	 */
	private int examNum = 0, examCurrently = 0;
	/**
	 * Decides whether a newly shown question starts its audio by itself; the sound button flips
	 * it.
	 */
	private boolean isPlaying = true;
	private LinearLayout exam_module_act_title_ly;
	/**
	 * Holds the last image-bearing title so the broadcast receiver can set it again once the
	 * images have loaded.
	 */
	private CharSequence htmlSpan;
	/**
	 * Parallel arrays from comma-separated extras, so NextName[i] belongs to NextId[i]; used to
	 * move to the next knowledge point.
	 */
	private String[] NextName, NextId;
	private ExamAnswerCardAdapter cdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_module_act);
		context = this;
		examId = getIntent().getStringExtra("examId");
		typeId = getIntent().getStringExtra("typeId");
		examName = getIntent().getStringExtra("examName");
		String na = getIntent().getStringExtra("NextName");
		String id = getIntent().getStringExtra("NextId");
		NextName = na.split(",");
		NextId = id.split(",");

		exam_module_act_last = (Button) findViewById(R.id.exam_module_act_last);
		exam_module_act_next = (Button) findViewById(R.id.exam_module_act_next);
		exam_module_act_tk_btn = (Button) findViewById(R.id.exam_module_act_tk_btn);
		exam_module_act_list = (MyListView) findViewById(R.id.exam_module_act_list);
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		exam_module_act_sound = (ImageButton) findViewById(R.id.exam_module_act_sound);
		exam_module_act_showLeft = (ImageButton) findViewById(R.id.exam_module_act_showLeft);
		exam_module_act_showRight = (ImageButton) findViewById(R.id.exam_module_act_showRight);
		exam_module_act_title_ly = (LinearLayout) findViewById(R.id.exam_module_act_title_ly);
		exam_module_act_exxam_title = (TextView) findViewById(R.id.exam_module_act_exxam_title);
		exam_module_act_top_title_num = (TextView) findViewById(R.id.exam_module_act_top_title_num);
		exam_module_act_tk_answer = (TextView) findViewById(R.id.exam_module_act_tk_answer);
		exam_module_act_top_title = (TextView) findViewById(R.id.exam_module_act_top_title);
		exam_module_act_top_title.setText(examName);
		exam_module_act_top_title_num.setText("(1/10)");
		player = new PlayerUtil(skbProgress);
		adapter = new ExamModuleAdapter(context);
		exam_module_act_list.setAdapter(adapter);
		mFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mFlipper.startFlipping();
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.sf_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.sf_up_out));
		// getDimension returns pixels, truncated to int for the padding.
		int i = (int) getResources().getDimension(R.dimen.exam_modlue_btn);
		exam_module_act_last.setPadding(i, i, i, i);
		exam_module_act_next.setPadding(i, i, i, i);
		exam_module_act_showLeft.setOnClickListener(this);
		exam_module_act_showRight.setOnClickListener(this);
		exam_module_act_last.setOnClickListener(this);
		exam_module_act_next.setOnClickListener(this);
		exam_module_act_sound.setOnClickListener(this);
		exam_module_act_tk_btn.setOnClickListener(this);

		// proDialog is created before the branch because each loader dismisses it in
		// handleMessage; the cached branch dismisses it at once since its list is already in
		// memory.
		if (PublicUtil.checkNet(this)) {
			proDialog = UniversalMethod.createLoadingDialog(context, "");
			if (examName.equals("错题集"))
				loaderErrorExam();
			else if (examName.equals("热门题库")) {
				proDialog.dismiss();
				exam_module_act_sound.setBackgroundResource(R.drawable.question_noiseless);
				isPlaying = false;
				examList = CacheManager.getInstance().getHostExamList();
				// The first row's ExamIDListStr lists question ids; the position of NowExamID
				// becomes the start index, e.g. "a,b,c" with NowExamID "b" gives examNum =
				// examCurrently = 1. If no id matches, both keep their old values.
				String str = (String) examList.get(0).get("ExamIDListStr");
				exam_module_act_top_title.setText(examName);
				String[] s = str.split(",");
				for (int j = 0; j < s.length; j++) {
					if (s[j].equals((String) examList.get(0).get("NowExamID"))) {
						examNum = j;
						examCurrently = j;
						break;
					}
				}
				exam_module_act_title_ly.setVisibility(View.VISIBLE);
				exam_module_act_list.setAdapter(adapter);
				exam_module_act_list.setEnabled(true);
				exam_module_act_tk_btn.setEnabled(true);
				exerciseNext(examNum);
			} else {
				loaderExam(examId, typeId);
			}
		} else {
			UniversalMethod.toastShow("网络异常");
		}

		exam_module_act_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Only choice questions are answered by tapping a row; type "5" is answered
				// through the text field and exam_module_act_tk_btn.
				if (!examList.get(examNum).get("ExamType").equals("5")) {
					int currently = arg2;
					proDialog = UniversalMethod.createLoadingDialog(context, "");
					// The row position becomes the answer, e.g. position 2 stores "2" and counts
					// as right only if ExamAnswer is exactly "2"; the list is disabled first so a
					// second tap cannot answer again.
					examCurrently++;
					examList.get(examNum).put("MyAnswer", currently + "");
					exam_module_act_list.setEnabled(false);
					CheckExam(examId, PublicUtil.escape(currently + ""), String.valueOf(examList.get(examNum).get("ExamID")), "5", typeId);
					if (examList.get(examNum).get("ExamAnswer").equals(currently + ""))
						examList.get(examNum).put("MyRight", "1");
					else
						examList.get(examNum).put("MyRight", "0");
				}
			}
		});
	}

	/**
	 * excute picks the request and returns the list that handleMessage then receives as msg.obj;
	 * "课后练习" also sends the MyClassID extra.
	 */
	private void loaderExam(final String examId, final String typeId) {
		new AsyncWorkHandler() {
			@Override
			public Object excute(Map<String, String> params) {
				if (examName.equals("课后练习"))
					return ExamListAction.getKeExam(getIntent().getStringExtra("MyClassID"), examId, typeId);
				else
					return ExamListAction.getExam(examId, typeId);
			};

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				proDialog.dismiss();
				examList = (ArrayList<HashMap<String, Object>>) msg.obj;
				// Only a first row whose S equals "10006" starts the quiz; any other value shows
				// that row's msg.
				if (examList.get(0).get("S").equals("10006")) {
					// Labels are reset because answerCard may have changed them, and onClick
					// dispatches on these exact texts.
					exam_module_act_last.setText("上一题");
					exam_module_act_next.setText("下一题");
					exam_module_act_next.setVisibility(View.VISIBLE);
					String str = (String) examList.get(0).get("ExamIDListStr");
					exam_module_act_top_title.setText(examName);
					String[] s = str.split(",");
					for (int j = 0; j < s.length; j++) {
						if (s[j].equals((String) examList.get(0).get("NowExamID"))) {
							examNum = j;
							examCurrently = j;
							break;
						}
					}
					exam_module_act_title_ly.setVisibility(View.VISIBLE);
					exam_module_act_list.setAdapter(adapter);
					exam_module_act_list.setEnabled(true);
					exam_module_act_tk_btn.setEnabled(true);
					exerciseNext(examNum);
				} else {
					UniversalMethod.toastShow(examList.get(0).get("msg") + "");
				}
			};
		}.doWork(null);

	}

	/**
	 * Same flow as loaderExam for the "错题集" list, except that the fill-in button is not re-enabled
	 * and a failure hides both navigation buttons and the counter.
	 */
	private void loaderErrorExam() {
		new AsyncWorkHandler() {
			@Override
			public Object excute(Map<String, String> params) {
				return ExamListAction.getErrorExam();
			};

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				proDialog.dismiss();
				examList = (ArrayList<HashMap<String, Object>>) msg.obj;
				if (examList.get(0).get("S").equals("10006")) {
					exam_module_act_last.setText("上一题");
					exam_module_act_next.setText("下一题");
					exam_module_act_last.setVisibility(View.VISIBLE);
					exam_module_act_next.setVisibility(View.VISIBLE);
					String str = (String) examList.get(0).get("ExamIDListStr");
					exam_module_act_top_title.setText(examName);
					String[] s = str.split(",");
					for (int j = 0; j < s.length; j++) {
						if (s[j].equals((String) examList.get(0).get("NowExamID"))) {
							examNum = j;
							examCurrently = j;
							break;
						}
					}
					exam_module_act_title_ly.setVisibility(View.VISIBLE);
					exam_module_act_list.setAdapter(adapter);
					exam_module_act_list.setEnabled(true);
					exerciseNext(examNum);
				} else {
					UniversalMethod.toastShow(examList.get(0).get("msg") + "");
					exam_module_act_last.setVisibility(View.GONE);
					exam_module_act_next.setVisibility(View.GONE);
					exam_module_act_top_title_num.setVisibility(View.GONE);
				}
			};
		}.doWork(null);

	}


	/**
	 * Swaps the list to an answer card over examList and relabels the buttons, so the next presses
	 * of last and next retry or move on instead of paging.
	 */
	protected void answerCard() {
		exam_module_act_title_ly.setVisibility(View.GONE);
		exam_module_act_top_title_num.setVisibility(View.GONE);
		cdapter = new ExamAnswerCardAdapter(context, examList);
		exam_module_act_list.setAdapter(cdapter);
		exam_module_act_last.setText("重新练习");
		exam_module_act_next.setText("下一个知识点");
		// For these two lists the last button becomes "下一批", which reloads the "错题集" list, and the
		// next button is hidden.
		if (examName.equals("错题集") || examName.equals("课后练习")) {
			exam_module_act_last.setText("下一批");
			exam_module_act_next.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Out-of-range numbers choose the edge cases: -1 disables the last button, and number equal to
	 * the list size, e.g. 10 with ten questions, shows the answer card.
	 */
	private void exerciseNext(final int number) {
		if (number < 0) {
			UniversalMethod.toastShow("已是第一题");
			exam_module_act_last.setClickable(false);
		} else if (number == examList.size()) {
			answerCard();
			UniversalMethod.toastShow("已是最后一题");
		} else {
			examNum = number;
			final int num = examNum + 1;
			exam_module_act_tk_answer.setVisibility(View.INVISIBLE);
			exam_module_act_top_title_num.setVisibility(View.VISIBLE);
			exam_module_act_exxam_title.setText(Html.fromHtml(examList.get(examNum).get("ExamTitle").toString()));
			exam_module_act_top_title_num.setText("(" + num + "/" + examList.size() + ")");

			// A question with a stored answer is shown read-only; a fill-in question also shows
			// its correct answer.
			if (examList.get(examNum).get("MyAnswer").toString().length() > 0) {
				exam_module_act_list.setEnabled(false);
				exam_module_act_tk_btn.setEnabled(false);
				if (examList.get(examNum).get("ExamType").equals("5")) {
					exam_module_act_tk_answer.setVisibility(View.VISIBLE);
					String s = "<font color=\"-1605888\">答案：</font>" + "<font color=\"-16777216\">" + examList.get(examNum).get("ExamAnswer").toString() + "</font>";
					exam_module_act_tk_answer.setText(Html.fromHtml("" + s));
				}
			}

			// Audio of the previous question is paused before the new one may start, and it only
			// autoplays while isPlaying is true.
			if (player.mediaPlayer.isPlaying())
				player.pause();
			if (examList.get(examNum).get("ExamAudioContent").toString().length() == 0)
				exam_module_act_sound.setVisibility(View.GONE);
			else {
				final String url = "http://media.example/video/" + examList.get(examNum).get("ExamAudioContent") + "";
				exam_module_act_sound.setVisibility(View.VISIBLE);
				if (isPlaying)
					player.playUrl(url);
			}

			// The title is decoded, passed through titleReplace and prefixed with its ExamTypeStr
			// label before rendering.
			String title = PublicUtil.decodeUnicode(examList.get(examNum).get("ExamTitle").toString());
			title = PublicUtil.titleReplace(title);
			StringBuilder sb = new StringBuilder();
			sb.append("<font color=\"-10701519\">" + examList.get(examNum).get("ExamTypeStr") + "：</font>" + title);
			// A title containing "http" is treated as having images. The image count is the number
			// of "<img" splits minus one, e.g. two tags give three pieces and a count of 2; each
			// tag gets a line break before it, and a receiver for "com.examModuleAct" is
			// registered to show the span again.
			boolean b = title.contains("http");
			if (b) {
				String[] s = sb.toString().split("<img");
				int count = s.length - 1;
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.examModuleAct");
				context.registerReceiver(new MyBroadcastReciver(), intentFilter);
				URLImageParser p = new URLImageParser(exam_module_act_exxam_title, context, true, count);
				htmlSpan = Html.fromHtml(PublicUtil.replace(sb.toString()).replace("<img", "<br><img").toString(), p, null);
				exam_module_act_exxam_title.setText(htmlSpan);
			} else {
				exam_module_act_exxam_title.setText(Html.fromHtml(sb.toString()));
			}

			// The fill-in submit button is shown only for type "5" questions.
			if (examList.get(examNum).get("ExamType").toString().equals("5"))
				exam_module_act_tk_btn.setVisibility(View.VISIBLE);
			else
				exam_module_act_tk_btn.setVisibility(View.GONE);

			// The adapter is handed the whole list and the current index, and is refreshed for the
			// new row.
			adapter.addInfo(examList, examNum);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Pauses audio before finishing so it does not keep playing after the screen closes.
			case R.id.exam_module_act_showLeft:
				if (player.mediaPlayer.isPlaying())
					player.pause();
				finish();
				overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
				break;
			case R.id.exam_module_act_sound:
				if (isPlaying) {
					player.pause();
					exam_module_act_sound.setBackgroundResource(R.drawable.question_noiseless);
					isPlaying = false;
				} else {
					// Resuming builds the audio address again from the current row's
					// ExamAudioContent.
					final String url = "http://media.example/video/" + examList.get(examNum).get("ExamAudioContent") + "";
					player.playUrl(url);
					isPlaying = true;
					exam_module_act_sound.setBackgroundResource(R.drawable.question_noiseless_pre);
				}
				break;
			case R.id.exam_module_act_tk_btn:
				// The typed answer is read from the EditText in the list's first child view.
				FrameLayout fl = (FrameLayout) exam_module_act_list.getChildAt(0);
				final EditText et = (EditText) fl.findViewById(R.id.exam_module_list_item_tk_et);
				if (et.getText().toString().length() > 0) {
					proDialog = UniversalMethod.createLoadingDialog(context, "");
					examCurrently++;
					examList.get(examNum).put("MyAnswer", et.getText().toString());
					CheckExam(examId, PublicUtil.escape(et.getText().toString()), String.valueOf(examList.get(examNum).get("ExamID")), "5", typeId);
					String s1 = examList.get(examNum).get("ExamAnswer").toString();
					String s2 = et.getText().toString();
					// A typed answer counts as right when ExamAnswer contains it, e.g. answer
					// "apple" and typed "app" gives MyRight "1"; the server receives the escaped
					// text separately.
					if (s1.contains(s2))
						examList.get(examNum).put("MyRight", "1");
					else
						examList.get(examNum).put("MyRight", "0");
				} else {
					UniversalMethod.toastShow("请填写答案！");
				}
				break;
			case R.id.exam_module_act_last:
				// The label chooses the action: "上一题" steps back, "下一批" reloads the "错题集" list,
				// and any other label reloads the same knowledge point.
				if (exam_module_act_last.getText().equals("上一题")) {
					exam_module_act_list.setEnabled(false);
					exam_module_act_next.setClickable(true);
					exerciseNext(examNum - 1);
				} else if (exam_module_act_last.getText().equals("下一批")) {
					proDialog = UniversalMethod.createLoadingDialog(context, "");
					loaderErrorExam();
				} else {
					proDialog = UniversalMethod.createLoadingDialog(context, "");
					loaderExam(examId, typeId);
				}
				break;
			case R.id.exam_module_act_next:
				if (exam_module_act_next.getText().equals("下一题")) {
					exam_module_act_last.setClickable(true);
					// On the newest question the user must answer before moving on; on an older
					// one the move is free, and the inputs are enabled again when the target
					// question has no answer yet.
					if (examNum == examCurrently) {
						if (examList.get(examNum).get("MyAnswer").toString().length() > 0) {
							examCurrently++;
							exerciseNext(examNum + 1);
						} else {
							UniversalMethod.toastShow("请先作答！");
						}
					} else {
						exerciseNext(examNum + 1);
						if (examList.get(examNum).get("MyAnswer").toString().length() == 0) {
							exam_module_act_list.setEnabled(true);
							exam_module_act_tk_btn.setEnabled(true);
						}
					}
				} else {
					// Finds examName in NextName and loads the entry after it, e.g. names "A,B,C"
					// with examName "B" gives num 1 and loads C; a name that is not found leaves
					// num at 0, so the entry at index 1 is loaded.
					int num = 0;
					for (int i = 0; i < NextName.length; i++) {
						if (NextName[i].equals(examName)) {
							num = i;
							break;
						}
					}
					if (num < NextName.length - 1) {
						proDialog = UniversalMethod.createLoadingDialog(context, "");
						examId = NextId[num + 1];
						examName = NextName[num + 1];
						loaderExam(examId, typeId);
					} else
						UniversalMethod.toastShow("当前已是最后一个知识点！");
				}
				break;
		}
	}

	/**
	 * Both callers pass "5" as time. On success the adapter is refreshed, and an answer equal to
	 * ExamAnswer moves on by itself; without a network connection the dialog is dismissed and a
	 * toast is shown.
	 */
	private void CheckExam(final String ChapterID, final String content, final String ExamID, final String time, final String Types) {
		if (PublicUtil.checkNet(this)) {
			new AsyncWorkHandler() {
				@Override
				public Object excute(Map<String, String> params) {
					return ExamListAction.getCheck(ChapterID, content, ExamID, time, Types);
				};

				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					proDialog.dismiss();
					ArrayList<HashMap<String, Object>> listitem = (ArrayList<HashMap<String, Object>>) msg.obj;
					if (listitem.get(0).get("S").equals("10006")) {
						adapter.addInfo(examList, examNum);
						adapter.notifyDataSetChanged();
						// Moving on here needs an exact match, while the local MyRight for fill-in
						// answers uses contains, so a marked-right answer can still stay on its
						// question.
						if (examList.get(examNum).get("MyAnswer").toString().equals(examList.get(examNum).get("ExamAnswer").toString())) {
							exerciseNext(examNum + 1);
						}
						// examNum may already point at the next question here; if that question
						// has no answer, its inputs are enabled.
						if (examList.get(examNum).get("MyAnswer").toString().length() == 0) {
							exam_module_act_list.setEnabled(true);
							exam_module_act_tk_btn.setEnabled(true);
						}
					} else {
						ToastUtil.toastShort(ExamModuleAct.this, listitem.get(0).get("msg") + "");
					}
				};
			}.doWork(null);
		} else {
			proDialog.dismiss();
			UniversalMethod.toastShow("网络异常");
		}
	}


	/**
	 * Maps the seek bar position to milliseconds and seeks only when the thumb is released, so
	 * dragging does not seek on every step.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;
		int index = 0;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The long cast keeps the product from overflowing int, e.g. 50 of max 100 on a 200000
			// ms clip gives 100000.
			this.progress = (int) ((long) progress * player.mediaPlayer.getDuration() / seekBar.getMax());
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			player.mediaPlayer.seekTo(progress);
		}
	}

	/**
	 * Sets the image-bearing title again when the image loader broadcasts, then unregisters itself
	 * so it acts once per registration.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.examModuleAct")) {
				exam_module_act_exxam_title.setText(htmlSpan);
				context.unregisterReceiver(this);
			}
		}
	}

}

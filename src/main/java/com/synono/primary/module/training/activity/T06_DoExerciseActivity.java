/*
 * Runs one exercise or exam session: it reads the mode and flags from the launching intent, gets a
 * question list either from the extras or from the loader through callback, and builds one pager
 * page per question whose answer widgets depend on that question's exam type. Answer widgets are
 * stored in optionWidgets by question index, collectAnswer turns their texts into each question's
 * "|"-separated myAnswer, and restoreAnswers and showQuestionAnswer draw stored answers back in
 * analysis or rating mode. A countdown Timer, one MediaPlayer shared by all pages, and the
 * previous, next and answer-card controls drive the session. submitExam decides which confirmation
 * dialog, loader request or finish() ends it. Listener and handler objects are built with this
 * activity and call back into its package-visible methods, so those methods and fields form a
 * shared state.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.module.training.exam.Question;
import com.synono.primary.module.training.util.DialogActivity;
import com.synono.primary.module.training.util.ExamAnswerJson;
import com.synono.primary.module.training.util.HtmlImageGetter;
import com.ruking.library.view.custom.FlowLayout;
import com.synono.primary.module.training.view.jazzviewpager.JazzyViewPager;
import com.synono.primary.module.training.view.jazzviewpager.TransitionEffect;
import com.synono.primary.view.dialog.DialogUtil;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.ruking.library.handler.ImageLoader;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the completion listener for the shared MediaPlayer and as the click listener for the
 * answer-card, previous and next controls.
 */
public class T06_DoExerciseActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,View.OnClickListener
{
	/**
	 * Filled with a copy of questions just before the answer card opens in mode 6. Being static,
	 * it outlives this instance until onDestroy clears it.
	 */
	public static List sharedQuestions;
	/**
	 * Countdown in seconds, set from the "minute" extra times 60 and lowered once per tick. It is
	 * passed back to the answer card as whole minutes (remainingSeconds/60).
	 */
	private int remainingSeconds;
	private String className;
	/**
	 * Read from the "falg" extra. Modes 1 and 5 read chapter and section IDs, mode 6 reads grade,
	 * course, book, year and exam type, and every other mode reads a paper ID and may run the
	 * countdown.
	 */
	int mode;
	float speed;
	List<Question> questions; 
	List unansweredQuestions; 
	/**
	 * showQuestions builds pages for indices start up to pageCount-1. A position from the answer
	 * card at or past pageCount triggers loader request 4 instead of a page change.
	 */
	int startIndex=1;
	int pageCount=1;															
	MediaPlayer player;
	Bundle extras;
	/**
	 * seekBars, playButtons and pageViews are appended together in showQuestions, so all three
	 * stay aligned with question indices and are read through currentIndex.
	 */
	List<SeekBar> seekBars;
	List<ImageButton> playButtons;
	RelativeLayout analysisLayout;
	/**
	 * For each question index, its answer widgets (Buttons or EditTexts) in blank order.
	 * collectAnswer and restoreAnswers map the i-th widget to the i-th "|"-separated answer part.
	 */
	HashMap<Integer,List<Button>> optionWidgets;
	/**
	 * Toggle states of each multiple-choice question's options, one array per question, so that
	 * switching pages does not mix up selections.
	 */
	HashMap<Integer,boolean[]> checkedStates;
	List<View> pageViews; 
	JazzyViewPager viewPager;
	private TextView cardView,nextView,analysisText;
	private TextView prevView;
	boolean paused;
	/**
	 * currentIndex is the page now shown and is used by many methods in place of a passed index.
	 * elapsedSeconds counts up with each timer tick and is sent as ExamTime.
	 */
	int currentIndex,playPosition,selectedPosition,elapsedSeconds;
	LoadingDialog loadingDialog;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private String[] optionLabels;
	int errorLimit=10;
	private boolean[] checkedFlags;
	String course,book,grade,year,paperId,chapterId,sectionId,examAnswer;
	int examType,errorTotal;
	private Handler htmlHandler;
	Handler playHandler=new PlaybackHandler(this);
	Handler delayHandler=new TimeUpHandler(this);
	/**
	 * isAnalysis shows stored answers read-only with solutions. isRating lets the user score
	 * answers, and the answer-card button then submits instead of navigating.
	 */
	boolean isAnalysis=false,isRating=false,started=false;
	/**
	 * Set to 0 when the "isAutoDelete" extra is true and 1 otherwise, so the stored value is the
	 * opposite of the flag.
	 */
	int autoDeleteMode=0,unusedCount;
	PopupWindow popup;
	Button editButton;
	private ExercisePagerAdapter pagerAdapter;
	/**
	 * Scratch list that each option builder replaces with a new list before storing it in
	 * optionWidgets, so earlier questions keep their own lists.
	 */
	private List currentButtons;
	/**
	 * Receives the results of loader requests 1, 3, 4 and 5 issued by this activity.
	 */
	DataListener callback=new ExerciseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t06_do_exercise);
		// All setup runs only when extras exist. Without them the layout is shown, but no views,
		// player or questions are set up.
		extras=getIntent().getExtras();
		if(extras!=null)
		{
			mode=extras.getInt("falg");
			className=extras.getString("ClassName");
			isAnalysis=extras.getBoolean("isAnalysis");
			isRating=extras.getBoolean("israting");
			if(extras.getBoolean("isAutoDelete"))
			{
				autoDeleteMode=0;
			}else
			{
				autoDeleteMode=1;
			}
			// In modes 1 and 5 the title is the rating title or the class name. Chapter and
			// section IDs are read only when a class name was passed.
			if(mode==1||mode==5)								
			{
				if(isRating){
					showTitleRes(R.string.exam_rating_title,R.color.blue,R.color.white);
				}else{
					if(className!=null)
					{
						showTitle(className,R.color.blue,R.color.white);
						chapterId=extras.getString("ChapterID");
						sectionId=extras.getString("SectionID");
					}
				}
				
			}else if(mode==6){																
				className=getString(R.string.worng_title);	
				showTitle(className,R.color.blue,R.color.white);
				grade=extras.getString("Grade");
				course=extras.getString("Course");
				book=extras.getString("Book");
				year=extras.getString("Year");
				examType=extras.getInt("ExamType");
			}else{
				if(isRating){
					showTitleRes(R.string.exam_rating_title,R.color.blue,R.color.white);
				}else{
					if(isAnalysis)
					{
						showTitle(className,R.color.blue,R.color.white);
					}else
					{																			
						// Only an unscored, unreviewed timed session gets a countdown. For
						// example, minute=45 gives 2700 seconds and the title "45:00". A missing
						// extra gives 0.
						remainingSeconds=(extras.getInt("minute",0)*60);
						showTitle(formatTime(remainingSeconds),R.color.blue,R.color.white);
						ImageButton pauseButton=(ImageButton)findViewById(R.id.imagebutton);
						// A pause button appears only in the timed case and gets the activity so
						// that it can stop and restart the countdown.
						setRightButtonIcon(new PauseClickListener(this, pauseButton),R.drawable.select_pause);
					}
				}
				// PaperID is read in every mode other than 1, 5 and 6, including rating and
				// analysis sessions.
				paperId=extras.getString("PaperID");
			}
			// Option letters are looked up by option position, so the array must have at least as
			// many entries as the longest option list.
			optionLabels=getResources().getStringArray(R.array.option_labels);
			// The player is created, with its completion listener set, before any page exists, so
			// the first play on any page has a player to use.
			resetPlayer();
			initViews();									
			setLeftButton(new ShowAnswerClickListener(this),R.drawable.select_showanswer);
		}
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds, and drops the hours field when it is zero.
	 * For example, 125 gives "02:05" and 3725 gives 62 minutes, so 1 hour, 2 minutes and 5
	 * seconds, "01:02:05".
	 */
	private String formatTime(int seconds)
	{
		int minutes=seconds/60;
		int hours=minutes/60;
		int sec=seconds%60;
		int min=minutes%60;
		if(hours==0)
		{
			return String.format("%02d:%02d",min,sec);
		}
		return String.format("%02d:%02d:%02d",hours,min,sec);
	}
	
	private void initViews()
	{
		analysisLayout=(RelativeLayout)findViewById(R.id.rltF010SolvingIdea);
		ImageView progressBar=(ImageView)findViewById(R.id.ivF06Line);
		// The divider image gets a touch listener built with this activity, so drags on it are
		// handled there.
		progressBar.setOnTouchListener(new ProgressDragTouchListener(this));		
		viewPager=(JazzyViewPager)findViewById(R.id.vp_question);
		pageViews=new ArrayList();				
		seekBars=new ArrayList();				
		playButtons=new ArrayList();			
		unansweredQuestions=new ArrayList();
		
		cardView=(TextView)findViewById(R.id.btn_answer_card);
		prevView=(TextView)findViewById(R.id.btnPreQuest);
		nextView=(TextView)findViewById(R.id.btnNextQuest);
		// An empty tag marks navigation as inactive. setNextState and setPreviousState later set
		// "3", which onClick checks before moving forward.
		prevView.setTag("");
		nextView.setTag("");
		analysisText=(TextView)findViewById(R.id.txtF010SolvingIdea);
		if(isRating){
			cardView.setText(getString(R.string.my_rating));
		}
		// When reviewing a mode 6 set, the card button gets a different label. onClick compares
		// that label to mark the current question as done right.
		if(mode==6&&isAnalysis)
		{
			cardView.setText(getString(R.string.answer_card2));
		}
		cardView.setOnClickListener(this);
		prevView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Registers for call-state changes, handled by a listener that holds this activity.
		telephonyManager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
		optionWidgets=new HashMap();
		checkedStates=new HashMap();
		
		// The presence of examQuestDetailList decides the source. In rating mode, though, the list
		// is then read from a different key, examRatingDetailList.
		if(extras.getSerializable("examQuestDetailList")!=null)
		{
			if(isRating){
				questions=(List)extras.getSerializable("examRatingDetailList");
			}else{
				questions=(List)extras.getSerializable("examQuestDetailList");
				// For a fresh attempt, every passed question is wiped to an empty answer and
				// marked done. Done means editable: showFillInput disables input and
				// showOptionDialog withholds "isEable" when it is false.
				if(!isAnalysis&&questions!=null)
				{
					for(int i=0;i<questions.size();i++)
					{
						questions.get(i).setMyAnswer("");
						questions.get(i).setDone(true);
					}
				}
			}
			// Request 3 handles a question list already present in the extras, and request 1
			// fetches one. The results come back through callback.
			loader.execute(3,callback);
		}else
		{
			loader.execute(1,callback);
		}
	}
	
	/**
	 * Inflates one page per index from start to pageCount-1 and fills its widgets by exam type.
	 * The adapter is created on the first call and only notified on later calls.
	 */
	void showQuestions(int start)
	{
		for(int i=start;i<pageCount;i++)
		{
			View pageView=View.inflate(activity,R.layout.t06_view_pagers, null);
			LinearLayout optionsLayout=(LinearLayout)pageView.findViewById(R.id.lilAnswerM);
			RelativeLayout playLayout=(RelativeLayout)pageView.findViewById(R.id.rlplayarea);
			ImageButton playButton=(ImageButton)pageView.findViewById(R.id.btnplay);
			SeekBar positionBar=(SeekBar)pageView.findViewById(R.id.sbplayarea);
			TextView titleText=(TextView)pageView.findViewById(R.id.lblduration);
			View nextBar=pageView.findViewById(R.id.lineAnswerL);
			ImageView contentImage=(ImageView)pageView.findViewById(R.id.ivQuestionPic);
			RelativeLayout answerLayout=(RelativeLayout)pageView.findViewById(R.id.rltAnswerResult);
			TextView orderText=(TextView)pageView.findViewById(R.id.txtQuestionNo);
			TextView countText=(TextView)pageView.findViewById(R.id.txtTotalQuestion);
			TextView contentText=(TextView)pageView.findViewById(R.id.txtQuestionTitle);
			TextView tipText=(TextView)pageView.findViewById(R.id.txtQuestionXuanxianglaiyuan);
			TextView yourAnswer=(TextView)pageView.findViewById(R.id.txtyouranwser);
			TextView stadAnswer=(TextView)pageView.findViewById(R.id.txtstandardanwser);
			TextView answerResult=(TextView)pageView.findViewById(R.id.txtanwserresult);
			RelativeLayout pointlimitLayout=(RelativeLayout)pageView.findViewById(R.id.rlAnswerPoint);
			TextView pointScore=(TextView)pageView.findViewById(R.id.txtTotalPoint);
			EditText pointEdit=(EditText)pageView.findViewById(R.id.edtPoint);
			// In review modes, every page hides the next bar, opens the answer panel at once and
			// marks the question not done, which makes its inputs read-only.
			if(isRating||isAnalysis)
			{
				nextBar.setVisibility(View.GONE);
				if(isRating)
				{
					showScore(pointlimitLayout,pointScore,pointEdit,i);
				}else
				{
					pointlimitLayout.setVisibility(View.GONE);
				}
				answerLayout.setVisibility(View.VISIBLE);
				questions.get(i).setDone(false);
				showQuestionAnswer(yourAnswer,stadAnswer,answerResult,i);
			}else
			{
				// In modes 1, 5 and 6, single-choice (1) and true/false (3) questions hide the
				// next bar. Other types show it, so the user can reveal the answer on demand.
				if(mode==1||mode==5||mode==6)
				{
					if(questions.get(i).getExamType()==1||questions.get(i).getExamType()==3)
					{
						nextBar.setVisibility(View.GONE);
					}else
					{
						nextBar.setVisibility(View.VISIBLE);
					}
				}else
				{
					nextBar.setVisibility(View.GONE);
				}
			}
			// The audio area shows only when the question has a non-empty audio URL, but the play
			// and seek listeners are attached in both cases.
			if(questions.get(i).getExamAudioUrl()!=null&&!questions.get(i).getExamAudioUrl().equals(""))
			{
				playLayout.setVisibility(View.VISIBLE);
			}else
			{
				playLayout.setVisibility(View.GONE);
			}
			playButton.setOnClickListener(new PlayToggleClickListener(this, playButton, i, titleText));
			positionBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
			nextBar.setOnClickListener(new NextQuestionClickListener(this, nextBar, answerLayout, yourAnswer, stadAnswer, answerResult, i, pointlimitLayout, pointScore, pointEdit));
			orderText.setText(String.valueOf(i+1));
			// In mode 6 the "of N" counter shows errorTotal instead of the size of the loaded
			// list.
			if(mode==6)
			{
				countText.setText("/ "+errorTotal);
			}else{
				countText.setText("/ "+questions.size());
			}
			// A title containing "http" is treated as an image URL and loaded into a cache
			// directory with a default image. Any other title is shown as text.
			if(questions.get(i).getExamPaperTypeName().toString().contains("http"))
			{
				contentText.setVisibility(View.GONE);
				contentImage.setVisibility(View.VISIBLE);
				ImageLoader.getImageLoader().loadImageCache2SD(questions.get(i).getExamPaperTypeName().toString(), "", "/.233primary/233primary/CONSULT", contentImage, 0x808081, Integer.valueOf(R.drawable.default_headpic));
			}else
			{
				contentText.setVisibility(View.VISIBLE);
				contentImage.setVisibility(View.GONE);
				contentText.setText(questions.get(i).getExamPaperTypeName().toString());
			}
			// HTML rendering runs even when the text view was just hidden for an image title.
			setHtmlText(contentText,questions.get(i).getExamPaperTypeName().toString());
			// Types are dispatched as follows: 1 single choice, 3 true/false with two fixed
			// options, 2 multiple choice, 8 and 9 free text input, 4 choice buttons between text,
			// 5 and 7 sheet buttons between text, 6 mixed. Underline tags become parentheses.
			if(questions.get(i).getExamType()==1)			
			{
				tipText.setVisibility(View.VISIBLE);
				setHtmlText(tipText,questions.get(i).getExamContent().toString().replace("<u>", "(").replace("</u>", ")").replace("</ u> ", ")"));
				showSingleChoiceOptions(optionsLayout,questions.get(i).getExamOption().split("\\|"),i,answerLayout,yourAnswer,stadAnswer,answerResult);	
			}else if(questions.get(i).getExamType()==3)	
			{
				tipText.setVisibility(View.VISIBLE);
				setHtmlText(tipText,questions.get(i).getExamContent().toString().replace("<u>", "(").replace("</u>", ")").replace("</ u> ", ")"));
				showSingleChoiceOptions(optionsLayout,new String[]{"错","对"},i,answerLayout,yourAnswer,stadAnswer,answerResult);
			}else if(questions.get(i).getExamType()==2)	
			{
				tipText.setVisibility(View.VISIBLE);
				setHtmlText(tipText,questions.get(i).getExamContent().toString().replace("<u>", "(").replace("</u>", ")").replace("</ u> ", ")"));
				showMultipleChoiceOptions(optionsLayout,questions.get(i).getExamOption().split("\\|"),i);	
			}else if(questions.get(i).getExamType()==8||questions.get(i).getExamType()==9)
			{
				tipText.setVisibility(View.VISIBLE);
				setHtmlText(tipText,questions.get(i).getExamContent().toString().replace(getString(R.string.sheet_placeholder), ""));
				showFillInput(optionsLayout,i);
			}else if(questions.get(i).getExamType()==4)									
			{
				tipText.setVisibility(View.GONE);
				showFlowOptions(optionsLayout,questions.get(i).getExamContent().replace("<u>", "(").replace("</u>", ")").replace("</ u> ", ")"),i);
			}else if(questions.get(i).getExamType()==7||questions.get(i).getExamType()==5)	
			{
				tipText.setVisibility(View.GONE);
				showBlankOptions(optionsLayout,questions.get(i).getExamContent().replace("<u>", "(").replace("</u>", ")").replace("</ u> ", ")"),i);
			}else if(questions.get(i).getExamType()==6)									
			{
				tipText.setVisibility(View.GONE);
				showMixedOptions(optionsLayout,questions.get(i).getExamContent().replace("<u>", "(").replace("</u>", ")").replace("</ u> ", ")"),i);
			}
			// Added after the widgets are built so that playButtons, seekBars and pageViews keep
			// the same index as questions.
			playButtons.add(playButton);
			seekBars.add(positionBar);
			pageViews.add(pageView);
		}
		if(pagerAdapter==null)
		{
			// The Accordion transition and the page-change listener are set once. Later batches
			// only refresh the adapter.
			viewPager.setTransitionEffect(TransitionEffect.Accordion);
			pagerAdapter=new ExercisePagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new QuestionPageChangeListener(this));
		}else
		{
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds one row per option with alternating backgrounds and a letter from optionLabels[i].
	 * The row is clickable, not the button, and the buttons are stored for later highlighting.
	 */
	private void showSingleChoiceOptions(LinearLayout optionsLayout,String[] options,final int question,RelativeLayout linearLayout,TextView yourAnswer,TextView stadAnswer,TextView answerResult)
	{
		optionsLayout.removeAllViews();							
		currentButtons=new ArrayList();
		for(int i=0;i<options.length;i++)				
		{
			View buttonView=View.inflate(activity,R.layout.report, null);
			if(i%2==0)
			{
				buttonView.setBackgroundResource(R.color.listview_backgrand);
				
			}else
			{
				buttonView.setBackgroundResource(R.color.white);
			}
			Button optionButton=(Button)buttonView.findViewById(R.id.btn_buttonque);
			optionButton.setText(optionLabels[i]);
			final TextView optionText=(TextView)buttonView.findViewById(R.id.txt_buttonque);
			currentButtons.add(optionButton);
			setHtmlText(optionText,options[i].toString().replace("<br />", ""));
			buttonView.setOnClickListener(new OptionSelectListener(this, question, i, options, linearLayout, yourAnswer, stadAnswer, answerResult));
			optionsLayout.addView(buttonView);
		}
		optionWidgets.put(question, currentButtons);
		// myAnswer and ExamAnswer hold option indices as strings. For example, my answer "2" with
		// standard "0" gives a black border on button 2 and a blue border on button 0. An answer
		// that does not parse leaves choose at -1, so nothing is drawn.
		if(isRating||isAnalysis)
		{
				if(questions.get(question)!=null&&!questions.get(question).getMyAnswer().equals("null")&&!questions.get(question).getMyAnswer().equals(""))
				{
					int choose=-1;
					try{
						choose=Integer.valueOf(questions.get(question).getMyAnswer());
					}catch(Exception e)
					{						
					}
					if(choose!=-1&&optionWidgets.size()>=question)
					{
						((Button)((List)optionWidgets.get(question)).get(choose)).setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border));
					}
				}
				if(!questions.get(question).getExamAnswer().equals("")&&!questions.get(question).getExamAnswer().equals("null"))
				{
					String answer=questions.get(question).getExamAnswer();
					int standChoose=Integer.valueOf(answer);
					if(questions.get(question)!=null&&!questions.get(question).getMyAnswer().equals(questions.get(question).getExamAnswer())&&optionWidgets.size()>=question)
					{
						((Button)((List)optionWidgets.get(question)).get(standChoose)).setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_border));
					}
				}
		}
	}
	
	/**
	 * Works on currentIndex, not on a passed index, so it must run while the page being answered
	 * is the current one. It marks the question not done, fills the answer texts and outlines the
	 * correct option in blue when the user's answer differs.
	 */
	void showAnswerResult(RelativeLayout linearLayout,TextView yourAnswer,TextView stadAnswer,TextView answerResult)
	{
		linearLayout.setVisibility(View.VISIBLE);
		questions.get(currentIndex).setDone(false);							
		showQuestionAnswer(yourAnswer,stadAnswer,answerResult,currentIndex);
		if(!questions.get(currentIndex).getExamAnswer().equals("")&&!questions.get(currentIndex).getExamAnswer().equals("null"))
		{
			String answer=questions.get(currentIndex).getExamAnswer();
			int standChoose=Integer.valueOf(answer);
			if(!questions.get(currentIndex).getMyAnswer().equals(questions.get(currentIndex).getExamAnswer())&&optionWidgets.size()>currentIndex)
			{
				((Button)((List)optionWidgets.get(currentIndex)).get(standChoose)).setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_border));
			}
		}
	}
	
	/**
	 * Each call creates a new checkedFlags array with every entry false and stores it per
	 * question. The field then points only to the last array built, and the toggle listener gets
	 * the question and option index.
	 */
	private void showMultipleChoiceOptions(LinearLayout optionsLayout,String[] options,final int question)
	{
		optionsLayout.removeAllViews();						
		checkedFlags=new boolean[options.length];
		currentButtons=new ArrayList();
		for(int i=0;i<options.length;i++)					
		{
			checkedFlags[i]=false;							
			View buttonView=View.inflate(activity,R.layout.report2, null);
			if(i%2==0)
			{
				buttonView.setBackgroundResource(R.color.listview_backgrand);
				
			}else
			{
				buttonView.setBackgroundResource(R.color.white);
			}
			Button optionButton=(Button)buttonView.findViewById(R.id.btn_buttonmultipselect);
			optionButton.setText(optionLabels[i]);
			TextView optionText=(TextView)buttonView.findViewById(R.id.txt_multipleselect);
			currentButtons.add(optionButton);
			setHtmlText(optionText,options[i].toString().replace("<br />", ""));
			buttonView.setOnClickListener(new MultiOptionToggleListener(this, question, i));
			optionsLayout.addView(buttonView);
		}
		checkedStates.put(question, checkedFlags);
		optionWidgets.put(question, currentButtons);
		// In review, a stored answer such as "0|2" sets flags 0 and 2, which get an orange border.
		// Each standard answer index the user did not pick gets the multiple-choice blue border.
		if(isRating||isAnalysis){
			boolean[] tempFlag=checkedStates.get(question);
			String[] myAnswers=questions.get(question).getMyAnswer().split("\\|");
			for(int k=0;k<myAnswers.length;k++){
				if(!myAnswers[k].equals("")&&!myAnswers[k].equals("null")){
					tempFlag[Integer.valueOf(myAnswers[k])]=true;
				}
			}
			for(int i=0;i<tempFlag.length;i++){
				if(tempFlag[i]&&optionWidgets.size()>question){
					((Button)((List)optionWidgets.get(question)).get(i)).setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_border));
				}
			}
			String[] answers=questions.get(question).getExamAnswer().split("\\|");
			for(int k=0;k<answers.length;k++){
				if(!answers[k].equals("")&&!answers[k].equals("null")){
					int temp=Integer.valueOf(answers[k]);
					if(!tempFlag[temp]&&optionWidgets.size()>=question){
						((Button)((List)optionWidgets.get(question)).get(temp)).setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_border_multiple));
					}
				}
			}
		}
	}
	
	/**
	 * A single EditText holds the whole answer for types 8 and 9. It is disabled when the question
	 * is not done, which is how review pages become read-only.
	 */
	private void showFillInput(LinearLayout optionsLayout,final int question)
	{
		optionsLayout.removeAllViews();							
		View blankView=View.inflate(activity,R.layout.blankfillin, null);
		List tempEdits=new ArrayList();
		EditText tempEdit=(EditText)blankView.findViewById(R.id.txt_blankans);
		if(!questions.get(question).isDone())
		{
			tempEdit.setEnabled(false);
		}
		tempEdits.add(tempEdit);
		optionsLayout.addView(blankView);
		optionWidgets.put(question, tempEdits);
		if(isRating||isAnalysis){
			if(!questions.get(question).getMyAnswer().equals("")){
				if(optionWidgets.size()>=question){
					((EditText)((List)optionWidgets.get(question)).get(0)).setText(questions.get(question).getMyAnswer());
				}
				
			}
		}
	}
	
	/**
	 * Renders text with choice buttons in the blanks. After <br /> is removed, the text is split
	 * around the placeholder, giving one TextView per piece and one button after every piece
	 * except the last.
	 */
	private void showFlowOptions(LinearLayout optionsLayout,String stopwords,final int question)
	{
		optionsLayout.removeAllViews();							
		View blankView=View.inflate(activity,R.layout.blankfillin3, null);
		List tempButtons=new ArrayList();
		FlowLayout flowLayout=(FlowLayout)blankView.findViewById(R.id.flow_layout);
		flowLayout.removeAllViews();							
		// blanks in the text are marked by the placeholder string; split the text around them
		String[] words=stopwords.replace("<br />", "").replace(getString(R.string.sheet_placeholder), "【@】").split("【@】");
		// A text made only of the placeholder would split into no pieces, so it gets a single
		// button directly.
		if(stopwords.replace("<br />", "").equals(getString(R.string.sheet_placeholder)))
		{
			Button choiceButton=(Button)LayoutInflater.from(activity).inflate(R.layout.item_button2, flowLayout, false);
			final Button buttonTemp=choiceButton;
			choiceButton.setOnClickListener(new ButtonSelectClickListener(this, buttonTemp, question));
			flowLayout.addView(choiceButton);
			tempButtons.add(choiceButton);
		}else{
			for(int i=0;i<words.length;i++)
			{
				TextView wordText=(TextView)LayoutInflater.from(activity).inflate(R.layout.item_text, flowLayout,false);
				setHtmlText(wordText,words[i].toString());
				flowLayout.addView(wordText);
				// split() drops trailing empty pieces, so placeholders at the end of the text have
				// no piece. Each pass trims three characters and adds one button. For example,
				// "x_y_", with _ as the placeholder, gives "x", button, "y", then one button from
				// this loop.
				if(i==words.length-1)
				{
					while(stopwords.replace("<br />", "").endsWith(getString(R.string.sheet_placeholder)))
					{
						stopwords=stopwords.substring(0, stopwords.length()-3);
						Button choiceButton=(Button)LayoutInflater.from(activity).inflate(R.layout.item_button2, flowLayout,false);
						final Button buttonTemp=choiceButton;
						choiceButton.setOnClickListener(new SheetChoiceButtonListener(this, buttonTemp, question));
						flowLayout.addView(choiceButton);
						tempButtons.add(choiceButton);
					}
				}else{
					Button choiceButton=(Button)LayoutInflater.from(activity).inflate(R.layout.item_button2, flowLayout, false);
					final Button buttonTemp=choiceButton;
					choiceButton.setOnClickListener(new ChoiceButtonListener(this, buttonTemp, question));
					flowLayout.addView(choiceButton);
					tempButtons.add(choiceButton);
				}
			}
		}
		optionsLayout.addView(blankView);
		// The button list follows blank order, which collectAnswer joins with "|" and
		// restoreAnswers splits back.
		optionWidgets.put(question, tempButtons);
		if(isAnalysis||isRating){
			restoreAnswers(question);
		}
	}
	
	/**
	 * Same splitting as showFlowOptions, but each blank is a sheet layout whose inner button is
	 * the widget stored for the answer.
	 */
	private void showBlankOptions(LinearLayout optionsLayout,String stopwords,final int question)
	{
		optionsLayout.removeAllViews();						
		View blankView=View.inflate(activity,R.layout.blankfillin3, null);
		List tempButtons=new ArrayList();
		FlowLayout flowLayout=(FlowLayout)blankView.findViewById(R.id.flow_layout);
		flowLayout.removeAllViews();						
		String[] words=stopwords.replace("<br />", "").replace(getString(R.string.sheet_placeholder), "【@】").split("【@】");
		if(stopwords.replace("<br />", "").equals(getString(R.string.sheet_placeholder)))
		{
			RelativeLayout rltSheetWord=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.sheet, flowLayout, false);
			Button blankButton=(Button)rltSheetWord.findViewById(R.id.edtContent);
			final Button buttonTemp=blankButton;
			blankButton.setOnClickListener(new MarkQuestionListener(this, question, buttonTemp));
			flowLayout.addView(rltSheetWord);
			tempButtons.add(blankButton);
		}else{
			for(int i=0;i<words.length;i++)
			{
				TextView wordText=(TextView)LayoutInflater.from(activity).inflate(R.layout.item_text, flowLayout,false);
				setHtmlText(wordText,words[i].toString());
				flowLayout.addView(wordText);
				if(i==words.length-1)
				{
					while(stopwords.replace("<br />", "").endsWith(getString(R.string.sheet_placeholder)))
					{
						stopwords=stopwords.substring(0, stopwords.length()-3);
						RelativeLayout rltSheetWord=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.sheet, flowLayout,false);
						Button blankButton=(Button)rltSheetWord.findViewById(R.id.edtContent);
						final Button buttonTemp=blankButton;
						blankButton.setOnClickListener(new MarkQuestionButtonListener(this, question, buttonTemp));
						flowLayout.addView(rltSheetWord);
						tempButtons.add(blankButton);
					}
				}else{
					RelativeLayout rltSheetWord=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.sheet, flowLayout, false);
					Button blankButton=(Button)rltSheetWord.findViewById(R.id.edtContent);
					final Button buttonTemp=blankButton;
					blankButton.setOnClickListener(new SingleAnswerCheckListener(this, question, buttonTemp));
					flowLayout.addView(rltSheetWord);
					tempButtons.add(blankButton);
				}
			}
		}
		optionsLayout.addView(blankView);
		optionWidgets.put(question, tempButtons);
		if(isAnalysis||isRating){
			restoreAnswers(question);
		}
	}
	
	/**
	 * The text is split first on the sheet placeholder. A phrase that contains the answer
	 * placeholder is split again on that, with sheet buttons for its inner gaps. Other phrases get
	 * choice buttons after them, as in showFlowOptions.
	 */
	private void showMixedOptions(LinearLayout optionsLayout,String stopwords,final int question)
	{
		optionsLayout.removeAllViews();						
		View mixedView=View.inflate(activity,R.layout.blankfillin3, null);
		List tempViews=new ArrayList();
		FlowLayout flowLayout=(FlowLayout)mixedView.findViewById(R.id.flow_layout);
		flowLayout.removeAllViews();							
		String[] phrases=stopwords.replace("<br />", "").replace(getString(R.string.sheet_placeholder), "【@】").split("【@】");
		for(int i=0;i<phrases.length;i++)
		{
			if(phrases[i].contains(getString(R.string.answer_placeholder)))
			{
				// A phrase that is exactly the answer placeholder gives a sheet button followed by
				// a choice button, so it fills two answer slots.
				if(phrases[i].replace("<br />", "").equals(getString(R.string.answer_placeholder)))
				{
					RelativeLayout rltSheetWord=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.sheet, flowLayout, false);
					Button blankButton=(Button)rltSheetWord.findViewById(R.id.edtContent);
					final Button buttonTemp=blankButton;
					blankButton.setOnClickListener(new MultiAnswerCheckListener(this, question, buttonTemp));
					flowLayout.addView(rltSheetWord);
					tempViews.add(blankButton);
					Button choiceButton=(Button)LayoutInflater.from(activity).inflate(R.layout.item_button2, flowLayout, false);
					final Button buttonTemp1=choiceButton;
					choiceButton.setOnClickListener(new ReviewChoiceButtonListener(this, buttonTemp1, question));
					flowLayout.addView(choiceButton);
					tempViews.add(choiceButton);
				}else
				{
					phrases[i]=phrases[i].replace("<br />", "").replace(getString(R.string.answer_placeholder), "【#】");
					String[] words=phrases[i].split("【#】");					
					for(int j=0;j<words.length;j++)
					{
						TextView wordText=(TextView)LayoutInflater.from(activity).inflate(R.layout.item_text, flowLayout, false);
						setHtmlText(wordText,words[j].toString());
						flowLayout.addView(wordText);
						if(j==words.length-1)
						{
							// Here the untrimmed original text is checked, so at most one trailing
							// sheet button is added, and only after the last inner piece.
							if(stopwords.endsWith(getString(R.string.sheet_placeholder)))
							{
								RelativeLayout rltSheetWord=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.sheet, flowLayout, false);
								Button blankButton=(Button)rltSheetWord.findViewById(R.id.edtContent);
								final Button buttonTemp=blankButton;
								blankButton.setOnClickListener(new JudgeAnswerCheckListener(this, question, buttonTemp));
								flowLayout.addView(rltSheetWord);
								tempViews.add(blankButton);
							}
						}else{
							RelativeLayout rltSheetWord=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.sheet, flowLayout, false);
							Button blankButton=(Button)rltSheetWord.findViewById(R.id.edtContent);
							final Button buttonTemp=blankButton;
							blankButton.setOnClickListener(new BlankAnswerCheckListener(this, question, buttonTemp));
							flowLayout.addView(rltSheetWord);
							tempViews.add(blankButton);
						}
					}
				}
			}else{
				TextView wordText=(TextView)LayoutInflater.from(activity).inflate(R.layout.item_text, flowLayout, false);
				setHtmlText(wordText,phrases[i].toString());
				flowLayout.addView(wordText);
				if(i==phrases.length-1)
				{
					while(stopwords.replace("<br />", "").endsWith(getString(R.string.sheet_placeholder)))
					{
						stopwords=stopwords.substring(0, stopwords.length()-3);
						Button choiceButton=(Button)LayoutInflater.from(activity).inflate(R.layout.item_button2, flowLayout,false);
						final Button buttonTemp=choiceButton;
						choiceButton.setOnClickListener(new NavSelectClickListener(this, buttonTemp, question));
						flowLayout.addView(choiceButton);
						tempViews.add(choiceButton);
					}
				}else{
					Button choiceButton=(Button)LayoutInflater.from(activity).inflate(R.layout.item_button2, flowLayout, false);
					final Button buttonTemp=choiceButton;
					choiceButton.setOnClickListener(new ChoiceSelectClickListener(this, buttonTemp, question));
					flowLayout.addView(choiceButton);
					tempViews.add(choiceButton);
				}
			}
		}
		optionsLayout.addView(mixedView);
		optionWidgets.put(question, tempViews);
		if(isAnalysis||isRating){
			restoreAnswers(question);
		}
	}
	
	/**
	 * Opens the text-entry dialog with request code 2, prefilled with the button's text.
	 * onActivityResult writes the result into editButton, which the caller must set first.
	 */
	void showOptionDialog(int question,Button button)
	{
		Intent intent=new Intent(activity,DialogActivity.class);
		if(questions.get(question).isDone())
		{
			intent.putExtra("isEable", true);
		}
		intent.putExtra("content", button!=null?button.getText().toString():"");
		startActivityForResult(intent, 2);
	}
	
	/**
	 * Shows the score row with the question's total score in the label. The watcher receives the
	 * edit field and the question index to record the entered score.
	 */
	void showScore(RelativeLayout rltScoreLayout,TextView allScore,TextView yourScore,final int question)
	{
		rltScoreLayout.setVisibility(View.VISIBLE);
		allScore.setText(getString(R.string.editpointsremarkstitle)+"(总分："+questions.get(question).getScore()+"分"+")");
		yourScore.addTextChangedListener(new ScoreInputWatcher(this, yourScore, question));
	}
	
	/**
	 * Splits the stored "|"-separated answer across the question's widgets. In rating mode it only
	 * restores the texts. Otherwise it also compares each part with the standard answer and adds a
	 * right or wrong mark.
	 */
	final void restoreAnswers(int index)
	{
		if(!questions.get(index).getMyAnswer().equals("null")&&!questions.get(index).getMyAnswer().equals(""))
		{
			String[] userAnswers;
			// For example, "ab|" becomes "ab|1" and splits to ["ab","1"]. The last element then
			// loses its added character and shows as empty, which keeps the empty final answer.
			if(questions.get(index).getMyAnswer().endsWith("|"))
			{
				// a trailing character keeps split() from dropping the last empty answer
				String tempAnswers=questions.get(index).getMyAnswer()+"1";
				userAnswers=tempAnswers.split("\\|");
			}else
			{
				userAnswers=questions.get(index).getMyAnswer().split("\\|");
			}
			if(isRating){
				// Indexes widgets by answer position, so the list must have at least as many
				// widgets as there are stored answer parts.
				for(int i=0;i<userAnswers.length;i++){
					if(((List)optionWidgets.get(index)).get(i) instanceof EditText){						
						if(questions.get(index).getMyAnswer().endsWith("|"))
						{
							if(userAnswers.length-1==i){
								((EditText)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i].substring(0, userAnswers[i].length()-1));
							}else{
								((EditText)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i]);
							}
						}else
						{
							if(userAnswers.length-1==i){
								((EditText)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i].substring(0, userAnswers[i].length()));
							}else{
								((EditText)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i]);
							}							
						}
						
					}else{
						if(questions.get(index).getMyAnswer().endsWith("|"))
						{
							if(userAnswers.length-1==i){
								((Button)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i].substring(0, userAnswers[i].length()-1));
							}else{
								((Button)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i]);
							}
						}else
						{
							if(userAnswers.length-1==i){
								((Button)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i].substring(0, userAnswers[i].length()));
							}else{
								((Button)((List)optionWidgets.get(index)).get(i)).setText(userAnswers[i]);
							}
						}
					}
				}
				return;
			}
			// Loops over the standard answers and reads userAnswers[j], so the stored answer needs
			// at least as many parts. An empty standard part gets no right or wrong mark.
			String[] standardAnswers=questions.get(index).getExamAnswer().split("\\|");
			for(int j=0;j<standardAnswers.length;j++)
			{
				 if(((List)optionWidgets.get(index)).get(j) instanceof EditText)						
				 {
					 if(!standardAnswers[j].equals(""))												
					 {
						 Drawable answerDrawable;
						 if(userAnswers[j].equals(standardAnswers[j]))
						 {
							 answerDrawable=getResources().getDrawable(R.drawable.result_right_filling);
						 }else
						 {
							 answerDrawable=getResources().getDrawable(R.drawable.result_wrong_filling);
						 }
						 // setCompoundDrawables needs explicit bounds. The mark goes to the right
						 // of an EditText and to the left of a Button.
						 answerDrawable.setBounds(0, 0, answerDrawable.getMinimumWidth(), answerDrawable.getMinimumHeight());
						 ((EditText)((List)optionWidgets.get(index)).get(j)).setCompoundDrawables(null, null, answerDrawable, null);
					 }
					 if(questions.get(index).getMyAnswer().endsWith("|"))
					 {
						 if(userAnswers.length-1==j){
							 ((EditText)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j].substring(0, userAnswers[j].length()-1));
						 }else{
							 ((EditText)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j]);
						 }
					 }else
					 {
						 if(userAnswers.length-1==j){
							 ((EditText)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j].substring(0, userAnswers[j].length()));							 
						 }else{
							 ((EditText)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j]);
						 }
					 }
				 }else
				 {
					 if(!standardAnswers[j].equals(""))						
					 {
						 Drawable answerDrawable;
						 if(userAnswers[j].equals(standardAnswers[j]))
						 {
							 answerDrawable=getResources().getDrawable(R.drawable.result_right_filling);
						 }else
						 {
							 answerDrawable=getResources().getDrawable(R.drawable.result_wrong_filling);
						 }
						 answerDrawable.setBounds(0, 0, answerDrawable.getMinimumWidth(), answerDrawable.getMinimumHeight());
						 ((Button)((List)optionWidgets.get(index)).get(j)).setCompoundDrawables(answerDrawable, null, null, null);
					 }
					 if(questions.get(index).getMyAnswer().endsWith("|"))
					 {
						 if(userAnswers.length-1==j){
							 ((Button)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j].substring(0, userAnswers[j].length()-1));
						 }else{
							 ((Button)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j]);
						 }
					 }else
					 {
						 if(userAnswers.length-1==j){
							 ((Button)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j].substring(0, userAnswers[j].length()));
						 }else{
							 ((Button)((List)optionWidgets.get(index)).get(j)).setText(userAnswers[j]);
						 }						 
					 }
				 }
			}
		}
	}
	
	/**
	 * Only question types 4 to 9 are collected. Their widget texts are joined with "|" and no
	 * trailing separator, so "a", "" and "c" give "a||c". Types 1 to 3 keep the myAnswer set by
	 * their listeners.
	 */
	final void collectAnswer(int index)
	{
		if(optionWidgets.get(index)!=null)
		{
			if(questions.get(index).getExamType()==4||questions.get(index).getExamType()==5||questions.get(index).getExamType()==6||questions.get(index).getExamType()==7||questions.get(index).getExamType()==8||questions.get(index).getExamType()==9){
				String answers="";							
				for(int i=0;i<((List)optionWidgets.get(index)).size();i++)
				{
					if(i==((List)optionWidgets.get(Integer.valueOf(index))).size()-1)
					{
						if(((List)optionWidgets.get(Integer.valueOf(index))).size()>0&&((List)optionWidgets.get(Integer.valueOf(index))).get(i) instanceof EditText)
						{
							answers+=((EditText)((List)optionWidgets.get(Integer.valueOf(index))).get(i)).getText().toString();
						}else
						{
							answers+=((Button)((List)optionWidgets.get(Integer.valueOf(index))).get(i)).getText().toString();
						}
					}else
					{
						if(((List)optionWidgets.get(Integer.valueOf(index))).size()>0&&((List)optionWidgets.get(Integer.valueOf(index))).get(i) instanceof EditText)
						{
							answers+=((EditText)((List)optionWidgets.get(Integer.valueOf(index))).get(i)).getText().toString()+"|";
						}else
						{
							answers+=((Button)((List)optionWidgets.get(Integer.valueOf(index))).get(i)).getText().toString()+"|";
						}
					}
				}
				questions.get(index).setMyAnswer(answers);
			}
		}
		return;
	}
	
	/**
	 * Shows a focusable drop-down under the tapped button with the options of the question at
	 * currentIndex. A choice is written back through the listener, which receives the button and
	 * the options.
	 */
	void showPopupChoices(Button button)
	{
		ViewGroup popupView=(ViewGroup)getLayoutInflater().inflate(R.layout.popup_option_view, null);
		popup=new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// A non-null background lets the popup close on an outside touch on older platform
		// versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		popup.showAsDropDown(button);
		popup.update();
		popup.setOnDismissListener(new PopupDismissListener(this));
		LinearLayout allLayout=(LinearLayout)popupView.findViewById(R.id.lilAnswerMC);
		allLayout.removeAllViews();							
		String[] options=questions.get(currentIndex).getExamOption().split("\\|");
		// If any option is longer than 10 characters, each option gets its own full row. Otherwise
		// options are laid out in rows of four.
		boolean longest=false;								
		for(int i=0;i<options.length;i++)
		{
			if(options[i].length()>10)
			{
				longest=true;
				break;
			}
		}
		if(longest)
		{
			for(int i=0;i<options.length;i++)
			{
				View myView=View.inflate(activity,R.layout.mulitlinepopupanswer, null);
				Button optionButton=(Button)myView.findViewById(R.id.btnAnswerMC);
				optionButton.setText(options[i]);
				allLayout.addView(myView);
			}
		}else
		{
			LinearLayout horizontalLayout=new LinearLayout(activity);						
			ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			for(int i=0;i<options.length;i++)
			{
				View myView=View.inflate(activity,R.layout.mulitlinepopupanswer, null);
				Button optionButton=(Button)myView.findViewById(R.id.btnAnswerMC);
				optionButton.setText(options[i].toString());
				optionButton.setOnClickListener(new OptionPopupClickListener(this, button, options, i));
				myView.setLayoutParams(params);
				horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
				// For example, with 6 options, options 0 to 3 fill the first row. At option 4 that
				// row is attached and a new one started, and the last option attaches the second
				// row holding options 4 and 5.
				if(horizontalLayout.getChildCount()<4)
				{
					horizontalLayout.addView(myView);
				}else if(horizontalLayout.getChildCount()==4)
				{
					allLayout.addView(horizontalLayout);
					horizontalLayout=new LinearLayout(activity);
					horizontalLayout.addView(myView);
				}
				if(i==options.length-1)
				{
					allLayout.addView(horizontalLayout);
				}
			}
		}
	}
	
	/**
	 * Parses the HTML with an image getter that knows the display and the target view. The spanned
	 * result is applied through a handler message rather than directly, and the handler field is
	 * replaced on every call.
	 */
	private void setHtmlText(TextView textView,String htmlString)
	{
		if(htmlString!=null)
		{
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			Spanned spanned=Html.fromHtml(htmlString, new HtmlImageGetter(activity,activity.getWindowManager().getDefaultDisplay(),textView,htmlString), null);
			htmlHandler=new ImageSpanRefreshHandler(this, spanned, textView);
			htmlHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Turns stored indices into letters for display. For true/false, "0" shows as A and "1" as B.
	 * For multiple choice, "0|2" becomes the letters at 0 and 2 joined. Other types show the raw
	 * strings, and the analysis goes into the result view.
	 */
	void showQuestionAnswer(TextView yourAnswer,TextView stadAnswer,TextView answerResult,int index)
	{
		if(questions.get(index).getExamType()==3)
		{
			if(questions.get(index).getMyAnswer().equals("0"))
			{
				yourAnswer.setText(getString(R.string.yourasnwerslasttitle2)+"     A");
			}else if(questions.get(index).getMyAnswer().equals("1"))
			{
				yourAnswer.setText(getString(R.string.yourasnwerslasttitle2)+"     B");
			}
			if(questions.get(index).getExamAnswer().equals("0"))
			{
				stadAnswer.setText("A");
			}else if(questions.get(index).getExamAnswer().equals("1"))
			{
				stadAnswer.setText("B");
			}
		}else if(questions.get(index).getExamType()==1)
		{
			if(!questions.get(index).getMyAnswer().equals("")&&!questions.get(index).getMyAnswer().equals("null")&&!questions.get(index).getMyAnswer().equals("null")&&!questions.get(index).getMyAnswer().equals(""))
			{
				yourAnswer.setText(getString(R.string.yourasnwerslasttitle2)+"   "+optionLabels[Integer.valueOf(questions.get(index).getMyAnswer())]);
			}
			stadAnswer.setText(optionLabels[Integer.valueOf(questions.get(index).getExamAnswer())]);
		}else if(questions.get(index).getExamType()==2)							
		{
			if(!questions.get(index).getMyAnswer().equals("")&&!questions.get(index).getMyAnswer().equals("null"))
			{
				String[] answers=questions.get(index).getMyAnswer().split("\\|");
				String yourAns="";
				for(int i=0;i<answers.length;i++)
				{
					if(!answers[i].equals("")&&!answers[i].equals("null"))
					{
						yourAns+=optionLabels[Integer.valueOf(answers[i])];
					}
				}
				yourAnswer.setText(getString(R.string.yourasnwerslasttitle2)+"   "+yourAns);
			}
			String[] standAnswers=questions.get(index).getExamAnswer().split("\\|");
			String standAns="";
			for(int j=0;j<standAnswers.length;j++)
			{
				if(!standAnswers[j].equals("")&&!standAnswers[j].equals("null"))
				{
					standAns+=optionLabels[Integer.valueOf(standAnswers[j])];
				}
			}
			stadAnswer.setText(standAns);
		}else														
		{
			yourAnswer.setText(getString(R.string.yourasnwerslasttitle2)+"   "+questions.get(index).getMyAnswer());
			stadAnswer.setText(questions.get(index).getExamAnswer());
		}
		setHtmlText(answerResult,questions.get(index).getAnalysis());
	}
	
	/**
	 * First-page state: the previous arrow is greyed, the previous tag is cleared and next is set
	 * to "3" so that moving forward still works.
	 */
	final void setPreviousState()							
	{
		Drawable drawable=getResources().getDrawable(R.drawable.select_arrow_prequest2);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		prevView.setCompoundDrawables(drawable,null,null,null);
		prevView.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.imagebutton_horizontal_margin),0,0,0);
		prevView.setTextColor(getResources().getColor(R.color.grey));
		prevView.setTag("");
		nextView.setTag("3");
		refreshQuestionInfo();
	}
	
	final void setNextState()
	{
		// The tag guard means drawables and texts are applied only on the first move away from an
		// edge, not on every page change.
		if(!prevView.getTag().equals("3"))
		{
			Drawable drawablePre=getResources().getDrawable(R.drawable.select_arrow_prequest);
			drawablePre.setBounds(0, 0, drawablePre.getMinimumWidth(), drawablePre.getMinimumHeight());
			prevView.setCompoundDrawables(drawablePre, null, null, null);
			prevView.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.imagebutton_horizontal_margin), 0, 0, 0);
			prevView.setTextColor(getResources().getColor(R.color.black));
			prevView.setTag("3");
		}
		if(!nextView.getTag().equals("3"))
		{
			Drawable drawableNext=getResources().getDrawable(R.drawable.select_arrow_next2);
			drawableNext.setBounds(0, 0, drawableNext.getMinimumWidth(), drawableNext.getMinimumHeight());
			nextView.setCompoundDrawables(null, null, drawableNext, null);
			nextView.setPadding(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.imagebutton_horizontal_margin), 0);
			nextView.setTextColor(getResources().getColor(R.color.black));
			nextView.setText(getString(R.string.submitanswerforMC));
			nextView.setTag("3");
		}
		refreshQuestionInfo();
	}
	
	/**
	 * Last-page state. In review, next is greyed and tagged "233", so onClick ignores it.
	 * Otherwise it shows the finish text, which onClick matches to submit.
	 */
	final void setAnalysisState()							
	{
		if(isRating||isAnalysis)
		{
			Drawable drawable=getResources().getDrawable(R.drawable.select_arrow_next3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			nextView.setCompoundDrawables(drawable,null,null,null);
			nextView.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.imagebutton_horizontal_margin),0,0,0);
			nextView.setTextColor(getResources().getColor(R.color.grey));
			nextView.setTag("233");												
		}else
		{
			nextView.setCompoundDrawables(null,null,null,null);
			nextView.setPadding(0,0,0,0);
			nextView.setText(getString(R.string.finishfinishanswer2));
			nextView.setTag("");												
		}
		refreshQuestionInfo();
	}
	
	private void refreshQuestionInfo()
	{
		// A question marked right greys the answer-card label. An empty analysis hides the
		// solution panel.
		if(questions.get(currentIndex).isRight())
		{
			cardView.setTextColor(getResources().getColor(R.color.grey));
		}else
		{
			cardView.setTextColor(getResources().getColor(R.color.blue));
		}
		if(questions.get(currentIndex).getAnalysis().equals(""))
		{
			analysisLayout.setVisibility(View.GONE);
		}else
		{
			// The text view's shown text is compared with the raw analysis string, and the panel
			// is made visible only when they differ.
			if(!analysisText.getText().toString().equals(questions.get(currentIndex).getAnalysis().toString()))
			{
				setHtmlText(analysisText,questions.get(currentIndex).getAnalysis().toString());
				analysisLayout.setVisibility(View.VISIBLE);	
			}
		}
	}
	
	/**
	 * Releases any existing player and builds a new one with this completion listener, clearing
	 * the paused flag.
	 */
	final void resetPlayer()								
	{
		if(player!=null)
		{
			player.reset();
			player.release();
			player=null;
		}
		paused=false;
		player=new MediaPlayer();
		player.setOnCompletionListener(this);
	}
	
	/**
	 * Leaves player null afterwards, which is why pausePlayer and resumePlayer check for null.
	 */
	final void stopPlayer()									
	{
		if(player!=null)
		{
			player.stop();
			player.release();
			player=null;
		}
	}
	
	/**
	 * Pauses only a playing player and shows the play icon on the current page's button.
	 * resumePlayer needs the paused flag set here.
	 */
	final void pausePlayer()								
	{
		if(player!=null&&player.isPlaying())
		{
			ImageButton playButton=playButtons.get(currentIndex);
			playButton.setImageDrawable(getResources().getDrawable(R.drawable.select_play1));
			paused=true;
			player.pause();
		}
	}
	
	final void resumePlayer()								
	{
		if(player!=null&&paused)
		{
			ImageButton playButton=playButtons.get(currentIndex);
			playButton.setImageDrawable(getResources().getDrawable(R.drawable.select_pause2));
			paused=false;
			player.start();
		}
	}
	
	/**
	 * Restarts from position 0 by stopping, resetting and loading the new source, which is
	 * prepared synchronously. A message to playHandler 10 ms later starts its work. An IOException
	 * is only printed, and playback does not start.
	 */
	void playAudio(String path,TextView titleText)
	{
		try
		{
			playPosition=0;
			player.stop();
			player.reset();
			player.setDataSource(path);
			player.prepare();
			player.setOnPreparedListener(new MediaPreparedListener(this, playPosition, titleText));
			player.setLooping(false);
			Message message=playHandler.obtainMessage(1);
			playHandler.sendMessageDelayed(message, 10);
		}catch(IOException badEx)
		{
			badEx.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btn_answer_card:
				if(isRating){
					submitExam(true);
				}else{
					if(cardView.getText().toString().equals(getString(R.string.answer_card2)))
					{
						// On the mode 6 review label, the card button only marks the current
						// question as right and flags the shared data as changed. It does not open
						// the card.
						questions.get(currentIndex).setRight(true);
						cardView.setTextColor(getResources().getColor(R.color.grey));
						dataManager.dataChanged=true;
						break;
					}
					Intent intent=new Intent(activity,T04_AnswerCardActivity.class);
					intent.putExtra("isAnalysis", isAnalysis);
					intent.putExtra("currentitem", currentIndex);
					intent.putExtra("viewPagerSize", pageCount);
					intent.putExtra("ClassName", className);
					intent.putExtra("Type", mode);
					// Mode 6 hands the list over through the static field and a score-log JSON.
					// Other modes pass the list itself, and those outside 1 and 5 collect every
					// question's widget answers first.
					if(mode==6)
					{
						sharedQuestions=new ArrayList();
						sharedQuestions.addAll(questions);
						examAnswer=ExamAnswerJson.toScoreLogJson(questions);
						intent.putExtra("ExamAnswer",examAnswer);
						intent.putExtra("errorTotal", errorTotal);
						intent.putExtras(getIntent().getExtras());
					}else
					{
						intent.putExtra("minute",remainingSeconds/60);
						intent.putExtra("examQuestDetailList",(Serializable)questions);
						if(mode!=1&&mode!=5)
						{
							for(int i=0;i<questions.size();i++)
							{
								collectAnswer(i);
							}
							examAnswer=ExamAnswerJson.appendAnswersJson(questions,null);
							intent.putExtra("ExamAnswer",examAnswer);
							intent.putExtra("ExamTime",elapsedSeconds);
							intent.putExtra("PaperID", paperId);
						}else
						{
							examAnswer=ExamAnswerJson.toAnswersJson(questions);
							intent.putExtra("ExamAnswer",examAnswer);
							intent.putExtra("ChapterID", chapterId);
							intent.putExtra("SectionID", sectionId);
						}
					}
					dataManager.activity=activity;
					// Request code 1: the card returns the chosen position under "selPosition".
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.btnPreQuest:																				
				if(currentIndex>0)
				{
					viewPager.setCurrentItem(currentIndex-1);
				}
				break;
			case R.id.btnNextQuest:
				// The finish text set by setAnalysisState turns next into submit. Otherwise tag
				// "3" moves forward, and a page that has not been built yet shows a toast instead.
				if(nextView.getText().toString().equals(getString(R.string.finishfinishanswer2)))
				{
					submitExam(true);
				}else if(nextView.getTag().equals("3"))
				{
					if(currentIndex+1<pageViews.size())
					{
						viewPager.setCurrentItem(currentIndex+1);
					}else
					{
						ToastUtil.show(activity,"您未作答，请先作答！");
					}
				}
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Both request codes need data. A cancelled dialog or card without data is ignored.
		if(data==null)
		{
			return;
		}
		if(resultCode==RESULT_OK)
		{	
			if(requestCode==1)
			{
				Intent intent=data;
				selectedPosition=intent.getIntExtra("selPosition",0);
				// A position past the built pages cannot be shown yet, so loader request 4 is
				// issued, and its callback handles the rest.
				if(selectedPosition>=pageCount)
				{
					loader.execute(4,callback);
				}else
				{
					viewPager.setCurrentItem(selectedPosition);
				}
			}else if(requestCode==2)
			{
				Bundle b=data.getExtras();
				String text=b.getString("edittext");
				if(text!=null&&text.length()>0)
					editButton.setText(text);
			}
		}
	}
		
	@Override
	public void onCompletion(MediaPlayer arg0)
	{
		// Resets the current page's play icon and seek bar and releases the player. The next play
		// needs a new player.
		ImageButton playButton=playButtons.get(currentIndex);
		playButton.setImageDrawable(getResources().getDrawable(R.drawable.select_play1));
		SeekBar seekBar=seekBars.get(currentIndex);
		seekBar.setProgress(0);
		stopPlayer();
	}
	
	final void startTimer()							
	{
		// Any earlier task is cancelled before a new Timer and task are built. A TimerTask cannot
		// be scheduled twice, so a fresh task is always needed.
		if(countdownTimer!=null&&countdownTask!=null)
		{
			countdownTask.cancel();
			countdownTimer=null;
			countdownTask=null;
		}
		if(countdownTimer==null)
		{
			countdownTimer=new Timer();
		}
		if(countdownTask==null)
		{
			countdownTask=new CountdownTimerTask(this);
		}
		if(countdownTimer!=null&&countdownTask!=null)
		{
			long intervalTime=1000;
			long delayTime=1000;
			// The first tick comes one second after start, then one every second.
			countdownTimer.schedule(countdownTask,delayTime, intervalTime);
		}
	}
	
	private void stopTimer()
	{
		if(countdownTimer!=null)
		{
			countdownTimer.cancel();
			countdownTimer=null;
		}
		if(countdownTask!=null)
		{
			countdownTask.cancel();
			countdownTask=null;
		}
	}
	
	/**
	 * Called once per second by the countdown task. When the count reaches 1, the exam is
	 * submitted with submit=false and the timer stops. For example, 2 goes to 1 and triggers the
	 * submission.
	 */
	final void tickTimer()								
	{
		remainingSeconds--;
		elapsedSeconds++;
		if(remainingSeconds==1)
		{
			submitExam(false);
			stopTimer();
		}
		showTitle(formatTime(remainingSeconds),R.color.blue,R.color.white);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key never leaves directly. It goes through submitExam(true), which may show a
		// dialog first.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			submitExam(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Ends the session. A normal attempt counts unanswered questions and picks a dialog, rating
	 * builds the score JSON and asks for confirmation, and review either sends mode 6 results or
	 * finishes. The submit flag picks the dialog id and is passed to the dialog.
	 */
	void submitExam(boolean submit)
	{
		if(!isAnalysis&&questions!=null)		
		{
			if(!isRating){
				// Modes 2 to 4 do not collect answers as the user goes, so every question's
				// widgets are read here first.
				if(mode==2||mode==3||mode==4)					
				{
					for(int i=0;i<questions.size();i++)
					{
						collectAnswer(i);
					}
				}
				int unused=questions.size();
				unansweredQuestions.clear();
				for(int i=0;i<questions.size();i++)
				{
					// Removing separators means an answer made only of "|", such as "||", still
					// counts as unanswered. An answered question whose ExamAnswer is empty is
					// added to unansweredQuestions.
					if(!questions.get(i).getMyAnswer().replace("|", "").equals(""))
					{
						unused--;
						if(questions.get(i).getExamAnswer().equals(""))
						{
							unansweredQuestions.add(questions.get(i));
						}
					}
				}
				if(unused==0)
				{
					DialogUtil.showDialog(activity, 5378914, 5378917, true, "作答完成，是否交卷？", getString(R.string.define), 
							getString(R.string.cancel), new SubmitExamClickListener(this), new SubmitExamExitClickListener(this), 0);
						return;
				}
				if(mode==6)										
				{
					String message=String.format(getString(R.string.not_answer_message), unused);
					DialogUtil.showDialog(activity, 5378914, 5378917, true, message, getString(R.string.define), getString(R.string.cancel), new SaveAnswerClickListener(this),new SaveAnswerExitClickListener(this), 0);
					return;
				}else
				{
					// Whether that list is empty decides which pair of dialog listeners handles
					// the choice.
					if(unansweredQuestions.size()==0)
					{
						int id=submit?5378914:5378913;
						String message=String.format(getString(R.string.not_answer_message), unused);
						DialogUtil.showDialog(activity, id, 5378917, submit, message, getString(R.string.define), getString(R.string.cancel), new NextClickListener(this), new UnansweredSubmitExitClickListener(this), 0);
						return;
					}							
					int id=submit?5378914:5378913;
					String message=String.format(getString(R.string.not_answer_message), unused);
					DialogUtil.showDialog(activity, id, 5378917, submit, message, getString(R.string.define), getString(R.string.cancel), new ResultClickListener(this), new UnansweredRatingExitClickListener(this), 0);
					return;
				}
			}else{
				// Outside modes 1 and 5, the rating JSON is appended to the rating detail string
				// from the intent. Modes 1 and 5 build it from the questions alone.
				if(mode!=1&&mode!=5){
					examAnswer=ExamAnswerJson.appendAnswersJson(questions,getIntent().getStringExtra("t07_examRatingDetailString"));
				}else{
					examAnswer=ExamAnswerJson.toAnswersJson(questions);
				}
			
				if(questions==null||questions.size()==0){
					finish();
				}else{
					DialogUtil.showDialog(activity, 5378914, 5378917, true, "提交自评分？", getString(R.string.define), 
							getString(R.string.cancel), new SubmitRatingClickListener(this), new SubmitRatingFinishClickListener(this), 0);
				}
			}
			return;
		}else								
		{
			// In mode 6 review, the questions marked right are collected and their joined log IDs
			// are sent with loader request 5. The activity finishes directly only when none are
			// marked.
			if(mode==6&&questions!=null)
			{
				unansweredQuestions.clear();
				for(int i=0;i<questions.size();i++)
				{
					if(questions.get(i).isRight())
					{
						unansweredQuestions.add(questions.get(i));
					}
				}
				if(unansweredQuestions.size()>0)
				{
					examAnswer=ExamAnswerJson.joinLogIds(unansweredQuestions);
					loader.execute(5, callback);
					return;
				}
			}
			finish();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Stops the timer, drops the playback handler and cancels loader work before releasing the
		// player, and then clears the lists, including the static shared list.
		stopTimer();
		playHandler=null;
		loader.cancelAll();
		stopPlayer();						
		if(pageViews!=null)
		{
			pageViews.clear();
			pageViews=null;
		}
		if(questions!=null)
		{
			questions.clear();
			questions=null;
		}
		if(optionWidgets!=null)
		{
			optionWidgets.clear();
			optionWidgets=null;
		}
		if(sharedQuestions!=null)
		{
			sharedQuestions.clear();
			sharedQuestions=null;
		}
		super.onDestroy();
	}
}

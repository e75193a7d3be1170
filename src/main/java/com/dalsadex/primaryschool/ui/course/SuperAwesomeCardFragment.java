/*
 * Builds one page of a four-tab course screen, chosen by position: intro, page, ask or comment.
 * newInstance stores the position and two ids in the fragment arguments, which onCreate reads back
 * before onCreateView runs. The handler and map list go into static fields shared by every
 * instance, so each newInstance call replaces them for all pages. onCreateView inflates the layout
 * for the position, hands it to a matching helper object with the ids, and wraps it in a
 * card-styled FrameLayout.
 */
package com.dalsadex.primaryschool.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.ui.coursepage.CoursePageActivity;
import com.dalsadex.primaryschool.ui.coursepage.ask.CoursePageAskActivity;
import com.dalsadex.primaryschool.ui.coursepage.comment.CoursePageCommentActivity;
import com.dalsadex.primaryschool.ui.coursepage.intro.CoursePageIntroActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperAwesomeCardFragment extends Fragment {

	private static final String ARG_POSITION = "position";
	private static final String ARG_CLASSID = "classid";
	private static final String ARG_DCOURSEID = "dcourseid";
	private int position;
	private String mClassId;
	private String mDCourseId;
	/**
	 * Static, so these hold whatever the latest newInstance call passed; only the position 1 page
	 * reads them.
	 */
	static  Handler vHandler;
	static ArrayList<HashMap<String, Object>> vArrayListExchange;
	/**
	 * The varargs must hold at least two strings, the class id then the course id; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static SuperAwesomeCardFragment newInstance(int position,Handler mHandler,ArrayList<HashMap<String, Object>> vArrayList,String... string) {

		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString(ARG_CLASSID, string[0]);
		b.putString(ARG_DCOURSEID, string[1]);
		f.setArguments(b);
		vHandler=mHandler;
		vArrayListExchange=vArrayList;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
		mClassId = getArguments().getString(ARG_CLASSID);
		mDCourseId = getArguments().getString(ARG_DCOURSEID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);

		// Converts 0 dp to pixels, which is always 0, so the card margins set below are zero.
		final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0, getResources().getDisplayMetrics());
		// Positions outside 0 to 3 match no case and keep this intro layout with no helper object
		// attached.
		View view=getActivity().getLayoutInflater().inflate(R.layout.activity_intro, null, true);
		switch (position) {
		case 0:
			view=getActivity().getLayoutInflater().inflate(R.layout.activity_intro, null, true);
			new CoursePageIntroActivity(getActivity(), view, mClassId);
			break;
		case 1:
			view=getActivity().getLayoutInflater().inflate(R.layout.activity_page, null, true);
			new CoursePageActivity(getActivity(), view,mClassId,vHandler,vArrayListExchange);
			break;
		case 2:
			view=getActivity().getLayoutInflater().inflate(R.layout.activity_ask, null, true);
			new CoursePageAskActivity(getActivity(), view,mClassId,mDCourseId);
			break;
		case 3:
			view=getActivity().getLayoutInflater().inflate(R.layout.activity_comment, null, true);
			new CoursePageCommentActivity(getActivity(), view,mClassId,mDCourseId);
			break;
		}
		params.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(params);
		view.setLayoutParams(params);
		// The FrameLayout holds exactly this one card view.
		view.setBackgroundResource(R.drawable.background_card);

		fl.addView(view);
		return fl;
	}
}

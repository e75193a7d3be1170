/*
 * Fills a course introduction layout from already-loaded course data. The constructor takes an
 * inflated view and stores five of its TextViews in static fields, which the static dataDispose
 * and remarkDispose then write to. An instance must therefore be constructed before either static
 * method is called. When several instances exist, the views of the most recently constructed one
 * are the ones updated.
 */
package com.dalsadex.primaryschool.ui.coursepage.intro;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CoursePageIntroActivity extends Activity{
	View view;
	Context context;
	String CLASSID = null;
	static TextView textview_courseName;
	static TextView textview_Year;
	static TextView textview_Remark;
	static TextView textview_FitGrade;
	static TextView textview_Teacher;
	
	public CoursePageIntroActivity(Context context, View view, String CLASSID) {
		this.view = view;
		this.context = context;
		this.CLASSID = CLASSID;
		viewDispose();
	}

	private void viewDispose() {
		textview_courseName = (TextView) view.findViewById(R.id.intro_textview_course_name);
		textview_Year = (TextView) view.findViewById(R.id.intro_textview_course_year);
		textview_Remark = (TextView) view.findViewById(R.id.intro_textview_course_remark);
		textview_FitGrade = (TextView) view.findViewById(R.id.intro_textview_course_fitgrade);
		textview_Teacher = (TextView) view.findViewById(R.id.intro_textview_course_teacher);
	}
	
	/**
	 * Only the first map in item is read. An empty list throws IndexOutOfBoundsException, and a
	 * missing key makes toString throw NullPointerException. The remark view is left to
	 * remarkDispose.
	 */
	public static void dataDispose(ArrayList<HashMap<String,Object>> item) {
		textview_courseName.setText( "课  程: " +item.get(0).get("MyClassName").toString());
		textview_Year.setText("年  份: " +item.get(0).get("Year").toString());
		
		textview_Teacher.setText( "主  讲: " +item.get(0).get("Teacher").toString());
		textview_FitGrade.setText(item.get(0).get("FitGrade").toString());
	}

	
	/**
	 * A null or empty Remark falls back to the fixed motto. Otherwise each "<br />" is swapped for
	 * a newline before HTML parsing. The course-name label set by dataDispose is overwritten here
	 * with CourseName.
	 */
	public static void remarkDispose(String Remark,String CourseName) {
		String remark = "好好学习,天天向上";
		if (!TextUtils.isEmpty(Remark)) {
			remark = Remark;
			remark = remark.replace("<br />", "\n");
		}
		textview_Remark.setText(Html.fromHtml( remark.toString()));
		textview_courseName.setText("课  程: "+CourseName);
	}
	
	
}

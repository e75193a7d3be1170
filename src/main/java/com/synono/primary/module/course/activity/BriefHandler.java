/*
 * Loads one course's summary and fills the brief screen with it. onStart shows the loading view.
 * doInBackground asks CourseApi for video info, using the "myclassid" and "dcouseid" extras of the
 * owner's intent. onSuccess casts message.obj to CourseSummary and writes its fields into the
 * owner's views. Each error callback instead shows a status panel over owner.contentView.
 */
package com.synono.primary.module.course.activity;

import android.os.Message;
import android.text.Html;

import com.synono.primary.R;
import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.CourseSummary;
import com.synono.primary.util.HtmlUtil;
import com.ruking.library.handler.ImageLoader;
import com.ruking.library.util.http.DataListener;

//课程简介
class BriefHandler extends DataListener
{
    /**
     * The screen whose views, intent, strings and status helpers every callback works on; it is
     * set once by the constructor.
     */
    final C08_Brief owner;

    BriefHandler(C08_Brief owner){
        this.owner=owner;
    }

    @Override
    public void onStart()
    {
        owner.showLoading();
    }

    @Override
    public Message doInBackground()
    {
        // Both ids come from the launching intent, and getStringExtra gives null for an extra that
        // is missing, which is then passed on to the request as is.
        return new CourseApi().requestVideoInfo(owner.activity, owner.getIntent().getStringExtra("myclassid"), owner.getIntent().getStringExtra("dcouseid"));
    }

    @Override
    public void onSuccess(Message message)
    {
        owner.hideLoading();
        CourseSummary localCourseSummary = (CourseSummary)message.obj;
        owner.nameView.setText(localCourseSummary.getMyClassName());
        // The label is built as prefix resource + value + unit resource, so a year of 3 shows as
        // the prefix, then "3", then the unit.
        owner.yearView.setText(owner.getString(R.string.brief_year) + localCourseSummary.getYear() + owner.getString(R.string.brief_year_unit));
        owner.courseNumView.setText(owner.getString(R.string.course_lesson_count) + localCourseSummary.getCourseNum() + owner.getString(R.string.course_lesson));
        // Fit-object and introduction text go through HtmlUtil.toHtml and then Html.fromHtml, so
        // their markup is shown as styled text rather than as raw tags.
        owner.fitObjView.setText(Html.fromHtml(HtmlUtil.toHtml(localCourseSummary.getFitObj())));
        owner.introduceView.setText(Html.fromHtml(HtmlUtil.toHtml(localCourseSummary.getIntroduce())));
        owner.teacherView.setText(localCourseSummary.getTeacher());
        // The rating is set only for a non-null, non-empty score, so the bar otherwise keeps its
        // current value; a score of "4.5" becomes 4.5f.
        if ((localCourseSummary.getScore() != null) && (!localCourseSummary.getScore().equals("")))
            owner.ratingBar.setRating(Float.parseFloat(localCourseSummary.getScore()));
        // An empty remark hides the whole remark layout (8 is View.GONE), so no empty block is
        // left on the screen.
        if (!localCourseSummary.getRemark().equals(""))
            owner.remarkView.setText(Html.fromHtml(HtmlUtil.toHtml(localCourseSummary.getRemark())));
        else
            owner.findViewById(R.id.brief_remark_layout).setVisibility(8);
        // Both pictures are cached in the same SD folder, and each has its own default drawable.
        ImageLoader.getImageLoader().loadImageCache2SD(localCourseSummary.getJiaoCai(), "/.233primary/233primary/COURSEPIC", owner.coverView, 8421505, Integer.valueOf(R.drawable.icon_default_bg));
        ImageLoader.getImageLoader().loadImageCache2SD(localCourseSummary.getHeadPic(), "/.233primary/233primary/COURSEPIC", owner.headPicView, 8421509, Integer.valueOf(R.drawable.ico_course_head));
    }

    @Override
    public void onNetworkError(Message message)
    {
        // Network and connect errors show the same network background and warn_net text.
        owner.showStatus(Integer.valueOf(R.drawable.bg_network_datafeedback), owner.getString(R.string.warn_net), owner.contentView, true);
    }

    @Override
    public void onConnectError(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_network_datafeedback), owner.getString(R.string.warn_net), owner.contentView, true);
    }

    @Override
    public void onDataError(Message message)
    {
        owner.showStatus(Integer.valueOf(R.drawable.bg_logo_datafeedback), owner.getString(R.string.warn_load), owner.contentView, true);
    }

    @Override
    public void onFailure(Message message) {
        // The failure text is read from message.obj, so failure messages must carry a String
        // there.
        owner.showStatus(Integer.valueOf(R.drawable.bg_data_datafeedback), (String)message.obj, owner.contentView, true);
    }
}

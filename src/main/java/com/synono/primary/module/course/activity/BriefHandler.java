package com.synono.primary.module.course.activity;

import android.os.Message;
import android.text.Html;

import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.CourseSummary;
import com.synono.primary.util.HtmlUtil;
import com.ruking.library.handler.ImageLoader;
import com.ruking.library.util.http.DataListener;

//课程简介
class BriefHandler extends DataListener
{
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
        return new CourseApi().requestVideoInfo(owner.activity, owner.getIntent().getStringExtra("myclassid"), owner.getIntent().getStringExtra("dcouseid"));
    }

    @Override
    public void onSuccess(Message message)
    {
        owner.hideLoading();
        CourseSummary localCourseSummary = (CourseSummary)message.obj;
        owner.nameView.setText(localCourseSummary.getMyClassName());
        owner.yearView.setText(owner.getString(2131099836) + localCourseSummary.getYear() + owner.getString(2131099837));
        owner.courseNumView.setText(owner.getString(2131099832) + localCourseSummary.getCourseNum() + owner.getString(2131099833));
        owner.fitObjView.setText(Html.fromHtml(HtmlUtil.toHtml(localCourseSummary.getFitObj())));
        owner.introduceView.setText(Html.fromHtml(HtmlUtil.toHtml(localCourseSummary.getIntroduce())));
        owner.teacherView.setText(localCourseSummary.getTeacher());
        if ((localCourseSummary.getScore() != null) && (!localCourseSummary.getScore().equals("")))
            owner.ratingBar.setRating(Float.parseFloat(localCourseSummary.getScore()));
        if (!localCourseSummary.getRemark().equals(""))
            owner.remarkView.setText(Html.fromHtml(HtmlUtil.toHtml(localCourseSummary.getRemark())));
        else
            owner.findViewById(2131296413).setVisibility(8);
        ImageLoader.getImageLoader().loadImageCache2SD(localCourseSummary.getJiaoCai(), "/.233primary/233primary/COURSEPIC", owner.coverView, 8421505, Integer.valueOf(2130837651));
        ImageLoader.getImageLoader().loadImageCache2SD(localCourseSummary.getHeadPic(), "/.233primary/233primary/COURSEPIC", owner.headPicView, 8421509, Integer.valueOf(2130837640));
    }

    @Override
    public void onNetworkError(Message message)
    {
        owner.showStatus(Integer.valueOf(2130837516), owner.getString(2131099676), owner.contentView, true);
    }

    @Override
    public void onConnectError(Message message)
    {
        owner.showStatus(Integer.valueOf(2130837516), owner.getString(2131099676), owner.contentView, true);
    }

    @Override
    public void onDataError(Message message)
    {
        owner.showStatus(Integer.valueOf(2130837515), owner.getString(2131099703), owner.contentView, true);
    }

    @Override
    public void onFailure(Message message) {
        owner.showStatus(Integer.valueOf(2130837514), (String)message.obj, owner.contentView, true);
    }
}

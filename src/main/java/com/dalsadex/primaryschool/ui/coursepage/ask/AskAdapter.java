/*
 * Shows the questions for one course, one row per map in vArrayList, each with the asker's head
 * picture, nick name, time, title and any answers. Answers from each question's AnswerList are
 * inflated into the row's answer container. The reply button starts EditTextShow with the
 * question's AskID and the course's DCourseID as extras. Row views are reused through a ViewHolder
 * kept in the view tag.
 */
package com.dalsadex.primaryschool.ui.coursepage.ask;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.util.EditTextShow;
import com.dalsadex.primaryschool.util.PhotoDispose;
import com.dalsadex.primaryschool.util.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AskAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Question maps read by key: AddTime, NickName, Title, AnswerList, HeadPic and AskID.
     */
    ArrayList<HashMap<String, Object>> vArrayList = new ArrayList<HashMap<String, Object>>();
    /**
     * Course id passed unchanged to each reply screen.
     */
    String DCourseID;
    public AskAdapter(Context context,ArrayList<HashMap<String, Object>> vArrayList,String DCourseID) {
        this.vArrayList=vArrayList;
        mContext = context;
        this.DCourseID=DCourseID;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    public void addInfo(ArrayList<HashMap<String, Object>> listitem) {
        vArrayList=listitem;
    }

    @Override
    public int getCount() {
        return vArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return vArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Final so the reply listener below captures this row's map, not the one a reused view
       // showed before.
       final HashMap<String, Object> item = vArrayList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_ask_list_item, null);
            holder = new ViewHolder();
            holder.textviewHeadPic = (ImageView) convertView.findViewById(R.id.ask_list_item_image_headpic);
            holder.textviewUserName = (TextView) convertView.findViewById(R.id.ask_list_item_textview_user);
            holder.textviewTime = (TextView) convertView.findViewById(R.id.ask_list_item_textview_time);
            holder.textviewAsk = (TextView) convertView.findViewById(R.id.ask_list_item_textview_ask);
            holder.buttonAskReply = (Button) convertView.findViewById(R.id.ask_list_item_button_reply);
            holder.layoutAnswer =(LinearLayout)  convertView.findViewById(R.id.layout_ask_list_answer);
            // Holds the position the view was first built for; it is not updated when the view is
            // reused.
            holder.textviewHeadPic.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textviewTime.setText(item.get("AddTime").toString()+" 提问");
        holder.textviewUserName.setText(item.get("NickName").toString());
        holder.textviewAsk.setText(item.get("Title").toString());
        ArrayList<HashMap<String, Object>>  itemAnswe = (ArrayList<HashMap<String, Object>> )  item.get("AnswerList");
        // An empty answer list hides the container; otherwise it is cleared first because a reused
        // row may still hold answer views from another question.
        if (itemAnswe.size()!=0) {
            holder.layoutAnswer.removeAllViews();
            holder.layoutAnswer. setVisibility(View.VISIBLE);
            for (int i = 0; i < itemAnswe.size(); i++) {
                View   vView= mInflater.inflate(R.layout.activity_ask_list_item_answer, null);
                TextView textviewAnswerUserName = (TextView) vView.findViewById(R.id.ask_list_item_answer_textview_user);
                TextView textviewAnswer = (TextView) vView.findViewById(R.id.ask_list_item_answer_textview_ask);
                textviewAnswerUserName.setText(itemAnswe.get(i).get("NickName").toString()+": ");
                textviewAnswer.setText(PublicUtil.unescape(itemAnswe.get(i).get("Answer").toString()));
                holder.layoutAnswer.addView(vView);
                // Each answer view is tagged with the whole question map, not with its answer.
                vView.setTag(item);
            }
        }else{
            holder.layoutAnswer. setVisibility(View.GONE);
        }

        // Only the construction matters here: PhotoDispose is handed the HeadPic string and the
        // image view, and the reference is not kept.
        @SuppressWarnings("unused")
        PhotoDispose vPhotoDispose = new PhotoDispose(mContext,item.get("HeadPic").toString(),holder.textviewHeadPic) ;

        // A new listener replaces the one set for any earlier row this view showed, so the button
        // always replies to the current question.
        holder.buttonAskReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                String askId=item.get("AskID").toString();
                Intent vIntent = new Intent();
                vIntent.setClass(mContext, EditTextShow.class);
                vIntent.putExtra("ASKID", askId);
                vIntent.putExtra("DCourseID", DCourseID);
                mContext.startActivity(vIntent);
            }
        });
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView textviewHeadPic;
        TextView textviewUserName;
        TextView textviewTime;
        TextView textviewAsk;
        Button buttonAskReply;
        LinearLayout layoutAnswer;
    }
}

/*
 * Fills a list with the answer options of one question, taken from examList at index num, with one
 * row for each entry in that question's Content string array. addInfo sets the data and the index,
 * getCount reloads the content array from that question, and getView reads that same array to bind
 * each row. A row shows either a text-entry layout, or an option layout with a lettered check box,
 * rich text and a result image chosen by comparing MyAnswer with ExamAnswer. loader reapplies the
 * last built HTML span and refreshes the list.
 */
package com.dalsadex.primaryschool.ui.exam;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.URLImageloader;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamModuleAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> examList = new ArrayList<HashMap<String, Object>>();

	private LayoutInflater mInflater = null;

	/**
	 * Index into examList of the question whose options are shown; it is set by addInfo.
	 */
	private int num;// 参数

	public ExamModuleAdapter(Context context) {
		// Publishes the most recently constructed instance through the static exAdapter field.
		this.exAdapter = this;
		this.mInflater = (LayoutInflater.from(context));
	}

	/**
	 * Stores the given list itself and the question index without refreshing the view; num must be
	 * a valid index once the list is non-empty.
	 */
	public void addInfo(ArrayList<HashMap<String, Object>> list, int i) {
		examList = list;
		num = i;
	}

	/**
	 * Holder bound by the latest getView call; loader writes to it.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Last HTML span built for an option whose text contains http, kept so loader can apply it
	 * again.
	 */
	private Spanned htmlSpan;
	public static ExamModuleAdapter exAdapter;
	// 选项序号
	private String[] tixu = new String[] { "A：", "B：", "C：", "D：", "E：", "F：",
			"G：", "H：" };
	// 选项内容
	private String[] content = new String[] {};

	@Override
	public int getCount() {
		// On an empty list, content keeps its previous value, which starts as a zero-length array,
		// so the count is 0.
		if (examList.size() > 0) {
			content = (String[]) examList.get(num).get("Content");
		}
		return content.length; // 返回结果集的长度
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.exam_module_list_item,
					null);
			viewHolder.exam_module_list_item_tx = (TextView) convertView
					.findViewById(R.id.exam_module_list_item_tx);
			viewHolder.exam_module_list_item_cb = (CheckBox) convertView
					.findViewById(R.id.exam_module_list_item_cb);
			viewHolder.exam_module_list_item_tk_et = (EditText) convertView
					.findViewById(R.id.exam_module_list_item_tk_et);

			viewHolder.exam_module_list_item_img = (ImageView) convertView
					.findViewById(R.id.exam_module_list_item_img);
			viewHolder.exam_module_list_item_dx_ly = (FrameLayout) convertView
					.findViewById(R.id.exam_module_list_item_dx_ly);
			viewHolder.exam_module_list_item_tk_ly = (LinearLayout) convertView
					.findViewById(R.id.exam_module_list_item_tk_ly);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Guards against a position past the array that getCount last loaded.
		if (position<content.length) {

			if (examList.get(num).get("ExamType").equals("5")) {
				viewHolder.exam_module_list_item_tk_ly.setVisibility(View.VISIBLE);
				viewHolder.exam_module_list_item_dx_ly.setVisibility(View.GONE);

				// A non-empty MyAnswer is shown in the text field, and the image is question_wrong
				// when it equals ExamAnswer as strings and question_erro otherwise.
				if (examList.get(num).get("MyAnswer").toString().length() > 0) {
					viewHolder.exam_module_list_item_tk_et
							.setText(examList.get(num).get("MyAnswer")
									.toString());
					if (examList.get(num).get("MyAnswer").toString()
							.equals(examList.get(num).get("ExamAnswer").toString())) {
						viewHolder.exam_module_list_item_img
								.setImageResource(R.drawable.question_wrong);
					} else {
						viewHolder.exam_module_list_item_img
								.setImageResource(R.drawable.question_erro);
					}
					
					viewHolder.exam_module_list_item_img.setVisibility(View.VISIBLE);
				}else {
					// Clears the field and hides the image so a recycled row keeps no earlier
					// answer.
					viewHolder.exam_module_list_item_tk_et.setText("");
					viewHolder.exam_module_list_item_img.setVisibility(View.GONE);
				}
				
				
			}else {
				viewHolder.exam_module_list_item_tk_ly.setVisibility(View.GONE);
				viewHolder.exam_module_list_item_dx_ly.setVisibility(View.VISIBLE);
				
				
				// Text containing http is parsed as HTML with a URLImageloader bound to the
				// TextView as image getter; other text has each "<br />" removed before parsing.
				if (PublicUtil.decodeUnicode(content[position]).contains("http")) {

					URLImageloader imageLoader = new URLImageloader(
							viewHolder.exam_module_list_item_tx, "");

					htmlSpan = Html.fromHtml(PublicUtil.replace(PublicUtil
							.decodeUnicode(content[position]).toString()),
							imageLoader, null);

					viewHolder.exam_module_list_item_tx.setText(htmlSpan);
				} else {
					viewHolder.exam_module_list_item_tx.setText(Html
							.fromHtml(String.valueOf(
									content[position].replaceAll("<br />", ""))
									.toString()));
				}

				
				// Letters rows by position from tixu, so position 0 shows A：.
				viewHolder.exam_module_list_item_cb.setText(tixu[position]);

				
				if (examList.get(num).get("MyAnswer").toString().length() > 0) {
					// MyAnswer and ExamAnswer are read as option positions, so both must parse as
					// integers here.
					int ExamAnswer=Integer.parseInt(examList.get(num).get("ExamAnswer").toString());
					
					// For ExamType "4" the stored answer is flipped: 0 becomes 1 and any other
					// value becomes 0.
					if (examList.get(num).get("ExamType").equals("4")) {
						if (ExamAnswer==0) {
							ExamAnswer=1;
						}else {
							ExamAnswer=0;
						}
					}
					
					// Example: with MyAnswer 2 and ExamAnswer 1, row 2 gets the question_check_on
					// button and the question_erro image, while row 1 gets question_wrong through
					// the later check.
					if (position == Integer.parseInt(examList.get(num).get("MyAnswer").toString())) {
						viewHolder.exam_module_list_item_cb
						.setButtonDrawable(R.drawable.question_check_on);
						viewHolder.exam_module_list_item_img.setVisibility(View.VISIBLE);
						if (position == ExamAnswer) {
							viewHolder.exam_module_list_item_img
							.setImageResource(R.drawable.question_wrong);
						}else {
							viewHolder.exam_module_list_item_img
							.setImageResource(R.drawable.question_erro);
						}
						
					}else {
						viewHolder.exam_module_list_item_cb
						.setButtonDrawable(R.drawable.question_check);
						viewHolder.exam_module_list_item_img.setVisibility(View.GONE);
					}
					
					
					// Runs after the branch above, so the answer row shows question_wrong even
					// when it was not chosen and its image was just hidden.
					if (position == ExamAnswer) {
						viewHolder.exam_module_list_item_img
						.setImageResource(R.drawable.question_wrong);
						viewHolder.exam_module_list_item_img.setVisibility(View.VISIBLE);
					}
				}else {
					viewHolder.exam_module_list_item_cb
					.setButtonDrawable(R.drawable.question_check);
					viewHolder.exam_module_list_item_img.setVisibility(View.GONE);
				}
			}
			
			
			
			
		}
		return convertView;
	}

	class ViewHolder {
		TextView exam_module_list_item_tx;
		CheckBox exam_module_list_item_cb;
		EditText exam_module_list_item_tk_et;
		ImageView exam_module_list_item_img;
		FrameLayout exam_module_list_item_dx_ly;
		LinearLayout exam_module_list_item_tk_ly;

	}

	/**
	 * Sets htmlSpan on the holder from the latest getView call, then refreshes the list so every
	 * visible row is bound again.
	 */
	public void loader(int width, int height) {
		viewHolder.exam_module_list_item_tx.setText(htmlSpan);
		this.notifyDataSetChanged();
	}
}

/*
 * List adapter for the error records of the selected paper. Each ExamTypeStat row shows its exam
 * type name and a formatted error count. Its delete and analysis buttons get new listeners bound
 * to that item. Rows reuse convertView with a PaperRecordHolder kept as the view's tag. The list
 * is replaced through setItems after a load and emptied through clearItems when another paper is
 * picked.
 */
package com.synono.primary.module.training.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synono.primary.R;
import com.synono.primary.module.training.exam.ExamTypeStat;

import java.util.ArrayList;
import java.util.List;

class PaperRecordAdapter extends BaseAdapter
{
	final T08_ErrorListActivity owner;
	
	public PaperRecordAdapter(T08_ErrorListActivity a)
	{
		owner = a;
	}
	
	List<ExamTypeStat> items = new ArrayList<ExamTypeStat>();
	
	@SuppressWarnings("unchecked")
	public void setItems(List<?> list)
	{
		items = (List<ExamTypeStat>)list;
		notifyDataSetChanged();
	}
	
	public void clearItems()
	{
		// The list is cleared in place, so the list object that was passed to setItems is emptied
		// too.
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		PaperRecordHolder holder = null;
		// A holder is created and tagged only for a freshly inflated row; recycled rows must still
		// carry that tag for the cast below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			view = inflater.inflate(R.layout.t08_item_paper, null);
			holder = new PaperRecordHolder(this, view);
			view.setTag(holder);
		}
		else {
			holder = (PaperRecordHolder)view.getTag();
		}
		ExamTypeStat item = items.get(position);
		if (item != null) {
			holder.titleView.setText(item.getExamTypeName());
			holder.countView.setText(String.format(owner.getString(R.string.t08_format_count), item.getErrorExamNum()));			
			// Listeners are replaced on every bind so a recycled row's buttons act on the item now
			// shown, not the one shown before.
			holder.deleteButton.setOnClickListener(new RecordDeleteListener(this, item));
			holder.analysisButton.setOnClickListener(new AnalysisStartListener(this, item));
		}
		return view;
	}
}

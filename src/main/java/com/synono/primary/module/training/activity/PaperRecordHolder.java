/*
 * View holder for one paper record row. It looks up the title, count, delete and analysis views
 * once, so PaperRecordAdapter can rebind recycled rows without searching the view again.
 */
package com.synono.primary.module.training.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synono.primary.R;

class PaperRecordHolder
{
	final PaperRecordAdapter adapter;
	
	public PaperRecordHolder(PaperRecordAdapter a, View v)
	{
		adapter = a;
		titleView = (TextView)v.findViewById(R.id.t08_paper_title);
		countView = (TextView)v.findViewById(R.id.t08_paper_count);
		deleteButton = (Button)v.findViewById(R.id.t08_button_delete);
		analysisButton = (Button)v.findViewById(R.id.t08_button_analysis);
	}
	
	TextView titleView;
	TextView countView;
	Button deleteButton;
	Button analysisButton;
}

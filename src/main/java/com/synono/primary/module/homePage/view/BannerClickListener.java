/*
 * Opens a screen for one banner item when its image is tapped. The target activity is chosen by
 * the item's type code, and that item's fields are copied into the intent extras. BannerController
 * creates one listener per image and passes the item index, so both copies of an item open the
 * same screen.
 */
package com.synono.primary.module.homePage.view;

import android.content.Intent;
import android.view.View;

import com.synono.primary.activity.P04_PublicWebActivity;
import com.synono.primary.module.course.activity.C03_CourseDetailsActivity;
import com.synono.primary.module.homePage.model.AdItem;
import com.synono.primary.module.information.activity.I02_ImformationContentActivity;
import com.synono.primary.module.training.activity.T03_UnitTestActivity;

class BannerClickListener implements View.OnClickListener {
	final BannerController owner;
	private final int position;

	BannerClickListener(BannerController owner,final int position) {
		this.owner = owner;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// Type 0 opens a web page with an empty title. Type 1 passes the id as newsid. Type 2
		// passes the id as a string. Type 3 passes the exam fields. Any other type does nothing.
		switch (((AdItem)owner.items.get(position)).getTypes()) {
		case 0:
			Intent t0 = new Intent(owner.context, P04_PublicWebActivity.class);
			t0.putExtra("title", "");
			t0.putExtra("url", ((AdItem)owner.items.get(position)).getUrl());
			owner.context.startActivity(t0);
			break;
		case 1:
			Intent t1 = new Intent(owner.context, I02_ImformationContentActivity.class);
			t1.putExtra("newsid", ((AdItem)owner.items.get(position)).getId());
			owner.context.startActivity(t1);
			break;
		case 2:
			Intent t2 = new Intent(owner.context, C03_CourseDetailsActivity.class);
			t2.putExtra("myclassid", ((AdItem)owner.items.get(position)).getId()+"");
			owner.context.startActivity(t2);
			break;
		case 3:
			Intent t3 = new Intent(owner.context,T03_UnitTestActivity.class);
			t3.putExtra("examType", ((AdItem)owner.items.get(position)).getExamType());
			t3.putExtra("year", ((AdItem)owner.items.get(position)).getYear());
			t3.putExtra("grade", ((AdItem)owner.items.get(position)).getGrade());
			t3.putExtra("course", ((AdItem)owner.items.get(position)).getCourse());
			t3.putExtra("book", ((AdItem)owner.items.get(position)).getBook());
			owner.context.startActivity(t3);
			break;
		}
	}
}

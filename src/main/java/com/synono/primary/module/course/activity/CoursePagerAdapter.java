/*
 * Serves the course home pages from a fixed list of fragments. Before a fragment is returned it
 * gets arguments holding its position as name and the activity's grade id, and the page the pager
 * makes primary is marked visible to the user.
 */
package com.synono.primary.module.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class CoursePagerAdapter extends FragmentStatePagerAdapter {
	final C01_CourseHomeActivity activity;
	List fragments;

	public CoursePagerAdapter(
			C01_CourseHomeActivity activity,
			FragmentManager fm, List fragments) {
		super(fm);
		this.activity=activity;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {// 显示哪一个页面
		Bundle b = new Bundle();
		// Position is stored as a string, e.g. page 2 gets name "2".
		b.putString("name", position+"");
		b.putString("id",activity.gradeId);
		((Fragment) fragments.get(position)).
				setArguments(b);
		return (Fragment) fragments.get(position);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// 支持库 r7 的适配器不调 setUserVisibleHint，当前页要自己告诉它已可见（懒加载）
		((Fragment) object).setUserVisibleHint(true);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every object makes the pager treat all pages as changed and
		// recreate them on notifyDataSetChanged.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public int getCount() {// 返回多少个页面
		return fragments.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((Fragment) fragments.get(position)).onDestroy();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}

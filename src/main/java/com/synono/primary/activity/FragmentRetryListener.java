package com.synono.primary.activity;

import android.view.View;

import com.ruking.library.base.task.DataListener;
import com.ruking.library.base.task.DataLoader;

/** Fragment重试 */
class FragmentRetryListener implements View.OnClickListener{
	
    final LazyLoadFragment fragment;
	private final DataLoader loader;
	private final DataListener request;
	FragmentRetryListener(LazyLoadFragment lazyLoadFragment,
			DataLoader loader, DataListener request){	
		fragment = lazyLoadFragment;
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		loader.execute(loader.getContext(),request);
	}

}

/*
 * Click handler that LazyLoadFragment attaches to its error tip when retry is allowed; a tap
 * re-runs the given loader with the loader's current state and the stored request.
 */
package com.synono.primary.activity;

import android.view.View;

import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;

/** Fragment重试 */
class FragmentRetryListener implements View.OnClickListener{
	
    final LazyLoadFragment fragment;
	private final TaskLoader loader;
	private final DataListener request;
	FragmentRetryListener(LazyLoadFragment lazyLoadFragment,
			TaskLoader loader, DataListener request){	
		fragment = lazyLoadFragment;
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		loader.execute(loader.getState(),request);
	}

}

/*
 * Runs the banner's auto-scroll loop: each message 1 moves the owner's pager forward one page,
 * then posts the next message 1 to the owner's scrollHandler 5000 ms later.
 */
package com.synono.primary.module.homePage.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final BannerController owner;

	AutoScrollHandler(BannerController owner) {
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		// 自动翻页消息
		case 1:
			// 页面关闭后不再翻页，也不再发下一条
			if (((Activity) owner.context).isFinishing()) break;
			if (owner.autoScrollEnabled && owner.adapter.getRealCount() > 1) {
				int index = owner.viewPager.getCurrentItem();
				owner.viewPager.setCurrentItem(index + 1);
			}
			// Posted even when scrolling is off or only one real item exists, so the loop keeps
			// ticking and moves pages again as soon as both checks pass.
			owner.scrollHandler.sendEmptyMessageDelayed(1,
					5000);
			break;
		}

		super.dispatchMessage(msg);
	}
}

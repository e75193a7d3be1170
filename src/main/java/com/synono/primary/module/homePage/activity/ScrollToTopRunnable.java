/*
 * Scrolls the home page's scroll view back to position (1, 1).
 */
package com.synono.primary.module.homePage.activity;

class ScrollToTopRunnable implements Runnable {

	final HomePageLoadCallback owner;

	ScrollToTopRunnable(HomePageLoadCallback ownerArg) {
		owner = ownerArg;
	}

	@Override
	public void run() {
		owner.activity.scrollView.scrollTo(1, 1);
	}
}

/*
 * Restores the home scroll view to the saved vertical offset scrollY, with x set to 1.
 */
package com.synono.primary.module.homePage.activity;

class ScrollToSavedPositionRunnable implements Runnable {

	final H01_HomePageActivity activity;

	ScrollToSavedPositionRunnable(H01_HomePageActivity aref) {
		activity = aref;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(1, activity.scrollY);
	}
}

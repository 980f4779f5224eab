package com.jason.android.widgets.viewpager;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 * @see android.support.v4.view.ViewPager.OnPageChangeListener
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Binds the indicator to a pager; as an OnPageChangeListener it can also receive that pager's
	 * page events.
	 */
	void setViewPager(ViewPager view);

	/**
	 * Same binding, additionally moving to initialPosition.
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 *
	 * <p>This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).</p>
	 *
	 * @param item
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 *
	 * @param listener
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * <p>Notify the indicator that the fragment list has changed.</p>
	 */
	void notifyDataSetChanged();

}

package com.viewpagerindicator;

/**
 * Icon lookup is by page index, so valid indices run 0 to getCount() - 1.
 */
public interface MyIconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);
	
	/**
	 * Get the number of pages in the adapter
	 * @return Number of pages
	 */
	int getCount();
	int getNum(int faultnumber);
}

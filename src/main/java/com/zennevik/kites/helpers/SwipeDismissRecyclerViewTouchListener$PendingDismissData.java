/*
 * Records one swiped row that is waiting to be removed: its adapter position, its view and its
 * original layout height, ordered so that sorting puts higher positions first.
 */
package com.zennevik.kites.helpers;

import android.view.View;

class SwipeDismissRecyclerViewTouchListener$PendingDismissData
	implements Comparable
{

	final SwipeDismissRecyclerViewTouchListener listener;

	/**
	 * Subtracts this position from the other one, so sorting rows at positions 2 and 5 gives 5
	 * then 2.
	 */
	public int compareTo(Object obj)
	{
		return ((SwipeDismissRecyclerViewTouchListener$PendingDismissData)obj).position - position;
	}

	public int position;
	public View view;
	public int height;

	public SwipeDismissRecyclerViewTouchListener$PendingDismissData(SwipeDismissRecyclerViewTouchListener listener, int position, View view, int height)
	{
		this.listener = listener;
		this.position = position;
		this.view = view;
		this.height = height;
	}
}

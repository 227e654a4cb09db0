/*
 * Lets the swipe listener ask which rows may go and report dismissed ones.
 */
package com.zennevik.kites.helpers;

public interface SwipeDismissRecyclerViewTouchListener$DismissCallbacks
{

	public abstract boolean canDismiss(int position);

	public abstract void onDismiss(int positions[]);
}

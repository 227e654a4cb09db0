/*
 * Turns horizontal swipes on RecyclerView rows into dismissals. A down event finds the touched
 * child and asks the callbacks whether its position may be dismissed. Move events start a swipe
 * once the drag passes the touch slop mostly sideways, and then slide and fade the row. The up
 * event uses distance or fling velocity to decide whether the row slides off or back. Dismissed
 * rows then collapse in height, and only after the last running collapse ends is the whole batch
 * reported through onDismiss; the views are then restored and the list gets a cancel event.
 */
package com.zennevik.kites.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SwipeDismissRecyclerViewTouchListener
	implements View.OnTouchListener
{

	/**
	 * Duration in milliseconds of each slide, fade and collapse, taken from the platform short
	 * animation time.
	 */
	long animationTime;
	SwipeDismissRecyclerViewTouchListener$DismissCallbacks callbacks;
	/**
	 * Adapter position of the touched row, or -1 once the gesture has ended.
	 */
	int downPosition;
	RecyclerView recyclerView;
	private int maxFlingVelocity;
	private int minFlingVelocity;
	private int touchSlop;
	private boolean paused;
	private View downView;
	private float downX;
	private float downY;
	private boolean swiping;
	/**
	 * Touch slop signed in the swipe direction; it is subtracted from the drag so the row starts
	 * moving from zero instead of jumping by the slop.
	 */
	private int swipingSlop;
	/**
	 * Set only while a dismissible row is being tracked; while it is null, move, up and cancel
	 * events do nothing.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * Starts at 1 to mean not yet measured; onTouch replaces it with the list width.
	 */
	private int viewWidth;
	/**
	 * Number of dismissals whose collapse has not finished yet; the batch is reported only when
	 * this count falls back to 0.
	 */
	int dismissAnimationCount;
	/**
	 * Rows whose slide has finished, kept until the last collapse ends and then reported and
	 * cleared together.
	 */
	List pendingDismisses;


	public SwipeDismissRecyclerViewTouchListener(RecyclerView recyclerView, SwipeDismissRecyclerViewTouchListener$DismissCallbacks dismissCallbacks)
	{
		viewWidth = 1;
		pendingDismisses = new ArrayList();
		dismissAnimationCount = 0;
		ViewConfiguration viewConfiguration = ViewConfiguration.get(recyclerView.getContext());
		touchSlop = viewConfiguration.getScaledTouchSlop();
		// The platform minimum times sixteen; a slower sideways release dismisses only if the drag
		// itself went past half the width.
		minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
		animationTime = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.recyclerView = recyclerView;
		callbacks = dismissCallbacks;
	}

	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		// The width is read here rather than in the constructor, and a width of 0 or 1 is read
		// again on the next touch.
		if(viewWidth < 2)
			viewWidth = recyclerView.getWidth();
		switch(motionEvent.getActionMasked())
		{

		case MotionEvent.ACTION_DOWN:
			if(paused)
				return false;
			Rect rect = new Rect();
			int childCount = recyclerView.getChildCount();
			int location[] = new int[2];
			// Child hit rects are relative to the list, so the raw screen point is shifted by the
			// list's screen position before testing; the first child that contains it becomes
			// downView.
			recyclerView.getLocationOnScreen(location);
			int rawX = (int)motionEvent.getRawX();
			int listLeft = location[0];
			int rawY = (int)motionEvent.getRawY();
			int listTop = location[1];
			int childIndex = 0;
			do
			{
				if(childIndex >= childCount)
					break;
				View child = recyclerView.getChildAt(childIndex);
				child.getHitRect(rect);
				if(rect.contains(rawX - listLeft, rawY - listTop))
				{
					downView = child;
					break;
				}
				childIndex++;
			} while(true);
			if(downView != null)
			{
				downX = motionEvent.getRawX();
				downY = motionEvent.getRawY();
				downPosition = recyclerView.getChildPosition(downView);
				// A row the callbacks refuse gets no velocity tracker, so the rest of its gesture
				// is ignored. Each down returns false, so the list still handles the touch.
				if(callbacks.canDismiss(downPosition))
				{
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(motionEvent);
					return false;
				}
				downView = null;
				return false;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if(velocityTracker == null)
				return false;
			// A row that was being dragged slides back into place before the gesture state is
			// cleared.
			if(downView != null && swiping)
				downView.animate().translationX(0.0F).alpha(1.0F).setDuration(animationTime).setListener(null);
			velocityTracker.recycle();
			velocityTracker = null;
			downX = 0.0F;
			downY = 0.0F;
			downView = null;
			downPosition = -1;
			swiping = false;
			return false;

		case MotionEvent.ACTION_UP:
			if(velocityTracker == null)
				return false;
			float deltaX = motionEvent.getRawX() - downX;
			velocityTracker.addMovement(motionEvent);
			// Units of 1000 give velocity in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			float absVelocityX = Math.abs(velocityX);
			float absVelocityY = Math.abs(velocityTracker.getYVelocity());
			boolean dismiss = false;
			boolean dismissRight;
			// Distance rule: on a 1080-pixel list the viewWidth / 2 threshold is 540, so a swipe
			// released more than 540 pixels from its start dismisses toward the side it was
			// dragged.
			if(Math.abs(deltaX) > viewWidth / 2 && swiping)
			{
				dismissRight = deltaX > 0.0F;
				dismiss = true;
			} else
			if(minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX && swiping)
			{
				// Fling rule: a mostly horizontal release whose speed lies between the two fling
				// limits dismisses only if it moves the same way as the drag, so flinging back
				// toward the start keeps the row.
				boolean sameDirection = velocityX < 0.0F == deltaX < 0.0F;
				dismiss = sameDirection;
				dismissRight = velocityTracker.getXVelocity() > 0.0F;
			} else
			{
				dismissRight = false;
			}
			// Each dismissal raises the count here and lowers it after its collapse, so
			// overlapping swipes are reported together once the last one finishes.
			if(dismiss && downPosition != -1)
			{
				final View finalV = downView;
				final int finalPosition = downPosition;
				++dismissAnimationCount;
				ViewPropertyAnimator animator = downView.animate();
				float targetX;
				if(dismissRight)
					targetX = viewWidth;
				else
					targetX = -viewWidth;
				// Slides the row a full width off the side it was swiped toward while fading it
				// out; the collapse is set up only when this slide ends.
				animator.translationX(targetX).alpha(0.0F).setDuration(animationTime).setListener(new AnimatorListenerAdapter() {

					public void onAnimationEnd(Animator animator)
					{
						// Collapse the swiped view's height before reporting the dismiss
						final ViewGroup.LayoutParams layoutParams = finalV.getLayoutParams();
						final int originalHeight = finalV.getHeight();
						// Collapses the row from its measured height down to 1 pixel over the same
						// duration.
						ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[] {
								originalHeight, 1
						}).setDuration(animationTime);
						heightAnimator.addListener(new AnimatorListenerAdapter() {

							public void onAnimationEnd(Animator animator)
							{
								dismissAnimationCount = -1 + dismissAnimationCount;
								if(dismissAnimationCount == 0)
								{
									// Sorting puts higher positions first, so onDismiss receives
									// them in descending order, for example 7, 4, 2; removing
									// items in that order leaves the lower positions still valid.
									Collections.sort(pendingDismisses);
									int dismissPositions[] = new int[pendingDismisses.size()];
									for(int index = -1 + pendingDismisses.size(); index >= 0; index--)
										dismissPositions[index] = ((SwipeDismissRecyclerViewTouchListener$PendingDismissData)pendingDismisses.get(index)).position;

									callbacks.onDismiss(dismissPositions);
									downPosition = -1;
									Iterator iterator = pendingDismisses.iterator();
									do
									{
										if(!iterator.hasNext())
											break;
										SwipeDismissRecyclerViewTouchListener$PendingDismissData pendingDismiss = (SwipeDismissRecyclerViewTouchListener$PendingDismissData)iterator.next();
										// After the callback, each view gets back full opacity, no
										// offset and its original layout height, which undoes the
										// slide and the collapse.
										pendingDismiss.view.setAlpha(1.0F);
										pendingDismiss.view.setTranslationX(0.0F);
										ViewGroup.LayoutParams params = pendingDismiss.view.getLayoutParams();
										params.height = pendingDismiss.height;
										pendingDismiss.view.setLayoutParams(params);
									} while(true);
									// Cancel any touch still in progress on the list
									long time = SystemClock.uptimeMillis();
									recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
									pendingDismisses.clear();
								}
							}


						});
						heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							public void onAnimationUpdate(ValueAnimator animation)
							{
								// Each frame writes the current animated height into the row's
								// shared layout params and applies them again, which requests a
								// new layout.
								int value = ((Integer)animation.getAnimatedValue()).intValue();
								layoutParams.height = value;
								finalV.setLayoutParams(layoutParams);
							}


						});
						// A row is queued only after its slide has ended, so the batch holds only
						// rows that finished sliding. Its own layout height, e.g. wrap-content, is
						// kept to be restored.
						pendingDismisses.add(new SwipeDismissRecyclerViewTouchListener$PendingDismissData(SwipeDismissRecyclerViewTouchListener.this, finalPosition, finalV, layoutParams.height));
						heightAnimator.start();
					}


				});
			} else
			{
				// A release that meets neither rule slides the row back and restores its opacity.
				downView.animate().translationX(0.0F).alpha(1.0F).setDuration(animationTime).setListener(null);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			downX = 0.0F;
			downY = 0.0F;
			downView = null;
			downPosition = -1;
			swiping = false;
			return false;

		case MotionEvent.ACTION_MOVE:
			// Moves are ignored unless a dismissible row was found on down, and while paused is
			// set.
			if(velocityTracker == null || paused)
				return false;
			velocityTracker.addMovement(motionEvent);
			float moveDeltaX = motionEvent.getRawX() - downX;
			float moveDeltaY = motionEvent.getRawY() - downY;
			// A swipe starts when sideways travel passes the slop and vertical travel stays under
			// half of it. For example, with a slop of 16 and a 30-pixel drag, vertical travel must
			// stay under 15 pixels. The test runs on every move, so once it is met it runs again
			// on later moves.
			if(Math.abs(moveDeltaX) > touchSlop && Math.abs(moveDeltaY) < Math.abs(moveDeltaX) / 2.0F)
			{
				swiping = true;
				int slop;
				if(moveDeltaX > 0.0F)
					slop = touchSlop;
				else
					slop = -touchSlop;
				swipingSlop = slop;
				// Stops parent views from taking over the gesture; the cancel event sent next,
				// with the same pointer index, makes the list drop its own handling of the touch.
				recyclerView.requestDisallowInterceptTouchEvent(true);
				MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL | motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				recyclerView.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}
			if(swiping)
			{
				// The offset follows the drag minus the slop, and opacity falls linearly to 0 at
				// half the width; for example, a 250-pixel drag on a 1000-pixel list gives alpha
				// 0.5. Returning true consumes the move.
				downView.setTranslationX(moveDeltaX - swipingSlop);
				downView.setAlpha(Math.max(0.0F, Math.min(1.0F, 1.0F - 2.0F * Math.abs(moveDeltaX) / viewWidth)));
				return true;
			}
			break;
		}
		return false;
	}
}

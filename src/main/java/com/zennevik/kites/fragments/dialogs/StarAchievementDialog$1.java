package com.zennevik.kites.fragments.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.zennevik.kites.helpers.ViewUtil;
import com.zennevik.kites.holdr.Holdr_DialogStarAchievement;

class StarAchievementDialog$1 implements ViewTreeObserver.OnGlobalLayoutListener {
  final StarAchievementDialog dialog;

  final Holdr_DialogStarAchievement holder;

  StarAchievementDialog$1(StarAchievementDialog dialog, Holdr_DialogStarAchievement holder) {
    this.dialog = dialog;
    this.holder = holder;
  }

  @Override
  public void onGlobalLayout() {
    // Centering the pivot makes the star scale and spin around its middle. Integer halves apply,
    // e.g. 75 px gives 37.
    holder.starIcon.setPivotX(holder.starIcon.getWidth() / 2);
    holder.starIcon.setPivotY(holder.starIcon.getHeight() / 2);
    // Both axes bounce from nothing to full size over the same duration, so the star keeps its
    // shape.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.starIcon, "scaleX", 0f, 1f);
    scaleX.setInterpolator(new BounceInterpolator());
    scaleX.setDuration(1950);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.starIcon, "scaleY", 0f, 1f);
    scaleY.setInterpolator(new BounceInterpolator());
    scaleY.setDuration(1950);
    // 504 degrees is 1.4 turns, so the star comes to rest 144 degrees past its start. The spin
    // ends at 1300 ms, while the bounce runs to 1950 ms.
    ObjectAnimator rotate = ObjectAnimator.ofFloat(holder.starIcon, "rotation", 0, 504f);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setDuration(1300);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(scaleX, scaleY, rotate);
    set.start();
    // run the animation only once
    ViewUtil.removeOnGlobalLayoutListener(holder.starIcon, this);
  }
}

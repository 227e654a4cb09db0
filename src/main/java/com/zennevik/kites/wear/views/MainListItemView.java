/*
 * A list row for WearableListView that shows a MainListItem's icon and title and restyles itself
 * by whether it sits at the list's center. The constructor inflates list_item_main into this
 * FrameLayout and binds its views once through the holder, and setItem fills them. The center
 * callbacks set the circle radius, alpha and colours. They also replace the icon with a copy
 * tinted kites_main when centered or grey_9 otherwise.
 */
package com.zennevik.kites.wear.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.FrameLayout;

import com.zennevik.kites.R;
import com.zennevik.kites.wear.holdr.Holdr_ListItemMain;
import com.zennevik.kites.wear.model.MainListItem;

public class MainListItemView extends FrameLayout implements WearableListView.OnCenterProximityListener {

  private Holdr_ListItemMain holder;
  private MainListItem item;

  public MainListItemView(Context context) {
    super(context);
    View.inflate(context, R.layout.list_item_main, this);
    holder = new Holdr_ListItemMain(this);
  }

  /**
   * The icon set here is untinted; it stays so until onCenterPosition or onNonCenterPosition
   * replaces it with a tinted copy.
   */
  public void setItem(MainListItem item) {
    this.item = item;
    holder.iconImage.setImageResource(item.iconResId);
    holder.titleText.setText(item.title);
  }

  @Override
  public final void onCenterPosition(boolean animate) {
    holder.iconImage.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.list_item_proximity_max_value));
    holder.iconImage.setAlpha(1.0F);
    holder.titleText.setAlpha(1.0F);
    holder.iconImage.setCircleBorderColor(getResources().getColor(R.color.kites_main));
    holder.titleText.setTextColor(getResources().getColor(R.color.kites_main));
    // item is null until setItem is called; until then the icon is left alone and only the radius,
    // alpha and colours change.
    if (item != null) {
      Drawable d = getResources().getDrawable(item.iconResId);
      // mutate gives this drawable its own state, so the colour filter does not tint other
      // drawables loaded from the same resource.
      d.mutate().setColorFilter(getResources().getColor(R.color.kites_main), PorterDuff.Mode.SRC_IN);
      holder.iconImage.setImageDrawable(d);
    }
  }

  @Override
  public final void onNonCenterPosition(boolean animate) {
    // Muted style: smaller radius, 0.4 alpha and grey_9, against onCenterPosition with full alpha
    // and kites_main.
    holder.iconImage.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.list_item_proximity_min_value));
    holder.iconImage.setAlpha(0.4F);
    holder.titleText.setAlpha(0.4f);
    holder.iconImage.setCircleBorderColor(getResources().getColor(R.color.grey_9));
    holder.titleText.setTextColor(getResources().getColor(R.color.grey_9));
    if (item != null) {
      Drawable d = getResources().getDrawable(item.iconResId);
      d.mutate().setColorFilter(getResources().getColor(R.color.grey_9), PorterDuff.Mode.SRC_IN);
      holder.iconImage.setImageDrawable(d);
    }
  }
}

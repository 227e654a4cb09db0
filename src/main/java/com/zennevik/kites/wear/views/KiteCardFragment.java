/*
 * Shows a kite's text, name and distance in a bottom-aligned card that expands downward when
 * tapped. Values travel through the arguments Bundle from newInstance to onCreate, which must run
 * before onCreateContentView fills the card_kite views. Expansion state is tracked in a field that
 * every call to the overridden setExpansionFactor updates. Tapping toggles between full expansion
 * and the collapsed 0.7 factor, and hiding the fragment collapses it.
 */
package com.zennevik.kites.wear.views;

import android.os.Bundle;
import android.support.wearable.view.CardFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.wear.holdr.Holdr_CardKite;

public class KiteCardFragment extends CardFragment {
  private String text;
  private String name;
  private String distance;
  /**
   * Holds the last value passed to setExpansionFactor; toggleExpansion compares it exactly with 100f.
   */
  private float expansion;

  public static KiteCardFragment newInstance(String text, String name, String distance) {
    KiteCardFragment fragment = new KiteCardFragment();

    Bundle args = new Bundle();
    args.putString("EXTRA_TEXT", text);
    args.putString("EXTRA_NAME", name);
    args.putString("EXTRA_DISTANCE", distance);

    fragment.setArguments(args);
    return fragment;
  }

  @Override public final View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.card_kite, container, false);
    v.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        toggleExpansion();
      }
    });

    Holdr_CardKite kiteCardHoldr = new Holdr_CardKite(v);
    kiteCardHoldr.contentText.setText(text);
    kiteCardHoldr.distanceText.setText(distance);
    kiteCardHoldr.nameText.setText(name);
    return v;
  }

  @Override public final void setExpansionFactor(float yFraction) {
    super.setExpansionFactor(yFraction);
    expansion = yFraction;
  }

  public final void collapse() {
    setExpansionFactor(0.7f);
    scrollToTop();
  }

  public final void toggleExpansion() {
    // Only an exact 100f counts as expanded, so after collapse (0.7) or any other factor a tap
    // expands fully.
    if (expansion == 100f) {
      collapse();
    } else {
      setExpansionFactor(100f);
    }
  }

  @Override public void onCreate(Bundle saved) {
    super.onCreate(saved);
    text = getArguments().getString("EXTRA_TEXT");
    name = getArguments().getString("EXTRA_NAME");
    distance = getArguments().getString("EXTRA_DISTANCE");

    setCardGravity(Gravity.BOTTOM);
    setExpansionEnabled(true);
    setExpansionDirection(EXPAND_DOWN);
    // The card starts collapsed, which leaves expansion at 0.7 so the first tap expands it.
    collapse();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    // The card collapses and scrolls to the top before the superclass handles the change.
    if (hidden) {
      collapse();
    }
    super.onHiddenChanged(hidden);
  }
}

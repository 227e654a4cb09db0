// Small working replacement for the Wear CardFragment: a white card, at most expansion factor times the screen high.
package android.support.wearable.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public abstract class CardFragment extends Fragment {
    public static final int EXPAND_DOWN = 1;

    private ScrollView card;
    private int cardGravity = Gravity.BOTTOM;
    private boolean expansionEnabled = true;
    private float expansionFactor = 1f;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        card = new ScrollView(getActivity()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                float factor = expansionEnabled ? expansionFactor : 1f;
                if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
                    heightSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightSpec) * factor), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        // A plain white ScrollView inside a FrameLayout replaces the library's CardScrollView and
        // CardFrame, so the card has none of the library's card styling or padding.
        card.setBackgroundColor(Color.WHITE);
        card.addView(onCreateContentView(inflater, card, savedInstanceState));
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, cardGravity));
        return root;
    }

    public void setCardGravity(int gravity) {
        cardGravity = gravity;
        if (card != null) ((FrameLayout.LayoutParams) card.getLayoutParams()).gravity = gravity;
    }

    public void setExpansionEnabled(boolean enabled) {
        expansionEnabled = enabled;
        if (card != null) card.requestLayout();
    }

    // The stand-in card always grows downwards.
    public void setExpansionDirection(int direction) {
    }

    public void setExpansionFactor(float factor) {
        expansionFactor = factor;
        if (card != null) card.requestLayout();
    }

    public void scrollToTop() {
        if (card != null) card.scrollTo(0, 0);
    }
}

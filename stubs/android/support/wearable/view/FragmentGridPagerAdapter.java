// Small working replacement for the Wear FragmentGridPagerAdapter: one fragment per (row, column), built once.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;

public abstract class FragmentGridPagerAdapter {
    private final FragmentManager fragmentManager;
    private Fragment shown;
    GridViewPager pager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Fragment getFragment(int row, int column);

    public Drawable getBackgroundForRow(int row) {
        return null;
    }

    public void notifyDataSetChanged() {
        if (pager != null) pager.refresh();
    }

    void show(int containerId, int row, int column) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only one page's fragment is ever visible here, while the library pager keeps
        // neighbouring pages laid out so they slide in.
        if (shown != null) transaction.hide(shown);
        String tag = "grid:" + row + ":" + column;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) transaction.show(fragment);
        else transaction.add(containerId, fragment = getFragment(row, column), tag);
        shown = fragment;
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}

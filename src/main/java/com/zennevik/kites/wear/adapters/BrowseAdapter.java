/*
 * Shows notes as a Wear grid with one note per row. Column 0 of a row is a card with the note's
 * text, sender and distance in km. Columns 1 to 4 are action pages (navigate, star or unstar, pin
 * or unpin, open on phone), and each is wired to requestRefreshListener. The adapter also handles
 * page changes: when a row's card is selected, the card selected before it is collapsed.
 * Selections near the end call the listener, so the caller can append notes through addNotes.
 * getFragment stores each card in fragments at its row index and onPageSelected reads it back from
 * there, so a row's card must be built before that row is selected.
 */
package com.zennevik.kites.wear.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;

import com.zennevik.kites.R;
import com.zennevik.kites.wear.model.PublicNoteWear;
import com.zennevik.kites.wear.views.KiteActionFragment;
import com.zennevik.kites.wear.views.KiteCardFragment;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends FragmentGridPagerAdapter implements GridViewPager.OnPageChangeListener {

    /**
     * One listener object handles both the taps on the action pages and the paging signals sent by
     * onPageSelected.
     */
    public interface RequestRefreshListener extends KiteActionFragment.Listener {
        public void onNearEnd();
        public void onLastPageReached();
    }

    private Context context;
    /**
     * Raw list whose elements are cast to PublicNoteWear wherever they are read; addNotes appends
     * to this same list object.
     */
    public List notes;
    public RequestRefreshListener requestRefreshListener;
    /**
     * Holds the KiteCardFragment for each row at that row's index, with null for rows whose card
     * has not been built yet.
     */
    private List fragments;

    /**
     * Card of the most recently selected row; it is collapsed once a different row's card is
     * selected.
     */
    private KiteCardFragment currentFragment;
    
    public BrowseAdapter(FragmentManager fm, Context context, List notes) {
        super(fm);
        this.context = context;
        this.notes = notes;
        this.fragments = new ArrayList<>();
    }

    private PublicNoteWear getNote(int row) {
        return (PublicNoteWear) notes.get(row);
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public final void onPageScrolled(int row, int column, float rowOffset, float columnOffset) {
        
    }

    @Override
    public final void onPageSelected(int row, int column) {
        final KiteCardFragment kcf = (KiteCardFragment) fragments.get(row);
        // Moving between columns of the same row finds the same card, so no collapse happens.
        if ( kcf != currentFragment  ) {
            if (currentFragment != null) {
                currentFragment.collapse();
            }   
        }
        currentFragment = kcf;
        
        // With 20 rows, any selection in rows 15 to 19 calls onNearEnd, and this includes column
        // moves within those rows, so it can fire many times.
        if (requestRefreshListener != null && row >= getRowCount() - 5) {
            requestRefreshListener.onNearEnd();
        }
        
        // With 20 rows, selecting row 19 calls onNearEnd first and then onLastPageReached.
        if (requestRefreshListener != null && row == getRowCount() - 1) {
            requestRefreshListener.onLastPageReached();
        }
    }

    /**
     * Skips notes whose id is already present, including repeats inside newNotes, since each added
     * note is seen by later checks.
     */
    public final void addNotes(List newNotes) {
        // New notes are appended in the order given, after all existing notes.
        for (Object note : newNotes) {
            if (!hasNoteId(((PublicNoteWear)note).id)) {
                notes.add(note);
            }
        }
        // Called even when every note was a duplicate.
        notifyDataSetChanged();
    }

    /**
     * Linear scan using equals against each stored note's id, so addNotes costs one full scan per
     * incoming note.
     */
    public final boolean hasNoteId(String id) {
        for (Object note: notes) {
            if (((PublicNoteWear)note).id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getRowCount() {
        // A null list gives zero rows.
        return notes == null ? 0 : notes.size();
    }
    
    @Override
    public final int getColumnCount(int row) {
        // Every row has five columns, which match the branches 0 to 4 in getFragment.
        return 5;
    }
    
    @Override
    public final Fragment getFragment(int row, int column) {
        PublicNoteWear note = getNote(row);
        Fragment r = null;
        if (column == 0) {
            // Divides the distance by 1000 and keeps one decimal, so 1234.0 gives "1.2 km".
            // String.format uses the default locale, so the separator may be a comma.
            KiteCardFragment kcf = KiteCardFragment.newInstance(note.text, note.sender, String.format("%.1f km", note.distance / 1000));
            // pad with nulls so the card can be stored at its row index
            if (row >= fragments.size()) {
                // If fragments has 2 entries and row is 4, this adds nulls at 2, 3 and 4, and the
                // set below then fills index 4.
                for (int i=fragments.size(); i<=row; i++) {
                    fragments.add(i, null);
                }
            }
            fragments.set(row, kcf);
            // The first card built becomes the current selection. With only 3 rows, row 0 is
            // already within the last 5 rows, so onNearEnd fires here. With 1 row,
            // onLastPageReached fires as well.
            if (currentFragment == null) {
                this.onPageSelected(row, column);
            }
            
            r = kcf;
        } else if (column == 1) {
            KiteActionFragment kaf = KiteActionFragment.newInstance(KiteActionFragment.Action.NAVIGATE, note.id, R.string.wear_note_action_navigate, R.drawable.ic_action_navigate_large);
            // Copies the listener held at build time, so a later change to requestRefreshListener
            // does not reach pages already built.
            kaf.listener = requestRefreshListener;
            r = kaf;
        } else if (column == 2) {
            // The star action, its text and its icon all follow note.starred as it stands when the
            // page is built.
            KiteActionFragment.Action action = note.starred ?
                    KiteActionFragment.Action.UNSTAR : KiteActionFragment.Action.STAR;
            int textResId = note.starred ?
                    R.string.wear_note_action_unstar : R.string.wear_note_action_star;
            int iconResId = note.starred ?
                    R.drawable.ic_action_unstar_large : R.drawable.ic_action_star_large;
            KiteActionFragment kaf = KiteActionFragment.newInstance(action, note.id, textResId, iconResId);
            kaf.listener = requestRefreshListener;
            r = kaf;
        } else if (column == 3) {
            KiteActionFragment.Action action = note.pinned ?
                    KiteActionFragment.Action.UNPIN : KiteActionFragment.Action.PIN;
            int textResId = note.pinned ?
                    R.string.wear_note_action_unpin : R.string.wear_note_action_pin;
            int iconResId = note.pinned ?
                    R.drawable.ic_action_unpin_large : R.drawable.ic_action_pin_large;
            KiteActionFragment kaf = KiteActionFragment.newInstance(action, note.id, textResId, iconResId);
            kaf.listener = requestRefreshListener;
            r = kaf;
        } else if (column == 4) {
            KiteActionFragment kaf = KiteActionFragment.newInstance(KiteActionFragment.Action.OPEN_IN_PHONE, note.id, R.string.wear_note_action_open_on_phone, R.drawable.ic_action_open_on_phone_large);
            kaf.listener = requestRefreshListener;
            r = kaf;
        }
        // Any column outside 0 to 4 returns null.
        return r;
    }

    @Override
    public final Drawable getBackgroundForRow(int row) {
        PublicNoteWear note = getNote(row);
        Drawable r = null;
        // fromDataMap never sets image, so notes built only from a DataMap get back_main as their
        // background.
        if (note.image != null) {
            // Builds a new BitmapDrawable on each call.
            r = new BitmapDrawable(context.getResources(), note.image);
        } else {
            r = context.getResources().getDrawable(R.drawable.back_main);
        }
        return r;
    }
}

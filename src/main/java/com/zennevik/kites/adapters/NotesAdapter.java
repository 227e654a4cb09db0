/*
 * Binds a list of notes to NoteView cards inside RecyclerViewAdapter's header/footer scheme, which
 * passes data positions with the headers already subtracted.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.views.NoteView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of note cards, all of one view type.
 */
public class NotesAdapter extends RecyclerViewAdapter {
    /**
     * Replaced as a whole by setNotes. Edits made directly to it need a notify call before they
     * appear.
     */
    public List<BaseNote> notes = new ArrayList<>();
    /**
     * Handed to each NoteView when it is created, so changing it later reaches only views created
     * after the change.
     */
    public NoteView.OnClickListener onClickListener;
    /**
     * Passed to every card on each bind.
     */
    public int itemSpacing;

    public NotesAdapter(Context context) {
        super(context);
    }

    public final void setNotes(List<BaseNote> notes) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.notes = notes;
        notifyDataSetChanged();
    }

    /**
     * The note at a data position (an adapter position less the headers).
     */
    public final BaseNote getNote(int dataPosition) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return notes.get(dataPosition);
    }

    @Override
    public final int getDataCount() {
        return notes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        NoteView noteView = new NoteView(this.context, parent);
        noteView.clickListener = onClickListener;
        return noteView;
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
        ((NoteView) holder).bindNote(notes.get(dataPosition), itemSpacing);
    }
}

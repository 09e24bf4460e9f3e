/*
 * Makes a PicsSortSelectAdapter grid reorderable by dragging in any of four directions, with
 * swiping turned off. Drag is allowed only while the adapter's isEdit is true, and that flag is
 * read each time a gesture starts. Each step of a drag calls itemMove, which reorders the
 * adapter's list and notifies the view.
 */
package com.galvavan.androidApp.uinew.pics.adapter;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PicsSortItemDragCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the moves, whereas getMovementFlags casts the RecyclerView's own adapter. The
     * attached RecyclerView must therefore hold a PicsSortSelectAdapter, or that cast throws
     * ClassCastException.
     */
    private PicsSortSelectAdapter mAdapter;
    private boolean mEdit;

    public PicsSortItemDragCallback(PicsSortSelectAdapter adapter) {


        this.mAdapter = adapter;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {

        // Returning 0 disables both drag and swipe for the holder, so items stay fixed while
        // editing is off.
        mEdit = ((PicsSortSelectAdapter) recyclerView.getAdapter()).isEdit;
        if (!mEdit) {
            return 0;
        }
        // Swipe flags are 0, so ItemTouchHelper never swipes and onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT, 0);
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

        //得到item原来的position
        int fromPosition = viewHolder.getAdapterPosition();
        //得到目标position
        int toPosition = target.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging from the
        // new slot; a long drag calls this once per slot crossed.
        mAdapter.itemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Because && binds tighter than ||, this reads as "moved on both axes, or still held by
        // the finger".
        if (dX != 0 && dY != 0 || isCurrentlyActive) {
            mEdit = ((PicsSortSelectAdapter) recyclerView.getAdapter()).isEdit;
        }
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }

    /**
     * Empty because swipe flags are 0.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

}

/*
 * Gives list adapters shared row storage and tap wiring for RecyclerView. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to the subclass's getHolder and
 * bindHolder. Before each bind, the base attaches tap and long-press handlers that a subclass may
 * overwrite or clear. setData and setMoreData both end with notifyDataSetChanged, so every visible
 * row is rebound after the list changes through them.
 */
package com.galvavan.androidApp.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter. Subclasses inflate in getHolder and bind in bindHolder; the rows live in
 * mList. A tap on a row goes to iClickListener.onItemClickListener and a long press to
 * onItemLongClickListener, unless bindHolder sets its own listeners on itemView.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    protected OnAdapterClickListenerImpl iClickListener;
    /**
     * Own copy of the rows: setData copies, so two adapters handed the same list do not share it.
     */
    protected List<T> mList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.iClickListener = iClickListener;
    }

    protected abstract VH getHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Set before bindHolder so a subclass can replace them.
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read when the tap happens, so the index follows inserts and
            // removals. It can be RecyclerView.NO_POSITION while the row is being removed.
            if (iClickListener != null) iClickListener.onItemClickListener(v, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (iClickListener != null) iClickListener.onItemLongClickListener(v, holder.getAdapterPosition());
            // Returning true consumes the long press, so no ordinary tap fires after it.
            return true;
        });
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces all rows; null clears the list.
     */
    public void setData(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; null adds nothing.
     */
    public void setMoreData(List<T> list) {
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy; changes made through it are not announced to
        // RecyclerView.
        return mList;
    }

    public T getChoseData(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() minus 1,
        // NO_POSITION included.
        return mList.get(position);
    }
}

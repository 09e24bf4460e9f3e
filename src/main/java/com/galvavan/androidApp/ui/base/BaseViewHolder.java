/*
 * Base recycler row holder that keeps its adapter and calls initView from its constructor, before
 * subclass field initializers run; subclasses bind rows in setData.
 */
package com.galvavan.androidApp.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    BaseRecyclerAdapter adapter;
    public BaseViewHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        initView(itemView);
    }

    protected abstract void setData(T bean, int position);


    protected abstract void initView(View itemView);


}

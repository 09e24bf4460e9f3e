/*
 * Callbacks an adapter raises toward its host for clicks, long clicks, edits, deletion, selection
 * and changes inside grouped items addressed by two indices.
 */
package com.galvavan.androidApp.intef;

import android.view.View;

public interface OnAdapterClickListener {
    void onItemClickListener(View view, int position);
    void onItemLongClickListener(View view, int position);
    void onEditItemListener(int position);
    /**
     * Single-index overload; a two-index form follows below.
     */
    void onDelItemListener(int position);
    //分组添加
    void onAddItemListener(int position);
    //分组删除
    void onDelItemListener(int idx, int idy);
    //分组出现内容
    void onChildListener(int idx, int idy);
    //分组时长调节
    void onTypeListener(int idx,int position);
    void onConfigListener(int position);
    //选中item
    void onChoseListener(int idx);
}

/*
 * Keeps a list of items for a RecyclerView and leaves the layout choice and view binding to
 * subclasses. onCreateViewHolder asks getLayoutRes for the view type, and onBindViewHolder fetches
 * the item at the position and passes it to bindItem.
 */
package com.pelsatro.goddess.publics.cache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:   Adapter 的封装类
 */

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    private List<T> items = new ArrayList<>();
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }

    /**
     * Returns null instead of throwing when the list is null or pos is past its end, so bindItem
     * can be given a null item.
     */
    public T getItem(int pos) {
        if (items == null || pos >= items.size()) {
            return null;
        }
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        T item = getItem(position);
        bindItem(holder, item, position);
    }

    public abstract void bindItem(ItemViewHolder holder, T item, int position);


    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        // The old size is the index of the first new row; e.g. 5 items plus 3 added reports an
        // insert at 5 with count 3.
        int lastIndex = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(lastIndex, items.size());
    }

    public abstract int getLayoutRes(int viewType);

    /**
     * Keeps the given list itself, so later addItems and removeItem change the caller's list;
     * nothing is notified here, so the caller must refresh the view.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void removeItem(int position) {
        if (items != null && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(context, parent, getLayoutRes(viewType));
    }
}

/*
 * Holds one RecyclerView row and wraps its root in a ViewHelper. An adapter then sets the row's
 * views by id through getHelper.
 */
package com.pelsatro.goddess.publics.cache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.titlelist.ViewHelper;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final ViewHelper helper;

    public ItemViewHolder(View itemView) {
        super(itemView);
        helper = new ViewHelper(itemView);
    }

    public static ItemViewHolder create(Context context, ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are read.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public ViewHelper getHelper() {
        return helper;
    }
}

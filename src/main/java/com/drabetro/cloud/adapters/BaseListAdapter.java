/*
 * Holds items for an AdapterView and builds each row from the single layout the subclass names,
 * handing the row, its position and its item to bindView. appendData and clearData change the
 * list, then notify the view.
 */
package com.drabetro.cloud.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout over a list, for list and grid views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> list = new ArrayList<>();

    protected abstract int getLayoutId();

    protected abstract void bindView(View view, int position, T item);

    public void appendData(List<? extends T> data) {
        // A null page adds nothing, but the view is still notified.
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place, so bindView must set every field it shows.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        bindView(view, position, getItem(position));
        return view;
    }
}

/*
 * Generic list adapter: subclasses give the row layout for each view type and fill rows in
 * convert, which receives the holder, the position and the item at that position. addData and
 * clear change the adapter's own copy and redraw the whole list.
 */
package com.pellato.sbcn.mhtracker.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the items, so callers that also keep the list append to both.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        // Later changes to the caller's list are not seen here.
        this.data = new ArrayList<>(data);
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void convert(BaseViewHolder holder, int position, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<T> items) {
        data.addAll(items);
        // Every row is rebound, not just the appended ones.
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}

/*
 * Row holder whose helpers find a child view by id on each call and return the holder, so setText
 * and click calls chain.
 */
package com.pellato.sbcn.mhtracker.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * No lookup is cached, and an unknown id yields null.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}

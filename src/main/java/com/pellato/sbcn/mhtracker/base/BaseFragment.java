/*
 * Base for fragments: onCreateView inflates getLayoutId without attaching it to the container,
 * binds views to that root, then runs initData and loadData before returning it, and onDestroyView
 * unbinds. onVisible is a hook that runs each time the visibility hint turns true.
 */
package com.pellato.sbcn.mhtracker.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds to the inflated root, since the fragment's own view is not set until this method
        // returns.
        unbinder = ButterKnife.bind(this, view);
        initData();
        loadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turning hidden calls nothing.
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public void initData() {
    }

    public void loadData() {
    }

    protected void onVisible() {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Class<?> cls, Serializable extra) {
        startActivity(new Intent(getActivity(), cls).putExtra("extra", extra));
    }
}

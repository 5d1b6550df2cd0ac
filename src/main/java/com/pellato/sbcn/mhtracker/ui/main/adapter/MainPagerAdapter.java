package com.pellato.sbcn.mhtracker.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.u;

public class MainPagerAdapter extends u {

    private Fragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        // Position indexes straight into the array, so it must stay within zero to length minus
        // one; the page count below sets that bound.
        return fragments[position];
    }

    @Override
    public int b() {
        return fragments.length;
    }
}

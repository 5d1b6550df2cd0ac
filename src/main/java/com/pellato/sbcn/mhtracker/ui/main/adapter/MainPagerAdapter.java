/*
 * Serves a fixed fragment array to a ViewPager: the page count is the array length and page n is
 * element n. The array is kept by reference and must be non-null.
 */
package com.pellato.sbcn.mhtracker.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}

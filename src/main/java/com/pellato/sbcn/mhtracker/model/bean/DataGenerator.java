/*
 * Supplies the main screen's bottom tabs: one icon for each entry in mTabRes and a fragment for
 * each tab, with the game tab first and the mine tab second.
 */
package com.pellato.sbcn.mhtracker.model.bean;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pellato.sbcn.mhtracker.R;
import com.pellato.sbcn.mhtracker.ui.game.fragment.GameFragment;
import com.pellato.sbcn.mhtracker.ui.mine.fragment.MineFragment;

public class DataGenerator {

    /**
     * getFragments fills indexes 0 and 1 by hand, so this array and that method must change
     * together.
     */
    public static final int[] mTabRes = {R.drawable.main_tab_game, R.drawable.main_tab_mine};

    public static Fragment[] getFragments(){
        Fragment fragments[] = new Fragment[mTabRes.length];
        fragments[0] = new GameFragment();
        fragments[1] = new MineFragment();
        return fragments;
    }

    /**
     * position must be a valid index into mTabRes. The view is inflated without a parent, so the
     * caller attaches it.
     */
    public static View getTabView(Context context, int position){
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_tab_layout, null);
        ImageView tabIcon = view.findViewById(R.id.iv_tab);
        tabIcon.setImageResource(mTabRes[position]);
        return view;
    }

}

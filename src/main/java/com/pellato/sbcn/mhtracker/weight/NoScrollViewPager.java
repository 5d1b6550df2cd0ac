/*
 * A ViewPager that neither intercepts nor consumes touch events, so swiping never changes the
 * page. It can also tell one outer ViewGroup to stop intercepting while a gesture passes through.
 * setNestedParent sets that outer group.
 */
package com.pellato.sbcn.mhtracker.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 禁止ViewPager滚动和ViewPager嵌套ViewPager滑动冲突问题
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setNestedParent is called; the touch hooks check it on every event.
     */
    private ViewGroup nestedParent;

    /**
     * Each touch hook asks nestedParent not to intercept; this only has an effect after
     * setNestedParent has been called.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 不允许父类拦截触摸事件
        if (nestedParent != null)
            nestedParent.requestDisallowInterceptTouchEvent(true);
        // super still sends the event to child views and to the overrides below.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不允许父类拦截触摸事件
        if (nestedParent != null)
            nestedParent.requestDisallowInterceptTouchEvent(true);
        // Returning false lets children receive every event; the pager never takes over a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不允许父类拦截触摸事件
        if (nestedParent != null)
            nestedParent.requestDisallowInterceptTouchEvent(true);
        // Returning false without calling super skips ViewPager's own drag handling, so pages
        // change only in code.
        return false;
    }

    public void setNestedParent(ViewGroup group) {
        nestedParent = group;
    }
}

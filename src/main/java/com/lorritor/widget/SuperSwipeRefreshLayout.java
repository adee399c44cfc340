package com.lorritor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: a pull shows the default indicator, which retracts by itself (the bundled data have nothing to reload);
     * false: pulling is off.
     */
    public void loadDefaultPullView(boolean enable) {
        setEnabled(enable);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(false);
            }
        });
    }
}

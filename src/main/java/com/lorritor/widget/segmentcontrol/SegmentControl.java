/*
 * After inflation, each child present at that point gets a click handler that captures the child's
 * index. A click marks that child selected, clears the others, then passes the index to the
 * registered listener if there is one. Selection shows only through each child's selected state,
 * so children need state-aware drawables to display it.
 */
package com.lorritor.widget.segmentcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Horizontal segments, declared as its child views in the layout.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener mListener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // The loop variable is copied because the anonymous listener needs a final value.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (mListener != null) {
                        mListener.onSegmentControlClick(index);
                    }
                }
            });
        }
        // The first child starts selected, and the listener is not notified of this.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the child range, such as -1, leaves every child unselected.
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }
}

/*
 * The list registers itself as its own scroll listener. On every scroll, and when a listener is
 * set, updateHeader finds the group of the first visible row and lets the listener fill the shared
 * header view for that group. It then measures the header and lays it out across the full width at
 * the top. dispatchDraw paints the header over the rows.
 */
package com.lorritor.widget.pinnned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group drawn over its top.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // The header view is fetched only once, here; if the listener returns null, updateHeader
        // does nothing and no header is drawn.
        mHeaderView = listener.getPinnedHeader();
        updateHeader();
    }

    private void updateHeader() {
        if (mHeaderView == null) {
            return;
        }
        // The flat row index is turned into a packed position so the group can be extracted; if
        // the top row is a child of group 2, the header is filled for group 2.
        long position = getExpandableListPosition(getFirstVisiblePosition());
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, getPackedPositionGroup(position));
        // Exact list width but unbounded height, so the header takes its own natural height.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null) {
            // Drawing after super's children puts the header on top of whichever rows are under
            // it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
    }
}

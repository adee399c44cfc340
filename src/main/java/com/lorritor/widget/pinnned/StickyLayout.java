/*
 * A LinearLayout that adds no behavior to its superclass, plus a nested callback interface mapping
 * a MotionEvent to a boolean.
 */
package com.lorritor.widget.pinnned;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

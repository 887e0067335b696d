/*
 * Carries three extra views (pinned header, index bar, preview) that are never added as children.
 * They are measured in onMeasure, placed in onLayout and drawn in dispatchDraw over the rows. The
 * adapter, as scroll listener, calls configureHeaderView with the first visible position; that
 * asks the adapter for the header state and writes the section letter. Touches that begin on the
 * bar are routed to it in dispatchTouchEvent, and the bar calls back setSelection and showPreview.
 */
package com.veltevik.in2cable_collection.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.listviewfilter.PinnedHeaderAdapter;

/**
 * A ListView that draws the current section's header pinned at its top (pushed up by the next
 * section's header), an IndexBarView along its right edge and, while the bar is touched, a preview
 * of the touched letter in its middle.
 */
public class PinnedHeaderListView extends ListView {

    PinnedHeaderAdapter mAdapter;
    View mHeaderView;
    boolean mHeaderVisible;
    int mHeaderViewWidth, mHeaderViewHeight;
    IndexBarView mIndexBarView;
    boolean mIndexBarVisibility = true;
    View mPreviewView;
    boolean mPreviewVisibility = false;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a PinnedHeaderAdapter fails this cast.
        mAdapter = (PinnedHeaderAdapter) adapter;
        super.setAdapter(adapter);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // the pinned header draws over the list, so the list's own edge fading would show through it
        setFadingEdgeLength(0);
        requestLayout();
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        requestLayout();
    }

    public void setPreviewView(View previewView) {
        mPreviewView = previewView;
        requestLayout();
    }

    public void setIndexBarVisibility(boolean isVisible) {
        mIndexBarVisibility = isVisible;
        invalidate();
    }

    /** Shows text in the preview in the middle of the list; null hides it. */
    public void showPreview(String text) {
        mPreviewVisibility = text != null;
        if (text != null && mPreviewView instanceof TextView) {
            ((TextView) mPreviewView).setText(text);
            // The new text can change the preview's size, so it is measured again, capped at the
            // list's size, and re-centred.
            measureChild(mPreviewView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            layoutPreview();
        }
        invalidate();
    }

    /** Places the pinned header for the first visible position, as the adapter's state says. */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position);
                // Sits flush with the top of the list.
                mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                mHeaderVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                // The header's bottom follows the bottom of the first visible row, the last row
                // before the next section header, e.g. header 40 px and row bottom 25 give y =
                // -15, so the header spans -15 to 25.
                View firstView = getChildAt(0);
                // With no row laid out yet, y works out to 0.
                int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
                // Capped at 0 so a row taller than the header never drops the header below the
                // top.
                int y = Math.min(0, bottom - mHeaderViewHeight);
                mAdapter.configurePinnedHeader(mHeaderView, position);
                mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                mHeaderVisible = true;
                break;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs; the sizes are kept for every later layout call
            // on the header.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
        if (mIndexBarView != null) {
            measureChild(mIndexBarView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mPreviewView != null) {
            measureChild(mPreviewView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // The reset above undoes any push-up; this reapplies it for the current scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
        if (mIndexBarView != null) {
            int w = mIndexBarView.getMeasuredWidth();
            // Full height along the right edge, at its measured width.
            mIndexBarView.layout(getMeasuredWidth() - w, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (mPreviewView != null) {
            layoutPreview();
        }
    }

    private void layoutPreview() {
        int w = mPreviewView.getMeasuredWidth(), h = mPreviewView.getMeasuredHeight();
        // Centred in the list.
        int left = (getMeasuredWidth() - w) / 2, top = (getMeasuredHeight() - h) / 2;
        mPreviewView.layout(left, top, left + w, top + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so they cover them; in this order the preview ends up on top of the
        // bar and header.
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
        if (mIndexBarView != null && mIndexBarVisibility) {
            drawChild(canvas, mIndexBarView, getDrawingTime());
        }
        if (mPreviewView != null && mPreviewVisibility) {
            drawChild(canvas, mPreviewView, getDrawingTime());
        }
    }

    /**
     * Decided once at ACTION_DOWN and kept for the rest of the gesture, so a drag that leaves the
     * bar still moves by letter and the list itself does not scroll.
     */
    boolean mTouchOnIndexBar;

    /** A touch that starts on the visible index bar goes to the bar, not to the list. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchOnIndexBar = mIndexBarView != null && mIndexBarVisibility && ev.getX() >= mIndexBarView.getLeft();
        }
        if (mTouchOnIndexBar) {
            // A copy is shifted into the bar's coordinates so the original event is left
            // unchanged; the copy is recycled after use.
            MotionEvent barEvent = MotionEvent.obtain(ev);
            barEvent.offsetLocation(-mIndexBarView.getLeft(), -mIndexBarView.getTop());
            mIndexBarView.onTouchEvent(barEvent);
            barEvent.recycle();
            // Every event of a bar gesture is consumed here, whatever the bar returned.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Draws each section's letter in an equal-height band and turns a touch's y into a band, then a
 * list position. setData must run first: until then onDraw draws nothing and onTouchEvent returns
 * false. The bar is not in any layout of its own: the list passed to setData measures, places and
 * draws it, and forwards touches already shifted into the bar's coordinates.
 */
package com.veltevik.in2cable_collection.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The side bar of an A-Z list: one letter per section, top to bottom; touching a letter scrolls the
 * list to that section and shows the letter in the list's preview.
 */
public class IndexBarView extends View {

    PinnedHeaderListView mListView;
    ArrayList<String> mListItems;
    ArrayList<Integer> mListSectionPos;
    private final Paint mIndexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndexPaint.setColor(Color.DKGRAY);
        mIndexPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PinnedHeaderListView listView, ArrayList<String> listItems, ArrayList<Integer> listSectionPos) {
        this.mListView = listView;
        this.mListItems = listItems;
        this.mListSectionPos = listSectionPos;
    }

    /**
     * The bar's height split evenly among the sections, e.g. 520 px over 26 sections gives 20 px;
     * the floor of 1 keeps an empty section list from dividing by zero.
     */
    private float sectionHeight() {
        return (float) getHeight() / Math.max(1, mListSectionPos.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mListSectionPos == null) {
            return;
        }
        float h = sectionHeight();
        // 80% of a band, but no more than 60% of the bar's width, e.g. band 20 and width 30 give
        // min(16, 18) = 16.
        mIndexPaint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < mListSectionPos.size(); i++) {
            // Ascent is negative, so (h - ascent - descent) / 2 is the baseline that centres the
            // glyphs vertically in band i.
            canvas.drawText(mListItems.get(mListSectionPos.get(i)), getWidth() / 2f,
                    h * i + (h - mIndexPaint.ascent() - mIndexPaint.descent()) / 2, mIndexPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListSectionPos == null || mListSectionPos.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clamped so a drag above or below the bar still picks the first or last section,
                // e.g. y = 130 with 20 px bands gives 6, and y = -5 gives 0.
                int section = Math.max(0, Math.min(mListSectionPos.size() - 1, (int) (event.getY() / sectionHeight())));
                int position = mListSectionPos.get(section);
                mListView.setSelection(position);
                mListView.showPreview(mListItems.get(position));
                return true;
            // Lifting or cancelling the touch hides the preview again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListView.showPreview(null);
                return true;
        }
        return false;
    }
}

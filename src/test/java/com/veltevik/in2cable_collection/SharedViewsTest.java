package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.activity.Customer_List_Activity_staff;

import com.veltevik.in2cable_collection.listviewfilter.PinnedHeaderAdapter;
import com.veltevik.in2cable_collection.listviewfilter.ui.IndexBarView;
import com.veltevik.in2cable_collection.listviewfilter.ui.PinnedHeaderListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharedViewsTest extends StandInTest {

    @Test
    public void indexBarAndPinnedHeaderFollowTheSectionPositions() {
        // A plain Activity hosts the list, so only the list, adapter and index bar built below are
        // under test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // four sections of ten names, headed as the list screens' Poplulate task heads them
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Integer> sections = new ArrayList<>();
        for (String letter : new String[]{"A", "B", "C", "D"}) {
            // Each section's header row index is its size so far: A at 0, B at 11, C at 22, D at
            // 33, since each section takes 11 rows.
            sections.add(items.size());
            items.add(letter);
            for (int i = 0; i < 10; i++) items.add(letter.toLowerCase() + "name" + i);
        }
        PinnedHeaderListView list = new PinnedHeaderListView(activity, null);
        activity.setContentView(list);
        PinnedHeaderAdapter adapter = new PinnedHeaderAdapter(activity, items, sections);
        list.setAdapter(adapter);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View header = inflater.inflate(R.layout.section_row_view, list, false);
        list.setPinnedHeaderView(header);
        IndexBarView bar = (IndexBarView) inflater.inflate(R.layout.index_bar_view, list, false);
        bar.setData(list, items, sections);
        list.setIndexBarView(bar);
        TextView preview = (TextView) inflater.inflate(R.layout.preview_view, list, false);
        list.setPreviewView(preview);
        list.setOnScrollListener(adapter);
        // Idling lets layout and the first scroll callback run; until then the pinned header shows
        // no title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A", ((TextView) header.findViewById(R.id.row_title)).getText().toString());

        // a touch on the third quarter of the bar goes to section C
        float x = bar.getLeft() + bar.getWidth() / 2f, y = bar.getHeight() * 5 / 8f;
        // The y of 5/8 of the height is the middle of that quarter, away from the B and D
        // boundaries.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // C's header row is 22; out of touch mode the list skips it and tops with C's first name
        int first = list.getFirstVisiblePosition();
        assertTrue(first == 22 || first == 23);
        assertEquals("C", preview.getText().toString());
        assertEquals("C", ((TextView) header.findViewById(R.id.row_title)).getText().toString());

        // scrolled into the middle of section B, the header shows B
        list.setSelection(15);
        // Row 15 is B's fourth name (B's header is 11, its names 12 to 21); idling runs the scroll
        // callback that retitles the header.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", ((TextView) header.findViewById(R.id.row_title)).getText().toString());
    }

    /** Typing in a list's search box filters its rows through the screen's own ListFilter; clearing it brings them back. */
    @Test
    public void listFilterNarrowsRowsAndClearingBringsThemBack() throws Exception {
        startMain();
        // Built after startMain, so the stored activation and the login it leaves are in place.
        Activity screen = Robolectric.buildActivity(Customer_List_Activity_staff.class).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        // The rows come from a background task; waitFor runs it and posts its result.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int all = list.getAdapter().getCount();

        EditText search = screen.findViewById(R.id.search_view);
        search.setText("sh");
        // Filtering is also asynchronous, so the count is polled until it drops.
        waitFor(() -> list.getAdapter().getCount() < all);
        assertTrue(list.getAdapter().getCount() > 1);
        // what is left: section letters and the user ids that hold "sh" (vikram.joshi)
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = (String) list.getAdapter().getItem(i);
            // One-character rows are the section letters, which stay while their section has a
            // match.
            assertTrue(row, row.length() == 1 || row.contains("sh"));
        }

        search.setText("");
        // An empty query gives back exactly the unfiltered count.
        waitFor(() -> list.getAdapter().getCount() == all);
    }
}

/*
 * Robolectric tests of the taps a law row offers. Read more starts FreshNewsDetailActivity with
 * the item's News_ID, and that screen shows the item. The image opens its link as a browsable view
 * intent. Rows with no News_ID or a non-web link get no listener, including a reused row view.
 */
package com.valtetix.btn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowTapsTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Binds a fresh view for the row on each call, so the returned holder is not one the list
     * shows.
     */
    static ListNewsViewHolder lawRow(MainActivity activity, int position) {
        return AppRule.row(activity.findViewById(R.id.list_source_lawnews), position);
    }

    @Test
    public void readMoreOpensThatNewsDetail() {
        MainActivity activity = app.startApp();
        lawRow(activity, 0).readmore.performClick();
        // Robolectric records the intent instead of launching it, so the detail activity is built
        // from it below and fetches item 101 from the server.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreshNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("News_ID"));

        FreshNewsDetailActivity detail = Robolectric.buildActivity(FreshNewsDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title);
        // The detail views fill only when the network reply arrives.
        AppRule.waitUntil(() -> title.getText().length() > 0);
        assertEquals("New traffic law passed Helmets are required for all riders.", title.getText().toString().trim());
        assertEquals("ដោយ Sok Dara", ((TextView) detail.findViewById(R.id.c_by)).getText().toString());
        assertEquals("ថ្ងៃទី ៖ 01-12-2026", ((TextView) detail.findViewById(R.id.c_date)).getText().toString());
    }

    @Test
    public void imageOpensItsLinkInABrowser() {
        MainActivity activity = app.startApp();
        lawRow(activity, 1).imagefront.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("http://www.example.com/ads/green"), intent.getData());
        // Row 2's link is a web address without a scheme.
        lawRow(activity, 2).imagefront.performClick();
        assertEquals(Uri.parse("http://www.example.com/ads/blue"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void noTapForEmptyNewsIdOrNonWebLink() {
        MainActivity activity = app.startApp();
        // Row 1 has no News_ID; row 3 takes the image entry whose Url is "none".
        assertFalse(lawRow(activity, 1).readmore.performClick());
        assertFalse(lawRow(activity, 3).imagefront.performClick());
        assertTrue(lawRow(activity, 3).readmore.hasOnClickListeners());
        // A row view that showed row 0 and is reused for row 3 drops row 0's link.
        ListView list = activity.findViewById(R.id.list_source_lawnews);
        View recycled = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(3, recycled, list);
        // Rebinding for row 3 must clear row 0's image listener, else this click would open row
        // 0's link.
        assertFalse(((ListNewsViewHolder) recycled.getTag()).imagefront.performClick());
        // Null shows that no click in this test started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

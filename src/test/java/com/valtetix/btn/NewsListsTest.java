/*
 * Robolectric tests of the four news lists against the local server that AppRule starts. They
 * cover the first screen's rows, switching lists from the menu, pull to refresh, closing the
 * dialog when loading fails, pairing items with the image list, and binding under an unknown page
 * name. Each test begins with AppRule.startApp, which returns once the law list has an adapter.
 */
package com.valtetix.btn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {
    /**
     * A fresh rule per test starts the server if needed and afterwards clears Picasso's singleton,
     * so each test's app gets its own Picasso.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void startShowsLawRows() {
        MainActivity activity = app.startApp();
        ListView list = activity.findViewById(R.id.list_source_lawnews);
        assertEquals(5, list.getAdapter().getCount());
        ListNewsViewHolder holder = AppRule.row(list, 0);
        // The title view holds the title, a space and the body; trim removes the line breaks the
        // HTML paragraph adds.
        assertEquals("New traffic law passed Helmets are required for all riders.", holder.title.getText().toString().trim());
        assertEquals("ដោយ Sok Dara", holder.c_by.getText().toString());
        assertEquals("/ 120 views", holder.c_views.getText().toString());
        assertEquals("ថ្ងៃទី ៖ 01-12-2026", holder.c_date.getText().toString());
        // Picasso loads the row image on its own threads, so the test waits for it instead of
        // checking at once.
        AppRule.waitUntil(() -> holder.imagefront.getDrawable() != null);
    }

    @Test
    public void menuShowsEachList() {
        MainActivity activity = app.startApp();
        // Pairs of menu item and list view id; law is left out since startApp already shows it.
        int[][] lists = {{R.id.society_news, R.id.list_source_society}, {R.id.sport_news, R.id.list_source_sport}, {R.id.video_news, R.id.list_source_video}};
        String[] firstTitles = {"School year opens", "Football cup final", "Water festival video"};
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < lists.length; i++) {
            assertTrue(activity.onOptionsItemSelected(menu.findItem(lists[i][0])));
            ListView list = AppRule.waitForList(activity, lists[i][1]);
            assertEquals(3, list.getAdapter().getCount());
            ListNewsViewHolder holder = AppRule.row(list, 0);
            assertTrue(holder.title.getText().toString().startsWith(firstTitles[i] + " "));
            // The same fragment given a new view, as on return from the back stack, shows each row
            // once.
            Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
            // commitNow runs each transaction at once; detaching and attaching keeps the fragment
            // instance but rebuilds its view, and a count still of 3 shows the reload did not
            // append to the kept data.
            activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            assertEquals(3, AppRule.waitForList(activity, lists[i][1]).getAdapter().getCount());
        }
    }

    /**
     * SwipeRefreshLayout offers no public call to fire its listener, so this reads the private
     * mListener field and calls onRefresh as a pull gesture would; a library that renames the
     * field makes getDeclaredField throw.
     */
    static void refresh(MainActivity activity, int layoutId) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(layoutId))).onRefresh();
    }

    @Test
    public void pullToRefreshReloadsWithoutRepeats() throws Exception {
        MainActivity activity = app.startApp();
        ListView list = activity.findViewById(R.id.list_source_lawnews);
        ListAdapter before = list.getAdapter();
        refresh(activity, R.id.lawnews_refresh_layout);
        // A refresh installs a new adapter, so a different instance marks the reload as done; 5
        // rows show the old items were not kept alongside the new ones.
        AppRule.waitUntil(() -> list.getAdapter() != before);
        assertNotSame(before, list.getAdapter());
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void failedLoadsCloseTheirDialog() throws Exception {
        MainActivity activity = app.startApp();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        int[][] lists = {{R.id.law_news, R.id.lawnews_refresh_layout}, {R.id.society_news, R.id.society_refresh_layout},
                {R.id.sport_news, R.id.sport_refresh_layout}, {R.id.video_news, R.id.video_refresh_layout}};
        // Kept so finally can restore it, since the server listens on this port and later tests in
        // the same JVM use it.
        String port = System.getProperty("http.proxyPort");
        // Nothing listens on port 1, so each request fails as it does with no network.
        System.setProperty("http.proxyPort", "1");
        try {
            for (int[] list : lists) {
                activity.onOptionsItemSelected(menu.findItem(list[0]));
                // Runs the pending fragment transaction so the new list's load starts before the
                // wait checks the latest dialog.
                shadowOf(Looper.getMainLooper()).idle();
                AppRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
                refresh(activity, list[1]);
                AppRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void itemsPastTheImageListReuseItsLastEntry() {
        MainActivity activity = app.startApp();
        LawNewsFragment fragment = (LawNewsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ArrayList<HashMap<String, String>> images = activity.GetIMG();
        assertEquals(4, images.size());
        for (int i = 0; i < fragment.dataList.size(); i++) {
            // Math.min clamps the index: with 4 images and 5 items, items 0 to 3 take images 0 to
            // 3 and item 4 takes image 3 again.
            HashMap<String, String> image = images.get(Math.min(i, images.size() - 1));
            assertEquals(image.get("Adv"), fragment.dataList.get(i).get("Adv"));
            assertEquals(image.get("Url"), fragment.dataList.get(i).get("Url"));
        }
    }

    @Test
    public void unknownPageBindsNoRow() {
        MainActivity activity = app.startApp();
        // commit writes synchronously; the next bind of row 0 runs with a page name none of the
        // lists uses, and the row is expected to stay blank with no read-more listener.
        activity.getSharedPreferences("PREFS", 0).edit().putString("page", "weathernews").commit();
        ListView list = activity.findViewById(R.id.list_source_lawnews);
        ListNewsViewHolder holder = AppRule.row(list, 0);
        assertEquals("", holder.title.getText().toString());
        assertFalse(holder.readmore.hasOnClickListeners());
    }
}

package com.valtetix.btn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * Starts the stand-in news server, does the host's part for Picasso's provider (Robolectric does
 * not create the providers a manifest declares) and starts the app as its launcher does.
 */
public class AppRule extends ExternalResource {

    @Override
    protected void before() throws Exception {
        NewsServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valtetix.btn.com.squareup.picasso");
    }

    @Override
    protected void after() {
        // Picasso keeps its first Application in a static singleton.
        try {
            java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts MainActivity and waits until the law list shows its rows. */
    MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForList(activity, R.id.list_source_lawnews);
        return activity;
    }

    static ListView waitForList(MainActivity activity, int listId) {
        waitUntil(() -> {
            ListView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null;
        });
        return activity.findViewById(listId);
    }

    /** Binds row position of the list as the list does, and gives its views. */
    static ListNewsViewHolder row(ListView list, int position) {
        return (ListNewsViewHolder) list.getAdapter().getView(position, null, list).getTag();
    }

    /** Runs the main looper, letting the real network threads work, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

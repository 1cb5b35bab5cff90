package com.valtetix.btn;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the stand-in news server and prints the rows its first
 * screen shows: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() {
        MainActivity activity = app.startApp();
        ListView list = activity.findViewById(R.id.list_source_lawnews);
        System.out.println("Law news, " + list.getAdapter().getCount() + " rows:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListNewsViewHolder row = AppRule.row(list, i);
            System.out.println(row.title.getText().toString().trim() + "\n  " + row.c_by.getText() + " " + row.c_views.getText() + "  " + row.c_date.getText());
        }
    }
}

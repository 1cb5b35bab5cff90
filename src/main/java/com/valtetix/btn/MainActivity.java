/*
 * Launcher: onCreate fetches the image list once and copies each entry's "Adv" and "Url" into
 * dataListIMG. Only after that reply arrives does it add LawNewsFragment to the content view. The
 * options menu swaps in one of the four news fragments through the same showNews. Fragments read
 * the list via GetIMG, which is why the first fragment waits for the reply. If the image request
 * fails, no fragment is shown until a menu item is picked, and then the list is empty.
 */
package com.valtetix.btn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Fetches the image list that the news fragments pair their items with, then shows
 * the law news; the options menu switches between the four news lists.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Filled only by the image reply and never cleared; GetIMG hands out this same instance, not a
     * copy.
     */
    ArrayList<HashMap<String, String>> dataListIMG = new ArrayList<>();
    /**
     * Each name is both the JSON field read and the map key stored, so fragments look entries up
     * by these strings.
     */
    static final String KEY_IMG_URL = "Adv";
    static final String KEY_IMG_LINK = "Url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonArrayRequest allImg = new JsonArrayRequest(Request.Method.GET, "http://api.example/api/news/getallimg", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            // A try per element means an element that is not an object is logged
                            // and skipped, so the list can be shorter than the reply.
                            try {
                                JSONObject object = response.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put(KEY_IMG_URL, object.optString(KEY_IMG_URL));
                                map.put(KEY_IMG_LINK, object.optString(KEY_IMG_LINK));
                                dataListIMG.add(map);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The fragments pair their items with this list as they load, so none is
                        // shown before it has arrived.
                        showNews(new LawNewsFragment());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        queue.add(allImg);
    }

    public ArrayList<HashMap<String, String>> GetIMG() {
        return dataListIMG;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.law_news:
                showNews(new LawNewsFragment());
                return true;
            case R.id.society_news:
                showNews(new SocietyNewsFragment());
                return true;
            case R.id.sport_news:
                showNews(new SportNewsFragment());
                return true;
            case R.id.video_news:
                showNews(new VideoNewsFragment());
                return true;
        }
        // Items other than the four lists fall through to the platform handling.
        return super.onOptionsItemSelected(item);
    }

    void showNews(Fragment fragment) {
        // replace without addToBackStack, so Back leaves the activity instead of returning to the
        // previous list; commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}

/*
 * Shows a list of law news items, fetched as a JSON array from a news endpoint with Volley, and
 * pairs each item with an image entry taken by position from the hosting MainActivity.
 * onCreateView records the current page in shared preferences, creates a request queue, clears the
 * rows and sends the request behind a spinner dialog. The response listener turns each JSON object
 * into a string map, appends it to dataList and sets a new ListNewsAdapter on the list.
 * Pull-to-refresh repeats the same clear, request and rebuild steps, and the queue is stopped when
 * the view is destroyed.
 */
package com.valtetix.btn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

public class LawNewsFragment extends Fragment {
    /**
     * Rows for the list, one map per news item; the first load and every refresh append to this
     * same list, so each clears it before sending its request.
     */
    ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    ListView listView;
    /**
     * Image entries read by position; each entry must hold values under the "Adv" and "Url" keys,
     * because the listeners call toString on both.
     */
    public ArrayList<HashMap<String, String>> dataListIMG = new ArrayList<>();
    RequestQueue queue;
    /**
     * KEY_INFO1, KEY_TITLE, KEY_News_ID, KEY_C_DATE, KEY_C_BY and KEY_C_VIEWS each name both the
     * JSON field that is read and the row key that is written; KEY_IMG_URL and KEY_IMG_LINK name
     * keys in the image maps instead.
     */
    static final String KEY_INFO1 = "info1";
    static final String KEY_TITLE = "Title";
    static final String KEY_IMG_LINK = "Url";
    static final String KEY_News_ID = "News_ID";
    static final String KEY_C_DATE = "C_date";
    static final String KEY_C_BY = "C_by";
    static final String KEY_C_VIEWS = "C_views";
    static final String KEY_IMG_URL = "Adv";
    /**
     * A refresh replaces this dialog, and the listeners cancel whichever dialog the field holds at
     * the moment they run.
     */
    private ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    public LawNewsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_law_news, container, false);

        // Stores "lawnews" under "page" in the private "PREFS" file; apply writes it in the
        // background.
        SharedPreferences prefs = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("page", "lawnews");
        editor.apply();

        listView = view.findViewById(R.id.list_source_lawnews);
        swipeRefreshLayout = view.findViewById(R.id.lawnews_refresh_layout);
        queue = Volley.newRequestQueue(getContext());
        // The cast needs the host activity to be a MainActivity.
        this.dataListIMG = ((MainActivity)getActivity()).GetIMG();

        // Rows from an earlier view of this fragment are cleared, because onResponse appends to
        // dataList.
        dataList.clear();
        // The dialog cannot be closed by touching outside it, so it stays up until a listener
        // cancels it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        JsonArrayRequest lawNews = new JsonArrayRequest(Request.Method.GET, "http://news.example/api/news/getallnews/lawnews", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                HashMap<String, String> map;
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                // Items past the end of the image list reuse its last entry: with
                                // 3 image entries and 5 news items, items 0 to 2 take entries 0 to
                                // 2 and items 3 and 4 both take entry 2. The list must hold at
                                // least one entry.
                                if (i < dataListIMG.size())
                                    map = dataListIMG.get(i);
                                else
                                    map = dataListIMG.get(dataListIMG.size()-1);
                                // A JSONException from an element that is not an object is caught
                                // inside the loop, so only that item is skipped.
                                JSONObject object = response.getJSONObject(i);
                                // optString gives an empty string for a missing field, so absent
                                // fields become empty values rather than errors.
                                map2.put(KEY_TITLE, object.optString(KEY_TITLE).toString()) ;
                                map2.put(KEY_INFO1, object.optString(KEY_INFO1).toString()) ;
                                map2.put(KEY_C_DATE, object.optString(KEY_C_DATE).toString()) ;
                                map2.put(KEY_News_ID, object.optString(KEY_News_ID).toString()) ;
                                map2.put(KEY_C_BY, object.optString(KEY_C_BY).toString()) ;
                                map2.put(KEY_C_VIEWS, object.optString(KEY_C_VIEWS).toString()) ;
                                map2.put(KEY_IMG_URL, map.get(KEY_IMG_URL).toString());
                                map2.put(KEY_IMG_LINK, map.get(KEY_IMG_LINK).toString());
                                dataList.add(map2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is built only after the loop, so the list shows every parsed
                        // item at once.
                        ListNewsAdapter adapter = new ListNewsAdapter(getActivity(), dataList);
                        listView.setAdapter(adapter);
                        progressDialog.cancel();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No rows are added on failure; closing the dialog lets the user retry with a
                // pull.
                error.printStackTrace();
                progressDialog.cancel();
            }
        });
        // Volley delivers the response on the main thread, so the listener can touch the views
        // directly.
        queue.add(lawNews);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; the progress dialog shows the loading state
                // instead.
                swipeRefreshLayout.setRefreshing(false);
                // Without this clear, each refresh would append a second copy of every item.
                dataList.clear();
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                // The listeners below repeat the first load's listeners, so a change to the row
                // mapping has to be made in both places.
                JsonArrayRequest lawNews = new JsonArrayRequest(Request.Method.GET, "http://news.example/api/news/getallnews/lawnews", null,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        HashMap<String, String> map;
                                        HashMap<String, String> map2 = new HashMap<String, String>();
                                        if (i < dataListIMG.size())
                                            map = dataListIMG.get(i);
                                        else
                                            map = dataListIMG.get(dataListIMG.size()-1);
                                        JSONObject object = response.getJSONObject(i);
                                        map2.put(KEY_TITLE, object.optString(KEY_TITLE).toString()) ;
                                        map2.put(KEY_INFO1, object.optString(KEY_INFO1).toString()) ;
                                        map2.put(KEY_C_DATE, object.optString(KEY_C_DATE).toString()) ;
                                        map2.put(KEY_News_ID, object.optString(KEY_News_ID).toString()) ;
                                        map2.put(KEY_C_BY, object.optString(KEY_C_BY).toString()) ;
                                        map2.put(KEY_C_VIEWS, object.optString(KEY_C_VIEWS).toString()) ;
                                        map2.put(KEY_IMG_URL, map.get(KEY_IMG_URL).toString());
                                        map2.put(KEY_IMG_LINK, map.get(KEY_IMG_LINK).toString());
                                        dataList.add(map2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                ListNewsAdapter adapter = new ListNewsAdapter(getActivity(), dataList);
                                listView.setAdapter(adapter);
                                progressDialog.cancel();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressDialog.cancel();
                    }
                });
                // The refresh request goes to the queue made in onCreateView, which onDestroyView
                // stops.
                queue.add(lawNews);
            }
        });

        // The view returns before any data arrives; rows appear later through the listener.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view starts its own queue, so its worker threads end with the view.
        queue.stop();
    }
}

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

/**
 * A simple {@link Fragment} subclass.
 */
public class SportNewsFragment extends Fragment {

    /**
     * Each row in dataList pairs one sport news item with one image entry. onCreateView and
     * the refresh listener empty this list before their request, so each response rebuilds it.
     */
    ListView listView;
    ArrayList <HashMap <String, String> > dataList = new ArrayList <> ();
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These two keys are read from the image maps and reused as row keys. They must match the keys
     * in the maps held by dataListIMG, or get returns null and the toString call throws.
     */
    static final String KEY_IMG_URL = "Adv";
    static final String KEY_IMG_LINK = "Url";
    /**
     * onCreateView replaces this with the list from MainActivity.GetIMG before the first request
     * is sent.
     */
    public ArrayList <HashMap <String, String> > dataListIMG = new ArrayList <> ();
    private ProgressDialog progressDialog;

    /**
     * The row map keys have the same names as the JSON fields read in onResponse.
     */
    static final String KEY_TITLE = "Title";
    static final String KEY_INFO1 = "info1";
    static final String KEY_C_DATE = "C_date";
    static final String KEY_News_ID = "News_ID";
    static final String KEY_C_BY = "C_by";
    static final String KEY_C_VIEWS = "C_views";

    /**
     * A new queue is created on every onCreateView call, and the first load and all refreshes
     * share it. It is stopped in onDestroyView.
     */
    RequestQueue queue;


    public SportNewsFragment() {
        // Required empty public constructor
    }


    /**
     * Records this page in preferences, shows a spinner dialog, starts the first fetch and sets
     * pull-to-refresh to repeat it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sport_news, container, false);

        // The "page" value is rewritten each time this view is created,
        // and apply() saves it asynchronously.
        SharedPreferences pref = this.getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("page", "sportnews");
        editor.apply();

        listView = view.findViewById(R.id.list_source_sport);
        swipeRefreshLayout = view.findViewById(R.id.sport_refresh_layout);

        queue = Volley.newRequestQueue(this.getContext());

        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        dataListIMG = ((MainActivity) getActivity()).GetIMG();

        // Rows from an earlier view of this fragment are cleared, because onResponse appends to
        // dataList.
        dataList.clear();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false); // Prevents the user from closing the progress dialogue by touching outside it
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Both the success and the error listener cancel this dialog.
        progressDialog.show(); // Starts off the progress dialogue


        final JsonArrayRequest sportNews = new JsonArrayRequest(Request.Method.GET,
                "http://api.example/api/news/getallnews/sport", null,
                new Response.Listener <JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // Volley delivers this on the main thread, so dataList and the views are
                        // touched directly. An empty array adds no rows but still sets the adapter
                        // and closes the dialog.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                HashMap <String, String> IMGDATA;

                                // Past the end of the image list, reuse its last entry
                                if (i < dataListIMG.size()) {
                                    // Rows and images pair by index. With 4 images, rows 0 to 3
                                    // take images 0 to 3 and every later row reuses image 3.
                                    IMGDATA = dataListIMG.get(i);
                                }
                                else {
                                    // If dataListIMG is empty, this index is -1 and get throws
                                    // IndexOutOfBoundsException, which the JSONException catch
                                    // does not handle.
                                    IMGDATA = dataListIMG.get(dataListIMG.size() - 1);
                                }
                                // Creating a new JSON Object from the response for the required index
                                JSONObject jObj = response.getJSONObject(i);


                                HashMap <String, String> map = new HashMap <>();

                                // Retrieving data from the JSON Object
                                String title = jObj.optString("Title").toString();
                                // optString turns a missing field into an empty string instead of
                                // throwing, so the row is still added.
                                String info1 = jObj.optString("info1").toString();
                                String cdate = jObj.optString("C_date").toString();
                                String newsId = jObj.optString("News_ID").toString();
                                String cby = jObj.optString("C_by").toString();
                                String cviews = jObj.optString("C_views").toString();
                                // A missing "Adv" or "Url" key makes get return null, and toString
                                // then throws NullPointerException, which is not caught here.
                                String imgurl = IMGDATA.get("Adv").toString();
                                String imgLink = IMGDATA.get("Url").toString();

                                // Adding each element of JSON into ArrayList
                                map.put(KEY_TITLE, title);
                                map.put(KEY_INFO1, info1);
                                map.put(KEY_C_DATE, cdate);
                                map.put(KEY_News_ID, newsId);
                                map.put(KEY_C_BY, cby);
                                map.put(KEY_C_VIEWS, cviews);
                                map.put(KEY_IMG_URL, imgurl);
                                map.put(KEY_IMG_LINK, imgLink);

                                // Adding the item into the list
                                dataList.add(map);
                            } catch (JSONException e) {
                                // getJSONObject throws when element i is not an object. That item
                                // is dropped, and the remaining items still take images by their
                                // own index.
                                e.printStackTrace();
                            }
                        }

                        // A new adapter over the whole dataList replaces any earlier one on each
                        // response.
                        ListNewsAdapter adapter = new ListNewsAdapter(getActivity(), dataList);
                        listView.setAdapter(adapter);

                        progressDialog.cancel(); // stopping the progress dialogue

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure dataList stays empty, because it was cleared before the request.
                error.printStackTrace();
                progressDialog.cancel();

            }
        });
// Adding JsonArray request to request queue
        queue.add(sportNews);

        // A refresh repeats the same request and builds rows exactly as the first load does.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once, and the progress dialog shows loading
                // instead.
                swipeRefreshLayout.setRefreshing(false);
                // Clearing first makes the response rebuild the list from scratch instead of
                // appending to the old rows.
                dataList.clear();

                // The listeners read this field when their response arrives, so they cancel the
                // most recently created dialog.
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false); // Prevents the user from closing the progress dialogue by touching outside it
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show(); // Starts off the progress dialogue


                final JsonArrayRequest sportNews = new JsonArrayRequest(Request.Method.GET,
                        "http://api.example/api/news/getallnews/sport", null,
                        new Response.Listener <JSONArray>() {

                            @Override
                            public void onResponse(JSONArray response) {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        HashMap <String, String> IMGDATA;

                                        // Past the end of the image list, reuse its last entry
                                        if (i < dataListIMG.size()) {
                                            IMGDATA = dataListIMG.get(i);
                                        }
                                        else {
                                            // The same pairing rule applies: an empty image list
                                            // gives index -1 and an uncaught
                                            // IndexOutOfBoundsException.
                                            IMGDATA = dataListIMG.get(dataListIMG.size() - 1);
                                        }
                                        // Creating a new JSON Object from the response for the required index
                                        JSONObject jObj = response.getJSONObject(i);


                                        HashMap <String, String> map = new HashMap <>();

                                        // Retrieving data from the JSON Object
                                        String title = jObj.optString("Title").toString();
                                        String info1 = jObj.optString("info1").toString();
                                        String cdate = jObj.optString("C_date").toString();
                                        String newsId = jObj.optString("News_ID").toString();
                                        String cby = jObj.optString("C_by").toString();
                                        String cviews = jObj.optString("C_views").toString();
                                        // A missing "Adv" or "Url" key throws NullPointerException
                                        // here, outside what the catch handles.
                                        String imgurl = IMGDATA.get("Adv").toString();
                                        String imgLink = IMGDATA.get("Url").toString();

                                        // Adding each element of JSON into ArrayList
                                        map.put(KEY_TITLE, title);
                                        map.put(KEY_INFO1, info1);
                                        map.put(KEY_C_DATE, cdate);
                                        map.put(KEY_News_ID, newsId);
                                        map.put(KEY_C_BY, cby);
                                        map.put(KEY_C_VIEWS, cviews);
                                        map.put(KEY_IMG_URL, imgurl);
                                        map.put(KEY_IMG_LINK, imgLink);

                                        // Adding the item into the list
                                        dataList.add(map);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                ListNewsAdapter adapter = new ListNewsAdapter(getActivity(), dataList);
                                listView.setAdapter(adapter);

                                progressDialog.cancel(); // stopping the progress dialogue

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed refresh dataList stays empty, because it was cleared before
                        // the request.
                        error.printStackTrace();
                        progressDialog.cancel();

                    }
                });
// Adding JsonArray request to request queue
                queue.add(sportNews);
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view starts its own queue, so its worker threads end with the view.
        queue.stop();
    }

}

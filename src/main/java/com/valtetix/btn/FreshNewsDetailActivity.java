/*
 * Shows one news item: onCreate reads the "News_ID" extra and sends a Volley GET for that item.
 * When the JSON reply arrives on the main thread, it fills the title, author, views and date text
 * views from it. On an error the views keep whatever the layout gives them.
 */
package com.valtetix.btn;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Shows one news item, fetched by the "News_ID" extra that ListNewsAdapter's read more puts in.
 */
public class FreshNewsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_news_detail);
        final TextView title = findViewById(R.id.title);
        final TextView c_by = findViewById(R.id.c_by);
        final TextView c_views = findViewById(R.id.c_views);
        final TextView c_date = findViewById(R.id.c_date);

        // A missing extra gives null, which string concatenation turns into the path segment
        // "null"; the request is still sent.
        String newsId = getIntent().getStringExtra("News_ID");
        // A queue is made on each onCreate, so a recreated activity fetches the item again.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest news = new JsonObjectRequest(Request.Method.GET, "http://api.example/api/news/getnews/" + newsId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        // Bound as a list row binds its item.
                        c_by.setText("ដោយ " + object.optString("C_by"));
                        c_views.setText("/ " + object.optString("C_views") + " views");
                        // The title is set in bold black, followed by a space and info1, all in
                        // one paragraph, so the single title view shows heading and body; for
                        // title "A" and info1 "B" the view reads "A B" once trimmed.
                        String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + object.optString("Title")+  "</font></b> " +object.optString("info1")+ "</p>";
                        title.setText(Html.fromHtml(html));
                        c_date.setText("ថ្ងៃទី ៖ " + object.optString("C_date"));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        queue.add(news);
    }
}

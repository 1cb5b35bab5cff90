/*
 * Fills a list view with one row per string map in the given list, reusing inflated rows and
 * caching each row's child views in a ListNewsViewHolder. getView inflates or reuses a row and
 * clears its two tap handlers. It then reads the saved page value from preferences and, when that
 * value is one of the known page strings, fills the byline, view count, title, date and image from
 * the map's keys. A tap on the image opens the row's Url in a browser, and a tap on the read-more
 * image opens FreshNewsDetailActivity with the row's News_ID. The page value is read on every bind
 * and kept in the shared page field.
 */
package com.valtetix.btn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapts the list of maps to the list view; the activity passed in is used to inflate rows, read
 * preferences and start the detail screen.
 */
class ListNewsAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Kept as the caller's list, with no copy made here; getCount and getView read it on every
     * call, so a null list makes both throw and rows follow later edits once the list view is told
     * the data changed.
     */
    private ArrayList<HashMap<String, String>> data;
    /**
     * Written on every bind with the page read from preferences and not read elsewhere in this
     * class, so between binds it holds the value from the most recently bound row.
     */
    String page;

    /**
     * Only stores the two references; nothing is read from data or preferences until the list view
     * asks for rows.
     */
    public ListNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;

    }

    /**
     * The list view asks for positions 0 to size minus one, so an empty list shows no rows and
     * getView is not called.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the row's map; for position 3 it
     * returns 3.
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * The id is the position, so ids follow a row's place, not its content: after a map is
     * inserted at index 0, the map that had id 0 now has id 1.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses the row view and gives its cached views this position as their id. It then
     * fills them from the map at that position, according to the page read from preferences, and
     * returns the view even when binding stopped early.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListNewsViewHolder holder;
        // The list view passes null when it has no spare row to recycle; only then is the layout
        // inflated and its children looked up.
        if (convertView == null) {
            holder = new ListNewsViewHolder();
            // Passing parent with attachToRoot false lets the layout's own width and height
            // parameters apply while the list view itself adds the row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.source_layout, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.c_by = convertView.findViewById(R.id.c_by);
            holder.c_views = convertView.findViewById(R.id.c_views);
            holder.c_date = convertView.findViewById(R.id.c_date);
            holder.imagefront = convertView.findViewById(R.id.imageFront);
            holder.readmore = convertView.findViewById(R.id.readmore);
            // The holder rides on the row as its tag, so the lookups above run once per inflated
            // row, not once per bind.
            convertView.setTag(holder);
        } else {
            // Reuses the views found when this row was first inflated; the holder tag set when it
            // was built is what this cast reads.
            holder = (ListNewsViewHolder) convertView.getTag();
        }
        // All six child views take the position as their id, replacing their layout ids; later
        // binds reach them through the holder, not by id lookup. For position 5, every child's id
        // becomes 5.
        holder.title.setId(position);
        holder.c_by.setId(position);
        holder.c_views.setId(position);
        holder.c_date.setId(position);
        holder.imagefront.setId(position);
        holder.readmore.setId(position);


        // An index outside data throws here, before the try.
        HashMap<String, String> news = data.get(position);

        // A recycled view still holds the taps of the row it showed; the branches below set them
        // again only where this row has a web Url or a News_ID.
        holder.imagefront.setOnClickListener(null);
        holder.readmore.setOnClickListener(null);

        // Any exception thrown while binding ends binding for this row without a trace. Fields set
        // before the throw keep their new values, and the other texts and the image keep what the
        // recycled view held.
        try{
            // Read per row, so a change of page takes effect on the next bind without a new
            // adapter. A missing key gives "", which matches no branch and
            // leaves the row's texts and image untouched.
            SharedPreferences prefs = activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            page = prefs.getString("page", "");
            // Rows are bound only for these twelve page values; any other value skips all binding.
            if(page.equals("nationalnews")){
                // Concatenation turns a missing C_by into the text null after the fixed prefix,
                // with no exception, so absent keys still bind.
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                // The value goes in as text with no number parsing; a C_views of 120 shows as /
                // 120 views.
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                // Title is wrapped in bold black and followed by info1 in the same paragraph;
                // markup inside either value is parsed too, since both are joined into the HTML
                // before parsing.
                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                // Html.fromHtml turns the tags into styled spans, so the TextView shows formatting
                // instead of raw tags.
                holder.title.setText(Html.fromHtml(html));
                // Like the byline, the date is shown as stored, with a fixed prefix and no date
                // parsing.
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                // Picasso loads asynchronously, so the image appears after getView returns. A null
                // Adv makes no request, while an empty one throws, which jumps to the catch and
                // leaves both taps cleared.
                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                // The tap target comes from Url, a different key from the Adv image, so a row can
                // show an image whose tap does nothing.
                final String imageLink = news.get("Url");
                // matches needs the whole value to be a web address, so text around an address
                // fails. A missing Url gives null, which throws here and skips the News_ID step
                // below.
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener captures this bind's imageLink; a later bind of the
                            // same view replaces the listener, so a tap opens the address of the
                            // row now shown.
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            // With this category added, only activities whose filters declare
                            // BROWSABLE can receive the intent.
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // WEB_URL also accepts an address without a scheme, which is opened
                            // as http.
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            // This runs at tap time, outside getView's try, so an exception from
                            // starting the activity, such as no app handling the address, is not
                            // caught there.
                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                // News_ID is passed on as a string, unchanged and unparsed.
                final String NewsID = news.get("News_ID");
                // An empty News_ID leaves read-more with no tap. A missing key gives null, whose
                // isEmpty call throws into the catch; since this is the last step, only the
                // read-more tap is lost.
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intent names the detail activity class directly, so it goes to
                            // that activity in this app and to no other.
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            // Started from the adapter's activity rather than the view's context;
                            // the extra carries the id under the key News_ID.
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("videonews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                // Calling into on a recycled ImageView cancels any request still pending for it,
                // so a late image from the row it showed before does not land here.
                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                // Key lookups are case-sensitive, so a map holding url instead of Url gives null
                // here and ends binding at the check below.
                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("businessnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                // Each of these listeners holds the adapter and its activity, so both stay
                // reachable for as long as the row view keeps the listener.
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("entertainmentnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                // A Url that is present but fails the check leaves the image without a tap; no
                // exception is thrown, so the News_ID step still runs.
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("eventnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                // Title and info1 are joined as raw strings, so tags inside info1 can restyle or
                // break up the whole title text, not just its own part.
                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("healthnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Uri.parse does not validate the address; a string that passed
                            // WEB_URL is handed to the intent as is, apart from any added scheme.
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("internationalsociety")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("lawnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                // Only checked for emptiness, not format; any non-empty News_ID, digits or not,
                // gets a read-more tap.
                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("politicnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                // Adv goes to Picasso as given, so its value alone decides where the image is
                // loaded from.
                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("risknews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("societynews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }else if(page.equals("sportnews")){
                holder.c_by.setText("ដោយ " + news.get("C_by"));
                holder.c_views.setText("/ " + news.get("C_views") + " views");

                String html = "<p align=\\\"justify\\\"><b><font color=#000000>" + news.get("Title")+  "</font></b> " +news.get("info1")+ "</p>";
                holder.title.setText(Html.fromHtml(html));
                holder.c_date.setText("ថ្ងៃទី ៖ " + news.get("C_date"));

                Picasso.get()
                        .load(news.get("Adv"))
                        .into(holder.imagefront);

                final String imageLink = news.get("Url");
                if (Patterns.WEB_URL.matcher(imageLink).matches()) {
                    holder.imagefront.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(imageLink.matches("(?i:http|https|rtsp|ftp)://.*") ? imageLink : "http://" + imageLink));

                            v.getContext().startActivity(browserIntent);
                        }

                    });
                }

                final String NewsID = news.get("News_ID");
                // As in every branch, the read-more listener is set only after the image and Url
                // steps finished without throwing.
                if (NewsID != "" && !NewsID.isEmpty()) {
                    holder.readmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent newsdetail = new Intent(v.getContext(), FreshNewsDetailActivity.class);
                            newsdetail.putExtra("News_ID", NewsID);
                            activity.startActivity(newsdetail);
                        }
                    });
                }
            }
        }catch (Exception e){

        }



        // Returned whether binding finished, stopped in the catch or was skipped for an unknown
        // page, so the list view always gets a row.
        return convertView;
    }
}

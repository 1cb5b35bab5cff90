/*
 * Caches one row's child views so a recycled row skips looking them up.
 */
package com.valtetix.btn;

import android.widget.ImageView;
import android.widget.TextView;

class ListNewsViewHolder {
    TextView title;
    TextView c_by;
    TextView c_views;
    TextView c_date;
    TextView info1;
    ImageView imagefront;
    ImageView readmore;
}

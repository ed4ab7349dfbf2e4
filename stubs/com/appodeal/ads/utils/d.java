// Stand-in for the Appodeal SDK class com.appodeal.ads.utils.d: list adapter showing each offer's name, placement and ecpm.
package com.appodeal.ads.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class d extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<i> rows;
    private boolean showEcpm = true;

    public d(Activity activity, ArrayList<i> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    // Shows or hides the ecpm column and redraws the list.
    public void a() {
        showEcpm = !showEcpm;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return rows.get(position).a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        i row = rows.get(position);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addText(layout, row.b);
        addText(layout, row.c);
        if (showEcpm) {
            addText(layout, row.d);
        }
        return layout;
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(8, 8, 8, 8);
        layout.addView(view);
    }
}

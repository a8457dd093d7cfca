/*
 * Binds more-apps entries to list rows: getView reuses or inflates a row, fills its icon, name and
 * description from the item at that position, and sets a click listener that starts a view intent
 * for the item's link.
 */
package com.milera.SIMcardToolManagerPRO.moreapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milera.SIMcardToolManagerPRO.R;
import com.milera.SIMcardToolManagerPRO.moreapp.model.MoreAppItem;

import java.util.ArrayList;

/**
 * Shows each item in list order; tapping a row opens that item's store link.
 */
public class MoreAppAdapter extends ArrayAdapter<MoreAppItem> {

    public MoreAppAdapter(Context context, ArrayList<MoreAppItem> items) {
        // Resource 0 is never used, because getView inflates item_more_app itself instead of
        // relying on ArrayAdapter's default row.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows skip inflation, and every field and the listener are reset on each call, so
        // a reused row never shows the previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_more_app, parent, false);
        }
        final MoreAppItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.app_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.app_description)).setText(item.getDescription());
        // A new listener replaces the old one on each bind and captures the final item, so a tap
        // opens the link of the row's current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            }
        });
        return convertView;
    }
}

/*
 * Provides spinner rows that each pair an icon resource with a name. The row count comes from
 * names, and getView reads logos at the same index.
 */
package com.selbeza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeza.R;

/**
 * Spinner rows with an operator icon and name. logos[i] and names[i] make row i; the
 * caller reads the selection from its own array by position.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    /**
     * Must have at least as many entries as names, or getView throws
     * ArrayIndexOutOfBoundsException for the extra rows.
     */
    int logos[];
    String[] names;
    LayoutInflater inflater;

    public CustomAdapter(Context applicationContext, int[] logos, String[] names) {
        this.context = applicationContext;
        this.logos = logos;
        this.names = names;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the name string, so a spinner's getSelectedItem gives the operator's name.
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores the view passed in. Row i always shows
        // logos[i] and names[i].
        view = inflater.inflate(R.layout.spinner_operator_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView name = (TextView) view.findViewById(R.id.textView);
        icon.setImageResource(logos[i]);
        name.setText(names[i]);
        return view;
    }
}

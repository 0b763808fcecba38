/*
 * Provides spinner rows that show one text entry each, taken from the names array by position.
 */
package com.selbeza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbeza.R;

/**
 * getCount is names.length, getItem returns the string itself, and getItemId returns the position.
 */
public class CustomAdapter2 extends BaseAdapter {
    Context context;
    String[] names;
    LayoutInflater inflater;

    public CustomAdapter2(Context applicationContext, String[] names) {
        this.context = applicationContext;
        this.names = names;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row without reusing the view passed in, then writes names[i]
        // into it.
        view = inflater.inflate(R.layout.spinner_text_item, null);
        TextView name = (TextView) view.findViewById(R.id.textView);
        name.setText(names[i]);
        return view;
    }
}

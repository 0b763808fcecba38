package com.selbeza.Adapter;

import android.content.Context;

/**
 * A spinner of plain text entries, as CustomAdapter2.
 */
public class CustomAdapter4 extends CustomAdapter2 {

    public CustomAdapter4(Context applicationContext, String[] names) {
        super(applicationContext, names);
    }
}

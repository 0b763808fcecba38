package com.selbeza.Adapter;

import android.content.Context;

/**
 * A spinner of plain text entries, as CustomAdapter2.
 */
public class CustomAdapter3 extends CustomAdapter2 {

    public CustomAdapter3(Context applicationContext, String[] names) {
        super(applicationContext, names);
    }
}

package com.selbeza.Adapter;

import android.content.Context;

/**
 * A spinner of plain text entries, as CustomAdapter2.
 */
public class CustomAdapter5 extends CustomAdapter2 {

    public CustomAdapter5(Context applicationContext, String[] names) {
        super(applicationContext, names);
    }
}

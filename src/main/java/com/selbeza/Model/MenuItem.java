package com.selbeza.Model;

import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile of the utility grid. The order of ITEMS is the position Activity_Utility_Main maps to a
 * screen.
 */
public class MenuItem {

    public static final List<MenuItem> ITEMS = new ArrayList<MenuItem>();

    static {
        ITEMS.add(new MenuItem("Postpaid", R.drawable.ic_signal));
        ITEMS.add(new MenuItem("Electricity", R.drawable.torrent_power));
        ITEMS.add(new MenuItem("Gas", R.drawable.gujarat_gas));
        ITEMS.add(new MenuItem("Landline", R.drawable.bsnl_topup));
        ITEMS.add(new MenuItem("Bus", android.R.drawable.ic_menu_directions));
    }

    private String name;
    private int icon;

    public MenuItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}

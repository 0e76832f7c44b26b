/*
 * Maps each favourites cursor row onto a litem_fav row. The column names and view ids pair up by
 * position.
 */
package com.ralleno.Clases;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.ralleno.R;

/**
 * Fills one favourites row from AddFav_Cls.getall1(), with the full values that
 * MAct_Favourite reads back on a tap.
 */
public class AddFav_Adapter extends SimpleCursorAdapter {

    public AddFav_Adapter(Context context, Cursor cursor) {
        // The cursor must have an _id column, which getall1 supplies by selecting every column.
        super(context, R.layout.litem_fav, cursor,
                new String[]{"title", "duration", "description", "yid"},
                new int[]{R.id.litem_titl, R.id.litem_time, R.id.litem_detil, R.id.litem_yid}, 0);
    }
}

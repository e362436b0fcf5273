package com.melvivik.galrator.android.data.api;

import android.net.Uri;

/**
 * Names the "alltables" path, which has no TABLE_CREATE of its own here.
 */
public class AllTablesContract {
    public static final String TABLE_NAME = "alltables";

    public static Uri getTableUri (final String authority) {
        return Uri.parse("content://" + authority + "/" + TABLE_NAME);
    }
}

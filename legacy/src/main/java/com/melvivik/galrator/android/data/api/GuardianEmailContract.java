/*
 * Names the columns of the guardianemails table, which pairs each stored email with a server id,
 * and builds its create statement and content URI.
 */
package com.melvivik.galrator.android.data.api;

import android.net.Uri;

public class GuardianEmailContract implements LocallyGeneratedPrimaryKeyTableContract {

    public static final String TABLE_NAME = "guardianemails";

    /**
     * Hides the inherited serverId name, so GuardianEmailContract.SERVER_ID reads
     * notificationSettingId, the NOT NULL column in the table.
     */
    public static String SERVER_ID = "notificationSettingId";
    public static String EMAIL = "email";

    public static final String TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            
        + _ID + " INTEGER  NOT NULL PRIMARY KEY, "
        + SERVER_ID + " INTEGER NOT NULL, "
        + EMAIL + " TEXT"
        
        + ")";

    public static Uri getTableUri(final String authority) {
        return (Uri.parse("content://" + authority + "/" + GuardianEmailContract.TABLE_NAME));
    }

}

/*
 * Adds a server id column name beside the local _id from BaseColumns.
 */
package com.melvivik.galrator.android.data.api;

import android.provider.BaseColumns;

public interface LocallyGeneratedPrimaryKeyTableContract extends BaseColumns {

    String SERVER_ID = "serverId";
}

/*
 * Reports true only when ConnectivityManager has an active network and that network is connected.
 */
package com.melvivik.galrator.android.webserviceclient.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks made before a server call.
 */
public class NetworkUtils {

	public static boolean isNetworkConnectivityAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager or no active network both give null here, and so false.
		NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}

package com.melvivik.galrator.android.login;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.VersionUtil;
import com.melvivik.galrator.android.data.mo.ServerInfo;
import com.melvivik.galrator.android.server.ServerSettingsHelper;
import com.melvivik.galrator.android.webserviceclient.service.network.ServerException;
import com.melvivik.galrator.android.webserviceclient.service.publicportal.PublicPortalServiceClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks a district server by asking for its server info, and saves it when it answers with a
 * supported API version. The target gets 0 (fully featured), 4 (supported), 2 (no answer) or 3
 * (API version not supported), with the details of the check.
 */
public class HeadLessServerValidationFragment extends HeadLessRequestFragment {

	private static final int SERVER_VALID = 0;
	private static final int SERVER_UNREACHABLE = 2;
	private static final int SERVER_NOT_SUPPORTED = 3;
	private static final int SERVER_VALID_NOT_FULLY_FEATURED = 4;

	public interface ServerValidationListener {
		void onServerValidationResponse(int responseCode, Map<String, String> serverParams);
	}

	/**
	 * saveServer: store the server when it is valid; clearOnFailure: forget the stored server when
	 * it is not.
	 */
	public void validateAndSaveServer(final String serverAddress, final String districtName, final String districtCode,
			final boolean saveServer, final boolean clearOnFailure, final String entryType) {
		final Map<String, String> serverParams = new HashMap<String, String>();
		serverParams.put("Server Address", serverAddress);
		if (entryType != null) {
			serverParams.put("EntryType", entryType);
		}
		start(new Request<Integer>() {
			@Override
			public Integer run() throws ServerException {
				ServerInfo serverInfo = PublicPortalServiceClient.getServerInfo(serverAddress);
				if (serverInfo == null) {
					return SERVER_UNREACHABLE;
				}
				serverParams.put("API Version", String.valueOf(serverInfo.getApiVersion()));
				if (!VersionUtil.isApiVersionSupported(serverInfo.getApiVersion(), context)) {
					return SERVER_NOT_SUPPORTED;
				}
				return VersionUtil.isApiVersionFullyFeatured(serverInfo.getApiVersion(), context)
						? SERVER_VALID : SERVER_VALID_NOT_FULLY_FEATURED;
			}

			@Override
			public void onResponse(Fragment target, Integer result, int errorCode) {
				int responseCode = result == null ? SERVER_UNREACHABLE : result;
				PreferenceManager preferenceManager = new PreferenceManager(context.getSharedPreferences(
						"com.melvivik.galrator.android", Context.MODE_PRIVATE));
				if (responseCode == SERVER_VALID || responseCode == SERVER_VALID_NOT_FULLY_FEATURED) {
					if (saveServer) {
						Uri uri = Uri.parse(serverAddress);
						boolean ssl = "https".equalsIgnoreCase(uri.getScheme());
						String port = uri.getPort() > 0 ? String.valueOf(uri.getPort()) : (ssl ? "443" : "80");
						ServerSettingsHelper.setServer(preferenceManager, uri.getHost(), port, ssl, districtName, districtCode);
					}
				} else if (clearOnFailure) {
					preferenceManager.clearServer();
				}
				((ServerValidationListener) target).onServerValidationResponse(responseCode, serverParams);
			}
		});
	}

	public void cancelServerValidation() {
		cancel();
	}
}

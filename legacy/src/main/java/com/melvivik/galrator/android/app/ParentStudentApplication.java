/*
 * Sets up the process on launch and turns numeric error codes into user-facing text and dialogs.
 * onCreate starts analytics, runs the one-time upgrade on a background thread, enables cookies and
 * signs in to the push service. As a MessageInterpreter it maps HTTP status codes and app-specific
 * codes to a title and a description. getAlertDialogFragment builds both first and then picks the
 * dialog kind and the button from the same code.
 */
package com.melvivik.galrator.android.app;

import android.app.Application;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.flurry.android.FlurryAgent;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.melvivik.galrator.android.common.Constants;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.preferences.MultiModePreference;
import com.melvivik.galrator.android.preferences.PartitionedSharedPreferences;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.uifeedback.MessageInterpreter;
import com.melvivik.galrator.android.utilities.NotificationUtils;
import com.melvivik.galrator.android.utilities.UpgradeUtils;

@Instrumented
public class ParentStudentApplication extends Application implements MessageInterpreter {

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate() {
		super.onCreate();

		// Logging is turned off before init so the agent starts without log output.
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init( this, getString( R.string.deployment_prop_analytics_api_key ) ); 

		// Runs the upgrade helper in the background when no upgrade version has been stored yet.
		new  AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Opened in multi-process mode so the stored upgrade version is shared across the
				// app's processes.
				PartitionedSharedPreferences upgradePreferences = new PartitionedSharedPreferences( ParentStudentApplication.this,
						Constants.PREF_SHARED_PREFERENCES_FILE_NAME_UPGRADE, MultiModePreference.MULTI_PROCESS );
				// -1 is the default when the key is absent, so the upgrade helper runs whenever no
				// version has been stored.
				if ( upgradePreferences.getInt( Constants.PREF_UPGRADE_KEY_VERSION, -1 ) == -1 ) {
					UpgradeUtils.upgradeHelper( ParentStudentApplication.this, Constants.UpgradeVersions.UPGRADE_VERSION_ONE  );
				}
				return null;
			}
		}.execute();

		// The sync manager instance is created for the application context before the shared
		// CookieManager is set to accept cookies for the app's WebViews.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager.getInstance().setAcceptCookie(true);

		// Runs on every launch, after the background upgrade task has only been scheduled, so it
		// does not wait for that task.
		NotificationUtils.authenticateWithPushNotificationService( this );
	}

	@Override
	public AlertDialogFragment getAlertDialogFragment( int errorCode, String detail ) {
		
		AlertDialogFragment alertDialogFragment = null;
		
		// Title and description are resolved before the switch, so every branch builds its dialog
		// from the same text the two lookup methods give for this code and detail.
		String errorTitle = getMessageTitleForErrorCode( errorCode, detail );
		String errorDescription = getMessageDescriptionForErrorCode( errorCode, detail );
		
		switch ( errorCode ) {
		
			// Codes 16–18 share one dismiss dialog with the ok_label button.
			case 16:
			case 17:
			case 18:
			    alertDialogFragment =
				AlertDialogFragment.getInstance(DIALOG_DISMISS, 0, errorTitle, errorDescription,
                        R.string.ok_label, 0, 0, null);
			    break;
			// The only code that gets the web-login dialog kind, with its own button text.
			case 12:
				alertDialogFragment = AlertDialogFragment.getInstance( DIALOG_WEB_LOGIN, 0, errorTitle,
                        errorDescription, R.string.msg_code_12_button, 0, 0, null);
				break;
			case 10:
				if ( detail != null && detail.equalsIgnoreCase("SSO not enabled at District") ) {
					alertDialogFragment =
						AlertDialogFragment.getInstance(DIALOG_DISMISS, 0,
                            errorTitle, errorDescription, R.string.ok, 0, 0, null);
				}
				else {
                    alertDialogFragment =
						AlertDialogFragment.getInstance(DIALOG_DISMISS, 0,
                            errorTitle, errorDescription, R.string.ok, 0, 0, null);
				}
			    break;
            // Codes 13, 1, 4 and 100 open the login dialog kind with an OK button.
            case 13:
			case 1:
				alertDialogFragment = AlertDialogFragment.getInstance(DIALOG_LOGIN, 0, errorTitle,
                        errorDescription, R.string.ok, 0, 0, null);
			    break;
			case 4:
			case 100:
			    alertDialogFragment = AlertDialogFragment.getInstance( DIALOG_LOGIN, 0, errorTitle,
                        errorDescription, R.string.ok, 0, 0, null);
			    break;
			// Codes 20, 21 and 103 get a dismiss dialog with the ok_label button.
			case 20 :
			case 21 :
			    alertDialogFragment =
					AlertDialogFragment.getInstance(DIALOG_DISMISS, 0, errorTitle, errorDescription,
                        R.string.ok_label, 0, 0, null);
			    break;
			case 103:
			    alertDialogFragment =
					AlertDialogFragment.getInstance(DIALOG_DISMISS, 0, errorTitle, errorDescription,
                        R.string.ok_label, 0, 0, null);
			    break;
			case 0:
			case 102:
			case 407: // Proxy authentication required
			case 408: // Request timeout
			case 409: // Conflict
			case 410: // Gone
			case 411: // Length required
			case 412: // Precondition failed
			case 413: // Request entity too large
			case 414: // Request URI too long
			case 415: // Unsupported media type
			case 416: // Requested range not satisfiable
			case 417: // Expectation failed
			case 500:
			case 501:
			case 502:
			case 503:
			case 504:
			case 505:
				alertDialogFragment = AlertDialogFragment.getInstance(DIALOG_DISMISS, 0,
						errorTitle, errorDescription, R.string.ok, 0, 0, null);
				break;
			// Any unlisted code also gets a dismiss dialog with OK. For example, 404 gives title
			// not_found, description not_found_msg and an OK button.
			default:
			    alertDialogFragment = AlertDialogFragment.getInstance(DIALOG_DISMISS, 0,
						errorTitle, errorDescription, R.string.ok, 0, 0, null);
			    break;
		}
		
		return alertDialogFragment;
	}

	@Override
	public String getMessageDescriptionForErrorCode( int errorCode, String detail ) {
		String message = null;
				
		switch ( errorCode ) {
			case 400:
				message = getString(R.string.bad_request_msg);
				    break;
			case 401:
				message = getString( R.string.unauthorized_msg );
			    break;
			case 102:
				message = getString( R.string.cannot_connect_server_msg );
				break;
			case 103:
				message = getString( R.string.verification_not_available_msg );
				break;
			case 16:
			case 17:
			case 18:
			    message = getString( R.string.msg_code_credential_recovery_config_error_description );
			    break;
            case 100:
                message = getString( R.string.msg_code_old_api_version_description );
                break;
			case 403:
				message = getString( R.string.permission_denied_msg );
			    break;
			case 404:
				message = getString( R.string.not_found_msg );
			    break;
			case 405:
				message = getString( R.string.method_not_allowed_msg );
				    break;
			case 406:
				message = getString( R.string.not_acceptable_msg );
				    break;
			case 407:
				message = getString( R.string.proxy_authentication_required_msg );
				    break;
			case 408:
				message = getString( R.string.request_timeout_msg );
				    break;
			case 409:
				message = getString( R.string.conflict_msg );
				    break;
			case 410:
				message = getString( R.string.gone_msg );
				    break;
			case 411:
				message = getString( R.string.length_required_msg );
				    break;
			case 412:
				message = getString( R.string.precondition_failed_msg );
				    break;
			case 413:
				message = getString( R.string.request_entity_too_large_msg );
				    break;
			case 414:
				message = getString( R.string.request_uri_too_long_msg );
				    break;
			case 415:
				message = getString( R.string.unsupported_media_type_msg );
				    break;
			case 416:
				message = getString( R.string.requested_range_not_satisfiable_msg );
				    break;
			case 417:
				message = getString( R.string.expectation_failed_msg );
				    break;
			case 500:
				message = getString( R.string.internal_server_error_msg );
				    break;
			case 501:
				message = getString( R.string.not_implemented_msg );
				    break;
			case 502:
				message = getString( R.string.bad_gateway_msg );
				    break;
			case 503:
				message = getString( R.string.service_unavailable_msg );
			    break;
			case 504:
				message = getString( R.string.gateway_timeout_msg );
				    break;
			case 505:
				message = getString( R.string.http_version_not_supported_msg );
				    break;
			case 20:
			case 21:
			    message = getString( R.string.invalid_email_msg );
			    break;
			case 0: 
			    message = getString( R.string.msg_code_0_description );
			    break;
			case 1:
			    message = getString( R.string.sign_in_error_msg );
			    break;
            case 10:
				// The detail must equal the whole phrase, ignoring case. The title method runs the
				// same test, so a matching code 10 shows code 4's title and description together.
				if ( detail != null && detail.equalsIgnoreCase("SSO not enabled at District") ) {
				    message = getString( R.string.msg_code_4_description );
				}
				else {
				    message = getString( R.string.msg_code_10_description );
				}
			    break;
			case 12:
			    message = getString( R.string.msg_code_12_description );
			    break;
            case 13:
			    message = getString( R.string.msg_code_13_description );
			    break;
            case 4:
			    message = getString( R.string.msg_code_4_description );
			    break;
            case 105:
			    message = getString( R.string.invalid_server_response_msg );
			    break;
			case 23:
			    message = getString( R.string.password_reset_invalid_recovery_token_msg );
			    break;
			case 24:
			    message = getString( R.string.password_reset_exceeds_max_length_msg );
			    break;
			case 25:
			    message = getString( R.string.password_reset_reuse_violation_message );
			    break;
			case 26:
			    message = getString( R.string.password_reset_alphanumeric_validation_msg );
			    break;
			case 28:
			    message = getString( R.string.password_reset_mixed_case_validation_msg );
			    break;
			case 29:
			    message = getString( R.string.password_reset_special_char_validation_msg );
			    break;
			default:
			    // Blank or null detail falls back to a generic message: code 999 with detail
			    // "Server busy" gives "Server busy", but with detail "  " gives
			    // msg_code_17_description.
			    message = ((detail != null) && (detail.trim().length() > 0)) ? detail : 
				    getString( R.string.msg_code_17_description );
			    break;
		}
		
		return message;
	}

	@Override
	public String getMessageTitleForErrorCode( int errorCode, String detail ) {
		String message = null;
				
		switch ( errorCode ) {
		    case 16:
		    case 17:
		    case 18:
			    message = getString( R.string.server_error );
			    break;
			case 400:
				message = getString( R.string.bad_request );
				    break;
			case 401:
				message = getString( R.string.unauthorized );
			    break;
			case 102:
				message = getString( R.string.cannot_connect_server );
				break;
			case 103:
				message = getString( R.string.verification_not_available );
				break;
            case 12:
			    message = getString( R.string.msg_code_12_title );
			    break;
            case 13:
			    message = getString( R.string.msg_code_13_title );
			    break;
            case 100:
                message = getString( R.string.msg_code_old_api_version_title);
                break;
			case 403:
				message = getString( R.string.permission_denied );
			    break;
			case 404:
				message = getString( R.string.not_found );
			    break;
			case 405:
				message = getString( R.string.method_not_allowed );
				    break;
			case 406:
				message = getString( R.string.not_acceptable );
				    break;
			case 407:
				message = getString( R.string.proxy_authentication_required );
				    break;
			case 408:
				message = getString( R.string.request_timeout );
				    break;
			case 409:
				message = getString( R.string.conflict );
				    break;
			case 410:
				message = getString( R.string.gone );
				    break;
			case 411:
				message = getString( R.string.length_required );
				    break;
			case 412:
				message = getString( R.string.precondition_failed );
				    break;
			case 413:
				message = getString( R.string.request_entity_too_large );
				    break;
			case 414:
				message = getString( R.string.request_uri_too_long );
				    break;
            case 415:
				message = getString( R.string.unsupported_media_type );
				    break;
            case 416:
				message = getString( R.string.requested_range_not_satisfiable );
				    break;
            case 417:
				message = getString( R.string.expectation_failed );
				    break;
            case 500:
				message = getString( R.string.internal_server_error );
				    break;
            case 501:
				message = getString( R.string.not_implemented );
				    break;
            case 502:
				message = getString( R.string.bad_gateway );
				    break;
            case 503:
				message = getString( R.string.service_unavailable );
				break;				
			case 504:
				message = getString( R.string.gateway_timeout );
				    break;
			case 505:
				message = getString( R.string.http_version_not_supported );
				    break;
			case 105: 
				message = getString( R.string.invalid_server_response );
				    break;
            case 4:
                message = getString( R.string.msg_code_4_title );
                break;
			case 0:
				message = getString( R.string.msg_code_0_title );
				break;
            case 10:
				if ( detail != null && detail.equalsIgnoreCase("SSO not enabled at District") ) {
				    // Same whole-string, case-insensitive test as in the description lookup, so
				    // code 10's title and description switch together.
				    message = getString( R.string.msg_code_4_title );
				}
				else {
					message = getString( R.string.msg_code_10_title );
				}
			    break;
			case 20:
			case 21:
			    message = getString( R.string.problem_with_email );
			    break;
            case 1:
                message = getString( R.string.sign_in_error );
                break;
			default:
			    // Unlisted codes get an empty title. For example, password-reset code 25 has a
			    // description (password_reset_reuse_violation_message) but an empty title.
			    message = "";
			    break;
		}
		
		return message;
	}	
}

/*
 * Binds one row per school from the disabled-features cursor. Each integer flag column becomes an
 * enabled or disabled label in a matching color. Push notification values depend on the stored API
 * version, checked through VersionUtil. Only the first row shows the description text, and only
 * the last row shows the API version with the district code. View lookups are cached in a
 * DisabledFeatureViewHolder stored as the row's tag, so each recycled view looks up its children
 * only once.
 */
package com.melvivik.galrator.android.settings;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.config.util.VersionUtil;

public class DisabledFeaturesListCursorAdapter extends BaseCursorAdapter {
	
	/**
	 * The labels are resolved once in the constructor, so bindView does no string resource lookups
	 * for each row.
	 */
	private String enabledLabel;
	private String disabledLabel;
	
	private String unavailableLabel;
	/**
	 * Read during each bind for the API version and district code, so rows reflect the current
	 * preferences.
	 */
	private PreferenceManager preferenceManager;
	
	public DisabledFeaturesListCursorAdapter(Context context, int layout, Cursor c, int flags, PreferenceManager preferenceManager) {
		
		super(context, layout, c, flags);

		enabledLabel = context.getString(R.string.enabled);
		disabledLabel = context.getString(R.string.disabled);
		unavailableLabel = context.getString(R.string.unavailable);
		this.preferenceManager = preferenceManager;
	}

    @Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

        super.bindView(view,context,cursor);
		
		// A recycled view already carries its holder; a newly inflated view has no tag yet, so it
		// gets the null branch below.
		DisabledFeatureViewHolder viewHolder = (DisabledFeatureViewHolder) view.getTag();
		
		if (viewHolder == null) {
			
			viewHolder = new DisabledFeatureViewHolder();
			viewHolder.schoolName = (TextView) view.findViewById(R.id.sectionText);
			viewHolder.gpaDisabledValue = (TextView) view.findViewById(R.id.gpaDisabledValue);
			viewHolder.finalGradesDisabledValue = (TextView) view.findViewById(R.id.finalGradesDisabledValue);
			viewHolder.standardsDisabledValue = (TextView) view.findViewById(R.id.standardsDisabledValue);
			viewHolder.citizenshipDisabledValue = (TextView) view.findViewById(R.id.citizenshipDisabledValue);
			viewHolder.assignmentsDisabledValue = (TextView) view.findViewById(R.id.assignmentsDisabledValue);
			viewHolder.attendanceDisableValue = (TextView) view.findViewById(R.id.attendanceDisabledValue);
			viewHolder.feeTransactionsDisabledValue = (TextView) view.findViewById(R.id.feeTransactionsDisabledValue);
			viewHolder.mealTransactionsDisabledValue = (TextView) view.findViewById(R.id.mealTransactionsDisabledValue);
			viewHolder.activitiesDisabledValue = (TextView) view.findViewById(R.id.activitiesDisabledValue);					
			viewHolder.emailAlertsDisabledValue = (TextView) view.findViewById(R.id.emailAlertsDisabledValue);
			viewHolder.galraTorApiInfo = (TextView) view.findViewById(R.id.galraTorApInfo);
			viewHolder.disabledFeaturesDescription = (TextView) view.findViewById(R.id.disabledFeaturesDescription);
			viewHolder.pushNotificationsDisabledValue = (TextView) view.findViewById(R.id.pushNotificationsDisabledValue);
			viewHolder.pushAttendanceDisabledValue = (TextView) view.findViewById(R.id.pushAttendanceDisabledValue);
			viewHolder.pushGradeDisabledValue = (TextView) view.findViewById(R.id.pushGradeDisabledValue);
			viewHolder.pushNotificationsRow = (RelativeLayout) view.findViewById(R.id.pushNotificationsRow);

			// Storing the holder lets later binds of this same view skip the findViewById calls.
			view.setTag(viewHolder);
		}

		// The description and API info are shown or hidden on every bind, not only when the holder
		// is created, because a recycled view may have held the first or last row before.
		showDisabledFeaturesDescription(cursor, viewHolder);
		// getColumnIndexOrThrow throws if a column is missing from the loader projection, so every
		// name read here must appear in the activity's query columns.
		viewHolder.schoolName.setText(cursor.getString(cursor.getColumnIndexOrThrow("schoolName")));
		
		bindDisabledFeaturesItemView(context, cursor, viewHolder);
		showGalraTorAPIInfo(cursor, viewHolder);
	}

	/**
	 * Each flag follows the same rule: a value greater than 0 shows the disabled label and color,
	 * and 0 or a negative value shows the enabled ones. For example, currentGpaDisabled = 1 marks
	 * GPA disabled.
	 */
	private void bindDisabledFeaturesItemView(Context context, Cursor cursor, DisabledFeatureViewHolder viewHolder) {
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("currentGpaDisabled")) > 0) {
			
			viewHolder.gpaDisabledValue.setText(disabledLabel);
			viewHolder.gpaDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.gpaDisabledValue.setText(enabledLabel);
			viewHolder.gpaDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("activitiesDisabled")) > 0) {
			
			viewHolder.activitiesDisabledValue.setText(disabledLabel);
			viewHolder.activitiesDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.activitiesDisabledValue.setText(enabledLabel);
			viewHolder.activitiesDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("assignmentsDisabled")) > 0) {
			
			viewHolder.assignmentsDisabledValue.setText(disabledLabel);
			viewHolder.assignmentsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.assignmentsDisabledValue.setText(enabledLabel);
			viewHolder.assignmentsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("attendanceDisabled")) > 0) {
			
			viewHolder.attendanceDisableValue.setText(disabledLabel);
			viewHolder.attendanceDisableValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.attendanceDisableValue.setText(enabledLabel);
			viewHolder.attendanceDisableValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("citizenshipDisabled")) > 0) {
			
			viewHolder.citizenshipDisabledValue.setText(disabledLabel);
			viewHolder.citizenshipDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.citizenshipDisabledValue.setText(enabledLabel);
			viewHolder.citizenshipDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		// The column name here is all lowercase, "emailalertsDisabled", and must match the
		// projection exactly.
		if (cursor.getInt(cursor.getColumnIndexOrThrow("emailalertsDisabled")) > 0) {
			
			viewHolder.emailAlertsDisabledValue.setText(disabledLabel);
			viewHolder.emailAlertsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.emailAlertsDisabledValue.setText(enabledLabel);
			viewHolder.emailAlertsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		// The feesDisabled column drives the fee transactions view, and mealsDisabled below drives
		// the meal transactions view.
		if (cursor.getInt(cursor.getColumnIndexOrThrow("feesDisabled")) > 0) {
			
			viewHolder.feeTransactionsDisabledValue.setText(disabledLabel);
			viewHolder.feeTransactionsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.feeTransactionsDisabledValue.setText(enabledLabel);
			viewHolder.feeTransactionsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("finalGradesDisabled")) > 0) {
			
			viewHolder.finalGradesDisabledValue.setText(disabledLabel);
			viewHolder.finalGradesDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.finalGradesDisabledValue.setText(enabledLabel);
			viewHolder.finalGradesDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("mealsDisabled")) > 0) {
			
			viewHolder.mealTransactionsDisabledValue.setText(disabledLabel);
			viewHolder.mealTransactionsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.mealTransactionsDisabledValue.setText(enabledLabel);
			viewHolder.mealTransactionsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		if (cursor.getInt(cursor.getColumnIndexOrThrow("standardsDisabled")) > 0) {
			
			viewHolder.standardsDisabledValue.setText(disabledLabel);
			viewHolder.standardsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
			
		} else {
			
			viewHolder.standardsDisabledValue.setText(enabledLabel);
			viewHolder.standardsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
		}
		
		// When the API version passes this check, the single push notifications row is hidden and
		// separate attendance and grade push values are shown. Otherwise only that single row is
		// filled, marked as unavailable.
		if (VersionUtil.hasPushNotificationDcidFix(preferenceManager.getApiVersion())) {
			
			viewHolder.pushNotificationsRow.setVisibility(View.GONE);
			
			// The push columns are read only in this branch; with an older API version their
			// values are ignored.
			if (cursor.getInt(cursor.getColumnIndexOrThrow("pushAttendanceDisabled")) > 0) {
				
				viewHolder.pushAttendanceDisabledValue.setText(disabledLabel);
				viewHolder.pushAttendanceDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
				
			} else {
				
				viewHolder.pushAttendanceDisabledValue.setText(enabledLabel);
				viewHolder.pushAttendanceDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
			}
			
			if (cursor.getInt(cursor.getColumnIndexOrThrow("pushGradeDisabled")) > 0) {
				
				viewHolder.pushGradeDisabledValue.setText(disabledLabel);
				viewHolder.pushGradeDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
				
			} else {
				
				viewHolder.pushGradeDisabledValue.setText(enabledLabel);
				viewHolder.pushGradeDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_enabled_text));
			}
			
		} else {
			
			// Unavailable uses the disabled color, so it reads like a disabled feature.
			viewHolder.pushNotificationsDisabledValue.setText(unavailableLabel);
			viewHolder.pushNotificationsDisabledValue.setTextColor(context.getResources().getColor(R.color.pearson_disabled_text));
		}
	}

	/**
	 * Holds the child views of one row. The outer adapter reads its private fields directly, which
	 * Java allows for inner classes.
	 */
	class DisabledFeatureViewHolder {
		
		private TextView schoolName;
		private TextView gpaDisabledValue;
		private TextView finalGradesDisabledValue;
		private TextView standardsDisabledValue;
		private TextView citizenshipDisabledValue;
		private TextView assignmentsDisabledValue;
		private TextView attendanceDisableValue;
		private TextView feeTransactionsDisabledValue;
		private TextView mealTransactionsDisabledValue;
		private TextView activitiesDisabledValue;
		private TextView emailAlertsDisabledValue;
		private TextView galraTorApiInfo;
		private TextView disabledFeaturesDescription;
		private TextView pushNotificationsDisabledValue;
		private TextView pushAttendanceDisabledValue;
		private TextView pushGradeDisabledValue;
		private RelativeLayout pushNotificationsRow;
	}
	
	/**
	 * Only the row at cursor position 0 shows the description. All other rows set it to GONE, so a
	 * recycled view does not keep showing it.
	 */
	private void showDisabledFeaturesDescription(Cursor cursor, DisabledFeatureViewHolder viewHolder) {
		
		if (cursor.isFirst()) {
			viewHolder.disabledFeaturesDescription.setVisibility(View.VISIBLE);
		} else {
			viewHolder.disabledFeaturesDescription.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The API version and district code appear only under the last row. Every other row sets them
	 * to GONE for the same recycling reason.
	 */
	private void showGalraTorAPIInfo(Cursor cursor, DisabledFeatureViewHolder viewHolder) {
		
		if (cursor.isLast()) {

            // A null or empty district code shows as "****". For example, version "9.1" with no
            // code gives "GalraTor API v9.1 (****)".
            String districtCode = (TextUtils.isEmpty(preferenceManager.getDistrictCode())) ? "****" : preferenceManager.getDistrictCode();
			viewHolder.galraTorApiInfo.setVisibility(View.VISIBLE);
			// For example API version "9.1" with code "ABCD" shows "GalraTor API v9.1 (ABCD)".
			viewHolder.galraTorApiInfo.setText("GalraTor API v" + preferenceManager.getApiVersion() + " (" + districtCode + ")");
		} else {
			viewHolder.galraTorApiInfo.setVisibility(View.GONE);
		}
	}
}

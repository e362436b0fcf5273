package com.melvivik.galrator.android.attendance.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;
import com.melvivik.galrator.android.utilities.StudentUtils;
import com.melvivik.galrator.android.viewholder.AttendanceItemViewHolder;

public class AttendanceListCursorAdapter extends ResourceCursorAdapter {
	
	// CONSTANTS
	public static final int VIEW_MODE_ATTENDANCE_LIST = 1;
	public static final int VIEW_MODE_DETAIL_SCREEN = 2;
	
	// FIELDS
	private final int viewMode;
	private final PreferenceManager preferenceManager;
	
	// "attendanceDate": Group Attendance by Date
	// "attendanceCode": Group Attendance by Code
	// "schoolCourseTitle": Group Attendance by Section (course title and expression)
	private String groupByColumnName;
	private final Context context;

	
	public AttendanceListCursorAdapter(Context context, int layout, Cursor c, int flags, int viewMode, PreferenceManager preferenceManager){
		super(context, layout, c, flags);
		this.viewMode = viewMode;
		this.preferenceManager = preferenceManager;
		this.context = context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// Get view holder from tag
		AttendanceItemViewHolder viewHolder = (AttendanceItemViewHolder) view.getTag();		
		
		// If view holder is null, instantiate new view holder
		if(viewHolder == null){
			viewHolder = new AttendanceItemViewHolder(view);	
			view.setTag(viewHolder);
		}				
		
		// Bind views
		bindAttendanceItemView(context, cursor, viewHolder);		
		// This must follow bindAttendanceItemView, because isNewGroup moves the cursor while
		// checking.
		bindGroupHeaderView(cursor, viewHolder);
	}	
	
	
	//RECYCLABLE ATTENDANCE ITEM VIEW
	private void bindAttendanceItemView(Context context, Cursor cursor, AttendanceItemViewHolder viewHolder){
		
		if(viewMode == VIEW_MODE_ATTENDANCE_LIST && "attendanceDate".equals(groupByColumnName)){
			// Set the attendanceInfo1 textView to attendanceDescription
			viewHolder.attendanceInfo1.setText(getAttendanceCodeDescription(context, cursor));		
			// Set the attendanceInfo2 textView to schoolCourseTitle
			viewHolder.attendanceInfo2.setText(cursor.getString(cursor.getColumnIndexOrThrow("schoolCourseTitle")));
			// Set the sectionExpression textView with Section Expression 
			viewHolder.sectionExpression.setText(cursor.getString(cursor.getColumnIndexOrThrow("expression")));
			viewHolder.periodTextLabel.setVisibility(View.VISIBLE);
			viewHolder.sectionExpression.setVisibility(View.VISIBLE);
		} else if(viewMode == VIEW_MODE_ATTENDANCE_LIST && "schoolCourseTitle".equals(groupByColumnName)){
			// Set the attendanceInfo1 textView to attendanceDescription
			viewHolder.attendanceInfo1.setText(cursor.getString(cursor.getColumnIndexOrThrow("attendanceDescription")));		
			// Set the attendanceInfo2 textView to the Date
			viewHolder.attendanceInfo2.setText(geFormattedAttendanceDate(cursor));			
			viewHolder.periodTextLabel.setVisibility(View.GONE);
			viewHolder.sectionExpression.setVisibility(View.GONE);
		} else if(viewMode == VIEW_MODE_ATTENDANCE_LIST && "attendanceCode".equals(groupByColumnName)){
			// Set the attendanceInfo1 textView to the Date			
			viewHolder.attendanceInfo1.setText(geFormattedAttendanceDate(cursor));				
			// Set the attendanceInfo2 textView to schoolCourseTitle
			viewHolder.attendanceInfo2.setText(cursor.getString(cursor.getColumnIndexOrThrow("schoolCourseTitle")));
			// Set the sectionExpression textView with Section Expression 
			viewHolder.sectionExpression.setText(cursor.getString(cursor.getColumnIndexOrThrow("expression")));
			viewHolder.periodTextLabel.setVisibility(View.VISIBLE);
			viewHolder.sectionExpression.setVisibility(View.VISIBLE);
		} else {
			// Set the attendanceInfo1 textView to attendanceDescription
			viewHolder.attendanceInfo1.setText(cursor.getString(cursor.getColumnIndexOrThrow("attendanceDescription")));		
			// Set the attendanceInfo2 textView to the Date
			viewHolder.attendanceInfo2.setText(geFormattedAttendanceDate(cursor));	
		}

		// Change style for different parts of card view item.
		// Attendance code type 2 is shown in red
		int absentRedColor = context.getResources().getColor(R.color.pearson_red);
		int pearsonBlackColor = context.getResources().getColor(R.color.pearson_black);
		// Only type 2 codes are shown in red; any other value, including 0 for a null column, uses
		// black.
		if(cursor.getInt(cursor.getColumnIndexOrThrow("attendanceCodeType")) == 2){
			viewHolder.attendanceInfo1.setTextColor(absentRedColor);
		} else {
			viewHolder.attendanceInfo1.setTextColor(pearsonBlackColor);
		}
		
		// A row is highlighted when its status changed after the student's last dashboard visit;
		// equal times are not highlighted.
		if(cursor.getLong(cursor.getColumnIndexOrThrow("dashBoardStatusChangedDate")) > StudentUtils.getLastAttendanceDashBoardViewedDate(context, cursor.getLong(cursor.getColumnIndexOrThrow("studentDcId")))){
			viewHolder.attendanceItemContainer.setBackgroundColor(context.getResources().getColor(R.color.pearson_light_blue_bg_highlight));
		} else {
			viewHolder.attendanceItemContainer.setBackgroundColor(context.getResources().getColor(R.color.pss_white));
		}
		 
	}
	
	private void bindGroupHeaderView(Cursor cursor, AttendanceItemViewHolder viewHolder){
		
		// Headers are shown only in the list mode; the detail screen always hides them.
		if(viewMode == VIEW_MODE_ATTENDANCE_LIST && isNewGroup(cursor)){
			viewHolder.groupHeaderView.setVisibility(View.VISIBLE);
			if ("attendanceDate".equals(groupByColumnName)){
				viewHolder.groupHeaderView.setText(geFormattedAttendanceDate(cursor));
			} else if ("attendanceCode".equals(groupByColumnName)){
				String attendanceDescription = cursor.getString(cursor.getColumnIndexOrThrow("attendanceDescription"));
				viewHolder.groupHeaderView.setText(attendanceDescription);
			} else if ("schoolCourseTitle".equals(groupByColumnName)){
				String groupID = cursor.getString(cursor.getColumnIndexOrThrow("expression")) + " - " + cursor.getString(cursor.getColumnIndexOrThrow("schoolCourseTitle"));
				viewHolder.groupHeaderView.setText(groupID);
			}		
		} else {
			viewHolder.groupHeaderView.setVisibility(View.GONE);
		}
	}
	
	private String geFormattedAttendanceDate(Cursor cursor){	
		return GalraTorDateUtilities.getFormattedDate(cursor.getLong(cursor.getColumnIndexOrThrow("attendanceDate")), 
				context.getString(R.string.date_format_eee_mmm_dd_yyyy), preferenceManager.getServerRawOffset());
	}
	
	/**
	 * A header is needed when this is the first row or the previous row's group key differs. The
	 * cursor is moved back and then forward, so callers must not rely on reads done before this
	 * without rereading.
	 */
	private boolean isNewGroup(Cursor cursor){
		
		// Check cursor Position
		int currentCursorPosition = cursor.getPosition();
		
		// If cursor is pointing to the first result, then it has to be a new group. Return true.
		if(currentCursorPosition <= 0){
			return true;
		} else {
			String currentGroup = null;
			String previousGroup = null;
			
			if(cursor.moveToPrevious()){				
				if("attendanceDate".equals(groupByColumnName)){
					// Dates are compared as strings of their long values, so equal timestamps
					// match and any difference, even within a day, starts a new group.
					previousGroup =  String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(groupByColumnName)));
					cursor.moveToNext();
					currentGroup = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(groupByColumnName)));
				} else if ("attendanceCode".equals(groupByColumnName)){
					// String.valueOf turns a null code into "null", so two consecutive null codes
					// count as one group.
					previousGroup =  String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName)));
					cursor.moveToNext();
					currentGroup = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName)));
				} else {
					// Title and expression are joined with no separator, so "AB"+"C" and "A"+"BC"
					// would count as the same group.
					previousGroup = cursor.getString(cursor.getColumnIndexOrThrow("schoolCourseTitle")) + cursor.getString(cursor.getColumnIndexOrThrow("expression")); 
					cursor.moveToNext();
					currentGroup = cursor.getString(cursor.getColumnIndexOrThrow("schoolCourseTitle")) + cursor.getString(cursor.getColumnIndexOrThrow("expression"));
				}
			}
			
			// If the previous date (or code) is same as  currentDate then return false
			if(previousGroup != null && previousGroup.equals(currentGroup)){
				return false;
			} else {
				return true;
			}					
		}
	}

	private String getAttendanceCodeDescription(Context context, Cursor cursor){
		
		String attendanceCode = cursor.getString(cursor.getColumnIndexOrThrow("attendanceCode"));
		String attendanceDescription = cursor.getString(cursor.getColumnIndexOrThrow("attendanceDescription"));
		
		// A null code is replaced by the two-dash blank string so the template still gets a value;
		// a null description is passed as is.
		return context.getString(R.string.attendance_description_template, attendanceDescription, attendanceCode == null ? this.context.getString(R.string.blank_two_dashes) : attendanceCode);
	}
	
	// GETTERS AND SETTERS
	public void setGroupByColumnName(String groupByColumnName) {
		this.groupByColumnName = groupByColumnName;
	}

}

/*
 * Binds each row of an attendance-code cursor to a list item, filling the code and description
 * texts and showing a school header above the first row of each run of rows with the same school
 * name. bindView caches the looked-up text views in the view's tag, fills the item text, then
 * decides the header by comparing the current row with the previous one. The header is labelled
 * only when groupByColumnName, set through the setter, is "schoolName". Headers appear once per
 * school only if the cursor's rows arrive sorted by school.
 */
package com.melvivik.galrator.android.attendance.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.melvivik.galrator.android.common.BaseCursorAdapter;
import com.melvivik.galrator.android.common.R;

public class AttendanceCodeListCursorAdapter extends BaseCursorAdapter {
	
	// "schoolName": Group Attendance Codes by School
	public String groupByColumnName;
		
	public AttendanceCodeListCursorAdapter(Context context, int layout, Cursor c, int flags){
		super(context, layout, c, flags);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		
		// The holder is kept in the view's tag, so findViewById runs only the first time a
		// recycled view is bound.
		AttendanceCodeViewHolder viewHolder = (AttendanceCodeViewHolder) view.getTag();		
		if(viewHolder == null){
			viewHolder = new AttendanceCodeViewHolder();		
			viewHolder.attendanceCodeItemCode = (TextView) view.findViewById(R.id.attendanceCode);
			viewHolder.attendanceCodeItemDescription = (TextView) view.findViewById(R.id.attendanceDescription);
			viewHolder.schoolName = (TextView) view.findViewById(R.id.sectionText);
			view.setTag(viewHolder);
		}		
		
		bindAttendanceCodeItemView(context, cursor, viewHolder);		
		bindGroupHeaderView(cursor, view, viewHolder);
	}
	
	private void bindAttendanceCodeItemView(Context context, Cursor cursor, AttendanceCodeViewHolder viewHolder) {
		String code = cursor.getString(cursor.getColumnIndexOrThrow("attendanceCode"));
		String description = cursor.getString(cursor.getColumnIndexOrThrow("attendanceDescription"));
		
		viewHolder.attendanceCodeItemCode.setText(code);
		viewHolder.attendanceCodeItemDescription.setText(description);
	}	
	
	private void bindGroupHeaderView(Cursor cursor, View view, AttendanceCodeViewHolder viewHolder){
		if(isNewSchool(cursor)){
			viewHolder.schoolName.setVisibility(View.VISIBLE);
			if ("schoolName".equals(groupByColumnName)){
				viewHolder.schoolName.setText(cursor.getString(cursor.getColumnIndexOrThrow("schoolName")));
			}
		} else {
			viewHolder.schoolName.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Steps the cursor back one row to read the previous school, then forward again. For example,
	 * rows 3 and 4 both holding the same school give false for row 4, hiding its header. When
	 * groupByColumnName is not "schoolName", previousSchool stays null, so every row counts as
	 * new.
	 */
	private boolean isNewSchool(Cursor cursor){
		// Check cursor Position
		int currentCursorPosition = cursor.getPosition();
		
		// If cursor is pointing to the first result, then it has to be a new schoolName. Return true.
		if(currentCursorPosition <= 0){
			return true;
		} else {
			String currentSchool = null;
			String previousSchool = null;
			
			if(cursor.moveToPrevious()){
				if("schoolName".equals(groupByColumnName)){
					previousSchool =  cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName));
					cursor.moveToNext();
					currentSchool = cursor.getString(cursor.getColumnIndexOrThrow(groupByColumnName));
				} 
			}
			
			// If the previous schoolName is same as currentSchool then return false
			if(previousSchool != null && previousSchool.equals(currentSchool)){
				return false;
			} else {
				return true;
			}					
		}
	}
	
	//GETTERS AND SETTERS
	public void setGroupByColumnName(String groupByColumnName) {
		this.groupByColumnName = groupByColumnName;
	}
	
	/**
	 * Holds the three text views found once per item view.
	 */
	class AttendanceCodeViewHolder{
		TextView attendanceCodeItemCode;
		TextView attendanceCodeItemDescription;
		TextView schoolName;
	}
}

/*
 * Stores, loads and formats per-student data: display names built from a cursor row, profile
 * photos kept as files under the app's private storage, school feature-disabled flags read through
 * a cursor loader, and per-student flags and timestamps in one private preferences file. Photo
 * paths are all derived from getStudentPhotoParentDirectory plus getStudentPhotoName, so saving,
 * loading, existence checks and deletion always agree on the file for a dcid. Preference keys are
 * made per student by suffixing the dcid, so several students share one preferences file without
 * clashing. All members are static and need no call order beyond passing a valid Context.
 */
package com.melvivik.galrator.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.util.FileUtils;
import com.melvivik.galrator.android.data.api.SchoolContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StudentUtils
{	
	/**
	 * Log tag used by the error paths in getStudentPhoto and deleteStudentSpecificPrefsNotInList.
	 */
	private static final String TAG = "StudentUtils";
	
	/**
	 * Directory under the app files directory that holds every student photo;
	 * deleteAllStudentPhotos clears all regular files found here.
	 */
	private static final String STUDENT_PHOTOS_RELATIVE_DIRECTORY_PATH = "images/students";
	private static final String STUDENT_PHOTO_NAME_PREFIX = "student";
	
	/**
	 * Name of the private preferences file that holds every per-student key below.
	 */
	private static final String STUDENT_SHARED_PREFERENCES = "com.melvivik.galrator.android.portal.menu.student";

	private static final String KEY_PREF_STUDENT_MENU_EXPANDED = "student.menu.expanded";
	private static final String KEY_PREF_PROMPT_FOR_PREFERRED_NAME = "student.prompt.for.preferred.name";
	private static final String KEY_PREF_FIRST_SYNC = "student.firstsync";
	private static final String KEY_PREF_LAST_ASSIGNMENT_DASHBOARD_VIEWED_DATE = "student.last.assignment.dashboard.viewed.date";
	private static final String KEY_PREF_LAST_ATTENDANCE_DASHBOARD_VIEWED_DATE = "student.last.attendance.dashboard.viewed.date";
	private static final String KEY_PREF_LAST_FINAL_GRADES_DASHBOARD_VIEWED_DATE = "student.last.finalgrades.dashboard.viewed.date";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private StudentUtils() {
		
	}
		
	/**
	 * Builds a display name from the cursor's current row; the cursor must already be positioned
	 * on a row. With includeLastName false and includeMiddleName true the last name is still
	 * included, because either flag enters the full-name branch.
	 */
	public static String getStudentName(Context context, Cursor studentCursor, boolean includeMiddleName, boolean includeLastName,
			boolean usePreferredFirstName) 
	{
		String firstName = null;
		
		if (usePreferredFirstName) {
			
			final int preferredNameIndex = studentCursor.getColumnIndexOrThrow("preferredName");
			// A preferred name of only spaces trims to empty and so falls through to the plain
			// first name below.
			if (studentCursor.isNull(preferredNameIndex) == false) {
				firstName = studentCursor.getString(preferredNameIndex).trim();
			}
		}
		if (firstName == null || firstName.trim().length() == 0) {
			
			final int firstNameIndex = studentCursor.getColumnIndexOrThrow("firstName");
			firstName = studentCursor.getString(firstNameIndex);
		}
		if (includeMiddleName || includeLastName) {
		
			final int lastNameIndex = studentCursor.getColumnIndexOrThrow("lastName");
			final String lastName = studentCursor.getString(lastNameIndex);
					
			if (includeMiddleName == false) {
			
				return context.getString(R.string.first_last_name_template, firstName, lastName);
				
			} else {
				
				// The middle name is looked up only when it is wanted; a null or blank value drops
				// back to the first-last template, so no stray space is added.
				final int middleNameIndex = studentCursor.getColumnIndex("middleName");
				final String middleName = studentCursor.getString(middleNameIndex);
				
				if (includeMiddleName == true && middleName != null && middleName.trim().length() != 0) {
					
					return context.getString(R.string.full_name_template, firstName, middleName, lastName);
					
				} else {
					
					return context.getString(R.string.first_last_name_template, firstName, lastName);
				}
			}
		
		} else {
			
			return firstName;
		}
	}
	
	/**
	 * Side-menu size, cropped to a circle with a grey placeholder.
	 */
	public static Drawable getStudentPhotoSideMenuIcon(Context context, long studentDCID) {
		return getStudentPhoto(context, studentDCID, 35, 35, R.drawable.icon_photo_grey, true, true);
	}
	
	public static Drawable getStudentPhotoListItemIcon(Context context, long studentDCID) {
		return getStudentPhoto(context, studentDCID, 64, 64, R.drawable.icon_photo_grey, true, true);
	}
	
	/**
	 * Detail view is larger and keeps the square photo, with its own placeholder.
	 */
	public static Drawable getStudentPhotoDetailIcon(Context context, long studentDCID) {
		return getStudentPhoto(context, studentDCID, 300, 300, R.drawable.icon_photo_detail, true, false);
	}
	
	/**
	 * Returns the placeholder when no file exists or when any Throwable is thrown. If the file
	 * exists but decoding returns null, no drawable is built and the method returns null.
	 */
	public static Drawable getStudentPhoto(Context context, long studentDCID, int reqWidth, int reqHeight, int placeHolderId, boolean maxHeight, boolean cropToCircle) {
		
        Drawable studentPhoto = null;
		Bitmap studentPhotoBitmap = null;
		try {
			final File studentPhotoFile = getStudentPhotoFilePath(context, studentDCID);
			if (studentPhotoFile.exists()) {
				
		        studentPhotoBitmap = FileUtils.decodeSampledBitMapFromFile(context, studentPhotoFile.getAbsolutePath(), reqWidth, reqHeight, maxHeight);
				
			} else {
				
				studentPhoto = context.getResources().getDrawable(placeHolderId);
			}
			
			if (studentPhotoBitmap != null) {
				
				// The decoded bitmap is resized before cropping, so the circle is drawn at the
				// final size.
				studentPhotoBitmap = FileUtils.resizeBitMap(context, studentPhotoBitmap, reqWidth, reqHeight, maxHeight);
				
            	if (cropToCircle) {
            		studentPhotoBitmap = getCircularCroppedBitmap(studentPhotoBitmap);
            	}

				studentPhoto = new BitmapDrawable(context.getResources(), studentPhotoBitmap);
			}
			
		} catch (Throwable t) {
			
			Log.e(TAG, "Error getting photo for student with dcid: " + studentDCID + " Defaulting to placeholder icon");
			
			studentPhoto = context.getResources().getDrawable(placeHolderId);
		}
		
		return studentPhoto;
	}          
		
	/**
	 * Draws an opaque circle, then paints the source with SRC_IN so only pixels inside the circle
	 * are kept and the corners stay transparent. The radius is half the width, so on a non-square
	 * bitmap the circle fits the width only.
	 */
	public static Bitmap getCircularCroppedBitmap(Bitmap bitmap) {
	     
		final Bitmap circularBitmap = Bitmap.createBitmap(bitmap.getWidth() , bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
	    final Canvas canvas = new Canvas(circularBitmap);
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	
	    paint.setAntiAlias(true);
	    // Clears the new bitmap to fully transparent before the mask is drawn.
	    canvas.drawARGB(0, 0, 0, 0);
	   
	    paint.setColor(0xff424242);
	    canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);

	    return circularBitmap;
	}

	/**
	 * Returns false whenever the school changed or details changed. Otherwise a sync is needed if
	 * the photo file is missing, either date is unknown, or the photo was last updated before the
	 * last academic year end; for example, a photo updated before that end date gives true.
	 */
	public static boolean isStudentPhotoSyncNeeded(Context context, Calendar lastAcademicYearEndDate, 
			Date studentPhotoLastUpdated, boolean changeSchool, boolean detailsChanged, long studentDCID) {
		
		if (changeSchool == true || detailsChanged == true) {
			
			return false;
			
		} else {
			
        	return (StudentUtils.doesStudentPhotoExist(context, studentDCID) == false ||
        			studentPhotoLastUpdated == null ||
        			lastAcademicYearEndDate == null ||
        			lastAcademicYearEndDate.getTime() == null ||
        			studentPhotoLastUpdated.before(lastAcademicYearEndDate.getTime()));
		}
	}
	
	/**
	 * For dcid 42 this gives "student_42", which is also the match key used by
	 * deleteStudentPhotosNotInList.
	 */
	public static String getStudentPhotoName(long dcid) {
		return STUDENT_PHOTO_NAME_PREFIX + "_" + dcid;
	}
	
	public static boolean doesStudentPhotoExist(Context context, long studentDCID) {
		
		final File file = getStudentPhotoFilePath(context, studentDCID);
		return file.exists();
	}
	
	/**
	 * For dcid 42 this resolves to the app files directory, then images/students/student_42.
	 */
	public static File getStudentPhotoFilePath(Context context, long studentDCID) {
		
		final File parentDir = getStudentPhotoParentDirectory(context);
		return new File(parentDir, getStudentPhotoName(studentDCID));
	}
	
	public static File getStudentPhotoParentDirectory(Context context) {
		
		final File storageRootDir = getStudentPhotoStorageRootDirectory(context);
		return new File(storageRootDir, getStudentPhotoRelativePath());
	}
	
	private static String getStudentPhotoRelativePath() {
		return STUDENT_PHOTOS_RELATIVE_DIRECTORY_PATH;
	}
	
	private static File getStudentPhotoStorageRootDirectory(Context context) {
		
        return context.getFilesDir();
	}
	
	/**
	 * Writes the raw bytes under the same name that getStudentPhoto reads, so a later load picks
	 * it up.
	 */
	public static void saveStudentPhoto(Context context, long studentDCID, byte[] photoBytes) {
		
		final File parentDir = getStudentPhotoParentDirectory(context);
		final String name = getStudentPhotoName(studentDCID);
		FileUtils.saveResource(parentDir, name, photoBytes);
	}
	
	public static boolean saveStudentPhoto(Context context, long studentDCID, Bitmap photoBitMap) {
		
		final File parentDir = getStudentPhotoParentDirectory(context);
		final String name = getStudentPhotoName(studentDCID);
		return FileUtils.saveBitMap(parentDir, name, photoBitMap);
	}
	
	public static boolean deleteStudentPhoto(Context context, long studentDCID) {
		
		final File parentDir = getStudentPhotoParentDirectory(context);
		final String name = getStudentPhotoName(studentDCID);
		return FileUtils.deleteResource(parentDir, name);
	}
	
	/**
	 * Keeps only photos whose file name matches a dcid in the list and returns how many files were
	 * actually deleted. Each element is unboxed into a long, so the list must not hold null;
	 * duplicate dcids are harmless.
	 */
	public static int deleteStudentPhotosNotInList(Context context, List<Long> studentDCIDs) {
		
		int numberOfStudentPhotosDeleted = 0;
		final List<String> studentPhotoNames = new ArrayList<String>();
		
		for (Long studentDCID : studentDCIDs) {
			studentPhotoNames.add(getStudentPhotoName(studentDCID));
		}
		
		final File directory = getStudentPhotoParentDirectory(context);
		final File[] files = directory.listFiles();
		
		// listFiles returns null when the directory does not exist yet, which gives a count of 0.
		if (files != null) {
			
		    for (File file : files)	{
		    	
		    	// Subdirectories are skipped, and a failed delete is not counted.
		    	if (file.isDirectory() == false && (studentPhotoNames.contains(file.getName()) == false)) {
		    		
		    		if (file.delete()) {
		    			numberOfStudentPhotosDeleted++;
		    		}
		    	}
		    }
		}
		
		return numberOfStudentPhotosDeleted;
	}
	
	/**
	 * Same walk as deleteStudentPhotosNotInList but with no keep list; only regular files are
	 * removed.
	 */
	public static int deleteAllStudentPhotos(Context context) {
		
		int numberOfStudentPhotosDeleted = 0;
		
		final File directory = getStudentPhotoParentDirectory(context);
		final File[] files = directory.listFiles();
		
		if (files != null) {
			
		    for (File file : files)	{
		    	
		    	if (file.isDirectory() == false) {
		    		
		    		if (file.delete()) {
		    			numberOfStudentPhotosDeleted++;
		    		}
		    	}
		    }
		}
		
		return numberOfStudentPhotosDeleted;	
	}
	
	/**
	 * Queries one row by _id, with the dcid as the selection argument. The projection covers the
	 * columns that isFeatureDisabled and getSchoolDisabledMessage read. currentStudentDcid is
	 * unboxed by Long.toString, so it must not be null.
	 */
	public static Loader<Cursor> getCursorLoaderForDisabledSchoolFeatures(Activity activity, String idColumnForStudentTable, Long currentStudentDcid) {
		
		return new CursorLoader(activity, SchoolContract.getTableUri(idColumnForStudentTable), new String[] 
		  		           {"_id",
							"assignmentsDisabled",
							"attendanceDisabled",
							"citizenshipDisabled",
							"currentGpaDisabled",
							"emailalertsDisabled",
							"feesDisabled",
							"finalGradesDisabled",
							"mealsDisabled",
							"standardsDisabled",
							"activitiesDisabled",
							"schoolDisabled",
							"schoolDisabledTitle",
							"schoolDisabledMessage",
							"pushAttendanceDisabled",
							"pushGradeDisabled"
		  		           }, 
		  		           "_id=?", new String[]{Long.toString(currentStudentDcid)}, null);
	}
	
	
	/**
	 * Returns true if any row has a value above 0 in the named column, stopping at the first such
	 * row. A null column, a null cursor or an empty cursor gives false. The cursor position is
	 * moved by this call.
	 */
	public static boolean isFeatureDisabled(String featureDisabledColumn, Cursor studentCursor) 
	{
		boolean featureDisabled = false;
		
		if (featureDisabledColumn == null || studentCursor == null) {
			return featureDisabled;
		}
	
		if (studentCursor.moveToFirst()) {
						
			do {
			
				final int featureDisabledFlag = studentCursor.getInt(studentCursor.getColumnIndex(featureDisabledColumn));
				
				featureDisabled = featureDisabledFlag > 0 ? true : false;
				
			} while (!featureDisabled && studentCursor.moveToNext());
		}

		return featureDisabled;
	}
	
	
	/**
	 * The school's own title and message only decide the suffix. When both are null or blank,
	 * which includes an empty cursor, a full stop and the contact-your-school text are appended to
	 * the default message; otherwise both extras are empty strings.
	 */
	public static String getSchoolDisabledMessage(Context context, Cursor studentCursor) {
		
		final String defaultPortalNotificationMessage = context.getString(R.string.disabled_school_default_message);
		
		String schoolDisabledTitle = null;
		String schoolDisabledMessage = null;

		if (studentCursor.moveToFirst()) {
									
			final int schoolDisabledTitleIndex = studentCursor.getColumnIndex("schoolDisabledTitle");
			schoolDisabledTitle = studentCursor.getString(schoolDisabledTitleIndex);
			
			final int schoolDisabledMessageIndex = studentCursor.getColumnIndex("schoolDisabledMessage");
			schoolDisabledMessage = studentCursor.getString(schoolDisabledMessageIndex);
		}
		
		final boolean addFullStopAndActionMessage = (schoolDisabledMessage == null || schoolDisabledMessage.trim().length() == 0) && (schoolDisabledTitle == null || schoolDisabledTitle.trim().length() == 0);
	
        return context.getString(R.string.disabled_school_message_template, 
        		defaultPortalNotificationMessage, 
        		(addFullStopAndActionMessage ? context.getString(R.string.punctuation_full_stop) : ""),
        		(addFullStopAndActionMessage ? context.getString(R.string.contact_your_school_for_more_information) : ""));
	}
	
	/**
	 * Defaults to expanded for a student that has no stored value.
	 */
	public static boolean isStudentMenuExpanded(Context context, long studentDCID) {
		
		SharedPreferences sharedPreferences = getStudentSharedPreferences(context);
		return sharedPreferences.getBoolean(getStudentSpecificPrefKey(KEY_PREF_STUDENT_MENU_EXPANDED, studentDCID), true);	
	}
	
	public static void setStudentMenuExpanded(Context context, long studentDCID, boolean expanded) {
		
		SharedPreferences sharedPreferences = getStudentSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getStudentSpecificPrefKey(KEY_PREF_STUDENT_MENU_EXPANDED, studentDCID), expanded);
		// commit writes synchronously, so the value is on disk before the method returns; its
		// boolean result is not checked.
		editor.commit();

	}
	
	static SharedPreferences getStudentSharedPreferences(Context context) {
        return context.getSharedPreferences(STUDENT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}
	
	/**
	 * Defaults to true, so a student is prompted until the flag is set to false.
	 */
	public static boolean promptForPreferredName(Context context, long studentDCID) {
		
		SharedPreferences sharedPreferences = getStudentSharedPreferences(context);
		return sharedPreferences.getBoolean(getStudentSpecificPrefKey(KEY_PREF_PROMPT_FOR_PREFERRED_NAME, studentDCID), true);
	}
	
	public static void setPromptForPreferredName(Context context, long studentDCID, boolean prompt) {
		
		SharedPreferences sharedPreferences = getStudentSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putBoolean(getStudentSpecificPrefKey(KEY_PREF_PROMPT_FOR_PREFERRED_NAME, studentDCID), prompt);
		editor.commit();
	}
	
	/**
	 * Defaults to true until setFirstSync stores false for this dcid.
	 */
	public static boolean isFirstSync(Context context, long studentDCID) {

		SharedPreferences sharedPreferences = getStudentSharedPreferences(context);
		return sharedPreferences.getBoolean(getStudentSpecificPrefKey(KEY_PREF_FIRST_SYNC, studentDCID), true);
	}
	
	public static void setFirstSync(Context context, long studentDCID, boolean firstSync) {

		SharedPreferences sharedPreferences = getStudentSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getStudentSpecificPrefKey(KEY_PREF_FIRST_SYNC, studentDCID), firstSync);
		editor.commit();
	}
	
	/**
	 * Returns 0 when no view time has been stored for this student.
	 */
	public static long getLastAssignmentDashBoardViewedDate(Context context, long studentDCID) {
		SharedPreferences sharedPrefs = getStudentSharedPreferences(context);
		return sharedPrefs.getLong(getStudentSpecificPrefKey(KEY_PREF_LAST_ASSIGNMENT_DASHBOARD_VIEWED_DATE, studentDCID), 0);
		
	}
	
	/**
	 * Note the parameter order: the date comes before the dcid, unlike the getter.
	 */
	public static void setLastAssignmentDashBoardViewedDate(Context context, long aDate, long studentDCID) {
		SharedPreferences sharedPrefs = getStudentSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(getStudentSpecificPrefKey(KEY_PREF_LAST_ASSIGNMENT_DASHBOARD_VIEWED_DATE, studentDCID), aDate);
		editor.commit();
	}
	
	public static long getLastAttendanceDashBoardViewedDate(Context context, long studentDCID) {
		SharedPreferences sharedPrefs = getStudentSharedPreferences(context);
		return sharedPrefs.getLong(getStudentSpecificPrefKey(KEY_PREF_LAST_ATTENDANCE_DASHBOARD_VIEWED_DATE, studentDCID), 0);
		
	}
	
	public static void setLastAttendanceDashboardViewedDate(Context context, long aDate, long studentDCID) {
		SharedPreferences sharedPrefs = getStudentSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(getStudentSpecificPrefKey(KEY_PREF_LAST_ATTENDANCE_DASHBOARD_VIEWED_DATE, studentDCID), aDate);
		editor.commit();
	}
	
	public static long getLastFinalGradesDashBoardViewedDate(Context context, long studentDCID) {
		SharedPreferences sharedPrefs = getStudentSharedPreferences(context);
		return sharedPrefs.getLong(getStudentSpecificPrefKey(KEY_PREF_LAST_FINAL_GRADES_DASHBOARD_VIEWED_DATE, studentDCID), 0);
		
	}
	
	public static void setLastFinalGradesDashboardViewedDate(Context context, long aDate, long studentDCID) {
		SharedPreferences sharedPrefs = getStudentSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(getStudentSpecificPrefKey(KEY_PREF_LAST_FINAL_GRADES_DASHBOARD_VIEWED_DATE, studentDCID), aDate);
		editor.commit();
	}

	// Builds a per-student preference key of the form "<key>-<dcid>".
	private static String getStudentSpecificPrefKey(String prefKey, long studentDCID) {
		// For key "student.firstsync" and dcid 42 this gives "student.firstsync-42".
		return prefKey + "-" + studentDCID;
	}

	/**
	 * Passes the student preferences file and the dcid list on to SharedPrefUtils. Any Exception
	 * is logged and not rethrown, so a failed cleanup never stops the caller.
	 */
	public static void deleteStudentSpecificPrefsNotInList(Context context, List<Long> studentDCIDs) {
		
		try {
		
			SharedPreferences studentSharedPreferences = getStudentSharedPreferences(context);
			SharedPrefUtils.removeEntitySpecifiPrefsNotInEntities(studentSharedPreferences, studentDCIDs);
			
		} catch (Exception e) {
			
			Log.e(TAG, "error while cleaning up student specific preferences", e);
		}
	}
	
}

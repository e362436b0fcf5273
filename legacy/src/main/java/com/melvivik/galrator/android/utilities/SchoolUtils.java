/*
 * All paths are built from the same "school_maps" directory under getFilesDir() and from
 * getSchoolMapName. Saving, deleting, path lookup and the sync check therefore agree on the file
 * for a given school number and MIME type. isSchoolMapSyncNeeded uses the file's existence and the
 * two dates to decide whether to fetch the map again.
 */
package com.melvivik.galrator.android.utilities;

import android.content.Context;

import com.melvivik.galrator.android.config.util.FileUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * The school map files, kept in internal storage as "school_map_<school number>.<pdf|html|...>".
 */
public class SchoolUtils {

	private static final String SCHOOL_MAPS_RELATIVE_DIRECTORY_PATH = "school_maps";
	private static final String SCHOOL_MAP_NAME_PREFIX = "school_map";

	private static File getSchoolMapParentDirectory(Context context) {
		return new File(context.getFilesDir(), SCHOOL_MAPS_RELATIVE_DIRECTORY_PATH);
	}

	private static String getSchoolMapName(long schoolNumber, String mimeType) {
		// The extension is the part of the MIME type after its last '/': "application/pdf" gives
		// "pdf" and "text/html" gives "html". A type with no slash is used whole, since
		// lastIndexOf returns -1 and the substring starts at 0.
		String extension = mimeType == null ? "" : mimeType.substring(mimeType.lastIndexOf('/') + 1);
		// With no extension there is no dot. For example, school 12 with a null type gives
		// "school_map_12".
		return SCHOOL_MAP_NAME_PREFIX + "_" + schoolNumber + (extension.length() > 0 ? "." + extension : "");
	}

	public static File getSchoolMapFilePath(Context context, long schoolNumber, String mimeType) {
		return new File(getSchoolMapParentDirectory(context), getSchoolMapName(schoolNumber, mimeType));
	}

	public static void saveSchoolMap(Context context, long schoolNumber, String mimeType, byte[] mapBytes) {
		FileUtils.saveResource(getSchoolMapParentDirectory(context), getSchoolMapName(schoolNumber, mimeType), mapBytes);
	}

	public static boolean deleteSchoolMap(Context context, long schoolNumber, String mimeType) {
		return FileUtils.deleteResource(getSchoolMapParentDirectory(context), getSchoolMapName(schoolNumber, mimeType));
	}

	public static int deleteAllSchoolMaps(Context context) {
		int deleted = 0;
		// listFiles returns null when the directory does not exist, and the count is then 0.
		File[] files = getSchoolMapParentDirectory(context).listFiles();
		if (files != null) {
			for (File file : files) {
				// Subdirectories are skipped, and only files actually deleted are counted.
				if (file.isFile() && file.delete()) {
					deleted++;
				}
			}
		}
		return deleted;
	}

	/**
	 * A map is fetched when its file is missing, when either date is unknown, or when the server's
	 * map is newer than the one downloaded last.
	 */
	public static boolean isSchoolMapSyncNeeded(Context context, Calendar schoolMapModifiedDate, Date lastDownloadedMapDate,
			long schoolNumber, String mimeType) {
		// Without a MIME type no file name can be matched, so no fetch is requested.
		if (mimeType == null) {
			return false;
		}
		// before() is strict, so equal dates mean no fetch. For example, a map last downloaded at
		// the same instant as the server's modified date is kept.
		return !getSchoolMapFilePath(context, schoolNumber, mimeType).exists()
				|| schoolMapModifiedDate == null
				|| lastDownloadedMapDate == null
				|| lastDownloadedMapDate.before(schoolMapModifiedDate.getTime());
	}
}

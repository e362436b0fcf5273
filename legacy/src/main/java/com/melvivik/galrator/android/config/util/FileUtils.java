/*
 * Static helpers for files and images. Byte arrays and bitmaps are written to files under a
 * directory that is created first, and files there can be deleted. Other helpers create a
 * timestamped image file in the public Pictures folder and read a JPEG's EXIF rotation. Images are
 * decoded from disk in two passes: a bounds-only read feeds caclculateInSampleSize, which then
 * sets the subsample factor for the real decode. Sizes given in dp can be converted to pixels
 * through convertDpToPixels before use. Most failures are logged and turn into null, false or 0
 * instead of being thrown.
 */
package com.melvivik.galrator.android.config.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Instrumented
public class FileUtils {
	private static String TAG = "FileUtils";

	private FileUtils() {
	}

	/**
	 * Copies the bytes into the file in 4096-byte chunks. An IOException is logged, not thrown, so
	 * callers get no signal of failure.
	 */
	public static void saveResource(File directory, String fileName,
			byte[] resource) {
		BufferedInputStream stream = null;
		BufferedOutputStream streamOut = null;
		File file = null;
		try {
			directory.mkdirs();
			file = new File(directory, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			stream = new BufferedInputStream(
					new ByteArrayInputStream(resource));
			streamOut = new BufferedOutputStream(new FileOutputStream(file),
					4096);
			byte[] data = new byte[4096];
			int i;
			// read returns -1 at the end of the array, which ends the loop.
			while ((i = stream.read(data, 0, data.length)) >= 0) {
				streamOut.write(data, 0, i);
			}
		} catch (IOException e) {
			Log.e(TAG, "Error writing resource to external storage: " + file, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Log.w(TAG, "Could not close bufered input stream");
				}
			}
			if (streamOut != null) {
				try {
					// Flushes before closing so the last buffered chunk reaches the file.
					streamOut.flush();
					streamOut.close();
				} catch (IOException e) {
					Log.w(TAG, "Could not close buffered output stream");
				}
			}
		}
	}

	/**
	 * Overwrites any existing file with a PNG. The quality value 100 has no effect for PNG, which
	 * is lossless. Returns compress's result, or false on any exception.
	 */
	public static boolean saveBitMap(File directory, String fileName,
			Bitmap bitmap) {
		FileOutputStream fileOutputStream = null;
		try {
			directory.mkdirs();
			fileOutputStream = new FileOutputStream(new File(directory,
					fileName), false);
			boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					fileOutputStream);
			return success;
		} catch (Exception e) {
			Log.e(TAG, "Error trying to save bitmap with file name: " + fileName + " in directory: " + directory.getAbsolutePath());
			return false;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					Log.w(TAG, "Coluld not Close fileOutputStream");
				}
			}
		}
	}

	/**
	 * Returns false both when the file is absent and when deletion fails.
	 */
	public static boolean deleteResource(File directory, String fileName) {
		File file = new File(directory, fileName);
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	public static Bitmap decodeSampledBitMapFromFile(Context context,
			String ImagePath, int reqWidth, int reqHeight, boolean doConvert) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(ImagePath, options);
		options.inSampleSize = caclculateInSampleSize(context, options,
				reqWidth, reqHeight, doConvert);
		options.inJustDecodeBounds = false;
		return BitmapFactoryInstrumentation.decodeFile(ImagePath, options);
	}

	/**
	 * The name is prefix_yyyyMMdd_HHmmss plus a unique part that createTempFile adds before the
	 * suffix. Returns null if the file cannot be created.
	 */
	public static File createImageFile(String prefix, String fileSuffix) {
		File imageFile = null;
		try {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			imageFile = File.createTempFile(prefix + "_" + timeStamp,
					fileSuffix, Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		} catch (Exception e) {
			Log.e(TAG, "Couldn't create image file. Returning null");
			return null;
		}
		return imageFile;
	}

	/**
	 * Picks the smaller of the rounded height and width ratios, so neither side falls far below
	 * the request. Example: a 2000x1000 raw image with a 500x500 request gives height ratio 2 and
	 * width ratio 4, so the result is 2. A raw image no larger than the request keeps 1.
	 */
	private static int caclculateInSampleSize(Context context,
			BitmapFactory.Options options, int reqWidth, int reqHeight,
			boolean convert) {

		// Raw height and width of image
		final int rawHeight = options.outHeight;
		final int rawWidth = options.outWidth;
		int inSampleSize = 1;
		if (convert) {
			reqWidth = convertDpToPixels(context, reqWidth);
			reqHeight = convertDpToPixels(context, reqHeight);
		}

		if (rawHeight > reqHeight || rawWidth > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) rawHeight
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) rawWidth
					/ (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Rounds up. Example: 33 dp at density 1.5 gives 49.5, which becomes 50 px.
	 */
	public static int convertDpToPixels(Context context, int value) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) Math.ceil(value * density);
	}

	public static Bitmap resizeBitMap(Context context, Bitmap BitMap,
			int newWidth, int newHeight, boolean doConvert) {
		// Raw height and width of image
		final int rawHeight = BitMap.getWidth();
		final int rawWidth = BitMap.getHeight();
		if (doConvert) {
			newWidth = convertDpToPixels(context, newWidth);
			newHeight = convertDpToPixels(context, newHeight);
		}
		// calculate the scale
		float scaleWidth = (float) newWidth / rawHeight;
		float scaleHeight = (float) newHeight / rawWidth;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// create the new bitmap
		Bitmap newBitMap = Bitmap.createBitmap(BitMap, 0, 0, rawHeight,
				rawWidth, matrix, false);
		return newBitMap;
	}

	public static int getJpegRotationAngle(String fileName) {
		int angle = 0;
		try {
			ExifInterface exif = new ExifInterface(fileName);
			// Only the three pure rotations map to an angle. Normal, flipped, missing or
			// unreadable orientations all leave 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
			}
		} catch (Exception e) {
			Log.e(TAG, "Error retrieving exif information. Will be returning 0",
					e);
		}
		return angle;
	}
}

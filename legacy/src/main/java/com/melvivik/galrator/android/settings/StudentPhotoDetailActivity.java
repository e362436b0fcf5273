/*
 * Shows the student's photo through StudentUtils; the button opens an ACTION_GET_CONTENT picker
 * for images. onActivityResult decodes the picked image, saves it through StudentUtils, and
 * redraws the view. RESULT_OK is set only once a photo is saved, so otherwise the caller gets the
 * default canceled result.
 */
package com.melvivik.galrator.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.StudentUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo of one student (studentDcid of the intent); another picture chosen from the device
 * replaces it, and the result tells the student list to refresh.
 */
public class StudentPhotoDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "StudentPhotoDetail";
	/**
	 * onActivityResult compares against this code to tell the picker's result apart from any
	 * other.
	 */
	private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

	private long studentDcid;
	private ImageView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives id 0.
		studentDcid = getIntent().getLongExtra("studentDcid", 0);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		photoView = new ImageView(this);
		photoView.setImageDrawable(StudentUtils.getStudentPhotoDetailIcon(this, studentDcid));
		layout.addView(photoView);
		Button chooseButton = new Button(this);
		chooseButton.setText(R.string.choose_photo);
		chooseButton.setOnClickListener(this);
		layout.addView(chooseButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
		chooser.setType("image/*");
		startActivityForResult(chooser, REQUEST_CODE_CHOOSE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled pick, a different request, or a result with no content Uri leaves everything
		// unchanged.
		if (requestCode != REQUEST_CODE_CHOOSE_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			try {
				// decodeStream returns null for data it cannot decode as an image; nothing is then
				// saved.
				Bitmap photo = BitmapFactory.decodeStream(in);
				if (photo != null && StudentUtils.saveStudentPhoto(this, studentDcid, photo)) {
					photoView.setImageDrawable(StudentUtils.getStudentPhotoDetailIcon(this, studentDcid));
					setResult(Activity.RESULT_OK);
				}
			} finally {
				// The stream is closed even when decoding or saving throws.
				in.close();
			}
		} catch (IOException e) {
			// A read failure is only logged; the shown photo and the result stay as they were.
			Log.e(TAG, "The chosen photo could not be read", e);
		}
	}
}

/*
 * onCreate reads the student's current preferred name from the student table into an edit box.
 * Save writes the trimmed text back to the same row and closes the screen. studentArgs is built
 * once, so the query and the update use the same selection argument.
 */
package com.melvivik.galrator.android.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.StudentContract;

/**
 * The name this device shows for one student (studentDcid of the intent), kept only here.
 */
public class PreferredNameActivity extends BaseActivity implements View.OnClickListener {

	private EditText preferredNameText;
	private String[] studentArgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives id 0, and both the query and the update then target the row whose
		// _ID is 0, if there is one.
		studentArgs = new String[] {String.valueOf(getIntent().getLongExtra("studentDcid", 0))};
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		preferredNameText = new EditText(this);
		preferredNameText.setHint(R.string.preferred_name_hint);
		Cursor cursor = getContentResolver().query(StudentContract.getTableUri(getString(R.string.galrator_authority)),
				new String[] {StudentContract.PREFERRED_NAME}, StudentContract._ID + "=?", studentArgs, null);
		try {
			// With no row found the field stays empty and shows its hint.
			if (cursor.moveToFirst()) {
				preferredNameText.setText(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		layout.addView(preferredNameText);
		Button saveButton = new Button(this);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(this);
		layout.addView(saveButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		ContentValues values = new ContentValues();
		String preferredName = preferredNameText.getText().toString().trim();
		// Empty or whitespace-only input stores null, which clears the name. For example, "  "
		// trims to "" and becomes null.
		values.put(StudentContract.PREFERRED_NAME, preferredName.length() > 0 ? preferredName : null);
		getContentResolver().update(StudentContract.getTableUri(getString(R.string.galrator_authority)), values,
				StudentContract._ID + "=?", studentArgs);
		// Closes without setting a result.
		finish();
	}
}

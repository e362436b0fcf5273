/*
 * A screen for adding or changing one alert email address that belongs to a notification setting.
 * It reads the setting id and the email record id from the starting Intent. A record id above 0
 * starts a loader that fills the field and stores the loaded value in previousEmailValue. Pressing
 * Back saves: a valid, changed address locks the form and runs UpdateEmailToServerAsyncTask, while
 * an unchanged one finishes the screen at once. The canceled flag decides whether Back saves or
 * finishes, and syncComplete unlocks the form again for error codes 8 and 9.
 */
package com.melvivik.galrator.android.emailalerts;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.data.api.NotificationSettingsContract;
import com.melvivik.galrator.android.uifeedback.AlertDialogFragment;
import com.melvivik.galrator.android.utilities.AccessibilityUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

@Instrumented
public class EmailEditActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * These are the Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_PREVIOUS_EMAIL_VALUE = "previousEmailValue";
    private static final String STATE_CANCEL_BUTTON_VISIBLE = "cancelButtonVisible";
    private static final int MENU_ID_CANCEL = 0;

    /**
     * Both ids default to 0 when the Intent lacks them; an emailRecordId of 0 means no existing
     * record is loaded.
     */
    long notificationSettingId;
    long emailRecordId;

    EditText emailAddressValue;
    /**
     * It is empty on a fresh start and replaced by the stored address once the loader delivers it.
     * saveNotificationEmail compares against it to skip saves that change nothing.
     */
    String previousEmailValue;

    Uri notificationSettingsUri;
    Uri guardianEmailUri;
    private Button saveButtonForAccessibility;

    /**
     * onPrepareOptionsMenu uses this flag to show or hide the cancel item; it is false while a
     * save is in flight.
     */
    private boolean cancelButtonVisible = true;
    /**
     * Set before calling onBackPressed so that Back finishes the screen instead of saving.
     */
    private boolean canceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("NotificationEmailDetail");
        setContentView(R.layout.email_edit);
        getSupportActionBar().setTitle(getString(R.string.add_update_label));
        // On recreation the saved state overrides the defaults, so rotating the screen during a
        // pending save keeps the cancel item hidden.
        if (savedInstanceState != null) {
            previousEmailValue = savedInstanceState.getString(STATE_PREVIOUS_EMAIL_VALUE);
            cancelButtonVisible = savedInstanceState.getBoolean(STATE_CANCEL_BUTTON_VISIBLE);
        } else {
            previousEmailValue = "";
        }

        notificationSettingsUri = NotificationSettingsContract.getTableUri(getString(R.string.galrator_authority));
        guardianEmailUri = GuardianEmailContract.getTableUri(getString(R.string.galrator_authority));

        notificationSettingId = getIntent().getLongExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_SETTING_ID", 0L/**
                 * Default
                 */
        );

        emailRecordId = getIntent().getLongExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_EMAIL_ID", 0L/**
                 * Default
                 */
        );

        emailAddressValue = (EditText) findViewById(R.id.emailAddressValue);
        saveButtonForAccessibility = (Button) findViewById(R.id.saveButtonForAccessibility);

        // Only an existing record needs loading; for a new address previousEmailValue stays empty.
        if (emailRecordId > 0) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
        //If Accessibility is enabled then display a different looking button
        if (AccessibilityUtils.isAccessibilityEnabled(this)) {
            saveButtonForAccessibility.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveNotificationEmail();
                }
            });
            saveButtonForAccessibility.setVisibility(View.VISIBLE);
        } else {
            saveButtonForAccessibility.setVisibility(View.GONE);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            //Otherwise show the keyboard and focus the email address view
            emailAddressValue.setFocusable(true);
            emailAddressValue.requestFocus();
        }
    }

    @Override
    protected void syncComplete(Intent resultsIntent) {
        super.syncComplete(resultsIntent);

        // Defaults to -1 when the result carries no code, and -1 falls through to the no-op
        // default.
        final int errorCode = resultsIntent.getIntExtra("com.melvivik.galrator.android.intent.extra.ERROR_CODE", -1);

        switch (errorCode) {

            // For these two codes the form becomes editable again and the cancel item reappears,
            // undoing the lock set by saveNotificationEmail. Any other code leaves the form
            // locked.
            case 8:
            case 9:
                emailAddressValue.setEnabled(true);
                cancelButtonVisible = true;
                supportInvalidateOptionsMenu();
                break;

            default:

        }
    }

    @Override
    public void onBackPressed() {

        // Back saves rather than leaves until canceled is set. An invalid address shows a dialog
        // and keeps the screen open.
        if (!canceled) {
            saveNotificationEmail();

        } else {
            super.onBackPressed();
        }
    }

    void saveNotificationEmail() {
        // Trimming means surrounding spaces neither fail validation nor count as a change.
        String emailAddress = emailAddressValue.getText().toString().trim();

        if (GalraTorTextUtilities.isValidEmail(emailAddress)) {

            if (!emailAddress.equals(previousEmailValue)) {
                UpdateEmailToServerAsyncTask updateEmailTask;
                updateEmailTask = new UpdateEmailToServerAsyncTask();
                // The field and the cancel item are locked before the task starts, so the address
                // cannot be edited or abandoned mid-save; syncComplete unlocks them for codes 8
                // and 9.
                emailAddressValue.setEnabled(false);
                cancelButtonVisible = false;
                supportInvalidateOptionsMenu();
                updateEmailTask.emailAddress = emailAddress;
                updateEmailTask.emailRecordId = emailRecordId;
                updateEmailTask.context = this;
                updateEmailTask.notificationSettingId = notificationSettingId;
                // This is set to true here, while the delete path in EmailListActivity leaves it
                // at its default.
                updateEmailTask.finishActivityAfterExecution = true;
                AsyncTaskInstrumentation.execute(updateEmailTask);
            } else {
                // Setting canceled first makes the nested onBackPressed call reach super and
                // finish, instead of coming back to this method.
                canceled = true;
                onBackPressed();
            }
        } else {
            // Shows dialog id 1 with only an OK button, and the screen stays open so the user can
            // correct the address.
            AlertDialogFragment dialog = AlertDialogFragment.getInstance(1,
                    0, R.string.problem_with_email,
                    R.string.invalid_email_msg, R.string.ok_label, 0, 0, null);
            showDialogFragment(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PREVIOUS_EMAIL_VALUE, previousEmailValue);
        outState.putBoolean(STATE_CANCEL_BUTTON_VISIBLE, cancelButtonVisible);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects the single guardian email row whose _id equals emailRecordId.
        return new CursorLoader(this, guardianEmailUri, EmailAlertsHelper.GUARDIAN_EMAIL_PROJECTION,
                EmailAlertsHelper.ID_SELECTION, new String[] {
                String.valueOf(emailRecordId)
        }, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // A fresh cursor starts before its first row, so moveToNext lands on that row. With no
        // rows, the field stays empty and previousEmailValue keeps its value.
        if (data.moveToNext()) {

            previousEmailValue = data.getString(data.getColumnIndexOrThrow(
                    GuardianEmailContract.EMAIL));
            emailAddressValue.setText(previousEmailValue);

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // onPrepareOptionsMenu toggles the item at index 0, which is this item as long as no other
        // item is added before it.
        MenuItem cancelMenuItem = menu.add(Menu.NONE, MENU_ID_CANCEL, 1, R.string.cancel);
        cancelMenuItem.setIcon(R.drawable.icon_menu_clear);
        MenuItemCompat.setShowAsAction(cancelMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (menu.size() > 0)
            menu.getItem(0).setVisible(cancelButtonVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case MENU_ID_CANCEL:
                // Cancelling sets the flag, so the onBackPressed call that follows finishes
                // without saving.
                canceled = true;
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Accessibility can change while the screen is paused, so the save button's visibility is
        // checked again on each resume. The keyboard focus set in onCreate is not repeated here.
        if (AccessibilityUtils.isAccessibilityEnabled(this))
            saveButtonForAccessibility.setVisibility(View.VISIBLE);
        else
            saveButtonForAccessibility.setVisibility(View.GONE);
    }

}

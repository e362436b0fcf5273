/*
 * Lists the alert email addresses linked to one notification setting and sends the user to the
 * editor to add or change them. A CursorLoader queries guardian emails whose SERVER_ID equals the
 * setting id, sorted by address, and feeds the rows to EmailListCursorAdapter. Tapping a row opens
 * EmailEditActivity with that row's id and text, and the add menu item opens it with id 0. The
 * adapter's delete button raises dialog 3, whose positive button starts
 * UpdateEmailToServerAsyncTask for the chosen record.
 */
package com.melvivik.galrator.android.emailalerts;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.api.GuardianEmailContract;
import com.melvivik.galrator.android.uifeedback.DialogFragmentListener;
import com.melvivik.galrator.android.viewholder.ImageWithCaptionItemViewHolder;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

@Instrumented
public class EmailListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        DialogFragmentListener {

    private static final int MENU_ID_ADD = 0;

    ListView emailListView;
    EmailListCursorAdapter emailListCursorAdapter;

    /**
     * Defaults to 0 when missing from the Intent. It serves both as the query argument and as the
     * id passed on to the editor.
     */
    long notificationSettingId;
    Uri guardianEmailUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("NotificationEmailList");

        setContentView(R.layout.frag_list);

        getSupportActionBar().setTitle(getString(R.string.email_distribution_list_label));

        notificationSettingId = getIntent().getLongExtra("com.melvivik.galrator.android.intent.extra.NOTIFICATION_SETTING_ID", 0L/**
                 * Default
                 */
        );

        guardianEmailUri = GuardianEmailContract.getTableUri(getString(R.string.galrator_authority));

        emailListView = (ListView) findViewById(android.R.id.list);

        // The adapter is created with no cursor, and rows appear once onLoadFinished swaps one in.
        emailListCursorAdapter = new EmailListCursorAdapter(this, R.layout.item_image_with_caption, null, 0);
        emailListView.setAdapter(emailListCursorAdapter);
        emailListView.setOnItemClickListener(this);

        getSupportLoaderManager().initLoader(0, null, this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the view holder set in the adapter's bindView, so its caption holds this
        // row's address.
        ImageWithCaptionItemViewHolder viewHolder = (ImageWithCaptionItemViewHolder) view.getTag();
        // id is the row's _id from the adapter's cursor, so the editor loads that existing record.
        EmailAlertsHelper.invokeEmailEditActivity(this,
                notificationSettingId,
                id,
                viewHolder.imageWithCaption.getText().toString());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting by the email column keeps the list ordered by address.
        return new CursorLoader(this, guardianEmailUri, EmailAlertsHelper.GUARDIAN_EMAIL_PROJECTION,
                EmailAlertsHelper.GUARDIAN_EMAIL_SELECTION, new String[] {
                String.valueOf(notificationSettingId)
        }, GuardianEmailContract.EMAIL);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor; the loader owns and closes it.
        emailListCursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter's reference is dropped before the loader closes the cursor, so the list
        // never reads a closed cursor.
        emailListCursorAdapter.swapCursor(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem addMenuItem = menu.add(Menu.NONE, MENU_ID_ADD, 1, R.string.add_email);
        addMenuItem.setIcon(R.drawable.icon_menu_add);
        MenuItemCompat.setShowAsAction(addMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case MENU_ID_ADD:

                // Record id 0 and a null email mark a new address, and the editor skips its loader
                // for id 0.
                EmailAlertsHelper.invokeEmailEditActivity(this,
                        notificationSettingId,
                        0L/**
                         * Default
                         */
                        , null);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDialogPositiveButtonClick(int dialogId, DialogFragment dialogFragment) {
        switch (dialogId) {
            // Dialog 3 is the one raised by the adapter's delete button.
            case 3: {
                // The row id comes from the dialog's "data" argument. The adapter passes it as the
                // last getInstance argument, and the Long cast relies on that type.
                long recordId = (Long) dialogFragment.getArguments().getSerializable(
                        "data");
                UpdateEmailToServerAsyncTask updateEmailTask;
                updateEmailTask = new UpdateEmailToServerAsyncTask();
                // Unlike the save in EmailEditActivity, no emailAddress is set here and
                // finishActivityAfterExecution keeps its default.
                updateEmailTask.emailRecordId = recordId;
                updateEmailTask.context = this;
                updateEmailTask.notificationSettingId = notificationSettingId;
                AsyncTaskInstrumentation.execute(updateEmailTask);
                break;
            }
            default: {
                // Any other dialog id is simply dismissed.
                dialogFragment.dismiss();
                break;
            }
        }
    }

    @Override
    public void onDialogNegativeButtonClick(int dialogId, DialogFragment dialogFragment) {
        switch (dialogId) {
            case 3: {
                dialogFragment.dismiss();
                break;
            }
            default: {
                dialogFragment.dismiss();
                break;
            }
        }
    }

    @Override
    public void onDialogNeutralButtonClick(int dialogId, DialogFragment dialogFragment) {

    }

}

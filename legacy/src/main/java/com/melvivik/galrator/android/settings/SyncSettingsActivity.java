/*
 * Lets the user switch automatic sync on or off, start a manual sync, and see when data was last
 * synced. The toggle's value is written to preferences only in onPause. While a sync runs, the
 * sync button is disabled and relabelled. That state is driven by the syncInProgress and
 * syncComplete callbacks and is re-read from SyncService on resume.
 */
package com.melvivik.galrator.android.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.data.sync.SyncService;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;

import java.util.Date;

public class SyncSettingsActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton autoSyncToggle;
    private TextView syncDataButton;
    private TextView lastSyncedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_sync_settings);

        autoSyncToggle = (ToggleButton) findViewById(R.id.autoSyncPrefToggle);
        autoSyncToggle.setChecked(preferenceManager.isAutoSyncEnabled());

        syncDataButton = (TextView) findViewById(R.id.syncButton);
        syncDataButton.setOnClickListener(this);

        lastSyncedTime = (TextView) findViewById(R.id.lastSyncedTime);

        setLastSyncedInfo(getLastSyncedTime());
   }

    @Override
    protected void onPause() {
        super.onPause();

        // Saved on pause rather than on each tap, so the stored value updates whenever the screen
        // leaves the foreground.
        preferenceManager.setAutoSyncEnabled(autoSyncToggle.isChecked());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A sync may have started or ended while the screen was hidden, so the button state is
        // reset from SyncService.
        toggleSycDataButton(!SyncService.isSyncInProgress());
    }

    @Override
    protected void syncComplete(Intent resultIntent) {
        super.syncComplete(resultIntent);

        // Reloads the time from preferences after a sync finishes, then re-enables the button.
        setLastSyncedInfo(getLastSyncedTime());
        toggleSycDataButton(true);
    }

    @Override
    protected void syncInProgress() {
        super.syncInProgress();

        toggleSycDataButton(false);
    }

    private String getLastSyncedTime(){

        Date lastSyncedTime = preferenceManager.getLastSyncedtime();
        // Falls back to the "never" text when no sync time is stored.
        String lastSyncedTimeLabel = getString(R.string.act_sync_settings_sync_last_synced_never_msg);

        if (lastSyncedTime != null) {
            lastSyncedTimeLabel = GalraTorDateUtilities.getFormattedDate(lastSyncedTime,
                    getString(R.string.date_format_eeee_mmm_d_yyyy_hh_mm_ss_a));
        }

        return lastSyncedTimeLabel;
    }

    private void setLastSyncedInfo(String infoText){

        SpannableStringBuilder str = new SpannableStringBuilder();

        // The newline falls inside the first span, so the time forms one bold medium line and the
        // label sits below it in small text. For "Never", "Never\n" is six characters: the first
        // spans cover 0 to 6, and the label's span starts at 6.
        str.append(infoText).append("\n");
        int textLength = str.length();
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(this, android.R.style.TextAppearance_Medium), 0, textLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.append(getString(R.string.act_sync_settings_sync_last_synced_msg));
        str.setSpan(new TextAppearanceSpan(this, android.R.style.TextAppearance_Small), textLength, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lastSyncedTime.setText(str);
    }

    @Override
    public void onClick(View v) {
        if (R.id.syncButton == v.getId()) {

            // Disabled before the request starts, so the button cannot be tapped again meanwhile.
            toggleSycDataButton(false);
            syncData(true, false);
        }
    }

    private void toggleSycDataButton(boolean enable) {

        syncDataButton.setEnabled(enable);

        // The label changes too, showing the syncing text while the button is disabled.
        syncDataButton.setText((enable) ? R.string.act_sync_settings_sync_button_label : R.string.act_sync_settings_syncing_data_msg);
    }
}

/*
 * Shows one school's stored map file, chosen by the school id, MIME type and name in the launching
 * intent. A map whose MIME type mentions pdf is handed to an external viewer through a
 * FileProvider content URI and a chooser. If no app can view it, a dialog explains this and then
 * leaves the screen. Any other type is loaded from its local file into the layout's WebView with
 * zoom enabled. Returning from the chooser also goes back, so the PDF path ends on the previous
 * screen.
 */
package com.melvivik.galrator.android.school.map.detail;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import com.melvivik.galrator.android.common.BaseActivity;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.portal.intent.IntentKeys;
import com.melvivik.galrator.android.utilities.SchoolUtils;
import com.melvivik.galrator.android.webserviceclient.utils.ServiceCallAnalyticsUtil;

import java.io.File;
import java.util.List;

/**
 * Shows the map of a certain school, in a WebView or in an external PDF viewer
 */
public class SchoolMapDetailActivity extends BaseActivity {

    public static String TAG = "SchoolMapDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServiceCallAnalyticsUtil.setInteractionName("SchoolMap");

        setContentView(R.layout.act_school_map);

        // The launching intent must carry extras. The list fragment always puts all three.
        final long schoolId = getIntent().getExtras().getLong(IntentKeys.KEY_INTENT_SCHOOL_ID);
        final String mimeType = getIntent().getExtras().getString(IntentKeys.KEY_INTENT_SCHOOL_MAP_MIME_TYPE);
        final String schoolName = getIntent().getExtras().getString(IntentKeys.KEY_INTENT_SCHOOL_NAME);

        // For example, the name "Lincoln High" gives "Lincoln High " followed by the localized map
        // string.
        getSupportActionBar().setTitle(schoolName + " " + getString(R.string.map));

        // Any type containing pdf, such as "application/x-pdf", takes the external viewer path.
        // The list only offers rows with a non-null MIME type.
        if ("application/pdf".equals(mimeType) || mimeType.contains("pdf")) {

            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                final File schoolMapFilePath = SchoolUtils.getSchoolMapFilePath(this, schoolId, mimeType);

                final PackageManager packageManager = getPackageManager();

                // Another app cannot read this app's file path directly, so the file is shared as
                // a content URI from the FileProvider authority. The type is set to
                // application/pdf whatever the stored type says.
                intent.setDataAndType(FileProvider.getUriForFile(this, getString(R.string.galrator_file_provider), schoolMapFilePath), "application/pdf");
                // Without this read grant, the chosen viewer could not open the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.open_map_template, schoolName));

                // The query checks the plain intent rather than the chooser, because the chooser
                // itself always resolves. An empty result means no installed app views PDFs.
                final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                final boolean isIntentSafe = activities.size() > 0;

                if (isIntentSafe) {
                    // Request code 0 is what onActivityResult matches to leave this screen
                    // afterwards.
                    startActivityForResult(chooser, 0);

                } else {
                    showMissingPdfViewerDialog(schoolName);
                }

            }
            catch (ActivityNotFoundException e) {
                // If the launch still finds no activity, this is handled the same way as an empty
                // query.
                showMissingPdfViewerDialog(schoolName);
            }
        }
        else {

            final WebView webview = (WebView) this.findViewById(R.id.schoolMapWebView);
            // Overview mode with a wide viewport fits the whole map to the screen width at first,
            // and the zoom settings let the user enlarge it.
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setSupportZoom(true);

            // Builds a file URL from the absolute local path, so the WebView reads the stored map
            // directly.
            String loadPath = "file:///" + SchoolUtils.getSchoolMapFilePath(this, schoolId, mimeType);
            webview.loadUrl(loadPath);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PDF chooser uses code 0. Its result code is ignored, so the screen closes
        // whether the viewer opened the map or the user cancelled.
        if (requestCode == 0) {
            onBackPressed();
        }
    }

    /**
     * Both tapping OK and cancelling the dialog go back, since without a viewer this screen has
     * nothing to show.
     */
    private void showMissingPdfViewerDialog(final String schoolName) {

        new AlertDialog.Builder(this).setTitle(getString(R.string.school_map_pdf_viewer_not_found_title)).setMessage(getString(R.string.school_map_pdf_viewer_not_found_content, schoolName))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        onBackPressed();
                    }

                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        onBackPressed();
                    }

                }).create().show();
    }

}

/*
 * Builds the intents the app uses to hand work to other apps or to its own web-view screen: image
 * picking, camera capture, email, the store listing, and in-app info or URL pages. The
 * support-email builder is the largest path. It gathers app, account, OS, device and
 * caller-supplied problem details into a text block, saves that text as a file under the public
 * Downloads folder through FileUtils, and attaches the file's URI to a mailto intent. Most methods
 * only build and return an intent. The two start methods launch the web-view activity themselves
 * and do nothing when given a null context.
 */
package com.melvivik.galrator.android.config.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.general.GeneralWebViewActivity;
import com.melvivik.galrator.android.portal.intent.IntentKeys;
import com.melvivik.galrator.android.utilities.Deploymentutils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.springframework.util.StringUtils;

public class IntentUtils {

    private static final String TAG = "IntentUtils";
    private static final String SUPPORT_RELATIVE_DIRECTORY = "galrator/support";

    private static final String PROBLEM_CODE_PS_301 = "No district search results.";
    private static final String PROBLEM_CODE_PS_302 = "Invalid Server address.";
    private static final String PROBLEM_CODE_PS_303 = "Unsupported API Version.";
    private static final String PROBLEM_CODE_PS_304 = "Connection Error (Could not connect to mobile services).";

    private IntentUtils() {
    }

    /**
     * True when at least one activity can take the intent; MATCH_DEFAULT_ONLY counts only
     * activities declaring CATEGORY_DEFAULT, which are the ones an implicit startActivity can
     * reach.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static Intent getImagePickerIntent(boolean localOnly) {
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // EXTRA_LOCAL_ONLY was added in API 11, so older releases get the picker without the
        // local-only limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, localOnly);
        return intent;
    }

    /**
     * Needs a back or front camera plus an activity able to handle the given intent, such as the
     * one from getCamraIntent; the intent check is skipped when neither camera is present.
     */
    public static boolean hasCamera(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        return (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
                && isIntentAvailable(context, intent);
    }

    public static Intent getCamraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public static Intent getEmailIntent(String receipientAddress, String subject,
                                        String textBodyText, Uri emailAttachment) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; Uri.fromParts encodes
        // the address, so callers pass it unencoded.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", receipientAddress, null));

        // Null arguments are skipped, so the extra is absent rather than set to null.
        if (subject != null)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (textBodyText != null)
            emailIntent.putExtra(Intent.EXTRA_TEXT, textBodyText);
        if (emailAttachment != null)
            emailIntent.putExtra(Intent.EXTRA_STREAM, emailAttachment);

        return emailIntent;
    }

    /**
     * Resolves Downloads/galrator/support on shared external storage; the directory is only named
     * here, not created.
     */
    public static File getSupportDir() {
        File publicDownloadDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(publicDownloadDir, SUPPORT_RELATIVE_DIRECTORY);
    }

    /**
     * Returns a mailto intent whose attachment is a freshly built text report, written on every
     * call under the same file name, support_attachment.txt; subject and body are added only when
     * non-null.
     */
    @SuppressWarnings("unchecked")
    public static Intent getSupportEmailIntent(Context context, String receipientAddress,
                                               String subject, String textBodyText, PreferenceManager prefMngr,
                                               Bundle bundle) {

        // the directory that the support attachment is saved to
        File supportDir = getSupportDir();

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", receipientAddress, null));

        if (subject != null)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (textBodyText != null)
            emailIntent.putExtra(Intent.EXTRA_TEXT, textBodyText);

        StringBuilder supportEmailAttachmentTextBuilder = new StringBuilder();
        supportEmailAttachmentTextBuilder.append("--------------------------------------------\n");
        supportEmailAttachmentTextBuilder.append("Application").append(": ")
                .append(context.getString(R.string.galrator_mobile)).append("\n");

        // A user type of zero or less prints the unknown string instead of asking Deploymentutils
        // for the app type.
        if (prefMngr.getUserType() > 0)
            supportEmailAttachmentTextBuilder
                    .append("Account Type").append(": ")
                    .append(StringUtils.capitalize(Deploymentutils.getAppType(prefMngr)))
                    .append("\n");
        else
            supportEmailAttachmentTextBuilder.append("Account Type").append(": ")
                    .append(context.getString(R.string.unknown)).append("\n");

        supportEmailAttachmentTextBuilder.append("OS Name").append(": ").append("Android").append("\n");
        // OS Version is a header line, and the four lines after it are indented two spaces beneath
        // it.
        supportEmailAttachmentTextBuilder.append("OS Version").append(":").append("\n");
        supportEmailAttachmentTextBuilder.append("  ").append("Code Name").append(": ").append(Build.VERSION.CODENAME).append("\n");
        supportEmailAttachmentTextBuilder.append("  ").append("Incremental").append(": ").append(Build.VERSION.INCREMENTAL).append("\n");
        supportEmailAttachmentTextBuilder.append("  ").append("Release").append(": ").append(Build.VERSION.RELEASE).append("\n");
        supportEmailAttachmentTextBuilder.append("  ").append("SDK").append(": ").append(Build.VERSION.SDK_INT).append("\n");
        supportEmailAttachmentTextBuilder.append("Manufacturer").append(": ").append(Build.MANUFACTURER).append("\n");
        supportEmailAttachmentTextBuilder.append("Device").append(": ").append(Build.DEVICE).append("\n");
        supportEmailAttachmentTextBuilder.append("Model").append(": ").append(Build.MODEL).append("\n");

        // If the package lookup fails, the App Version line is left out and the report continues.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            String version = packageInfo.versionName;
            supportEmailAttachmentTextBuilder.append("App Version").append(": ")
                    .append(version).append("\n");
        } catch (NameNotFoundException e) {
            Log.e(TAG, "Error retrieving app version.", e);
        }

        // Everything from the bundle is optional: a null bundle, missing keys or empty strings
        // just omit those lines.
        if (bundle != null) {
            String problemCode = bundle.getString("supportProblemCode");
            String emailInfo = bundle.getString("supportEmailInfo");

            if (StringUtils.hasLength(problemCode)) {

                supportEmailAttachmentTextBuilder.append("Problem Code").append(": ").append(problemCode).append("\n");

                // Only PS-301 to PS-304 get a description; any other code, such as PS-305, yields
                // just the "Problem Code: PS-305" line.
                if ("PS-301".equals(problemCode))
                    supportEmailAttachmentTextBuilder
                            .append("Problem Description").append(": ").append(PROBLEM_CODE_PS_301).append("\n");
                else if ("PS-302".equals(problemCode))
                    supportEmailAttachmentTextBuilder
                            .append("Problem Description").append(": ").append(PROBLEM_CODE_PS_302).append("\n");
                else if ("PS-303".equals(problemCode))
                    supportEmailAttachmentTextBuilder
                            .append("Problem Description").append(": ").append(PROBLEM_CODE_PS_303).append("\n");
                else if ("PS-304".equals(problemCode))
                    supportEmailAttachmentTextBuilder
                            .append("Problem Description").append(": ").append(PROBLEM_CODE_PS_304).append("\n");
            }

            // The map is appended in its own iteration order, one "key: value" line per entry.
            Map<String, String> supportParams = (Map<String, String>) bundle.getSerializable("supportParams");
            if (supportParams != null) {
                for (Entry<String, String> supportParam : supportParams.entrySet()) {
                    supportEmailAttachmentTextBuilder.append(supportParam.getKey()).append(": ")
                            .append(supportParam.getValue()).append("\n");
                }
            }

            if (StringUtils.hasLength(emailInfo))
                supportEmailAttachmentTextBuilder.append(emailInfo).append("\n");
        }

        supportEmailAttachmentTextBuilder.append("--------------------------------------------\n");

        // The URI stays null, and no attachment is added, when UTF-8 encoding fails; it is rebuilt
        // from the same directory and file name given to saveResource, so the two must stay in
        // step.
        Uri supportInfoAttachmentUri = null;
        try {
            FileUtils.saveResource(supportDir, "support_attachment.txt",
                    supportEmailAttachmentTextBuilder.toString().getBytes("UTF-8"));
            supportInfoAttachmentUri = Uri.fromFile(new File(supportDir,
                    "support_attachment.txt"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Can't Add support info as an attachment", e);
        }

        if (supportInfoAttachmentUri != null)
            emailIntent.putExtra(Intent.EXTRA_STREAM, supportInfoAttachmentUri);

        return emailIntent;
    }

    /**
     * The market scheme is handled by the Play Store app; without one, starting this intent throws
     * ActivityNotFoundException, which isIntentAvailable can check first.
     */
    public static Intent getGooglePlayAppDetailListingIntent(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context
                .getPackageName());
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the web view with the more-information bar title and the given title and message; a
     * null or whitespace-only message is replaced by the contact-your-school string.
     */
    public static void startActivityForMoreInfo(Context context, String title, String message, String newRelicInteractionName) {
        if (context != null) {
            Intent intent = new Intent(context, GeneralWebViewActivity.class);
            intent.putExtra("com.galrator.android.intent.extra.action.bar.title",
                    context.getString(R.string.more_information));
            intent.putExtra("com.galrator.android.intent.extra.title", title);

            // The interaction name is added only when non-empty, so otherwise the activity finds
            // no such extra.
            if (StringUtils.hasLength(newRelicInteractionName))
                intent.putExtra("newRelicInteractionName", newRelicInteractionName);

            if (message == null || message.trim().length() == 0)
                message = context
                        .getString(R.string.contact_your_school_for_more_information);

            intent.putExtra("com.galrator.android.intent.extra.message", message);
            context.startActivity(intent);
        }
    }

    /**
     * Tells the web view to load the given URL; the bar title is always the privacy-policy string,
     * whatever the URL.
     */
    public static void startActivitytoLoadURL(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, GeneralWebViewActivity.class);
            intent.putExtra("com.galrator.android.intent.extra.action.bar.title", context.getString(R.string.privacy_policy));
            intent.putExtra(IntentKeys.EXTRA_LOAD_URL, true);
            intent.putExtra(IntentKeys.EXTRA_URL, url);
            context.startActivity(intent);
        }
    }

}

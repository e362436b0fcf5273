/*
 * Renders one bulletin as an HTML page in a WebView. getBulletinContent builds the page from the
 * string arguments bulletinName, startDate, endDate, schoolName and body, and wraps each one in
 * its own string-resource template. onActivityCreated then loads the result, once onCreateView has
 * found the WebView.
 */
package com.melvivik.galrator.android.bulletin.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.config.PreferenceManager;
import com.melvivik.galrator.android.data.projection.BulletinListProjection;
import com.melvivik.galrator.android.utilities.GalraTorDateUtilities;

public class BulletinContentFragment extends BaseFragment {

  Uri bulletinListUri;
  PreferenceManager preferenceManager;

  private WebView bulletinContentWebView;

  public BulletinContentFragment() {

  }

  @Override
  public Intent getFilterIntent() {
    return null;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
    final Bundle savedInstanceState) {

    final View view = inflater.inflate(R.layout.frag_bulletin_content, container, false);

    bulletinContentWebView = (WebView) view.findViewById(R.id.bulletinContentWebView);

    return view;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    bulletinListUri = BulletinListProjection.getTableUri(getString(R.string.galrator_authority));
    preferenceManager = new PreferenceManager(getActivity().getSharedPreferences(
      "com.melvivik.galrator.android", Context.MODE_PRIVATE));

    final String bulletinContent = getBulletinContent();

    // Null arguments give null content; then nothing is loaded and the WebView stays blank.
    if (!TextUtils.isEmpty(bulletinContent)) {
      // loadDataWithBaseURL takes the content as-is, so no URL encoding of the HTML is needed.
      bulletinContentWebView.loadDataWithBaseURL(null, bulletinContent, "text/html", "UTF-8", null);
    }
  }

  @Override
  public void showMenu(boolean show) {}

  public String getBulletinContent() {

    final Bundle bulletinData = getArguments();

    if (bulletinData == null) {
      return null;
    }

    final StringBuilder builder = new StringBuilder();

    final String bulletinName = bulletinData.getString("bulletinName");

    // Each part is added only when it is present, so a bulletin without a name simply has no title
    // block.
    if (!TextUtils.isEmpty(bulletinName)) {
      builder.append(getString(
        R.string.frag_bulletin_content_title_template, bulletinName));
    }

    // Both dates must be present as numeric strings, because a missing or non-numeric value makes
    // Long.parseLong throw.
    final long startDate = Long.parseLong(bulletinData.getString("startDate"));
    final long endDate = Long.parseLong(bulletinData.getString("endDate"));

    // Dates are shown only when both are positive; for example a 0 end date drops the whole date
    // line. Bulletin dates are stored already shifted by the server offset (DataMapper), so no
    // offset is applied again here.
    if ((startDate > 0) && (endDate > 0)) {
      builder.append(getString(
        R.string.frag_bulletin_content_date_template, GalraTorDateUtilities.getFormattedDate(
          startDate, getString(R.string.date_format_mmm_dd_yyyy), 0),
            GalraTorDateUtilities.getFormattedDate(endDate,
              getString(R.string.date_format_mmm_dd_yyyy), 0)));
    }

    final String schoolName = bulletinData.getString("schoolName");

    if (!TextUtils.isEmpty(schoolName)) {
      builder.append(getString(R.string.frag_bulletin_content_school_template, schoolName));
    }

    final String bulletinBody = bulletinData.getString("body");

    if (!TextUtils.isEmpty(bulletinBody)) {
      builder.append(getString(R.string.frag_bulletin_content_bulletin_body_template, bulletinBody));
    }

    // The parts are wrapped in the page template even when none were added, so any non-null
    // arguments yield non-empty HTML.
    return getString(R.string.frag_bulletin_content_html_template, builder);
  }
}

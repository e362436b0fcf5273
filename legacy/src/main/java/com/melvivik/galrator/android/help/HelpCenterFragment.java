package com.melvivik.galrator.android.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvivik.galrator.android.common.BaseFragment;
import com.melvivik.galrator.android.common.R;
import com.melvivik.galrator.android.utilities.LanguageUtils;

/**
 * The bundled help pages as a portal content screen, as HelpCenterActivity shows them.
 */
public class HelpCenterFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentRootView = inflater.inflate(R.layout.frag_web_view_container, container, false);
		WebView webView = (WebView) fragmentRootView.findViewById(R.id.webContentView);
		webView.loadUrl("file:///android_asset/" + LanguageUtils.getRawLocalePath("file:///android_asset/") + "help_index.html");
		return fragmentRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.help_center_title));
	}
}

/*
 * Displays one help page or help video in a WebView, driven by the arguments "title", "url" and
 * "isVideo". For a video, the fourth slash-separated segment of the URL is replaced with "embed"
 * before loading; any other URL loads as given. The page is loaded in initUI and again in
 * onResume, and onStop blanks the WebView. Leaving the screen therefore unloads the content, and
 * returning loads it again.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;

public class HelpDetailsFragment extends BaseFragment implements
		HeaderView.onHeaderClickListener {
	private View view;
	private HeaderView mHeaderView;
	String mVideoUrl;

	private WebView web;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_help_details, null);
			mHeaderView = (HeaderView) view
					.findViewById(R.id.frag_commom_list_view_header);
			mHeaderView.setCallback(this);
			web = (WebView) view.findViewById(R.id.webview_help_details);
			WebSettings webSettings = web.getSettings();
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			// The caller must set the arguments; without them bundle is null and the next line
			// throws.
			Bundle bundle = getArguments();
			String title = bundle.getString("title");
			mVideoUrl = bundle.getString("url");

			if (bundle.getBoolean("isVideo")) {

				String videoURl = mVideoUrl;
				String[] urlParts = videoURl.split("/");

				// replace the watch segment with the embed path
				urlParts[3] = "embed";
				StringBuilder sb = new StringBuilder();

				for (int i = 0; i < urlParts.length; i++) {
					if (i == 0) {
						sb.append(urlParts[i]);
						sb.append("/");
						continue;
					} else {
						sb.append(urlParts[i]);
						sb.append("/");
					}
				}

				// Url complied now delete last "/"
				String embedUrl = sb.toString();
				// Every segment was followed by "/", so the last character is always the extra
				// slash.
				embedUrl = embedUrl.substring(0, embedUrl.length() - 1);

				// UR Complied now
				String compiledURl = embedUrl;

				web.loadUrl(compiledURl); // actual webpage
			} else {

				web.loadUrl(mVideoUrl); // actual webpage
			}

			mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon, title,
					0, 0);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onStop() {
		// Loading about:blank unloads the current page, so audio or video does not keep playing
		// after the screen stops.
		web.loadUrl("about:blank");
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Repeats the URL build from initUI so that content blanked in onStop is loaded again when
		// the screen returns.
		Bundle bundle = getArguments();

		mVideoUrl = bundle.getString("url");

		if (bundle.getBoolean("isVideo")) {
			String videoURl = mVideoUrl;
			String[] urlParts = videoURl.split("/");

			// replace the watch segment with the embed path
			urlParts[3] = "embed";
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < urlParts.length; i++) {
				if (i == 0) {
					sb.append(urlParts[i]);
					sb.append("/");
					continue;
				} else {
					sb.append(urlParts[i]);
					sb.append("/");
				}
			}

			// Url complied now delete last "/"
			String embedUrl = sb.toString();
			embedUrl = embedUrl.substring(0, embedUrl.length() - 1);

			// UR Complied now
			String compiledURl = embedUrl;

			web.loadUrl(compiledURl); // actual webpage

		} else {

			web.loadUrl(mVideoUrl); // actual webpage
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			popFragment(R.id.activity_home_tag);
			break;
		default:
			break;
		}

	}
}

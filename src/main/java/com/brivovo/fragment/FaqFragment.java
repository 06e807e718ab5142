/*
 * Shows an FAQ page fetched from the server for the logged-in office. The view is inflated once,
 * and the request is sent only at that time. The reply comes back through onSuccess with request
 * id 0, and its HTML is rendered into the WebView. onResume sets up the header each time, and the
 * header's left icon clears the "isPaused" preference before popping back to the home container.
 */
package com.brivovo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivovo.R;
import com.brivovo.async.AndroidWebResponseTask;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;

public class FaqFragment extends BaseFragment implements
		HeaderView.onHeaderClickListener {

	private Sharedprefrences mSharedPreferences;
	private HeaderView mHeaderView;
	private AndroidWebResponseTask mAndroidWebResponseTask;
	private View mView;
	private WebView web;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// The view is kept when the fragment's view is re-created, so inflation and the FAQ
		// request happen once per fragment instance. A reused view is detached from its old parent
		// because a View can have only one parent, and adding it again would throw
		// IllegalStateException.
		if (mView == null) {
			mView = inflater.inflate(R.layout.frag_faq, null);
			mHeaderView = (HeaderView) mView
					.findViewById(R.id.frag_commom_list_view_header);
			web = (WebView) mView.findViewById(R.id.webView);
			web.getSettings().setJavaScriptEnabled(true);
			getFAQ();

		} else {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	private void getFAQ() {
		mSharedPreferences = Sharedprefrences.getInstance(getActivity());
		mAndroidWebResponseTask = AndroidWebResponseTask
				.getInstance(getActivity());
		mAndroidWebResponseTask.setCallback(this);
		// Posts OfficeId read from preferences, or an empty string when none is stored, with
		// request id 0, which onSuccess uses to route the reply. setCallback(this) must come
		// before this call so the reply reaches this fragment.
		mAndroidWebResponseTask.postJsonObject(
				SmarPTConstant.BASE_URL + SmarPTConstant.FAQURLMOB,
				new String[] { "OfficeId" },
				new String[] { mSharedPreferences.getString(
						getString(R.string.key_login_office_id), "") }, 0, true);
	}

	@Override
	public void onResume() {
		mHeaderView.setCallback(this);
		mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon,
				R.string.frag_faq_header, 0, 0);
		super.onResume();
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			mSharedPreferences = Sharedprefrences.getInstance(getActivity());
			mSharedPreferences.putboolean("isPaused", false);
			popFragment(R.id.activity_home_tag);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String response, int UNIQUE_ID) {
		log("response", response);
		if (!isNullorEmpty(response)) {
			switch (UNIQUE_ID) {
			case 0:
				try {
					// The body is loaded as HTML text rather than as a URL. With a null base URL,
					// relative links in it resolve against about:blank.
					web.loadDataWithBaseURL(null,response, "text/html", "UTF-8", null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
		}
	}
	
	@Override
	public void onFailure(Throwable e, String error, int UNIQUE_ID) {
		isNullorEmpty(error);
	}

}

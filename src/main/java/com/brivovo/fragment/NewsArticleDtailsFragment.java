/*
 * Shows a news or article detail screen. initUI inflates the layout and keeps the header, title,
 * description and image views. onResume then fills those views from the fragment's arguments each
 * time the fragment resumes, so it relies on initUI having run first. The header's left icon pops
 * this screen from the home container.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.CustomImageView;
import com.brivovo.customview.HeaderView;

/**
 * class use for show news and articles details information
 */
public class NewsArticleDtailsFragment extends BaseFragment implements HeaderView.onHeaderClickListener {

	private HeaderView mHeaderView;

	private TextView mNewsArticleDescription;

	private TextView mNewsArticleTitle;

	private View mView;

	private CustomImageView mNewsArticleImage;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.frag_newsarticle_details, container, false);
		mNewsArticleDescription = (TextView) mView.findViewById(R.id.frag_newsarticle_description_text);
		mNewsArticleTitle = (TextView) mView.findViewById(R.id.frag_newsarticle_titletext);
		mNewsArticleImage = (CustomImageView) mView.findViewById(R.id.frag_newsarticle_image);
		mHeaderView = (HeaderView) mView.findViewById(R.id.frag_newsarticle_headerView);
		// Header clicks are routed back to onHeaderClick on this fragment.
		mHeaderView.setCallback(this);
		return mView;
	}

	@Override
	public void onResume() {
		// Without arguments, the views and header keep whatever the layout gave them.
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon,
					bundle.getString(getString(R.string.key_header)), 0, 0);
			// Html.fromHtml turns markup in the stored strings into styled text before display.
			mNewsArticleDescription.setText(Html.fromHtml(bundle.getString(getString(R.string.key_info_description))));
			mNewsArticleTitle.setText(Html.fromHtml(bundle.getString(getString(R.string.key_info_title))));
			// When isNullorEmpty flags the image string, the view is set to GONE so it takes no
			// space; otherwise the URL is passed to setImageUrl along with ic_launcher.
			if (isNullorEmpty(bundle.getString(getString(R.string.key_info_image)))) {
				mNewsArticleImage.setVisibility(View.GONE);
			} else
				mNewsArticleImage.setImageUrl(bundle.getString(getString(R.string.key_info_image))
						, R.drawable.ic_launcher);
		}
		// The parent's onResume runs only after the views are filled.
		super.onResume();

	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		// Only the left icon is handled; any other header click is ignored.
		case R.id.frag_header_lefticon:
			// Pop Child Fragment
			popFragment(R.id.activity_home_tag);
			break;
		}

	}

}

/*
 * Help menu with two entries, both opening HelpDetailsFragment in the home container: one for the
 * help video and one for the help text page. The argument keys "title", "url" and "isVideo" must
 * match the ones HelpDetailsFragment reads. isVideo true makes that screen rewrite the URL into
 * its embed form. The header's left icon clears "isPaused" and pops back.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.preferences.Sharedprefrences;
import com.brivovo.utilities.SmarPTConstant;

public class HelpFragment extends BaseFragment implements
		HeaderView.onHeaderClickListener {

	private HeaderView mHeaderView;
	private View view;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_help, null);
			mHeaderView = (HeaderView) view
					.findViewById(R.id.frag_commom_list_view_header);
			mHeaderView.setCallback(this);
			view.findViewById(R.id.frag_help_text_watch_video)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_help_text_help_text)
					.setOnClickListener(this);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			Sharedprefrences mPreferences = Sharedprefrences.getInstance(getActivity());
			mPreferences.putboolean("isPaused", false);
			popFragment(R.id.activity_home_tag);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One instance is created up front. The video case replaces it with a fresh one and the
		// text case uses it directly, so each click hands over a fragment carrying only its own
		// arguments.
		HelpDetailsFragment details = new HelpDetailsFragment();
		switch (v.getId()) {
		case R.id.frag_help_text_watch_video:
			details=new HelpDetailsFragment();
			Bundle bundle=new Bundle();
			bundle.putString("title", getString(R.string.frag_help_video_title));
			bundle.putString("url",SmarPTConstant.HELP_VIDEO_URL);
			bundle.putBoolean("isVideo", true);
			details.setArguments(bundle);
			replaceFragment(R.id.activity_home_tag, details,
					"HelpDetailsFragment", true);
			break;

		case R.id.frag_help_text_help_text:
			Bundle bundle2=new Bundle();
			bundle2.putString("title", getString(R.string.frag_help_text_title));
			bundle2.putString("url",SmarPTConstant.HELP_TEXT_URL);
			bundle2.putBoolean("isVideo", false);
			details.setArguments(bundle2);
			replaceFragment(R.id.activity_home_tag, details,
					"HelpDetailsFragment", true);
			break;

		default:
			break;
		}
	}
}

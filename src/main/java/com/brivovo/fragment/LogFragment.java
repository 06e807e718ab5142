/*
 * Shows the log screen with two entries and a header: the notes entry replaces the home
 * container's content with the notes list, while the exercise log entry and the header's left icon
 * both pop that same container.
 */
package com.brivovo.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.utilities.SmarPTConstant;

/**
 * The log, opened from the weekly tracker sheet: its exercise log entry goes back to the sheet,
 * its notes entry opens the notes list.
 */
public class LogFragment extends BaseFragment implements HeaderView.onHeaderClickListener {

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.frag_log, container, false);
		((HeaderView) view.findViewById(R.id.frag_log_header)).setCallback(this);
		view.findViewById(R.id.frag_log_logfile).setOnClickListener(this);
		view.findViewById(R.id.frag_log_notes).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks on views other than the two entries fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.frag_log_notes:
			replaceFragment(R.id.activity_home_tag, new NoteListFragment(),
					SmarPTConstant.NOTE_LIST_FRAGMENT, true);
			break;
		case R.id.frag_log_logfile:
			popFragment(R.id.activity_home_tag);
			break;
		}
	}

	@Override
	public void onHeaderClick(View v) {
		// Only the left icon acts; taps on any other part of the header are ignored.
		if (v.getId() == R.id.frag_header_lefticon) {
			popFragment(R.id.activity_home_tag);
		}
	}
}

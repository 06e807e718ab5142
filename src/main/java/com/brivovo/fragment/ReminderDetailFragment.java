/*
 * Displays a reminder's details read-only. initUI inflates the layout, sets the header to a home
 * icon and title, and copies eight strings from the fragment's arguments into text views. All
 * values are set once, when the view is inflated. The header's left icon pops the fragment from
 * the realtabcontent container.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;

/**
 * class for showing information regarding reminder details of a user
 */
public class ReminderDetailFragment extends BaseFragment implements HeaderView.onHeaderClickListener {

	private HeaderView mHeaderView;
	private View view;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.frag_reminder_detail, container, false);
		mHeaderView = (HeaderView) view.findViewById(R.id.frag_reminder_detail_header);
		// Header clicks are routed back to onHeaderClick on this fragment.
		mHeaderView.setCallback(this);
		mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon, R.string.frag_reminder_detail_header, 0, 0);

		TextView exercise = (TextView) view.findViewById(R.id.frag_reminder_detail_exercise);
		TextView startDate = (TextView) view.findViewById(R.id.frag_reminder_detail_start_date);
		TextView endDate = (TextView) view.findViewById(R.id.frag_reminder_detail_end_date);
		TextView morningTime = (TextView) view.findViewById(R.id.frag_reminder_detail_morning_time);
		TextView lunchTime = (TextView) view.findViewById(R.id.frag_reminder_detail_lunch_time);
		TextView eveningTime = (TextView) view.findViewById(R.id.frag_reminder_detail_evening_time);
		TextView alertTime = (TextView) view.findViewById(R.id.frag_reminder_detail_alert_time);
		TextView descripton = (TextView) view.findViewById(R.id.frag_reminder_detail_description);

		// The fragment must be created with arguments; a null bundle throws a NullPointerException
		// on the next line.
		Bundle bundle = getArguments();
		// Each key is the text of a label string resource, so the caller must store values under
		// the same text. A missing key yields null and leaves that view blank.
		exercise.setText(bundle.getString(getString(R.string.lbl_exercise)));
		startDate.setText(bundle.getString(getString(R.string.lbl_start_date)));
		endDate.setText(bundle.getString(getString(R.string.lbl_end_date)));
		morningTime.setText(bundle.getString(getString(R.string.lbl_morning_time)));
		lunchTime.setText(bundle.getString(getString(R.string.lbl_lunch_time)));
		eveningTime.setText(bundle.getString(getString(R.string.lbl_evening_time)));
		alertTime.setText(bundle.getString(getString(R.string.lbl_alert_time)));
		descripton.setText(bundle.getString(getString(R.string.lbl_reminder_description)));
		return view;
	}

	@Override
	public void onHeaderClick(View v) {
		// Only the left header icon is handled; other header clicks do nothing.
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			popFragment(R.id.realtabcontent);
			break;
		}

	}
}

/*
 * Shows one appointment as read-only text. The two names come from shared preferences, and the
 * reason and date-time come from the fragment arguments. The date-time is reformatted into
 * separate date and time lines. The layout is inflated fresh on every initUI call, and the back
 * icon pops the fragment from the tab content container.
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
import com.brivovo.preferences.Sharedprefrences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppointmentDetailFragment extends BaseFragment implements HeaderView.onHeaderClickListener {

	private View view;
	private HeaderView mHeaderView;
	private Sharedprefrences mSharedprefrences;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {

		view = inflater.inflate(R.layout.frag_appointment_detail, container, false);
		mHeaderView = (HeaderView) view.findViewById(R.id.frag_appointment_detail_header);
		mHeaderView.changeTextAndIcon(R.drawable.selector_header_back_icon, getString(R.string.frag_appointment_detail_header), 0, 0);
		mHeaderView.setCallback(this);

		TextView pto, doctor, date, time,reason;

		pto = (TextView) view.findViewById(R.id.frag_appointment_detail_pto);
		doctor = (TextView) view.findViewById(R.id.frag_appointment_detail_doctor);
		date = (TextView) view.findViewById(R.id.frag_appointment_detail_date);
		time = (TextView) view.findViewById(R.id.frag_appointment_detail_time);
		reason = (TextView) view.findViewById(R.id.frag_appointment_detail_reason);

		mSharedprefrences = Sharedprefrences.getInstance(getActivity());

		// Both values are looked up under keys held in string resources, with null as the default
		// when nothing is stored.
		pto.setText(mSharedprefrences.getString(getString(R.string.key_appointment_pto), null));
		doctor.setText(mSharedprefrences.getString(getString(R.string.key_appointment_doctor), null));
		
		Bundle bundle = getArguments();
		
		// The arguments bundle must be set, since the reason and date are read from it with no
		// null check.
		reason.setText(bundle.getString(getString(R.string.key_appointment_reason)));
		 
		String dateTime = bundle.getString(getString(R.string.key_appointment_date));
		
		log(getTag(), "date = " + dateTime);
		
		// The input uses a 24-hour clock. For example, a time of "14:30:00" shows as "02:30 PM",
		// and the date shows as day, short month name and year. If parsing fails, the date and
		// time views keep their layout text.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM yyyy");
		SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
		
		Date d;
		try {
			d = format.parse(dateTime);
			date.setText(dateformat.format(d));
			time.setText(timeformat.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			// This fragment pops from the tab content container, not from the home container used
			// by the other screens.
			popFragment(R.id.realtabcontent);
			break;
		default:
			break;
		}
	}

}

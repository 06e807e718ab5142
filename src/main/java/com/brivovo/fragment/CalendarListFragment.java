/*
 * Shows one month's appointments as a list and routes to the add, detail or overview screens.
 * onResume sends the month from the arguments to DatabaseAsync as task 1013. The result arrives in
 * onDBSuccess or onDBError, which either fill the adapter or show the add-appointment panel. The
 * add button and the header's frag_header_leftto_righticon both open AppointmentScreenFragment
 * with an empty "editID", which puts it in add mode.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brivovo.MyAppointmentActivity;
import com.brivovo.R;
import com.brivovo.adapters.CalendarListFragmentAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.AppointmentModel;

import java.util.Collections;
import java.util.List;

public class CalendarListFragment extends BaseFragment implements HeaderView.onHeaderClickListener {

	private HeaderView mHeaderView;
	private ListView mListView;
	private View view;
	private CalendarListFragmentAdapter mCalendarListFragmentAdapter;
	/**
	 * Panel holding the add button, shown only when there is nothing to list.
	 */
	private RelativeLayout viewAddReminder;
	

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		// The inflated layout is cached, and on later calls it is detached from its old parent so
		// it can be returned again. The header callback and icons are reset on every call.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_common_list_view, container,
					false);
			mHeaderView = (HeaderView) view
					.findViewById(R.id.frag_commom_list_view_header);
			viewAddReminder = (RelativeLayout)view.findViewById(R.id.view_add_appointment);
			view.findViewById(R.id.btn_add_appointment).setOnClickListener(this);
			mListView = (ListView) view
					.findViewById(R.id.frag_common_list_view_list);
			mListView.setOnItemClickListener(this);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mHeaderView.setCallback(this);
		mHeaderView.changeTextAndIcon(
				R.drawable.selector_home_icon,
				R.string.frag_commom_list_view_header_my_appointment,
				R.drawable.selector_appointment_header,
				R.drawable.selector_appointment_list_icon);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_appointment:
			AppointmentScreenFragment appointment = new AppointmentScreenFragment();
			Bundle bunle = new Bundle();
			bunle.putString("editID", "");
			appointment.setArguments(bunle);

			replaceFragment(R.id.realtabcontent, appointment, "AppointmentScreenFragment", true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mHeaderView.changeTextAndIcon(
				R.drawable.selector_home_icon,
				R.string.frag_commom_list_view_header_my_appointment,
				R.drawable.selector_appointment_header,
				R.drawable.selector_appointment_list_icon);

		// getInt yields 0 when the month key is absent; the value is sent as text under
		// "Appointment_key".
		int month = getArguments().getInt(
				getString(R.string.key_appointment_month));
		Bundle bundle = new Bundle();
		bundle.putString("Appointment_key", "" + month);
		// The task reports back to this fragment, so the list is reloaded each time the fragment
		// resumes.
		new DatabaseAsync(getActivity(), bundle, this, 1013);
	}


	@Override
	public void onHeaderClick(View v) {
		switch (v.getId()) {
		case R.id.frag_header_lefticon:
			// The left icon closes the whole hosting activity, not only this fragment.
			getActivity().finish();
			break;
		case R.id.frag_header_righticon:
			replaceFragment(R.id.realtabcontent, new MyAppointmentActivity.MyAppointmentFragment(),
					"AppointmentScreenFragment", false);
			break;
		case R.id.frag_header_leftto_righticon:
			AppointmentScreenFragment appointment = new AppointmentScreenFragment();
			Bundle bunle = new Bundle();
			bunle.putString("editID", "");
			appointment.setArguments(bunle);

			replaceFragment(R.id.realtabcontent, appointment, "AppointmentScreenFragment", true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onDBSuccess(Object object, int taskId) {
		List<AppointmentModel> list = (List<AppointmentModel>) object;
		// The list is sorted by AppointmentModel's own ordering and then reversed, so it shows in
		// descending order.
		Collections.sort(list);
		Collections.reverse(list);
		// An empty result shows the add-appointment prompt instead, over an emptied list.
		if(list.size() > 0){
			viewAddReminder.setVisibility(View.GONE);
			// The adapter is created on the first non-empty result and reused afterwards, with
			// notifyDataSetChanged telling the list view to redraw.
			if (mCalendarListFragmentAdapter == null) {
				mCalendarListFragmentAdapter = new CalendarListFragmentAdapter(
						getActivity());
				mListView.setAdapter(mCalendarListFragmentAdapter);
				mCalendarListFragmentAdapter.setList(list);
			} else {

				mCalendarListFragmentAdapter.setList(list);
				mCalendarListFragmentAdapter.notifyDataSetChanged();
			}
		}else{
			if (mCalendarListFragmentAdapter != null)
				mCalendarListFragmentAdapter.setList(list);
			viewAddReminder.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDBError(String error) {
		// No appointment this month (or an error): the list view gets a new, empty adapter, which
		// a later result fills, and the add panel shows.
		mCalendarListFragmentAdapter = new CalendarListFragmentAdapter(
				getActivity());
		mListView.setAdapter(mCalendarListFragmentAdapter);
		viewAddReminder.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long arg3) {
		// Only the reason and the date are handed to the detail screen, under the resource keys
		// for reason and date.
		AppointmentModel model = (AppointmentModel) adapterView
				.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString(getString(R.string.key_appointment_reason),
				model.getAppointmentReason());
		bundle.putString(getString(R.string.key_appointment_date),
				model.getAppointmentDate());
		AppointmentDetailFragment appointmentDetailFragment = new AppointmentDetailFragment();
		appointmentDetailFragment.setArguments(bundle);
		replaceFragment(R.id.realtabcontent, appointmentDetailFragment, "AppointmentDetailFragment", true);
	}

}

/*
 * Draws the shown month as a grid of day cells, queries the local appointments for that month, and
 * colours the days that have one. loadMonth resets the marks, redraws the grid, then starts a
 * DatabaseAsync query with id 1013; onDBSuccess turns the resulting list into day numbers and
 * redraws. Tapping a day, or the right header icon, opens CalendarListFragment for the whole
 * month, and the arrows step the month and reload. onResume reloads, so coming back from the list
 * or the form shows fresh marks.
 */
package com.brivovo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brivovo.base.BaseFragment;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.fragment.AppointmentScreenFragment;
import com.brivovo.fragment.CalendarListFragment;
import com.brivovo.models.AppointmentModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The appointment tab's screens: a month's calendar, its days with appointments marked, which
 * opens the month's list of appointments.
 */
public class MyAppointmentActivity extends BaseFragmentActivity {
	@Override
	protected void initUI() {
	}

	@Override
	protected void initVariable() {
	}

	/**
	 * The tab's first screen: the calendar of the current month.
	 */
	public static class CalendarMainListFragment extends MyAppointmentFragment {
	}

	public static class MyAppointmentFragment extends BaseFragment implements
			HeaderView.onHeaderClickListener, AdapterView.OnItemClickListener {

		private HeaderView mHeaderView;
		private TextView mMonthText;
		private GridView mGridView;
		/**
		 * The shown month, kept on day 1 so that DAY_OF_WEEK in showDays gives the weekday of the
		 * first and month steps start from the 1st.
		 */
		private final Calendar mMonth = Calendar.getInstance();
		/**
		 * Marked day numbers as unpadded strings that match the cell text exactly; blank cells
		 * hold "" and so are never marked.
		 */
		private final Set<String> mAppointmentDays = new HashSet<String>();
		/**
		 * Number of blank cells before day 1; cells from this position on are days.
		 */
		private int mFirstDayOffset;

		@Override
		protected View initUI(LayoutInflater inflater, ViewGroup container) {
			View view = inflater.inflate(R.layout.frag_my_appointment_calendar, container, false);
			mHeaderView = (HeaderView) view.findViewById(R.id.frag_commom_list_view_header);
			mHeaderView.setCallback(this);
			mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon,
					R.string.frag_commom_list_view_header_my_appointment,
					R.drawable.selector_appointment_header, R.drawable.selector_appointment_list_icon);
			mMonthText = (TextView) view.findViewById(R.id.dateText);
			mGridView = (GridView) view.findViewById(R.id.cal_datelist);
			mGridView.setOnItemClickListener(this);
			view.findViewById(R.id.olddate).setOnClickListener(this);
			view.findViewById(R.id.newdate).setOnClickListener(this);
			mMonth.set(Calendar.DAY_OF_MONTH, 1);
			return view;
		}

		@Override
		public void onResume() {
			super.onResume();
			loadMonth();
		}

		private void loadMonth() {
			mMonthText.setText(new SimpleDateFormat("MMMM yyyy").format(mMonth.getTime()));
			// Marks are cleared and the grid is redrawn before the query, so the previous month's
			// marks never show on the new month.
			mAppointmentDays.clear();
			showDays();
			Bundle bundle = new Bundle();
			// The month is sent one-based as a string, for example "3" for March, because
			// Calendar.MONTH counts from 0.
			bundle.putString("Appointment_key", "" + (mMonth.get(Calendar.MONTH) + 1));
			new DatabaseAsync(getActivity(), bundle, this, 1013);
		}

		/**
		 * Blank cells up to the month's first weekday, then one cell per day; days with an
		 * appointment are marked.
		 */
		private void showDays() {
			// The grid starts on Sunday. A month whose 1st is a Wednesday has DAY_OF_WEEK 4, minus
			// SUNDAY 1, so three blank cells come first.
			mFirstDayOffset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			List<String> cells = new ArrayList<String>();
			for (int i = 0; i < mFirstDayOffset; i++) {
				cells.add("");
			}
			for (int day = 1; day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
				cells.add(String.valueOf(day));
			}
			mGridView.setAdapter(new ArrayAdapter<String>(getActivity(),
					R.layout.adapter_my_appointment_calendar, cells) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View cell = super.getView(position, convertView, parent);
					// The colour is set on every call because the adapter reuses cell views from
					// other positions.
					cell.setBackgroundColor(mAppointmentDays.contains(getItem(position)) ? getResources()
							.getColor(R.color.blue_light) : Color.TRANSPARENT);
					return cell;
				}
			});
		}

		@Override
		public void onDBSuccess(Object object, int taskId) {
			String month = new SimpleDateFormat("MM-").format(mMonth.getTime());
			String year = new SimpleDateFormat("yyyy").format(mMonth.getTime());
			for (AppointmentModel model : (List<AppointmentModel>) object) {
				// "MM-dd-yyyy HH:mm:ss": only this month of this year is marked.
				String date = model.getAppointmentDate();
				// If both prefix checks pass, the string has at least 10 characters, so
				// substring(3, 5) is in range. A day "05" parses to 5 and is stored as "5" to
				// match its cell.
				if (date != null && date.startsWith(month) && date.startsWith(year, 6)) {
					mAppointmentDays.add(String.valueOf(Integer.parseInt(date.substring(3, 5))));
				}
			}
			showDays();
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Leading blank cells do nothing; any day cell opens the list for the whole month, not
			// just that day.
			if (position >= mFirstDayOffset) {
				showList(true);
			}
		}

		/**
		 * Opens the list of the shown month's appointments.
		 */
		private void showList(boolean addToBackStack) {
			CalendarListFragment calendarListFragment = new CalendarListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(getString(R.string.key_appointment_month), mMonth.get(Calendar.MONTH) + 1);
			calendarListFragment.setArguments(bundle);
			replaceFragment(R.id.realtabcontent, calendarListFragment, "CalendarListFragment",
					addToBackStack);
		}

		@Override
		public void onClick(View v) {
			// Only olddate and newdate are registered here: olddate steps back a month and
			// anything else steps forward. Calendar carries over the year, so December plus one
			// becomes January.
			mMonth.add(Calendar.MONTH, v.getId() == R.id.olddate ? -1 : 1);
			loadMonth();
		}

		@Override
		public void onHeaderClick(View v) {
			switch (v.getId()) {
			case R.id.frag_header_lefticon:
				getActivity().finish();
				break;
			case R.id.frag_header_righticon:
				showList(false);
				break;
			case R.id.frag_header_leftto_righticon:
				AppointmentScreenFragment appointment = new AppointmentScreenFragment();
				Bundle bundle = new Bundle();
				// An empty editID opens the form for a new appointment; the list's edit icon
				// passes the row's ID instead.
				bundle.putString("editID", "");
				appointment.setArguments(bundle);
				replaceFragment(R.id.realtabcontent, appointment, "AppointmentScreenFragment", true);
				break;
			}
		}
	}
}

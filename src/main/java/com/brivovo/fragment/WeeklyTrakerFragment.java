/*
 * Shows exercise-tracker entries for either one day or a seven-day span, chosen by the "isWeek"
 * argument, and lets the user page between periods and email the entries as an HTML sheet. initUI
 * reads the start date from the arguments and calls loadData, which sets the header text and asks
 * DatabaseAsync for the entries of each date in the period. The answer arrives in onDBSuccess or
 * onDBError. onDBSuccess sorts the entries, fills the list and builds the HTML sheet into the html
 * field, which SetMessage later writes to a file and attaches to a send intent. The arrow clicks
 * move startDate and rerun loadData.
 */
package com.brivovo.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.adapters.WeeklyTrackerAdapterSheet;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.ExcerciseTrackerModel;
import com.brivovo.preferences.Sharedprefrences;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Day-wise list of exercises, i.e. the weekly tracker.
 */
public class WeeklyTrakerFragment extends BaseFragment implements
		HeaderView.onHeaderClickListener

{
	/**
	 * Inflated once and kept across initUI calls, so the widgets and the loaded period survive
	 * when the fragment is shown again.
	 */
	private View view;

	private HeaderView mHeader;
	private TextView mDayName, mDate, mMessage;
	private ListView mListView;
	private Sharedprefrences mSharedprefrences;

	/**
	 * startDate is the first day of the shown period as MM-dd-yyyy and moves with the arrows.
	 * isWeek is "true" for the seven-day view, and any other value gives a single day. Both come
	 * from the arguments and must be present, since equals is called on isWeek.
	 */
	private String startDate, isWeek;

	/**
	 * Entries of the last successful load, sorted; SetSession reads them to build the sheet.
	 */
	List<ExcerciseTrackerModel> list;
	ImageView emailIcon;

	/**
	 * Scratch state for SetSession's grouping: comparativeDate is the date being counted, and
	 * oldDate is the last date that got a day cell.
	 */
	String comparativeDate = "";
	String oldDate = "";

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {

		// A kept view still belongs to its old container, so the else branch detaches it before it
		// is returned, because Android lets a view have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_weekly_tracker_sheet,
					container, false);

			mHeader = (HeaderView) view
					.findViewById(R.id.frag_appointment_screen_header);
			mHeader.setCallback(this);

		emailIcon = (ImageView) view
				.findViewById(R.id.frag_weekly_tracker_sheet_message);
		emailIcon.setOnClickListener(this);
		

			mDayName = (TextView) view
					.findViewById(R.id.frag_weekly_tracker_sheet_day);
			mDate = (TextView) view
					.findViewById(R.id.frag_weekly_tracker_sheet_date);
			view.findViewById(R.id.frag_weekly_tracker_sheet_pre_arrow)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_weekly_tracker_sheet_next_arrow)
					.setOnClickListener(this);

			mListView = (ListView) view
					.findViewById(R.id.frag_weekly_tracker_sheet_list_view);
			mListView.setOnItemClickListener(this);

			mMessage = (TextView) view
					.findViewById(R.id.frag_weekly_tracker_sheet_error_message);

			// Arguments are read only on first inflation; afterwards the fields keep whatever the
			// arrows set.
			startDate = getArguments().getString("startDate");
			isWeek = getArguments().getString("isWeek");

			loadData(startDate);

		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	/**
	 * Both modes fill dateToMatch with MM-dd-yyyy strings, the same format stDate arrives in, and
	 * hand it to DatabaseAsync under "ExerciseTracker_key". The result comes back through this
	 * fragment's onDBSuccess or onDBError.
	 */
	private void loadData(String stDate) {

		SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
		SimpleDateFormat monthFormat = new SimpleDateFormat("dd MMM");
		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
		String[] dateToMatch = new String[7];

		if (isWeek.equals("true")) {
			Calendar cal = Calendar.getInstance();
			cal.clear();

			Calendar calNew = Calendar.getInstance();
			calNew.clear();

			// Both calendars start from the same date: cal jumps to the period's last day for the
			// header, and calNew steps through every day for the query.
			try {
				cal.setTime(parseFormat.parse(stDate));
				calNew.setTime(parseFormat.parse(stDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String startDate = monthFormat.format(cal.getTime());
			String startDay = dayFormat.format(cal.getTime());

			// Six days on, not seven, because the range is inclusive: the start day plus six more
			// gives the seven days shown.
			cal.add(Calendar.DATE, 6);

			String endDate = monthFormat.format(cal.getTime());
			String endDay = dayFormat.format(cal.getTime());

			mDate.setText(startDate + " - " + endDate);
			mDayName.setText(startDay + " - " + endDay);

			// Index 0 is the start date itself and each later index adds one day, with Calendar
			// rolling across month and year ends, giving seven consecutive dates.
			for (int i = 0; i < 7; i++) {
				if (i != 0) {

					calNew.add(Calendar.DATE, 1);

				}
				dateToMatch[i] = parseFormat.format(calNew.getTime());
			}

		} else {

			// The single-day header uses the full month name, unlike the abbreviated one in the
			// week range.
			SimpleDateFormat monthFormat1 = new SimpleDateFormat("dd MMMM");
			Calendar cal = Calendar.getInstance();
			cal.clear();

			try {
				cal.setTime(parseFormat.parse(stDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String startDate = monthFormat1.format(cal.getTime());
			String startDay = dayFormat.format(cal.getTime());

			mDate.setText(startDate);
			mDayName.setText(startDay);

			dateToMatch = new String[] { parseFormat.format(cal.getTime()) };

		}

		Bundle bundle = new Bundle();
		bundle.putStringArray("ExerciseTracker_key", dateToMatch);
		// The task id 1015 is passed along, but onDBSuccess does not check it.
		new DatabaseAsync(getActivity(), bundle, this, 1015);
	}

	@Override
	public void onHeaderClick(View v) {

		switch (v.getId()) {

		case R.id.frag_header_lefticon: {
			// The left icon resets the shared "isPaused" flag before leaving this screen.
			mSharedprefrences = Sharedprefrences.getInstance(getActivity());
			mSharedprefrences.putboolean("isPaused", false);
			popFragment(R.id.activity_home_tag);
			break;
		}
		case R.id.frag_header_righticon:
			replaceFragment(R.id.activity_home_tag, new LogFragment(),
					"LogFragment", true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Both arrows reparse startDate, shift it by a whole period (seven days in week mode, one
		// otherwise), store it back and reload. Repeated taps therefore keep moving from the last
		// shown period.
		case R.id.frag_weekly_tracker_sheet_pre_arrow: {

			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
			Calendar cal = Calendar.getInstance();
			cal.clear();

			try {
				cal.setTime(parseFormat.parse(startDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (isWeek.equals("true")) {
				cal.add(Calendar.DATE, -7);
			} else {
				cal.add(Calendar.DATE, -1);
			}

			startDate = parseFormat.format(cal.getTime());

			loadData(startDate);
			break;
		}

		case R.id.frag_weekly_tracker_sheet_next_arrow: {

			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
			Calendar cal = Calendar.getInstance();
			cal.clear();

			try {
				cal.setTime(parseFormat.parse(startDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (isWeek.equals("true")) {
				cal.add(Calendar.DATE, 7);
			} else {
				cal.add(Calendar.DATE, 1);
			}

			startDate = parseFormat.format(cal.getTime());

			loadData(startDate);

			break;
		}
		// Emails the sheet built by the last successful load.
		case R.id.frag_weekly_tracker_sheet_message:

			SetMessage();
			
			break;
			
			

		default:
			break;
		}
	}
	
	
	 /**
	  * HTML of the sheet from the most recent non-empty load; it stays empty until such a load
	  * happens.
	  */
	 String html = "";
	/**
	 * Writes html into Tracksheet.html at the external storage root, replacing any earlier content
	 * because FileOutputStream opens without append, then offers the file as an attachment through
	 * a share chooser. createNewFile only returns false when the file already exists, so that case
	 * still goes on to the write.
	 */
	private void SetMessage() {

			String filename = "Tracksheet.html";
			File file = new File(Environment.getExternalStorageDirectory(),
					filename);
		try {
			
			String string = html; // your data to be copied
			FileOutputStream fos = null;

				file.createNewFile();
				fos = new FileOutputStream(file);
				fos.write(string.getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");

			emailIntent.setType("message/rfc822");
			// An empty recipient array leaves the To field for the user to fill.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] {});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Physical Therapy Office");
			// Add attachment
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			// The chooser lets the user pick an app that accepts the send; if none can be started,
			// the exception is only logged.
			try {
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));

			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}

	}

	/**
	 * Builds a self-contained HTML page: a header holding the period text currently shown in mDate
	 * and mDayName, then one table row per entry in list with the exercise name, hold seconds,
	 * reps, sessions per day and time. A day cell spanning all rows of a date is written only on
	 * the first row of each run of that date.
	 */
	private String SetSession() {
		
		String Date = mDate.getText().toString().trim();
		String Day = mDayName.getText().toString().trim();

		String session = "";
		// Each sheet starts its day groups afresh, so a date shown by an earlier sheet gets its cell.
		oldDate = "";

		session = session
				+ "<html><head><style type=\"text/css\">*{margin: 0;padding: 0;}.auto-style2{font-size: x-small;}</style></head><body><div style=\"margin: auto; width: 320px;\"><div style=\"background: #f0f0f0; background: -moz-linear-gradient(top, #f0f0f0 0, #bdbdbd 100); background: -webkit-gradient(linear, left top, left bottom, color-stop(0,#f0f0f0), color-stop(100,#bdbdbd)); background: -webkit-linear-gradient(top, #f0f0f0 0,#bdbdbd 100); background: -o-linear-gradient(top, #f0f0f0 0,#bdbdbd 100); background: -ms-linear-gradient(top, #f0f0f0 0,#bdbdbd 100); background: #f0f0f0; filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#f0f0f0', endColorstr='#bdbdbd',GradientType=0 ); border-bottom: 1px solid #9b9b9b; margin: 0; padding: 0; width: 320px;\"><table cellpadding=\"0\" border=\"0\" cellspacing=\"0\" style=\"margin: 0; padding: 0; width: 320px;\"><tr><td align=\"left\" style=\"margin: 0; padding: 0 0 0 10px;text-align:center;\"><h1 style=\"margin: 0; padding: 0; color: #0E4171; font-family: 'Lucida Sans Unicode', 'Lucida Grande', sans-serif; font-size: 20px; font-weight: normal;\">"
				+ Date
				+ "</h1><h2 style=\"margin: 0; padding: 0; "
				+ "color: #000000; font-family: Arial, Helvetica, sans-serif; font-size: 16px; font-style: italic; font-weight: normal;\">"
				+ Day
				+ "</h2>"
				+ "</td></tr></table></div><div style=\"padding: 0; margin: 0;\"><table width=\"160px\" "
				+ "cellpadding=\"0\" border=\"0\" cellspacing=\"0\" style=\"margin: 0; padding: 0;\"><tr bgcolor=\"#dddddd\">"
				+ "<th style=\"font-family: Arial, Helvetica, sans-serif; font-size: 15px; font-weight: normal; color: #0E4171; "
				+ "padding: 5px 0 5px 10px;\" align=\"left\" width=\"50px\">Week Days</th><th style=\"font-family: Arial, Helvetica, "
				+ "sans-serif; font-size: 15px; font-weight: normal; color: #0E4171; padding: 5px 0 5px 10px;\" align=\"left\" "
				+ "width=\"50px\">Exercise Performed</th><th style=\"font-family: Arial, Helvetica, sans-serif; font-size: 15px; "
				+ "font-weight: normal; color: #0E4171; padding: 5px 0 5px 5px;\" align=\"left\">Time</th></tr><tr><td colspan=\"3\" "
				+ "valign=\"top\" bgcolor=\"#e8e8e8\" style=\"padding: 0 0 0 10px; border: 1px solid #94C0D2; border-left: none;\"></td>"
				+ "</tr><tr>";

		for (int i = 0; i < list.size(); i++) {

			session = session + "<tr>";
			ExcerciseTrackerModel item = list.get(i);
			int count = 0;

			comparativeDate = item.getDate();

			// number of consecutive entries sharing this date, used as the day cell's rowspan
			for (int myCount = i; myCount < list.size(); myCount++) {

				ExcerciseTrackerModel item1 = list.get(myCount);

				if (item1.getDate().equals(comparativeDate)) {

					count++;
				} else {
					break;
				}
			}

			// Example with dates A, A, B: at i=0 count is 2 and A differs from oldDate, so a cell
			// with rowspan 2 is written. At i=1 count is 1 but oldDate is already A, so no cell is
			// written. At i=2 B is new and gets rowspan 1. Rows with the same date must sit next
			// to each other for the spans to line up.
			if (!item.getDate().equals(oldDate)) {

				oldDate = item.getDate();

				SimpleDateFormat OrgDateFormat = new SimpleDateFormat(
						"MM-dd-yyyy");

				SimpleDateFormat sdfDay = new SimpleDateFormat("EEEE");
				// Pattern d prints the day of month without a leading zero.
				SimpleDateFormat sdfDate = new SimpleDateFormat("d");

				Date d = null;
				try {
					d = OrgDateFormat.parse(item.getDate());

				} catch (Exception e) {
					e.printStackTrace();
				}

				String day = sdfDay.format(d);
				String date = sdfDate.format(d);

				session = session
						+ "<td valign=\"top\" rowspan=\""
						+ count
						+ "\" style=\"background: #D1E6EA; padding: 0 0 0 5px; border: 1px "
						+ "solid #94C0D2; border-top: none;\"><label style=\"color: #0E4171; font-size: 14px; "
						+ "margin: 5px 0 -5px; display: block; font-family: Arial, Helvetica, sans-serif;\">"
						+ day + "</label>"
						+ "<h3 style=\"margin: 0; padding: 0; font-size: 25px; font-family: Arial, Helvetica, sans-serif; "
						+ "width: 80px;color: #0E4171;\">" + date + "</h3></td>";

			}

			// Each entry's details sit in a nested table inside the exercise cell, which is closed
			// after the sessions row.
			session = session
					+ "<td valign=\"top\" bgcolor=\"#ffffff\" style=\"padding: 0 0 0 5px; font-size: 14px; font-family: Arial, Helvetica, sans-serif; border: 1px solid #94C0D2; border-left: none; border-right: none; border-top: none;\"><table width=\"162px\" cellpadding=\"0\" border=\"0\" cellspacing=\"0\" style=\"padding: 5px 0; border: 0;\"><tr><td colspan=\"3\"><h4 style=\"color: #3B3B3B; cursor: pointer; font-size: 14px; font-weight: normal; font-family: Arial, Helvetica, sans-serif; margin: 0; padding: 0;\">"
					+ item.getExercise() + "</h4></td></tr>";

			session = session
					+ "<td><b style=\"font-size: 11px; font-family: Arial, Helvetica, sans-serif;\">Hold (seconds):</b></td><td style=\"font-size: 11px; font-family: Arial, Helvetica, sans-serif;\">"
					+ item.getHolds() + "</td>";

			session = session
					+ "<td><b style=\"font-size: 11px; font-family: Arial, Helvetica, sans-serif; margin: 5px;\">Reps:</b></td><td style=\"font-size: 11px; font-family: Arial, Helvetica, sans-serif;\">"
					+ item.getReps() + "</td>";

			session = session
					+ "<tr><td><b style=\"font-size: 11px; font-family: Arial, Helvetica, sans-serif;\">Sessions per day:</b></td><td style=\"font-size: 11px; font-family: Arial, Helvetica, sans-serif;\">"
					+ item.getSets() + "</td>";

			session = session + "</table></td>";

			session = session
					+ "<td valign=\"top\" bgcolor=\"#ffffff\" style=\"padding: 0 0 0 5px; font-size: 13px; font-family: Arial, Helvetica, sans-serif; border: 1px solid #94C0D2; border-left: none; border-top: none;\"><label style=\"display: block; font-size: 13px; padding: 4px 0 0; font-family: Arial, Helvetica, sans-serif; width:60px;\">"
					+ item.getTime() + " </label></td>";

		}
		session = session + "</div></div></body></html>";

		Log.d("jdszsdfsdfsf", session);

		return session;

	}

	/**
	 * Receives the entries for the dates sent by loadData. The sort runs before both the adapter
	 * and SetSession, so the list and the sheet show the same order. An empty result hides the
	 * list and the email icon and shows the message instead.
	 */
	@Override
	public void onDBSuccess(Object object, int taskId) {

		List<ExcerciseTrackerModel> mlist = (List<ExcerciseTrackerModel>) object;
		list = mlist;

		Collections.sort(list);

		if (list.size() > 0) {

			WeeklyTrackerAdapterSheet mListFragment = new WeeklyTrackerAdapterSheet(
					getActivity());
			mListView.setAdapter(mListFragment);
			mListFragment.setList(list);

			mMessage.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			emailIcon.setVisibility(View.VISIBLE);
			// Built here rather than on tap, since it reads the header text that loadData set for
			// this same period.
			html = SetSession();
		} else {
			mMessage.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			emailIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed load looks the same as an empty one: the message is shown, and the list and email
	 * icon are hidden.
	 */
	@Override
	public void onDBError(String error) {
		mMessage.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		emailIcon.setVisibility(View.GONE);
	}
}

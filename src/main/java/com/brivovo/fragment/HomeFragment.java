/*
 * Home screen with a set of entries and a logo. Each entry either starts MainTabActivity on a
 * given tab, opens a dialog, or replaces the home container with another screen. The logo comes
 * from the stored office details. The view is built once, and at that time a DatabaseAsync task
 * with id 1007 is started; its result arrives in onDBSuccess, which sets the top image.
 */
package com.brivovo.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivovo.MainTabActivity;
import com.brivovo.R;
import com.brivovo.base.BaseFragment;
import com.brivovo.customview.customImageViewNew;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.models.PTOfficeDetailModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private View view;
	private customImageViewNew mCustomImageView;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_home, container, false);

			mCustomImageView = (customImageViewNew) view
					.findViewById(R.id.frag_home_topImage);
			view.findViewById(R.id.frag_home_aboutus).setOnClickListener(this);
			view.findViewById(R.id.frag_home_faq).setOnClickListener(this);
			view.findViewById(R.id.frag_home_help).setOnClickListener(this);
			view.findViewById(R.id.frag_home_refer).setOnClickListener(this);
			view.findViewById(R.id.frag_home_info).setOnClickListener(this);
			view.findViewById(R.id.frag_home_myexercise_textview)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_home_mycondition_textview)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_home_myappointment_textview)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_home_reminder_textview)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_home_notes_textview)
					.setOnClickListener(this);
			view.findViewById(R.id.frag_home_notification_textview)
					.setOnClickListener(this);
			// load the office details
			new DatabaseAsync(getActivity(), null, this, 1007);
		} else {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// tabName picks the tab MainTabActivity opens: 0 for exercise, 1 for condition, 2 for
		// appointment and 3 for reminder, matching the entry tapped.
		case R.id.frag_home_myexercise_textview:
			bundle.putInt("tabName", 0);
			startActivity(bundle, MainTabActivity.class);
			break;
		case R.id.frag_home_mycondition_textview:
			bundle.putInt("tabName", 1);
			startActivity(bundle, MainTabActivity.class);
			break;
		case R.id.frag_home_myappointment_textview:
			bundle.putInt("tabName", 2);
			startActivity(bundle, MainTabActivity.class);
			break;
		case R.id.frag_home_reminder_textview:
			bundle.putInt("tabName", 3);

			startActivity(bundle, MainTabActivity.class);
			break;
		// The notification entry opens FaqFragment.
		case R.id.frag_home_notification_textview:
			replaceFragment(R.id.activity_home_tag, new FaqFragment(),
					"FaqFragment", true);
			break;
		case R.id.frag_home_notes_textview:
			Calendar cal = Calendar.getInstance();
			// Moves the date back to the first day of the current week, per the device locale. For
			// example, with Sunday as the first day, a Wednesday becomes the Sunday three days
			// earlier, which is then formatted as MM-dd-yyyy.
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			SimpleDateFormat parseFormat = new SimpleDateFormat("MM-dd-yyyy");
			String startDate = parseFormat.format(cal.getTime());
			Log.d("startDate", startDate);

			WeeklyTrakerFragment tracker = new WeeklyTrakerFragment();
			Bundle bunle = new Bundle();
			// The tracker gets an empty "date", the week start computed above, and "isWeek" as the
			// string "true" rather than as a boolean.
			bunle.putString("date", "");
			bunle.putString("startDate", startDate);
			bunle.putString("isWeek", "true");

			tracker.setArguments(bunle);
			replaceFragment(R.id.activity_home_tag, tracker,
					"WeeklyTrakerFragment", true);
			break;
		case R.id.frag_home_help:
			replaceFragment(R.id.activity_home_tag, new HelpFragment(),
					"HelpFragment", true);
			break;
		case R.id.frag_home_faq:
			// The faq entry opens SettingsFragment.
			replaceFragment(R.id.activity_home_tag, new SettingsFragment(),
					"SettingsFragment", true);
			break;
		case R.id.frag_home_refer:
			// The refer entry opens a dialog over this screen instead of replacing it.
			ReferDialog dialog = new ReferDialog();
			dialog.setStyle(DialogFragment.STYLE_NORMAL,
					android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
			dialog.show(getFragmentManager(), "ReferDialog");
			break;
		case R.id.frag_home_info:
			replaceFragment(R.id.activity_home_tag, new InfoFragment(),
					"InfoFragment", true);
			break;
		case R.id.frag_home_aboutus:
			replaceFragment(R.id.activity_home_tag, new AboutUsFragment(),
					"AboutUsFragment", true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDBSuccess(Object object, int taskId) {

		// Only the first row is used; an empty list makes get(0) throw IndexOutOfBoundsException.
		PTOfficeDetailModel model = ((List<PTOfficeDetailModel>) object).get(0);
		if (model != null) {
			// A null or empty logo URL shows the bundled home_logo. Otherwise the URL is loaded,
			// with home_logo passed alongside it, and scaled with FIT_CENTER.
			if (isNullorEmpty(model.getLogoUrl()))
				mCustomImageView.setImageDrawable(R.drawable.home_logo, 0);
			else
				mCustomImageView.setImageUrl(model.getLogoUrl(),
						R.drawable.home_logo, ImageView.ScaleType.FIT_CENTER);
		}

	}
}

/*
 * Lists reminders inside a tab; the activity only places MyReminderFragment in the tab content
 * area. On each resume the fragment sets its header and starts a database load with task id 1014.
 * The rows come back reversed through a new adapter. Tapping a row copies that reminder's fields
 * into a bundle and opens ReminderDetailFragment. Unlike the other tab fragments, it has no option
 * menu, and only the header's left icon is handled.
 */
package com.brivovo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivovo.adapters.ReminderFragmentAdapter;
import com.brivovo.base.BaseFragment;
import com.brivovo.base.BaseFragmentActivity;
import com.brivovo.customview.HeaderView;
import com.brivovo.database.DatabaseAsync;
import com.brivovo.fragment.ReminderDetailFragment;
import com.brivovo.models.ReminderModel;
import com.brivovo.preferences.Sharedprefrences;

import java.util.Collections;
import java.util.List;

public class MyReminderActivity extends BaseFragmentActivity{
	
	@Override
	protected void initUI() {
		replaceFragment(R.id.realtabcontent, new MyReminderFragment(), "MyConditionFragment", false);
	}
	
	@Override
	protected void initVariable() {
		
	}
	
	public static class MyReminderFragment extends BaseFragment implements HeaderView.onHeaderClickListener{
		
		private ListView mListView;
		private HeaderView mHeaderView;
		private View view;
		private ReminderFragmentAdapter reminderFragmentAdapter;
		
		@Override
		protected View initUI(LayoutInflater inflater, ViewGroup container) {
			
			// The view is inflated once and reused afterwards. A reused view is first removed from
			// its old parent, since a view attached to a parent cannot be attached again.
			if (view == null) {
				view = inflater.inflate(R.layout.frag_common_list_view, container, false);
				mListView = (ListView) view.findViewById(R.id.frag_common_list_view_list);
				mListView.setOnItemClickListener(this);
				mHeaderView = (HeaderView) view.findViewById(R.id.frag_commom_list_view_header);
			}else{
				((ViewGroup)view.getParent()).removeView(view);
			}
			
			return view;
		}
		
		@Override
		public void onResume() {
			// Here the header and database load are set up before super.onResume runs, so super is
			// called last.
			mHeaderView.setCallback(this);
			mHeaderView.changeTextAndIcon(R.drawable.selector_home_icon, R.string.frag_commom_list_view_header_my_reminder, 0, 0);
			// Passing this as the listener routes the result to onDBSuccess or onDBError; the load
			// runs again on every resume.
			new DatabaseAsync(getActivity(), null, this, 1014);
			super.onResume();
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
				long arg3) {
			ReminderModel reminderModel = (ReminderModel) adapterView.getItemAtPosition(position);
			ReminderDetailFragment reminderDetailFragment = new ReminderDetailFragment();
			Bundle bundle = new Bundle();
			// Each field is stored under a key equal to its label string resource, so the detail
			// fragment has to read it back with the same string.
			bundle.putString(getString(R.string.lbl_exercise), reminderModel.getExercise());
			bundle.putString(getString(R.string.lbl_start_date), reminderModel.getStartDate());
			bundle.putString(getString(R.string.lbl_end_date), reminderModel.getEndDate());
			bundle.putString(getString(R.string.lbl_morning_time), reminderModel.getMorningTime());
			bundle.putString(getString(R.string.lbl_lunch_time), reminderModel.getLunchTime());
			bundle.putString(getString(R.string.lbl_evening_time), reminderModel.getEveningTime());
			bundle.putString(getString(R.string.lbl_alert_time), reminderModel.getAlertTime());
			bundle.putString(getString(R.string.lbl_reminder_description), reminderModel.getDescription());
			reminderDetailFragment.setArguments(bundle);
			replaceFragment(R.id.realtabcontent, reminderDetailFragment, "ReminderDetailFragment", true);
		}


		@Override
   		public void onHeaderClick(View v) {
   			// Only the left icon is handled: it clears isPaused and finishes the activity. Any
   			// other header click does nothing.
   			switch(v.getId()){
   			case R.id.frag_header_lefticon:
   				Sharedprefrences.getInstance(getActivity()).putboolean("isPaused", false);
   				getActivity().finish();
   				break;
   			}
   		}


		@Override
		public void onDBSuccess(Object object, int taskId) {
			List<ReminderModel> list = (List<ReminderModel>) object;
			// Reversing in place shows the last database row first.
			Collections.reverse(list);
			reminderFragmentAdapter = new ReminderFragmentAdapter(getActivity());
			mListView.setAdapter(reminderFragmentAdapter);
			reminderFragmentAdapter.setList(list);
		}


		@Override
		public void onDBError(String error) {
			reminderFragmentAdapter = new ReminderFragmentAdapter(getActivity());
			// On error, the list is left empty by detaching its adapter.
			mListView.setAdapter(null);
		}
   	}
}

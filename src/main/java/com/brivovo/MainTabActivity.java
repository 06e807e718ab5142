/*
 * Builds a four-tab screen in which each tab hosts one list fragment, then selects the tab whose
 * index arrives in the launching intent.
 */
package com.brivovo;

import android.os.Bundle;
import android.widget.TabHost;

import com.brivovo.base.BaseTabFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends BaseTabFragmentActivity{

	private TabHost mTabHost;
	private int tabNumber;
	
	/**
	 * CLASS_NAME, TAB_NAME and TAB_ICON are parallel by index: entry i of each describes the same
	 * tab, so reordering one means reordering all three.
	 */
	private final List<Class<?>> CLASS_NAME = new ArrayList<Class<?>>();
	private final  String[] TAB_NAME = {"My Exercise", "My Conditions", "My Appointment", "My Reminder"};
	private final  int[] TAB_ICON = {R.drawable.selector_tab_excercise, R.drawable.selector_tab_condition, R.drawable.selector_tab_appointment, R.drawable.selector_tab_reminder};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		CLASS_NAME.clear();
        CLASS_NAME.add(MyExerciseActivity.MyExerciseFragment.class);
        CLASS_NAME.add(MyConditionActivity.MyConditionFragment.class);
        CLASS_NAME.add(MyAppointmentActivity.CalendarMainListFragment.class);
        CLASS_NAME.add(MyReminderActivity.MyReminderFragment.class);

        getTabInstance(mTabHost, R.id.realtabcontent);
        for (int i = 0; i < TAB_NAME.length; i++) {
            TabHost.TabSpec tabSpec =  mTabHost.newTabSpec(TAB_NAME[i]).setIndicator(TAB_NAME[i]);
            addTab(tabSpec, CLASS_NAME.get(i), TAB_NAME[i],TAB_ICON[i]);
        }
        
        if(getIntent() != null){
        	// The "tabName" extra is an index, not a name. A missing key makes getInt return 0,
        	// which selects "My Exercise".
        	tabNumber = getIntent().getExtras().getInt("tabName");
        	setCurrentTab(tabNumber);
        }
	}
	
	/**
	 * Each tab is tagged with its name in newTabSpec, so the index is turned into that tag here.
	 * It must lie between 0 and 3, or the array access throws.
	 */
	public void setCurrentTab(int tabnumber){
		mTabHost.setCurrentTabByTag(TAB_NAME[tabnumber]);
	}
}

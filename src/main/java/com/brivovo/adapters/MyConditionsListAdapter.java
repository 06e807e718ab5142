/*
 * Feeds MyConditionMobileMaster rows to CommonListAdapter; getSubTitle returns null, so each row
 * shows only the condition name on a single line.
 */
package com.brivovo.adapters;

import android.content.Context;

import com.brivovo.models.MyConditionMobileMaster;

/**
 * Lists the patient's conditions by name.
 */
public class MyConditionsListAdapter extends CommonListAdapter<MyConditionMobileMaster> {

    public MyConditionsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(MyConditionMobileMaster item) {
        return item.getConditionName();
    }

    @Override
    protected String getSubTitle(MyConditionMobileMaster item) {
        return null;
    }
}

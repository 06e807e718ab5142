/*
 * Feeds MyConditionModel rows to CommonListAdapter: the video title as the title, and the video
 * notes as the second line, hidden when the notes are empty.
 */
package com.brivovo.adapters;

import android.content.Context;

import com.brivovo.models.MyConditionModel;

/**
 * Lists a condition's videos by title, with their notes.
 */
public class MyConditionCAdapter extends CommonListAdapter<MyConditionModel> {

    public MyConditionCAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(MyConditionModel item) {
        return item.getVideoTitle();
    }

    @Override
    protected String getSubTitle(MyConditionModel item) {
        return item.getVideoNotes();
    }
}

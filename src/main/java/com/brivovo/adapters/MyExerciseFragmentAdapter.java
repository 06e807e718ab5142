/*
 * Feeds ExcerciseModel rows to CommonListAdapter; the null subtitle hides the second line, leaving
 * only the program title.
 */
package com.brivovo.adapters;

import android.content.Context;

import com.brivovo.models.ExcerciseModel;

/**
 * Lists the patient's exercise programs by title.
 */
public class MyExerciseFragmentAdapter extends CommonListAdapter<ExcerciseModel> {

    public MyExerciseFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(ExcerciseModel item) {
        return item.getTitle();
    }

    @Override
    protected String getSubTitle(ExcerciseModel item) {
        return null;
    }
}

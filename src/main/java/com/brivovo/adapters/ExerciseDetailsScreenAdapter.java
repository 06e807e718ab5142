/*
 * Shows each InstructionsModel as its parameter name, with its value as the second line, which
 * CommonListAdapter hides when the value is null or empty.
 */
package com.brivovo.adapters;

import android.content.Context;

import com.brivovo.models.InstructionsModel;

/**
 * Lists a sub-exercise's instructions: parameter name and value.
 */
public class ExerciseDetailsScreenAdapter extends CommonListAdapter<InstructionsModel> {

    public ExerciseDetailsScreenAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTitle(InstructionsModel item) {
        return item.getParameterName();
    }

    @Override
    protected String getSubTitle(InstructionsModel item) {
        return item.getParameterValue();
    }
}

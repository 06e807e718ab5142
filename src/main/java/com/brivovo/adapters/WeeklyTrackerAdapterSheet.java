/*
 * Backs a list of exercise-tracker entries and fills one row per entry: a weekday and day-of-month
 * header, the exercise, time and notes, three fixed "title-value" cells and up to three optional
 * cells. setList replaces the list and triggers a redraw, and getCount and getItem read the same
 * list. getView either builds a row and its ViewHolder or reuses the holder stored as a recycled
 * row's tag, then binds the entry. The header is shown only where an entry's date string differs
 * from the entry before it, so entries for one day share one header.
 */
package com.brivovo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.CustomBaseAdapter;
import com.brivovo.models.ExcerciseTrackerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeeklyTrackerAdapterSheet extends CustomBaseAdapter<ExcerciseTrackerModel> {

    /**
     * Reference handed to setList; null until setList is first called.
     */
    private List<ExcerciseTrackerModel> mList;
    /**
     * Holder of the row being bound, reassigned on every getView call.
     */
    private ViewHolder mHolder;

    public WeeklyTrackerAdapterSheet(Context context) {
        super(context);
    }

    @Override
    public void setList(List<ExcerciseTrackerModel> list) {
        // Keeps the caller's list itself, so later edits to that list appear after the next
        // notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public List<ExcerciseTrackerModel> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public ExcerciseTrackerModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row looks up its views once and stores them as its tag; a recycled row reads them
        // back, so findViewById runs only when a row is first built.
        if (convertView == null) {
            mHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_weekly_tracker_sheet, null);

            mHolder.mDay        = (TextView) convertView.findViewById(R.id.adapter_weekly_tracker_sheet_day_name);
            mHolder.mDate       = (TextView) convertView.findViewById(R.id.adapter_weekly_tracker_sheet_day_number);
            mHolder.mExercise   = (TextView) convertView.findViewById(R.id.adapter_weekly_tracker_sheet_title);
            mHolder.mNotes      = (TextView) convertView.findViewById(R.id.adapter_weekly_tracker_sheet_notes);
            mHolder.mTime       = (TextView) convertView.findViewById(R.id.adapter_weekly_tracker_sheet_time);
            
            mHolder.mReps           = (TextView) convertView.findViewById(R.id.frag_excercise_tracker_reps);
            mHolder.mRepsTitle      = (TextView) convertView.findViewById(R.id.frag_excercise_tracker_reps_title);
            mHolder.mDuration       = (TextView) convertView.findViewById(R.id.frag_excercise_tracker_duration);
            mHolder.mDurationTitle  = (TextView) convertView.findViewById(R.id.frag_excercise_tracker_duration_title);
            mHolder.mSets           = (TextView) convertView.findViewById(R.id.frag_excercise_tracker_sets);
            mHolder.mSetsTitle      = (TextView) convertView.findViewById(R.id.frag_excercise_tracker_sets_title);
            mHolder.mTitle3         = (TextView) convertView.findViewById(R.id.frag_tracker_sheet_title3);
            mHolder.mValue3         = (TextView) convertView.findViewById(R.id.frag_tracker_sheet_value3);
            mHolder.mTitle4         = (TextView) convertView.findViewById(R.id.frag_tracker_sheet_title4);
            mHolder.mValue4         = (TextView) convertView.findViewById(R.id.frag_tracker_sheet_value4);
            mHolder.mTitle5         = (TextView) convertView.findViewById(R.id.frag_tracker_sheet_title5);
            mHolder.mValue5         = (TextView) convertView.findViewById(R.id.frag_tracker_sheet_value5);
            
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        ExcerciseTrackerModel model = getItem(position);
        String date = model.getDate();
        String day = "";
        // Entry dates are strings in month-day-year form with dashes; the parsed Date supplies the
        // weekday name and day of month.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        Date rDate = null;
        try {
            rDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The header shows on row 0 and wherever the date string differs from the previous row's.
        // For dates A, A, B, rows 0 and 2 show it and row 1 hides it. INVISIBLE keeps the header's
        // space, so rows stay aligned. Every branch sets visibility, because a recycled row may
        // still carry the other state.
        if (position > 0) {
            ExcerciseTrackerModel modelOld = getItem(position - 1);
            String oldDate = modelOld.getDate();
            
            if (date.equals(oldDate)) {
                mHolder.mDay.setVisibility(View.INVISIBLE);
                mHolder.mDate.setVisibility(View.INVISIBLE);
            }
            else {
                mHolder.mDay.setVisibility(View.VISIBLE);
                mHolder.mDate.setVisibility(View.VISIBLE);
            }
            
        }
        else {
            mHolder.mDay.setVisibility(View.VISIBLE);
            mHolder.mDate.setVisibility(View.VISIBLE);
        }
        // "EEEE" gives the full weekday name in the default locale; getDate gives the day of
        // month, 1 to 31.
        sdf = new SimpleDateFormat("EEEE");
        day = sdf.format(rDate);
        
        mHolder.mDay.setText(day);
        mHolder.mDate.setText(String.valueOf(rDate.getDate()));
        
        mHolder.mExercise.setText(model.getExercise());
        mHolder.mTime.setText(model.getTime());
        mHolder.mNotes.setText(model.getNotes());

        // Table: each value is "title-value"
        String comb = model.getReps();
        // Title is the text before the first '-', value everything after it: "Reps-12" gives
        // "Reps" and "12", and "Hold-10-20" gives "Hold" and "10-20".
        mHolder.mRepsTitle.setText(comb.substring(0, comb.indexOf("-")));
        mHolder.mReps.setText(comb.substring(comb.indexOf("-") + 1));

        comb = model.getSets();
        mHolder.mSetsTitle.setText(comb.substring(0, comb.indexOf("-")));
        mHolder.mSets.setText(comb.substring(comb.indexOf("-") + 1));
        
        comb = model.getHolds();
        mHolder.mDurationTitle.setText(comb.substring(0, comb.indexOf("-")));
        mHolder.mDuration.setText(comb.substring(comb.indexOf("-") + 1));
        
        // Sessions holds up to three ':'-separated "title-value" pairs for the optional slots 3, 4
        // and 5. The slots start hidden, so a recycled row shows none of another entry's; a pair
        // equal to "test" or empty leaves its slot hidden.
        String values = model.getSessions();
        for (TextView slot : new TextView[] { mHolder.mTitle3, mHolder.mValue3, mHolder.mTitle4,
                mHolder.mValue4, mHolder.mTitle5, mHolder.mValue5 }) {
            slot.setVisibility(View.GONE);
        }
        
        // Split optional values
        if (isEmptyOrNull(values) == false)
        {
            try {
                // For "Rest-30:test:Load-5", slot 3 shows Rest and 30, slot 4 stays hidden and
                // slot 5 shows Load and 5. With fewer than three pairs, indexing past the array
                // throws into the catch below, so slots already filled stay visible and later ones
                // stay hidden. A pair with no '-' throws in the same way before its slot is made
                // visible. split drops trailing empty strings, so "A-1::" yields one pair.
                String[] vals = values.split(":");
                
                if ((isEmptyOrNull(vals[0]) == false) && ! vals[0].equals("test")) 
                {
                    comb = vals[0];
                    mHolder.mTitle3.setText(comb.substring(0, comb.indexOf("-")));
                    mHolder.mValue3.setText(comb.substring(comb.indexOf("-") + 1));
                    
                    mHolder.mTitle3.setVisibility(View.VISIBLE);
                    mHolder.mValue3.setVisibility(View.VISIBLE);
                }
                
                if ((isEmptyOrNull(vals[1]) == false) && ! vals[1].equals("test")) 
                {
                    comb = vals[1];
                    mHolder.mTitle4.setText(comb.substring(0, comb.indexOf("-")));
                    mHolder.mValue4.setText(comb.substring(comb.indexOf("-") + 1));
                    
                    mHolder.mTitle4.setVisibility(View.VISIBLE);
                    mHolder.mValue4.setVisibility(View.VISIBLE);
                }
                
                if ((isEmptyOrNull(vals[2]) == false) && ! vals[2].equals("test")) 
                {
                    comb = vals[2];
                    mHolder.mTitle5.setText(comb.substring(0, comb.indexOf("-")));
                    mHolder.mValue5.setText(comb.substring(comb.indexOf("-") + 1));
                    
                    mHolder.mTitle5.setVisibility(View.VISIBLE);
                    mHolder.mValue5.setVisibility(View.VISIBLE);
                }
                
            }
            catch (Exception e)
            {
            }
        }

        return convertView;
    }

    /**
     * References to one row's views, kept as that row's tag.
     */
    private class ViewHolder {
        private TextView mDay, mDate, mExercise, mNotes, mTime,
            mRepsTitle, mReps, mSetsTitle, mSets, mDurationTitle, mDuration, mTitle3, mTitle4, mTitle5,
            mValue3, mValue4, mValue5;
    }
}

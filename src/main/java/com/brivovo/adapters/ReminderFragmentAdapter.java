/*
 * Lists saved reminders as rows showing the exercise name and description on alternating
 * backgrounds. The edit image on each row opens the reminder form with every stored field of that
 * reminder. setList notifies the view so it rebinds at once, and getCount and getItem read the
 * same list. Most argument keys are string resources, so the form must look them up through the
 * same resources. Only "ID" and "EventID" are literal keys.
 */
package com.brivovo.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.CustomBaseAdapter;
import com.brivovo.fragment.AddReminderFragment;
import com.brivovo.models.ReminderModel;

import java.util.List;

public class ReminderFragmentAdapter extends CustomBaseAdapter<ReminderModel> {

    private List<ReminderModel> mList;
    private ViewHolder mHolder;

    public ReminderFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<ReminderModel> items) {
        this.mList = items;
        // Notifying makes the list view query getCount again and redraw with the new reminders.
        notifyDataSetChanged();
    }

    @Override
    public List<ReminderModel> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so the list shows nothing instead of failing on
        // null.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public ReminderModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position,View convertView,ViewGroup parent) {
        if (convertView == null) {
            mHolder = new ViewHolder();
            // A row is inflated only when none is recycled, and its child views are cached in the
            // holder stored as the tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_reminder, null);
            mHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.adapter_reminder_layout);
            mHolder.mTitle = (TextView) convertView.findViewById(R.id.adapter_reminder_title);
            mHolder.mEditImage = (ImageView) convertView.findViewById(R.id.adapter_reminder_image_edit);
            mHolder.mMessage = (TextView) convertView.findViewById(R.id.adapter_reminder_message);
            convertView.setTag(mHolder);
        }

        // Reading the holder back from the tag covers both a freshly inflated row and a recycled
        // one.
        mHolder = (ViewHolder) convertView.getTag();

        // The background is set on every bind so that a recycled row takes the parity colour of
        // its new position: even positions are white and odd ones light blue.
        if (position % 2 == 0) {
            mHolder.mLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            mHolder.mLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blue_light));
        }

        // The listener is rebuilt on each bind and captures the final position, so a recycled row
        // opens the reminder it now shows. The reminder is looked up in the list as it stands at
        // click time.
        mHolder.mEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderModel reminder = getItem(position);
                Bundle bundle = new Bundle();
                // The exercise name is stored twice: once under the reminder key that the exercise
                // list also uses, and once under the exercise label key.
                bundle.putString(getContext().getString(R.string.key_reminder_hep), reminder.getExercise());
                // The ID is sent as text through String.valueOf, so whoever reads it must use
                // getString and convert it back.
                bundle.putString("ID", String.valueOf(reminder.getID()));
                bundle.putString(getContext().getString(R.string.lbl_exercise), reminder.getExercise());
                bundle.putString(getContext().getString(R.string.lbl_start_date), reminder.getStartDate());
                bundle.putString(getContext().getString(R.string.lbl_end_date), reminder.getEndDate());
                bundle.putString(getContext().getString(R.string.lbl_morning_time), reminder.getMorningTime());
                bundle.putString(getContext().getString(R.string.lbl_lunch_time), reminder.getLunchTime());
                bundle.putString(getContext().getString(R.string.lbl_evening_time), reminder.getEveningTime());
                bundle.putString(getContext().getString(R.string.lbl_alert_time), reminder.getAlertTime());
                bundle.putString(getContext().getString(R.string.lbl_reminder_description), reminder.getDescription());
                bundle.putString("EventID", reminder.getEventID());
                AddReminderFragment addReminderFragment = new AddReminderFragment();
                addReminderFragment.setArguments(bundle);
                replaceFragment(R.id.realtabcontent, addReminderFragment, "SubexercisDetailFragment",
                        true, getContext());
            }
        });

        ReminderModel model = getItem(position);
        mHolder.mTitle.setText(model.getExercise());
        mHolder.mMessage.setText(model.getDescription());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout mLinearLayout;
        private TextView mTitle;
        private ImageView mEditImage;
        private TextView mMessage;
    }
}

/*
 * Binds each AppointmentModel to a row showing weekday, date, reason and time, all taken from its
 * "MM-dd-yyyy HH:mm:ss" date. getView compares each row's day with the previous row's, so the list
 * must already be ordered by date for each day to get a single header. The edit bundle is built
 * from the row, and the form opens through CustomBaseAdapter.replaceFragment.
 */
package com.brivovo.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.CustomBaseAdapter;
import com.brivovo.fragment.AppointmentScreenFragment;
import com.brivovo.models.AppointmentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists a month's appointments with a day header over the first one of each day. The edit icon
 * opens AppointmentScreenFragment in edit mode.
 */
public class CalendarListFragmentAdapter extends CustomBaseAdapter<AppointmentModel> {
    private List<AppointmentModel> mList;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("dd MMM yyyy");

    public CalendarListFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<AppointmentModel> items) {
        this.mList = items;
        notifyDataSetChanged();
    }

    @Override
    public List<AppointmentModel> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    private Date getDate(int position) {
        try {
            return mFormat.parse(getItem(position).getAppointmentDate());
        } catch (ParseException e) {
            // An unparseable date falls back to the epoch, so the row still draws, and its header
            // groups it with other such rows.
            return new Date(0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_appointments, null);
        }
        AppointmentModel model = getItem(position);
        Date date = getDate(position);
        String day = mDayFormat.format(date);
        // The day header shows only over the first appointment of each day.
        boolean first = position == 0
                || !day.equals(mDayFormat.format(getDate(position - 1)));
        // Visibility is set on every bind because recycled views keep the last row's state.
        // Example: two appointments on one day followed by one on the next show headers at
        // positions 0 and 2.
        convertView.findViewById(R.id.adapter_appointment_top_linear).setVisibility(first ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.adapter_appointment_top_day)).setText(new SimpleDateFormat("EEEE").format(date));
        ((TextView) convertView.findViewById(R.id.adapter_appointment_top_date)).setText(day);
        ((TextView) convertView.findViewById(R.id.adapter_appointment_title)).setText(model.getAppointmentReason());
        ((TextView) convertView.findViewById(R.id.adapter_appointment_message)).setText(new SimpleDateFormat("hh:mm a").format(date));
        convertView.findViewById(R.id.adapter_appointment_image_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppointmentModel appointment = getItem(position);
                Bundle bundle = new Bundle();
                // editID is the local row ID and appointmentID is the server's id; the date goes
                // under key_appointment_date in its stored string form.
                bundle.putString("editID", String.valueOf(appointment.getID()));
                bundle.putString("appointmentID", appointment.getApppointmentID());
                bundle.putString("reason", appointment.getAppointmentReason());
                bundle.putString(getContext().getString(R.string.key_appointment_date), appointment.getAppointmentDate());
                AppointmentScreenFragment appointmentScreenFragment = new AppointmentScreenFragment();
                appointmentScreenFragment.setArguments(bundle);
                // getContext() must be a FragmentActivity, because replaceFragment casts it to
                // reach the support fragment manager; the form is added to the back stack.
                replaceFragment(R.id.realtabcontent, appointmentScreenFragment, "AppointmentScreenFragment",
                        true, getContext());
            }
        });
        return convertView;
    }
}

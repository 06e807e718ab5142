/*
 * Lists notes grouped by day. Each row shows a note's title and description, plus a header strip
 * with the date, weekday name and time, and that header is hidden when the previous note falls on
 * the same calendar day. Grouping compares only neighbouring entries, so it relies on the list
 * handed to setList being in date order. setList also notifies the view, so rows rebind at once.
 * Tapping a row's image opens the note editor with that note as a serializable argument and type
 * 1.
 */
package com.brivovo.adapters;

import android.annotation.SuppressLint;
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
import com.brivovo.fragment.AddNoteFragment;
import com.brivovo.models.NotesModelClass;
import com.brivovo.utilities.SmarPTConstant;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotesListAdapterClass extends CustomBaseAdapter<NotesModelClass> {

    private List<NotesModelClass> mNotesList;
    private LayoutInflater minflator;
    private ViewHolder mviewHolder;

    public NotesListAdapterClass(Context context) {
        super(context);
        // The inflater is fetched once here and reused for every new row.
        minflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void setList(List<NotesModelClass> items) {
        mNotesList = items;
        // Notifying makes the list view ask for getCount again and rebind its visible rows against
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNotesList != null && mNotesList.size() > 0 ? mNotesList.size() : 0;
    }

    @Override
    public List<NotesModelClass> getList() {
        return mNotesList;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position,View convertView,ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The row is inflated with no parent, so the layout parameters of its root are not
            // applied.
            view = minflator.inflate(R.layout.list_viewinflated, null);
            mviewHolder = new ViewHolder();
            mviewHolder.noteHeading = (TextView) view.findViewById(R.id.list_viewinflated_heading);
            mviewHolder.notedesc = (TextView) view.findViewById(R.id.list_viewinflated_desc);
            mviewHolder.noteDate = (TextView) view.findViewById(R.id.list_viewinflated_date);
            mviewHolder.mLinearLayout = (LinearLayout) view.findViewById(R.id.list_viewinflated_linear);
            // Setting a listener makes the header strip clickable, so taps on it are taken by this
            // listener, which does nothing.
            mviewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mviewHolder.noteTitle = (TextView) view.findViewById(R.id.list_viewinflated_day);
            mviewHolder.noteTime = (TextView) view.findViewById(R.id.list_viewinflated_time);
            mviewHolder.mImageView = (ImageView) view.findViewById(R.id.list_viewinflated_image);
            // This listener is attached only once per inflated row. Which note it opens depends on
            // the position tag, which is rewritten on every bind.
            mviewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is kept in the tag because the view gets recycled
                    int itemPosition = (Integer) v.getTag();
                    Bundle noteValuesBundle = new Bundle();
                    // The cast throws at click time unless the note class is Serializable.
                    noteValuesBundle.putSerializable(SmarPTConstant.TAG_GET_ARGUMENTS,
                            (Serializable) mNotesList.get(itemPosition));
                    noteValuesBundle.putInt("type",1);
                    AddNoteFragment addNoteFragment = new AddNoteFragment();
                    addNoteFragment.setArguments(noteValuesBundle);
                    replaceFragment(R.id.activity_home_tag, addNoteFragment,
                            "AddNoteFragment", true, getContext());
                }
            });
            view.setTag(mviewHolder);
        } else {
            mviewHolder = (ViewHolder) view.getTag();
        }
        // This must run on every bind, recycled rows included. Otherwise the image would still
        // carry the position it was first inflated for and open the wrong note.
        mviewHolder.mImageView.setTag(position);
        // Title and description are set first, so a date that fails to parse below skips only the
        // date texts.
        mviewHolder.noteHeading.setText(mNotesList.get(position).getTitle());
        mviewHolder.notedesc.setText(mNotesList.get(position).getDescription());
        try {

            String input = mNotesList.get(position).getDateTime();

            // The stored string is month first, with a 12-hour clock and an AM/PM marker. The
            // three formats below take the header's date, full weekday name and time from this one
            // parsed Date.
            SimpleDateFormat sdf = new SimpleDateFormat ("MM-dd-yyyy hh:mm a");

            Date date = sdf.parse(input);
            SimpleDateFormat sdf1 = new SimpleDateFormat ("dd MMM yyyy");
            String dateTime = sdf1.format(date);

            mviewHolder.noteDate.setText(dateTime);

            SimpleDateFormat sdf2 = new SimpleDateFormat ("EEEE");
            String d = sdf2.format(date);
            mviewHolder.noteTitle.setText(d);

            SimpleDateFormat sdf3 = new SimpleDateFormat ("hh:mm a");
            dateTime = sdf3.format(date);
            mviewHolder.noteTime.setText(dateTime);
            // The first row has no previous note, so its header is always shown.
            if (position == 0) {
                mviewHolder.mLinearLayout.setVisibility(View.VISIBLE);
            } else {
                // dateOld stays null if the previous note's string fails to parse. oldDate is then
                // null, equals returns false and the header is shown, so a bad neighbour never
                // hides a header.
                Date dateOld = null;
                try {
                    SimpleDateFormat sdfOld = new SimpleDateFormat ("MM-dd-yyyy hh:mm a");
                    dateOld = sdfOld.parse(mNotesList.get(position-1).getDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only the calendar day is compared, with the time left out. Two notes on the same
                // day at 9:00 AM and 5:30 PM give equal strings, so the second row's header is
                // hidden.
                SimpleDateFormat simpleDate = new SimpleDateFormat ("MM-dd-yyyy");
                String newDate = simpleDate.format(date);
                SimpleDateFormat simpleDateOld = new SimpleDateFormat ("MM-dd-yyyy");
                String oldDate = dateOld != null ? simpleDateOld.format(dateOld) : null;
                if (newDate.equals(oldDate)) {
                    mviewHolder.mLinearLayout.setVisibility(View.GONE);
                } else {
                    mviewHolder.mLinearLayout.setVisibility(View.VISIBLE);
                }
            }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        return view;

    }

    private class ViewHolder {
        private TextView noteHeading;
        private TextView notedesc;
        private ImageView mImageView;
        private LinearLayout mLinearLayout;
        private TextView noteDate;
        private TextView noteTitle;
        private TextView noteTime;
    }
}

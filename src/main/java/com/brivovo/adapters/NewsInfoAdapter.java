/*
 * Shows news items as rows of the shared common layout, with the headline in the first text and
 * the modified date, rewritten into a short weekday form, in the second. getView parses the
 * model's date string as month-day-year with a 24-hour time and formats it as weekday, day, month
 * name and year. If a string fails to parse, the date text is left empty. setList stores the list
 * without notifying the view.
 */
package com.brivovo.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.CustomBaseAdapter;
import com.brivovo.models.NewsMobileModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsInfoAdapter extends CustomBaseAdapter<NewsMobileModel> {

    private List<NewsMobileModel> mList;
    private ViewHolder mViewHolder;

    public NewsInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<NewsMobileModel> items) {
        this.mList = items;
    }

    @Override
    public List<NewsMobileModel> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so an empty screen shows nothing instead of
        // failing on null.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public NewsMobileModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_common, null);
            mViewHolder.mTitle = (TextView) convertView.findViewById(R.id.adapter_commom_text1);
            mViewHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.adapter_common_linear_layout);
            mViewHolder.mDesc = (TextView) convertView.findViewById(R.id.adapter_commom_text2);
            // The clock image is hidden once at inflation and kept in a local variable, because it
            // is never touched again after inflation.
            ImageView mClockImage = (ImageView) convertView.findViewById(R.id.adapter_common_clock);
            mClockImage.setVisibility(View.GONE);
            convertView.setTag(mViewHolder);
        }

        mViewHolder = (ViewHolder) convertView.getTag();

        // The background is set again on every bind so that a recycled row takes the colour of its
        // new position's parity, not the one it had before.
        if (position % 2 == 0) {
            mViewHolder.mLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            mViewHolder.mLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blue_light));
        }

        NewsMobileModel model = getItem(position);
        mViewHolder.mTitle.setText(model.getHeadLine());
        String strDate = model.getModifiedDate();
        // The input pattern puts the month before the day, while the output pattern puts the day
        // first and spells out the month name.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

        // date starts as null so a failed parse can be detected below.
        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat output = new SimpleDateFormat("EEE, dd MMM yyyy");
        // Setting an empty string on a failed parse clears any date a recycled row still shows.
        mViewHolder.mDesc.setText(date != null ? output.format(date) : "");
        Log.i("News","modified date = " + model.getModifiedDate());
        Log.i("News","getBody = " + model.getBody());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout mLinearLayout;
        private TextView mTitle;
        private TextView mDesc;
    }
}

/*
 * Shows exercise entries as rows of the shared common layout, with only each entry's name visible
 * on alternating white and light-blue backgrounds. setList stores the list reference without
 * notifying the view, so the caller has to refresh the list view after changing it; getCount and
 * getItem read that same list. Each row's clock image opens the reminder screen and passes the
 * entry's name under the reminder key.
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
import com.brivovo.models.SubExcerciseModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MySubExerciseFragmentAdapter extends CustomBaseAdapter<SubExcerciseModel> {

    private List<SubExcerciseModel> mList;
    private ViewHolder mHolder;
    private DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private DateFormat output = new SimpleDateFormat("EEE, dd-MM-yyyy hh:mm a");

    public MySubExerciseFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<SubExcerciseModel> items) {
        this.mList = items;
    }

    @Override
    public List<SubExcerciseModel> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so the list view shows nothing instead of failing
        // on a null list.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public SubExcerciseModel getItem(int position) {
        // There is no bounds check here; the list view passes positions below getCount.
        return mList.get(position);
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        // A row view is inflated only when the list view has none to recycle, and the holder
        // caches its children so later binds skip findViewById. The description text and clock
        // image are hidden once here, and recycled rows keep that state.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_common, null);
            mHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.adapter_common_linear_layout);
            mHolder.mHeader = (TextView) convertView.findViewById(R.id.adapter_commom_text1);
            mHolder.mDesc = (TextView) convertView.findViewById(R.id.adapter_commom_text2);
            mHolder.mDesc.setVisibility(View.GONE);
            mHolder.mClockImage = (ImageView) convertView.findViewById(R.id.adapter_common_clock);
            mHolder.mClockImage.setVisibility(View.GONE);
            convertView.setTag(mHolder);
        }

        // Reading the holder back from the tag covers both a freshly inflated row and a recycled
        // one.
        mHolder = (ViewHolder) convertView.getTag();

        // The background is set on every bind, not only on inflation, because a recycled row may
        // last have shown a position of the other parity: position 3 gets light blue and position
        // 4 gets white.
        if (position % 2 == 0) {
            mHolder.mLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            mHolder.mLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blue_light));
        }

        final SubExcerciseModel model = getItem(position);
        mHolder.mHeader.setText(model.getHEPName());
        // The listener is replaced on every bind, so it captures the model for the current
        // position and not the one the recycled row showed before.
        mHolder.mClockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getContext().getString(R.string.key_reminder_hep), model.getHEPName());
                AddReminderFragment addReminderFragment = new AddReminderFragment();
                addReminderFragment.setArguments(bundle);
                replaceFragment(R.id.realtabcontent, addReminderFragment, "SubexercisDetailFragment",
                        true, getContext());
            }
        });


        return convertView;
    }

    private class ViewHolder {
        private LinearLayout mLinearLayout;
        private TextView mHeader;
        private TextView mDesc;
        private ImageView mClockImage;
    }
}

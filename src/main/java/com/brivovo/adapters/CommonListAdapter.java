/*
 * Subclasses supply only getTitle and getSubTitle. This class holds the list, counts it as empty
 * when it is null, and binds recycled adapter_common rows. A null or empty subtitle hides the
 * second line, which is how subclasses without one show a single line.
 */
package com.brivovo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovo.R;
import com.brivovo.base.CustomBaseAdapter;

import java.util.List;

/**
 * Rows of adapter_common with a title and an optional second line, striped white and
 * blue_light. setList refreshes the list.
 */
public abstract class CommonListAdapter<T> extends CustomBaseAdapter<T> {
    private List<T> mList;

    public CommonListAdapter(Context context) {
        super(context);
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubTitle(T item);

    @Override
    public void setList(List<T> items) {
        this.mList = items;
        notifyDataSetChanged();
    }

    @Override
    public List<T> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_common, null);
            // Hidden only on inflation, since recycled views already have it hidden.
            convertView.findViewById(R.id.adapter_common_clock).setVisibility(View.GONE);
        }
        // Even positions are white and odd ones blue_light; this is set on every bind because
        // recycled rows move position.
        convertView.findViewById(R.id.adapter_common_linear_layout).setBackgroundColor(
                getContext().getResources().getColor(position % 2 == 0 ? R.color.white : R.color.blue_light));
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.adapter_commom_text1)).setText(getTitle(item));
        String subTitle = getSubTitle(item);
        TextView subTitleView = (TextView) convertView.findViewById(R.id.adapter_commom_text2);
        subTitleView.setText(subTitle);
        // Visibility is reset each time, so a recycled row with a subtitle does not keep the line
        // hidden, and the reverse.
        subTitleView.setVisibility(isEmptyOrNull(subTitle) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}

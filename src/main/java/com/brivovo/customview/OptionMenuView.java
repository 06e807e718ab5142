/*
 * Inflates a three-item menu into this FrameLayout and sends clicks on its faq, refer and help
 * children to the listener set through setCallback. With no listener set, clicks do nothing.
 */
package com.brivovo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.R;

public class OptionMenuView extends FrameLayout implements View.OnClickListener{

    /**
     * Null until setCallback is called; onClick checks it before use.
     */
    private onOptionMenuListener mListener;
    private View view;
    private FrameLayout mOptionMenu;
    private TextView mTextView;
    private ImageView mLeftIcon;
    private CheckBox mRighIcon;
    private ImageView mRightLeftIcon;
    public OptionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setCallback(onOptionMenuListener callback)
    {
        this.mListener = callback;
    }

    private void initView()
    {
        view = LayoutInflater.from(getContext())
                .inflate(R.layout.optionmenu_inflate, this);

        // findViewById on this finds the items because the inflate above attached them to this
        // view.
        findViewById(R.id.frag_header_faq).setOnClickListener(this);
        findViewById(R.id.frag_header_refer).setOnClickListener(this);
        findViewById(R.id.frag_header_help).setOnClickListener(this);

    }

    /**
     * The clicked child is passed as is, so implementations branch on its id.
     */
    public interface onOptionMenuListener
    {
        public void onOptionMenuClick(View view);
    }

    @Override
    public void onClick(View view) {
        if(mListener!=null)
        {
            mListener.onOptionMenuClick(view);
        }
    }

    private int righticon ;
}

/*
 * Builds a header bar from one inflated layout: a heading TextView, a left icon, a right CheckBox
 * icon and an icon placed left of it. The constructor fills text and icons from XML attributes,
 * and either changeTextAndIcon overload can change them later. Every path uses the same rule: a
 * positive resource id shows the icon with that background, and any other value makes it
 * INVISIBLE. Clicks on the three icons reach onClick, which hands the tapped child to the listener
 * registered with setCallback.
 */
package com.brivovo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovo.R;

public class HeaderView extends FrameLayout implements View.OnClickListener{

    /**
     * Null until setCallback is called; clicks before that are ignored.
     */
    private onHeaderClickListener mListener;
    private View view;
    private FrameLayout mOptionMenu;
    private TextView mTextView;
    private ImageView mLeftIcon;
    private CheckBox mRighIcon;
    private ImageView mRightLeftIcon;
    /**
     * initView must run first, because the attribute handling below writes into the views it
     * finds.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        if (attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.HeaderView, 0, 0);
            // Reads the standard android:text attribute; if it is absent the value is null, which
            // TextView shows as empty text.
            String text = array.getString(R.styleable.HeaderView_android_text);
            // getResourceId returns 0 for an icon that is not given, and 0 hides that icon.
            int lefticon = array.getResourceId(R.styleable.HeaderView_lefticon, 0);
            righticon = array.getResourceId(R.styleable.HeaderView_righticon, 0);
            int leftrighticon = array.getResourceId(R.styleable.HeaderView_leftrighticon, 0);

            mTextView.setText(text);

            // INVISIBLE rather than GONE keeps each hidden icon's space in the layout.
            if (lefticon > 0) {
                mLeftIcon.setVisibility(View.VISIBLE);
                mLeftIcon.setBackgroundResource(lefticon);
            }
            else
            {
                mLeftIcon.setVisibility(View.INVISIBLE);
            }

            // The icon drawable replaces the CheckBox background; the box still toggles its
            // checked state when clicked.
            if (righticon > 0) {
                mRighIcon.setVisibility(View.VISIBLE);
                mRighIcon.setBackgroundResource(righticon);

            }
            else
            {
                mRighIcon.setVisibility(View.INVISIBLE);
            }

            if (leftrighticon > 0) {
                mRightLeftIcon.setVisibility(View.VISIBLE);
                mRightLeftIcon.setBackgroundResource(leftrighticon);
            }
            else
            {
                mRightLeftIcon.setVisibility(View.INVISIBLE);
            }




            array.recycle();
        }



    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setCallback(onHeaderClickListener callback)
    {
        this.mListener = callback;
    }

    private void initView()
    {
        // The children attach straight to this view because it is the inflate root.
        view = LayoutInflater.from(getContext())
                .inflate(R.layout.frag_header, this);

        mTextView = (TextView)view.findViewById(R.id.frag_header_textView_heading);
        mLeftIcon = (ImageView)view.findViewById(R.id.frag_header_lefticon);
        mLeftIcon.setOnClickListener(this);
        mRighIcon = (CheckBox)view.findViewById(R.id.frag_header_righticon);
        mRighIcon.setOnClickListener(this);
        mRightLeftIcon = (ImageView)view.findViewById(R.id.frag_header_leftto_righticon);
        mRightLeftIcon.setOnClickListener(this);

    }

    /**
     * Receives the clicked child itself, so implementations tell the icons apart by id, for
     * example R.id.frag_header_righticon for the CheckBox.
     */
    public interface onHeaderClickListener
    {
        public void onHeaderClick(View view);
    }

    /**
     * Each of the three icon views registers this class in initView; the clicked view is forwarded
     * unchanged.
     */
    @Override
    public void onClick(View view) {
        if(mListener!=null)
        {
            mListener.onHeaderClick(view);
        }
    }

    /**
     * Holds the latest right icon id, written by the constructor and by both changeTextAndIcon
     * overloads.
     */
    private int righticon ;

    /**
     * An id of 0 or below hides that icon. An exception from any step, such as a resource id that
     * cannot be found, is printed, and the steps after it are skipped.
     */
    public void changeTextAndIcon(int leftIcon, String heading, int leftRightIcon, int RighIcon)
    {
        try {

            righticon = RighIcon;

            if (leftIcon > 0) {
                mLeftIcon.setVisibility(View.VISIBLE);
                mLeftIcon.setBackgroundResource(leftIcon);
            } else {
                mLeftIcon.setVisibility(View.INVISIBLE);
            }

            mTextView.setText(heading);

            if (leftRightIcon > 0) {
                mRightLeftIcon.setVisibility(View.VISIBLE);
                mRightLeftIcon.setBackgroundResource(leftRightIcon);
            } else {
                mRightLeftIcon.setVisibility(View.INVISIBLE);
            }

            if (RighIcon > 0) {
                mRighIcon.setVisibility(View.VISIBLE);
                mRighIcon.setBackgroundResource(RighIcon);
            } else {
                mRighIcon.setVisibility(View.INVISIBLE);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Same as the String overload, except heading is a string resource id passed to
     * TextView.setText(int), which looks up the text; an unknown id throws and is caught below.
     */
    public void changeTextAndIcon(int lefticon, int heading, int leftRightIcon, int righticon)
    {
        try {

            this.righticon = righticon;

            if (lefticon > 0) {
                mLeftIcon.setVisibility(View.VISIBLE);
                mLeftIcon.setBackgroundResource(lefticon);
            } else {
                mLeftIcon.setVisibility(View.INVISIBLE);
            }

            mTextView.setText(heading);

            if (leftRightIcon > 0) {
                mRightLeftIcon.setVisibility(View.VISIBLE);
                mRightLeftIcon.setBackgroundResource(leftRightIcon);
            } else {
                mRightLeftIcon.setVisibility(View.INVISIBLE);
            }

            if (righticon > 0) {
                mRighIcon.setVisibility(View.VISIBLE);
                mRighIcon.setBackgroundResource(righticon);
            } else {
                mRighIcon.setVisibility(View.INVISIBLE);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
}

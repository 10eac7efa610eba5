/*
 * A title bar inflated from top_bar. Its left and right icons, their visibility and the title text
 * come from TopBar XML attributes, and tapping the left icon finishes the hosting activity. The
 * constructor calls findView, init and setListeners in that order, because init and setListeners
 * use the views findView looks up. init recycles the typed array after reading it, so it can only
 * run once.
 */
package com.telbetra.food.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetra.food.R;

public class TopBarView extends RelativeLayout
{

    private View mRoot;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private TypedArray tArray;
    /**
     * Maps the attribute value to a visibility: 0 is visible, 1 gone and 2 invisible. Any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] VISIBLITY = new int[]{VISIBLE, GONE, INVISIBLE};

    public TopBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mRoot = LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
        tArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);

        findView();
        init();
        setListeners();

    }

    private void setListeners()
    {
        // The cast requires the view's context to be an Activity; with any other context the click
        // throws ClassCastException.
        mIvLeft.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((Activity) TopBarView.this.getContext()).finish();

            }
        });
    }

    private void findView()
    {
        mIvLeft = (ImageView) mRoot.findViewById(R.id.iv_left);
        mTvTitle = (TextView) mRoot.findViewById(R.id.tv_title);
        mIvRight = (ImageView) mRoot.findViewById(R.id.iv_right);

    }

    private void init()
    {
        // A missing attribute defaults to index 0, so both icons are visible.
        int visibility_left = VISIBLITY[tArray.getInteger(R.styleable.TopBar_left_btn_visibility, 0)];
        int visibility_right = VISIBLITY[tArray.getInteger(R.styleable.TopBar_right_btn_visibility, 0)];
        mIvLeft.setVisibility(visibility_left);
        mIvRight.setVisibility(visibility_right);

        // -1 marks an absent drawable attribute, and in that case the layout's own image is kept.
        int drawable_left = tArray.getResourceId(R.styleable.TopBar_left_drawable, -1);
        int drawable_right = tArray.getResourceId(R.styleable.TopBar_right_drawable, -1);
        if (drawable_left != -1)
        {
            mIvLeft.setImageResource(drawable_left);
        }
        if (drawable_right != -1)
        {
            mIvRight.setImageResource(drawable_right);
        }
        // A missing title attribute yields null, which leaves the title empty.
        String title = tArray.getString(R.styleable.TopBar_title_text);
        mTvTitle.setText(title);
        // The typed array must not be read after this call, so every attribute read comes before
        // it.
        tArray.recycle();
    }

}

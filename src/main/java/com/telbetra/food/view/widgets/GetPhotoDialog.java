/*
 * A dialog offering take-photo, choose-photo and cancel actions, assembled by MyBuilder. Callers
 * register the three DialogInterface listeners and then call create. create inflates dialog_photo,
 * wires each control to pass its click to the matching listener along with the dialog and a button
 * constant, and returns the dialog without showing it. Clicks do not dismiss the dialog, so each
 * listener must do that itself.
 */
package com.telbetra.food.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.food.R;

public class GetPhotoDialog extends Dialog
{

    public GetPhotoDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    public GetPhotoDialog(Context context)
    {
        super(context);
    }

    public static class MyBuilder
    {

        private Context context;
        private View contentView;

        /**
         * The listeners are read when a click happens, not in create, so setting them after create
         * still takes effect. A listener still null at click time throws NullPointerException.
         */
        private DialogInterface.OnClickListener FirstBtnListener;
        private DialogInterface.OnClickListener SecondBtnListener;
        private DialogInterface.OnClickListener negativiListener;
        private Button cancle;
        private LinearLayout takeBtn;
        private TextView seleBtn;

        public MyBuilder(Context context)
        {
            this.context = context;
        }

        public MyBuilder setFirstBtn(DialogInterface.OnClickListener clickListener)
        {
            this.FirstBtnListener = clickListener;
            return this;
        }

        public MyBuilder setSecondBtn(DialogInterface.OnClickListener clickListener)
        {
            this.SecondBtnListener = clickListener;
            return this;
        }

        public MyBuilder setNegativeButton(DialogInterface.OnClickListener onClickListener)
        {
            this.negativiListener = onClickListener;
            return this;
        }

        public GetPhotoDialog create()
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GetPhotoDialog dialog = new GetPhotoDialog(context, R.style.Style_my_dialog);
            View layout = inflater.inflate(R.layout.dialog_photo, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            takeBtn = (LinearLayout) layout.findViewById(R.id.takeBtn);
            seleBtn = (TextView) layout.findViewById(R.id.select_photo);
            cancle = (Button) layout.findViewById(R.id.cancle);
            takeBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    FirstBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            seleBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Both take and select report BUTTON_POSITIVE, so one listener shared by both
                    // cannot tell them apart by its second argument.
                    SecondBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            cancle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The cancel control reports BUTTON_NEGATIVE.
                    negativiListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}

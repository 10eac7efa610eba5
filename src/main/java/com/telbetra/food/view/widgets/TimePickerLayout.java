/*
 * A dialog with hour and minute wheels for picking a meal time, from the earliest allowed time up
 * to the closing hour. On confirm it writes the hour text, a colon and the minute text into a
 * caller's TextView. The constructor stores its arguments and calls init. init inflates the
 * layout, has setTitleText compute the earliest time into calendar and fill the wheels, then wires
 * the buttons. onCreate later sizes the window to 80% of the screen width.
 */
package com.telbetra.food.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetra.food.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerLayout extends Dialog
{
    private TextView title;
    private WheelView mWheelHour, mWheelMinute;

    private Context context;
    private int eatDay;// 0：今天，1：明天
    private String openTime, closeTime;
    private TextView showTextView;// 显示时间的TextView

    public TimePickerLayout(Context context, int eatDay, String openTime, String closeTime,
                            TextView showTextView)
    {
        super(context, R.style.dialog);
        this.context = context;
        this.eatDay = eatDay;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.showTextView = showTextView;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 设置对话框大小
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // For example, a 1080-pixel-wide display gives an 864-pixel-wide dialog.
        p.width = (int) (width * 0.8);
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
    }

    Calendar calendar;// 日期类

    protected void init()
    {
        View view = View.inflate(context, R.layout.layout_time_picker, null);

        title = (TextView) view.findViewById(R.id.title);
        mWheelHour = (WheelView) view.findViewById(R.id.hour);
        mWheelMinute = (WheelView) view.findViewById(R.id.minute);

        setTitleText();

        view.findViewById(R.id.btn_false).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        // 确认选择器里的时间，并显示
        view.findViewById(R.id.btn_true).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showTextView.setText(mWheelHour.getSelectedText() + ":"
                    + mWheelMinute.getSelectedText());
                dismiss();
            }
        });
        setContentView(view);
    }

    private void setTitleText()
    {
        calendar = Calendar.getInstance();// 当前时间

        // Times are parsed as "H:mm" or just "H"; without a colon the minutes stay 0. A
        // non-numeric part makes Integer.parseInt throw NumberFormatException.
        String[] toastOpenTime = openTime.split(":");
        String[] toastCloseTime = closeTime.split(":");
        int openHour = 0;
        int closeHour = 0;
        int openMinute = 0;
        int closeMinute = 0;
        if (toastOpenTime.length == 2)
        {
            openHour = Integer.parseInt(toastOpenTime[0]);
            openMinute = Integer.parseInt(toastOpenTime[1]);
            closeHour = Integer.parseInt(toastCloseTime[0]);
            closeMinute = Integer.parseInt(toastCloseTime[0]);
        } else
        {
            openHour = Integer.parseInt(toastOpenTime[0]);
            closeHour = Integer.parseInt(toastCloseTime[0]);
        }

        if (eatDay == 0)// 今天,文字显示精确到分钟
        {
            // Only hours are compared. If the opening hour is later than the current hour, the
            // earliest time is the opening time today; otherwise it is now plus one hour, so at
            // 14:20 with opening hour 11 it is 15:20.
            if (openHour > calendar.getTime().getHours())// 开餐时间大于当前时间
            {
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), openHour, openMinute);

            } else
            {
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            title.setText("今日最早：" + simpleDateFormat.format(calendar.getTime()));
        } else if (eatDay == 1)
        // 明日默认为开餐时间
        {
            // Tomorrow's earliest time is the opening time. Only HH:mm is shown and used, so the
            // calendar's date being today does not matter.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), openHour, openMinute);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            title.setText("明日最早：" + simpleDateFormat.format(calendar.getTime()));
        }

        // The hour wheel runs from the earliest hour up to, but not including, closeHour. A start
        // of 15 with close 21 gives 15 through 20; a start at or past closeHour gives an empty
        // list.
        mWheelHour.setData(getHourData(calendar.get(Calendar.HOUR_OF_DAY), closeHour));

        mWheelHour.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(int id, String text)
            {
                if (id == 0)// 第一项，要分钟限定

                {
                    // The first hour keeps the minute limit: with earliest time 15:20, hour 15
                    // offers minutes 20 to 59, while any later hour offers 00 to 59.
                    mWheelMinute.refreshData(getMinuteData(calendar.get(Calendar.MINUTE)));
                } else
                {
                    mWheelMinute.refreshData(getMinuteData(0));
                }
            }

            @Override
            public void selecting(int id, String text)
            {

            }
        });
        // The initial minute list matches hour index 0, which setDefault selects below.
        mWheelMinute.setData(getMinuteData(calendar.get(Calendar.MINUTE)));

        mWheelHour.setDefault(0);
        mWheelMinute.setDefault(0);
    }

    private ArrayList<String> getHourData(int startNum, int endNum)
    {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = startNum; i < endNum; i++)
        {
            list.add(String.format("%02d", i));
        }

        return list;
    }

    private ArrayList<String> getMinuteData(int startNum)
    {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = startNum; i <= 59; i++)
        {
            list.add(String.format("%02d", i));
        }

        return list;
    }
}

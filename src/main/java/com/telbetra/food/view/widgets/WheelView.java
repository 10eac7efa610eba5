/*
 * Keeps the items and a selected index and shows them in three stacked TextViews: previous,
 * selected and next. Every change of selection goes through setData, setDefault or select, and
 * each ends in updateView. updateView writes blank text wherever a neighbour or the list is
 * missing. Only select, reached by taps, notifies the listener; setData and setDefault change the
 * selection silently. The list given to setData is kept as the same object, so later changes to it
 * show at the next update.
 */
package com.telbetra.food.view.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.food.R;

import java.util.ArrayList;

/**
 * A picker over a list of strings. It shows the selected item between its neighbours; tapping a
 * neighbour selects it, and tapping the wheel itself steps to the next item (after the last one
 * it starts again at the first).
 */
public class WheelView extends LinearLayout {

    /**
     * Both callbacks fire back to back for each tap-driven change, selecting first, each with the
     * new index and its text.
     */
    public interface OnSelectListener {
        /** id is the selected index; text is the selected item. */
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private ArrayList<String> itemList = new ArrayList<String>();
    /**
     * Always 0 or a valid index into itemList. setData resets it to 0, and setDefault and select
     * reject any index out of range.
     */
    private int selected = 0;
    private OnSelectListener onSelectListener;

    private final TextView tvPrev;
    private final TextView tvSelected;
    private final TextView tvNext;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Added in the order previous, selected, next, so they stack top to bottom in the vertical
        // layout.
        tvPrev = addItemView(context, 15, false);
        tvSelected = addItemView(context, 20, true);
        tvNext = addItemView(context, 15, false);
        tvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first item this asks for -1, which select ignores, so the tap does
                // nothing.
                select(selected - 1);
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(selected + 1);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemList.isEmpty()) {
                    // The modulo wraps: with 3 items, selected 2 gives (2 + 1) % 3 = 0. The empty
                    // check avoids the ArithmeticException of a modulo by zero.
                    select((selected + 1) % itemList.size());
                }
            }
        });
    }

    private TextView addItemView(Context context, int textSizeSp, boolean isSelected) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setTextColor(getResources().getColor(isSelected ? R.color.main_theme : R.color.gray));
        if (isSelected) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // 8dp of vertical padding, turned into pixels, above and below each row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        tv.setPadding(0, padding, 0, padding);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setData(ArrayList<String> data) {
        // Null becomes an empty list, so the size checks elsewhere never meet null.
        itemList = data == null ? new ArrayList<String>() : data;
        selected = 0;
        updateView();
    }

    /**
     * Replaces the items and goes back to the first one.
     */
    public void refreshData(ArrayList<String> data) {
        setData(data);
    }

    public void setDefault(int index) {
        // An index out of range is ignored, and even a valid one tells no listener.
        if (index >= 0 && index < itemList.size()) {
            selected = index;
            updateView();
        }
    }

    public String getSelectedText() {
        // Gives "" for an empty list, where selected is 0 but there is no item 0.
        return selected < itemList.size() ? itemList.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void select(int index) {
        // Returning on the current index means a tap never notifies the listener twice for the
        // same item. The range check covers taps past either end.
        if (index < 0 || index >= itemList.size() || index == selected) {
            return;
        }
        selected = index;
        updateView();
        if (onSelectListener != null) {
            onSelectListener.selecting(selected, getSelectedText());
            onSelectListener.endSelect(selected, getSelectedText());
        }
    }

    private void updateView() {
        // Neighbours are blank at the list ends. With 3 items and selected 0, prev is "" and next
        // is item 1.
        tvPrev.setText(selected - 1 >= 0 && selected - 1 < itemList.size() ? itemList.get(selected - 1) : "");
        tvSelected.setText(getSelectedText());
        tvNext.setText(selected + 1 < itemList.size() ? itemList.get(selected + 1) : "");
    }
}

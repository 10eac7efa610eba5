/*
 * Builds two small dialogs on one shared layout, each writing its result back into a caller's
 * TextView: a text or number entry, and a two-option radio choice. Each method creates and shows a
 * new AlertDialog, swaps its content for dialog_edittext, then looks up views in the window. The
 * fields hold the views of the most recent dialog, and the confirm listeners read them through
 * these fields at click time.
 */
package com.telbetra.food.view.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbetra.food.R;

public class EditTextDialog
{
    private Activity activity;
    private String title;
    private int maxWordCount;// 最大输入字符

    public EditTextDialog(Activity activity, String title, int maxWordCount)
    {
        this.activity = activity;
        this.title = title;
        this.maxWordCount = maxWordCount;
    }

    private TextView currTitle;
    private EditText input;
    private RadioGroup select;
    private AlertDialog ad;

    public AlertDialog setInputDialog(final TextView showText, int inputType)
    {
        ad = new AlertDialog.Builder(activity).create();
        // An editable view present at show time lets the dialog window accept the soft keyboard.
        // The custom content replaces it right after.
        ad.setView(new EditText(activity));
        ad.show();
        // This runs after show because the dialog installs its own content during show; set any
        // earlier, it would be overwritten.
        ad.getWindow().setContentView(R.layout.dialog_edittext);

        currTitle = (TextView) ad.getWindow().findViewById(R.id.title);

        input = (EditText) ad.getWindow().findViewById(R.id.input);
        // 文本输入和数字输入分别最多maxWordCount个汉字和maxWordCount位数字
        if (inputType != 8192)
        {
            // The length filter and input type are applied for every inputType except 8192, which
            // keeps the layout's own settings.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount)});
            input.setInputType(inputType);
        }
        // 根据类型设置提示语言
        if (inputType == InputType.TYPE_CLASS_NUMBER)
        {
            // Number and text types get a hint that states the limit. Any other type keeps the
            // layout's hint.
            input.setHint("最多" + maxWordCount + "位数");
        } else if (inputType == InputType.TYPE_CLASS_TEXT)
        {
            input.setHint("最多" + maxWordCount + "个字");
        }

        // Pre-fills the field with the current value, so confirming without edits keeps that
        // value.
        input.setText(showText.getText().toString());

        currTitle.setText(title);

        ad.getWindow().findViewById(R.id.btn_true).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String temp_text = input.getText().toString().trim();
                // An empty or all-space entry leaves showText unchanged, but the dialog still
                // closes.
                if (!temp_text.equals(""))
                {
                    showText.setText(temp_text);
                }
                ad.dismiss();
            }
        });

        ad.getWindow().findViewById(R.id.btn_false).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ad.dismiss();
            }
        });
        return ad;
    }

    public AlertDialog setRadioDialog(final TextView showText)
    {
        ad = new AlertDialog.Builder(activity).create();
        // The radio group passed here is replaced by the custom content once the dialog is shown.
        ad.setView(new RadioGroup(activity));
        ad.show();
        ad.getWindow().setContentView(R.layout.dialog_edittext);
        currTitle = (TextView) ad.getWindow().findViewById(R.id.title);
        currTitle.setText(title);

        input = (EditText) ad.getWindow().findViewById(R.id.input);
        input.setVisibility(View.GONE);
        select = (RadioGroup) ad.getWindow().findViewById(R.id.select);
        select.setVisibility(View.VISIBLE);

        // 设置默认选中项
        if ("男".equals(showText.getText().toString()))
        {
            // This assumes the group's first child is the male option and its second child the
            // female option. Any other shown text leaves nothing checked.
            RadioButton radioButton = (RadioButton) select.getChildAt(0);
            radioButton.setChecked(true);
        } else if ("女".equals(showText.getText().toString()))
        {
            RadioButton radioButton = (RadioButton) select.getChildAt(1);
            radioButton.setChecked(true);
        }

        ad.getWindow().findViewById(R.id.btn_true).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With nothing checked the id is -1, so the default branch clears showText.
                switch (EditTextDialog.this.select.getCheckedRadioButtonId())
                {
                    case R.id.male:
                        showText.setText("男");
                        break;
                    case R.id.female:
                        showText.setText("女");
                        break;
                    default:
                        showText.setText("");
                        break;
                }
                ad.dismiss();
            }
        });

        ad.getWindow().findViewById(R.id.btn_false).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ad.dismiss();
            }
        });
        return ad;
    }
}

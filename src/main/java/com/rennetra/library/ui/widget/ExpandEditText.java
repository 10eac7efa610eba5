package com.rennetra.library.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ExpandEditText extends EditText{

     
    
    public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private Activity activity;
    public ExpandEditText(Context context) {
        super(context);
    }

    public ExpandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    public ExpandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        
        boolean result = false;
        // With an activity set, Back goes to its onBackPressed, once per press (on key-up), and is
        // taken here. Without one, default handling applies.
        if(keyCode==KeyEvent.KEYCODE_BACK  && activity !=null){
            if(event.getAction()==KeyEvent.ACTION_UP) activity.onBackPressed();
            result=true;
        }else{
            result=super.onKeyPreIme(keyCode, event);
        }
        return result;
    }
}

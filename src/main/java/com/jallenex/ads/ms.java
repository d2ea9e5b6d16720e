/*
 * A short-lived Activity that shows the mlib_mk layout and closes itself about 1.2 seconds after
 * onCreate. The delayed task sets finished, after which onKeyDown also calls finish on Back.
 */
package com.jallenex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.etlib.ad.lib.R;

public class ms extends Activity {

    public boolean finished =false;
    /**
     * Posts a 1200 ms delayed finish to the main looper and sets finished before finishing, so
     * onKeyDown sees it. Errors from finish are swallowed.
     */
    public void  scheduleFinish()
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finished=true;
                try {
                    finish();
                }
                catch (Throwable t)
                {

                }
            }
        },1200L);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.mlib_mk);
        }
        catch (Throwable t)
        {

        }
        try {
            scheduleFinish();
        }
        catch (Throwable t)
        {

        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first event of a press is handled here, and repeats fall through to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount()==0)
        {
            // Whether finished is set or not, Back still reaches super.onKeyDown below, whose
            // default handling can close the activity too.
            if(finished)
            {
                try {
                    finish();
                }
                catch (Throwable t)
                {

                }
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_HOME && keyEvent.getRepeatCount()==0)
        {
            // Home returns false, marking the key as unhandled without passing it to the
            // superclass.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}

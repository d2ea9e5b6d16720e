/*
 * Runs a timed result display for five rows of storage amounts. onCreate and setViews bind the
 * widgets and listeners, then allStart posts five main-looper tasks, one per second. Each task
 * hides a row's progress bar, shows its check icon and sets that row's amount to a random share of
 * the total size reported by StorageHelper. Each check icon flips a selected flag, and
 * updateCheckState redraws every icon and calls updateAmount, which sums only the selected rows
 * into allAmount. The clean button hands allAmount to CartoonActivity, while back goes through a
 * two-press confirm dialog before returning to MainActivity.
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallenex.ads.mainlib;

import lib.cleaner.device.info.util.Prefs;
import lib.helper.core.common.util.StorageHelper;

import mehdi.sakout.fancybuttons.FancyButton;

public class CleanActivity extends AppCompatActivity {
    /**
     * total_text and status_text are bound in onCreate, and the five row labels in setViews.
     */
    public TextView total_text,list1Text,list2Text,list3Text,list4Text,list5Text,status_text;
    /**
     * back_view is bound in setViews; close_bg is the dialog overlay, back_close_view the animated
     * dialog body inside it, and close_sure and close_cancel its two buttons.
     */
    public View back_view,close_bg,back_close_view,close_sure,close_cancel;
    public ImageView list1Check,list2Check,list3Check,list4Check,list5Check;
    public ProgressBar list1Progress,list2Progress,list3Progress,list4Progress,list5Progress;
    public FrameLayout adFrame;
    /**
     * Per-row amounts in the unit returned by StorageHelper's total size; each stays 0 until its
     * row's delayed task in allStart runs.
     */
    public float list1Amount;
    public float list2Amount;
    public float list3Amount;
    public float list4Amount;
    public float list5Amount;
    /**
     * Sum of the selected rows, rewritten by every updateAmount call and passed as the size extra
     * in onClean.
     */
    public float allAmount;
    /**
     * Set by the first onBack call and never cleared by closing the dialog, so after one cancel
     * the next back press leaves the screen.
     */
    public boolean back=false;
    public FancyButton clean_btn;
    public int stage;
    /**
     * All rows start selected; updateAmount counts a row only while its flag is true.
     */
    public boolean isList1Selected=true;
    public boolean isList2Selected=true;
    public boolean isList3Selected=true;
    public boolean isList4Selected=true;
    public boolean isList5Selected=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        adFrame=findViewById(R.id.clean_adbg);
        // Must run before the listeners below, which are attached to views it binds.
        setViews();
        clean_btn.setOnClickListener(view->{
            onClean();
        });
        // These icons are hidden by allStart before the first frame and shown per row, so a toggle
        // can only happen after that row is finished.
        list1Check.setOnClickListener(view->{
            isList1Selected=!isList1Selected;
            updateCheckState();
        });
        list2Check.setOnClickListener(view->{
            isList2Selected=!isList2Selected;
            updateCheckState();
        });
        list3Check.setOnClickListener(view->{
            isList3Selected=!isList3Selected;
            updateCheckState();
        });
        list4Check.setOnClickListener(view->{
            isList4Selected=!isList4Selected;
            updateCheckState();
        });
        list5Check.setOnClickListener(view->{
            isList5Selected=!isList5Selected;
            updateCheckState();
        });
        // Bound here because allStart, called below, switches their visibility at once.
        list1Progress=findViewById(R.id.clean_list1Bar);
        list2Progress=findViewById(R.id.clean_list2Bar);
        list3Progress=findViewById(R.id.clean_list3Bar);
        list4Progress=findViewById(R.id.clean_list4Bar);
        list5Progress=findViewById(R.id.clean_list5Bar);
        list1Amount=0;
        list2Amount=0;
        list3Amount=0;
        list4Amount=0;
        list5Amount=0;
        total_text=findViewById(R.id.clean_all_num);
        status_text=findViewById(R.id.clean_top_st_txt);
        back_view.setOnClickListener(it->{
            onBack();
        });
        close_bg=findViewById(R.id.clean_close_bg);
        back_close_view=findViewById(R.id.clean_close_view);
        close_sure=findViewById(R.id.clean_close_sure);
        close_cancel=findViewById(R.id.clean_close_cancel);

        close_sure.setOnClickListener(it->{
            closeAct();
        });
        close_cancel.setOnClickListener(it->{
            hideCloseDialog();
        });
        // Cleared so the first back press opens the confirm dialog instead of leaving.
        back=false;
        // Runs last among the setup steps, since it touches the button, row labels, check icons
        // and progress bars bound above.
        allStart();
        showNativeAd("clean");
    }
    @Override
    public void onBackPressed() {
        // close_bg stays VISIBLE until the close animation ends, so a press during that animation
        // runs hideCloseDialog() again.
        if(close_bg.getVisibility()==View.VISIBLE){
            hideCloseDialog();
        }else{
            onBack();
        }
    }
    // first press shows the close dialog, the next one leaves the screen
    public final void onBack(){
        if(!back){
            back=true;
            showCloseDialog();
            return;
        }
        // MainActivity is started before finish, and the interstitial is requested afterwards
        // under the key "cleanBack".
        startActivity(new Intent(this,MainActivity.class));
        finish();
        mainlib.showInterstitial("cleanBack");
    }
    /**
     * Confirm-button path: it leaves like the second onBack press but requests no interstitial.
     */
    public final void closeAct(){
        finish();
        startActivity(new Intent(this,MainActivity.class));
    }
    /**
     * The overlay is made visible before the open animation starts on the inner dialog view.
     */
    public final void showCloseDialog(){
        close_bg.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_open);
        back_close_view.startAnimation(animation);
    }
    public final void hideCloseDialog(){
        // The listener is set in the same main-thread pass as startAnimation, before any frame is
        // drawn, so onAnimationEnd still fires and hides the overlay once the close animation
        // ends.
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.dialog_close);
        back_close_view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                close_bg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Puts the screen in a waiting state, then schedules the five row results at 1 to 5 seconds.
     * Each task draws rand from its own range and sets the amount to total size times rand over a
     * divisor; updateCheckState then refreshes icons and the total.
     */
    public final void allStart(){
        clean_btn.setFocusBackgroundColor(getResources().getColor(R.color.colorGra));
        clean_btn.setBackgroundColor(getResources().getColor(R.color.colorGra));
        clean_btn.setBorderColor(getResources().getColor(R.color.colorGra));
        clean_btn.setText("Waiting for cleanup");
        // Placeholder total, shown on tap only if the clean button is pressed before the first
        // task's updateAmount at 1 second.
        allAmount=1.5f;
        list1Text.setText("0 GB");
        list2Text.setText("0 GB");
        list3Text.setText("0 GB");
        list4Text.setText("0 GB");
        list5Text.setText("0 GB");
        list1Check.setVisibility(View.GONE);
        list2Check.setVisibility(View.GONE);
        list3Check.setVisibility(View.GONE);
        list4Check.setVisibility(View.GONE);
        list5Check.setVisibility(View.GONE);
        list1Progress.setVisibility(View.VISIBLE);
        list2Progress.setVisibility(View.VISIBLE);
        list3Progress.setVisibility(View.VISIBLE);
        list4Progress.setVisibility(View.VISIBLE);
        list5Progress.setVisibility(View.VISIBLE);
        // State 1 is stored when the run starts; the 5-second task stores 2.
        Prefs.setCleanState(CleanActivity.this,1);
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            list1Check.setVisibility(View.VISIBLE);
            list1Progress.setVisibility(View.GONE);
            // The (int) cast truncates 2 + [0,1)*5 to 2..6, so row 1 is 2% to 6% of total size;
            // e.g. a random of 0.5 gives 4.5, truncated to 4, so total*4/100.
            int rand=(int)( 2+Math.random()*5);
            list1Amount=StorageHelper.getInstance().getTotalSize()*rand/100f;
            updateCheckState();
        }, 1000);
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            list2Check.setVisibility(View.VISIBLE);
            list2Progress.setVisibility(View.GONE);
            // 1 + [0,5) truncates to 1..5, so row 2 is 1% to 5% of total size.
            int rand=(int)(1+Math.random()*5);
            list2Amount=StorageHelper.getInstance().getTotalSize()*rand/100f;
            updateCheckState();
        },2000);
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            list3Check.setVisibility(View.VISIBLE);
            list3Progress.setVisibility(View.GONE);
            // 5 + [0,10) truncates to 5..14; over 300 that is about 1.7% to 4.7% of total size.
            int rand=(int)(5+Math.random()*10);
            list3Amount=StorageHelper.getInstance().getTotalSize()*rand/300f;
            updateCheckState();
        },3000);
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            list4Check.setVisibility(View.VISIBLE);
            list4Progress.setVisibility(View.GONE);
            // Same 5..14 range as row 3, but over 400, giving 1.25% to 3.5%.
            int rand=(int)(5+Math.random()*10);
            list4Amount=StorageHelper.getInstance().getTotalSize()*rand/400f;
            updateCheckState();
        },4000);
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            // Final step: the button switches from the grey waiting colours to the ready colours
            // and text.
            clean_btn.setFocusBackgroundColor(getResources().getColor(R.color.colorBlueBtn));
            clean_btn.setBackgroundColor(getResources().getColor(R.color.colorBlueBtn));
            clean_btn.setBorderColor(getResources().getColor(R.color.colorBlueBtn));
            clean_btn.setText("One Click Cleaned");
            status_text.setText("One Click Cleaned");
            list5Check.setVisibility(View.VISIBLE);
            list5Progress.setVisibility(View.GONE);
            // 5 + [0,5) truncates to 5..9; over 500 that is 1% to 1.8% of total size.
            int rand=(int)(5+Math.random()*5);
            list5Amount=StorageHelper.getInstance().getTotalSize()*rand/500f;
            updateCheckState();
            stage=0;
            Prefs.setCleanState(CleanActivity.this,2);
            // Every row is set to its finished look again, so all five rows end the same way
            // whatever the earlier tasks left.
            list1Check.setVisibility(View.VISIBLE);
            list2Check.setVisibility(View.VISIBLE);
            list3Check.setVisibility(View.VISIBLE);
            list4Check.setVisibility(View.VISIBLE);
            list5Check.setVisibility(View.VISIBLE);
            list1Progress.setVisibility(View.GONE);
            list2Progress.setVisibility(View.GONE);
            list3Progress.setVisibility(View.GONE);
            list4Progress.setVisibility(View.GONE);
            list5Progress.setVisibility(View.GONE);
        },5000);

    }
    /**
     * Writes each row's formatted amount whether selected or not, then sums only selected rows.
     * Example: amounts 4, 2, 1, 1 and 0.5 with row 2 deselected give allAmount 4+1+1+0.5 = 6.5.
     */
    private void updateAmount(){
        list1Text.setText(StorageHelper.getInstance().formatSize(list1Amount));
        list2Text.setText(StorageHelper.getInstance().formatSize(list2Amount));
        list3Text.setText(StorageHelper.getInstance().formatSize(list3Amount));
        list4Text.setText(StorageHelper.getInstance().formatSize(list4Amount));
        list5Text.setText(StorageHelper.getInstance().formatSize(list5Amount));

        int selected1=isList1Selected?1:0;
        int selected2=isList2Selected?1:0;
        int selected3=isList3Selected?1:0;
        int selected4=isList4Selected?1:0;
        int selected5=isList5Selected?1:0;
        allAmount=list1Amount*selected1+list2Amount*selected2+list3Amount*selected3+list4Amount*selected4+list5Amount*selected5;
        total_text.setText(StorageHelper.getInstance().formatSize(allAmount));
    }
    /**
     * Binds the back button, clean button, row labels and check icons; onCreate binds the rest.
     */
    private void setViews(){
        back_view = findViewById(R.id.clean_back_btn);
        clean_btn=findViewById(R.id.clean_clean_btn);
        list1Text=findViewById(R.id.clean_list1_num);
        list2Text=findViewById(R.id.clean_list2_num);
        list3Text=findViewById(R.id.clean_list3_num);
        list4Text=findViewById(R.id.clean_list4_num);
        list5Text=findViewById(R.id.clean_list5_num);
        list1Check=findViewById(R.id.clean_list1_slt);
        list2Check=findViewById(R.id.clean_list2_slt);
        list3Check=findViewById(R.id.clean_list3_slt);
        list4Check=findViewById(R.id.clean_list4_slt);
        list5Check=findViewById(R.id.clean_list5_slt);
    }

    /**
     * Called by each toggle and each row task; it always ends in updateAmount, so the total
     * follows every flag change.
     */
    public final void updateCheckState(){
        if(isList1Selected){
            list1Check.setImageDrawable(getDrawable(R.drawable.home_scan_selected));
        }else{
            list1Check.setImageDrawable(getDrawable(R.drawable.home_scan_disseleted));
        }
        if(isList2Selected){
            list2Check.setImageDrawable(getDrawable(R.drawable.home_scan_selected));
        }else{
            list2Check.setImageDrawable(getDrawable(R.drawable.home_scan_disseleted));
        }
        if(isList3Selected){
            list3Check.setImageDrawable(getDrawable(R.drawable.home_scan_selected));
        }else{
            list3Check.setImageDrawable(getDrawable(R.drawable.home_scan_disseleted));
        }
        if(isList4Selected){
            list4Check.setImageDrawable(getDrawable(R.drawable.home_scan_selected));
        }else{
            list4Check.setImageDrawable(getDrawable(R.drawable.home_scan_disseleted));
        }
        if(isList5Selected){
            list5Check.setImageDrawable(getDrawable(R.drawable.home_scan_selected));
        }else{
            list5Check.setImageDrawable(getDrawable(R.drawable.home_scan_disseleted));
        }
        updateAmount();
    }
    /**
     * Finishes this screen, then opens CartoonActivity with type 1 and allAmount as it stands at
     * the tap, so only rows selected then are counted.
     */
    public final void onClean(){
        finish();
        Intent intent=new Intent(CleanActivity.this,CartoonActivity.class);
        intent.putExtra(CartoonActivity.EXTRA_TYPE,1);
        intent.putExtra(CartoonActivity.EXTRA_SIZE,allAmount);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Loads a native ad for the given placement into adFrame, which onCreate binds before this
     * call.
     */
    public final void showNativeAd(String place){
        mainlib.showNativeAd(place,this,adFrame, mainlib.AdSizeType.Size_90);
    }
}

/*
 * Shows a one-column list of the running apps held by the RunningAppManager singleton, each row
 * with its icon and label, and lets the user toggle rows one at a time or all at once. The header
 * shows available and total memory and a memory percentage from DeviceStats, and a native ad is
 * loaded into the ad container. The back button and system back both go through returnToMain. The
 * clean button finishes this screen and opens CartoonActivity with type 0.
 */
package com.pellatia.app.litecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallenex.ads.mainlib;

import app.cleaner.common.base.adapter.AppItem;
import app.cleaner.common.base.adapter.AppListAdapter;
import app.cleaner.common.base.decoration.DividerDecoration;
import app.cleaner.common.base.util.RunningApp;
import app.cleaner.common.base.util.RunningAppManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import lib.cleaner.device.info.util.DeviceStats;

import mehdi.sakout.fancybuttons.FancyButton;

public class SpeedActivity extends AppCompatActivity {

    public RecyclerView speedList;
    public AppListAdapter adapter = null;
    /**
     * Built once in onCreate, one entry per running app, and handed to the adapter.
     */
    public List<AppItem> items = new ArrayList<>();

    /**
     * Filled from DeviceStats in onCreate. getMemoryScale divides each by 1024 and labels the
     * result GB.
     */
    public int totalMemory = 0;
    public int availableMemory = 0;

    public FrameLayout adContainer;

    public View backButton;
    public FancyButton cleanButton;
    public ImageView selectAllImage;

    /**
     * Tracks which icon the select-all image shows. Each tap flips it and calls unselectAll or
     * selectAll on the adapter to match. Per-row taps leave it unchanged.
     */
    public boolean allSelected = true;

    public TextView allNumText;
    public TextView selectedNumText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);

        adContainer = findViewById(R.id.speed_adbg);

        speedList = findViewById(R.id.speed_list);

        // A span count of 1 lays the items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        speedList.setLayoutManager(layoutManager);

        ArrayList<RunningApp> runningApps = RunningAppManager.getInstance().runningApps;
        // One AppItem per running-app entry, in the same order, so adapter positions match indices
        // in runningApps. An empty list gives an empty grid with no error.
        for (int i = 0; i < runningApps.size(); i++) {
            AppItem item = new AppItem();
            item.icon = runningApps.get(i).appInfo.loadIcon(getPackageManager());
            item.name = runningApps.get(i).appInfo.loadLabel(getPackageManager()).toString();
            items.add(item);
        }
        adapter = new AppListAdapter(items);

        // The listener gets the adapter as a BaseQuickAdapter, so it casts back to AppListAdapter
        // and toggles only the tapped position.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AppListAdapter listAdapter = (AppListAdapter) adapter;
                listAdapter.toggleSelected(position);
            }
        });
        // One second after creation, clears the adapter's firstLoad flag on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                adapter.firstLoad = false;
            }
        }, 1000);

        backButton = findViewById(R.id.speed_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnToMain();
            }
        });
        cleanButton = findViewById(R.id.speed_clean_btn);
        cleanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openCartoon();
            }
        });

        selectAllImage = findViewById(R.id.speed_slt_allbtn);
        selectAllImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(allSelected)
                {
                    allSelected = false;
                    adapter.unselectAll();
                    selectAllImage.setImageDrawable(getDrawable(R.drawable.home_scan_disseleted));

                }else{
                	allSelected = true;
                	adapter.selectAll();
                	selectAllImage.setImageDrawable(getDrawable(R.drawable.home_scan_selected));

                }

            }
        });

        speedList.setAdapter(adapter);
        speedList.addItemDecoration(
                new DividerDecoration(this, 1));

        totalMemory = DeviceStats.getInstance().getTotalMemory();
        availableMemory = DeviceStats.getInstance().getAvailableMemory();

        allNumText = findViewById(R.id.speed_all_num);
        selectedNumText = findViewById(R.id.speed_slt_num);

        selectedNumText.setText(getMemoryScale());
        // memoryPercent is printed with one decimal and a percent sign, for example 63.27 gives
        // "63.3%".
        allNumText.setText(String.format("%.1f", DeviceStats.getInstance().memoryPercent) + "%");

        showNativeAd("speed");
    }

    /**
     * Starts MainActivity and finishes this screen, then calls mainlib.showInterstitial with the
     * placement label "speedBack".
     */
    public final void returnToMain()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

        mainlib.showInterstitial("speedBack");
    }

    /**
     * Finishes this screen first, then starts CartoonActivity with EXTRA_TYPE 0 and ACTION_MAIN.
     */
    public final void openCartoon()
    {
        finish();
        Intent intent = new Intent(this, CartoonActivity.class);
        intent.putExtra(CartoonActivity.EXTRA_TYPE, 0);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Casting to float before dividing keeps the fraction, so availableMemory 1536 and totalMemory
     * 8192 give "1.5GB/8.0GB". Integer division would print 1.0 instead of 1.5.
     */
    public final String getMemoryScale()
    {
        String ava = "";
        String total = "";

        ava = String.format("%.1f", (float)availableMemory/1024) + "GB";
        total = String.format("%.1f", (float)totalMemory/1024) + "GB";

        return ava+"/"+total;
    }

    /**
     * Passes the placement label, this activity, the ad container and the Size_90 size type to
     * mainlib.showNativeAd.
     */
    public final void showNativeAd(String placement)
    {
        mainlib.showNativeAd(placement, this, adContainer, mainlib.AdSizeType.Size_90);
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }
}

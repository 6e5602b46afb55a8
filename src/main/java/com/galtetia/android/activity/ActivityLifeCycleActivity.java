/*
 * Lists tracked activities in an XListView backed by the static LifecycleTracker.createdActivities
 * list, with three text tabs labelled all, visible and foreground. The tracker is created with
 * this activity before the adapter is built. The all tab starts in red as the initial selection.
 * Each tab gets its own listener, built with this activity.
 */
package com.galtetia.android.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.adapter.ActivityListAdapter;
import com.galtetia.android.maxwin.view.XListView;
import com.galtetia.android.model2.LifecycleTracker;

public class ActivityLifeCycleActivity extends BaseActivity{

    // 数据
    LifecycleTracker tracker;
    ActivityListAdapter listAdapter;

    // 控件
    XListView listView;
    TextView allButton;
    TextView visibleButton;
    TextView foregroundButton;
    // 标题栏
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置ContentView
        setContentView(R.layout.activity_lifecycle_activity);

        // 设置标题栏
        titleView = (TextView) findViewById(R.id.navigationbar_title);
        String title = this.getBaseContext().getResources().getString(R.string.life_cycle);
        titleView.setText(title);

        // 设置ListView
        listView = (XListView) findViewById(R.id.activitylist);
        tracker = new LifecycleTracker(this);
        // The adapter is bound to the static LifecycleTracker.createdActivities list, not to the tracker
        // instance.
        listAdapter = new ActivityListAdapter(this , LifecycleTracker.createdActivities);
        listView.setAdapter(listAdapter);
        // Both pull gestures are turned off, so the XListView acts as a plain list with no refresh
        // or load-more step.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // 设置全部、显示的、前台的。
        allButton = (TextView) findViewById(R.id.activity_all);
        // Only the all tab is coloured here; the other two keep the colour set in the layout.
        allButton.setTextColor(ColorStateList.valueOf(Color.RED));
        allButton.setOnClickListener(new FirstTextRedListener(this));
        visibleButton = (TextView) findViewById(R.id.activity_visible);
        visibleButton.setOnClickListener(new SecondTextRedListener(this));
        foregroundButton = (TextView) findViewById(R.id.activity_foreground);
        foregroundButton.setOnClickListener(new ThirdTextRedListener(this));

    }

}

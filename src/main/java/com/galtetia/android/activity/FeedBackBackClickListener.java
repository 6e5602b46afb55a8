/*
 * Closes the feedback list screen when its back control is tapped, so the screen below it shows
 * again.
 */
package com.galtetia.android.activity;

import android.view.View;

class FeedBackBackClickListener implements View.OnClickListener {
    final FeedBackListActivity activity;

    FeedBackBackClickListener(FeedBackListActivity feedbacklistactivity) {
        activity = feedbacklistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

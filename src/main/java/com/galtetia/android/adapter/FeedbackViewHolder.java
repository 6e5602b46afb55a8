/*
 * Caches the four TextViews of one feedback row, looked up once when the row is inflated.
 */
package com.galtetia.android.adapter;

import android.widget.TextView;

class FeedbackViewHolder {
	final FeedbackAdapter adapter;
		TextView userNameView;
		TextView createTimeView;
		TextView descView;
		TextView dealInfoView;
	
	FeedbackViewHolder(FeedbackAdapter feedbackadapter)
    {
        adapter = feedbackadapter;
    }
}

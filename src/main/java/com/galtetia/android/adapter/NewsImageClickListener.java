/*
 * Opens OrgNewsContentActivity for a tapped news image, passing the view's tag as the news id and
 * FROM_START as true. The tag is set on the image elsewhere; if it is missing, String.valueOf
 * turns it into the text "null".
 */
package com.galtetia.android.adapter;

import android.content.Intent;
import android.view.View;

import com.galtetia.android.activity.OrgNewsContentActivity;

class NewsImageClickListener implements View.OnClickListener {
    
	final NewsPagerAdapter adapter;
	
	NewsImageClickListener(NewsPagerAdapter newspageradapter)
    {
        adapter = newspageradapter;
    }

	public void onClick(View v) {
		Intent newsIntent = new Intent(adapter.context, OrgNewsContentActivity.class);
		newsIntent.putExtra("FROM_START", true);
    	newsIntent.putExtra("newsId", String.valueOf(v.getTag()));
    	adapter.context.startActivity(newsIntent);
	}

}

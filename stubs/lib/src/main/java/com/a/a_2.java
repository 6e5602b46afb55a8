// Stand-in for the obfuscated HTTP library, written for this project: adds loading a picture
// into a selected ImageView.
package com.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.b.c;
import com.a.b.d;

public class a_2 extends b_2 {

	private View view;

	public a_2(Context context) {
		super(context);
	}

	/** Selects the view the next a(String url) loads into. */
	public a_2 a(View view) {
		this.view = view;
		return this;
	}

	/** Loads url's picture into the selected ImageView. */
	public a_2 a(String url) {
		final View target = view;
		c<Bitmap> cb = new c<Bitmap>() {
			@Override
			public void a(String url, Object result, d status) {
				if (result != null && target instanceof ImageView) {
					((ImageView) target).setImageBitmap((Bitmap) result);
				}
			}
		};
		run(cb.a(url).a(Bitmap.class), url, null);
		return this;
	}
}

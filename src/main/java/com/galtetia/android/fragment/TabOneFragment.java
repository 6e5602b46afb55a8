/*
 * Builds the home tab's view and, once it exists, asks PictureInfoModel for the banner pictures.
 * The reply comes back through onResponse, which builds one page per enabled picture and hands
 * them to the ViewPager. The fragment registers as the model's listener before it sends the query
 * and unregisters in onDestroyView. Between those two calls a reply can still change the banner.
 */
package com.galtetia.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.activity.OrgNewsListActivity;
import com.galtetia.android.adapter.NewsPagerAdapter;
import com.galtetia.android.model.NewsPicture;
import com.galtetia.android.model.PagedResult;
import com.galtetia.android.model2.PictureInfoModel;
import com.galtetia.android.model2.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab ("tab_one"): a banner of the server's pictures, each opening its news when tapped, and
 * an entry to the news list.
 */
public class TabOneFragment extends BaseFragment implements View.OnClickListener, ResponseListener {

	private ViewPager banner;
	/**
	 * Built again for each new view. It holds the parsed reply (pictureInfo and pictures) that
	 * onResponse reads.
	 */
	private PictureInfoModel pictureModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_one, container, false);
		banner = (ViewPager) view.findViewById(R.id.tab_one_banner);
		view.findViewById(R.id.tab_one_news).setOnClickListener(this);
		pictureModel = new PictureInfoModel(getActivity());
		// Registering before the query means the reply cannot arrive before anyone is listening.
		pictureModel.addListener(this);
		try {
			pictureModel.queryPictureInfo();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// After this, a late reply no longer reaches a fragment whose banner view has been torn
		// down.
		pictureModel.removeListener(this);
		super.onDestroyView();
	}

	/**
	 * Fills the banner: one ImageView per enabled picture (status "1", as on the start screen),
	 * loaded from its url and tagged with its newsId, which NewsPagerAdapter's click listener opens.
	 */
	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {
		// Replies to any other request of the model, and any reply whose returnCode is not "0000",
		// leave the banner unchanged.
		if (url.endsWith("/content/getPictures") && pictureModel.pictureInfo.returnCode.equals("0000")) {
			PagedResult pictures = pictureModel.pictures;
			List<ImageView> images = new ArrayList<ImageView>();
			for (Object n : pictures.rows) {
				NewsPicture pic = (NewsPicture) n;
				if (pic.status.equals("1")) {
					ImageView image = new ImageView(getActivity());
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setTag(pic.newsId);
					pictureModel.showPicture(image, pic.picUrl);
					images.add(image);
				}
			}
			// For example, with 3 rows of which 2 have status "1", the banner gets 2 pages in row
			// order. No rows gives an adapter with no pages.
			banner.setAdapter(new NewsPagerAdapter(images.toArray(new ImageView[images.size()]), getActivity()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tab_one_news) {
			startActivity(new Intent(getActivity(), OrgNewsListActivity.class));
			// The slide animation must be set right after startActivity to apply to that
			// transition.
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}

/*
 * Stands in for the AdMob SDK's AdView: no network and no ads. loadAd shows a plain banner-sized
 * placeholder in the view, and destroy takes it away.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	/**
	 * The request is ignored, unlike the SDK's loadAd, which sends it to fetch an ad.
	 */
	public void loadAd(AdRequest request) {
		float density = getResources().getDisplayMetrics().density;
		TextView placeholder = new TextView(getContext());
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.DKGRAY);
		removeAllViews();
		addView(placeholder, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	public void destroy() {
		removeAllViews();
	}
}

// Plain stand-in of the Google Mobile Ads SDK's banner view: one solid block of its ad size that
// logs each request it loads. No network, no ads.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public PublisherAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void setAdSizes(AdSize... adSizes) {
		adSize = adSizes[0];
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(PublisherAdRequest request) {
		Log.i("Ads", "loadAd adUnitId: " + adUnitId + " extras: " + request.extras);
	}

	public void destroy() {
		Log.i("Ads", "destroy adUnitId: " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
	}
}

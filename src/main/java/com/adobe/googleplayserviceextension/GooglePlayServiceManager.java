/*
 * Drives Google Analytics tracking and one banner ad view for calls forwarded from the extension
 * context. On the analytics path, newTracker stores a tracker id and creates a tracker once. The
 * send methods reuse that tracker, or create one from the stored id if none exists, send one hit
 * and ask for queued hits to be dispatched at once. On the ad path, setAdUnitId creates the banner
 * at the bottom left of the activity's content and loads a request carrying the game name.
 * dfp_update, dfp_hidden and dfp_destroy then act on that view, so they expect setAdUnitId to have
 * run first. Every public method except the constructor and dfp_update catches and logs exceptions
 * instead of throwing them.
 */
package com.adobe.googleplayserviceextension;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GooglePlayServiceManager {
	
	/**
	 * Set and cleared by the context; the ad methods take their activity from here, not from
	 * androidActivity.
	 */
	public static GooglePlayServiceContext freContextInstance = null;
	
	Context androidActivity;
	Context androidContext;
	
	public GooglePlayServiceManager(Context activity) {
		this.androidActivity = activity;
		this.androidContext = activity.getApplicationContext();
		Log.d("GooglePlayServiceManager", "Called with activity: " + activity.toString());
	}
	
	/**
	 * Stays null until newTracker runs; a send method that must create the tracker uses whatever
	 * value it holds then.
	 */
	String trackerId;
	Tracker mTracker;
	
	public void newTracker(FREObject[] args) {
		// Reset before reading the argument, so a failed read leaves an empty id instead of the
		// previous one.
		this.trackerId = "";
		try {
			this.trackerId = args[0].getAsString();
			Log.v("GooglePlayServiceExtension", "newTracker trackerId: " + this.trackerId);
			// Get tracker.
			if ( this.mTracker == null ) {
				// The tracker is created only once, so a later newTracker call with a different id
				// updates trackerId but keeps sending through the first tracker.
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(this.androidActivity);
				Log.v("GooglePlayServiceExtension", "newTracker analytics created");
				this.mTracker = analytics.newTracker(this.trackerId);
				Log.v("GooglePlayServiceExtension", "newTracker tracker created");
			}
		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "newTracker error");
		}
		Log.v("GooglePlayServiceExtension", "newTracker complete");
	}
	
	public void sendView(FREObject[] args) {
		try {
			String screenName = args[0].getAsString();
			Log.v("GooglePlayServiceExtension", "sendView  trackerId: " + this.trackerId + " screenName: " + screenName);
			// Get tracker.
			if ( this.mTracker == null ) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(this.androidActivity);
				Log.v("GooglePlayServiceExtension", "sendView analytics created");
				this.mTracker = analytics.newTracker(this.trackerId);
				Log.v("GooglePlayServiceExtension", "sendView tracker created");
			}
			// The screen name is set on the tracker itself, so it also stays attached to hits sent
			// after this one, including events.
			this.mTracker.setScreenName(screenName);
			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
			this.mTracker.send(builder.build());
			// Pushes queued hits now instead of waiting for the library's periodic dispatch.
			GoogleAnalytics.getInstance(this.androidActivity).dispatchLocalHits();
			Log.v("GooglePlayServiceExtension", "sendView setScreenName");
		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "sendView error");
		}
		Log.v("GooglePlayServiceExtension", "sendView complete");
	}
	
	public void sendViewCampaignData(FREObject[] args) {
		try {
			String screenName = args[0].getAsString();
			String campaignData = args[1].getAsString();
			Log.v("GooglePlayServiceExtension", "sendViewCampaignData  trackerId: " + this.trackerId + " screenName: " + screenName);
			// Get tracker.
			if ( this.mTracker == null ) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(this.androidActivity);
				Log.v("GooglePlayServiceExtension", "sendViewCampaignData analytics created");
				this.mTracker = analytics.newTracker(this.trackerId);
				Log.v("GooglePlayServiceExtension", "sendViewCampaignData tracker created");
			}
			this.mTracker.setScreenName(screenName);
			// The second argument is parsed as a URL for campaign parameters attached to this
			// screen view hit.
			HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(campaignData);
			this.mTracker.send(builder.build());
			GoogleAnalytics.getInstance(this.androidActivity).dispatchLocalHits();
			Log.v("GooglePlayServiceExtension", "sendViewCampaignData setScreenName");
		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "sendViewCampaignData error");
		}
		Log.v("GooglePlayServiceExtension", "sendViewCampaignData complete");
	}
	
	public void sendEvent(FREObject[] args) {
		try {
			String category = args[0].getAsString();
			String action = args[1].getAsString();
			String label = args[2].getAsString();
			// The value is read as an int and widened to long for setValue, so an argument of 5
			// becomes 5L.
			long value = args[3].getAsInt();
			Log.v("GooglePlayServiceExtension", "sendEvent trackerId: " + this.trackerId + " category: " + category);
			// Get tracker.
			if ( this.mTracker == null ) {
				GoogleAnalytics analytics = GoogleAnalytics.getInstance(this.androidActivity);
				Log.v("GooglePlayServiceExtension", "sendEvent analytics created");
				this.mTracker = analytics.newTracker(this.trackerId);
				Log.v("GooglePlayServiceExtension", "sendEvent tracker created");
			}
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(category, action);
			builder.setLabel(label);
			builder.setValue(value);
			this.mTracker.send(builder.build());
			GoogleAnalytics.getInstance(this.androidActivity).dispatchLocalHits();
			Log.v("GooglePlayServiceExtension", "sendEvent setScreenName");
		} catch (Exception e) {
			Log.v("GooglePlayServiceExtension", "sendEvent error");
		}
		Log.v("GooglePlayServiceExtension", "sendEvent end");
	}
	
	PublisherAdView adView;
	
	/**
	 * Both stay empty until setAdUnitId reads them; createRequest uses the current game name.
	 */
	private String _adUnitId = "";
	private String _gameName = "";
	
	public void setAdUnitId(FREObject[] args) {
		try {
			_adUnitId = args[0].getAsString();
			_gameName = args[1].getAsString();
			Log.v("GooglePlayServiceExtension", "setAdUnitId adUnitId: " + _adUnitId);
			// The view is built only once; later calls change _adUnitId but the existing view
			// keeps its first unit id, and only a new request is loaded.
			if ( adView == null ) {
				adView = new PublisherAdView(freContextInstance.getActivity());
		        adView.setAdSizes(AdSize.BANNER);
		        adView.setAdUnitId(_adUnitId);
				// addContentView layers the banner over the existing content, sized to wrap its
				// content and pinned bottom left.
				freContextInstance.getActivity().addContentView(adView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
			}
			// A fresh request is built on each call so it carries the latest game name.
			adRequest = createRequest();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			Log.e("GooglePlayServiceExtension", "setAdUnitId error" + e.getMessage());
		}
		Log.v("GooglePlayServiceExtension", "setAdUnitId end");
	}
	
	private PublisherAdRequest adRequest;
	/**
	 * Puts the game name under the key game_name in a bundle sent as AdMob network extras with the
	 * request.
	 */
	private PublisherAdRequest createRequest() {
		
		Bundle bundle = new Bundle();
		bundle.putString("game_name", _gameName);
		
	    return new PublisherAdRequest.Builder()
	            .addNetworkExtras(new AdMobExtras(bundle))
	            .build();
	}
	
	public void dfp_update(FREObject[] args) {
		ConnectivityManager conMgr = (ConnectivityManager) freContextInstance.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The mobile and wifi networks are checked, skipping one the device lacks (null); if none
		// is connected and one reads as disconnected the ad is hidden, else it is left unchanged.
		NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Example: with no mobile radio (mobile null) and wifi CONNECTED, this branch runs and a
		// new ad is loaded and shown.
		if ( (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED))
		{
			adRequest = createRequest();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		}
		else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) ||
				 (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED))
		{
			adView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void dfp_hidden(FREObject[] args) {
		try {
			// True hides the banner with INVISIBLE, which keeps its layout space; false shows it
			// again.
			boolean isHide = args[0].getAsBool();
			if (isHide) {
				adView.setVisibility(View.INVISIBLE);
			}
			else {
				adView.setVisibility(View.VISIBLE);
			}
			Log.v("GooglePlayServiceExtension", "dfp_hidden " + isHide);
		} catch (Exception e) {
			Log.e("GooglePlayServiceExtension", "dfp_hidden error" + e.getMessage());
		}
		Log.v("GooglePlayServiceExtension", "dfp_hidden end ");
	}
	
	public void dfp_destroy(FREObject[] args) {
		try {
			// The view is detached from its parent before destroy so it leaves the screen.
			// Clearing the field lets a later setAdUnitId build a new one.
			if (adView != null) {
				((ViewGroup)adView.getParent()).removeView(adView);
				adView.destroy();
				adView = null;
			}
			Log.e("GooglePlayServiceExtension", "dfp_destroy");
		} catch (Exception e) {
			Log.e("GooglePlayServiceExtension", "dfp_destroy error" + e.getMessage());
		}
		Log.e("GooglePlayServiceExtension", "dfp_destroy end");
	}
}

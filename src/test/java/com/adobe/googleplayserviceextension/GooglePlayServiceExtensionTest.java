/*
 * Robolectric tests that call the context's functions by name, as ActionScript would, and judge
 * them by the stub SDKs' log lines and by the activity's content view. Each test gets a fresh
 * activity, with mobile connected and wifi disconnected, and a new context bound to it.
 */
package com.adobe.googleplayserviceextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServiceExtensionTest {
	private Activity activity;
	private FREContext context;
	/**
	 * The activity's content frame, where the tests expect each banner as the last child.
	 */
	private ViewGroup content;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		// The network state is set before the context exists, so the context sees it from its
		// first call.
		setNetwork(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
		context = new GooglePlayServiceExtension().createContext("");
		context.setActivity(activity);
	}

	private void setNetwork(NetworkInfo.State mobile, NetworkInfo.State wifi) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null state removes the mobile entry; wifi always gets an entry.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
	}

	private FREObject call(String name, FREObject... args) {
		return context.getFunctions().get(name).call(context, args);
	}

	private static FREObject as(String value) {
		return FREObject.newObject(value);
	}

	/**
	 * Joins the tag's messages with newlines, then clears the whole log, every tag included, so a
	 * later read shows only what was logged after this one.
	 */
	private static String log(String tag) {
		String logged = ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
		ShadowLog.clear();
		return logged;
	}

	private PublisherAdView banner() {
		// For an out-of-range index getChildAt gives null, which fails instanceof, so an empty
		// frame yields null too.
		View last = content.getChildAt(content.getChildCount() - 1);
		return last instanceof PublisherAdView ? (PublisherAdView) last : null;
	}

	@Test
	public void isSupportedNeedsBothPermissions() {
		assertTrue(call("isSupported").getAsBool());
		// Narrowing the package's requested permissions to INTERNET alone must turn the answer
		// false.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions =
				new String[] {Manifest.permission.INTERNET};
		assertFalse(call("isSupported").getAsBool());
	}

	@Test
	public void getVersion() {
		assertEquals("0.0.2", call("getVersion").getAsString());
	}

	@Test
	public void sendViewDispatchesScreenView() {
		call("newTracker", as("UA-1"));
		call("sendView", as("Home"));
		// The log line appears without an explicit dispatch, so sendView must queue and dispatch
		// the hit itself; order is the builder's &t, then the tracker's &tid and &cd.
		assertEquals("hit {&t=screenview, &tid=UA-1, &cd=Home}", log("GAv4"));
	}

	@Test
	public void sendViewCampaignDataCarriesQueryParams() {
		call("newTracker", as("UA-2"));
		call("sendViewCampaignData", as("Shop"), as("http://a.example/?utm_source=news&utm_medium=email&utm_campaign=spring"));
		// Campaign keys follow the stub's query-parameter table order, before the tracker's &tid
		// and &cd.
		assertEquals("hit {&t=screenview, &cs=news, &cm=email, &cn=spring, &tid=UA-2, &cd=Shop}", log("GAv4"));
	}

	@Test
	public void sendEventCarriesValuesAndSkipsMissingArgument() {
		call("newTracker", as("UA-3"));
		call("sendEvent", as("game"), as("jump"), as("level1"), FREObject.newObject(42));
		// The int 42 comes out as &ev=42; no &cd, since this tracker was never given a screen
		// name.
		assertEquals("hit {&t=event, &ec=game, &ea=jump, &el=level1, &ev=42, &tid=UA-3}", log("GAv4"));
		call("sendEvent", as("game"), as("jump"));
		assertTrue(log("GooglePlayServiceExtension").contains("sendEvent error"));
		// The failed two-argument call logs its own error and leaves no hit in the GAv4 log.
		assertEquals("", log("GAv4"));
	}

	@Test
	public void setAdUnitIdAddsOneBannerAndLoadsRequests() {
		int children = content.getChildCount();
		call("setAdUnitId", as("/1/banner"), as("Truck"));
		// The banner is laid out at the frame's bottom-left corner.
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
		assertEquals("loadAd adUnitId: /1/banner extras: Bundle[{game_name=Truck}]", log("Ads"));
		call("setAdUnitId", as("/2/banner"), as("Truck2"));
		// A second call reuses the first banner rather than adding another view.
		assertEquals(children + 1, content.getChildCount());
		// The reused banner keeps its first ad unit id, while the request's extras carry the new
		// game name.
		assertEquals("loadAd adUnitId: /1/banner extras: Bundle[{game_name=Truck2}]", log("Ads"));
	}

	@Test
	public void dfpUpdateFollowsNetwork() {
		// Without a banner, dfp_update just returns null.
		assertNull(call("dfp_update"));
		call("setAdUnitId", as("/1/banner"), as("Truck"));
		banner().setVisibility(View.INVISIBLE);
		log("Ads");
		call("dfp_update");
		assertEquals(View.VISIBLE, banner().getVisibility());
		// Connected mobile shows the banner again and loads a new request with the stored game
		// name.
		assertTrue(log("Ads").contains("game_name=Truck"));
		setNetwork(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		call("dfp_update");
		// Both networks down hide the banner.
		assertEquals(View.INVISIBLE, banner().getVisibility());
		// A wifi-only device has no mobile network info.
		setNetwork(null, NetworkInfo.State.CONNECTED);
		call("dfp_update");
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void dfpHiddenSetsVisibility() {
		call("dfp_hidden", FREObject.newObject(true));
		// With no banner yet, dfp_hidden fails and logs its own error.
		assertTrue(log("GooglePlayServiceExtension").contains("dfp_hidden error"));
		call("setAdUnitId", as("/1/banner"), as("Truck"));
		call("dfp_hidden", FREObject.newObject(true));
		assertEquals(View.INVISIBLE, banner().getVisibility());
		call("dfp_hidden", FREObject.newObject(false));
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void dfpDestroyRemovesBanner() {
		call("setAdUnitId", as("/1/banner"), as("Truck"));
		call("dfp_destroy");
		// Destroy takes the view out of the frame, so the last child is no longer an ad view.
		assertNull(banner());
	}

	@Test
	public void disposedContextAddsNoBanner() {
		context.dispose();
		call("setAdUnitId", as("/1/banner"), as("Truck"));
		// After dispose, setAdUnitId fails, logs its error and adds no view.
		assertTrue(log("GooglePlayServiceExtension").contains("setAdUnitId error"));
		assertNull(banner());
	}
}

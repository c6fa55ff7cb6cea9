/*
 * Drives the extension end to end as the host would: an activity whose mobile network is connected
 * and wifi disconnected, a context from the extension bound to that activity, each requested call
 * run with its result printed, then the context disposed before the extension.
 */
package com.adobe.googleplayserviceextension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Example: plays the AIR runtime's and ActionScript's part under Robolectric. Calls the functions
 * named in the system property "calls", e.g. -Dcalls="newTracker,UA-1;sendView,Home".
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionExample {
	@Test
	public void run() {
		// Sends android.util.Log output to standard output, so the SDK stubs' log lines show up
		// among the printed results.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

		GooglePlayServiceExtension extension = new GooglePlayServiceExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		// With the property unset, split gives one empty entry, which the blank check skips.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isBlank()) continue;
			String[] parts = call.split(",");
			// One slot per part after the name, so "sendView,Home" gives one argument and a bare
			// "dfp_update" gives none.
			FREObject[] args = new FREObject[parts.length - 1];
			for (int i = 1; i < parts.length; i++) {
				String arg = parts[i];
				// "true" and "false" become booleans, optionally signed digit runs become ints and
				// anything else a string, so "42" can't be passed as a string and digits past the
				// int range make parseInt throw.
				args[i - 1] = arg.equals("true") || arg.equals("false") ? FREObject.newObject(Boolean.parseBoolean(arg))
						: arg.matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(arg)) : FREObject.newObject(arg);
			}
			// A name missing from getFunctions gives null here, and the call then throws, which
			// ends the run.
			System.out.println(parts[0] + " -> " + context.getFunctions().get(parts[0]).call(context, args));
		}
		context.dispose();
		extension.dispose();
	}
}

/*
 * Hands the runtime a map of named native functions and registers itself in a static field of the
 * manager so the manager can reach the host activity. isSupported and getVersion are separate
 * function objects. Every other entry forwards its argument array to the same-named manager method
 * and returns null. The manager is created from this context's activity on the first such call and
 * then reused, so tracker and ad view state persists from call to call. The static reference is
 * cleared on dispose.
 */
package com.adobe.googleplayserviceextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayServiceContext extends FREContext {
	
    public final static String PRODUCT = "ANE-GooglePlayServiceExtension";
    public final static String VERSION = "0.0.2";
    
    /**
     * Starts as null and is created by whichever forwarding function runs first; all the
     * forwarding functions share this one instance and the tracker and ad view it holds.
     */
    GooglePlayServiceManager googlePlayServiceManager;
	
	public GooglePlayServiceContext() {
		// The manager's setAdUnitId and dfp_update get the activity through this static field, not
		// through the activity captured at creation, so it must be set before those run.
		GooglePlayServiceManager.freContextInstance = this;
		Log.d("GooglePlayServiceContext", "cache instance");
	}
	
	@Override
	public void dispose() {
        // Clears the shared reference so the manager no longer reaches this context's activity
        // after disposal.
        GooglePlayServiceManager.freContextInstance = null;
        Log.d("GooglePlayServiceContext", "set instance to null");
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map with new function objects is built on each call; the functions share state
		// only through the manager field.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		
		functions.put("isSupported",			new IsSupported());
        functions.put("getVersion", new GetVersion());
        
        // Each forwarding entry follows the same pattern: create the manager if absent, pass the
        // raw arguments through, return nothing to the caller.
        functions.put("newTracker", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				// Whichever function is first called, not necessarily newTracker, fixes the
				// activity the manager keeps for analytics.
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.newTracker(args);
				return null;
			}
		});
        
        functions.put("sendView", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.sendView(args);
				return null;
			}
		});
        
        functions.put("sendViewCampaignData", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.sendViewCampaignData(args);
				return null;
			}
		});
        
        functions.put("sendEvent", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.sendEvent(args);
				return null;
			}
		});
        
        functions.put("setAdUnitId", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.setAdUnitId(args);
				return null;
			}
		});
        
        functions.put("dfp_update", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.dfp_update(args);
				return null;
			}
		});
        
        functions.put("dfp_hidden", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.dfp_hidden(args);
				return null;
			}
		});
        
        functions.put("dfp_destroy", new FunctionHelper() {
			@Override
			public FREObject invoke(FREContext c, FREObject[] args) throws Exception {
				if ( googlePlayServiceManager == null ) googlePlayServiceManager = new GooglePlayServiceManager(GooglePlayServiceContext.this.getActivity());
				googlePlayServiceManager.dfp_destroy(args);
				return null;
			}
		});
        
        return functions;
	}
}

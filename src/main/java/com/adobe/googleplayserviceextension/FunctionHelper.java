package com.adobe.googleplayserviceextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Base of the context's functions: runs invoke, and where it throws, logs the error and returns
 * null to ActionScript.
 */
public abstract class FunctionHelper implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Catches every Exception, a wrong-typed or missing argument included, so none reaches the
		// runtime and ActionScript gets null.
		try {
			return invoke(context, args);
		} catch (Exception e) {
			Log.e("GooglePlayServiceExtension", "function error " + e);
			return null;
		}
	}

	public abstract FREObject invoke(FREContext context, FREObject[] args) throws Exception;
}

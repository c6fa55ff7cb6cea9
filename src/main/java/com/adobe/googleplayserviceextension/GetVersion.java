package com.adobe.googleplayserviceextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Returns the extension's version to ActionScript as a string.
 */
public class GetVersion implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Not a FunctionHelper, so an exception here reaches the runtime uncaught.
		return FREObject.newObject(GooglePlayServiceContext.VERSION);
	}
}

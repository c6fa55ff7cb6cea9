package com.adobe.googleplayserviceextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Initializer that the AIR runtime loads first; it hands out the extension's context.
 */
public class GooglePlayServiceExtension implements FREExtension {
	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		// contextType is ignored; every call gives a new, separate context.
		return new GooglePlayServiceContext();
	}

	@Override
	public void dispose() {
	}
}

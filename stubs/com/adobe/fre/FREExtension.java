// Plain stand-in of the Adobe AIR runtime's Java API (not served by Maven Central): the
// initializer that the runtime loads.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}

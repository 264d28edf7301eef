/*
 * Stand-in for the Adobe AIR runtime's Java API, which is not to be had here: the runtime loads an
 * extension through this interface. Only what the extension calls is written.
 */
package com.adobe.fre;

public interface FREExtension {

	FREContext createContext(String type);

	void dispose();

	void initialize();
}

/*
 * AIR entry point: every context request, whatever its type, gets a new ANEUpdateContext.
 */
package com.solvefen.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class UpdateExtension implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		return new ANEUpdateContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}

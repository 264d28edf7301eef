/*
 * Gives the extension runtime the functions it may call by name. Each call builds a new map of new
 * function objects.
 */
package com.solvefen.ane;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.caltaza.uilt.ASTrace;

public class ANEUpdateContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("ANEUpdateInit", new ANEUpdateInit());
		functions.put("ANEGetDeviceId", new ANEGetDeviceId());
		functions.put("ASTrace", new ASTrace());
		return functions;
	}

	/**
	 * The context keeps no fields, so there is nothing to release.
	 */
	@Override
	public void dispose() {

	}

}

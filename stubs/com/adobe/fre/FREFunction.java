/*
 * Stand-in for the Adobe AIR runtime's Java API, which is not to be had here: a function that the
 * ActionScript side calls by name through its context.
 */
package com.adobe.fre;

public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}

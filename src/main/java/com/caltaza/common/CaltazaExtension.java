/*
 * AIR native extension entry point; createContext ignores its type argument and returns a new
 * ANEUpdateContext on every call.
 */
package com.caltaza.common;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.solvefen.ane.ANEUpdateContext;

public class CaltazaExtension implements FREExtension
{
	public FREContext createContext(String type)
	{
		return new ANEUpdateContext();// 返回一个context
	}

	public void initialize()
	{

	}

	public void dispose()
	{

	}
}

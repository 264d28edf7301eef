/*
 * Native function that writes an ActionScript-supplied tag and message to the Android log, at both
 * debug and info levels.
 */
package com.caltaza.uilt;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ASTrace implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String tag = "";
		String message = "";
		// A missing or unreadable argument is swallowed, leaving empty strings, so logging still
		// runs with whatever was read.
		try
		{
			tag = args[0].getAsString();
			message = args[1].getAsString();
		}
		catch (Exception e)
		{
		
		}
		Log.d(tag, message);
		Log.i(tag, message);
		return null;
	}

}

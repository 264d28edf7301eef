/*
 * Reads the device identifier from the host activity's telephony service and delivers it to the
 * AIR side as an ANE_GET_DEVICEID status event, not as a return value.
 */
package com.solvefen.ane;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ANEGetDeviceId implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        TelephonyManager tm = (TelephonyManager) context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = tm.getDeviceId();
        context.dispatchStatusEventAsync("ANE_GET_DEVICEID", deviceID);
		return null;
	}

}

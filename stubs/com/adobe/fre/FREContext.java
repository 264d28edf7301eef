/*
 * Stand-in for the Adobe AIR runtime's Java API, which is not to be had here: the context of an
 * extension. The host hands it the Activity; status events meant for the ActionScript side are kept
 * in order, as {code, level}, for the host to read.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext {

	private Activity activity;
	private final List<String[]> statusEvents = Collections.synchronizedList(new ArrayList<String[]>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** The host's side: the Activity that the application runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only recorded in this stub; AIR delivers the event to ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

	/** The host's side: the status events dispatched so far. */
	public List<String[]> getStatusEvents() {
		return statusEvents;
	}
}

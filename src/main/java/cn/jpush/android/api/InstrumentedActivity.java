/*
 * An Activity subclass that adds nothing to the platform Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}

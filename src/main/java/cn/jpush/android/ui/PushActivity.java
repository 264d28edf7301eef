/*
 * An Activity subclass that adds nothing to the platform Activity.
 */
package cn.jpush.android.ui;

import android.app.Activity;

public class PushActivity extends Activity {
}

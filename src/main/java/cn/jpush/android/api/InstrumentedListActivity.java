/*
 * A ListActivity subclass that adds nothing to the platform ListActivity.
 */
package cn.jpush.android.api;

import android.app.ListActivity;

public class InstrumentedListActivity extends ListActivity {
}

package cn.jpush.android.location;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.gsm.GsmCellLocation;

// Marks the collector's cell data for a new read when the cell changes, and keeps its area code.
final class PhoneListener extends PhoneStateListener {
    private final CellCollector collector;

    PhoneListener(CellCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        // Cleared for every cell type. Only a GSM location carries an area code, so any other type
        // leaves lac as it was.
        collector.refreshed = false;
        if (location instanceof GsmCellLocation) {
            collector.lac = ((GsmCellLocation) location).getLac();
        }
    }
}

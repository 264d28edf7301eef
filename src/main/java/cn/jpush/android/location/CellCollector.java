/*
 * Reads the serving cell tower through TelephonyManager and turns it into int arrays, a formatted
 * CellInfo string and JSON entries. The getters call refresh() lazily while the refreshed flag is
 * false. refresh() zeroes the GSM fields and then fills cid, gsmLac, and the country and network
 * codes. On CDMA phones it also fills the base station, system and network ids and the
 * coordinates. getNeighborCellIds packs the serving cell and its neighbours into one array, and
 * getCellJsonArray turns up to three of those pairs into JSON objects. When a CDMA entry is
 * available, it replaces all of them. refresh() never sets refreshed itself; getCdmaInfoString is
 * the only method here that does.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellCollector {
    /**
     * Fourteen constants looked up by index: 13 is the permission checked in the constructor, 12
     * the system service name, 0 and 2 to 5 the getter names used reflectively, 6 to 11 the JSON
     * keys, and 1 the CellInfo label.
     */
    private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    /**
     * Package-visible and never assigned by the methods here, so getNeighborCellIds copies
     * whatever value it holds (zero by default) into slot 1.
     */
    int lac;
    /**
     * Gets one more CellInfo on every successful CDMA read, whether it comes from refresh() or
     * from getCdmaInfoString; nothing here clears it.
     */
    private ArrayList<CellInfo> cellInfos = new ArrayList<CellInfo>();
    private TelephonyManager telephonyManager;
    private int baseStationId;
    private double latitude;
    private double longitude;
    private int mobileNetworkCode;
    private int mobileCountryCode;
    private int networkId;
    /**
     * While false, each lazy getter re-runs refresh(); getCdmaInfoString sets it to true on any
     * CDMA phone.
     */
    boolean refreshed;
    private int systemId;
    /**
     * Becomes true once CDMA ids were read, either directly or through reflection; hasLocation
     * returns it.
     */
    private boolean cdma;
    private boolean gsm;
    private PhoneStateListener phoneStateListener;
    private int cid;
    private String cellInfoString;
    private int gsmLac;

    /**
     * Without the permission, no listener is registered and telephonyManager stays null. refresh()
     * then returns with every id at zero and getCdmaInfoString returns null.
     */
    public CellCollector(Context context) {
        if (DeviceUtils.hasPermission(context, strings[13])) {
            this.phoneStateListener = new PhoneListener(this);
            this.telephonyManager = (TelephonyManager)context.getSystemService(strings[12]);
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTH | PhoneStateListener.LISTEN_CELL_LOCATION);
        }
    }

    // Reverses the XOR obfuscation of this class's string literals (five-value key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 105;
                    break;
            }
            // The keys are all below 128, so the XOR only changes the low byte of each char and
            // the cast back to char loses nothing.
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * A zero result means no usable GSM cell: the phone is not GSM, the reported id was filtered
     * out, or no manager exists.
     */
    private int getCid() {
        if (!this.refreshed) {
            this.refresh();
        }
        return this.cid;
    }

    private void refresh() {
        // These values are zeroed first so a failed read leaves zeros rather than stale values.
        // The CDMA fields (baseStationId, systemId, networkId, latitude, longitude) are not reset
        // and keep their previous read.
        this.gsm = false;
        this.cdma = false;
        this.cid = 0;
        this.gsmLac = 0;
        this.mobileCountryCode = 0;
        this.mobileNetworkCode = 0;
        if (this.telephonyManager == null) {
            return;
        }
        CellLocation cellLocation = this.telephonyManager.getCellLocation();
        if (cellLocation != null) {
            if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM && cellLocation instanceof GsmCellLocation) {
                this.gsm = true;
                GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
                int gsmCid = gsmLocation.getCid();
                // Non-positive ids and 65535 count as unknown. In that case gsm stays true but cid
                // and gsmLac remain 0.
                if (gsmCid > 0 && gsmCid != 65535) {
                    this.cid = gsmCid;
                    this.gsmLac = gsmLocation.getLac();
                }
            }
            try {
                String networkOperator = this.telephonyManager.getNetworkOperator();
                // Only a five-character operator string is split, e.g. 46001 becomes country 460
                // and network 1. Longer strings leave both codes at zero, and a null string throws
                // and lands in the catch below.
                int length = networkOperator.length();
                if (length == 5) {
                    this.mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
                    this.mobileNetworkCode = Integer.parseInt(networkOperator.substring(3, length));
                }
                if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    if (cellLocation instanceof CdmaCellLocation) {
                        if (cellLocation != null) {
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                            // CDMA coordinates arrive in quarter arc-seconds, and 14400 = 4 × 3600
                            // converts them to degrees, e.g. 1440000 becomes 100.0.
                            this.latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
                            this.longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
                            this.systemId = cdmaCellLocation.getSystemId();
                            this.baseStationId = cdmaCellLocation.getBaseStationId();
                            this.networkId = cdmaCellLocation.getNetworkId();
                            Logger.close();
                            Logger.close();
                            Logger.close();
                            CellInfo cellInfo = new CellInfo();
                            cellInfo.setBaseStationId(this.baseStationId);
                            cellInfo.setNetworkId(this.networkId);
                            cellInfo.setSystemId(this.systemId);
                            // Unlike in getCdmaInfoString, the country code is set only when the
                            // operator string has at least three characters.
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                cellInfo.setMobileCountryCode(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            cellInfo.setLabel(strings[1]);
                            this.cellInfos.add(cellInfo);
                            Logger.flush();
                            this.cellInfoString = cellInfo.toString();
                            this.cdma = true;
                        }
                    } else {
                        // A CDMA phone whose location is not a CdmaCellLocation is read through
                        // getters looked up by name. A missing method or a non-Integer result
                        // throws into the catch. Fields assigned before the failure keep their new
                        // values, while cdma stays false.
                        Class<?> locationClass = cellLocation.getClass();
                        Class[] parameterTypes = new Class[0];
                        Method stationIdGetter = locationClass.getMethod(strings[0], parameterTypes);
                        Method systemIdGetter = locationClass.getMethod(strings[4], parameterTypes);
                        Method networkIdGetter = locationClass.getMethod(strings[2], parameterTypes);
                        Object[] noArguments = new Object[]{};
                        this.baseStationId = (Integer)stationIdGetter.invoke(cellLocation, noArguments);
                        this.systemId = (Integer)systemIdGetter.invoke(cellLocation, noArguments);
                        this.networkId = (Integer)networkIdGetter.invoke(cellLocation, noArguments);
                        Method latitudeGetter = locationClass.getMethod(strings[3], parameterTypes);
                        Method longitudeGetter = locationClass.getMethod(strings[5], parameterTypes);
                        // On this path the coordinates are stored as the raw integers, without the
                        // division by 14400.
                        this.latitude = (Integer)latitudeGetter.invoke(cellLocation, noArguments);
                        this.longitude = (Integer)longitudeGetter.invoke(cellLocation, noArguments);
                        this.cdma = true;
                    }
                }
            }
            catch (Exception exception) {
                // Every exception from the operator and CDMA reads is swallowed; GSM results
                // gathered before it are kept.
                Logger.trim();
            }
        }
    }

    /**
     * Reads the CDMA cell directly instead of through refresh() and returns the CellInfo string.
     * It returns null when there is no manager, the phone is not CDMA, the location is not a
     * CdmaCellLocation, or anything throws.
     */
    public final String getCdmaInfoString() {
        if (this.telephonyManager == null) {
            return null;
        }
        CellLocation cellLocation = this.telephonyManager.getCellLocation();
        try {
            String networkOperator = this.telephonyManager.getNetworkOperator();
            int length = networkOperator.length();
            if (length == 5) {
                this.mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
                this.mobileNetworkCode = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                // The flag is set before the type check, so afterwards the lazy getters stop
                // re-reading even when no CDMA location was found.
                this.refreshed = true;
                if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                    this.latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
                    this.longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
                    this.systemId = cdmaCellLocation.getSystemId();
                    this.baseStationId = cdmaCellLocation.getBaseStationId();
                    this.networkId = cdmaCellLocation.getNetworkId();
                    Logger.close();
                    Logger.close();
                    Logger.close();
                    CellInfo cellInfo = new CellInfo();
                    cellInfo.setBaseStationId(this.baseStationId);
                    cellInfo.setNetworkId(this.networkId);
                    cellInfo.setSystemId(this.systemId);
                    // There is no length check here: an operator string shorter than three
                    // characters throws, and the catch returns null.
                    cellInfo.setMobileCountryCode(Integer.parseInt(networkOperator.substring(0, 3)));
                    cellInfo.setLabel(strings[1]);
                    this.cellInfos.add(cellInfo);
                    Logger.flush();
                    this.cellInfoString = cellInfo.toString();
                    return this.cellInfoString;
                }
            }
        }
        catch (Exception exception) {
            return null;
        }
        return null;
    }

    /**
     * Both branches return the same constant. On a GSM phone without a CDMA location,
     * getNeighborCellIds is called first and its result is not kept.
     */
    public final float getAccuracy() {
        float accuracy;
        if (!this.hasLocation()) {
            if (this.isGsm()) {
                this.getNeighborCellIds();
            }
            accuracy = 1.06535322E9f;
        } else {
            accuracy = 1.06535322E9f;
        }
        return accuracy;
    }

    public final int getStationId() {
        if (!this.refreshed) {
            this.refresh();
        }
        return this.baseStationId;
    }

    /**
     * The layout is [cid, lac, neighbourCid, neighbourRssi, ...], or [] when cid is 0, or [cid]
     * when no neighbours are reported. Example: cid 1234, lac 5, neighbours (77, rssi 12) and
     * (65535) give [1234, 5, 77, 12].
     */
    public final int[] getNeighborCellIds() {
        int[] cellIds;
        if (this.getCid() == 0) {
            cellIds = new int[]{};
        } else {
            // A nonzero cid can only come from refresh() reading through the manager, so
            // telephonyManager is not null here.
            List<NeighboringCellInfo> neighbors = this.telephonyManager.getNeighboringCellInfo();
            if (neighbors != null && neighbors.size() != 0) {
                // Sized for the worst case of two slots per neighbour plus two, then trimmed to
                // count after filtering.
                int[] collected = new int[neighbors.size() * 2 + 2];
                collected[0] = this.getCid();
                collected[1] = this.lac;
                int count = 2;
                for (NeighboringCellInfo neighbor : neighbors) {
                    int neighborCid = neighbor.getCid();
                    if (neighborCid <= 0 || neighborCid == 65535) continue;
                    collected[count++] = neighborCid;
                    collected[count++] = neighbor.getRssi();
                }
                cellIds = new int[count];
                System.arraycopy(collected, 0, cellIds, 0, count);
            } else {
                cellIds = new int[]{this.getCid()};
            }
        }
        return cellIds;
    }

    public final JSONArray getCellJsonArray() {
        JSONArray cells = new JSONArray();
        // The array is fetched before the codes. Its length is always zero, one or even, and the
        // replacement below keeps every index + 1 within range.
        int[] cellIds = this.getNeighborCellIds();
        if (!this.refreshed) {
            this.refresh();
        }
        // Stored as a double, so the area code goes into the JSON as a double value.
        double areaCode = this.gsmLac;
        if (!this.refreshed) {
            this.refresh();
        }
        int countryCode = this.mobileCountryCode;
        if (!this.refreshed) {
            this.refresh();
        }
        int networkCode = this.mobileNetworkCode;
        // Arrays too short to hold a pair are replaced by the serving cid with a fixed -60, which
        // falls outside 0..31 and so yields a signal of 0.
        if (cellIds == null || cellIds.length < 2) {
            cellIds = new int[]{this.cid, -60};
        }
        // The index <= 4 limit caps the output at three entries (indices 0, 2 and 4). For the
        // first pair the value converted is slot 1, which holds lac.
        for (int index = 0; index < cellIds.length && index <= 4; index += 2) {
            // Example: 12 becomes 12 * 2 - 113 = -89, while 99 or -60 become 0.
            int next = cellIds[index + 1];
            // ASU-to-dBm style conversion (value * 2 - 113) of the entry's signal value
            int signal = next >= 0 && next <= 31 ? next * 2 - 113 : 0;
            try {
                JSONObject cell = new JSONObject();
                cell.put(strings[8], cellIds[index]);
                cell.put(strings[7], areaCode);
                cell.put(strings[10], countryCode);
                cell.put(strings[9], networkCode);
                cell.put(strings[11], signal);
                cell.put(strings[6], 0);
                cells.put(cell);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // When CDMA data exists, the GSM entries are dropped and the array holds only the object
        // parsed from the CellInfo string. A null string or a JSONException keeps the GSM entries.
        if (this.hasLocation()) {
            try {
                String cdmaInfo = this.getCdmaInfoString();
                if (cdmaInfo != null) {
                    JSONObject cdmaCell = new JSONObject(cdmaInfo);
                    cells = new JSONArray().put(cdmaCell);
                }
            }
            catch (JSONException jsonException) {
            }
        }
        return cells;
    }

    /**
     * Returns true only after a CDMA read succeeded, through refresh() or getCdmaInfoString.
     */
    public final boolean hasLocation() {
        if (!this.refreshed) {
            this.refresh();
        }
        return this.cdma;
    }

    public final boolean isGsm() {
        if (!this.refreshed) {
            this.refresh();
        }
        return this.gsm;
    }
}

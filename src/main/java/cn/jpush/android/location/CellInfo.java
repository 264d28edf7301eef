/*
 * Holds CDMA cell ids, a country code and a label, and renders them through one format string in
 * toString(). CellCollector parses the result as a JSON object.
 */
package cn.jpush.android.location;

public final class CellInfo {
    /**
     * Decoded once at class load. toString passes seven arguments in this order: station id,
     * country code, network id, system id, label, latitude, longitude.
     */
    private static final String format;
    private int baseStationId;
    private String label;
    /**
     * No setter exists for the coordinates, so they stay 0.0 in the formatted output.
     */
    private double latitude;
    private double longitude;
    private int mobileCountryCode;
    private int systemId;
    private int networkId;

    public final int getBaseStationId() {
        return this.baseStationId;
    }

    public final void setBaseStationId(int baseStationId) {
        this.baseStationId = baseStationId;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setMobileCountryCode(int mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public final void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    @Override
    public final String toString() {
        // Any formatting failure, such as a format that does not match the seven arguments, yields
        // an empty string. CellCollector's JSON parse then throws and falls back to its GSM
        // entries.
        try {
            return String.format(format, this.baseStationId, this.mobileCountryCode, this.networkId, this.systemId, this.label, this.latitude, this.longitude);
        }
        catch (Exception exception) {
            return "";
        }
    }

    static {
        format = decode("");
    }

    // Reverses the XOR obfuscation of this class's string literal (five-value key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }
}

/*
 * Pairs an integer key id with the text shown for it, with no Parcel or Serializable support.
 */
package com.jalvono.smarthome.model.tc;

public class TCNumKey {
    private int keyId;
    private String display;

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public TCNumKey() {
    }

    public TCNumKey(int keyId, String display) {
        this.keyId = keyId;
        this.display = display;
    }

    /**
     * Prints display without quotes, so a null display shows as the word null.
     */
    @Override
    public String toString() {
        return "TCNumKey{" +
                "keyId=" + keyId +
                ", display=" + display +
                '}';
    }
}

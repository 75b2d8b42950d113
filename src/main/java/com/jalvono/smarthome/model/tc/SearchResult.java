/*
 * Serializable pair of public UID and IP strings filled by the constructor; serialVersionUID pins
 * the version of the serialized form.
 */
package com.jalvono.smarthome.model.tc;

import java.io.Serializable;

public class SearchResult implements Serializable {

    private static final long serialVersionUID = -2640679314919441619L;

    // the port is accepted but not stored
    public SearchResult(String uid, String ip, int port) {
        UID = uid;
        IP = ip;

    }

    public String UID;
    public String IP;
}

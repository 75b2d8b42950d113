/*
 * Holds the process-wide factory selection and maps it to the identifiers server calls send.
 * setFactory changes one static field, and every getter switches on it at call time, so a change
 * affects all later requests. Only the BJDZ entry yields non-empty client and auth IDs; every
 * other factory yields empty strings for them.
 */
package com.norvivik;

class SDKConfig {
    /**
     * Each constant has its own ID string in getFactoryIDByFactory; SDKForServer.setManufacture
     * matches IDs back to constants by scanning values().
     */
    public enum Factory {
        Undefined,
        Norvivik,
        BJDZ,
        CQLD,
        CJZSGC,
        AJBDYF,
        CQZXKJ,
        JYLY,
        SJT,
        YT
    }

    /**
     * Norvivik until SDKForServer's constructor or setManufacture replaces it.
     */
    private static Factory factory = Factory.Norvivik;


    public static void setFactory(Factory factory) {
        SDKConfig.factory = factory;
    }

    /**
     * Returns the lowercase ID for the given factory, e.g. CQLD gives "cqld".
     */
    public static String getFactoryIDByFactory(Factory factory) {
        switch (factory) {
        case Undefined:
            return "";
        case Norvivik:
            return "norvivik";
        case BJDZ:
            return "bjdz";
        case CQLD:
            return "cqld";
        case CJZSGC:
            return "cjzsgc";
        case AJBDYF:
            return "ajbdyf";
        case CQZXKJ:
            return "cqzxkj";
        case JYLY:
            return "jyly";
        case SJT:
            return "sjt";
        case YT:
            return "yt";
        }
        // Every constant returns inside the switch; this line only satisfies the compiler's need
        // for a return after an enum switch.
        return "norvivik";
    }


    public static String getFactoryID() {
        return getFactoryIDByFactory(factory);
    }

    /**
     * Of all the factories, only BJDZ returns a non-empty value; SDKForServer sends this with
     * device, sensor and stream requests.
     */
    public static String getFactoryUserClientID() {
        switch (factory) {
        case Undefined:
            return "";
        case Norvivik:
            return "";
        case BJDZ:
            return "YOUR_USER_CLIENT_ID";
        case CQLD:
            return "";
        case CJZSGC:
            return "";
        case AJBDYF:
            return "";
        case CQZXKJ:
            return "";
        case JYLY:
            return "";
        case SJT:
            return "";
        case YT:
            return "";
        }
        return "";
    }

    /**
     * Of all the factories, only BJDZ returns a non-empty value; it accompanies the auth ID on
     * account and scene requests.
     */
    public static String getFactoryServerClientID() {
        switch (factory) {
        case Undefined:
            return "";
        case Norvivik:
            return "";
        case BJDZ:
            return "YOUR_SERVER_CLIENT_ID";
        case CQLD:
            return "";
        case CJZSGC:
            return "";
        case AJBDYF:
            return "";
        case CQZXKJ:
            return "";
        case JYLY:
            return "";
        case SJT:
            return "";
        case YT:
            return "";
        }
        return "";
    }


    /**
     * Of all the factories, only BJDZ returns a non-empty value; it is passed as the first
     * argument of the account and scene native calls.
     */
    public static String getFactoryAuthID() {
        switch (factory) {
        case Undefined:
            return "";
        case Norvivik:
            return "";
        case BJDZ:
            return "YOUR_AUTH_ID";
        case CQLD:
            return "";
        case CJZSGC:
            return "";
        case AJBDYF:
            return "";
        case CQZXKJ:
            return "";
        case JYLY:
            return "";
        case SJT:
            return "";
        case YT:
            return "";
        }
        return "";
    }


}

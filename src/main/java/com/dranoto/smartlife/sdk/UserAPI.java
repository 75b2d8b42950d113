/*
 * Sets the third-party user id on the in-memory session and also persists it under
 * user_third_party_id, so both the current session and later preference reads see it.
 */
package com.dranoto.smartlife.sdk;

import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.frame.prefs.UserSession;

public class UserAPI
{
    public static void setThirdPartyId(String id) {
        UserSession session = UserSession.getInstance();
        session.thirdPartyId = id;
        PreferenceStore.getInstance().putString2("user_third_party_id", id);
    }
}

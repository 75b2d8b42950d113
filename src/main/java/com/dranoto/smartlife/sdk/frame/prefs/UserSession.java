package com.dranoto.smartlife.sdk.frame.prefs;

/**
 * The app's user as the SDK knows it: the id the app gave through UserAPI.setThirdPartyId.
 */
public final class UserSession
{
    private static UserSession instance;
    public String thirdPartyId;

    public static synchronized UserSession getInstance()
    {
        if (instance == null)
        {
            instance = new UserSession();
        }
        return instance;
    }

    /** The third-party id, read back from the preferences after a restart. */
    public String getUserId()
    {
        if (thirdPartyId == null)
        {
            thirdPartyId = PreferenceStore.getString2("user_third_party_id", null);
        }
        return thirdPartyId;
    }

    private UserSession()
    {
    }
}

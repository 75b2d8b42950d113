// Stand-in for the app's settings store: the legacy "ylf" preferences, which DataMigrationManger reads app_url from.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsUtil {
    private static final String PREFERENCE_NAME = "ylf";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}

/*
 * Reads the application's manifest meta-data when the game activity is created and answers string
 * lookups from it; tryGet returns the default until then, when the lookup failed, or when the key
 * is absent.
 */
package valtalin.game.hos;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Keeps the application's meta-data from the manifest.
 */
public class AndroidGameManifestManager {
	
	static Bundle metaData;
	
	public static void onGameActivityCreate(Activity activity) {
		try {
			metaData = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static String tryGet(String key, String defaultValue) {
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? defaultValue : String.valueOf(value);
	}
}

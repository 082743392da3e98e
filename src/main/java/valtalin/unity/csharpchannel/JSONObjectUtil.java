/*
 * Wraps three org.json operations so callers need no checked-exception handling: a failure is
 * printed, then rethrown as a RuntimeException carrying only the original message.
 */
package valtalin.unity.csharpchannel;

import org.json.JSONObject;

/**
 * JSONObject calls without the checked JSONException, handled the way Proxy's helpers do.
 */
public class JSONObjectUtil {
	
	public static void put(JSONObject jo, String key, Object value){
		try{
			jo.put(key, value);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public static JSONObject fromString(String jsonString){
		try{
			return new JSONObject(jsonString);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public static String getString(JSONObject jo, String key){
		try{
			// getString throws on a missing key instead of returning a default, so an absent field
			// surfaces as a RuntimeException.
			return jo.getString(key);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
}

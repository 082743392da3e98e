/*
 * Runs a whole session in order as one test and prints each reply instead of asserting. The
 * sequence is a sticky battery broadcast, launch, the game hooks, login, pay, invites and share,
 * the battery field, two native calls through Proxy, then close and logout. The pay system
 * property replaces the sample order.
 */
package valtalin.game.hos;

import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valtalin.unity.csharpchannel.Proxy;

/**
 * The start: Android (here Robolectric) launches GameActivity, then the game's C# scripts talk to
 * Java only through Proxy. Run with: mvn -q test -Dtest=GameStart [-Dpay='{...order...}']
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	/**
	 * Holds every field pay reads; without payNo the call throws, as GameActivityTest shows.
	 */
	static final String SAMPLE_ORDER = "{\"productId\":\"gem_60\",\"productPrice\":\"30\",\"currency\":\"TWD\","
			+ "\"productName\":\"60 gems\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"1001\","
			+ "\"roleName\":\"Hero\",\"payNo\":\"P0001\",\"ext\":\"sample\"}";

	@Test
	public void start() throws Exception {
		// The system's battery broadcast is sticky: the receiver gets it when it registers.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		GameActivity activity = GameActivityTest.launchFromManifest().get();
		Proxy.put("activity", activity);

		call("onGameLogicAwake");
		call("onWillInitGame");
		call("loginSDK");
		call("pay", System.getProperty("pay", SAMPLE_ORDER));
		call("facebookInvite");
		call("getFacebookInviteCount");
		call("shareNetImageToFacebook");

		Proxy.getStaticField("valtalin.game.hos.HosUtility", "batteryLevel", "battery");
		System.out.println("battery level: " + Proxy.get("battery"));

		Proxy.setClass("valtalin.game.hos.Cpp");
		Proxy.setMethod("sayHello");
		// The return keys "hello" and "sign" keep the results in Proxy's store so they can be
		// printed.
		Proxy.callStatic("hello", false);
		System.out.println("Cpp.sayHello: " + Proxy.get("hello"));
		Proxy.setMethod("dynamicSign");
		Proxy.addArgString("role=1001&payNo=P0001");
		Proxy.addArgType("String");
		// The activity is passed by key with the type name "Activity", so the two-parameter
		// dynamicSign overload is chosen.
		Proxy.addArgByKey("activity");
		Proxy.addArgType("Activity");
		Proxy.callStatic("sign", false);
		System.out.println("Cpp.dynamicSign: " + Proxy.get("sign"));

		call("onWillCloseGame");
		call("logoutSDK");
		System.out.println("activity finishing: " + activity.isFinishing());
	}

	/**
	 * Prints the method name, then each queued reply, indented.
	 */
	static void call(String method, String... args) throws Exception {
		System.out.println(method + ":");
		for (JSONObject message : GameActivityTest.call(method, args)) {
			System.out.println("  " + message);
		}
	}
}

/*
 * Drives GameActivity under Robolectric the way the game does. Each call pushes string arguments
 * into Proxy, invokes a static AndroidSDKManager method by name, then drains Proxy's message queue
 * as JSON replies. Setup clears Proxy's store and queue and resets the SDK singleton before each
 * launch, so login state, invite counts and payment approval don't carry over between tests. The
 * static key is restored afterwards because one test blanks it.
 */
package valtalin.game.hos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.dalmelia.sdk.DalmeliaSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import valtalin.unity.csharpchannel.Proxy;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Only the flags that actually hide the bars; tests mask with this value so the layout flags
	 * and any other bits don't affect the check.
	 */
	static final int HIDDEN = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN;

	ActivityController<GameActivity> controller;
	GameActivity activity;

	@Before
	public void launch() {
		Proxy.hash.clear();
		Proxy.messageQueue.clear();
		// Dispose clears the login state and the invite list, and approvePayments(false) makes pay
		// answer FAIL until a test approves it.
		DalmeliaSDK.getInstance().Dispose();
		DalmeliaSDK.getInstance().approvePayments(false);
		controller = launchFromManifest();
		activity = controller.get();
		// Stored under "activity", the key that Proxy's main-thread calls and
		// addArgByKey("activity") look up.
		Proxy.put("activity", activity);
	}

	@After
	public void restoreKey() {
		// KEY is static, so without this reset the empty value set by
		// loginWithEmptyKeyToastsAndFails would leak into later tests.
		AndroidSDKManager.KEY = "YOUR_SDK_KEY";
	}

	/**
	 * Resolves the launcher intent from the manifest and checks that it names GameActivity, then
	 * runs create, start, resume and visible; CppTest and GameStart reuse it.
	 */
	static ActivityController<GameActivity> launchFromManifest() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("tw.dalmelia.heavenheart.google");
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(GameActivity.class, launch).create().start().resume().visible();
	}

	/** A call to AndroidSDKManager as the game makes it, with the messages it answered. */
	static List<JSONObject> call(String method, String... args) throws Exception {
		// Each argument is paired with the type name "String" so Proxy can match the overload by
		// type names.
		for (String arg : args) {
			Proxy.addArgString(arg);
			Proxy.addArgType("String");
		}
		Proxy.setClass("valtalin.game.hos.AndroidSDKManager");
		Proxy.setMethod(method);
		// The empty return key discards the result, and false runs the call on this thread, so
		// every reply is queued before draining starts.
		Proxy.callStatic("", false);
		List<JSONObject> messages = new ArrayList<>();
		// dequeueMessage sets dequeueMessageReturn, which becomes null once the queue is empty, so
		// the loop collects every reply in order.
		for (Proxy.dequeueMessage(); Proxy.dequeueMessageReturn != null; Proxy.dequeueMessage()) {
			messages.add(new JSONObject(Proxy.dequeueMessageReturn));
		}
		return messages;
	}

	static void assertOneResult(List<JSONObject> messages, String name, String status) throws Exception {
		assertEquals(1, messages.size());
		assertEquals(name, messages.get(0).getString("@name"));
		assertEquals(status, messages.get(0).getString("status"));
	}

	@Test
	public void startReadsFlowHidesBarsAndKeepsBatteryLevel() {
		assertEquals("dalmelia-android", AndroidSDKManager.flow);
		assertEquals(HIDDEN, activity.getWindow().getDecorView().getSystemUiVisibility() & HIDDEN);

		// Level 30 on scale 50 gives 30 * 100 / 50 = 60 percent; idling the main looper delivers
		// the broadcast to the receiver.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the static field through Proxy and stores it under "battery", as the game does.
		Proxy.getStaticField("valtalin.game.hos.HosUtility", "batteryLevel", "battery");
		assertEquals(60, Proxy.get("battery"));
	}

	@Test
	public void loginSendsOneSuccessWithUserInfo() throws Exception {
		List<JSONObject> messages = call("loginSDK");
		assertOneResult(messages, "loginSDK.result", "SUCCESS");
		JSONObject userInfo = messages.get(0).getJSONObject("userInfo");
		assertFalse(userInfo.getString("uid").isEmpty());
		assertFalse(userInfo.getString("token").isEmpty());
	}

	@Test
	public void loginWithEmptyKeyToastsAndFails() throws Exception {
		AndroidSDKManager.KEY = "";
		List<JSONObject> messages = call("loginSDK");
		assertOneResult(messages, "loginSDK.result", "FAIL");
		assertFalse(messages.get(0).has("userInfo"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("init fail"));
	}

	@Test
	public void flowOtherThanPublishersLeavesSdkOff() throws Exception {
		// Any flow other than the one read at start makes these calls queue no reply at all.
		AndroidSDKManager.flow = "normal";
		assertTrue(call("loginSDK").isEmpty());
		assertTrue(call("shareNetImageToFacebook").isEmpty());
	}

	@Test
	public void payAnswersUnpaidUntilApprovedAndNeedsEveryField() throws Exception {
		assertOneResult(call("pay", GameStart.SAMPLE_ORDER), "pay.result", "FAIL");
		DalmeliaSDK.getInstance().approvePayments(true);
		assertOneResult(call("pay", GameStart.SAMPLE_ORDER), "pay.result", "SUCCESS");

		// Renaming payNo removes a required field: the call throws, and nothing is queued.
		String noPayNo = GameStart.SAMPLE_ORDER.replace("\"payNo\"", "\"number\"");
		assertThrows(RuntimeException.class, () -> call("pay", noPayNo));
		assertTrue(Proxy.messageQueue.isEmpty());
	}

	@Test
	public void shareNeedsLoginAndInvitesAreCounted() throws Exception {
		// Share fails before login and succeeds after it.
		assertOneResult(call("shareNetImageToFacebook"), "shareNetImageToFacebook.result", "FAIL");
		call("loginSDK");
		assertOneResult(call("shareNetImageToFacebook"), "shareNetImageToFacebook.result", "SUCCESS");

		assertOneResult(call("facebookInvite"), "facebookInvite.result", "SUCCESS");
		// The count of 2 depends on setup's Dispose having emptied the invite list.
		call("facebookInvite");
		List<JSONObject> count = call("getFacebookInviteCount");
		assertOneResult(count, "getFacebookInviteCount.result", "SUCCESS");
		assertEquals(2, count.get(0).getInt("count"));
	}

	@Test
	public void lifecycleReachesActivityAndSdk() throws Exception {
		assertTrue(activity.isTop);
		controller.pause();
		assertFalse(activity.isTop);
		controller.resume();
		assertTrue(activity.isTop);

		View decor = activity.getWindow().getDecorView();
		// Losing focus leaves the flags cleared; regaining focus hides the bars again.
		decor.setSystemUiVisibility(0);
		controller.windowFocusChanged(false);
		assertEquals(0, decor.getSystemUiVisibility());
		controller.windowFocusChanged(true);
		assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);

		call("loginSDK");
		// Once the activity is destroyed, share fails again, so destroy ends the login.
		controller.pause().stop().destroy();
		assertOneResult(call("shareNetImageToFacebook"), "shareNetImageToFacebook.result", "FAIL");
	}

	@Test
	public void gameHooksOnlyLog() throws Exception {
		assertTrue(call("onGameLogicAwake").isEmpty());
		assertTrue(call("onWillInitGame").isEmpty());
		assertTrue(call("onWillCloseGame").isEmpty());
		// The first log under this tag is onWillInitGame, so onGameLogicAwake writes nothing
		// there.
		assertEquals("onWillInitGame", ShadowLog.getLogsForTag("AndroidSDKManager").get(0).msg);
	}

	@Test
	public void logoutFinishesActivity() throws Exception {
		call("logoutSDK");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitFinishesActivity() {
		// Quit is invoked on the stored activity itself, not through AndroidSDKManager.
		Proxy.setObjectByKey("activity");
		Proxy.setMethod("Quit");
		Proxy.callObject("", false);
		assertTrue(activity.isFinishing());
	}
}

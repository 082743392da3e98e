/*
 * Connects the game activity's lifecycle and the game's script-side requests to a login, payment
 * and Facebook SDK, and reports each outcome back as a JSON message. onGameActivityCreate must run
 * first: it stores the activity used for UI-thread posts and reads the flow value that gates most
 * SDK calls. Each reply is a JSON object whose "@name" is "<method>.result" and whose "status" is
 * SUCCESS or FAIL; it is handed to Proxy.enqueueMessage. Login chains Init and then Login through
 * nested listeners, so a login attempt starts only after init succeeds.
 */
package valtalin.game.hos;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalmelia.sdk.FBRequestCountListener;
import com.dalmelia.sdk.DalmeliaSDK;
import com.dalmelia.sdk.InitFinishedListener;
import com.dalmelia.sdk.LoginFinishedListener;
import com.dalmelia.sdk.PaymentFinishedListener;
import com.dalmelia.sdk.ProcessFinishedListener;

import valtalin.unity.csharpchannel.JSONObjectUtil;
import valtalin.unity.csharpchannel.Proxy;

import org.json.JSONObject;

public class AndroidSDKManager {
	/**
	 * Starts empty, so every flow check is false until onGameActivityCreate reads the manifest
	 * value.
	 */
	public static String flow = "";
	/**
	 * Set by onGameActivityCreate and used as the Context for init and toasts and for
	 * runOnUiThread posts; it is null before that call, so methods that use it must come after.
	 */
	static GameActivity gameActivity;
	
	/**
	 * These four connection values are passed unchanged to the SDK's Init in loginSDK.
	 */
	static String SERVER = "https://api.sdk-service.example";
    static String CLIENT_ID = "YOUR_CLIENT_ID";
    static String KEY = "YOUR_SDK_KEY";
    static String CHANNEL = "google";
	
	/**
	 * GameActivity.onCreate calls this right after
	 * AndroidGameManifestManager.onGameActivityCreate, so tryGet runs once that manager has
	 * received the activity.
	 */
	public static void onGameActivityCreate(GameActivity theGameActivity) {
		gameActivity = theGameActivity;
		// Only the value "dalmelia-android" turns on the guarded SDK calls. The default "normal"
		// leaves them all off.
		flow = AndroidGameManifestManager.tryGet("flow", "normal");
	}
	
	
	/**
	 * Each lifecycle forwarder from here to onGameActivityDestroy passes its event to the SDK
	 * singleton only in the dalmelia-android flow and otherwise does nothing.
	 */
	public static void onGameActivityStart()
	{
		if (flow.equals("dalmelia-android")) {
			DalmeliaSDK.getInstance().onStart();
		}
	}
	
	public static void onGameActivityStop()
	{
		if (flow.equals("dalmelia-android")) {
			DalmeliaSDK.getInstance().onStop();
		}
	}
	
	public static void onGameActivityResume()
	{
		if (flow.equals("dalmelia-android")) {
			DalmeliaSDK.getInstance().onResume();
		}
	}
	
	public static void onGameActivityPause()
	{
		if (flow.equals("dalmelia-android")) {
			DalmeliaSDK.getInstance().onPause();
		}
    }
	
	public static void onGameActivityDestroy()
	{
		if (flow.equals("dalmelia-android")) {
			DalmeliaSDK.getInstance().Dispose();
		}
	}
	
	/**
	 * Returns true only when the flow is on and the SDK says it handled the result, and
	 * GameActivity then skips the superclass handler; otherwise the result goes on to
	 * UnityPlayerActivity.
	 */
	public static boolean handleGameActivityResult (int requestCode, int resultCode, Intent data) {
		if (flow.equals("dalmelia-android")) {
			return DalmeliaSDK.getInstance().handleActivityResult(requestCode, resultCode, data);
		}
		return false;
	}
	
	
	public static void onGameLogicAwake() {
		Log.e("a", "onGameLogicAwake");
	}
	
	public static void onWillInitGame() {
		Log.d("AndroidSDKManager", "onWillInitGame");
	}
	
	
	
		
	public static void loginSDK() {
		if (flow.equals("dalmelia-android")) {
			gameActivity.runOnUiThread( new Runnable() {
				@Override
				public void run() {					
					DalmeliaSDK.getInstance().Init(gameActivity, SERVER, CLIENT_ID, KEY, CHANNEL, new InitFinishedListener() {
						
						@Override
						public void OnInitSuccess() {

							// Login is started only from the init success callback, so a login is
							// attempted only after Init has reported success.
							DalmeliaSDK.getInstance().Login(new LoginFinishedListener() {
								
								@Override
								public void OnLoginSuccess(String uid, String token) {	
								
									JSONObject jo = new JSONObject();
									JSONObjectUtil.put(jo, "@name", "loginSDK.result");
									JSONObjectUtil.put(jo, "status", "SUCCESS");
									
									JSONObject userInfoJo = new JSONObject();									
									JSONObjectUtil.put(userInfoJo, "uid", uid);
									JSONObjectUtil.put(userInfoJo, "token", token);						
									JSONObjectUtil.put(jo, "userInfo", userInfoJo);
									
									String jsonString = jo.toString();				
									Proxy.enqueueMessage(jsonString);	
								}
								
								@Override
								public void OnLoginFail(String code, String msg) {
								
									// The failure message carries only the status; code and msg
									// are not forwarded.
									JSONObject jo = new JSONObject();
									JSONObjectUtil.put(jo, "@name", "loginSDK.result");
									JSONObjectUtil.put(jo, "status", "FAIL");								
									
									String jsonString = jo.toString();				
									Proxy.enqueueMessage(jsonString);	
								}
							});
							
						}
						
						@Override
						public void OnInitFail(String code, String msg) {
							// The game still gets a FAIL message after this.
							Toast.makeText(gameActivity, "dalmelia init fail (code: " + code + ", msg: " + msg + ")", Toast.LENGTH_SHORT).show();
							
							JSONObject jo = new JSONObject();
							JSONObjectUtil.put(jo, "@name", "loginSDK.result");
							JSONObjectUtil.put(jo, "status", "FAIL");								
							
							String jsonString = jo.toString();				
							Proxy.enqueueMessage(jsonString);	
						}
					});
							
				}
			});
		}	
	}
	
	public static void onWillCloseGame() {
		if (flow.equals("dalmelia-android")) {
		}
	}

	/**
	 * Parses the request JSON and starts a Google payment on the UI thread, and the outcome comes
	 * back later as "pay.result". This path has no flow check.
	 */
	public static void pay(String jsonString) {
		JSONObject jo = JSONObjectUtil.fromString(jsonString);
		final String productId = JSONObjectUtil.getString(jo, "productId");
		JSONObjectUtil.getString(jo, "productPrice");
		JSONObjectUtil.getString(jo, "currency");
		JSONObjectUtil.getString(jo, "productName");
		final String serverId = JSONObjectUtil.getString(jo, "serverId");
		JSONObjectUtil.getString(jo, "serverName");
		final String roleId = JSONObjectUtil.getString(jo, "roleId");
		JSONObjectUtil.getString(jo, "roleName");
		final String payNo = JSONObjectUtil.getString(jo, "payNo");
		// For example, ext "lvl5" with payNo "P42" gives "lvl5|P42" as the extra string sent to
		// the SDK.
		String extStr = JSONObjectUtil.getString(jo, "ext");
        
		// the pay number is appended to the extra data for the payment callback
		final String ext = extStr + "|" + payNo;
		
		// Declared final so the anonymous Runnable below can capture it; neither callback forwards
		// productId or payNo in its message.
		final PaymentFinishedListener listener = new PaymentFinishedListener() {
			
			@Override
			public void OnSuccess() {
				Log.d("AndroidSDKManager", "GooglePayment success");
				
				JSONObject jo = new JSONObject();
				JSONObjectUtil.put(jo, "@name", "pay.result");		
				JSONObjectUtil.put(jo, "status", "SUCCESS");
				
				String jsonString = jo.toString();		
				Proxy.enqueueMessage(jsonString);
			}
			
			@Override
			public void OnFail(String code, String msg) {
				Log.d("AndroidSDKManager", "GooglePayment fail(code: " + code + ", msg: " + msg + ")");
				
				
				JSONObject jo = new JSONObject();
				JSONObjectUtil.put(jo, "@name", "pay.result");
				JSONObjectUtil.put(jo, "status", "FAIL");
				
				String jsonString = jo.toString();		
				Proxy.enqueueMessage(jsonString);
				
			}
		};
		
		
		// The SDK call is posted to the UI thread, so pay returns before any result, which arrives
		// through the listener.
		gameActivity.runOnUiThread( new Runnable() {
			@Override
			public void run() {					

				DalmeliaSDK.getInstance().GooglePayment(productId, serverId, roleId, ext, listener);				
			}
		});	
	}

	/**
	 * Unlike login and pay, FBShared is called directly on the caller's thread and not posted to
	 * the UI thread.
	 */
	public static void shareNetImageToFacebook() {
		if (flow.equals("dalmelia-android")) {			
			DalmeliaSDK.getInstance().FBShared(new ProcessFinishedListener() {
				
				@Override
				public void OnSuccess(String result) {
					
					JSONObject jo = new JSONObject();
					JSONObjectUtil.put(jo, "@name", "shareNetImageToFacebook.result");
					JSONObjectUtil.put(jo, "status", "SUCCESS");
					
					String jsonString = jo.toString();
					Proxy.enqueueMessage(jsonString);
				}
				
				@Override
				public void OnFail(String code, String msg) {
					Log.d("AndroidSDKManager", "shareNetImageToFacebook fail (code: " + code + ", msg: " + msg + ").");
					
					JSONObject jo = new JSONObject();
					JSONObjectUtil.put(jo, "@name", "shareNetImageToFacebook.result");
					JSONObjectUtil.put(jo, "status", "FAIL");
					
					String jsonString = jo.toString();
					Proxy.enqueueMessage(jsonString);
				}
			});
			
		}
	}

	/**
	 * Finishes the activity and then kills the process, so no SDK logout call or result message
	 * follows.
	 */
	public static void logoutSDK() {		
		gameActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Reads the invite URL and image from the manifest, with an empty string when absent, and
	 * enqueues SUCCESS as soon as FBRequest returns rather than from an SDK callback; there is no
	 * flow check.
	 */
	public static void facebookInvite() {
		gameActivity.runOnUiThread( new Runnable() {
			@Override
			public void run() {					
				String url = AndroidGameManifestManager.tryGet("FBInvite", "");
				String image = AndroidGameManifestManager.tryGet("FBInviteImage", "");
				DalmeliaSDK.getInstance().FBRequest(url, image);
				
				JSONObject jo = new JSONObject();
				JSONObjectUtil.put(jo, "@name", "facebookInvite.result");		
				JSONObjectUtil.put(jo, "status", "SUCCESS");
				
				String jsonString = jo.toString();		
				Proxy.enqueueMessage(jsonString);
			}
		});	
	}
	
	public static void getFacebookInviteCount() {
		DalmeliaSDK.getInstance().GetFBRequestCount(new FBRequestCountListener() {
									
			@Override
			public void onGetCount(int count) {
				JSONObject jo = new JSONObject();
				JSONObjectUtil.put(jo, "@name", "getFacebookInviteCount.result");		
				JSONObjectUtil.put(jo, "status", "SUCCESS");
				JSONObjectUtil.put(jo, "count", count);
				
				String jsonString = jo.toString();		
				Proxy.enqueueMessage(jsonString);
			}
		});
	}	
}

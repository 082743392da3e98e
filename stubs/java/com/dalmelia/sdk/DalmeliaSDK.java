// Stand-in for the publisher's SDK (sign-in, billing, Facebook), which is not rebuilt here. It
// answers from its input and its own state: no server, no store, no Facebook. Billing answers
// unpaid unless a test's own call to approvePayments says otherwise.
package com.dalmelia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DalmeliaSDK {

	private static final String TAG = "DalmeliaSDK(stand-in)";
	private static final DalmeliaSDK instance = new DalmeliaSDK();

	private boolean initialised;
	private boolean paymentsApproved;
	private final List<String> invites = new ArrayList<>();

	public static DalmeliaSDK getInstance() {
		return instance;
	}

	/** For tests only: nothing in the program approves payments. */
	public void approvePayments(boolean approved) {
		paymentsApproved = approved;
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void Dispose() {
		initialised = false;
		invites.clear();
	}

	/** The stand-in starts no activity, so it never consumes a result. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void Init(Activity activity, String server, String clientId, String key, String channel,
			InitFinishedListener listener) {
		if (isEmpty(server) || isEmpty(clientId) || isEmpty(key)) {
			listener.OnInitFail("-1", "server, client id and key are required");
			return;
		}
		initialised = true;
		listener.OnInitSuccess();
	}

	public void Login(LoginFinishedListener listener) {
		if (!initialised) {
			listener.OnLoginFail("-2", "not initialised");
			return;
		}
		listener.OnLoginSuccess(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}

	public void GooglePayment(String productId, String serverId, String roleId, String ext,
			PaymentFinishedListener listener) {
		if (!paymentsApproved) {
			listener.OnFail("-3", "unpaid: " + productId);
			return;
		}
		listener.OnSuccess();
	}

	public void FBShared(ProcessFinishedListener listener) {
		if (!initialised) {
			listener.OnFail("-2", "not initialised");
			return;
		}
		listener.OnSuccess("post-" + UUID.randomUUID());
	}

	public void FBRequest(String url, String image) {
		invites.add(url);
	}

	public void GetFBRequestCount(FBRequestCountListener listener) {
		listener.onGetCount(invites.size());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}

// Stand-in for the publisher's SDK listener of the same name (the SDK is not rebuilt here).
package com.dalmelia.sdk;

public interface LoginFinishedListener {
	void OnLoginSuccess(String uid, String token);
	void OnLoginFail(String code, String msg);
}

// Stand-in for the publisher's SDK listener of the same name (the SDK is not rebuilt here).
package com.dalmelia.sdk;

public interface ProcessFinishedListener {
	void OnSuccess(String result);
	void OnFail(String code, String msg);
}

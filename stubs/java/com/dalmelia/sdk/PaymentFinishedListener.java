// Stand-in for the publisher's SDK listener of the same name (the SDK is not rebuilt here).
package com.dalmelia.sdk;

public interface PaymentFinishedListener {
	void OnSuccess();
	void OnFail(String code, String msg);
}

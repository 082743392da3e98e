// Stand-in for the publisher's SDK listener of the same name (the SDK is not rebuilt here).
package com.dalmelia.sdk;

public interface FBRequestCountListener {
	void onGetCount(int count);
}

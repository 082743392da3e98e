/*
 * Hosts the Unity player and links its lifecycle to the game's static helpers. On create it
 * registers itself with the manifest, SDK and utility managers in that order, and each later
 * lifecycle event goes to AndroidSDKManager after the superclass handler runs.
 */
package valtalin.game.hos;

import android.content.Intent;
import android.os.Bundle;

import tw.dalmelia.heavenheart.google.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {

	/**
	 * Set in onCreate for code that has no reference to the activity.
	 */
	public static GameActivity instance;
	/**
	 * True between onResume and onPause, that is, while the activity is in the foreground.
	 */
	public boolean isTop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
        AndroidGameManifestManager.onGameActivityCreate(this);
		AndroidSDKManager.onGameActivityCreate(this);
		HosUtility.gameActivity = this;		
		HosUtility.hideBar(this, true);
		HosUtility.StartBatteryReceiver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidSDKManager.onGameActivityDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		// The SDK sees the result first, and Unity gets it only when the SDK did not handle it.
		if (!AndroidSDKManager.handleGameActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HosUtility.hideBar(this, hasFocus);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		isTop = true;
        AndroidSDKManager.onGameActivityResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isTop = false;
        AndroidSDKManager.onGameActivityPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AndroidSDKManager.onGameActivityStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
        AndroidSDKManager.onGameActivityStop();

	}

	public void Quit() {			
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

package valtalin.game.hos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;

public class HosUtility {
	
	public static GameActivity gameActivity;
	
	/**
	 * Charge in percent, kept by the receiver of StartBatteryReceiver; the game reads it through
	 * Proxy.getStaticField.
	 */
	public static int batteryLevel;
	
	/**
	 * Immersive-sticky fullscreen when hide is true; false leaves the window as it is.
	 */
	public static void hideBar(Activity activity, boolean hide) {
		if (hide) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
	public static void StartBatteryReceiver(Activity activity) {
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				batteryLevel = level * 100 / scale;
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
}

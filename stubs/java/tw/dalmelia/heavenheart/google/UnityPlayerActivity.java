// Stand-in for the Unity engine's player activity: the engine is not rebuilt here, so this is a
// plain Activity that GameActivity can extend.
package tw.dalmelia.heavenheart.google;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}

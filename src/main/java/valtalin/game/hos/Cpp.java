/*
 * Loads the native hos-core library when the class initializes and declares two native functions
 * that return strings.
 */
package valtalin.game.hos;

import android.app.Activity;

public class Cpp {
    public static native String sayHello();
    public static native String dynamicSign(String content, Activity act);

    static {
        System.loadLibrary("hos-core");
    }
}

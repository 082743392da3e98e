package valtalin.unity.csharpchannel;

import java.lang.reflect.Method;

/**
 * Handed in by the game through Proxy.methodHook. A non-null result replaces the call; null lets
 * Proxy invoke the method by reflection.
 */
public interface IMehotdHook {
	Object invoke(Object obj, Method method, Object[] args);
}

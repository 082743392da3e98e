/*
 * Exercises Proxy's reflection bridge. setClass or setObjectByKey, setMethod and paired addArg and
 * addArgType calls stage one call; callStatic or callObject runs it and stores the result under a
 * return key. The key-value store, the string message queue and the method hook are tested too.
 * Clearing before and after each test keeps the static store, queue and hook from leaking between
 * tests.
 */
package valtalin.unity.csharpchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

	@Before
	@After
	public void clear() {
		Proxy.hash.clear();
		Proxy.messageQueue.clear();
		Proxy.methodHook = null;
	}

	/**
	 * parseInt("ff", 16) is 255; the type names "String" and "int" select the two-argument
	 * overload.
	 */
	static void callParseInt(String returnKey) {
		Proxy.setClass("java.lang.Integer");
		Proxy.setMethod("parseInt");
		Proxy.addArgString("ff");
		Proxy.addArgType("String");
		Proxy.addArgInt(16);
		Proxy.addArgType("int");
		Proxy.callStatic(returnKey, false);
	}

	@Test
	public void storeIgnoresNullAndEmptyKeys() {
		Proxy.put("k", "v");
		// Null and empty keys are ignored, so the store ends up with only "k".
		Proxy.put(null, "n");
		Proxy.put("", "e");
		assertEquals("v", Proxy.get("k"));
		assertNull(Proxy.get(""));
		assertEquals(1, Proxy.hash.size());
	}

	@Test
	public void staticCallMatchesOverloadByTypeNamesAndDropsArgsOfMissingMethod() {
		callParseInt("hex");
		assertEquals(255, Proxy.get("hex"));

		Proxy.setClass("java.lang.String");
		Proxy.setMethod("noSuchMethod");
		Proxy.addArgInt(1);
		Proxy.addArgType("int");
		// Nothing is stored for a missing method, and its staged int is dropped, so valueOf below
		// sees only its own boolean.
		Proxy.callStatic("missing", false);
		assertNull(Proxy.get("missing"));

		Proxy.setMethod("valueOf");
		Proxy.addArgBool(true);
		Proxy.addArgType("boolean");
		Proxy.callStatic("bool", false);
		assertEquals("true", Proxy.get("bool"));

		Proxy.setClass("valtalin.unity.csharpchannel.Proxy");
		Proxy.setMethod("log");
		// log returns void and no type name is staged; afterwards get("bool") is null, so the
		// "true" stored earlier under that key doesn't survive.
		Proxy.addArgString("void call");
		Proxy.callStatic("bool", false);
		assertNull(Proxy.get("bool"));
	}

	@Test
	public void instanceCallOnStoredObjectWithArgByKey() {
		Proxy.createInstance("java.lang.StringBuilder", "sb");
		Proxy.put("text", "abc");
		Proxy.setObjectByKey("sb");
		Proxy.setMethod("append");
		Proxy.addArgByKey("text");
		Proxy.addArgType("String");
		Proxy.callObject("", false);
		assertEquals("abc", Proxy.get("sb").toString());

		Proxy.getStaticField("java.lang.Integer", "MAX_VALUE", "max");
		assertEquals(Integer.MAX_VALUE, Proxy.get("max"));
	}

	@Test
	public void mainThreadCallRunsThroughStoredActivity() throws Exception {
		Proxy.put("activity", Robolectric.buildActivity(Activity.class).setup().get());
		// Called from a worker thread with true, the call is posted through the stored activity to
		// the main thread. Nothing is stored until the main looper idles, and then myLooper has
		// run there and returns the main looper.
		Thread caller = new Thread(() -> {
			Proxy.setClass("android.os.Looper");
			Proxy.setMethod("myLooper");
			Proxy.callStatic("looper", true);
		});
		caller.start();
		caller.join();
		assertNull(Proxy.get("looper"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Looper.getMainLooper(), Proxy.get("looper"));
	}

	@Test
	public void messageQueueInOrderAndNullWhenEmpty() {
		Proxy.enqueueMessage("first");
		Proxy.enqueueMessage("second");
		Proxy.peekMessage();
		assertEquals("first", Proxy.peekMessageReturn);
		Proxy.dequeueMessage();
		assertEquals("first", Proxy.dequeueMessageReturn);
		Proxy.dequeueMessage();
		assertEquals("second", Proxy.dequeueMessageReturn);
		// On an empty queue both return fields become null rather than the calls throwing.
		Proxy.dequeueMessage();
		Proxy.peekMessage();
		assertNull(Proxy.dequeueMessageReturn);
		assertNull(Proxy.peekMessageReturn);
	}

	@Test
	public void hookResultReplacesCallAndNullFallsThrough() {
		// The hook returns null for parseInt, so reflection runs and gives 255; for any other
		// method its "hooked" replaces the real call.
		Proxy.methodHook = (obj, method, args) -> method.getName().equals("parseInt") ? null : "hooked";
		callParseInt("real");
		assertEquals(255, Proxy.get("real"));

		Proxy.setClass("java.lang.String");
		Proxy.setMethod("valueOf");
		Proxy.addArgBool(true);
		Proxy.addArgType("boolean");
		Proxy.callStatic("hooked", false);
		assertEquals("hooked", Proxy.get("hooked"));
	}
}

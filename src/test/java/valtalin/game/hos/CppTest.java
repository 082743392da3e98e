/*
 * Checks that the native routines answer: sayHello returns non-empty text, and dynamicSign gives
 * the same signature for the same payload and activity but a different one when the payload
 * changes.
 */
package valtalin.game.hos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CppTest {

	@Test
	public void nativeLibraryAnswers() {
		GameActivity activity = GameActivityTest.launchFromManifest().get();
		assertFalse(Cpp.sayHello().isEmpty());
		String sign = Cpp.dynamicSign("payNo=P0001", activity);
		assertEquals(sign, Cpp.dynamicSign("payNo=P0001", activity));
		assertNotEquals(sign, Cpp.dynamicSign("payNo=P0002", activity));
	}
}

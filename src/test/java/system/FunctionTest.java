/*
 * Checks static helpers of function: pan value and text conversion, version ordering, allowed name
 * characters and the checks used on licence input.
 */
package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FunctionTest {

	@Test
	void panTextAndValueAreInverse() {
		// Pan runs 0 to 30 around 15 as centre, so 0 reads L15 and 30 reads R15; the loop checks
		// all 31 values survive text and back.
		assertEquals("L15", function.getPadPanText("0"));
		assertEquals("CENTER", function.getPadPanText("15"));
		assertEquals("R15", function.getPadPanText("30"));
		for (int pan = 0; pan <= 30; pan++) {
			assertEquals(Integer.toString(pan), function.getPadPanValue(function.getPadPanText(Integer.toString(pan))));
		}
	}

	@Test
	void versionsCompareNumericallyPartByPart() {
		// A leading "v" is ignored and parts compare as numbers, so 16 beats 9 and a missing part
		// ranks lower.
		assertEquals(0, function.versionCompare("v2.1.16", "2.1.16"));
		assertTrue(function.versionCompare("v2.1.16", "v2.1.17") < 0);
		assertTrue(function.versionCompare("v2.1.16", "v2.1.9") > 0);
		assertTrue(function.versionCompare("v2.1", "v2.1.1") < 0);
	}

	@Test
	void nameCharactersMustLieInTheAllowedRange() {
		assertTrue(function.checkCodeAllowed("Kit ~1"));
		assertFalse(function.checkCodeAllowed("Kät"));
		assertEquals("", function.getCharCode("0"));
		assertEquals("A", function.getCharCode(function.getCode("A")));
	}

	@Test
	void licenceInputsAreTold() {
		assertTrue(function.isUUID("123e4567-e89b-12d3-a456-426614174000"));
		assertFalse(function.isUUID("someone@example.org"));
		assertTrue(function.isEmail("someone@example.org"));
		// Spaces go first, then dots and dashes: "AB.C -123" becomes "AB.C-123", then "ABC123".
		assertEquals("ABC123", function.removeDotAndDash(function.removeWhiteSpace("AB.C -123")));
	}
}

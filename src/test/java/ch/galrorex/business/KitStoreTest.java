/*
 * Checks that BCKit's swap, rotate and delete calls reorder the kit list and rewrite the shared
 * KitChain steps so each step keeps naming the same kit, and that names round-trip through their
 * character-code slots.
 */
package ch.galrorex.business;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KitStoreTest {

	private KitChain chain;

	@BeforeEach
	void fourKitsAndAChain() {
		BCKit.clear();
		KitChain.getKitChainList().clear();
		for (int i = 0; i < 4; i++) {
			BCKit kit = new BCKit();
			kit.setNm("Kit" + i);
			kit.setKitId(i);
			BCKit.saveKit(kit);
		}
		chain = new KitChain();
		// Steps hold kit positions, and -1 is an OFF step that none of the moves or deletes below
		// changes.
		chain.setSteps(new Integer[] {0, 2, 3, -1});
		KitChain.getKitChainList().add(chain);
		KitChain.hasChanges = false;
	}

	private String names() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < BCKit.getKitListSize(); i++) {
			sb.append(BCKit.getKit(i).getNm()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	void swapThenSecondSwapKeepsChainOnTheSameKits() {
		BCKit.changePlaces(0, 1);
		assertEquals("Kit1 Kit0 Kit2 Kit3", names());
		assertArrayEquals(new Integer[] {1, 2, 3, -1}, chain.getSteps());
		assertEquals(true, KitChain.hasChanges);

		BCKit.changePlaces(1, 2);
		assertEquals("Kit1 Kit2 Kit0 Kit3", names());
		assertArrayEquals(new Integer[] {2, 1, 3, -1}, chain.getSteps());
	}

	@Test
	void rotateBothWaysFollowsTheKits() {
		// The last kit of the range 0..2 moves to its front, so Kit2 goes to position 0 and its
		// step turns from 2 to 0.
		BCKit.rotate(0, 3, 1);
		assertEquals("Kit2 Kit0 Kit1 Kit3", names());
		assertArrayEquals(new Integer[] {1, 0, 3, -1}, chain.getSteps());

		// A negative amount moves the first kit of 1..3 to the range's end, so Kit0 goes from
		// position 1 to 3.
		BCKit.rotate(1, 4, -1);
		assertEquals("Kit2 Kit1 Kit3 Kit0", names());
		assertArrayEquals(new Integer[] {3, 0, 2, -1}, chain.getSteps());
	}

	@Test
	void deleteTurnsItsStepsOffAndShiftsTheRest() {
		BCKit.deleteKit(2);
		assertEquals("Kit0 Kit1 Kit3", names());
		// The step naming the deleted kit becomes OFF, and 3 drops to 2 as Kit3 moves up.
		assertArrayEquals(new Integer[] {0, -1, 2, -1}, chain.getSteps());

		BCKit.deleteKit(0);
		assertArrayEquals(new Integer[] {-1, -1, 1, -1}, chain.getSteps());
	}

	@Test
	void namesRoundTripThroughCharacterCodes() {
		BCKit kit = new BCKit();
		kit.setNm("Kick");
		assertEquals("75", kit.getNm0());
		// Kit names have 8 slots; "Kick" fills four, so slot 4 holds the "0" filler, and 75 is the
		// code of K.
		assertEquals("0", kit.getNm4());
		assertEquals("Kick", kit.getNm());
		kit.setNm("TooLongName");
		assertEquals("TooLongN", kit.getNm());
		kit.setSubNm("Sub name");
		assertEquals("Sub name", kit.getSubNm());

		BCWave wave = new BCWave();
		wave.setNm("Snare 12 ABCD");
		// Wave names have 12 slots, so the 13th character is cut.
		assertEquals("Snare 12 ABC", wave.getNm());
	}
}

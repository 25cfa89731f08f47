/*
 * Checks the game's player profile from a fresh harness game: starting balances of 25 cash and 20
 * recover points, values kept across a restart, recover cost per level, and refused removals that
 * would go negative.
 */
package com.beltadex.newroad.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.beltadex.newroad.GameHarness;

import org.junit.Test;

public class ProfileTest extends GameHarness {

	@Test
	public void profileAndBestScoreSurviveARestart() {
		Profile profile = game.getProfile();
		assertEquals(25, profile.getCash());
		assertEquals(20, profile.getRecoverPoints());
		profile.addCash(5);
		profile.removeRecoverPoints(3);
		// Cash and points are saved explicitly before the restart.
		profile.save();
		game.getPreferencesManager().setBestScore(99f);
		restart();
		// 25 plus 5 gives 30; 20 minus 3 gives 17.
		assertEquals(30, game.getProfile().getCash());
		assertEquals(17, game.getProfile().getRecoverPoints());
		assertEquals(99f, game.getPreferencesManager().getBestScore(), 0f);
	}

	@Test
	public void recoverCostGrowsWithTheLevelAndNoBalanceGoesBelowZero() {
		Profile profile = game.getProfile();
		assertEquals(1, profile.getRecoverCost(1));
		assertEquals(2, profile.getRecoverCost(2));
		// Costs run 1, 2, 4, 7, each step adding one more than the last.
		assertEquals(4, profile.getRecoverCost(3));
		assertEquals(7, profile.getRecoverCost(4));
		// Asking one more than the balance fails and leaves it unchanged.
		assertFalse(profile.removeCash(26));
		assertEquals(25, profile.getCash());
		assertFalse(profile.removeRecoverPoints(21));
		assertEquals(20, profile.getRecoverPoints());
	}
}

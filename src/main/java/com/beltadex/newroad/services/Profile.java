/*
 * Holds a player's cash and recover points in a libGDX Preferences store named by the profile
 * prefix plus the profile name. The constructor loads at once, and the getters reload if the
 * profile is not loaded. Changes stay in memory, marked unsaved, until save writes and flushes
 * them. Both counters are kept at zero or above.
 */
package com.beltadex.newroad.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.beltadex.newroad.NewRoadGame;

public class Profile {
	public static final String	DEFAULT_NAME				= "default";

	private static final String	PREFS_NAME_PREFIX			= "new_road_profile_";
	private static final String	PREFS_CASH					= "cash";
	private static final String	PREFS_RECOVER_POINTS		= "recover_points";

	private boolean				isLoaded					= false;
	private boolean				isSaved						= false;

	private String				profileName;

	private int					cash;
	private int					recoverPoints;

	public Profile(String profileName) {
		this.profileName = profileName;

		load();
	}

	public String getProfileName() {
		return profileName;
	}

	/**
	 * Only the name changes; the values in memory are kept, and the next save writes them to the
	 * store for the new name.
	 */
	public void setProfileName(String profileName) {
		this.profileName = profileName;

		isSaved = false;
	}

	public int getCash() {
		if (!isLoaded()) {
			load();
		}
		return cash;
	}

	/**
	 * A negative amount is refused: the value stays as it was and false is returned. So
	 * removeCash(30) with 25 cash fails and keeps 25.
	 */
	public boolean setCash(int cash) {
		boolean success = false;

		if (cash >= 0) {
			this.cash = cash;
			isSaved = false;
			success = true;
		}

		return success;
	}

	public boolean addCash() {
		return addCash(1);
	}

	public boolean addCash(int qnty) {
		// If the sum overflows an int it wraps to a negative number, which setCash then rejects.
		return setCash(getCash() + qnty);
	}

	public boolean removeCash(int qnty) {
		return setCash(getCash() - qnty);
	}

	public int getRecoverPoints() {
		if (!isLoaded()) {
			load();
		}
		return recoverPoints;
	}

	public boolean setRecoverPoints(int recoverPoints) {
		boolean success = false;

		Gdx.app.log(NewRoadGame.LOG, "" + recoverPoints);

		if (recoverPoints >= 0) {
			this.recoverPoints = recoverPoints;
			isSaved = false;
			success = true;
		}

		return success;
	}

	public boolean addRecoverPoints() {
		return addRecoverPoints(1);
	}

	public boolean addRecoverPoints(int qnty) {
		return setRecoverPoints(getRecoverPoints() + qnty);
	}

	public boolean removeRecoverPoints(int qnty) {
		return setRecoverPoints(getRecoverPoints() - qnty);
	}

	/**
	 * The cost grows by triangular numbers. With n = level - 1 it is n(n+1)/2 + 1, so level 1
	 * costs 1, level 2 costs 2 and level 4 costs 7.
	 */
	public int getRecoverCost(int level) {
		level--;
		return ((level) * (level + 1) / 2) + 1;
	}

	// Load & Save handling

	public boolean isLoaded() {
		return isLoaded;
	}

	public boolean isSaved() {
		return isSaved;
	}

	public void load() {
		Preferences preferences = Gdx.app.getPreferences(PREFS_NAME_PREFIX + profileName);
		// Missing keys give a new profile 25 cash and 20 recover points. Loading through the
		// setters also marks the profile unsaved.
		setCash(preferences.getInteger(PREFS_CASH, 25));
		setRecoverPoints(preferences.getInteger(PREFS_RECOVER_POINTS, 20));
		isLoaded = true;
	}

	public void save() {
		Preferences preferences = Gdx.app.getPreferences(PREFS_NAME_PREFIX + profileName);
		preferences.putInteger(PREFS_CASH, getCash());
		preferences.putInteger(PREFS_RECOVER_POINTS, getRecoverPoints());

		preferences.flush();

		isSaved = true;
		isLoaded = true;
	}

}

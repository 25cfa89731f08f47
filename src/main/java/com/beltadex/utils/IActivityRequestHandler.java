package com.beltadex.utils;

/**
 * Requests from the game to the platform that hosts it.
 */
public interface IActivityRequestHandler {
	/**
	 * NewRoadGame calls it on every screen switch with whether the new screen implements IShowAds.
	 */
	void showAds(boolean show);
}

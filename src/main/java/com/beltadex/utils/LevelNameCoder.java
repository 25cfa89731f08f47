package com.beltadex.utils;

import java.util.Locale;

/**
 * A level's name is its seed written in base 36, so a name and a seed turn into each other both
 * ways.
 */
public class LevelNameCoder {

	public static long encode(String name) {
		// Either case parses; text outside base 36 throws NumberFormatException, and decode always
		// gives upper case.
		return Long.parseLong(name, Character.MAX_RADIX);
	}

	public static String decode(long seed) {
		return Long.toString(seed, Character.MAX_RADIX).toUpperCase(Locale.US);
	}
}

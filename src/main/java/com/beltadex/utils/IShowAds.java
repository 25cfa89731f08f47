package com.beltadex.utils;

/**
 * Marks a screen that shows the banner ad while it is on.
 */
public interface IShowAds {
}

/*
 * Requests the game sends to its host platform: opening a link, exiting, and showing ads.
 */
package com.brivarix.gunfight.utils;

public interface IActivityRequestHandler {
	public void openURL(String url);
	public void willExit();
	public void setAdsVisible(boolean adsVisible);
	public void showFullscreenAd();
}

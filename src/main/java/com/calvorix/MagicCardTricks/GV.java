/*
 * Holds a screen display width and height in static fields shared across the process, written and
 * read through static setters and getters; both read 0 until set.
 */
package com.calvorix.MagicCardTricks;

/**
 * This class is used to get 
 * screen display sizes 
 */
public class GV
{
    private static int screenDisplayX;
    private static int screenDisplayY;
	 
    public static int getScreenDisplayX () {
		return screenDisplayX;
	}

	public static void setScreenDisplayX (int modificadorX) {
		screenDisplayX = modificadorX;
	}
	
    public static int getScreenDisplayY () {
		return screenDisplayY;
	}

	public static void setScreenDisplayY (int modificadorY) {
		screenDisplayY = modificadorY;
	}
}

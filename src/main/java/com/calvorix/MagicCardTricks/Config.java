package com.calvorix.MagicCardTricks;

/**
 * This class has all the constants
 *
 */
public class Config{
	//Directory name
	public static final String NAME_OF_DIRECTORY =  "cardtricksapp";
	//Image names
	public static final String NAME_OF_CURRENT_IMAGE = "CurrentImage";
	/**
	 * Name for a working image, kept apart from NAME_OF_CURRENT_IMAGE.
	 */
	public static final String NAME_OF_TEMPORARY_IMAGE = "TempImage";
	
}

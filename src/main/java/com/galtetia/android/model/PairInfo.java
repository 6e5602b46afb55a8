/*
 * Holds a key and its value as two public strings, with no behavior.
 */
package com.galtetia.android.model;

public class PairInfo {
	public String key;
	public String value;
	
}

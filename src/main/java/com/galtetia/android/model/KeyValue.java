/*
 * Pairs one string key with one string value in public, mutable fields.
 */
package com.galtetia.android.model;

public class KeyValue {
	public String key;
	public String value;
	
	public KeyValue(String key, String val) {
		this.key = key;
		this.value = val;
	}
}

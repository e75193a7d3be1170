/*
 * Pairs a display name with an int value read from JSON; ExamCatalog uses it for the entries of
 * its year array, and a missing value key yields 0.
 */
package com.synono.primary.module.training.exam;

import org.json.JSONObject;

public class NameValue {

	private String name;
	private int value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public static NameValue fromJson(JSONObject json) {
		NameValue nameValue = new NameValue();
		nameValue.setName(json.optString("name"));
		nameValue.setValue(json.optInt("value"));
		return nameValue;
	}
}

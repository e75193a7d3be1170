/*
 * Holds two int values and an untyped Object payload behind plain getters and setters, with no
 * parsing or other logic.
 */
package com.synono.primary.module.training.exam;

public class ValueHolder {
	private int primary;
	private int secondary;
	/**
	 * Any object may be stored here, and a caller must cast it back to the type it put in.
	 */
	private Object payload;

	public int getSecondary() {
		return primary;
	}

	public void setSecondary(int primary) {
		this.primary = primary;
	}

	public int getPrimary() {
		return secondary;
	}

	public void setPrimary(int secondary) {
		this.secondary = secondary;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

}

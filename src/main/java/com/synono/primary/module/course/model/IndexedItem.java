/*
 * Mutable holder that pairs a value of type T with two plain int fields, index and value, each
 * read and written through a getter and setter.
 */
package com.synono.primary.module.course.model;

public class IndexedItem<T> {

	private int index;
	private int value;
	private T data;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

}

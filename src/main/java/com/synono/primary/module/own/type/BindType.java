/*
 * Bind-page actions, each carrying a fixed integer code from 1 to 4.
 */
package com.synono.primary.module.own.type;

/**
 * 绑定页面的操作：绑定或修改手机、邮箱
 */
public enum BindType {
	BINDTEL(1), MODIFYTEL(2), BINDEMAIL(3), MODIFYEMAIL(4);

	public final int value;

	BindType(int value) {
		this.value = value;
	}
}

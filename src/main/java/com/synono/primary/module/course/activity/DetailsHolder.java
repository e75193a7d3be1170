/*
 * Keeps a reference to the message-details screen that creates it.
 */
package com.synono.primary.module.course.activity;

import android.content.Context;

//消息详情
public class DetailsHolder {

	final C07_MessageDetails owner;

	public DetailsHolder( C07_MessageDetails owner, final Context context) {
		
		this.owner=owner;
	
}}

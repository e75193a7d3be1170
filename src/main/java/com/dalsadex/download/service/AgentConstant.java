/*
 * Holds one shared string constant, "downloadtask", named DOWNLOADTASK_TABLE.
 */
package com.dalsadex.download.service;

public interface AgentConstant {
	public static final String DOWNLOADTASK_TABLE = "downloadtask";
}

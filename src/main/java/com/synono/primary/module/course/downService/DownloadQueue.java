/*
 * Lazily created single instance holding a replaceable item list and the current download item,
 * which other classes read and swap through plain getters and setters.
 */
package com.synono.primary.module.course.downService;

import com.synono.primary.module.course.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueue {

	private static DownloadQueue instance = null;

	private List list;
	
	private DownloadItem current;
	
	private DownloadQueue() {
		list = new ArrayList();
	}

	public static DownloadQueue getInstance() {
		if (instance == null) {
			instance = new DownloadQueue();
		}
		return instance;
	}

	/**
	 * Returns the stored reference rather than a copy, so a later setList is seen only by calling
	 * again.
	 */
	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public DownloadItem getCurrent() {
		return current;
	}

	public void setCurrent(DownloadItem current) {
		this.current = current;
	}

	
}

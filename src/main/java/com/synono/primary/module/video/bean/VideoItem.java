/*
 * Holds one playlist node with an id, a display name and a video address. It also holds a child
 * list that addChild appends to and getChildren returns as is, so callers can nest items.
 */
package com.synono.primary.module.video.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表的一项：章节（带子项）或课程视频
 */
public class VideoItem implements Serializable {

	private String id;
	private String name;
	// 视频地址：本地文件路径或网络地址
	private String url;
	/**
	 * The list starts empty rather than null, so a leaf item yields an empty list that callers can
	 * loop over without a null check.
	 */
	private List<VideoItem> children = new ArrayList<VideoItem>();

	public VideoItem(String id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public void addChild(VideoItem child) {
		children.add(child);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public List<VideoItem> getChildren() {
		return children;
	}
}

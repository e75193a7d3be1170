/*
 * Holds one queued lesson video: its name, source address, save path, state code and progress. It
 * is Serializable so it can travel as an Intent extra, and DownloadService updates its fields in
 * place while anything listing the queue reads the current values.
 */
package com.dalsadex.download.service;

import java.io.Serializable;

/**
 * 下载队列中的一个课时视频
 * 状态：4 等待，3 下载中，2 暂停，5 失败，6 完成
 */
public class DownloadMovieItem implements Serializable {

	private String movieName;
	private String downloadUrl;
	private String filePath;
	/**
	 * Starts at 0, which is none of the listed state codes, until a setter runs.
	 */
	private int downloadState;
	/**
	 * Total size and bytes received, which DownloadService narrows to int from the long values it
	 * is given.
	 */
	private int progressCount;
	private int currentProgress;
	private String percentage = "0%";

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getProgressCount() {
		return progressCount;
	}

	public void setProgressCount(int progressCount) {
		this.progressCount = progressCount;
	}

	public int getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(int currentProgress) {
		this.currentProgress = currentProgress;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
}

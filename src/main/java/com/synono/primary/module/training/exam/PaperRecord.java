/*
 * Parses a JSON record of a paper attempt into a tree: fromJson copies the scalar fields and then
 * recurses into the detail array, adding one child PaperRecord per element. Children go through
 * addDetail, which creates the details list on first use, so getDetails returns null for a record
 * without children rather than an empty list. Nesting depth follows the JSON, with each level
 * parsed by a fresh recursive call.
 */
package com.synono.primary.module.training.exam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaperRecord {

	private String id;
	private String userId;
	private String cpid;
	private String chapterName;
	private int paperTimes;
	private int examNumber;
	private String examPaperId;
	private String parentId;
	private String updateDate;
	private int isDo;
	private List details;

	public int getPaperTimes() {
		return paperTimes;
	}

	public void setPaperTimes(int paperTimes) {
		this.paperTimes = paperTimes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setExamNumber(int examNumber) {
		this.examNumber = examNumber;
	}

	public String getExamPaperId() {
		return examPaperId;
	}

	public void setExamPaperId(String examPaperId) {
		this.examPaperId = examPaperId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setIsDo(int isDo) {
		this.isDo = isDo;
	}

	public List getDetails() {
		return details;
	}

	public void addDetail(PaperRecord record) {
		if (details == null) {
			details = new ArrayList();
		}
		details.add(record);
	}

	/**
	 * JSON keys use a capital ID suffix (examPaperID, userID, parentID), while the Java fields end
	 * in Id.
	 */
	public static PaperRecord fromJson(JSONObject json) {
		PaperRecord record = new PaperRecord();
		record.setChapterName(json.optString("chapterName"));
		record.setCpid(json.optString("cpid"));
		record.setPaperTimes(json.optInt("paperTimes"));
		record.setExamNumber(json.optInt("examNumber"));
		record.setExamPaperId(json.optString("examPaperID"));
		record.setId(json.optString("id"));
		record.setUserId(json.optString("userID"));
		record.setUpdateDate(json.optString("updateDate"));
		record.setParentId(json.optString("parentID"));
		record.setIsDo(json.optInt("isDo"));

		JSONArray jsonArray = json.optJSONArray("detail");

		// An absent or empty detail array skips the loop and leaves details null.
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject gives null for an element that is not an object, and the recursive
				// call then has no object to read, so each detail entry must be a JSON object.
				record.addDetail(PaperRecord.fromJson(jsonArray.optJSONObject(i)));
			}
			return record;
		} else {
			return record;
		}

	}
}

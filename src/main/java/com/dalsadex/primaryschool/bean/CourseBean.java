/*
 * Holds one course record as six string properties, filled either through the full constructor or
 * one at a time through the setters after the empty constructor; getters return whatever was last
 * stored, with no checking or conversion.
 */
package com.dalsadex.primaryschool.bean;

public class CourseBean {
   private String S;
   private String Msg;
   private String Id;
   private String Name;
   private String ImPath;
   private String Version;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public  CourseBean(){
		
	}
	public CourseBean(String s, String msg, String id, String name, String impath,String version) {
		super();
		S = s;
		Msg = msg;
		Id = id;
		Name = name;
		ImPath = impath;
		Version = version;
	}
	
	public String getS() {
		return S;
	}
	public void setS(String s) {
		S = s;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getImPath() {
		return ImPath;
	}
	public void setImPath(String imPath) {
		ImPath = imPath;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
   
   
}

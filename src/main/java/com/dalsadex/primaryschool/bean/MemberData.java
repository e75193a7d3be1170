/*
 * Carries a member's profile: three counters, text fields such as VIP level, nickname and expiry
 * time, and two status strings S and Msg. Values come in through the ten-argument constructor or
 * the setters and are read back unchanged. The grade name is the exception, because it is held in
 * a static field shared by every instance.
 */
package com.dalsadex.primaryschool.bean;

public class MemberData {
   private int JinDou;  //金豆
   private int MessageNum; //消息数
   private int WrongExamNum; //错题数
   private String Vip;  //会员等级
   private String S;
   private String Msg;
   private  String NickName;  //昵称
    /**
     * Static, so one value serves the whole process: the constructor and setGradeName on any
     * instance overwrite it for all the others, and it outlives the instance that set it.
     */
    private static String GradeName;
   private  String HeadPic;  //头像
   private String VipOverDateTime;
	 /**
	  * Argument order differs from field order: s and msg come last, after vipOverDateTime.
	  */
	 public MemberData(int jinDou, int messageNum, int wrongExamNum, String vip,String nickName,String gradeName,String headPic,String vipOverDateTime,String s,String msg) {
		super();
		JinDou = jinDou;
		MessageNum = messageNum;
		WrongExamNum = wrongExamNum;
		Vip = vip;
		S = s;
		Msg = msg;
		NickName = nickName;
		GradeName = gradeName;
		HeadPic = headPic;
		VipOverDateTime = vipOverDateTime;
	}
	public MemberData(){}
	public int getJinDou() {
		return JinDou;
	}
	public void setJinDou(int jinDou) {
		JinDou = jinDou;
	}
	public int getMessageNum() {
		return MessageNum;
	}
	public void setMessageNum(int messageNum) {
		MessageNum = messageNum;
	}
	public int getWrongExamNum() {
		return WrongExamNum;
	}
	public void setWrongExamNum(int wrongExamNum) {
		WrongExamNum = wrongExamNum;
	}
	public String getVip() {
		return Vip;
	}
	public void setVip(String vip) {
		Vip = vip;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public static  String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public String getHeadPic() {
		return HeadPic;
	}
	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}
	public String getVipOverDateTime() {
		return VipOverDateTime;
	}
	public void setVipOverDateTime(String vipOverDateTime) {
		VipOverDateTime = vipOverDateTime;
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
   
}

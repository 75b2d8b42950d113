/*
 * Holds one chat entry in a listing: sender, receiver, room and building details, the message text
 * and the send time. Each field is read and written only through its plain getter and setter.
 */
package com.mobile.community.bean.identicalfloor;

public class FloorGroupItem {
	
	private String room;  //楼栋号
	
	private String nickName;  //用户名
	
	/**
	 * Building and room identifiers are ints, while sender and receiver ids are Strings, so the
	 * two kinds cannot be compared directly.
	 */
	private int buildingId;   //楼栋ID	
	
	private String roomName;   //名称（房间-）
	
	/**
	 * Kept as a raw long; the class does no formatting or time-zone handling of it.
	 */
	private long sendTime;     //发送时间
	
	private String receiverId;	   //接收者id
	
	private String senderId;   //发送者id
	
	private int roomId;        //房间Id  isGroupChat为0时，是发送者的Id;当isGroupChat不为0时,为房间Id
	
	private String sendContent;   //聊天内容
	
	/**
	 * An int rather than a boolean, so callers compare it against specific values instead of
	 * testing it as a flag; an entry whose value was never set reads as 0.
	 */
	private int isGroupChat;    //使用该字段判断是否群聊 ：消息为群聊0
	
	private String portrait;     //头像
	
	private String buildingName;    //楼号
		
	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	
	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getIsGroupChat() {
		return isGroupChat;
	}

	public void setIsGroupChat(int isGroupChat) {
		this.isGroupChat = isGroupChat;
	}
	

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getRoomName() {
		return roomName;
	}
	
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getSendContent() {
		return sendContent;
	}
	
	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}

	public String getRoom() {
		return room;
	}
	
	public void setRoom(String room) {
		this.room = room;
	}
	
	public int getBuildingId() {
		return buildingId;
	}
	
	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}
}

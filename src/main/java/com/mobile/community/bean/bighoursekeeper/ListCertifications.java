/*
 * Pairs a CetificationPersons record in info with a room id, a room name and an isTitle flag.
 * Nothing here requires any particular fields to be filled for either flag value. The flag's
 * accessors are isTitle and setTitle.
 */
package com.mobile.community.bean.bighoursekeeper;

public class ListCertifications {
	private CetificationPersons info;	
	private boolean isTitle;
	private int roomId;
	private String roomName;
	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public CetificationPersons getInfo() {
		return info;
	}

	public void setInfo(CetificationPersons info) {
		this.info = info;
	}

}

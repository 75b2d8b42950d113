package com.mobile.community.bean;

import com.mobile.community.mockdata.MockService;

import java.util.Random;

public class MsgCount extends MockService {
	/**
	 * The three counts are stored separately; nothing here keeps readedCount plus notReadCount
	 * equal to msgCount.
	 */
	private int msgCount ;
	private int readedCount;
	private int notReadCount;
	public int getNotReadCount() {
		return notReadCount;
	}
	public void setNotReadCount(int notReadCount) {
		this.notReadCount = notReadCount;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	public int getReadedCount() {
		return readedCount;
	}
	public void setReadedCount(int readedCount) {
		this.readedCount = readedCount;
	}
	@Override
	public Object getMockBean() {
		MsgCount bean = new MsgCount();
		Random rand = new Random();
		int count = rand.nextInt(10);
		// count is in 0 to 9; even values give 1 unread and odd values give 0.
		bean.setNotReadCount(count%2==0?1:0);
		return null;
	}
	
	
	
	
}

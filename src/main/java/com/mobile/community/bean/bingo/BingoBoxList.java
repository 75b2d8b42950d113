/*
 * Wraps a list of BingoBox entries on top of BingoBase, and each box carries a display name, an
 * address and a nullable distance. Both classes expose plain getters and setters and print their
 * contents through toString.
 */
package com.mobile.community.bean.bingo;

import java.io.Serializable;
import java.util.List;

public class BingoBoxList extends BingoBase {

	private static final long serialVersionUID = -5819712762169466946L;
	private List<BingoBox> list;

	public List<BingoBox> getList() {
		return list;
	}

	public void setList(List<BingoBox> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// Prints the list through List.toString, which calls each BingoBox.toString below. A null
		// list prints as list=null.
		return "BingoBoxList{" +
				"list=" + list +
				'}';
	}

	public static class BingoBox implements Serializable {

		private static final long serialVersionUID = 5886077586034246293L;

		private String display_name;
		private String addr;
		/**
		 * A boxed Integer, so an absent distance stays null instead of defaulting to 0. Unboxing
		 * it to int without a null check throws NullPointerException.
		 */
		private Integer distance;

		public String getDisplay_name() {
			return display_name;
		}

		public void setDisplay_name(String display_name) {
			this.display_name = display_name;
		}

		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public Integer getDistance() {
			return distance;
		}

		public void setDistance(Integer distance) {
			this.distance = distance;
		}

		@Override
		public String toString() {
			return "BingoBox{" +
					"display_name='" + display_name + '\'' +
					", addr='" + addr + '\'' +
					", distance=" + distance +
					'}';
		}
	}
}

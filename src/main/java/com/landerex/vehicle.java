package com.landerex;

/**
 * One vehicle as the card shows it; a state of 9 shows only info.
 */
public class vehicle {
	public int state;
	public String 号牌号码;
	public String hpzl;
	/**
	 * A count of records, not the records themselves.
	 */
	public int wfs;
	public String info;
}

/*
 * Keeps StatusAdapter entries in insertion order and drops the oldest once a capacity is reached.
 * The shared instance from getInstance is created lazily with capacity Integer.MAX_VALUE, so in
 * practice it never evicts. The public constructor sets a fixed capacity instead. getItems returns
 * the backing Vector itself, so callers see and change its live contents.
 */
package com.ca.endevor.ui.logview;

import java.util.Vector;

/**
 * A holder class for status items that just provides a bit more functionality than is provided by vector
 *
 */
public class StatusList {
	private Vector<StatusAdapter> m_list;
	private int m_iSize;
	private static StatusList inst = null;
	
	private StatusList(){
		m_iSize = Integer.MAX_VALUE;
		m_list = new Vector<StatusAdapter>();
	}
	
	public StatusList(int iSize){
		m_iSize = iSize;
		m_list = new Vector<StatusAdapter>(iSize);
	}
	
	public static StatusList getInstance(){
		if(inst == null){
			inst = new StatusList();
		}
		return inst;
	}
	
	public void add(StatusAdapter stat){
		int iCurrSize = getSize();
		// Removes one entry per add: with capacity 2 holding [a, b], adding c leaves [b, c].
		if(m_iSize <= iCurrSize){
			m_list.remove(0);			
		}
		
		m_list.add(stat);
	}
	
	public void clear(){
		m_list.clear();
	}
	
	public StatusAdapter[] getLogEntries(){
		return m_list.toArray(new StatusAdapter[0]);
	}
	
	public int getMaxSize(){
		return m_iSize;
	}
	
	public int getSize(){
		return m_list.size();
	}

	public final Vector<StatusAdapter> getItems() {
		return m_list;
	}
}

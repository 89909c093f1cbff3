/*
 * Callback base that gives each new instance the next number from a static counter starting at 0.
 */
package com.telvorix.vlink.callback2;

public abstract class SequencedCallback implements ActionCallback{
	private static int nextId = 0;
	
	private int id = 0;
	
	public SequencedCallback(){
		id = nextId ++;
	}

	@Override
	public abstract void execute();
	
	public int getId(){
		return id;
	}
}

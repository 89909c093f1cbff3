/*
 * Numbers instances like SequencedCallback but keeps its own counter, so ids of the two types can
 * coincide.
 */
package com.telvorix.vlink.callback2;

public abstract class SequencedListener implements ActionListener{
	private static int nextId = 0;
	
	private int id = 0;
	
	public SequencedListener(){
		id = nextId++;
	}

	@Override
	public abstract void execute();
	
	public int getId(){
		return id;
	}
}

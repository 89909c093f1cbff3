/*
 * Runs as a background thread that, once a minute, disposes and removes incoming file receivers
 * and outgoing file senders created 10 minutes or more ago. It reads both maps through the shared
 * ClientImpl and its tc, checking for null at each step because dispose() clears those references,
 * and it stops when interrupted.
 */
package com.bratelio.teleport.client;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class FileCleaner extends Thread 
{
	private ClientImpl ci;
	
	/**
	 * 10 * 60 * 1000 = 600000 ms, measured from each transfer's createdTime.
	 */
	private long timeout = 10*60*1000;
	
	public FileCleaner(ClientImpl ci) {
		this.ci = ci;
	}	
	
	@Override
	public void run() {
		super.run();
		
		// The null checks below let a sweep that overlaps ClientImpl.dispose() skip the maps
		// instead of failing.
		while(!this.isInterrupted()) {
			long d =  new Date().getTime();
			if (this.ci != null && this.ci.fileReceivers != null) {
				Iterator<Map.Entry<String, FileReceiver>> it = this.ci.fileReceivers.entrySet().iterator();
				
				while(it.hasNext()) {
					Map.Entry<String, FileReceiver> entry = it.next();
					String key = entry.getKey();
					FileReceiver fr = entry.getValue();
					// For example, a receiver created at t=0 is removed by the first sweep at or
					// after t=600000 ms, whether or not it is still receiving.
					if (d - fr.createdTime >= this.timeout) {
						fr.dispose();
						// Removing through the map during iteration is allowed because the map is
						// a ConcurrentHashMap.
						this.ci.fileReceivers.remove(key);
					}
				}
			}
			
			if (this.ci != null && this.ci.tc != null && this.ci.tc.fileSenders != null) {
				Iterator<Map.Entry<String, FileSender>> it = this.ci.tc.fileSenders.entrySet().iterator();
				
				while(it.hasNext()) {
					Map.Entry<String, FileSender> entry = it.next();
					String key = entry.getKey();
					FileSender fs = entry.getValue();
					if (d - fs.createdTime >= this.timeout) {
						fs.dispose();
						ci.tc.fileSenders.remove(key);
					}
				}
			}
			
			try {
				// An interrupt during the 60000 ms sleep ends the thread immediately.
				sleep(60000);
			} catch (InterruptedException ex) {
			    return;
			}		
		}
	}
}

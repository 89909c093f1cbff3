/*
 * Writes one incoming binary transfer to a temporary file and validates it. start records the
 * sender's metadata, opens a file with a random name and replies to approve or refuse the
 * transfer; onData appends each chunk and reports progress and speed to tc; end closes the file,
 * checks its size and then its MD5 against the announced values, and reports the outcome both to
 * the sender and to tc. ClientImpl creates one receiver per transfer id and disposes it after end
 * or when FileCleaner removes it.
 */
package com.bratelio.teleport.client;

import com.bratelio.teleport.Message;
import com.dorsaren.TeleportUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FileReceiver 
{
	private ClientImpl ci;
	private JSONObject info;
	private FileChannel receiveFileChannel;
	private FileOutputStream receiveFileOutputStream;
	private long receiveStartTime; // time in milliseconds
	private long lastBinaryTime; // time in milliseconds
	/**
	 * FileCleaner compares this with the current time to expire stale transfers.
	 */
	public long createdTime;
	
	public FileReceiver(ClientImpl ci) 
	{
		this.ci = ci;
		this.info = new JSONObject();
		this.createdTime = new Date().getTime();
	}

	public void start(Message pack) throws JSONException
	{
		// A random UUID is the file name, so the sender's filename is only stored in info and
		// never used as a path.
		String filepath = UUID.randomUUID().toString();
		filepath = new File(ci.temppath, filepath).getPath();
		this.info.put("filepath", filepath);
		this.info.put("from", pack.msg.getJSONObject("from"));
		this.info.put("filename", pack.msg.getString("filename"));
		this.info.put("md5", pack.msg.getString("md5"));
		this.info.put("size", pack.msg.getInt("size"));
		
		if (pack.msg.has("description")) {
			this.info.put("description", pack.msg.getString("description"));
		}
		
		File f = new File(filepath);
		JSONObject response = new JSONObject();
		
		try {
			
			this.receiveFileOutputStream = new FileOutputStream(f);
			this.receiveFileChannel = this.receiveFileOutputStream.getChannel();
			response.put("msg", "ok");
			// approve_binary tells the sender to start streaming; if the file cannot be opened,
			// the reply carries "err" instead.
			response.put("approve_binary", true);
					
		} catch(Exception ex) {			
			response.put("err", ex.toString());
		}
		
		// The reply goes to the start_binary message id and its "from" sender.
		this.ci.response(pack.id, pack.msg.getJSONObject("from"), response);
	}

	public void end(Message pack) throws JSONException
	{
		JSONObject response = new JSONObject();
		response.put("id", pack.msg.getString("id"));
		
		try {
			// If closing fails, end returns without sending any reply.
			this.receiveFileChannel.close();
			this.receiveFileChannel = null;
		} catch (IOException ex) {
			ex.printStackTrace();
			return;
		}
		
		try {
			this.receiveFileOutputStream.close();
			this.receiveFileOutputStream = null;
		} catch (IOException ex) {
			ex.printStackTrace();
			return;
		}
		
		int size;
		try {
			// The file is validated in two stages: first the byte count against "size", then the
			// MD5 against "md5".
			size = TeleportUtils.fileSize(this.info.getString("filepath"));
		} catch (IOException ex) {
			ex.printStackTrace();
			response.put("err", "wrong file size");
			this.ci.response(pack.id, pack.msg.getJSONObject("from"), response);
			this.ci.tc.onFileError(this.info, "wrong file size");
			return;

		} 
		// For example, 900 bytes written against an announced 1000 fails here, before the MD5 is
		// computed.
		if (size  != this.info.getInt("size")) {
			response.put("err", "wrong file size");
			this.ci.tc.response(pack.id, pack.msg.getJSONObject("from"), response);
			this.ci.tc.onFileError(this.info, "wrong file size");
			return;
		}
		
		boolean success = true;
		try {
			// A read error while hashing counts as a checksum failure.
			String md5 = TeleportUtils.fileMd5(
					this.info.getString("filepath"));
			if (!md5.equals(this.info.getString("md5")))
				success = false;
		} catch (IOException ex) {
			success = false;
		}
		
		if (success) {
			// Whatever tc.onFile returns is sent back to the sender under "resp".
			JSONObject resp = this.ci.tc.onFile(this.info);
			response.put("msg", "ok");
			
			if (resp != null) response.put("resp", resp);
			this.ci.tc.response(pack.id, pack.msg.getJSONObject("from"), response);
			
		} else {
			response.put("err", "md5 checksum failed");
			this.ci.tc.response(pack.id, pack.msg.getJSONObject("from"), response);
			this.ci.tc.onFileError(this.info, "md5 checksum failed");
		}
	}
	
	/**
	 * Closes any open channel and stream but leaves the written file on disk.
	 */
	public void dispose() {
		this.ci = null;
		this.info = null;
		
		if (this.receiveFileChannel != null) {
			try {
				this.receiveFileChannel.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			this.receiveFileChannel = null;
		}
		
		if (this.receiveFileOutputStream != null) {
			try {
				this.receiveFileOutputStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			this.receiveFileOutputStream = null;
		}	
	}

	public void onData(ByteBuffer blob) throws JSONException
	{
		// The expected size is read as a double so the ratio below is not integer division.
		double size = this.info.getInt("size");
		this.lastBinaryTime = new Date().getTime();
		
		if (this.receiveStartTime == 0) {
			this.receiveStartTime = this.lastBinaryTime;
		}
		
		// A single write may not drain the buffer, so it loops until the buffer is empty or a write
		// fails.
		while(blob.hasRemaining()) {
			try {
				this.receiveFileChannel.write(blob);
			} catch (IOException ex) {
				ex.printStackTrace();
				break;
			}
		}
		
		try {
			// Fraction from 0 to 1 of the announced size; for example, 500 of 1000 bytes gives
			// 0.5.
			double percentage = this.receiveFileChannel.size() / size;
			double dur = this.lastBinaryTime - this.receiveStartTime;
			double speed;
			if (this.lastBinaryTime == this.receiveStartTime || dur == 0) {
				speed = 0;
			} else {
				// Bytes per millisecond since the first chunk; 500 bytes after 250 ms gives 2.0,
				// and the first chunk reports 0.
				speed = this.receiveFileChannel.size() / dur;
			}
			this.ci.tc.onFileTransmitStatusUpdated(this.info, percentage, speed);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}

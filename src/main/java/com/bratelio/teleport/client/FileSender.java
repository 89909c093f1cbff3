/*
 * Tracks one outgoing file transfer: the payload (a byte array or a file path), the caller's
 * callback and the id the client returns when it sends the start-binary command. That command
 * carries the name, MD5 hex digest and byte length of the payload. The response callbacks later
 * read these public fields and call dispose when the transfer ends.
 */
package com.bratelio.teleport.client;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.TeleportClient;
import com.dorsaren.TeleportUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.json.JSONObject;

public class FileSender {
    private TeleportClient tc;
    public String id;
    public long createdTime;

    public byte[] sendFileData;
    public String sendFilePath;
    public Callback sendFileCallback;

    public FileSender(TeleportClient tc) {
        this.tc = tc;
        // Creation time in epoch milliseconds.
        this.createdTime = new Date().getTime();
    }

    public void dispose() {
        this.tc = null;
        this.sendFileData = null;
        this.sendFilePath = null;
        this.sendFileCallback = null;
    }

    // by byte[]
    public void sendFile(byte[] data, String filename, JSONObject to, String description, Callback callback) {
        this.sendFileData = data;
        this.sendFileCallback = callback;

        // data.length below needs a non-null array; the digest covers the whole array.
        String md5 = TeleportUtils.md5Hex(data);
        String id = tc.sendStartBinaryCommand(to, filename, md5, data.length, description);
        this.id = id;
    }

    // by filepath
    public void sendFile(String filepath, JSONObject to, String description, Callback callback) throws IOException {
        File f = new File(filepath);
        // Size and digest are read before any field is set, so if either call throws, no command
        // is sent and the sender stays empty.
        int size = TeleportUtils.fileSize(filepath);
        String md5 = TeleportUtils.fileMd5(filepath);

        this.sendFilePath = filepath;
        this.sendFileCallback = callback;

        String id = tc.sendStartBinaryCommand(to, f.getName(), md5, size, description);
        this.id = id;
    }
}

/*
 * Handles the response to the start-binary command. On success it streams the sender's payload to
 * the peer named in the response's from field in 10 KB chunks, each preceded by a binary header
 * message with the same id, then sends end-binary. An error goes to the user's callback and ends
 * the transfer.
 */
package com.bratelio.teleport.client.callback;

import com.bratelio.teleport.Callback;
import com.bratelio.teleport.Message;
import com.bratelio.teleport.TeleportClient;
import com.bratelio.teleport.client.FileSender;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class StartBinaryResponseCallback extends Callback {
    public StartBinaryResponseCallback(TeleportClient tc) {
        super(tc);
    }

    public void run(String id, JSONObject req, JSONObject res) throws JSONException {
        FileSender fileSender;
        // sendFile holds this lock from sending start_binary until the sender is in the map
        synchronized (this.client.fileSenders) {
            if (!this.client.fileSenders.containsKey(id)) {
                return;
            }
            fileSender = this.client.fileSenders.get(id);
        }

        // The sender is removed here, so no end-binary command follows an error.
        if (res.has("err")) {
            if (fileSender.sendFileCallback != null) {
                fileSender.sendFileCallback.run(id, req, res);
            }
            fileSender.dispose();
            this.client.fileSenders.remove(id);
            return;
        }

        // send binary data
        JSONObject to = res.getJSONObject("from");
        JSONObject msg = new JSONObject();
        msg.put("to", to);

        Message pack = new Message(id, "binary", msg);

        if (fileSender.sendFilePath != null) {
            File f = new File(fileSender.sendFilePath);

            // send the binary file by chunks.
            FileInputStream fs = null;
            FileChannel channel = null;

            try {
                 fs = new FileInputStream(f);
                channel = fs.getChannel();
                // The loop ends when read returns 0 or -1 at end of file.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(10 * 1024);

                while (channel.read(byteBuffer) > 0)
                {
                    // flip limits the buffer to the bytes just read so only those are sent; clear
                    // below readies it for the next read.
                    byteBuffer.flip();

                    // Holding the impl lock keeps each header next to its payload, so other code
                    // locking impl cannot send between them.
                    synchronized (this.client.impl) {
                        this.client.impl.send(pack, false);
                        this.client.impl.conn.send(byteBuffer);
                    }

                    byteBuffer.clear();
                }
            } catch (Exception ex) {
                this.client.impl.LogE(ex);
            }
            finally {
                try {
                    channel.close();
                } catch (Exception ex) {
                    this.client.impl.LogE(ex);
                }

                try {
                    fs.close();
                } catch (Exception ex) {
                    this.client.impl.LogE(ex);
                }
            }
        } else if (fileSender.sendFileData != null) {
            // send the binary data by chunks.
            int position = 0;
            int chunksize = 10 * 1024;
            int length = fileSender.sendFileData.length;
            byte[] b;

            // For 25000 bytes the chunks are 0-10240 and 10240-20480; then 20480 plus 10240 passes
            // the length, so the last chunk is 20480-25000. An exact multiple ends on a full
            // chunk, and an empty array sends none.
            while (position < length) {
                if (position + chunksize >= length) {
                    b = Arrays.copyOfRange(
                            fileSender.sendFileData, position, length);

                    synchronized (this.client.impl) {
                        this.client.impl.send(pack, false);
                        this.client.impl.conn.send(b);
                    }

                    break;
                } else {
                    b = Arrays.copyOfRange(
                            fileSender.sendFileData, position, position + chunksize);
                    position += chunksize;

                    synchronized (this.client.impl) {
                        this.client.impl.send(pack, false);
                        this.client.impl.conn.send(b);
                    }
                }
            }
        } else {
            // when this case happens, something serious is going wrong.
            this.client.impl.LogE("sendFileData and sendFilePath are both null!!!");
        }

        this.client.sendEndBinaryCommand(id, to);
    }
}

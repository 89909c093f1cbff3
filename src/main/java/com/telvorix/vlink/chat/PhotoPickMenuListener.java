/*
 * Acts on the photo popup's two choices for a ChatView: take a picture with the camera or pick an
 * image from the device. Both choices dismiss the popup and start an activity for a result, with
 * request code 89 for the camera and 88 for the picker. The camera choice also leaves the target
 * file path and Uri on the ChatView, so they can be read once the result comes back.
 */
package com.telvorix.vlink.chat;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.telvorix.util.FileUtils;
import com.telvorix.util.StorageUtils;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.widget.PictureSelectListener;

import java.io.File;
import java.io.IOException;

class PhotoPickMenuListener implements PictureSelectListener {

    final ChatView panel;

    PhotoPickMenuListener(ChatView view) {
        this.panel = view;
    }

    @Override
    public void onTakePhoto(PopupWindow popupWindow) {
        popupWindow.dismiss();
        String filePath = StorageUtils.getInstance(panel.getContext()).resolveStoragePath() + "/Android/Data/com.bratelio.vlin/images.nomedia";
        // The millisecond timestamp gives each shot its own file name, and any file already at
        // that path is deleted before a new empty one is created for the camera to write into.
        String fileName = "image_" + System.currentTimeMillis() + ".png";
        FileUtils.createDirectory(filePath);
        panel.imagePath = filePath + "/" + fileName;
        File file = new File(panel.imagePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            panel.imageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, panel.imageUri);
            ((ChatActivity) panel.getContext()).startActivityForResult(intent, 89);
        } catch (IOException e) {
            // No camera starts, so path and Uri are cleared and the user is told.
            e.printStackTrace();
            panel.imagePath = null;
            panel.imageUri = null;
            ((ChatActivity) panel.getContext()).showInfoToast("无法创建图片文件");
        }
    }

    @Override
    public void onPickPhoto(PopupWindow popupWindow) {
        popupWindow.dismiss();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((ChatActivity) panel.getContext()).startActivityForResult(intent, 88);
    }
}

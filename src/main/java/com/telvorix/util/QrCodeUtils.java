/*
 * Converts between text and QR bitmaps using ZXing. createQrBitmap encodes UTF-8 text into a bit
 * matrix and paints it as black and white ARGB pixels. decodeQrCode turns a bitmap into grey
 * levels through BitmapLuminanceSource, binarizes them and reads the text. Both methods return
 * null when the library reports a failure.
 */
package com.telvorix.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;

import java.util.Hashtable;

public class QrCodeUtils {
    private static final String LOG_TAG = QrCodeUtils.class.getName();

    public static Bitmap createQrBitmap(String text, final int width, final int height) {
        Bitmap bitmap = null;

        try {
            Log.i(LOG_TAG, "Text : " + text);
            // Null or empty text returns null without calling the encoder.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }

            // 生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            // The copy is row-major: module (x, y) lands at y * width + x, so with width 200 the
            // point (3, 2) is index 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static String decodeQrCode(Bitmap bm) {
        String result = null;

        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        BitmapLuminanceSource source = new BitmapLuminanceSource(bm);
        // HybridBinarizer thresholds the grey levels locally, block by block, rather than with one
        // global cut-off.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

        try {
            // MultiFormatReader is given no format hint, so it tries every format it supports, not
            // only QR.
            result = new com.google.zxing.MultiFormatReader().decode(binaryBitmap, hints).getText();

        } catch (com.google.zxing.NotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }
}

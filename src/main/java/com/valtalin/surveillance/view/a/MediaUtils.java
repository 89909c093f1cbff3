/*
 * Registers videos and bitmaps with the Android media content provider. Both video methods copy a
 * file that is not already under the public DCIM directory into it, keeping the original path if
 * the copy fails. They fill the record with size, duration, resolution and MIME type read through
 * MediaMetadataRetriever, and differ in how the copy is named and which argument becomes the
 * title. For images, insertImage delegates to MediaStore's own helper, while
 * insertImageToMediaStore writes a timestamped JPEG into DCIM and inserts a record pointing at it.
 * Each public method returns null when its input is missing or no record is inserted.
 */
package com.valtalin.surveillance.view.a;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MediaUtils {
    /**
     * Names saved JPEGs with 14 digits down to the second, so two saves in the same second write
     * to the same file, and the later one overwrites the earlier.
     */
    private final static String DATE_FORMAT_PATTERN = "yyyyMMddHHmmss";
    /**
     * Content URI that both video insert methods write their records to.
     */
    private static final Uri VIDEO_URI = Uri.parse("content://media/external/video/media");
    private static final String TAG = MediaUtils.class.getSimpleName();
	private static String MIME_MP4 = "video/mp4";
    private static String MIME_3GPP = "video/3gpp";

    /** 保存视频到media数据库。 */
    public static Uri insertVideo(ContentResolver resolver, String videoPath, String title) {
        Uri videoUri = null;
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    File destDir = getDcimDirectory();
                    // Files whose path already starts with the DCIM path are registered where they
                    // are; others are copied first.
                    if (!videoFile.getAbsolutePath().startsWith(destDir.getAbsolutePath())) {
                        // The copy keeps the source file name, and copyFile overwrites a DCIM file
                        // of the same name.
                        File destFile = new File(destDir, videoFile.getName());
                        // If the copy fails, videoPath keeps the source path, so the record points
                        // at the original file.
                        if (copyFile(videoPath, destFile.getAbsolutePath())) {
                            videoPath = destFile.getAbsolutePath();
                        }
                    }

                    ContentValues values = buildVideoValues(videoPath, title);
                    videoUri = resolver.insert(VIDEO_URI, values);
                }
            }
        } catch (Exception e) {
            // Exceptions from metadata reading or the insert are swallowed and give a null result.
            e.printStackTrace();
        }

        return videoUri;
    }

    /**
     * 拷贝视频文件到/sdcard/DCIM目录下,并保存视频到media数据库。
     */
    public static Uri insertVideoInDcim(ContentResolver resolver, String videoPath, String title,
            String description) {
        Uri videoUri = null;
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    if (!videoFile.getAbsolutePath().startsWith(destDir.getAbsolutePath())) {
                        // The title becomes the copied file's name; a null title throws here, and
                        // the method returns null.
                        StringBuilder fileNameBuilder = new StringBuilder(title);
                        final String extension = getVideoExtension(videoPath);
                        // Example: title clip with a 3GPP source gives clip.3gp, while title
                        // clip.mp4 with an MP4 source stays as it is.
                        if (!fileNameBuilder.toString().endsWith(extension)) {
                            fileNameBuilder.append(getVideoExtension(videoPath));
                        }

                        File destFile = new File(destDir, fileNameBuilder.toString());
                        if (copyFile(videoPath, destFile.getAbsolutePath())) {
                            videoPath = destFile.getAbsolutePath();
                        }
                    }

                    // Here description, not title, is stored in the record's TITLE column.
                    ContentValues values = buildVideoValues(videoPath, description);
                    videoUri = resolver.insert(VIDEO_URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoUri;
    }

    private static File getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * 将图片保存到media database里，并触发media scanner。
     */
    public static String insertImage(ContentResolver resolver, ImageInfo imageInfo) {
        String imagePath = null;
        // Both bitmap and title are required; description may be null.
        if (imageInfo.bitmap != null && imageInfo.title != null) {
            // The returned string is the content URL that MediaStore's helper gives for the new
            // image, or null, rather than a file path.
            imagePath = MediaStore.Images.Media.insertImage(resolver, imageInfo.bitmap,
                    imageInfo.title, imageInfo.description);
        }

        return imagePath;
    }

    /**
     * 通过bitmap对象保存图片为jpeg格式到/sdcard/DCIM。
     */
    private static String saveBitmapToJpeg(Bitmap imageBitmap) {
        String newImagePath = null;
        // A null bitmap gives null; the DCIM directory is not created here, so if it is absent the
        // open fails and null is returned.
        if (imageBitmap != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.getDefault());
            String timeStamp = dateFormat.format(new Date(System.currentTimeMillis()))+".jpg";
            File newImage = new File(getDcimDirectory(), timeStamp);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(newImage);
                // JPEG quality 50 on the 0 to 100 scale.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                // The path is set only after compress and flush finish without an exception.
                newImagePath = newImage.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return newImagePath;
    }

    /** 获取视频文件后缀名。 */
    private static final String getVideoExtension(String videoPath) {
        // Defaults to .mp4; only a retriever MIME type exactly equal to MIME_3GPP switches it, and
        // read failures keep the default.
        String extension = ".mp4";

        FileInputStream iStream = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            iStream = new FileInputStream(videoPath);
            retriever.setDataSource(iStream.getFD());
            final String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (MIME_3GPP.equals(mimeType)) {
                extension = ".3gp";
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (iStream != null) {
                    iStream.close();
                }

                // Release sits in finally so the retriever is freed on every path; errors while
                // closing are ignored.
                retriever.release();
            } catch (Exception ignore) {
            }
        }

        return extension;
    }

    /**
     * 拷贝文件。
     * 
     * @param srcPath 源文件路径。
     * @param destPath 目标文件路径。
     * @return true：拷贝成功。false：拷贝失败。
     */
    private static boolean copyFile(String srcPath, String destPath) {
        boolean result = false;
        File srcFile = new File(srcPath);
        File destFile = new File(destPath);
        File parentFile = destFile.getParentFile();
        // Missing parent directories are created; a failed mkdirs shows up later as an open
        // failure that returns false.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            outputStream = new FileOutputStream(destFile);
            // Copies in 1 KB chunks until read returns -1 at the end of the file.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            // True only when the whole copy completes; a failure partway returns false and can
            // leave a partial destination file.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return result;
    }

    private static ContentValues buildVideoValues(String videoPath, String title) {
        ContentValues values = new ContentValues(7);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Metadata errors are not caught here and reach the callers' catch blocks.
            retriever.setDataSource(videoPath);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            File videoFile = new File(videoPath);
            values.put(Video.VideoColumns.TITLE, title);
            values.put(Video.VideoColumns.DISPLAY_NAME, videoFile.getName());
            values.put(Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(Video.VideoColumns.MIME_TYPE, mimeType);
            values.put(MediaColumns.DATA, videoPath);
            // Stored as width x height, for example 1280x720; missing metadata gives the text null
            // in either place.
            values.put(Video.VideoColumns.RESOLUTION, String.format("%sx%s", width, height));
            // Duration as the retriever's string in milliseconds.
            values.put(Video.VideoColumns.DURATION, duration);
            // Size in bytes of the file the record points at, after any copy.
            values.put(MediaColumns.SIZE, videoFile.length());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }

        return values;
    }

    public static Uri insertImageToMediaStore(ContentResolver resolver, ImageInfo imageInfo) {
        Uri imgUri = null;
        // Without a bitmap and title, nothing is saved and null is returned.
        if (imageInfo.bitmap != null && imageInfo.title != null) {
            imgUri = insertImageRecord(resolver, imageInfo);
        }

        return imgUri;
    }

    private static Uri insertImageRecord(ContentResolver resolver, ImageInfo imageInfo) {
        Uri imgUri = null;
        ContentValues values = new ContentValues(9);
        values.put(MediaColumns.TITLE, imageInfo.title);
        // DISPLAY_NAME is the title plus .jpg, while the file itself is named by the timestamp
        // from saveBitmapToJpeg.
        values.put(MediaColumns.DISPLAY_NAME, imageInfo.title + ".jpg");
        values.put(ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(ImageColumns.ORIENTATION, 0);

        String path = saveBitmapToJpeg(imageInfo.bitmap);
        // When the JPEG could not be written, no record is inserted and null is returned.
        if (!TextUtils.isEmpty(path)) {
            values.put(MediaColumns.DATA, path);
            values.put(MediaColumns.SIZE, new File(path).length());

            try {
                imgUri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Throwable e) {
                // Any Throwable from the insert is logged and turned into a null result.
                Log.e(TAG, "Failed to write MediaStore" + e);
            }
        }

        return imgUri;
    }
}

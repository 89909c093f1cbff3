package com.telvorix.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.UUID;

public class FileUtils {
    /**
     * write the bytes to a randomly named .tmp file in the folder
     *
     * @param dir  the folder of the path.
     * @param data the data's bytes.
     * @return the absolute path
     */
    public static String writeBytesToDir(String dir, byte[] data) {
        // path stays null when opening or writing fails, so callers must treat null as failure.
        String path = null;
        FileOutputStream outputStream = null;
        try {
            SecureRandom generator = new SecureRandom();
            // Long.MIN_VALUE is skipped because Math.abs(Long.MIN_VALUE) is still negative and
            // would put a minus sign in the name.
            long n = Long.MIN_VALUE;
            while (n == Long.MIN_VALUE)
                n = generator.nextLong();
            // The name is the decimal random number, then the UUID, then ".tmp", e.g. "42" + uuid
            // + ".tmp".
            String name = Math.abs(n)+ UUID.randomUUID().toString()+".tmp";
            File file = new File(dir, name);
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            // The stream is closed again in finally; a second close of a FileOutputStream has no
            // effect.
            outputStream.close();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * write the bytes to the named file in the folder
     *
     * @param dir  the folder of the path.
     * @param data the data's bytes.
     * @param name the file's name.
     * @return the absolute path
     */
    public static String writeBytesToFile(String dir, byte[] data, String name) {
        String path = null;
        FileOutputStream outputStream = null;
        try {
            // An existing file with this name is overwritten, not appended to.
            File file = new File(dir, name);
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * write a temp file
     *
     * @param data the data's bytes.
     * @return the absolute path
     */
    public static String writeBytesToTempFile(byte[] data) {
        String path = null;
        FileOutputStream outputStream = null;
        try {
            // A null suffix makes createTempFile use ".tmp", in the default temporary folder.
            File temp = File.createTempFile("video", null);
            outputStream = new FileOutputStream(temp);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            path = temp.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * True only for a non-empty path naming an existing file that is not a directory and has at
     * least one byte.
     */
    public static boolean isNonEmptyFile(String filePath){
        boolean isNonEmptyFile = false;
        if (!TextUtils.isEmpty(filePath)){
            isNonEmptyFile = true;
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists() || file.isDirectory() || file.length() == 0) {
                isNonEmptyFile = false;
            }
        }
        return isNonEmptyFile;
    }

    /**
     * filePath must not be null; a path that does not exist gives false.
     */
    public static boolean canReadAndWrite(String filePath){
        File file = new File(filePath);
        return file.canRead() && file.canWrite();
    }

    /**
     * get data's bytes by the file's path
     *
     * @param path the file's path
     * @return null if failed
     */
    public static byte[] readFileBytes(String path) {
        byte[] data = null;
        // Null is returned for blank paths, missing files, directories and read errors.
        if (FileUtils.isFile(path)) {
            // Reads in 10240-byte chunks. A full read copies the whole buffer, and a short last
            // read copies only its first n bytes.
            byte[] temp = new byte[10240];
            FileInputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                inputStream = new FileInputStream(path);
                int n;
                while ((n = inputStream.read(temp)) != -1) {
                    if (temp.length == n) {
                        byteArrayOutputStream.write(temp);
                    } else {
                        byteArrayOutputStream.write(temp, 0, n);
                    }
                }
                data = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {

                }
            }
        }
        return data;
    }

    /**
     * determine the file represented by the indicated path exists
     *
     * @param path the file's path
     * @return true if the file exists
     */
    public static boolean isFile(String path) {
        boolean flag = false;
        // A path of only whitespace counts as no file.
        if (path != null && path.trim().length() > 0) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * determine the directory represented by the indicated path exists
     *
     * @param path the directory's path
     * @return true if the directory exists
     */
    public static boolean isDirectory(String path) {
        boolean flag = false;
        if (path != null && path.trim().length() > 0) {
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * create a folder
     *
     * @param dir the folder
     */
    public static void createDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // Missing parent folders are created too; nothing is reported if creation fails.
            file.mkdirs();
        }
    }
}

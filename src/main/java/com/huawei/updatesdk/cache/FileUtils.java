/*
 * File helpers that compute a digest of a file's contents as uppercase hexadecimal, close a
 * Closeable and log any failure, and delete a file or directory tree. computeFileDigest streams
 * the file through a MessageDigest and formats the result with ByteArrayStream.toHex.
 */
package com.huawei.updatesdk.cache;

import android.text.TextUtils;

import com.huawei.updatesdk.service.framework.log.core.impl.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import quanodor.StringDecryptor;

/**
 * 文件操作工具类
 * 
 */
public abstract class FileUtils {

    /**
     * 计算文件签名
     * 
     * @param filePath
     *            文件路径
     * @param algorithm
     *            签名算法
     * @return 签名信息
     */
    public static String computeFileDigest(String filePath, String algorithm) {
        // A null or empty path returns null without touching the digest or the file system.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        String digestValue = null;
        FileInputStream fis = null;
        try {
            // Takes a standard algorithm name such as "SHA-256"; an unknown name throws
            // NoSuchAlgorithmException, which is logged, and the method returns null.
            MessageDigest sigGen = MessageDigest.getInstance(algorithm);
            fis = new FileInputStream(filePath);

            // Reading in 1024-byte blocks keeps memory use fixed whatever the file size.
            byte[] buffer = new byte[1024];

            // Total bytes read, used only to detect an empty file.
            long value = 0;
            int len = 0;
            // 读取数据摘取
            while ((len = fis.read(buffer)) != -1) {
                value += len;

                sigGen.update(buffer, 0, len);
            }

            // An empty file returns null instead of the digest of empty input.
            if (value > 0) {
                // A 32-byte SHA-256 digest becomes a 64-character string.
                digestValue = ByteArrayStream.toHex(sigGen.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            // Each caught failure is logged and the method returns null, so callers cannot tell
            // which failure occurred.
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } catch (FileNotFoundException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } catch (IOException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } catch (IllegalArgumentException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } catch (IndexOutOfBoundsException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } finally {
            // Runs on success and on failure; a failed close is logged at debug level and does not
            // change the result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger2.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }

        return digestValue;
    }

    /**
     * 关闭流对象,如果关闭操作异常则忽略异常数据
     * 
     * @param closeable
     *            可以关闭的流对象
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is a no-op.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ioe);
            }
        }
    }

    /**
     * Deletes depth first, so each directory is emptied before its own delete. Returns true when
     * the path is null or does not exist, because there is nothing to delete.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return true;
        }

        if (fileOrDirectory.isFile()) {
            // For a plain file, the result is just the outcome of File.delete.
            return fileOrDirectory.delete();
        }

        // listFiles returns null when the path cannot be listed; the directory delete is then
        // tried directly.
        File[] fileArray = fileOrDirectory.listFiles();
        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                // Child results are ignored; if any child stays, the final directory delete fails
                // and returns false.
                deleteRecursively(file);
            }
        }

        return fileOrDirectory.delete();
    }
}

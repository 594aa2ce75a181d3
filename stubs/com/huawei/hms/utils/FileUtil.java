// Stand-in for the HMS base kit's file check: whether a file's SHA-256 (hex) is the expected one.
package com.huawei.hms.utils;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    public static boolean verifyHash(String expected, File file) {
        if (expected == null || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            return expected.equalsIgnoreCase(DigestUtils.sha256Hex(in));
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Provides stream and file helpers for reading a stream or file into a string with a decrypted
 * charset name, writing a string to a file, closing quietly, deflating bytes and releasing an HTTP
 * connection. Failures are logged through as.c rather than thrown, except in a(InputStream), which
 * propagates IOException. a(File) returns an empty string when reading fails.
 */
package com.huawei.hms.mlkit.o;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.Deflater;

import quanodor.StringDecryptor;

/**
 * IO流处理工具类
 */
public final class n {

    // 将输入流中的数据读出来并转成String类型
    public static String a(InputStream inputStream) throws IOException {

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException.
            return result.toString(StringDecryptor.decrypt(""));
        } finally {
            // Closes only the buffer; the caller still owns and must close inputStream.
            a(result);
        }
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    public static void a(File file, String data) {

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data.getBytes(StringDecryptor.decrypt("")));
            outputStream.flush();
        } catch (FileNotFoundException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            a(outputStream);
        }
    }

    public static String a(File file) {

        FileInputStream inputStream = null;
        String result = "";
        try {
            inputStream = new FileInputStream(file);
            k bytes = new k((byte) 0);
            byte[] buffer = new byte[1024];

            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                if (length > 0) {
                    // The chunk is copied in place when the free space, capacity minus used count
                    // b, is at least length.
                    if (bytes.a.length - bytes.b >= length) {
                        System.arraycopy(buffer, 0, bytes.a, bytes.b, length);
                    } else {
                        // 容量不足时扩容为所需大小的两倍
                        byte[] grown = new byte[(bytes.a.length + length) << 1];
                        // The new capacity is (a.length + length) × 2; e.g. a 1024-byte array
                        // holding 1000 bytes followed by a 1024-byte read grows to 4096.
                        System.arraycopy(bytes.a, 0, grown, 0, bytes.b);
                        System.arraycopy(buffer, 0, grown, bytes.b, length);
                        bytes.a = grown;
                    }
                    bytes.b += length;
                }
            }
            // An empty file leaves result as the empty string.
            if (bytes.b != 0) {
                byte[] content;
                if (bytes.b <= 0) {
                    content = new byte[0];
                } else {
                    // Trims the buffer to exactly b bytes before decoding.
                    content = new byte[bytes.b];
                    System.arraycopy(bytes.a, 0, content, 0, bytes.b);
                }
                result = new String(content, StringDecryptor.decrypt(""));
            }
        } catch (FileNotFoundException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            a((Closeable) inputStream);
        }
        return result;
    }

    public static byte[] a(byte[] input) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        // finish() marks the input complete, so deflate() keeps producing output until finished()
        // is true.
        deflater.finish();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            int i = deflater.deflate(buffer);
            bos.write(buffer, 0, i);
        }
        byte[] output = bos.toByteArray();
        // end() releases the Deflater's native memory.
        deflater.end();
        try {
            bos.close();
        } catch (IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return output;
    }

    public static void a(HttpURLConnection connection) {
        try {
            // A failure here, such as an error response, is logged, and disconnect() still runs.
            connection.getInputStream().close();
        } catch (Exception e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        connection.disconnect();
        as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }
}

/*
 * Stream and file helpers that read and write text in one fixed charset, close resources while
 * only logging failures, and compress bytes with Deflater. Read and write failures are logged
 * rather than thrown, except in readStream.
 */
package quanodor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.Deflater;

public final class IoUtils2 {
  /**
   * Reads in 1 KB chunks into a GrowableBuffer. An empty file, a missing file or a read error all
   * return "".
   */
  public static String readFile(File file) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      GrowableBuffer buff = new GrowableBuffer(1024);
      byte[] buffer = new byte[1024];
      int n = 0;
      while ((n = fis.read(buffer)) != -1) {
        buff.append(buffer, n);
      }
      if (buff.getSize() <= 0) {
        return "";
      } else {
        String text = new String(buff.toByteArray(), StringDecryptor.decrypt(""));
        return text;
      }
    } catch (FileNotFoundException e) {
      Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    } catch (IOException e) {
      Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    } finally {
      closeQuietly((Closeable) fis);
    }
    return "";
  }

  /**
   * Only the buffer it creates is closed. The caller still owns the input stream and must close
   * it. An unsupported charset name surfaces as an IOException.
   */
  public static String readStream(InputStream stream) throws IOException {
    ByteArrayOutputStream bos = null;
    try {
      bos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int n;
      while ((n = stream.read(buffer)) != -1) {
        bos.write(buffer, 0, n);
      }
      return bos.toString(StringDecryptor.decrypt(""));
    } finally {
      closeQuietly((Closeable) bos);
    }
  }

  /**
   * Null is allowed and ignored. A failure while closing is logged, not thrown.
   */
  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }
    }
  }

  /**
   * FileOutputStream opens without append, so any existing content is replaced. A null content
   * throws, because the exception is not caught here.
   */
  public static void writeFile(File file, String content) {
    FileOutputStream fos = null;

    try {
      fos = new FileOutputStream(file);
      fos.write(content.getBytes(StringDecryptor.decrypt("")));
      fos.flush();
    } catch (FileNotFoundException e) {
      Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    } catch (IOException e) {
      Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    } finally {
      closeQuietly((Closeable) fos);
    }
  }

  private static void closeOutput(OutputStream stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      }
    }
  }

  public static void disconnectQuietly(HttpURLConnection conn) {
    InputStream istream = null;
    try {
      // The input stream is opened and closed before disconnect(). If this fails, it is only
      // logged and the connection is still disconnected.
      istream = conn.getInputStream();
      istream.close();
    } catch (Exception e) {
      Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    conn.disconnect();
    Logger2.debugFormat(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  }

  /**
   * Produces zlib-format output at the default level. finish() must come before the loop, or
   * finished() would never become true.
   */
  public static byte[] deflate(byte[] content) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    Deflater compressor = new Deflater();
    compressor.setInput(content);
    compressor.finish();
    byte[] buffer = new byte[1024];
    while (!compressor.finished()) {
      int n = compressor.deflate(buffer);
      outputStream.write(buffer, 0, n);
    }
    byte[] compressed = outputStream.toByteArray();
    // end() frees the compressor's native memory once the output is copied out.
    compressor.end();
    closeOutput(outputStream);
    return compressed;
  }
}

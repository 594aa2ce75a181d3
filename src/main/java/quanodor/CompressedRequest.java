/*
 * Builds a framed, raw-deflated request body. The payload from getPayload is deflated and passed
 * through an EncodingOutputStream chosen by getFormat. The result is written after a small header
 * that carries the compression byte, the length and a CRC32. When shouldCache is true, prepare
 * writes the whole body once into memory, so later writeBody calls replay those bytes and the
 * content length becomes known. The writing flag separates that first pass from replays.
 */
package quanodor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;
import okio.BufferedSink;
import okio.Okio;

public abstract class CompressedRequest extends StreamingRequest {
  private final Context context;

  private final String tag;

  /**
   * Filled only by prepare. Once set, any writeBody call outside prepare copies it instead of
   * compressing again.
   */
  private ByteArrayOutputStream cachedBytes;

  /**
   * Stays -1, which OkHttp treats as an unknown length, until prepare has cached a body.
   */
  private long cachedLength = -1L;

  /**
   * True only while prepare fills the cache, so writeBody compresses for real instead of replaying
   * a half-written cache.
   */
  boolean writing;

  protected abstract byte[] getPayload() throws IOException;

  public abstract byte getFormat();

  public abstract byte getCompression();

  protected boolean shouldCache() {
    return false;
  }

  @Override
  public void prepare() throws IOException {
    if (!shouldCache()) {
      return;
    }
    writing = true;
    cachedBytes = new ByteArrayOutputStream();
    BufferedSink sink = Okio.buffer(Okio.sink(cachedBytes));
    // An IOException other than FetchException is swallowed here. The length is then taken from
    // whatever bytes reached the cache, possibly 0.
    try {
      writeBody(sink);
    } catch (IOException e) {
      if (e instanceof FetchException) {
        throw e;
      }
    }
    writing = false;
    cachedLength = cachedBytes.size();
  }

  protected boolean shouldWriteZeroByte() {
    return false;
  }

  protected boolean shouldWriteChecksum() {
    return false;
  }

  public CompressedRequest(Context context, String tag) {
    this.context = context;
    this.tag = tag;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public MediaType getMediaType() {
    return MediaType.parse(StringDecryptor.decrypt(""));
  }

  @Override
  public long getContentLength() {
    return cachedLength;
  }

  @Override
  public void writeBody(BufferedSink sink) throws IOException {
    byte[] bytes;
    // Replays the cached frame as is, so the listener below is not notified again on replay.
    if (!writing && cachedBytes != null) {
      cachedBytes.writeTo(sink.outputStream());
      return;
    }
      bytes = compressPayload();
      if (bytes == null) {
        throw new FontException(StringDecryptor.decrypt(""));
      }
      CRC32 crc32 = new CRC32();
      crc32.update(bytes);
      // Keeps the low 32 bits of the CRC, the same int the response reader compares against.
      int crc = (int) crc32.getValue();
      // Frame: header, compression byte, optional zero byte, length, CRC32,
      // optional package checksum, footer, then the compressed payload.
      writeHeader(sink);
      sink.writeByte(getCompression());
      if (shouldWriteZeroByte()) {
        sink.writeByte(0);
      }
      // With no header, footer, zero byte or checksum, the prefix is 1 + 4 + 4 = 9 bytes.
      // ParsedResponseHandler adds the same 9 when sizing a response.
      sink.writeInt(bytes.length);
      sink.writeInt(crc);
      if (shouldWriteChecksum()) {
        writeChecksum(sink);
      }
      writeFooter(sink);
      sink.write(bytes);
      // The number of bytes held in the sink's buffer at this point is passed to the fetch
      // listener along with the request URL.
      long countBytes = sink.buffer().size();

      RequestExecutor executor = getListener();
      if (executor != null) {
        FetchListener fetchListener = executor.getListener();
        if (fetchListener != null) {
          fetchListener.onComplete(getUrl().toString(), countBytes);
        }
      }
      sink.flush();
  }

    private byte[] compressPayload() throws IOException {
        byte[] payload = getPayload();
        byte format = getFormat();
        // The true argument selects raw deflate with no zlib header or trailer, so the receiver
        // must inflate without them.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        // The deflated bytes pass through the encoder for the format byte before landing in
        // bytesOut, so bytesOut holds the encoded output.
        EncodingOutputStream encoder = new EncodingOutputStream(bytesOut, format);
        DeflaterOutputStream deflater2 = new DeflaterOutputStream(encoder, deflater);
        try {
            deflater2.write(payload);
            deflater2.flush();
            // finish flushes the last deflate block; without it the output would be truncated.
            deflater2.finish();
            byte[] compressedPayload =  bytesOut.toByteArray();
            return compressedPayload;
        } catch (Exception e) {
            // Any failure becomes null, which makes writeBody throw instead of sending a partial
            // frame.
            return null;
        } finally {
            StreamUtils2.closeQuietly(deflater2);
            // Closing the stream does not end a Deflater passed in by the caller, so end releases
            // its native memory here.
            deflater.end();
        }
    }

  protected void writeHeader(BufferedSink sink) throws IOException { }

  protected void writeFooter(BufferedSink sink) { }

  @Override
  public String getTag() {
    return tag;
  }

  /**
   * Appends 8 bytes, the CRC32 of the package name and then the app version code; a write failure
   * is dropped silently.
   */
  private void writeChecksum(BufferedSink sink) {
    try {
      CRC32 crc32 = new CRC32();
      crc32.update(getContext().getPackageName().getBytes());
      sink.writeInt((int) crc32.getValue());
      sink.writeInt(PackageUtils.getVersionCode(getContext()));
    } catch (IOException ignored) { }
  }
}

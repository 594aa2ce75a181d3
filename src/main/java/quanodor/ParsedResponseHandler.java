/*
 * Turns a framed, compressed response into a FetchResult. It reads an optional header, then the
 * compression byte, length and CRC32 that CompressedRequest writes. It reads exactly that many
 * payload bytes and records a download speed under the request URL. If the CRC matches, it decodes
 * the payload through a DecodingInputStream with the request's format byte. Codes used: -2 for a
 * non-success HTTP status, -3 for any read, check or decode failure.
 */
package quanodor;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import okhttp3.Response;

public abstract class ParsedResponseHandler<T> extends ResponseHandler<T> {
  private Context context;

  private String tagPrefix;

  protected void readHeader(BufferSource source) throws IOException { }

  public ParsedResponseHandler(Context context) {
    this.context = context;
  }

  protected final Context getContext() {
    return context;
  }

  @Override
  protected void onTag(String tag) {
    tagPrefix = StringDecryptor.decrypt("") + tag;
  }

  @Override
  public final FetchResult<T> parseResponse(Response response) {
    // isSuccessful covers HTTP codes 200 to 299; anything else is reported as -2 with the status
    // code.
    if (response.isSuccessful()) {
      return readResponse(response);
    }
    return new FetchResult<>(-2, response.code());
  }

  private FetchResult<T> readResponse(Response response) {
    // Starts as -3 so that every early exit or swallowed exception reports a failure with the HTTP
    // code.
    FetchResult<T> result = new FetchResult<>(-3, response.code());
    BufferSource source = new BufferSource(response.body().source());
    try {
      readHeader(source);
      byte format = source.readByte();
      // The bound request must be a CompressedRequest. Otherwise the cast throws, the catch
      // swallows it, and -3 is returned.
      CompressedRequest request = (CompressedRequest) getRequest();
      if (format == request.getCompression()) {
        int size = source.readInt();
        int checksum = source.readInt();
        byte[] buffer = readPayload(source, size);
        // Download speed: bytes received (payload plus 9 header bytes) per millisecond.
        long tSize = 9 + buffer.length;
        // The duration is clamped to at least 1 ms, avoiding division by zero. For example, 1000
        // payload bytes give 1009; over 500 ms that is 2.018, truncated to 2.
        long duration = Math.max(System.currentTimeMillis() - response.receivedResponseAtMillis(), 1L);
        int speed = (int)((float) tSize * 1.0F / (float) duration);
        closeResponse(response);
        ConfigStore5.saveValue(request.getContext(), request.getUrl().toString(), speed);
        CRC32 crc32 = new CRC32();
        crc32.update(buffer);
        // Compared as ints, matching the truncated CRC the request writes. A mismatch leaves the
        // -3 result.
        if ((int) crc32.getValue() == checksum) {
          result = decodeBody(buffer);
          result.attempt = result.second = response.code();
        }
      }
    } catch (Exception ignored) { }
    return result;
  }

  /**
   * Reads exactly size bytes in chunks of at most 8192. For example, 10000 reads 8192 and then
   * 1808 into a shrunk array. A size of 0 returns an empty array, and a negative one throws.
   */
  private static byte[] readPayload(BufferSource source, int size) throws IOException {
    if (size < 0) {
      throw new IOException();
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
    byte[] chunk = new byte[Math.min(size, 8192)];
    int remaining = size;
    while (remaining > 0) {
      int n = Math.min(remaining, chunk.length);
      if (n < chunk.length) {
        // The last chunk is shrunk so readFully does not wait for bytes beyond the payload.
        chunk = new byte[n];
      }
      source.readFully(chunk);
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  private FetchResult<T> decodeBody(byte[] buffer) {
    CompressedRequest request = (CompressedRequest) getRequest();
    byte format = request.getFormat();
    ByteArrayInputStream byteIn = new ByteArrayInputStream(buffer);
    DecodingInputStream input = new DecodingInputStream(byteIn, format);
    try {
      byte[] unCompressdBuffer = StreamUtils2.readAllBytes(input);
      T parsed = decode(ByteBuffer.wrap(unCompressdBuffer));
      // A null from decode is reported as -3 without a cause. An exception is reported as -3 with
      // 200 and the exception.
      if (parsed != null) {
        return new FetchResult<>(parsed);
      }
      return new FetchResult<>(-3);
    } catch (Exception e) {
      return new FetchResult<>(-3, HttpURLConnection.HTTP_OK, e);
    } finally {
      try {
        input.close();
      } catch (IOException ignored) { }
    }
  }

  protected abstract T decode(ByteBuffer paramByteBuffer);
}

/*
 * Helper routines for requests. They build a FlatBuffers device table from the operator names and
 * copy its finished bytes out, and they append a package CRC and version code to URLs. Others read
 * a versioned cache file, map a local address to its interface name and close resources quietly.
 * Failures are turned into null or ignored, not thrown.
 */
package quanodor;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;

public class NetUtils {

    public static int createStringOffset(FlatBufferBuilder builder, String value) {
        // 0 is returned for null so that DeviceInfoTable leaves the slot out.
        return value == null ? 0 : builder.createString(value);
    }

    public static String formatUrl(Context context, String urlStr) {
        String packageName = context.getPackageName();
        int pkgCode = PackageUtils.getVersionCode(context);
        CRC32 crc32 = new CRC32();
        crc32.update(packageName.getBytes());
        // The '?' position picks one of three format strings. For example, "a?" has index 1, equal
        // to length - 1. "a?b" has index 1 > 0. "ab" (index -1) and "?a" (index 0) both take the
        // last one.
        int index = urlStr.indexOf('?');
        Locale locale = Locale.US;
        if (index == urlStr.length() - 1) {
            // Each format gets the URL, the package CRC32 as an unsigned long, and the version
            // code, with Locale.US so digits are not localized.
            return String.format(locale, StringDecryptor.decrypt(""), urlStr, crc32.getValue(), pkgCode);
        }
        if (index > 0) {
            return String.format(locale, StringDecryptor.decrypt(""), urlStr, crc32.getValue(), pkgCode);
        }
        return String.format(locale, StringDecryptor.decrypt(""), urlStr, crc32.getValue(), pkgCode);
    }

    public static byte[] buildFlatBuffer(NetworkAwareRequest request) {
        Context context = request.getContext();
        FlatBufferBuilder builder = new FlatBufferBuilder(0);
        String networkOperator = SimOperatorHelper.getNetworkOperator(context);
        String simOperator = SimOperatorHelper.simOperator(context);
        // Slots 0 and 1 get 0 and so are omitted. Slots 2 and 3 get the network and SIM operator
        // strings, each omitted when null.
        builder.finish(DeviceInfoTable.createDeviceInfo(builder, 0, 0,
                createStringOffset(builder, networkOperator),
                createStringOffset(builder, simOperator)));
        // After finish, the data starts at the buffer's position and spans offset() bytes, so the
        // copy holds exactly the finished table.
        ByteBuffer buffer = builder.dataBuffer();
        int len = builder.offset();
        byte[] bArray = new byte[len];
        System.arraycopy(buffer.array(), buffer.position(), bArray, 0, bArray.length);
        return bArray;
    }

    /**
     * Copies the finished bytes of any builder the same way buildFlatBuffer does, using the
     * backing array of the default heap buffer.
     */
    public static byte[] toByteArray(FlatBufferBuilder builder) {
        ByteBuffer buffer = builder.dataBuffer();
        byte[] arr = buffer.array();
        int start = buffer.position();
        int len = builder.offset();
        byte[] bArr = new byte[len];
        System.arraycopy(arr, start, bArr, 0, bArr.length);
        return bArr;
    }

    public static String getAndroidId(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String key = new String(new byte[0], Charset.defaultCharset());
            return Settings.Secure.getString(resolver, key);
        } catch (Exception e) {
            return null;
        }
    }

    // Returns the file contents after its first byte, only when that stored header is below newHeader.
    public static HeaderedBytes readCachedFile(Context context, String key, byte newHeader) {
        HeaderedBytes result = null;
        byte header;
        InputStream is = null;
        ByteArrayOutputStream bao = null;
        try {
            is = context.openFileInput(key);
            bao = new ByteArrayOutputStream();
            if (is != null) {
                // The header comparison is signed. An empty file reads -1, so any newHeader of 0
                // or more returns an empty data array with header -1.
                header = (byte) is.read();
                if (newHeader > header) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) >= 0) {
                        bao.write(buffer, 0, len);
                    }
                    buffer = bao.toByteArray();
                    result = new HeaderedBytes(header, buffer);
                }
            }
        } catch (IOException e) {
            ;
        } finally {
            StreamUtils2.closeQuietly(is);
            StreamUtils2.closeQuietly(bao);
        }
        return result;
    }

    /**
     * Scans every interface's addresses for an equal one and returns that interface's display
     * name. No match, or any exception while enumerating, gives null.
     */
    public static String findInterfaceName(InetAddress addressToFind) {
        try {
            Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
            while (networks.hasMoreElements()) {
                NetworkInterface network = networks.nextElement();
                Enumeration<InetAddress> addresses = network.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (addressToFind.equals(address)) {
                        return network.getDisplayName();
                    }
                }
            }
        } catch (Exception e) {
            ;
        }
        return null;
    }

    public static void closeQuietly(Closeable resource) {
        // A null resource is skipped, and an exception from close is swallowed.
        if (resource == null) return;
        try {
            resource.close();
        } catch (Exception e) {
            ;
        }
    }
}

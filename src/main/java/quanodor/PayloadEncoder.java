/*
 * Builds and encrypts the network-details blob embedded in the device report. buildRequestPayload
 * writes the operator codes and every network interface (name, hex hash of hardware address, up
 * state) into a NetParams flatbuffer. buildEncodedResult encrypts those bytes with a fresh
 * symmetric key and encrypts that key with the public key carried by the HeaderedBytes from
 * createSecureBlob. It then Base64-encodes the encrypted key, the ciphertext and the IV into an
 * EncodedPayload.
 */
package quanodor;

import android.content.Context;
import android.util.Base64;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PayloadEncoder {
    private static String mTitle = StringDecryptor.decrypt("");

    public static EncodedPayload buildEncodedResult(HeaderedBytes token) {
        if (token == null)
            return null;

        // A new symmetric key is generated on every call, so each report carries its own encrypted
        // key.
        byte[] aesKey = CryptoUtils.SecretKeyCrypto.generateKey();
        byte[] payload = buildRequestPayload();
        CryptoUtils.SecretKeyCrypto.EncryptionResult aesResult = CryptoUtils.SecretKeyCrypto.encrypt(aesKey, payload);
        // Returns null when symmetric encryption yields no result, and the caller then writes
        // empty encryption fields.
        if (aesResult == null) {
            return null;
        }

        // Uses Base64 without padding or line wrapping, so no string has a trailing '=' or a
        // newline.
        String encryptedKey = Base64.encodeToString(CryptoUtils.PublicKeyCrypto.encrypt(token.data, aesKey), Base64.NO_PADDING | Base64.NO_WRAP);
        String encryptedData = Base64.encodeToString(aesResult.data, Base64.NO_PADDING | Base64.NO_WRAP);
        String iv = Base64.encodeToString(aesResult.iv, Base64.NO_PADDING | Base64.NO_WRAP);
        // The header byte of the HeaderedBytes becomes keyId, and the version is fixed at 1.
        EncodedPayload encodedPayload = new EncodedPayload(1, encryptedKey, iv, (short) token.header, encryptedData);
        return encodedPayload;
    }

    public static HeaderedBytes createSecureBlob(Context context, TokenStore tokenStore) {
        // A null stored token gives a HeaderedBytes with null data and header 1; an object is
        // returned either way.
        byte[] key = tokenStore.getToken() == null ? null : Base64.decode(tokenStore.getToken(), Base64.NO_WRAP);
        return new HeaderedBytes((byte) 1, key);
    }

    // 生成网络数据（运营商与网卡信息）
    public static byte[] buildRequestPayload() {
        Context context = DeviceIds.getContext();
        FlatBufferBuilder builder = new FlatBufferBuilder(0);
        String mcc = SimOperatorHelper.networkOperator(context);
        String mnc = SimOperatorHelper.simOperator(context);

        ArrayList<NetworkUtils.NetworkInterfaceInfo> ifaceInfos = NetworkUtils.getInterfaces();
        // With no interfaces, nifc is 0 and the array is null. The loop is skipped and offset 0 is
        // passed for the interfaces vector.
        int nifc = ifaceInfos.isEmpty() ? 0 : ifaceInfos.size();
        int niftArr[] = ifaceInfos.isEmpty() ? null : new int[nifc];

        for (int i = 0; i < nifc; i++) {
            NetworkUtils.NetworkInterfaceInfo nifInfo = ifaceInfos.get(i);
            // The hardware address is sent as a hex hash, not as raw bytes.
            String mac = HashCalculator.of(nifInfo.hardwareAddress).toHex();
            int nameOffset = builder.createString(nifInfo.name);
            int macOffset = builder.createString(mac);
            int nifInfoOffset = NetInterfaceTable.createNetInterface(builder, nameOffset, macOffset, nifInfo.up);
            niftArr[i] = nifInfoOffset;
        }
        int netifcs = niftArr == null ? 0 : NetParamsTable.createInterfacesVector(builder, niftArr);
        int mcc1 = NetUtils.createStringOffset(builder, mcc);
        int mnc1 = NetUtils.createStringOffset(builder, mnc);
        int netparamsOffset = NetParamsTable.createNetParams(builder, mcc1, mnc1, netifcs);
        builder.finish(netparamsOffset);
        // The finished data runs from the buffer's position to its end, and builder.offset() is
        // that length. The copy therefore takes exactly the built flatbuffer.
        ByteBuffer bbuf = builder.dataBuffer();
        int dataLen = builder.offset();

        byte[] byteArrays = new byte[dataLen];
        System.arraycopy(bbuf.array(), bbuf.position(), byteArrays, 0, dataLen);

        return byteArrays;
    }

    public static class EncodedPayload {
        public int version;
        public String wrappedKey;
        public String iv;
        public short keyId;
        public String encryptedData;

        public EncodedPayload(int version, String wrappedKey, String iv, short keyId, String encryptedData) {
            this.version = version;
            this.encryptedData = encryptedData;
            this.iv = iv;
            this.keyId = keyId;
            this.wrappedKey = wrappedKey;
        }
    }
}

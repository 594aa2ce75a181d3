/*
 * Converts between bytes and standard Base64 text using the '+' and '/' alphabet with '=' padding.
 * A static initializer fills two lookup tables once: ENCODE_TABLE maps each 6-bit value to its
 * character, and DECODE_TABLE maps ASCII characters back, with -1 for anything outside the
 * alphabet. encode walks the input three bytes at a time and pads the last group. decode first
 * compacts out whitespace, then checks and converts four characters at a time, and handles the
 * final group separately so that padding can shorten the result.
 */
package quanodor;

public final class Base64Util {
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int j;

        // 修改解码表，把非Base64Code的都置为-1
        for (i = 0; i < 128; i++) {
            // Every entry starts as -1, so any character not set below, including '=' and
            // whitespace, counts as invalid.
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            // Uppercase letters take values 0..25, so 'C' maps to 2; the next two loops continue
            // with 26..51 for lowercase letters and 52..61 for digits.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 生成Base64编码表
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 判断字符是否在解码表内.
     *
     * @param c char
     * @return boolean
     */
    private static boolean isValidBase64Char(char c) {
        // 检查字符是否在解码表内
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * <p>编码.</p>
     *
     * @param raw 数组
     * @return String
     */
    public static String encode(byte[] raw) {
        // A null array yields null rather than an empty string; an empty array yields "" just
        // below.
        if (raw == null) {
            return null;
        }
        // 数据长度
        int bitCount = raw.length * 8;
        if (bitCount == 0) {
            return "";
        }
        // 空余位
        int extraBits = bitCount % 24;
        // 完整的三字节组数
        int count = bitCount / 24;
        // 编码后长度
        int encodeCount = 4 * (extraBits != 0 ? count + 1 : count);
        // Output is four characters for each started 3-byte group: 4 input bytes give 32 bits, so
        // count is 1 and extraBits is 8, and encodeCount becomes 8.
        char[] encoded = new char[encodeCount];
        int temp0;
        int temp1;
        int temp2;
        int temp3;
        int i = 0, j;
        int a0;
        byte b0;
        byte b1;
        byte b2;
        // i counts whole groups and j points at the next input byte; the loop leaves i equal to
        // count, so the padding branches below write at i * 4 and read from raw[j].
        for (j = 0; i < count; i++) {
            // 每次取3个字节(byte)分别计算a~d的值,并分别使用encodeTable[a~d]取得编码字节
            b0 = raw[j++];
            b1 = raw[j++];
            b2 = raw[j++];

            // For "Man" (77, 97, 110): temp2 = 77 >> 2 = 19 gives 'T'; (77 & 3) << 4 | 97 >> 4 =
            // 22 gives 'W'; (97 & 15) << 2 | 110 >> 6 = 5 gives 'F'; 110 & 63 = 46 gives 'u'; so
            // the group encodes as "TWFu".
            temp0 = b1 & (byte) 15;
            temp1 = b0 & (byte) 3;
            temp2 = (b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 192;
            temp3 = (b1 & -128) == 0 ? b1 >> 4 : b1 >> 4 ^ 240;
            a0 = (b2 & -128) == 0 ? b2 >> 6 : b2 >> 6 ^ 252;
            encoded[i * 4] = (char) ENCODE_TABLE[temp2];
            encoded[i * 4 + 1] = (char) (ENCODE_TABLE[temp1 << 4 | temp3]);
            encoded[i * 4 + 2] = (char) (ENCODE_TABLE[temp0 << 2 | a0]);
            encoded[i * 4 + 3] = ENCODE_TABLE[b2 & 63];
        }

        // One leftover byte fills two characters: its 8 bits are split 6 + 2, four zero bits come
        // from b1 = 0, and two '=' signs follow, so the single byte 77 encodes as "TQ==".
        if (extraBits == 8) {
            b0 = raw[j];
            b1 = 0;

            temp1 = b0 & (byte) 3;
            temp2 = (b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 192;
            temp3 = (b1 & -128) == 0 ? b1 >> 4 : b1 >> 4 ^ 240;
            encoded[i * 4] = (char) ENCODE_TABLE[temp2];
            encoded[i * 4 + 1] = (char) (ENCODE_TABLE[temp1 << 4 | temp3]);
            encoded[i * 4 + 2] = '=';
            encoded[i * 4 + 3] = '=';
        } else if (extraBits == 16) {
            // Two leftover bytes give 16 bits, written as three characters with two zero fill bits
            // from b2 = 0, followed by one '='.
            b0 = raw[j];
            b1 = raw[j + 1];
            b2 = 0;

            temp0 = b1 & (byte) 15;
            temp1 = b0 & (byte) 3;
            temp2 = (b0 & -128) == 0 ? b0 >> 2 : b0 >> 2 ^ 192;
            temp3 = (b1 & -128) == 0 ? b1 >> 4 : b1 >> 4 ^ 240;
            a0 = (b2 & -128) == 0 ? b2 >> 6 : b2 >> 6 ^ 252;
            encoded[i * 4] = (char) ENCODE_TABLE[temp2];
            encoded[i * 4 + 1] = (char) (ENCODE_TABLE[temp1 << 4 | temp3]);
            encoded[i * 4 + 2] = (char) (ENCODE_TABLE[temp0 << 2 | a0]);
            encoded[i * 4 + 3] = '=';
        }
        return new String(encoded);
    }

    /**
     * <p>Decode a base64 string.</p>
     *
     * @param base64Text encoded data
     * @return decoded bytes, or null if the input is not valid
     */
    public static byte[] decode(String base64Text) {
        // Null input gives null; input that is empty or only whitespace gives an empty array once
        // the length checks pass.
        if (base64Text == null) {
            return null;
        }

        // 删除多余字节
        char[] buf = base64Text.toCharArray();
        // removeWhitespace rewrites buf in place, so only its first availLen characters are
        // meaningful afterwards, and every index below stays under availLen.
        int availLen = removeWhitespace(buf);

        // 判断格式是否正确
        if (availLen % 4 != 0) {
            // 长度不是4的倍数无法解码
            return null;
        }
        int len = availLen / 4;
        if (len == 0) {
            return new byte[0];
        }
        // The array is sized for full groups only; when the last group carries padding, a shorter
        // copy is returned instead of this array.
        byte[] decoded = new byte[len * 3];

        int i = 0, index = 0, j = 0;
        char c0;
        char c1;
        char c2;
        char c3;
        byte b0;
        byte b1;
        byte b2;
        byte b3;
        // Every group except the last must be four alphabet characters; '=' fails
        // isValidBase64Char here, so padding is accepted only in the final group.
        for (; i < len - 1; i++) {
            // 检查是否是合法的Base64字符
            c0 = buf[index++];
            if (!isValidBase64Char(c0)) {
                return null;
            }
            c1 = buf[index++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            c2 = buf[index++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            c3 = buf[index++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            // 获得c0-c3的位数组值.
            // 每四个Base64字符(刚好24个bit)转化为3个字节
            b0 = DECODE_TABLE[c0];
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            // Decoding "TWFu" (19, 22, 5, 46): 19 << 2 | 22 >> 4 = 77, (22 & 15) << 4 | 5 >> 2 =
            // 97, and 5 << 6 | 46 = 366, which the byte cast cuts to 110, giving "Man".
            decoded[j++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[j++] = (byte) ((b1 & 0x0F) << 4 | (b2 >> 2 & 0x0F));
            decoded[j++] = (byte) (b2 << 6 | b3);
        }
        c0 = buf[index++];
        if (!isValidBase64Char(c0)) {
            return null;
        }
        c1 = buf[index++];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        b0 = DECODE_TABLE[c0];
        b1 = DECODE_TABLE[c1];

        c2 = buf[index++];
        c3 = buf[index++];
        // The last group sets the output length: four alphabet characters add three bytes, "xx=="
        // adds one and "xxx=" adds two; any other mix, such as '=' followed by a letter, returns
        // null.
        if (isValidBase64Char(c2) && isValidBase64Char(c3)) {
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            decoded[j++] = (byte) (b0 << 2 | b1 >> 4);
            decoded[j++] = (byte) ((b1 & 0x0F) << 4 | (b2 >> 2 & 0x0F));
            decoded[j++] = (byte) (b3 | b2 << 6);

        } else if (isPadding(c2) && isPadding(c3)) {
            // With "xx==" only the top 2 bits of b1 carry data, so nonzero low bits are rejected;
            // "TQ==" passes because 'Q' is 16, whose low four bits are 0. The "xxx=" branch
            // applies the same rule to the low two bits of b2.
            if ((b1 & 0x0F) != 0) {
                return null;
            }
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(decoded, 0, tmp, 0, i * 3);
            tmp[j++] = (byte) (b0 << 2 | b1 >> 4);
            return tmp;

        } else if (!isPadding(c2) && isPadding(c3)) {
            b2 = DECODE_TABLE[c2];
            if ((b2 & 0x03) != 0) {
                return null;
            }
            byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(decoded, 0, tmp, 0, i * 3);
            tmp[j++] = (byte) (b0 << 2 | b1 >> 4);
            tmp[j++] = (byte) ((b1 & 0x0F) << 4 | (b2 >> 2 & 0x0F));
            return tmp;

        } else {
            return null;
        }
        return decoded;
    }

    /**
     * <p>Remove any whitespace from the array.</p>
     *
     * @param data the input characters, may be null
     * @return the number of non-whitespace characters moved to the front of the array
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        final int length = data.length;
        int count = 0;
        for (int index = 0; index < length; index++) {
            if (!isWhitespace(data[index])) {
                // Non-whitespace characters are shifted left over the whitespace, and the tail
                // beyond count keeps its old contents.
                data[count++] = data[index];
            }
        }
        return count;
    }

    private static boolean isWhitespace(char c) {
        // Only space, CR, LF and tab are removed; every other character, including '=', is kept
        // for validation.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    // 是否填充字节0
    private static boolean isPadding(char octect) {
        return octect == '=';
    }
}

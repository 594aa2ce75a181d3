package quanodor;

/**
 * 字符串工具类，用于编码和解码字节数组
 */
public class ByteSwapCodec {

    /**
     * 交换字节数组中每个字节的高4位和低4位
     * @param data 原始字节数组
     * @return 处理后的字节数组
     */
    public static byte[] swapNibbles(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (((data[i] & 0xF) << 4) | ((data[i] >> 4) & 0xF));
        }
        return result;
    }

    /**
     * 将编码后的字节数组转换为字符串
     * @param encodedData 编码后的字节数组
     * @return 解码后的字符串
     */
    public static String decodeString(byte[] encodedData) {
        return new String(swapNibbles(encodedData));
    }

}

package quanodor;

import java.util.zip.CRC32;

public class Crc32Util {

    /**
     * call this method to get crc32 value of your current input. inputData is a byte type array.
     * @return crc32 value, or -1 if it cannot be computed
     */
    public static long crc32(byte[] inputData){
        long crc32Value;
        try{
            CRC32 crc32 = new CRC32();
            crc32.update(inputData);
            crc32Value = crc32.getValue();
        } catch (Exception e) {
            crc32Value = -1;
        }

        return crc32Value;
    }
}

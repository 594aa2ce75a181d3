/*
 * Converts bytes to lowercase two-digit hex and back. Decoding maps each char to its position in a
 * string returned by StringDecryptor.decrypt.
 */
package quanodor;

public class HexUtils2 {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder("");
        // Null or empty input gives null, not an empty string.
        if(bytes!=null&&bytes.length>0){
            String content = "";
            for(int i=0;i<bytes.length;i++){
                // Masking with 0xff maps negative bytes to 0..255, so -1 becomes "ff". A single
                // digit gets a leading 0, so 10 becomes "0a".
                content = Integer.toHexString(bytes[i]&0xff);
                if(content.length()<2){
                    builder.append(0);
                }
                builder.append(content);
            }
            return builder.toString();
        }else{
            return null;
        }
    }

    public static byte[] hexToBytes(String hex){
        if(hex==null||hex.equals("")){
            return null;
        }else{
            // Upper-casing lets the lowercase output of bytesToHex be read back. An odd final char
            // is ignored because the length is halved.
            hex = hex.toUpperCase();
            int length = hex.length()/2;
            char[] c = hex.toCharArray();
            byte[] data = new byte[length];
            for(int i=0;i<length;i++){
                int pos = i*2;
                data[i] = (byte)(hexToByte(c[pos])<<4|hexToByte(c[pos+1]));
            }
            return data;
        }
    }

    private static byte hexToByte(char c){
        // A char missing from the lookup string gives -1, which spoils the combined byte.
        return (byte)StringDecryptor.decrypt("").indexOf(c);
    }
}

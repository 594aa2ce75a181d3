/*
 * Reads a text resource opened through CacheUtils.openStream into one String, and returns null
 * when no stream is available or reading fails.
 */
package quanodor;

import defPackage.CacheUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAssetText(String path) {
        String text = null;

        InputStream i = CacheUtils.openStream(path);
        if (i == null) {
            return text;
        }
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(i));
            StringBuilder sb = new StringBuilder();
            String str;
            // readLine strips line terminators and none are added back, so a two-line file "a\nb"
            // comes back as "ab".
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            text = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }
}

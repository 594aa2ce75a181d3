/*
 * Works out which system build the device runs by probing system properties through a shell
 * command. It then answers yes/no questions by comparing against that one detected name. The first
 * isRomType call fills the static cachedRomName and cachedRomValue, and every later call only
 * compares strings. readSystemProperty starts a process per probe, so a first detection can start
 * up to five processes. The fixed-name helpers just pass a constant to isRomType.
 */
package quanodor;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomDetector {
    private static final String fallbackKey = StringDecryptor.decrypt("");
    public static final String romTypeA = StringDecryptor.decrypt("");
    public static final String romTypeB = StringDecryptor.decrypt("");
    public static final String displayMarker = StringDecryptor.decrypt("");
    public static final String romTypeD = StringDecryptor.decrypt("");
    public static final String romTypeE = StringDecryptor.decrypt("");
    public static final String romTypeF = StringDecryptor.decrypt("");
    public static final String romTypeG = StringDecryptor.decrypt("");
    public static final String romTypeH = StringDecryptor.decrypt("");
    public static final String romTypeI = StringDecryptor.decrypt("");
    private static final String propKeyA = StringDecryptor.decrypt("");
    private static final String propKeyB = StringDecryptor.decrypt("");
    private static final String propKeyD = StringDecryptor.decrypt("");
    private static final String propKeyE = StringDecryptor.decrypt("");
    private static final String propKeyF = StringDecryptor.decrypt("");
    private static final String propKeyP = StringDecryptor.decrypt("");
    private static final String propKeyQ = StringDecryptor.decrypt("");
    private static final String propKeyR = StringDecryptor.decrypt("");
    private static final String propKeyS = StringDecryptor.decrypt("");
    private static final String propKeyT = StringDecryptor.decrypt("");
    private static final String propKeyU = StringDecryptor.decrypt("");
    private static final String propKeyV = StringDecryptor.decrypt("");
    private static final String propKeyW = StringDecryptor.decrypt("");
    private static final String propKeyX = StringDecryptor.decrypt("");
    private static final String propKeyY = StringDecryptor.decrypt("");
    private static final String propKeyZ = StringDecryptor.decrypt("");
    private static final String propKeyCapA = StringDecryptor.decrypt("");
    private static final String propKeyCapB = StringDecryptor.decrypt("");
    private static final String propKeyCapC = StringDecryptor.decrypt("");
    private static final String propKeyCapD = StringDecryptor.decrypt("");
    
    /**
     * Null until the first detection, and non-null afterwards, because every detection branch
     * assigns it.
     */
    private static String cachedRomName;
    /**
     * Holds the value that led to the detected name: the property output, Build.DISPLAY, or a
     * fixed string in the manufacturer fallback.
     */
    private static String cachedRomValue;
    
    public static boolean isRomTypeA() {
        // Compares the detected name against romTypeB, the name assigned when the propKeyB probe
        // answers.
        return isRomType(romTypeB);
    }
    
    public static boolean isRomTypeB() {
        // Compares the detected name against romTypeA, assigned when propKeyA is the first probe
        // to produce output.
        return isRomType(romTypeA);
    }
    
    public static boolean isDisplayMarked() {
        // Compares the detected name against romTypeF, assigned by the propKeyF probe.
        return isRomType(romTypeF);
    }
    
    // Detects the ROM once from system properties and caches the result
    public static boolean isRomType(String romType) {
        if (cachedRomName != null) {
            // The comparison is exact and case-sensitive.
            return cachedRomName.equals(romType);
        }
        
        // Probes run in a fixed order (A, B, D, F, then E), and the first property with non-empty
        // output decides. TextUtils.isEmpty also treats the null from a failed read as empty, so
        // that probe is skipped.
        cachedRomValue = readSystemProperty(propKeyA);
        if (!TextUtils.isEmpty(cachedRomValue)) {
            cachedRomName = romTypeA;
        } else {
            cachedRomValue = readSystemProperty(propKeyB);
            if (!TextUtils.isEmpty(cachedRomValue)) {
                cachedRomName = romTypeB;
            } else {
                cachedRomValue = readSystemProperty(propKeyD);
                if (!TextUtils.isEmpty(cachedRomValue)) {
                    cachedRomName = romTypeD;
                } else {
                    cachedRomValue = readSystemProperty(propKeyF);
                    if (!TextUtils.isEmpty(cachedRomValue)) {
                        cachedRomName = romTypeF;
                    } else {
                        cachedRomValue = readSystemProperty(propKeyE);
                        if (!TextUtils.isEmpty(cachedRomValue)) {
                            cachedRomName = romTypeE;
                        } else {
                            // With no property hit, the result depends on whether the upper-cased
                            // Build.DISPLAY contains displayMarker.
                            cachedRomValue = Build.DISPLAY;
                            if (cachedRomValue.toUpperCase().contains(displayMarker)) {
                                cachedRomName = displayMarker;
                            } else {
                                cachedRomValue = StringDecryptor.decrypt("");
                                // As a last resort the upper-cased manufacturer becomes the name,
                                // so only an upper-case argument can match it.
                                cachedRomName = Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        
        return cachedRomName.equals(romType);
    }
    
    // Reads the first output line of a shell command for the given property
    public static String readSystemProperty(String property) {
        BufferedReader reader = null;
        try {
            // Any failure, whether starting the process or reading its output, lands in the catch
            // and yields null.
            Process process = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + property);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line is read, and a command with no output gives null.
            String result = reader.readLine();
            reader.close();
            return result;
        } catch (Exception e) {
            return null;
        } finally {
            // The reader is closed again here for the exception path. Closing an already closed
            // BufferedReader has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

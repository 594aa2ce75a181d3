/*
 * Identifies the device's ROM family once and caches it for later isRomOf queries. The first query
 * runs up to five property lookups through shell commands and takes the key paired with the first
 * non-empty output. Failing those it searches Build.DISPLAY and finally falls back to the
 * upper-cased manufacturer. propertyValue keeps the last value read during that detection.
 */
package quanodor;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class RomUtils {

    private static final String firstProbeRomKey = StringDecryptor.decrypt("");

    private static final String secondProbeRomKey = StringDecryptor.decrypt("");

    private static final String displayRomKey = StringDecryptor.decrypt("");

    private static final String thirdProbeRomKey = StringDecryptor.decrypt("");

    private static final String fifthProbeRomKey = StringDecryptor.decrypt("");

    private static final String fourthProbeRomKey = StringDecryptor.decrypt("");

    private static final String extraRomKey = StringDecryptor.decrypt("");

    /**
     * Null until the first isRomOf call completes; afterwards every query is answered from it
     * without running commands.
     */
    private static String romName;

    private static final String firstProbeProperty = StringDecryptor.decrypt("");

    private static final String secondProbeProperty = StringDecryptor.decrypt("");

    private static final String thirdProbeProperty = StringDecryptor.decrypt("");

    private static final String fifthProbeProperty = StringDecryptor.decrypt("");

    private static final String fourthProbeProperty = StringDecryptor.decrypt("");

    /**
     * Output of the last lookup that ran, or Build.DISPLAY, or a fixed string in the manufacturer
     * fallback.
     */
    private static String propertyValue;

    static boolean isFirstProbeRom() {
        return isRomOf(firstProbeRomKey);
    }

    static boolean isDisplayRom() {
        return isRomOf(displayRomKey);
    }

    /**
     * Matching is exact and case-sensitive; the first lookup that answers wins, in the order
     * first, second, third, fourth, fifth.
     */
    static boolean isRomOf(String name) {
        if (romName != null) {
            return romName.equals(name);
        }
        // readCommandOutput returns null on failure or empty output, which TextUtils.isEmpty
        // treats like an empty line.
        boolean hasPropertyName = !TextUtils.isEmpty(propertyValue = readCommandOutput(firstProbeProperty));
        if (hasPropertyName) {
            romName = firstProbeRomKey;
        } else {
            if (!TextUtils.isEmpty(propertyValue = readCommandOutput(secondProbeProperty))) {
                romName = secondProbeRomKey;
            } else {
                if (!TextUtils.isEmpty(propertyValue = readCommandOutput(thirdProbeProperty))) {
                    romName = thirdProbeRomKey;
                } else {
                    if (!TextUtils.isEmpty(propertyValue = readCommandOutput(fourthProbeProperty))) {
                        romName = fourthProbeRomKey;
                    } else {
                        if (!TextUtils.isEmpty(propertyValue = readCommandOutput(fifthProbeProperty))) {
                            romName = fifthProbeRomKey;
                        } else {
                            propertyValue = Build.DISPLAY;
                            // Build.DISPLAY is upper-cased before the search, so the key matches
                            // only through its upper-case letters.
                            boolean isStartUpper = propertyValue.toUpperCase().contains(displayRomKey);
                            if (isStartUpper) {
                                romName = displayRomKey;
                            } else {
                                propertyValue = StringDecryptor.decrypt("");
                                // E.g. MANUFACTURER "Google" stores "GOOGLE", so isRomOf("Google")
                                // is false and isRomOf("GOOGLE") is true.
                                romName = Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        return romName.equals(name);
    }

    // Runs the command for the given property and returns the first line of its output.
    private static String readCommandOutput(String propertyName) {
        String result;
        BufferedReader reader = null;
        try {
            // The command is a fixed prefix followed by propertyName; readLine returns null when
            // it prints nothing.
            Process process = Runtime.getRuntime().exec(
                    StringDecryptor.decrypt("")
                            + propertyName);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();
            reader.close();
            return result;
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            throw th;
        }
    }

}

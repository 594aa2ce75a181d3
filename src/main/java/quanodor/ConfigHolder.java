/*
 * Holds process-wide constants that are built once during class initialisation. These are four
 * storage names that RemoteConfig2 searches in order for keys the database lacks, a pool of two
 * threads used as the dispatcher for broadcast follow-up coroutines, and four key strings in
 * StringKeys.
 */
package quanodor;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ThreadPoolDispatcherKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigHolder {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Order matters: fetchFromStorage returns the value from the first name whose store contains
     * the key.
     */
    private static final String[] names = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    /**
     * Every coroutine launched from AllProcessBroadcastReceiver shares these two threads, so at
     * most two such updates run at once.
     */
    private static final ExecutorCoroutineDispatcher dispatcher = ThreadPoolDispatcherKt.newFixedThreadPoolContext(2, StringDecryptor.decrypt(""));

    public static final class StringKeys {
        public static final StringKeys INSTANCE = new StringKeys();
        private static final String keyOne;
        private static final String keyThree;
        private static final String keyTwo;
        private static final String keyFour;

        static {
            // Each key is decoded once, when StringKeys is first used. A null result throws a
            // NullPointerException, which fails class initialisation, so every later use of
            // StringKeys fails as well.
            String decodeString = ByteSwapCodec.decodeString(new byte[]{});
            if (decodeString == null) {
                Intrinsics.throwNpe();
            }
            keyOne = decodeString;
            String decodeString2 = ByteSwapCodec.decodeString(new byte[]{});
            if (decodeString2 == null) {
                Intrinsics.throwNpe();
            }
            keyTwo = decodeString2;
            String decodeString3 = ByteSwapCodec.decodeString(new byte[]{});
            if (decodeString3 == null) {
                Intrinsics.throwNpe();
            }
            keyThree = decodeString3;
            String decodeString4 = ByteSwapCodec.decodeString(new byte[]{});
            if (decodeString4 == null) {
                Intrinsics.throwNpe();
            }
            keyFour = decodeString4;
        }

        private StringKeys() {
        }

        public static String getKeyOne() {
            return keyOne;
        }

        public static String getKeyTwo() {
            return keyTwo;
        }

        public static String getKeyThree() {
            return keyThree;
        }

        public static String getKeyFour() {
            return keyFour;
        }
    }

    public static final String[] getNames() {
        return names;
    }

    public static final ExecutorCoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

    }
}

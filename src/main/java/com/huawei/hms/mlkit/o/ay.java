/*
 * Derives a work key string from three random key parts, a fixed value and a salt. The parts and
 * the salt are kept in files under the app files directory, one file per name. A timestamp in
 * shared preferences, reached through bc, decides whether a() reads the existing files or writes
 * freshly generated values. The three parts and the fixed value are decoded to bytes and combined
 * by XOR up to the shortest length. That result and the decoded salt go to s.a, whose output is
 * the key.
 */
package com.huawei.hms.mlkit.o;

import java.io.File;
import java.io.IOException;

import quanodor.StringDecryptor;

public final class ay {
    /**
     * Resolved when the object is built, so the Context from b.e() must already be available when
     * an ay is constructed.
     */
    private String a_10 = b.e().getFilesDir().getPath();

    ay() {
    }

    /**
     * Builds the work key from the stored key parts; the parts are regenerated
     * when they are missing a timestamp or older than a year.
     */
    public final String a() {
        String fixedPart = StringDecryptor.decrypt("");
        boolean regenerate = true;
        // bc.a returns -1 when the timestamp is absent or its preference arguments are empty, and
        // -1 forces regeneration.
        long lastUpdate = bc.a(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (-1 == lastUpdate) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else if (System.currentTimeMillis() - lastUpdate <= 31536000000L) {
            regenerate = false;
        }
        String part1;
        String part2;
        String part3;
        String salt;
        if (regenerate) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            s.a();
            part1 = s.b(s.a.b);
            a(StringDecryptor.decrypt(""), part1);
            s.a();
            part2 = s.b(s.a.b);
            a(StringDecryptor.decrypt(""), part2);
            s.a();
            part3 = s.b(s.a.b);
            a(StringDecryptor.decrypt(""), part3);
            s.a();
            salt = s.b(s.a.b);
            a(StringDecryptor.decrypt(""), salt);
            // The timestamp is written after all four files. If the process stops before this
            // line, the old stamp stays and regeneration runs again on the next call.
            bc.a(b.e(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), System.currentTimeMillis());
        } else {
            part1 = a(StringDecryptor.decrypt(""));
            part2 = a(StringDecryptor.decrypt(""));
            part3 = a(StringDecryptor.decrypt(""));
            salt = a(StringDecryptor.decrypt(""));
        }
        s.a();
        byte[] bytes = s.b(part1);
        s.a();
        byte[] bytes2 = s.b(part2);
        s.a();
        byte[] bytes3 = s.b(part3);
        s.a();
        byte[] bytes4 = s.b(fixedPart);
        // length becomes the minimum of the four array lengths. For example, lengths 16, 16, 32
        // and 24 give 16, and the trailing bytes of the longer arrays are ignored.
        int length = bytes.length;
        if (length > bytes2.length) {
            length = bytes2.length;
        }
        if (length > bytes3.length) {
            length = bytes3.length;
        }
        if (length > bytes4.length) {
            length = bytes4.length;
        }
        char[] combined = new char[length];
        for (int i = 0; i < length; i++) {
            // The byte operands are sign extended to int. When an odd number of the four bytes are
            // negative, the XOR is a negative int and the cast yields a char from 0xFF80 to
            // 0xFFFF.
            combined[i] = (char) ((bytes[i] ^ bytes2[i]) ^ bytes3[i] ^ bytes4[i]);
        }
        s.a();
        byte[] saltBytes = s.b(salt);
        s.a();
        return s.a(combined, saltBytes);
    }

    private String a(String name) {
        File file = new File(b(name), StringDecryptor.decrypt("").concat(String.valueOf(name)));
        // a(File) returns true after creating a missing file, so a missing file is created empty
        // and then read here. The generate branch below is reached only when the file neither
        // exists nor can be created.
        if (a(file)) {
            return n.a(file);
        }
        // Reached only when the file cannot be created. The fresh value is still handed to n.a
        // with that file and is returned.
        s.a();
        String generated = s.b(s.a.b);
        n.a(file, generated);
        return generated;
    }

    private void a(String name, String value) {
        File dir = new File(b(name));
        File file = new File(b(name), StringDecryptor.decrypt("").concat(String.valueOf(name)));
        // mkdirs is attempted only when the directory is missing.
        if (!dir.exists() && dir.mkdirs()) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // If the file is missing and cannot be created, the value is not written and the method
        // returns normally. The caller then goes on using a value that was never stored.
        if (a(file)) {
            n.a(file, value);
        } else {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    private static boolean a(File file) {
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
    }

    private String b(String name) {
        // The name is substituted into a path template, and the result is appended to the files
        // directory path, giving one directory per name.
        return this.a_10 + StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), name);
    }
}

/*
 * Builds a download file path that does not collide with existing files, and separately checks a
 * small filter expression against a set of allowed column names. resolveSavePath trims and cleans
 * a name taken from a URL, puts it back under the URL's parent directory and passes it to a
 * CacheDirManager check. buildPath then splits off the name's extension or picks one from the MIME
 * type through MimeTypeMap, and resolveUniqueName probes the file system for a free numbered name.
 * The filter half is a recursive-descent parser: parse builds a Tokenizer, parseGroup handles
 * parenthesised groups joined by connectives, and parseClause checks each clause. Every syntax
 * error ends in IllegalArgumentException.
 */
package defPackage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Random;
import java.util.Set;

import quanodor.StringDecryptor;

public class FilePathUtils {


    /**
     * Seeded from the uptime clock. resolveUniqueName draws its gaps between numbered candidates
     * from it, so the numbers probed vary from call to call.
     */
    public static Random random = new Random(SystemClock.uptimeMillis());

    /**
     * Returns path+extension when no such file exists and no append is forced. Otherwise it tries
     * path, a separator, a number and the extension, returning the first candidate that does not
     * exist.
     */
    private static String resolveUniqueName(int downloadType, final String path, final String extension, boolean isForceAppend)
            throws DownloadException {
        String fullFileName = path + extension;
        if (!new File(fullFileName).exists() && !isForceAppend) {
            return fullFileName;
        }

        // Every numbered candidate shares this base, so only the number changes from one probe to
        // the next.
        fullFileName = path + StringDecryptor.decrypt("");
        int sequence = 1;
        // magnitude takes nine values (1, 10, … 10^8) with nine probes each, so 81 candidates at
        // most. Worst case the sequence reaches 9 × 111,111,111 = 999,999,999, which still fits in
        // an int.
        for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
            for (int iteration = 0; iteration < 9; ++iteration) {
                String filename = fullFileName + sequence + extension;
                if (!new File(filename).exists()) {
                    return filename;
                }
                // At magnitude 1, nextInt(1) is 0, so the first level tries 1 through 9 in order
                // and leaves sequence at 10. Later levels jump ahead by 1 to magnitude, spreading
                // the probes out.
                sequence += random.nextInt(magnitude) + 1;
            }
        }

        // Reached only when all 81 candidates already exist.
        throw new DownloadException(492, StringDecryptor.decrypt(""));
    }

    /**
     * Resolves a unique save path for the name taken from the given url.
     */
    static String resolveSavePath(Context context, String directory, String urlString, String hint, String contentDisposition,
                                  String contentType, int downloadType, long fileSize, CacheDirManager cacheDirManager)
            throws DownloadException {

        // Stays null, so buildPath keeps the directory already present in fullPath.
        File dirFile = null;
        // The last path segment of the URL string is taken as the file name.
        String title = new File(urlString).getName();
        // keep the name within 70 characters, preserving an extension that fits in them
        if (title.length() > 70) {
            int lastDotPos = title.lastIndexOf('.');
            // An extension is kept only if a dot exists and the tail from the dot is under 70
            // characters. For example, a 100-character name ending in ".jpeg" becomes its first 65
            // characters plus ".jpeg", 70 in total. A name with no dot is simply cut to 70.
            String extension = lastDotPos >= 0 && title.length() - lastDotPos < 70 ? title.substring(lastDotPos) : "";
            title = title.substring(0, 70 - extension.length()) + extension;
        }
        // replaceAll treats its first argument as a regular expression, while the next line
        // removes a literal substring.
        title = title.replaceAll(StringDecryptor.decrypt(""), "");
        title = title.replace(StringDecryptor.decrypt(""), "");

        // The cleaned name is rejoined to the URL's parent directory, so only the last segment is
        // trimmed and cleaned.
        title = new File(urlString).getParent() + StringDecryptor.decrypt("") + title;
        // A prefix is added only when it is missing, and Uri.getPath then keeps just the path
        // component of the parsed string.
        String fullPath = Uri.parse(!title.startsWith(StringDecryptor.decrypt("")) ? StringDecryptor.decrypt("") + title : title).getPath();
        // Runs on the path before buildPath adds a number or changes the extension.
        cacheDirManager.resolveAndCheck(downloadType, fullPath, fileSize);
        String fileName = FilePathUtils.buildPath(fullPath, contentType, downloadType, dirFile);
        // For this content type, the last segment is replaced after buildPath has already checked
        // the name for uniqueness.
        if (UrlUtils.equalsConstant(contentType)) {
            fileName = UrlUtils.replaceLastSegment(fileName);
        }
        return fileName;
    }

    /**
     * Returns an extension including its leading dot. When a content type is given, it looks up
     * the MIME type of the name's current extension and asks for a new one only if that lookup
     * fails or differs, ignoring case. For example, "photo.jpg" with "image/png" gets the png
     * extension, while "photo.jpg" with "image/jpeg" keeps ".jpg". getExtensionForMime is called
     * without its default here, so an unmapped type falls back to the name's own suffix.
     * lastDotPos must be a valid index in filePath.
     */
    private static String getFileSuffix(String contentType, int downloadType, String filePath, int lastDotPos) {
        String extension = null;
        if (contentType != null) {
            final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String nameMimeType = mimeTypeMap.getMimeTypeFromExtension(
                    filePath.substring(lastDotPos + 1));
            if (nameMimeType == null || !nameMimeType.equalsIgnoreCase(contentType)) {
                extension = getExtensionForMime(contentType, false);
            }
        }
        if (extension == null) {
            extension = filePath.substring(lastDotPos);
        }
        return extension;
    }

    /**
     * Builds and validates a path from a name, a mime type and other parameters.
     */
    static String buildPath(String path, final String mimeType, int downloadType, File chosenDir)
            throws DownloadException {

        boolean noExtension = false;

        // Both positions are needed: a dot that sits before the last slash belongs to a directory
        // name. In "/dl/a.b/file" the dot is at 5 and the slash at 7, so the name has no
        // extension.
        int lastDotPos = path.lastIndexOf('.');
        int lastSlashPos = path.lastIndexOf('/');
        String extension = null;
        // No extension, try to guess from mime type
        if (lastDotPos < 0 || lastDotPos < lastSlashPos) {
            noExtension = true;
        }
        // Type 4 never guesses from the MIME type; it keeps the name's own extension, or none at
        // all.
        if (downloadType == 4) {
            if (noExtension) {
                extension = "";
            } else {
                // Keep the extension from the file name in any case
                extension = path.substring(lastDotPos);
                // Example: "/dl/photo.jpg" gives extension ".jpg" and path "/dl/photo", so
                // resolveUniqueName can insert a number between them.
                path = path.substring(0, lastDotPos);
            }
        } else {
            if (noExtension) {
                // Guess the extension from the mime type
                extension = getExtensionForMime(mimeType, true);
            } else {
                // Guessing is required only if mime type does not match file
                // extension
                extension = getFileSuffix(mimeType, downloadType, path, lastDotPos);
                path = path.substring(0, lastDotPos);
            }
        }
        // When the combined name equals a fixed name (ignoring case), a numbered suffix is forced
        // even if no such file exists.
        boolean isForceAppend = false;
        String fullFileName = path + extension;
        if (StringDecryptor.decrypt("").equalsIgnoreCase(fullFileName)) {
            isForceAppend = true;
        }
        // The directory is added after that comparison, so the comparison sees only the bare name.
        if (chosenDir != null) {
            path = chosenDir.getPath() + File.separator + path;
        }
        // Resolve the name conflicts if there is any...
        return resolveUniqueName(downloadType, path, extension, isForceAppend);
    }

    /**
     * Get an extension
     */
    private static String getExtensionForMime(final String mimeType, boolean getDefaultExtension) {

        // With getDefaultExtension true, every fallback branch assigns a format. With false, an
        // unmapped type that needs no special case yields null, and the caller must handle that.
        String extension = null;
        if (mimeType != null) {
            final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
            if (extension != null) {
                // MimeTypeMap returns an extension without a dot, so a prefix is prepended to
                // match the dotted form that buildPath concatenates.
                extension = StringDecryptor.decrypt("") + extension;
            }
        }
        if (extension == null) {
            String format = null;
            // The prefix test is made on the lower-cased type, while the exact match on the next
            // line uses equalsIgnoreCase. Both therefore ignore case.
            if (mimeType != null && mimeType.toLowerCase().startsWith(StringDecryptor.decrypt(""))) {
                if (mimeType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                    format = StringDecryptor.decrypt("");
                }
                // Use the default if we're looking for it, or if the content
                // type is unknown
                else if (getDefaultExtension) {
                    format = StringDecryptor.decrypt("");
                }
            } else if (getDefaultExtension) {
                format = StringDecryptor.decrypt("");
            }
            extension = format;
        }
        return extension;
    }

    /**
     * Strips the first match of a pattern (replaceFirst takes a regular expression). The path is
     * then accepted if it starts with the download cache directory, the given cacheDir, or the
     * external storage directory. These are plain string-prefix tests.
     */
    static boolean isInAllowedDir(String filename, File cacheDir) {
        String cacheDirPath = StringDecryptor.decrypt("");
        filename = filename.replaceFirst(cacheDirPath, StringDecryptor.decrypt(""));
        return (filename.startsWith(android.os.Environment.getDownloadCacheDirectory().toString())) ?
                true : filename.startsWith(cacheDir.toString()) ? true :
                filename.startsWith(android.os.Environment.getExternalStorageDirectory().toString());
    }

    /*
     * Validates a filter expression against the given column names and throws
     * IllegalArgumentException when it is malformed.
     */
    public static void parse(String filter, Set<String> availableColumns) {
        try {
            // A null or empty filter is accepted without building a tokenizer.
            if (filter == null || filter.isEmpty()) {
                return;
            }

            // The constructor already reads the first token, and an unknown character or column
            // name can throw from it.
            final Tokenizer tokenizer = new Tokenizer(filter, availableColumns);
            parseGroup(tokenizer);
            // After one full group, any leftover token is rejected. For example, "title = ? )"
            // fails here on the unmatched ")".
            if (tokenizer.getToken() != Tokenizer.TKN_EOF) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
        } catch (RuntimeException ex) {
            throw ex;
        }
    }

    /**
     * Parses one or more elements separated by connective tokens. Each element is a parenthesised
     * subgroup (handled recursively) or a single clause. On return, the current token is the first
     * one that is not a connective.
     */
    private static void parseGroup(Tokenizer tokenizer) {
        while (true) {
            if (tokenizer.getToken() == Tokenizer.TKN_LPAREN) {
                tokenizer.nextToken();
                parseGroup(tokenizer);
                // A subgroup must end at ")". The RPAREN is consumed here, not by the recursive
                // call.
                if (tokenizer.getToken() != Tokenizer.TKN_RPAREN) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                tokenizer.nextToken();
            } else {
                parseClause(tokenizer);
            }
            if (tokenizer.getToken() != Tokenizer.TKN_CONNECTIVE) {
                break;
            }
            tokenizer.nextToken();
        }
    }

    /**
     * A clause is a column literal followed by either a comparison and a value, or a test keyword
     * and its operand. Anything else throws.
     */
    private static void parseClause(Tokenizer tokenizer) {
        if (tokenizer.getToken() == Tokenizer.TKN_LITERAL) {
            tokenizer.nextToken();
            if (tokenizer.getToken() == Tokenizer.TKN_EQ) {
                tokenizer.nextToken();
                // A literal value in quotes is also tokenised as TKN_WILDCARD, so "col = 'x'"
                // passes just like "col = ?".
                if (tokenizer.getToken() != Tokenizer.TKN_WILDCARD) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                tokenizer.nextToken();
            } else if (tokenizer.getToken() == Tokenizer.TKN_TEST_KEYWORD) {
                tokenizer.nextToken();
                if (tokenizer.getToken() != Tokenizer.TKN_TEST_OPERAND) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                tokenizer.nextToken();
            } else {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * A single-token lookahead scanner: getToken reports the current token and nextToken advances.
     * The parser calls nextToken only after it has checked the current token.
     */
    private static class Tokenizer {
        /**
         * Only the identity of these token codes matters; nothing does arithmetic on them.
         */
        public static final int TKN_LITERAL = 4;

        public static final int TKN_EQ = 5;

        public static final int TKN_TEST_KEYWORD = 7;

        public static final int TKN_TEST_OPERAND = 8;

        public static final int TKN_LPAREN = 1;

        public static final int TKN_RPAREN = 2;

        public static final int TKN_CONNECTIVE = 3;

        public static final int TKN_EOF = 9;

        public static final int TKN_WILDCARD = 6;

        private final String source;

        private final char[] chars;

        private final Set<String> keywords;

        /**
         * Index of the next unread character in chars.
         */
        private int pos = 0;

        /**
         * Current token code; it is 0 only until the constructor's first nextToken.
         */
        private int token = 0;

        /**
         * Primes the first token so that getToken is valid as soon as the object exists.
         */
        public Tokenizer(String source, Set<String> keywords) {
            this.source = source;
            this.keywords = keywords;
            chars = new char[source.length()];
            source.getChars(0, chars.length, chars, 0);
            nextToken();
        }

        public int getToken() {
            return token;
        }

        public void nextToken() {
            int start;
            // Only spaces are skipped; a tab or newline reaches the final else branch and throws.
            while (pos < chars.length && chars[pos] == ' ') {
                ++pos;
            }
            // Once the input is used up, each further call keeps returning TKN_EOF.
            if (pos == chars.length) {
                token = TKN_EOF;
                return;
            }

            if (chars[pos] == '(') {
                ++pos;
                token = TKN_LPAREN;
                return;
            } else if (chars[pos] == ')') {
                ++pos;
                token = TKN_RPAREN;
                return;
            } else if (chars[pos] == '?') {
                ++pos;
                token = TKN_WILDCARD;
                return;
            } else if (chars[pos] == '=') {
                ++pos;
                token = TKN_EQ;
                if (pos < chars.length && chars[pos] == '=') {
                    ++pos;
                }
                return;
            } else if (chars[pos] == '>') {
                ++pos;
                token = TKN_EQ;
                if (pos < chars.length && chars[pos] == '=') {
                    ++pos;
                }
                return;
            } else if (chars[pos] == '<') {
                ++pos;
                token = TKN_EQ;
                if (pos < chars.length && (chars[pos] == '=' || chars[pos] == '>')) {
                    ++pos;
                }
                return;
            } else if (chars[pos] == '!') {
                ++pos;
                token = TKN_EQ;
                // A "!" must be followed by "="; a lone "!" is rejected.
                if (pos >= chars.length || chars[pos] != '=') {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                ++pos;
                return;
            } else if (isIdentStart(chars[pos])) {
                start = pos;
                do {
                    ++pos;
                } while (pos < chars.length && isIdentPart(chars[pos]));
                final String literal = source.substring(start, pos);
                // Reserved words are only checked for identifiers of four characters or fewer, and
                // the comparison is case-sensitive.
                if (pos - start <= 4) {
                    if (literal.equals(StringDecryptor.decrypt(""))) {
                        token = TKN_TEST_KEYWORD;
                        return;
                    } else if (literal.equals(StringDecryptor.decrypt("")) || literal.equals(StringDecryptor.decrypt(""))) {
                        token = TKN_CONNECTIVE;
                        return;
                    } else if (literal.equals(StringDecryptor.decrypt(""))) {
                        token = TKN_TEST_OPERAND;
                        return;
                    }
                }
                // Any other identifier must be one of the allowed column names, so an unknown
                // column fails during tokenising rather than in the parser.
                if (keywords.contains(literal)) {
                    token = TKN_LITERAL;
                } else {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
            } else if (chars[pos] == '\'') {
                // quoted value; a doubled quote stands for a single quote
                start = pos;
                do {
                    ++pos;
                    if (pos < chars.length) {
                        if (chars[pos] == '\'') {
                            if (pos + 1 >= chars.length || chars[pos + 1] != '\'') {
                                break;
                            }
                            ++pos;
                        }
                    }
                } while (pos < chars.length);
                // Reaching the end without a closing quote means the quoted value is unterminated.
                if (pos == chars.length) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                // Steps past the closing quote, which the loop stopped on without consuming.
                ++pos;
                token = TKN_WILDCARD;
            } else {
                // Digits, commas, tabs and any other character outside the grammar land here, and
                // the offending character is appended to the message.
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + chars[pos]);
            }
        }

        private static boolean isIdentStart(char c) {
            return c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
        }

        private static boolean isIdentPart(char c) {
            return c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
        }
    }

}

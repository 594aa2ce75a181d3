/*
 * Inserts a wrapped content string into a source text at the first suitable match among seven
 * case-insensitive patterns. insertWrapped first finds the excluded ranges that run from a start
 * marker to an end marker. It then tries the patterns in a fixed order, alternating a variant that
 * rebuilds a capture group with a plain insert-after-match variant. When nothing matches, it puts
 * the wrapped content in front of the source.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TagInjector {
    private static final Pattern primaryPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern primaryGroupPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern secondaryPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern secondaryGroupPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern tertiaryPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern tertiaryGroupPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private static final Pattern fallbackPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

    /**
     * content is wrapped between two decoded strings before any matching, and source is passed to
     * AdHelper.requireNotEmpty before use.
     */
    static String insertWrapped(String content, String source) {
        String wrapped = StringDecryptor.decrypt("") + content + StringDecryptor.decrypt("");
        AdHelper.requireNotEmpty(source, StringDecryptor.decrypt(""));
        int[][] excluded = findExcludedRanges(source);

        // The capacity is only an estimate, and StringBuilder grows if the result turns out
        // longer.
        StringBuilder result = new StringBuilder(source.length() + wrapped.length() + 16);

        // Patterns are tried in a fixed priority order; the first match outside an excluded range wins.
        if (insertAfterGroupMatch(source, result, primaryGroupPattern, wrapped, excluded)) {
            return result.toString();
        }
        if (insertAfterMatch(source, result, primaryPattern, wrapped, excluded)) {
            return result.toString();
        }
        if (insertAfterGroupMatch(source, result, secondaryGroupPattern, wrapped, excluded)) {
            return result.toString();
        }
        if (insertAfterMatch(source, result, secondaryPattern, wrapped, excluded)) {
            return result.toString();
        }
        if (insertAfterGroupMatch(source, result, tertiaryGroupPattern, wrapped, excluded)) {
            return result.toString();
        }
        if (insertAfterMatch(source, result, tertiaryPattern, wrapped, excluded)) {
            return result.toString();
        }
        if (insertAfterMatch(source, result, fallbackPattern, wrapped, excluded)) {
            return result.toString();
        }
        // With no usable match, the wrapped content simply goes before the whole source.
        return wrapped + source;
    }

    /**
     * Both bounds are inclusive, so a match that starts exactly at a range's end index still
     * counts as excluded. A null array excludes nothing.
     */
    private static boolean isInExcludedRange(int pos, int[][] excluded) {
        if (excluded != null) {
            for (int[] range : excluded) {
                if (pos >= range[0] && pos <= range[1]) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private static boolean insertAfterMatch(String source, StringBuilder result, Pattern pattern, String wrapped, int[][] excluded) {
        Matcher matcher = pattern.matcher(source);
        int searchPos = 0;
        // The search resumes at each match's end, so overlapping matches are never tried. Only the
        // match start is tested against the excluded ranges.
        while (matcher.find(searchPos)) {
            int matchStart = matcher.start();
            searchPos = matcher.end();
            if (!isInExcludedRange(matchStart, excluded)) {
                // The source is split at the match end with the wrapped text placed in between.
                // For example, source "abXcd" matched at "X" gives "abX" + wrapped + "cd".
                result.append(source.substring(0, matcher.end()));
                result.append(wrapped);
                result.append(source.substring(matcher.end()));
                return true;
            }
        }
        return false;
    }

    /**
     * Each range runs from a start marker's index to the index of the next end marker at or after
     * it. Scanning then resumes three characters past that end index.
     */
    private static int[][] findExcludedRanges(String source) {
        List<int[]> ranges = new ArrayList<>();
        int len = source.length();
        int pos = 0;
        while (pos < len) {
            int startTag = source.indexOf(StringDecryptor.decrypt(""), pos);
            if (startTag < 0) {
                break;
            }
            int endTag = source.indexOf(StringDecryptor.decrypt(""), startTag);
            if (endTag >= 0) {
                ranges.add(new int[]{startTag, endTag});
                pos = endTag + 3;
            } else {
                // An unterminated range runs to the end of the input.
                ranges.add(new int[]{startTag, len});
                pos = len;
            }
        }
        return ranges.toArray(new int[0][]);
    }

    private static boolean insertAfterGroupMatch(String source, StringBuilder result, Pattern pattern, String wrapped, int[][] excluded) {
        Matcher matcher = pattern.matcher(source);
        int searchPos = 0;
        while (matcher.find(searchPos)) {
            int matchStart = matcher.start();
            searchPos = matcher.end();
            if (!isInExcludedRange(matchStart, excluded)) {
                // The last two characters of the match are rebuilt around the inserted content and the captured group.
                result.append(source.substring(0, matcher.end() - 2));
                result.append(StringDecryptor.decrypt(""));
                result.append(wrapped);
                result.append(StringDecryptor.decrypt(""));
                // The pattern must define a capturing group, otherwise Matcher.group(1) throws
                // IndexOutOfBoundsException.
                result.append(matcher.group(1));
                result.append(StringDecryptor.decrypt(""));
                result.append(source.substring(matcher.end()));
                return true;
            }
        }
        return false;
    }
}

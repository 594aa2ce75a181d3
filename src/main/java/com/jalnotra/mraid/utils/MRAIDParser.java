/*
 * Turns a command URL into a map holding the command name and its parameters, or returns null when
 * the command is not listed or lacks the keys it needs. parseCommandUrl splits the text into a
 * command and key/value pairs, then asks isValidCommand and then checkParamsForCommand, and only
 * builds the result when both pass.
 */
package com.jalnotra.mraid.utils;

import com.jalnotra.utils.AdViewUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

public class MRAIDParser {
    private static final String TAG = StringDecryptor.decrypt("");

    public Map<String, String> parseCommandUrl(String commandString) {
        AdViewUtils.logInfo(StringDecryptor.decrypt("") + commandString);

        // The first eight characters are dropped without any check, so the input must be at least
        // that long. What remains is the command, optionally followed by a query part.
        String url = commandString.substring(8);
        int start;
        Map<String, String> params = new HashMap<>();

        String command;
        // Only the first '?' separates the command from its parameters.
        start = url.indexOf('?');
        if (start != -1) {
            command = url.substring(0, start);
            String paramList = url.substring(start + 1);
            String[] operation = paramList.split(StringDecryptor.decrypt(""));
            for (String anOperation : operation) {
                // Each piece is split at its first '=', so a value may itself contain '='. A
                // repeated key keeps its last value, and nothing is decoded.
                start = anOperation.indexOf('=');
                String key = anOperation.substring(0, start);
                String value = anOperation.substring(start + 1);
                params.put(key, value);
            }
        } else {
            command = url;
        }

        // Either failure logs the problem and returns null rather than throwing, so callers must
        // check for null.
        if (!isValidCommand(command)) {
            String message = StringDecryptor.decrypt("") + command + StringDecryptor.decrypt("");
            AdViewUtils.logInfo(message);
            return null;
        }

        if (!checkParamsForCommand(command, params)) {
            String message = StringDecryptor.decrypt("") + commandString + StringDecryptor.decrypt("");
            AdViewUtils.logInfo(message);
            return null;
        }

        Map<String, String> result = new HashMap<>();
        result.put(StringDecryptor.decrypt(""), command);

        // Parameters are added after the command entry, so a parameter whose key equals the
        // command key replaces the command value.
        result.putAll(params);

        return result;
    }

    /**
     * The list is rebuilt on every call and matched exactly through List.contains.
     */
    private boolean isValidCommand(String command) {
        List<String> commands = Arrays.asList(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        return commands.contains(command);
    }

    /**
     * Only the presence of keys is checked, never their values. Any command not tested here passes
     * even with no parameters.
     */
    private boolean checkParamsForCommand(String command, Map<String, String> p) {
        if (command.equals(StringDecryptor.decrypt(""))) {
            return p.containsKey(StringDecryptor.decrypt(""));
        }
        if (command.equals(StringDecryptor.decrypt(""))
                || command.equals(StringDecryptor.decrypt(""))
                || command.equals(StringDecryptor.decrypt(""))) {
            return p.containsKey(StringDecryptor.decrypt(""));
        }
        if (command.equals(StringDecryptor.decrypt(""))) {
            return p.containsKey(StringDecryptor.decrypt(""))
                    && p.containsKey(StringDecryptor.decrypt(""));
        }
        if (command.equals(StringDecryptor.decrypt(""))) {
            return p.containsKey(StringDecryptor.decrypt(""))
                    && p.containsKey(StringDecryptor.decrypt(""))
                    && p.containsKey(StringDecryptor.decrypt(""))
                    && p.containsKey(StringDecryptor.decrypt(""))
                    && p.containsKey(StringDecryptor.decrypt(""))
                    && p.containsKey(StringDecryptor.decrypt(""));
        }
        if (command.equals(StringDecryptor.decrypt(""))) {
            return p.containsKey(StringDecryptor.decrypt(""));
        }
        return true;
    }


}

/*
 * Holds one story layer: its text, font size, text style, frame and up to two media tracks.
 * fromJson builds a layer from a JSON object; the info part of that object sets the text fields.
 * When subType names a date format, resolveToken replaces the text with today's date. toJson
 * writes back only the info part, while readResources refreshes the two tracks alone. copy and
 * createStickerBean hand out shallow clones for editing.
 */
package com.ellevan.bean;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class StoryConfig implements Cloneable {

    /**
     * These tokens are compared against subType in resolveToken. The two passthrough tokens and
     * any unlisted value keep the stored text; the others select a date layout.
     */
    public static final String PASSTHROUGH_TOKEN_A = StringDecryptor.decrypt("");
    public static final String PASSTHROUGH_TOKEN_B = StringDecryptor.decrypt("");
    public static final String DAY_TOKEN = StringDecryptor.decrypt("");
    public static final String YEAR_MONTH_TOKEN = StringDecryptor.decrypt("");
    public static final String DAY_MONTH_YEAR_TOKEN = StringDecryptor.decrypt("");
    public static final String MONTH_DAY_YEAR_TOKEN = StringDecryptor.decrypt("");
    public static final String YEAR_MONTH_DAY_TOKEN = StringDecryptor.decrypt("");
    public static final String YEAR_MONTH_DAY_ALT_TOKEN = StringDecryptor.decrypt("");
    public static final String MONTH_DAY_TOKEN = StringDecryptor.decrypt("");

    public String subType;
    public String text;
    public float fontSize;
    public TextInfo style;
    public LayerFrame frame;
    /**
     * The first track is parsed with TrackParser's flag set and the second with it cleared. Either
     * track stays null when its key is absent.
     */
    public Track portraitResource;
    public Track landscapeResource;

    public static StoryConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        StoryConfig config = new StoryConfig();
        JSONObject imgObj = json.optJSONObject(StringDecryptor.decrypt(""));
        if (imgObj != null) {
            config.portraitResource = TrackParser.parse(imgObj, true);
        }
        JSONObject videoObj = json.optJSONObject(StringDecryptor.decrypt(""));
        if (videoObj != null) {
            config.landscapeResource = TrackParser.parse(videoObj, false);
        }
        JSONObject infoObj = json.optJSONObject(StringDecryptor.decrypt(""));
        // subType is read first because the text read next is run through resolveToken with it.
        // With a date token, the stored text is replaced by the date at load time.
        config.subType = infoObj.optString(StringDecryptor.decrypt(""));
        config.text = infoObj.optString(StringDecryptor.decrypt(""));
        config.text = resolveToken(config.subType, config.text);
        config.fontSize = (float) infoObj.optDouble(StringDecryptor.decrypt(""));
        // style is null when its object is absent, since TextInfo.fromJson returns null for a null
        // input.
        config.style = TextInfo.fromJson(infoObj.optJSONObject(StringDecryptor.decrypt("")));
        config.frame = LayerFrame.fromJson(infoObj.optJSONObject(StringDecryptor.decrypt("")));
        return config;
    }

    /**
     * The tracks are not written. The text written is the resolved one, but subType is written
     * too, so a later fromJson resolves the date again.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put(StringDecryptor.decrypt(""), subType);
            info.put(StringDecryptor.decrypt(""), text);
            info.put(StringDecryptor.decrypt(""), fontSize);
            info.put(StringDecryptor.decrypt(""), style.toJson());
            info.put(StringDecryptor.decrypt(""), frame.toJson());
            // info is attached last, so a JSONException from any put above leaves obj empty rather
            // than half filled.
            obj.put(StringDecryptor.decrypt(""), info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Unlike fromJson, this overwrites both tracks, setting a track to null when its key is
     * missing, and leaves the text fields untouched.
     */
    public void readResources(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject imgObj = json.optJSONObject(StringDecryptor.decrypt(""));
        portraitResource = imgObj != null ? TrackParser.parse(imgObj, true) : null;
        JSONObject videoObj = json.optJSONObject(StringDecryptor.decrypt(""));
        landscapeResource = videoObj != null ? TrackParser.parse(videoObj, false) : null;
    }

    // Date tokens are replaced by the current date in their format; any other token keeps the fallback.
    private static String resolveToken(String token, String fallback) {
        String resolved;
        // The cases have no break after a failed equals. A token whose hash matches but whose text
        // differs falls into the following checks and, if none of them matches, reaches the
        // default and keeps fallback.
        switch (token.hashCode()) {
            case 99228:
                if (token.equals(DAY_TOKEN)) {
                    resolved = currentDay();
                    break;
                }
            case 576367085:
                if (token.equals(YEAR_MONTH_TOKEN)) {
                    // Calendar.MONTH counts from 0, so the + 1 lines it up with monthName's cases
                    // 1 to 12. In March, get returns 2 and the name for month 3 is used.
                    resolved = new StringBuilder(currentYear())
                            .append(StringDecryptor.decrypt(""))
                            .append(monthName(Calendar.getInstance().get(Calendar.MONTH) + 1))
                            .toString();
                    break;
                }
            case 213764769:
                if (token.equals(DAY_MONTH_YEAR_TOKEN)) {
                    // The numeric parts carry no leading zeros, so the 5th of March gives day 5
                    // and month 3, with the separators in between.
                    resolved = new StringBuilder().append(currentDay())
                            .append(StringDecryptor.decrypt("")).append(currentMonth())
                            .append(StringDecryptor.decrypt("")).append(currentYear()).toString();
                    break;
                }
            case -380045479:
                if (token.equals(MONTH_DAY_YEAR_TOKEN)) {
                    resolved = new StringBuilder().append(currentMonth())
                            .append(StringDecryptor.decrypt("")).append(currentDay())
                            .append(StringDecryptor.decrypt("")).append(currentYear()).toString();
                    break;
                }
            case -397068199:
                if (token.equals(YEAR_MONTH_DAY_TOKEN)) {
                    resolved = new StringBuilder().append(currentYear())
                            .append(StringDecryptor.decrypt("")).append(currentMonth())
                            .append(StringDecryptor.decrypt("")).append(currentDay()).toString();
                    break;
                }
            case 819021988:
                if (token.equals(YEAR_MONTH_DAY_ALT_TOKEN)) {
                    resolved = new StringBuilder().append(currentYear())
                            .append(StringDecryptor.decrypt("")).append(currentMonth())
                            .append(StringDecryptor.decrypt("")).append(currentDay()).toString();
                    break;
                }
            case -319039236:
                if (token.equals(MONTH_DAY_TOKEN)) {
                    resolved = new StringBuilder().append(currentMonth())
                            .append(StringDecryptor.decrypt("")).append(currentDay()).toString();
                    break;
                }
            case -892481938:
                if (token.equals(PASSTHROUGH_TOKEN_A)) {
                    resolved = fallback;
                    break;
                }
            case 100358090:
                if (token.equals(PASSTHROUGH_TOKEN_B)) {
                    resolved = fallback;
                    break;
                }
            default:
                resolved = fallback;
                break;
        }
        return resolved;
    }

    /**
     * Each helper reads a fresh Calendar, so its value uses the default time zone and locale at
     * the time of the call.
     */
    private static String currentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    private static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    private static String currentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Any month outside 1 to 12 gives an empty name.
     */
    private static String monthName(int month) {
        switch (month) {
            case 1: return StringDecryptor.decrypt("");
            case 2: return StringDecryptor.decrypt("");
            case 3: return StringDecryptor.decrypt("");
            case 4: return StringDecryptor.decrypt("");
            case 5: return StringDecryptor.decrypt("");
            case 6: return StringDecryptor.decrypt("");
            case 7: return StringDecryptor.decrypt("");
            case 8: return StringDecryptor.decrypt("");
            case 9: return StringDecryptor.decrypt("");
            case 10: return StringDecryptor.decrypt("");
            case 11: return StringDecryptor.decrypt("");
            case 12: return StringDecryptor.decrypt("");
            default: return "";
        }
    }

    public boolean hasResource() {
        return portraitResource != null || landscapeResource != null;
    }

    /**
     * The constant is the receiver of equals, so a track whose type is null counts as not special.
     * The first track is checked before the second.
     */
    public boolean hasSpecialResource() {
        if (portraitResource != null && StringDecryptor.decrypt("").equals(portraitResource.getType())) {
            return true;
        }
        return landscapeResource != null && StringDecryptor.decrypt("").equals(landscapeResource.getType());
    }

    /** a copy for the canvas to edit: its text style is its own, the rest is shared */
    public StoryConfig createStickerBean() {
        StoryConfig bean = copy();
        if (style != null) {
            bean.style = style.copy();
        }
        return bean;
    }

    /**
     * Object.clone copies fields shallowly, so the tracks, frame and style stay shared with the
     * original. Since the class is Cloneable, the catch that returns this runs only if an override
     * of clone throws.
     */
    public StoryConfig copy() {
        try {
            return (StoryConfig) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public String toString() {
        // The tracks are left out of this text.
        return StringDecryptor.decrypt("") + subType + StringDecryptor.decrypt("") + text + StringDecryptor.decrypt("") + fontSize + StringDecryptor.decrypt("") + style + StringDecryptor.decrypt("") + frame + StringDecryptor.decrypt("");
    }
}

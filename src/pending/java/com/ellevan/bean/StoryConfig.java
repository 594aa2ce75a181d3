package com.ellevan.bean;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class StoryConfig implements Cloneable {

    public static final String PASSTHROUGH_TOKEN_A = StringDecryptor.decrypt("");
    public static final String PASSTHROUGH_TOKEN_B = StringDecryptor.decrypt("");
    public static final String DAY_TOKEN = StringDecryptor.decrypt("");
    public static final String YEAR_MONTH_TOKEN = StringDecryptor.decrypt("");
    public static final String DAY_MONTH_YEAR_TOKEN = StringDecryptor.decrypt("");
    public static final String MONTH_DAY_YEAR_TOKEN = StringDecryptor.decrypt("");
    public static final String YEAR_MONTH_DAY_TOKEN = StringDecryptor.decrypt("");
    public static final String YEAR_MONTH_DAY_ALT_TOKEN = StringDecryptor.decrypt("");
    public static final String MONTH_DAY_TOKEN = StringDecryptor.decrypt("");

    public String title;
    public String template;
    public float ratio;
    public TextInfo text;
    public StoryElement effect;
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
        config.title = infoObj.optString(StringDecryptor.decrypt(""));
        config.template = infoObj.optString(StringDecryptor.decrypt(""));
        config.template = resolveToken(config.title, config.template);
        config.ratio = (float) infoObj.optDouble(StringDecryptor.decrypt(""));
        config.text = TextInfo.fromJson(infoObj.optJSONObject(StringDecryptor.decrypt("")));
        config.effect = StoryElement.fromJson(infoObj.optJSONObject(StringDecryptor.decrypt("")));
        return config;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put(StringDecryptor.decrypt(""), title);
            info.put(StringDecryptor.decrypt(""), template);
            info.put(StringDecryptor.decrypt(""), ratio);
            info.put(StringDecryptor.decrypt(""), text.toJson());
            info.put(StringDecryptor.decrypt(""), effect.toJson());
            obj.put(StringDecryptor.decrypt(""), info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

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
        switch (token.hashCode()) {
            case 99228:
                if (token.equals(DAY_TOKEN)) {
                    resolved = currentDay();
                    break;
                }
            case 576367085:
                if (token.equals(YEAR_MONTH_TOKEN)) {
                    resolved = new StringBuilder(currentYear())
                            .append(StringDecryptor.decrypt(""))
                            .append(monthName(Calendar.getInstance().get(Calendar.MONTH) + 1))
                            .toString();
                    break;
                }
            case 213764769:
                if (token.equals(DAY_MONTH_YEAR_TOKEN)) {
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

    private static String currentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    private static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    private static String currentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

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

    public boolean hasSpecialResource() {
        if (portraitResource != null && StringDecryptor.decrypt("").equals(portraitResource.getType())) {
            return true;
        }
        return landscapeResource != null && StringDecryptor.decrypt("").equals(landscapeResource.getType());
    }

    public StoryConfig copy() {
        try {
            return (StoryConfig) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + title + StringDecryptor.decrypt("") + template + StringDecryptor.decrypt("") + ratio + StringDecryptor.decrypt("") + text + StringDecryptor.decrypt("") + effect + StringDecryptor.decrypt("");
    }
}

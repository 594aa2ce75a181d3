/*
 * Turns square JSON objects into model objects and formats timestamps into day labels. Each parse
 * method reads its keys with JSONObject's opt getters, so absent keys become empty strings, 0 or
 * false instead of throwing. Each then runs the Kotlin null checks and hands the values to one
 * model constructor. parseNotice through parseAlert, and createUpgradeMessage, pass the shared
 * square_message_bell drawable as the model's icon.
 */
package com.belsaren.quanodor.free.square.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import quanodor.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import quanodor.LocaleUtils2;
import quanodor.R;
import quanodor.StringCipher;

public final class SquareBeanJsonKt {
    public static final String formatTime(long time) {
        return formatDateLabel(time);
    }

    // Shows "today" / "yesterday" labels for those days, otherwise the formatted date.
    private static final String formatDateLabel(long time) {
        // Zero means no time and gives an empty label rather than an epoch date.
        if (0 == time) {
            return "";
        }
        // Today and yesterday are found by comparing formatted strings, so the match is only as
        // fine as this pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringCipher.decrypt(""), LocaleUtils2.getLocale());
        String today = dateFormat.format(new Date());
        String date = dateFormat.format(time);
        Calendar calendar = Calendar.getInstance();
        // Yesterday is the current moment minus one calendar day, formatted like the other two.
        calendar.add(Calendar.DATE, -1);
        Date lastDay = calendar.getTime();
        String lastDate = dateFormat.format(lastDay);
        String dsp;
        // Example: a time that formats the same as now gets today_text, one matching the previous
        // day's string gets yesterday_text, and anything else shows its own formatted string.
        if (null != today && Intrinsics.areEqual(today, date)) {
            dsp = AppContextHolder.getContext().getString(R.string.today_text);
            Intrinsics.checkNotNullExpressionValue(dsp, StringCipher.decrypt(""));
        } else if (null != lastDate && Intrinsics.areEqual(lastDate, date)) {
            dsp = AppContextHolder.getContext().getString(R.string.yesterday_text);
            Intrinsics.checkNotNullExpressionValue(dsp, StringCipher.decrypt(""));
        } else {
            dsp = date;
            Intrinsics.checkNotNullExpressionValue(dsp, StringCipher.decrypt(""));
        }
        return dsp;
    }

    public static final SquarePost2 parseFeedItem(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String id = json.optString(StringCipher.decrypt(""));
        String name = json.optString(StringCipher.decrypt(""));
        String content = json.optString(StringCipher.decrypt(""));
        String avatar = json.optString(StringCipher.decrypt(""));
        // verified is true only when the field is exactly 1; a missing field defaults to 0 and
        // reads as false.
        boolean verified = 1 == json.optInt(StringCipher.decrypt(""), 0);
        long time = json.optLong(StringCipher.decrypt(""));
        String extra = json.optString(StringCipher.decrypt(""));
        String topic = json.optString(StringCipher.decrypt(""));
        // optString without a fallback returns an empty string, not null, for a missing key, so
        // these checks pass when a field is absent.
        Intrinsics.checkNotNullExpressionValue(id, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(name, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(topic, StringCipher.decrypt(""));
        // Constructor order differs from read order: avatar goes before content here.
        return new SquarePost2(id, name, avatar, content, verified, topic, time, extra);
    }

    public static final SquareReply parseCard(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String id = json.optString(StringCipher.decrypt(""));
        String title = json.optString(StringCipher.decrypt(""));
        String footer = json.optString(StringCipher.decrypt(""));
        String cover = json.optString(StringCipher.decrypt(""));
        boolean verified = 1 == json.optInt(StringCipher.decrypt(""), 0);
        long time = json.optLong(StringCipher.decrypt(""));
        String extra = json.optString(StringCipher.decrypt(""));
        String link = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(id, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(title, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(link, StringCipher.decrypt(""));
        // Arguments run id, title, cover, footer, verified, link, time, extra, so cover and footer
        // swap places compared with the reads.
        return new SquareReply(id, title, cover, footer, verified, link, time, extra);
    }

    public static final SquareComment parseComment(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String id = json.optString(StringCipher.decrypt(""));
        String name = json.optString(StringCipher.decrypt(""));
        String content = json.optString(StringCipher.decrypt(""));
        String avatar = json.optString(StringCipher.decrypt(""));
        boolean verified = 1 == json.optInt(StringCipher.decrypt(""), 0);
        String extra = json.optString(StringCipher.decrypt(""));
        // time is read as an int here, while the other builders read long timestamps.
        int time = json.optInt(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(id, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(name, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(extra, StringCipher.decrypt(""));
        // extra comes before time in the constructor.
        return new SquareComment(id, name, content, avatar, verified, extra, time);
    }

    public static final SquarePost parseReply(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String uid = json.optString(StringCipher.decrypt(""));
        String nick = json.optString(StringCipher.decrypt(""));
        String avatar = json.optString(StringCipher.decrypt(""));
        String content = json.optString(StringCipher.decrypt(""));
        boolean verified = 1 == json.optInt(StringCipher.decrypt(""), 0);
        long createTime = json.optLong(StringCipher.decrypt(""));
        long modifyTime = json.optLong(StringCipher.decrypt(""));
        String extra = json.optString(StringCipher.decrypt(""));
        String topic = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(uid, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(nick, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(topic, StringCipher.decrypt(""));
        // content is passed before avatar, and both createTime and modifyTime are kept.
        return new SquarePost(uid, nick, content, avatar, verified, topic, createTime, modifyTime, extra);
    }

    public static final MomentInfo parseNotice(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String title = json.optString(StringCipher.decrypt(""));
        String subtitle = json.optString(StringCipher.decrypt(""));
        String avatar = json.optString(StringCipher.decrypt(""));
        long time = json.optLong(StringCipher.decrypt(""));
        String link = json.optString(StringCipher.decrypt(""));
        String extra = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(title, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(subtitle, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(link, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(extra, StringCipher.decrypt(""));
        // The bell drawable goes in as the second argument, between title and subtitle.
        return new MomentInfo(title, R.drawable.square_message_bell, subtitle, avatar, time, link, extra);
    }

    public static final SquareNotice parseMessage(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String league = json.optString(StringCipher.decrypt(""));
        long time = json.optLong(StringCipher.decrypt(""));
        String content = json.optString(StringCipher.decrypt(""));
        String team = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(league, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(team, StringCipher.decrypt(""));
        // team comes before time, and content last, in the SquareNotice constructor.
        return new SquareNotice(league, R.drawable.square_message_bell, team, time, content);
    }

    public static final SquareStat parseSystemMessage(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String league = json.optString(StringCipher.decrypt(""));
        long startAt = json.optLong(StringCipher.decrypt(""));
        String description = json.optString(StringCipher.decrypt(""));
        String title = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(league, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(title, StringCipher.decrypt(""));
        // title is passed before startAt even though it is read after description.
        return new SquareStat(league, R.drawable.square_message_bell, title, startAt, description);
    }

    public static final SquareProfile parseTopic(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String league = json.optString(StringCipher.decrypt(""));
        long startAt = json.optLong(StringCipher.decrypt(""));
        int status = json.optInt(StringCipher.decrypt(""));
        String background = json.optString(StringCipher.decrypt(""));
        String home = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(league, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(home, StringCipher.decrypt(""));
        // status is an int that defaults to 0 when missing.
        return new SquareProfile(league, R.drawable.square_message_bell, home, startAt, status, background);
    }

    public static final SquareBadge parseTag(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String id = json.optString(StringCipher.decrypt(""));
        String title = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(id, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(title, StringCipher.decrypt(""));
        return new SquareBadge(id, R.drawable.square_message_bell, title);
    }

    public static final SquareReply2 parseBanner(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String league = json.optString(StringCipher.decrypt(""));
        String topic = json.optString(StringCipher.decrypt(""));
        String post = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(league, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(topic, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(post, StringCipher.decrypt(""));
        return new SquareReply2(league, R.drawable.square_message_bell, topic, post);
    }

    public static final TagInfo parseAlert(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String message = json.optString(StringCipher.decrypt(""));
        String action = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(message, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(action, StringCipher.decrypt(""));
        return new TagInfo(message, R.drawable.square_message_bell, action);
    }

    /**
     * Takes no JSON: the text is a fixed string resource shown with the bell icon.
     */
    public static final SquareCursor createUpgradeMessage() {
        return new SquareCursor(R.drawable.square_message_bell, R.string.square_upgrade_message_des);
    }

    public static final SquareLabel parseLink(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringCipher.decrypt(""));
        String about_us = json.optString(StringCipher.decrypt(""));
        String text = json.optString(StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(about_us, StringCipher.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(text, StringCipher.decrypt(""));
        // Unlike the other single-object builders from parseNotice on, this one passes no icon,
        // only the two strings.
        return new SquareLabel(about_us, text);
    }
}

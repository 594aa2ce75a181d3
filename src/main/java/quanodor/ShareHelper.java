/*
 * Builds share content for missions and artifacts and hands it to defPackage.ShareLauncher, whose
 * builder is created from a StringDecryptor.decrypt value and finished with share(context). The
 * text comes from ConfigManager5 templates, filled in with the item's title and its link or
 * language. The configured description, a space and the share text follow it. shareMission and
 * shareArtifact return without sharing when the link or cover they need is empty.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;

/**
 * 分享辅助类
 */
public class ShareHelper {
    private static final String logTag = StringDecryptor.decrypt("");

    public static void shareMission(Context context, Mission bean) {
        String shareLink;
        // Uses the mission's own link when it has one and otherwise ConfigManager5.getShareText().
        // bean must be non-null, since it is used at once.
        if (!TextUtils.isEmpty(bean.getLink())) {
            shareLink = bean.getLink();
        } else {
            shareLink = ConfigManager5.getShareText();
        }

        if (TextUtils.isEmpty(shareLink)) {
            return;
        }

        // The extra text is built from bean.getLink() itself, which may be empty here even when
        // shareLink took the fallback.
        String shareText = buildShareText(context, bean.getTitle(), bean.getLink());
        String finalText = context.getString(ResourceIds.StringResources.mission_share_text, bean.getTitle(),
                shareLink);

        defPackage.ShareLauncher.Companion.create(StringDecryptor.decrypt(""))
                .text(finalText)
                .image(bean.getIconUrl())
                .link(shareLink)
                .target(StringDecryptor.decrypt(""))
                .extraText(shareText)
                .flag(false)
                .id(String.valueOf(bean.getUserId()))
                .share(context);
    }

    public static String buildShareText(Context context, String title, String shareLink) {
        String shareText;
        String template = ConfigManager5.getSquareText(context);
        try {
            // An empty title or link becomes an empty string, so a null is not printed as "null".
            // For example, template "%s: %s" with title "Cat" and link "x" gives "Cat: x", then
            // the description, a space and the share text.
            shareText = String.format(
                    TextUtils.isEmpty(template) ? "" : template,
                    TextUtils.isEmpty(title) ? "" : title,
                    TextUtils.isEmpty(shareLink) ? "" : shareLink) + ConfigManager5.getDescription(context)
                    + " " + ConfigManager5.getShareText();
        } catch (Exception e) {
            // A template that String.format rejects, such as one with a bad specifier, ends up
            // here, and the square_text resource is used as the template instead.
            shareText = String.format(
                    context.getString(ResourceIds.StringResources.square_text),
                    TextUtils.isEmpty(title) ? "" : title,
                    TextUtils.isEmpty(shareLink) ? "" : shareLink) + ConfigManager5.getDescription(context)
                    + " " + ConfigManager5.getShareText();
        }
        return shareText;
    }

    public static void shareArtifact(Context context, Artifact bean, int platform) {
        if (TextUtils.isEmpty(bean.getCover())) {
            return;
        }
        // Platform 0 shares only the cover image and id; 1 adds a target and the description plus
        // share text; 2 adds text formatted from title and language. Any other value shares
        // nothing.
        switch (platform) {
            case 0:
                defPackage.ShareLauncher.Companion.create(StringDecryptor.decrypt(""))
                        .image(bean.getCover())
                        .id(String.valueOf(bean.getTimestamp()))
                        .share(context);
                break;
            case 1:
                defPackage.ShareLauncher.Companion.create(StringDecryptor.decrypt(""))
                        .id(String.valueOf(bean.getTimestamp()))
                        .image(bean.getCover())
                        .target(StringDecryptor.decrypt(""))
                        .extraText(ConfigManager5.getDescription(context) + " " + ConfigManager5.getShareText())
                        .share(context);
                break;
            case 2:

                String template = ConfigManager5.getSquareText(context);

                // Unlike in buildShareText, this format is not inside a try, so a template that
                // String.format rejects throws to the caller.
                String text = String.format(
                        TextUtils.isEmpty(template) ? "" : template,
                        TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle(),
                        TextUtils.isEmpty(bean.getLanguage()) ? "" : bean.getLanguage()
                ) + ConfigManager5.getDescription(context) + " " + ConfigManager5.getShareText();

                defPackage.ShareLauncher.Companion.create(StringDecryptor.decrypt(""))
                        .id(String.valueOf(bean.getTimestamp()))
                        .image(bean.getCover())
                        .target(StringDecryptor.decrypt(""))
                        .extraText(text)
                        .share(context);
                break;
            default:
                break;
        }
    }
}

/*
 * A holder of a notification's display data, filled one field at a time through setters. Only some
 * fields have getters, and several getters read a field with a different name, so the getter, not
 * the field name, decides what a caller receives.
 */
package com.peltevio.sdk.push.model;

/**
 * How a push message shows as a notification: its template, texts, images and link.
 * getSendType is the template (1 with images, 2 with the app icon, 3 custom), getNotificationType the style.
 */
public class NSNotification {
    private int id;
    private int templateType;
    private int style;
    private boolean enabled;
    private int layoutType;
    private String titleColor;
    private String backgroundColor;
    private String deepLink;
    private String title;
    private String content;
    private String templateId;
    private String templateData;
    private String subtitle;
    private int actionType;
    private String buttonText;
    private String imageUrl;
    private String iconUrl;
    private String actionUrl;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * Returns the template type set by setTemplateType; there is no getter under the field's own
     * name.
     */
    public int getSendType() {
        return templateType;
    }

    /**
     * Returns the value given to setStyle.
     */
    public int getNotificationType() {
        return style;
    }

    /**
     * The notification text comes from the subtitle, not from content; getContent returns the
     * content separately.
     */
    public String getText() {
        return subtitle;
    }

    /**
     * The link is the deep link; the action url set by setActionUrl is not what this returns.
     */
    public String getLink() {
        return deepLink;
    }

    /**
     * The picture is the value of setImageUrl, kept apart from the icon url that getIconUrl
     * returns.
     */
    public String getPictureUrl() {
        return imageUrl;
    }
}

/*
 * Identifier set for one report, serialized together with the inherited value into a flat JSON
 * object of seven entries. ReportBuilder.buildIdentityInfo sets the primary, extra and session
 * fields and at most one of the secondary, tertiary and quaternary IDs according to the
 * IdentifierResult type, so the other two keep their empty-string defaults.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityRecord extends BaseValueItem {

    // 主要标识符
    private String primaryId;

    // 二级标识符（初始为空字符串）
    private String secondaryId = "";

    // 三级标识符
    private String tertiaryId = "";

    // 四级标识符
    private String quaternaryId = "";

    // 额外标识符
    private String extraId = "";

    // 会话键
    protected String sessionKey = "";

    /**
     * 转换为 JSON 对象
     */
    @Override
    public JSONObject toJson() throws JSONException {
        // The key names come from StringDecryptor.decrypt, and the entries are added in a fixed
        // order that has no effect on the JSON content.
        JSONObject jsonObject = new JSONObject();

        // 添加继承自基类的 value 字段
        String valueKey = StringDecryptor.decrypt("");
        jsonObject.put(valueKey, value);

        // 添加主要标识符
        String primaryKey = StringDecryptor.decrypt("");
        // primaryId has no default, so if setPrimaryId was never called, or was given null,
        // org.json leaves this key out; the fields initialised to "" are written unless set to
        // null.
        jsonObject.put(primaryKey, primaryId);

        // 添加会话键
        String sessionKeyKey = StringDecryptor.decrypt("");
        jsonObject.put(sessionKeyKey, sessionKey);

        // 添加额外标识符
        String extraIdKey = StringDecryptor.decrypt("");
        jsonObject.put(extraIdKey, extraId);

        // 添加二级标识符
        String secondaryKey = StringDecryptor.decrypt("");
        jsonObject.put(secondaryKey, secondaryId);

        // 添加三级标识符
        String tertiaryKey = StringDecryptor.decrypt("");
        jsonObject.put(tertiaryKey, tertiaryId);

        // 添加四级标识符
        String quaternaryKey = StringDecryptor.decrypt("");
        jsonObject.put(quaternaryKey, quaternaryId);

        return jsonObject;
    }

    /**
     * 设置二级标识符
     */
    public void setSecondaryId(String value) {
        this.secondaryId = value;
    }

    /**
     * 设置三级标识符
     */
    public void setTertiaryId(String value) {
        this.tertiaryId = value;
    }

    /**
     * 设置额外标识符
     */
    public void setExtraId(String value) {
        this.extraId = value;
    }

    /**
     * 设置四级标识符
     */
    public void setQuaternaryId(String value) {
        this.quaternaryId = value;
    }

    /**
     * 设置会话键
     */
    public void setSessionKey(String value) {
        this.sessionKey = value;
    }

    /**
     * 设置主要标识符
     */
    public void setPrimaryId(String value) {
        this.primaryId = value;
    }
}

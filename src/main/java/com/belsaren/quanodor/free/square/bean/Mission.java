/*
 * Holds one mission, built from a server JSON object or restored from a Parcel. Besides its plain
 * fields it keeps each of four lists in two forms: the parsed objects (materials, validArtifacts,
 * awards, artifacts) and the raw JSON array text they came from. writeToParcel writes only the
 * text, and the Parcel constructor parses it again, so the text is what survives a parcel round
 * trip. The reload methods rerun the same parsing on demand, and toModeCode folds mode into
 * modeCode.
 */
package com.belsaren.quanodor.free.square.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public final class Mission implements Parcelable {
    /**
     * The JSON constructor does not read missionId, so it stays 0 there until setMissionId is
     * called; it does travel through the Parcel.
     */
    private long missionId;
    private long userId;
    private double ratio;
    private String title;
    private String subtitle;
    private long startTime;
    private long endTime;
    private int category;
    private int progress = 0;
    private String iconUrl;
    private String description;
    private String link;
    private String coverUrl;
    private long score;
    private boolean finished;
    private long targetCount;
    private long currentCount;
    private long reward;
    private String extraA;

    private String extraB;
    /**
     * These strings are the parcelled source for the lists below. They stay null when the JSON
     * constructor ran with isFromHistory true or the array was absent, and then the matching lists
     * stay null too.
     */
    private String materialsJson;
    private String validArtifactsJson;
    private String rulesText;
    private String tips;
    private String awardsJson;
    private String artifactsJson;
    /**
     * Each list is created lazily by its parse method on the first element, so it is null, not
     * empty, when the source array is absent or has no elements. validArtifacts also gets its list
     * on the first element, so it ends up as an empty list when elements exist but none passes the
     * filter.
     */
    public List<Material> materials;

    private int mode;
    private int modeCode = 0;
    public List<Artifact> validArtifacts;
    private List<Award> awards;
    private List<Artifact> artifacts;

    public Mission() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, then rebuilds the four lists from
     * the stored JSON strings. The lists are never written, and neither are active and count, so
     * after a round trip those two are false and 0.
     */
    protected Mission(Parcel in) {
        this.missionId = in.readLong();
        this.userId = in.readLong();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.category = in.readInt();
        this.progress = in.readInt();
        this.mode = in.readInt();
        this.modeCode = in.readInt();
        this.iconUrl = in.readString();
        this.description = in.readString();
        this.ratio = in.readDouble();
        this.link = in.readString();
        this.coverUrl = in.readString();
        this.score = in.readLong();
        // finished is carried as one byte, which writeToParcel writes as 1 or 0; any nonzero byte
        // reads as true.
        this.finished = in.readByte() != 0;
        this.targetCount = in.readLong();
        this.currentCount = in.readLong();
        this.reward = in.readLong();
        this.extraA = in.readString();
        this.extraB = in.readString();
        this.materialsJson = in.readString();
        this.validArtifactsJson = in.readString();
        this.rulesText = in.readString();
        this.tips = in.readString();
        this.awardsJson = in.readString();
        this.artifactsJson = in.readString();
        // Each list is parsed in its own try block, so a malformed string loses only that list.
        // Parsing appends element by element, so a failure part way through can leave a partly
        // filled list, and the error is only printed.
        try {
            if (!TextUtils.isEmpty(this.materialsJson)) {
                parseMaterials(new JSONArray(this.materialsJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(this.awardsJson)) {
                parseAwards(new JSONArray(this.awardsJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(this.artifactsJson)) {
                parseArtifacts(new JSONArray(this.artifactsJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(this.validArtifactsJson)) {
                parseValidArtifacts(new JSONArray(this.validArtifactsJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields read with getLong or getString (userId, title, startTime, endTime, iconUrl) make
     * this throw JSONException when their key is missing; the opt reads fall back to 0, "" or -1
     * as given. With isFromHistory true the cover, the two extras, rules, tips and all four arrays
     * are skipped, so those fields stay null.
     */
    public Mission(JSONObject jsonObject, boolean isFromHistory) throws JSONException {
        this.userId = jsonObject.getLong(StringDecryptor.decrypt(""));
        this.title = jsonObject.getString(StringDecryptor.decrypt(""));
        this.subtitle = jsonObject.optString(StringDecryptor.decrypt(""));
        this.startTime = jsonObject.getLong(StringDecryptor.decrypt(""));
        this.endTime = jsonObject.getLong(StringDecryptor.decrypt(""));
        this.category = jsonObject.optInt(StringDecryptor.decrypt(""), 0);
        this.progress = jsonObject.optInt(StringDecryptor.decrypt(""), 0);
        this.score = jsonObject.optLong(StringDecryptor.decrypt(""));
        this.iconUrl = jsonObject.getString(StringDecryptor.decrypt(""));
        this.description = jsonObject.optString(StringDecryptor.decrypt(""));
        // ratio, targetCount, currentCount and reward use -1 when the key is absent, which keeps a
        // missing value apart from a real 0.
        this.ratio = jsonObject.optDouble(StringDecryptor.decrypt(""), -1);
        this.link = jsonObject.optString(StringDecryptor.decrypt(""));
        this.targetCount = jsonObject.optInt(StringDecryptor.decrypt(""), -1);
        this.currentCount = jsonObject.optInt(StringDecryptor.decrypt(""), -1);
        this.reward = jsonObject.optInt(StringDecryptor.decrypt(""), -1);
        // Only an integer value of exactly 1 counts as finished; 0, 2 or a missing key all give
        // false.
        this.finished = 1 == jsonObject.optInt(StringDecryptor.decrypt(""), 0);
        if (!isFromHistory) {
            this.coverUrl = jsonObject.optString(StringDecryptor.decrypt(""));
            this.extraA = jsonObject.optString(StringDecryptor.decrypt(""));
            this.extraB = jsonObject.optString(StringDecryptor.decrypt(""));
            // Each array is parsed into objects and also kept as its toString text, which is what
            // writeToParcel sends and what the reload methods parse again.
            JSONArray materialsArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            if (materialsArray != null) {
                parseMaterials(materialsArray);
                this.materialsJson = materialsArray.toString();
            }
            JSONArray validArtifactsArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            if (validArtifactsArray != null) {
                parseValidArtifacts(validArtifactsArray);
                this.validArtifactsJson = validArtifactsArray.toString();
            }
            this.rulesText = jsonObject.optString(StringDecryptor.decrypt(""));
            this.tips = jsonObject.optString(StringDecryptor.decrypt(""));
            JSONArray awardsArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            if (awardsArray != null) {
                parseAwards(awardsArray);
                this.awardsJson = awardsArray.toString();
            }
            JSONArray artifactsArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            if (artifactsArray != null) {
                parseArtifacts(artifactsArray);
                this.artifactsJson = artifactsArray.toString();
            }
        }
        // mode is read after the history branch in both cases, and modeCode is derived from it at
        // once, so the two agree after this constructor.
        this.mode = jsonObject.optInt(StringDecryptor.decrypt(""), 0);
        this.modeCode = toModeCode(this.mode);
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.missionId);
        dest.writeLong(this.userId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.category);
        dest.writeInt(this.progress);
        dest.writeInt(this.mode);
        dest.writeInt(this.modeCode);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description);
        dest.writeDouble(this.ratio);
        dest.writeString(this.link);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.score);
        dest.writeByte((byte) (this.finished ? 1 : 0));
        dest.writeLong(this.targetCount);
        dest.writeLong(this.currentCount);
        dest.writeLong(this.reward);
        dest.writeString(this.extraA);
        dest.writeString(this.extraB);
        dest.writeString(this.materialsJson);
        dest.writeString(this.validArtifactsJson);
        dest.writeString(this.rulesText);
        dest.writeString(this.tips);
        dest.writeString(this.awardsJson);
        dest.writeString(this.artifactsJson);
    }


    /**
     * Appends one Material per array element to whatever list already exists rather than replacing
     * it. getJSONObject throws if an element is not an object, which stops the loop with the
     * earlier items already added.
     */
    private void parseMaterials(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Material material = new Material(jsonObject);
            if (this.materials == null) {
                materials = new ArrayList<>();
            }
            materials.add(material);
        }
    }

    /**
     * Each Artifact is built before the filter is checked, so a malformed element throws even if
     * the filter would have dropped it.
     */
    private void parseValidArtifacts(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Artifact artifact = new Artifact(jsonObject, false);
            if (this.validArtifacts == null) {
                this.validArtifacts = new ArrayList<>();
            }
            // Only artifacts with height 1 and a non-empty ratio are kept.
            boolean condition = artifact.getHeight() == 1 && !TextUtils.isEmpty(artifact.getRatio());
            if (condition) {
                this.validArtifacts.add(artifact);
            }
        }
    }

    /**
     * Rebuilds materials from materialsJson, for example after setMaterialsJson. Parse errors are
     * swallowed silently, and new items are added after any already in the list.
     */
    public void reloadMaterials() {
        if (!TextUtils.isEmpty(this.materialsJson)) {
            try {
                parseMaterials(new JSONArray(this.materialsJson));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Uses the same create-on-first-element and append pattern as parseMaterials, with no
     * filtering or sorting.
     */
    private void parseAwards(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Award award = new Award(jsonObject);
            if (this.awards == null) {
                this.awards = new ArrayList<>();
            }
            this.awards.add(award);
        }
    }

    public void reloadAwards() {
        if (!TextUtils.isEmpty(this.awardsJson)) {
            try {
                parseAwards(new JSONArray(this.awardsJson));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * After appending, the whole list is sorted by sort index, including items from earlier calls,
     * so the list stays ordered across reloads.
     */
    private void parseArtifacts(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Artifact artifact = new Artifact(jsonObject, false);
            if (this.artifacts == null) {
                this.artifacts = new ArrayList<>();
            }
            this.artifacts.add(artifact);
        }
        if (this.artifacts != null && this.artifacts.size() > 0) {
            Collections.sort(this.artifacts, Mission::compareArtifacts);
        }

    }

    /**
     * Sorts ascending by getSortIndex: indexes 2 and 5 give -3, so the artifact with index 2 comes
     * first.
     */
    private static int compareArtifacts(Artifact artifact1, Artifact artifact2) {
        return artifact1.getSortIndex() - artifact2.getSortIndex();
    }

    /**
     * validArtifactsJson has no setter, unlike the materials and awards strings, so this only
     * parses again the text set by a constructor.
     */
    public void reloadValidArtifacts() {
        if (!TextUtils.isEmpty(this.validArtifactsJson)) {
            try {
                parseValidArtifacts(new JSONArray(this.validArtifactsJson));
            } catch (JSONException ignored) {
            }
        }
    }

    public void reloadArtifacts() {
        if (!TextUtils.isEmpty(this.artifactsJson)) {
            try {
                parseArtifacts(new JSONArray(this.artifactsJson));
            } catch (JSONException ignored) {
            }
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the JSON constructor derives modeCode from mode; setMode and setModeCode each change
     * one field without touching the other.
     */
    public int getModeCode() {
        return modeCode;
    }

    public void setModeCode(int modeCode) {
        this.modeCode = modeCode;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public List<Award> getAwards() {
        return awards;
    }

    /**
     * Replaces only the parsed list and leaves awardsJson unchanged, so after a parcel round trip
     * the awards come back from awardsJson, not from this list.
     */
    public void setAwards(List<Award> awards) {
        this.awards = awards;
    }

    public List<Artifact> getArtifacts() {
        return artifacts;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(long targetCount) {
        this.targetCount = targetCount;
    }

    public long getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(long currentCount) {
        this.currentCount = currentCount;
    }

    public long getReward() {
        return reward;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public String getExtraA() {
        return extraA;
    }

    public void setExtraA(String extraA) {
        this.extraA = extraA;
    }

    public String getExtraB() {
        return extraB;
    }

    public void setExtraB(String extraB) {
        this.extraB = extraB;
    }

    public String getMaterialsJson() {
        return materialsJson;
    }

    /**
     * Stores the text only; materials keeps its current contents until reloadMaterials parses the
     * new string.
     */
    public void setMaterialsJson(String materialsJson) {
        this.materialsJson = materialsJson;
    }

    public String getRulesText() {
        return rulesText;
    }

    public void setRulesText(String rulesText) {
        this.rulesText = rulesText;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAwardsJson() {
        return awardsJson;
    }

    /**
     * As with setMaterialsJson, call reloadAwards to rebuild the list from this text.
     */
    public void setAwardsJson(String awardsJson) {
        this.awardsJson = awardsJson;
    }

    public String getArtifactsJson() {
        return artifactsJson;
    }

    /**
     * As with setMaterialsJson, call reloadArtifacts to rebuild the list from this text.
     */
    public void setArtifactsJson(String artifactsJson) {
        this.artifactsJson = artifactsJson;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel goes through the protected Parcel
     * constructor.
     */
    public static final Creator<Mission> CREATOR = new Creator<Mission>() {
        @Override
        public Mission createFromParcel(Parcel in) {
            return new Mission(in);
        }

        @Override
        public Mission[] newArray(int size) {
            return new Mission[size];
        }
    };

    @Override
    public String toString() {
        return super.toString();
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    // Known modes 0..4 map to themselves, anything else to Integer.MAX_VALUE.
    public int toModeCode(int mode) {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return Integer.MAX_VALUE;
        }
    }

    // the mission as a post refers to it: its id, state, whether it is still open, and its post count
    private boolean active;
    private int count;

    /**
     * Returns userId, not missionId.
     */
    public long getId() {
        return userId;
    }

    /**
     * Returns modeCode, so a mode outside 0..4 reads as Integer.MAX_VALUE here.
     */
    public int getState() {
        return modeCode;
    }

    /**
     * active is set only through setActive, starts false and is not written to the Parcel.
     */
    public boolean isOpen() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * count has no getter in this class and is not written to the Parcel.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

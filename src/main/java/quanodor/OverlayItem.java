/*
 * Describes one overlay layer and builds it, children included, from a JSON object. fromJson reads
 * position, matrix, visibility and z order, uses the numeric type code to pick which fields fill
 * the MaterialItem2, and attaches a BackgroundConfig carrying renderer, shadow, blend and filter
 * settings. typeFromCode and codeFromType translate between those codes and ItemKind, and
 * EditJsonCodec uses them when writing and reading layers. This class's filtersFromJson honours a
 * per-entry type, mapping only type-0 ids through FilterRepository.
 */
package quanodor;

import android.graphics.Matrix;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.camera.lite.business.filter.FilterRepository;

/**
 * 叠加层项。
 * 表示一个叠加图层，包含贴图、变换矩阵、可见性、位置和滤镜。
 */
public class OverlayItem {
    /** 贴图材料项 */
    public MaterialItem2 item;
    /** 绑定的背景配置 */
    public BackgroundConfig meta;
    /** 变换矩阵，用于缩放、平移和旋转叠加层 */
    public Matrix matrix;
    /** 是否可见 */
    public boolean visible;
    /** X 轴偏移量 */
    public int posX;
    /** Y 轴偏移量 */
    public int posY;
    /** 子图层列表 */
    public List<OverlayItem> children;
    /** Z 轴顺序 */
    public int zIndex;
    /** 叠加项对应的滤镜参数栈 */
    public List<FilterParam> filters;

    /**
     * 从 JSON 对象构建 OverlayItem。
     *
     * @param jsonObj 层 JSON 对象
     * @param folder 目录前缀
     * @return OverlayItem
     */
    public static OverlayItem fromJson(JSONObject jsonObj, String folder) {
        // A null object gives null, and fromJson also returns null for null children, which the
        // child loop filters out.
        OverlayItem overlayItem = null;
        if (jsonObj == null) {
            return null;
        }

        if (jsonObj != null) {
            overlayItem = new OverlayItem();
            overlayItem.posX = jsonObj.optInt(StringDecryptor.decrypt(""));
            overlayItem.posY = jsonObj.optInt(StringDecryptor.decrypt(""));
            // Null when the array is missing or not exactly 9 long, as matrixFromJson requires.
            overlayItem.matrix = EditJsonCodec.matrixFromJson(jsonObj.optJSONArray(StringDecryptor.decrypt("")));
            // Visible only when the stored value is exactly 1.
            overlayItem.visible = jsonObj.optInt(StringDecryptor.decrypt("")) == 1;
            overlayItem.zIndex = jsonObj.optInt(StringDecryptor.decrypt(""));

            String id = jsonObj.optString(StringDecryptor.decrypt(""));
            int itemType = jsonObj.optInt(StringDecryptor.decrypt(""));
            ItemKind itemCategory = OverlayItem.typeFromCode(itemType);

            String title;
            String description;
            String content;
            int count;
            int status;
            // The code decides which fields carry data. Codes 0 and 2 read count, title,
            // description and status. Codes 1 and 4 build content from the folder, a constant
            // piece and a stored name. Code 6 reads only a title. Code 7 uses the folder path only
            // when its title is empty. Every other code, including 3 and 5, leaves all fields
            // empty or zero.
            switch (itemType) {
                case 0:
                case 2:
                {
                    count = jsonObj.optInt(StringDecryptor.decrypt(""));
                    title = jsonObj.optString(StringDecryptor.decrypt(""));
                    description = jsonObj.optString(StringDecryptor.decrypt(""));
                    status = jsonObj.optInt(StringDecryptor.decrypt(""));
                    content = "";
                    break;
                }
                case 1:
                {
                    content = folder + StringDecryptor.decrypt("")
                            + jsonObj.optString(StringDecryptor.decrypt(""));
                    title = "";
                    description = "";
                    count = 0;
                    status = 0;
                    break;
                }
                case 4:
                {
                    content = folder + StringDecryptor.decrypt("")
                            + jsonObj.optString(StringDecryptor.decrypt(""));
                    title = "";
                    description = "";
                    count = 0;
                    status = 0;
                    break;
                }
                case 6:
                {
                    title = jsonObj.optString(StringDecryptor.decrypt(""));
                    content = "";
                    description = "";
                    count = 0;
                    status = 0;
                    break;
                }
                case 7:
                {
                    title = jsonObj.optString(StringDecryptor.decrypt(""));
                    if (TextUtils.isEmpty(title)) {
                        content = folder + StringDecryptor.decrypt("")
                                + jsonObj.optString(StringDecryptor.decrypt(""));
                    } else {
                        content = "";
                    }
                    description = "";
                    count = 0;
                    status = 0;
                    break;
                }
                default:
                {
                    content = "";
                    title = "";
                    description = "";
                    count = 0;
                    status = 0;
                    break;
                }
            }
            // item and meta share the same id, content and type code, so both views of the layer
            // stay consistent.
            overlayItem.item = new MaterialItem2(id, 0, "", count, "", "", "", title, description, false, content, itemCategory, status);
            BackgroundConfig strBackground2 = new BackgroundConfig();
            overlayItem.meta = strBackground2;
            strBackground2.type = itemType;
            strBackground2.content = content;
            strBackground2.id = id;
            // As with visibility, only the exact value 1 enables the config.
            strBackground2.enabled = jsonObj.optInt(StringDecryptor.decrypt("")) == 1;

            // Renderer data is optional; a missing number inside it becomes NaN through optDouble.
            JSONObject rendererObject = jsonObj.optJSONObject(StringDecryptor.decrypt(""));
            if (rendererObject != null) {
                EditRendererBean renderer = new EditRendererBean();
                renderer.x = (float) rendererObject.optDouble(StringDecryptor.decrypt(""));
                renderer.y = (float) rendererObject.optDouble(StringDecryptor.decrypt(""));
                renderer.angle = (float) rendererObject.optDouble(StringDecryptor.decrypt(""));
                overlayItem.meta.renderer = renderer;
            }

            JSONObject shadowObject = jsonObj.optJSONObject(StringDecryptor.decrypt(""));
            if (shadowObject != null) {
                ShadowParam lightPrams = new ShadowParam();
                overlayItem.meta.shadow = lightPrams;
                lightPrams.blur = (float) shadowObject.optDouble(StringDecryptor.decrypt(""));
                // Only the alpha byte of the stored ARGB colour is kept, scaled to the 0–1 range;
                // for example 0x80FFFFFF has alpha 128, giving about 0.502.
                lightPrams.opacity = android.graphics.Color.alpha(shadowObject.optInt(StringDecryptor.decrypt(""))) / 255f;
                // The stored distance is truncated toward zero, so 3.9 becomes 3.
                lightPrams.distance = (int) shadowObject.optDouble(StringDecryptor.decrypt(""));
            }

            JSONObject strMixModel2 = jsonObj.optJSONObject(StringDecryptor.decrypt(""));
            if (strMixModel2 != null) {
                BlendSettings mixModelSettings = new BlendSettings();
                overlayItem.meta.blend = mixModelSettings;
                mixModelSettings.blendMode = strMixModel2.optInt(StringDecryptor.decrypt(""));
                mixModelSettings.opacity = strMixModel2.optInt(StringDecryptor.decrypt(""));
                mixModelSettings.style = strMixModel2.optInt(StringDecryptor.decrypt(""));
                // 未设置样式时按旧版处理，转换混合模式
                if (mixModelSettings.style == 0) {
                    mixModelSettings.style = 1;
                    mixModelSettings.blendMode = BlendSettings.legacyModeOrdinal(mixModelSettings.blendMode);
                }
            }

            JSONArray filtersArray = jsonObj.optJSONArray(StringDecryptor.decrypt(""));
            if (filtersArray != null) {
                // Calls this class's filtersFromJson, so online filter ids are kept unmapped.
                overlayItem.filters = filtersFromJson(filtersArray);
                if (overlayItem.filters != null && overlayItem.filters.size() > 0) {
                    // Only the first filter is mirrored into meta, and it is the same object as in
                    // the list, not a copy.
                    overlayItem.meta.filterParam = overlayItem.filters.get(0);
                }
            }

            // Children are parsed recursively with the same folder. A failing child is skipped
            // without stopping the others, and children stays null when the array is absent.
            JSONArray childrenArray = jsonObj.optJSONArray(StringDecryptor.decrypt(""));
            if (childrenArray != null) {
                List<OverlayItem> ormList = new ArrayList<>();
                int length = childrenArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject childObject = childrenArray.optJSONObject(i);
                        OverlayItem child = OverlayItem.fromJson(childObject, folder);
                        if (child != null) {
                            ormList.add(child);
                        }
                    } catch (Exception ignore) {
                    }
                }
                overlayItem.children = ormList;
            }
        }

        return overlayItem;
    }

    /**
     * 项状态类型编码到 {@link ItemKind} 的映射。
     */
    public static ItemKind typeFromCode(int code) {
        // Unknown codes, for example 9, fall back to IMAGE.
        ItemKind kind = ItemKind.IMAGE;
        switch (code) {
            case 0:
                kind = ItemKind.IMAGE;
                break;
            case 1:
                kind = ItemKind.FUN;
                break;
            case 2:
                kind = ItemKind.TEXT;
                break;
            case 3:
                kind = ItemKind.PIP;
                break;
            case 4:
            // Codes 4 and 5 both become DOUBLE_IMAGE, and codeFromType turns that back into 4, so
            // a stored 5 is written out again as 4.
            case 5:
                kind = ItemKind.DOUBLE_IMAGE;
                break;
            case 6:
                kind = ItemKind.ONLINE_ROLL;
                break;
            case 7:
                kind = ItemKind.ONLINE_BACKGROUND;
                break;
            default:
                break;
        }

        return kind;
    }

    /**
     * 将 {@link ItemKind} 映射到项状态类型编码。
     */
    public static int codeFromType(ItemKind category) {
        // IMAGE and any kind not listed map to 0. A null category makes the enum switch throw
        // NullPointerException.
        int i = 0;
        switch (category) {
            case TEXT:
                i = 2;
                break;
            case FUN:
                i = 1;
                break;
            case ONLINE_ROLL:
                i = 6;
                break;
            case PIP:
                i = 3;
                break;
            case DOUBLE_IMAGE:
                i = 4;
                break;
            case ONLINE_BACKGROUND:
                i = 7;
                break;
            default:
                break;
        }
        return i;
    }

    /**
     * 从 JSON 数组解析为 FilterParam 列表。
     */
    public static List<FilterParam> filtersFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<FilterParam> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // 解析 json 异常时跳过当前项，不影响后续项
            try {
                JSONObject itemObject = array.optJSONObject(i);
                FilterParam param = new FilterParam();
                int filterId = itemObject.optInt(StringDecryptor.decrypt(""));
                // 解析失败时默认强度为 0.5
                try {
                    // getDouble throws for a missing or non-numeric strength, and the catch
                    // substitutes 0.5.
                    param.strength = (float) itemObject.getDouble(StringDecryptor.decrypt(""));
                } catch (Exception e) {
                    param.strength = 0.5f;
                }
                param.type = itemObject.optInt(StringDecryptor.decrypt(""));
                // A missing type reads as 0, so such entries take the offline path and are mapped
                // through the repository.
                if (param.type == 0) {
                    // 离线滤镜：转换存储的 id
                    param.filterId = FilterRepository.instance.resolveFilterId(filterId);
                } else {
                    // 线上滤镜：直接使用存储的 id
                    param.filterId = filterId;
                }
                result.add(param);
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

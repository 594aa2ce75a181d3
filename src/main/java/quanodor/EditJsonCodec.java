/*
 * Converts edit state (a background MaterialItem, its overlay items and their filter parameters)
 * to and from a versioned JSON document. toJson writes a header made of a version number and a
 * marker of 1, a flat array of entries for the background and for overlays that have a local path,
 * and, only when asked, a nested object with full per-layer details. parse applies the same marker
 * and version checks as isUnsupported, then rebuilds a MaterialEntry from a nested object holding
 * a background entry and a layer array, using itemFromJson, layersFromJson and filtersFromJson in
 * turn. Matrices travel as 9-element float arrays through matrixToJson and matrixFromJson, and
 * stored filter ids are mapped through the shared FilterRepository instance.
 */
package quanodor;

import android.graphics.Matrix;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.camera.lite.business.filter.FilterRepository;

/**
 * 编辑 JSON 的编解码工具类。
 */
public class EditJsonCodec {

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * 判断给定的 JSON 编辑数据是否属于不支持的格式。
     *
     * @param configJson 编辑的 json 数据
     * @return true: 不支持该版本的解析, 不符合 flag 1 和 version <= 2
     */
    public static boolean isUnsupported(String configJson) {
        // A document counts as unsupported when its marker is not exactly 1 or its version is
        // above 2. For example, marker 1 with version 2 returns false, and marker 1 with version 3
        // returns true. A missing marker reads as 0 through optInt and is rejected, while a
        // missing version reads as 0 and passes here.
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            if (jsonObject.optInt(StringDecryptor.decrypt("")) != 1) {
                return true;
            }
            // 判断版本是否支持
            int visionCode = jsonObject.optInt(StringDecryptor.decrypt(""));
            if (visionCode > 2) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object makes the constructor throw, and that is also
            // reported as unsupported.
            return true;
        }

        return false;
    }

    /**
     * 将 JSON 数组解析为 3×3 的变换矩阵。
     * 矩阵必须恰好包含 9 个元素（Android Matrix 的内部排列不变）。
     * 格式不合法时返回 null。
     *
     * @param tsJson JSON 数组形式的矩阵值
     * @return 解析后的 Matrix，格式不合法时返回 null
     */
    public static Matrix matrixFromJson(JSONArray tsJson) {
        // Any length other than exactly 9 yields null rather than a partial matrix. Entries are
        // taken in row-major order, as Matrix.setValues expects, and a non-numeric entry becomes
        // NaN through optDouble.
        if (tsJson != null && tsJson.length() == 9) {
            float[] floatArray = new float[9];
            Matrix matrix = new Matrix();
            for (int i = 0; i < floatArray.length; i++) {
                floatArray[i] = (float) tsJson.optDouble(i);
            }
            matrix.setValues(floatArray);
            return matrix;
        }
        return null;
    }

    /**
     * 将 Matrix 序列化为 JSON 数组。
     * 包含 9 个 float 元素，Android Matrix 的内部排列不变。
     *
     * @param matrix 变换矩阵
     * @return JSON 数组形式的矩阵值，输入为 null 或序列化失败时返回 null
     */
    public static JSONArray matrixToJson(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        float[] f = new float[9];
        // getValues fills the 9 floats in the same row-major order that matrixFromJson reads back.
        matrix.getValues(f);
        JSONArray transJson = null;
        // JSONArray.put(double) throws for NaN or infinite values, so a matrix holding one yields
        // null instead of a partial array.
        try {
            transJson = new JSONArray();
            for (int i = 0; i < f.length; i++) {
                transJson.put(f[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return transJson;
    }

    /**
     * 将 MaterialItem 和叠加层列表序列化为 JSON 字符串。
     *
     * @param isDownload 是否附带图层数据
     * @param backgroundItem 背景图片
     * @param overlayItemList 叠加层列表
     * @return JSON 字符串，失败时返回空字符串
     */
    public static String toJson(boolean isDownload, MaterialItem backgroundItem,
                               List<OverlayItem> overlayItemList) {
        // 背景图本地路径
        String folderPath = backgroundItem.product == null ? "" : backgroundItem.product.getLocalPath();

        // 背景图类型
        String type = backgroundItem.type;

        // 背景图 content
        String content = backgroundItem.product == null ? "" : backgroundItem.product.getDesc();
        // 背景图状态
        int status = backgroundItem.product == null ? 0 : backgroundItem.product.getStatus();

        // 背景图变化矩阵
        Matrix matrix = backgroundItem.matrix;

        // 背景图属性
        List<FilterParam> attributes = backgroundItem.attributes;

        // Whether the background appears in the flat array depends on its product description, not
        // its path. With no product, content is empty, so the background is left out there but
        // still written into the layer data with empty strings and status 0.
        boolean hasContent = !TextUtils.isEmpty(content);
        boolean hasAttributes = attributes != null && attributes.size() >= 1;
        boolean hasOverlayItem = overlayItemList != null && overlayItemList.size() >= 1;
        // Stays empty if any put below throws, so callers get "" rather than a half-built
        // document.
        String JSON = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // The 2 is the highest version that parse and isUnsupported accept, and the 1 on the
            // next line is the marker both of them require.
            jsonObject.put(StringDecryptor.decrypt(""), 2);
            jsonObject.put(StringDecryptor.decrypt(""), 1);  // 编辑 json 标识

            JSONArray jsonArray = new JSONArray();
            // 背景图
            JSONObject backgroundObject;
            if (hasContent) {
                backgroundObject = new JSONObject();
                backgroundObject.put(StringDecryptor.decrypt(""), folderPath);
                backgroundObject.put(StringDecryptor.decrypt(""), type);
                jsonArray.put(backgroundObject);
            }

            // 叠加层
            if (hasOverlayItem) {
                // Overlays with an empty local path are dropped only from this flat array; the
                // layer-data loop below writes every overlay regardless.
                for (OverlayItem item : overlayItemList) {
                    String sFileName = item.item.getLocalPath();
                    if (TextUtils.isEmpty(sFileName)) {
                        continue;
                    }

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put(StringDecryptor.decrypt(""), sFileName);
                    // Every overlay entry gets the same constant second value, whereas the
                    // background entry records its own type.
                    jsonObject2.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    jsonArray.put(jsonObject2);
                }
            }

            jsonObject.put(StringDecryptor.decrypt(""), jsonArray);

            // Detailed layer data is written only for downloads; without a nested object parse
            // returns null, so a document written with isDownload false does not parse back into
            // an entry.
            if (isDownload) {
                JSONObject layerDataObject = new JSONObject();

                // 背景图
                JSONObject backgroundItemObject = new JSONObject();
                backgroundItemObject.put(StringDecryptor.decrypt(""), folderPath);
                backgroundItemObject.put(StringDecryptor.decrypt(""), type);
                backgroundItemObject.put(StringDecryptor.decrypt(""), content);
                backgroundItemObject.put(StringDecryptor.decrypt(""), status);

                // 属性列表
                JSONArray filterParamsJSONArray = new JSONArray();
                if (hasAttributes) {
                    for (FilterParam param : attributes) {
                        // Entries with filterId 0 are left out, so reading back never sees them.
                        if (param.filterId == 0) {
                            continue;
                        }
                        JSONObject obj = new JSONObject();
                        obj.put(StringDecryptor.decrypt(""), param.filterId);
                        obj.put(StringDecryptor.decrypt(""), param.strength);
                        filterParamsJSONArray.put(obj);
                    }
                }
                backgroundItemObject.put(StringDecryptor.decrypt(""), filterParamsJSONArray);

                layerDataObject.put(StringDecryptor.decrypt(""), backgroundItemObject);

                // 叠加层
                JSONArray overlayItemArray = new JSONArray();

                Matrix inverseMatrix = new Matrix();
                matrix.invert(inverseMatrix);
                // With a null list no overlay array is written at all, and layersFromJson then
                // leaves the parsed layers null rather than empty.
                if (overlayItemList != null) {
                    for (OverlayItem item : overlayItemList) {
                        JSONObject overlayItemObject = new JSONObject();
                        overlayItemObject.put(StringDecryptor.decrypt(""), item.item.getLocalPath());
                        // Categories without an explicit mapping in codeFromType, IMAGE among
                        // them, are written as code 0.
                        int overlayItemType = OverlayItem.codeFromType(item.item.getCategory());
                        overlayItemObject.put(StringDecryptor.decrypt(""), overlayItemType);
                        overlayItemObject.put(StringDecryptor.decrypt(""), item.item.getDesc());
                        overlayItemObject.put(StringDecryptor.decrypt(""), item.item.getStatus());
                        overlayItemObject.put(StringDecryptor.decrypt(""), item.posX);
                        overlayItemObject.put(StringDecryptor.decrypt(""), item.posY);
                        overlayItemObject.put(StringDecryptor.decrypt(""), item.item.getCount());

                        // 变换矩阵
                        Matrix m = new Matrix(item.matrix);
                        // Each overlay matrix is post-multiplied by the background's inverse, so
                        // the stored matrix is relative to the untransformed background. For
                        // example, a background scaled by 2 and an overlay scaled by 4 store an
                        // overlay scale of 2. layersFromJson restores the stored values as they
                        // are.
                        m.postConcat(inverseMatrix);
                        overlayItemObject.put(StringDecryptor.decrypt(""), matrixToJson(m));

                        // 属性列表
                        JSONArray filterParamsArray = new JSONArray();
                        List<FilterParam> guide = item.filters;
                        boolean hasFilter = guide != null && guide.size() >= 1;
                        // The same rule as the background filters applies: a null or empty list
                        // writes an empty array, and id 0 is skipped.
                        if (hasFilter) {
                            for (FilterParam param : guide) {
                                if (param.filterId == 0) {
                                    continue;
                                }
                                JSONObject obj = new JSONObject();
                                obj.put(StringDecryptor.decrypt(""), param.filterId);
                                obj.put(StringDecryptor.decrypt(""), param.strength);
                                filterParamsArray.put(obj);
                            }
                        }
                        overlayItemObject.put(StringDecryptor.decrypt(""), filterParamsArray);
                        overlayItemArray.put(overlayItemObject);
                    }
                    layerDataObject.put(StringDecryptor.decrypt(""), overlayItemArray);
                }
                jsonObject.put(StringDecryptor.decrypt(""), layerDataObject);
            }
            JSON = jsonObject.toString();
        } catch (JSONException ignored) {
        }

        return JSON;
    }

    /**
     * 从 JSON 字符串反序列化为 MaterialEntry。
     *
     * @param configJson JSON 字符串
     * @return MaterialEntry 或 null（解析失败时）
     */
    public static MaterialEntry parse(String configJson) {
        // Any JSONException during parsing is swallowed and reported as a null entry.
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            // 编辑数据标识 Flag
            if (jsonObject.optInt(StringDecryptor.decrypt("")) != 1) {
                return null;
            }
            // 版本号
            int version = jsonObject.optInt(StringDecryptor.decrypt(""));
            // 判断版本是否支持
            if (version > 2) {
                return null;
            }
            // Only versions 1 and 2 go on; version 0, which optInt yields when the key is absent,
            // is turned away here.
            if (version != 1 && version != 2) {
                return null;
            }

            JSONObject dataObject = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
            if (dataObject == null) {
                return null;
            }
            // 背景图
            MaterialItem backgroundItem = itemFromJson(dataObject.optJSONObject(
                    StringDecryptor.decrypt("")));
            // 叠加层
            List<OverlayItem> overlayItemList = layersFromJson(dataObject.optJSONArray(
                    StringDecryptor.decrypt("")));

            MaterialEntry entry = new MaterialEntry();
            entry.item = backgroundItem;
            entry.layers = overlayItemList;
            return entry;
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * 从 JSON 对象解析为 MaterialItem。
     *
     * @param backgroundItemObject JSON 对象
     * @return 包含 product、attributes 的 MaterialItem，输入为 null 时返回 null
     */
    private static MaterialItem itemFromJson(JSONObject backgroundItemObject) {
        if (backgroundItemObject == null) {
            return null;
        }
        String resId = backgroundItemObject.optString(StringDecryptor.decrypt(""));
        // Stored codes 1 and 2 are expanded to 800000 and 2000000; any other value, including 0
        // when the key is absent, is kept as is.
        int unkCount = backgroundItemObject.optInt(StringDecryptor.decrypt(""));
        if (unkCount == 1) {
            unkCount = 800000;
        } else if (unkCount == 2) {
            unkCount = 2000000;
        }
        String title = backgroundItemObject.optString(StringDecryptor.decrypt(""));
        String description = backgroundItemObject.optString(StringDecryptor.decrypt(""));
        // The background is always rebuilt as an IMAGE, whatever type was stored with it.
        ItemKind itemCategory = ItemKind.IMAGE;
        int status = backgroundItemObject.optInt(StringDecryptor.decrypt(""));

        MaterialItem2 materialItem = new MaterialItem2(resId, 0, "",
                unkCount, "", "", "", title, description, false, "", itemCategory, status);

        // Only product and attributes are filled; the background matrix is not read back here.
        MaterialItem item = new MaterialItem();
        item.product = materialItem;
        // Uses this class's filtersFromJson, which maps every stored id through the repository.
        item.attributes = filtersFromJson(backgroundItemObject.optJSONArray(StringDecryptor.decrypt("")));
        return item;
    }

    /**
     * 从 JSON 数组解析为 OverlayItem 列表。
     *
     * @param overlayItemsArray JSON 数组
     * @return OverlayItem 列表，输入为 null 时返回 null
     */
    private static List<OverlayItem> layersFromJson(JSONArray overlayItemsArray) {
        if (overlayItemsArray == null) {
            return null;
        }

        List<OverlayItem> itemList = new ArrayList<>();
        int len = overlayItemsArray.length();
        for (int i = 0; i < len; i++) {
            // Elements that are not objects are skipped silently, so the result can be shorter
            // than the array.
            JSONObject overlayItemObject = overlayItemsArray.optJSONObject(i);
            if (overlayItemObject != null) {
                OverlayItem overlayItem = new OverlayItem();
                String filename = overlayItemObject.optString(StringDecryptor.decrypt(""));
                int unkCount = overlayItemObject.optInt(StringDecryptor.decrypt(""));
                String title = overlayItemObject.optString(StringDecryptor.decrypt(""));
                String description = overlayItemObject.optString(StringDecryptor.decrypt(""));
                int status = overlayItemObject.optInt(StringDecryptor.decrypt(""));
                int type = overlayItemObject.optInt(StringDecryptor.decrypt(""));
                // Unknown codes fall back to IMAGE in typeFromCode.
                ItemKind itemCategory = OverlayItem.typeFromCode(type);

                MaterialItem2 materialItem = new MaterialItem2(filename, 0, "",
                        unkCount, "", "", "", title, description, false, "", itemCategory, status);

                overlayItem.item = materialItem;
                overlayItem.posX = overlayItemObject.optInt(StringDecryptor.decrypt(""));
                overlayItem.posY = overlayItemObject.optInt(StringDecryptor.decrypt(""));
                // A missing array, or one that is not exactly 9 long, leaves the overlay matrix
                // null.
                overlayItem.matrix = matrixFromJson(overlayItemObject.optJSONArray(StringDecryptor.decrypt("")));
                // Only the exact value 1 counts as visible; absent or any other number means
                // hidden.
                overlayItem.visible = overlayItemObject.optInt(StringDecryptor.decrypt("")) == 1;
                overlayItem.filters = filtersFromJson(overlayItemObject.optJSONArray(StringDecryptor.decrypt("")));
                itemList.add(overlayItem);
            }
        }
        return itemList;
    }

    /**
     * 从 JSON 数组解析为 FilterParam 列表。
     */
    public static List<FilterParam> filtersFromJson(JSONArray array) {
        // A null array gives null, while an array whose entries all fail gives an empty list.
        if (array == null) {
            return null;
        }
        List<FilterParam> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // 解析 json 异常时跳过当前项，不影响后续项
            try {
                // A non-object entry makes optJSONObject return null, the optInt call then throws,
                // and the outer catch drops just that entry.
                JSONObject itemObject = array.optJSONObject(i);
                FilterParam param = new FilterParam();
                int filterId = itemObject.optInt(StringDecryptor.decrypt(""));
                // 解析失败时默认强度为 0.5
                try {
                    // getDouble throws when the strength is missing or not numeric, which triggers
                    // the 0.5 default instead of the 0 that optDouble-style reading would not
                    // give.
                    param.strength = (float) itemObject.getDouble(StringDecryptor.decrypt(""));
                } catch (Exception e) {
                    param.strength = 0.5f;
                }
                // 将存储的离线 id 转换为滤镜 id
                param.filterId = FilterRepository.instance.resolveFilterId(filterId);
                result.add(param);
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}

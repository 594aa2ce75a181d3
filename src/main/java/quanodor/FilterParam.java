/*
 * Holds one filter entry (id, a type code and a strength) that the JSON codecs build and toJson
 * writes back; copy duplicates all three fields into a new instance.
 */
package quanodor;

public class FilterParam {
    /**
     * 滤镜 id
     */
    public int filterId;
    /**
     * 0 表示离线滤镜
     * 其它表示线上滤镜
     */
    public int type;
    /**
     * 滤镜强度
     */
    public float strength;

    public FilterParam copy() {
        FilterParam param = new FilterParam();
        param.filterId = filterId;
        param.type = type;
        param.strength = strength;
        return param;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + filterId + StringDecryptor.decrypt("")
                + type + StringDecryptor.decrypt("") + strength + StringDecryptor.decrypt("");
    }
}

package defPackage;

import quanodor.DeviceIds;

public class DefaultConfig implements Config {
    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String getDomain() {
        return null;
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public int getInt(String key, int defValue) {
        return Integer.parseInt(DeviceIds.getOrDefault(key, String.valueOf(defValue)));
    }

    @Override
    public long getLong(String key, long defValue) {
        return Long.parseLong(DeviceIds.getOrDefault(key, String.valueOf(defValue)));
    }

    @Override
    public String getString(String key, String defValue) {
        return DeviceIds.getOrDefault(key, defValue);
    }
}

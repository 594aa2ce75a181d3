/*
 * Checks whether the running device's Build.MODEL and Build.BRAND match one entry of a fixed list
 * of model and brand pairs. The list is rebuilt from StringDecryptor.decrypt results on every
 * isKnownDevice call. Both fields are compared ignoring case, and they must match within the same
 * entry.
 */
package defPackage;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

public class DeviceInfo {
    /**
     * Each instance is one pair compared against the device. Both fields are the receivers of
     * equalsIgnoreCase in isKnownDevice, so a null here would throw NullPointerException there.
     */
    String brand;
    String model;

    /**
     * The arguments come as model then brand, the reverse of the field declaration order.
     */
    DeviceInfo(String model2, String brand2) {
        this.model = model2;
        this.brand = brand2;
    }

    /**
     * Builds a new 28-entry list on every call with no caching, so each lookup makes 56 decrypt
     * calls.
     */
    private static List<DeviceInfo> getKnownDevices() {
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        devices.add(new DeviceInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        return devices;
    }

    /**
     * Linear scan that returns true at the first entry matching both the model and the brand, and
     * false otherwise. A null Build value is passed as the argument, so it just fails the match.
     */
    public static boolean isKnownDevice() {
        String model2 = Build.MODEL;
        String brand2 = Build.BRAND;
        for (DeviceInfo device : getKnownDevices()) {
            if (device.model.equalsIgnoreCase(model2) && device.brand.equalsIgnoreCase(brand2)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the update SDK's file helper: creates an (empty) file in a folder, answers it or null.
package com.huawei.updatesdk.service.files;

import java.io.File;
import java.io.IOException;

public class ServiceFileUtils {
    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return null;
            }
            return file.exists() || file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}

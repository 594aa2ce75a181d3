// Stand-in for the HMS update kit's download callback (check result, then progress and end).
package com.huawei.hms.update.a.a;

import java.io.File;

public interface b {
    void a(int code, c_2 info);

    void a(int code, int downloaded, int total, File file);
}

// Stand-in for the HMS update kit's download callback: a(code, info) for the check, a(code, done, total, file) for
// the download's progress and end.
package com.huawei.hms.update.a.a;

import java.io.File;

public interface b {
    void a(int code, c_2 info);

    void a(int code, int downloaded, int total, File file);
}

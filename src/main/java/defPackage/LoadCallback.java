/*
 * Receives the loaded ResourceInfo items, or a ResultCode on failure.
 */
package defPackage;

import java.util.List;

import quanodor.ResourceInfo;
import quanodor.ResultCode;

public interface LoadCallback {
    void onLoaded(List<ResourceInfo> list);

    void onError(ResultCode code);
}

package defPackage;

import java.util.List;

import quanodor.ContentItem;
import quanodor.ResultCode;

public interface LoadCallback {
    void onLoaded(List<ContentItem> list);

    void onError(ResultCode code);
}

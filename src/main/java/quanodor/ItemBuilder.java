/*
 * Fills a StickerItem from the builder data passed in, copying its fields and setting fixed
 * version, status and category values. createItem is the base-class hook and forwards to
 * buildItem.
 */
package quanodor;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ItemBuilder extends BaseItemBuilder {
    @Override
    public Object createItem(BaseItemBuilder.BuilderData data) {
        return this.buildItem(data);
    }

    public ItemBuilder(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
    }

    public StickerItem buildItem(BaseItemBuilder<StickerItem>.BuilderData data) {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));

        // The item starts from its constructor defaults, and only the setters below change it.
        StickerItem item = new StickerItem(null, 1, null);
        BaseItemBuilder<StickerItem>.BuilderData mData = data;
        item.setPackageName(mData.getPackageName());
        item.setPreviewUrl(mData.getPreviewUrl());
        item.setIconUrl(mData.getIconUrl());
        item.setMd5(mData.getMd5());
        item.setFileSize(mData.getMd5());
        item.setLocalPath(mData.getLocalPath());
        item.setZipUrl(mData.getZipUrl());
        // The version code and the status are both set to the same constant, whatever the input
        // data holds.
        item.setVersionCode(2000000);
        item.setDownloaded(mData.getDownloaded());
        item.setLocalFile(mData.getLocalFile());
        item.setStatus(2000000);
        // Every built item gets the same fixed category string.
        item.setCategory(StringDecryptor.decrypt(""));
        return item;
    }
}

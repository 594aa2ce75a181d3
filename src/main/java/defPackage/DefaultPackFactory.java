/*
 * Supplies the item that PackCache lazily creates and stores under its default key for PRIMARY and
 * SECONDARY, with 1600000 in both numeric constructor slots.
 */
package defPackage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class DefaultPackFactory extends Lambda<DownloadItem> implements Function0<DownloadItem> {

    public static final DefaultPackFactory INSTANCE = new DefaultPackFactory();

    DefaultPackFactory() {
        super(0);
    }

    public final DownloadItem invoke() {
        return new DownloadItem(1600000, StringDecryptor.decrypt(""), 1600000, StringDecryptor.decrypt(""));
    }
}

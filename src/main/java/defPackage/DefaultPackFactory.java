package defPackage;

import quanodor.Function0;
import quanodor.Lambda;
import quanodor.StringDecryptor;

final class DefaultPackFactory extends Lambda implements Function0<DownloadItem> {

    public static final DefaultPackFactory INSTANCE = new DefaultPackFactory();

    DefaultPackFactory() {
        super(0);
    }

    public final DownloadItem invoke() {
        return new DownloadItem(1600000, StringDecryptor.decrypt(""), 1600000, StringDecryptor.decrypt(""));
    }
}

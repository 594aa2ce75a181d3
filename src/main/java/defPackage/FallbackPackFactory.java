package defPackage;

import quanodor.Function0;
import quanodor.Lambda;
import quanodor.StringDecryptor;

final class FallbackPackFactory extends Lambda implements Function0<DownloadItem> {

    public static final FallbackPackFactory INSTANCE = new FallbackPackFactory();

    FallbackPackFactory() {
        super(0);
    }

    public final DownloadItem invoke() {
        return new DownloadItem(1600000, StringDecryptor.decrypt(""), 1600000, StringDecryptor.decrypt(""));
    }
}

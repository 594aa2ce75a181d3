/*
 * Handles the material-upload and artifact-open callbacks of tab pages by passing the requests to
 * StoreLauncher and ArtifactNavigator.
 */
package defPackage;

import android.content.Context;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import quanodor.ArtifactOpener;
import quanodor.BasePresenterImpl;
import kotlin.jvm.internal.Intrinsics;
import quanodor.MaterialUploader;
import quanodor.StringDecryptor;

public class DefaultNavigator extends BasePresenterImpl implements MaterialUploader, ArtifactOpener {
    @Override
    public void upload(Context context, MaterialBean materialBean) {
        // checkNotNullParameter throws when context or materialBean is null, before anything is
        // launched.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(materialBean, StringDecryptor.decrypt(""));
        long downloadCount = materialBean.getDownloadCount();
        // A download count of zero or less becomes 800000 before launch; for example, 0 becomes
        // 800000 while 12 stays 12.
        if (downloadCount <= 0L) {
            materialBean.setDownloadCount(800000);
        }

        StoreLauncher.startMaterialActivity(context, materialBean, StringDecryptor.decrypt(""), "");
    }

    @Override
    public void openArtifactUrl(Context context, long aId, String source, String from) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        // The id, source and from values are forwarded unchanged.
        ArtifactNavigator.openArtifactById(context, aId, source, from);
    }

    @Override
    public void openArtifactLink(Context context, Artifact artifact,
                                 String source, String from) {
        // All four parameters must be non-null; checkNotNullParameter throws otherwise.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(from, StringDecryptor.decrypt(""));
    }
}

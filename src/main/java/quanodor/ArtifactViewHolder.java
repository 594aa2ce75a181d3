/*
 * Holder that wraps a MomentCardView built in code rather than inflated. The constructor sets the
 * action proxy and limits tags to two lines. bindArtifact passes the item and the holder's current
 * position to the card, and bindSource forwards the source and container labels.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.free.square.bean.Artifact;

public class ArtifactViewHolder extends BaseItemHolder {

    private MomentCardView artifactView;

    @Override
    public void bindData(Object o) {
        bindArtifact((Artifact)o);
    }

    public static BaseItemHolder<Artifact> create(Context context, ArtifactActions proxy) {
        return new ArtifactViewHolder(new MomentCardView(context), proxy);
    }

    private ArtifactViewHolder(MomentCardView itemView, ArtifactActions proxy) {
        super(itemView);
        artifactView = itemView;
        artifactView.setProxy(proxy);
        artifactView.setMaxTagLines(2);
    }

    public void bindArtifact(Artifact artifact) {
        super.bindData(artifact);
        artifactView.bindArtifact(artifact);
        // The position is read when binding, so the adapter must set the position field before
        // calling bindData.
        artifactView.setPosition(position);
    }

    @Override
    public void bindSource(String fromSource, String container) {
        artifactView.setFromSource(fromSource);
        artifactView.setContainer(container);
    }
}

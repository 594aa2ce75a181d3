/*
 * Wraps a MomentCardView2 as a RecyclerView holder for Artifact items, and, in a nested class, an
 * inflated ad card for NativeAd2 items. The factory builds the card, the constructor attaches the
 * listener as the card's proxy, and bind hands over the artifact and the holder's position.
 * setSourceInfo and the like and follow updates go straight to the same card, so they work after
 * bind without rebinding.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.square.bean.Artifact;
import app.ad.card.BaseAdCard;
import defPackage.MomentCardView2;

public class ArtifactHolder extends SquareBaseHolder<Artifact> {
    private final static String DEFAULT_TEXT = StringDecryptor.decrypt("");

    private String fromSource;
    private MomentCardView2 artifactView;

    /**
     * Limits tags to two lines and shows the card's bottom line before wrapping it in a holder.
     */
    public static SquareBaseHolder create(Context context, ArtifactActionPresenter.ArtifactListener listener) {
        MomentCardView2 cardView = new MomentCardView2(context);
        cardView.setMaxTagLines(2);
        cardView.showBottomLine();
        return new ArtifactHolder(cardView, listener);
    }

    /**
     * The same card is both the inherited itemView and artifactView, so every later call reaches
     * one view.
     */
    public ArtifactHolder(MomentCardView2 itemView, ArtifactActionPresenter.ArtifactListener listener) {
        super(itemView);
        itemView.setProxy(listener);
        artifactView = itemView;
    }

    @Override
    public void recycle() {

    }

    /**
     * Passes whatever the caller last stored in the inherited position field, so that field has to
     * be set before bind.
     */
    public void bind(Artifact artifact) {
        artifactView.bind(artifact);
        artifactView.setPosition(position);
    }

    /**
     * Holds a native ad slot. bind passes the ad together with adIndex, so setAdIndex belongs
     * before bind, or the index stays at its default of 0.
     */
    public static class NativeAdHolder extends SquareBaseHolder<NativeAd2> {
        private BaseAdCard nativeAdView;
        private int adIndex;
        private View adView;

        public static SquareBaseHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_challenge_native_ad, parent, false);
            return new NativeAdHolder(view);
        }

        public NativeAdHolder(View itemView) {
            super(itemView);
            adView = itemView;
            nativeAdView = itemView.findViewById(R.id.fad_view);
        }

        public void setAdIndex(int adIndex) {
            this.adIndex = adIndex;
        }

        @Override
        public void recycle() {

        }

        public void bind(NativeAd2 nativeAd) {
            nativeAdView.bind(nativeAd, adIndex);
        }

        @Override
        public void setSourceInfo(String fromSource, String endSource) {

        }
    }

    /**
     * The instanceof check is always true for holders made by the constructor, which only accepts
     * a MomentCardView2. The card receives both the origin and the end container.
     */
    @Override
    public void setSourceInfo(String fromSource, String endSource) {
        this.fromSource = fromSource;
        if (itemView instanceof MomentCardView2) {
            MomentCardView2 cardView = (MomentCardView2) itemView;
            cardView.setFromSource(this.fromSource);
            cardView.setContainer(endSource);
        }
    }

    public void updateLikeState(Artifact artifact) {
        artifactView.updateLikeState(artifact);
    }

    public void updateFollowState(Artifact artifact) {
        artifactView.updateFollowState(artifact);
    }
}

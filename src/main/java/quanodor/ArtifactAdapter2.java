/*
 * Shows a list of Artifact items as RecyclerView rows, each with a banner image, an author avatar
 * and an author text line. The images are loaded with Glide. The list is held in one nullable
 * field that setArtifacts replaces as a whole. Until it is set, the adapter reports zero rows. A
 * row click reads the artifact again at the row's bound index, through getArtifactAt, and passes
 * it with that index to an optional two-argument callback. The view holder changes the banner's
 * scale type to follow the load: centred-inside while the placeholder or error drawable is shown,
 * and centre-crop once a real image arrives.
 */
package quanodor;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.ugc.bean.User;

import java.util.List;

import org.n.account.ui.component.widget.CircleImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setArtifacts is called; getItemCount and getArtifact treat null as an empty list.
     */
    private List<Artifact> artifacts;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private Function2<? super Artifact, ? super Integer, Unit> itemClickListener;
    
    public final void setArtifacts(List<Artifact> list) {
        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        this.artifacts = list;
        // The whole list reference is swapped without diffing, so every row is refreshed.
        notifyDataSetChanged();
    }
    
    public final Function2<Artifact, Integer, Unit> getItemClickListener() {
        // Narrows the stored wildcard type so callers can invoke it directly with an Artifact and
        // an Integer.
        return (Function2<Artifact, Integer, Unit>) this.itemClickListener;
    }
    
    public final void setItemClickListener(Function2<? super Artifact, ? super Integer, Unit> callback22) {
        this.itemClickListener = callback22;
    }
    
    @Override
    public int getItemCount() {
        List<Artifact> list = this.artifacts;
        return list != null ? list.size() : 0;
    }
    
    /**
     * Static entry point the row click listener uses to reach the private bounds-checked lookup.
     */
    public static final Artifact getArtifactAt(ArtifactAdapter2 adapter, int i) {
        return adapter.getArtifact(i);
    }
    
    /**
     * Returns null when the index is out of range. For example, with 3 items, index 3 or -1 yields
     * null, so the click callback can receive a null artifact.
     */
    private final Artifact getArtifact(int i) {
        Artifact artifact = null;
        if (i >= 0 && i < getItemCount()) {
            List<Artifact> list = this.artifacts;
            if (list != null) {
                artifact = list.get(i);
            }
        }
        return artifact;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.squart_item_moment_template, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decrypt(""));
        return new ArtifactViewHolder(inflate);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        if (holder instanceof ArtifactViewHolder) {
            List<Artifact> list = this.artifacts;
            Artifact artifact = list != null ? list.get(i) : null;
            // Only rows with a non-null artifact are bound and given a click listener.
            if (artifact != null) {
                ((ArtifactViewHolder) holder).bind(artifact);
                // The listener captures the index at bind time and reads both the callback and the
                // artifact only when clicked. A callback set after binding still fires, and if the
                // list changed, the artifact now at that index is passed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Function2<Artifact, Integer, Unit> itemClickListener = ArtifactAdapter2.this.getItemClickListener();
                        if (itemClickListener != null) {
                            Unit unit = itemClickListener.invoke(ArtifactAdapter2.getArtifactAt(ArtifactAdapter2.this, i), i);
                        }
                    }
                });
            }
        }
    }
    
    public static final class ArtifactViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerView;
        private ImageView authorAvatar;
        private TextView authorName;
        private View rootView;
        /**
         * Created once per holder and reused for every banner load this holder makes.
         */
        private final RequestListener imageListener;
        
        public ArtifactViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
            this.rootView = view;
            this.bannerView = (ImageView)view.findViewById(R.id.material_banner_view);
            // The avatar view is a CircleImageView but is kept as a plain ImageView.
            this.authorAvatar = (ImageView)(CircleImageView)view.findViewById(R.id.author_photo);
            this.authorName = (TextView)view.findViewById(R.id.author_name);
            this.imageListener = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                    // On a failed load, the banner goes back to centred-inside for the error
                    // drawable. Returning false lets Glide still apply that drawable.
                    ImageView bannerView = ArtifactViewHolder.access$getBannerView$p(ArtifactViewHolder.this);
                    if (bannerView != null) {
                        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    return false;
                }
                
                public boolean onImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ImageView bannerView = ArtifactViewHolder.access$getBannerView$p(ArtifactViewHolder.this);
                    if (bannerView != null) {
                        // Clears any previous bitmap and switches to centre-crop for the real
                        // image. Returning false lets Glide deliver the drawable to the view as
                        // usual.
                        bannerView.setImageBitmap(null);
                        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    return false;
                }
                
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Forwards the untyped callback to the typed handler above.
                    return onImageReady((Drawable)resource, model, (Target<Drawable>)target, dataSource, isFirstResource);
                }
            };
        }
        
        public final void bind(Artifact artifact) {
            Intrinsics.checkNotNullParameter(artifact, StringDecryptor.decrypt(""));
            // Uses the artifact's url, and falls back to its cover when url is null or empty,
            // since TextUtils.isEmpty accepts null.
            String url = !TextUtils.isEmpty((CharSequence)artifact.getUrl()) ? artifact.getUrl() : artifact.getCover();
            ImageView bannerView = this.bannerView;
            if (bannerView != null) {
                // Resets the scale type before every load, so a recycled holder that last showed a
                // cropped image shows the placeholder centred-inside.
                bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            ImageView bannerView2 = this.bannerView;
            if (bannerView2 != null) {
                // The banner request caches the fetched source data on disk, attaches the
                // scale-type listener, and uses one drawable for both placeholder and error. It
                // then loads into the banner view, which replaces any earlier request on that
                // view.
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, StringDecryptor.decrypt(""));
                ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(itemView.getContext()).load(ImageLoader2.resolveUrl(url)).diskCacheStrategy(DiskCacheStrategy.DATA)).listener((RequestListener)this.imageListener).placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)).error(R.drawable.a_logo_app_placeholder_icon_cut_detail)).into(bannerView2);
            }
            // The author may be null; the avatar load and the text below then both receive null.
            User author = artifact.getAuthor();
            ImageView authorAvatar = this.authorAvatar;
            if (authorAvatar != null) {
                // The avatar request uses the profile placeholder for both loading and error, and
                // dontAnimate skips the fade-in.
                View itemView2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, StringDecryptor.decrypt(""));
                ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(itemView2.getContext()).load(ImageLoader2.resolveUrl((author != null) ? author.profileUrl : null)).placeholder(R.drawable.profile_photo_place_holder)).error(R.drawable.profile_photo_place_holder)).dontAnimate()).into(authorAvatar);
            }
            TextView authorName = this.authorName;
            if (authorName != null) {
                // The text comes from the author's avatarUrl field; with no author, the text is
                // set to null.
                authorName.setText((CharSequence)((author != null) ? author.avatarUrl : null));
            }
        }
        
        /**
         * Static accessor the image listener uses to read the banner field of its enclosing
         * holder.
         */
        public static final ImageView access$getBannerView$p(ArtifactViewHolder artifactViewHolder) {
            return artifactViewHolder.bannerView;
        }
    }
}

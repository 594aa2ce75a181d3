/*
 * Shows one store item passed in through the intent, loads its preview image, and keeps its
 * download button in step with a locally stored cache entry. onCreate reads the extras, binds the
 * views and starts a background lookup. That lookup's result, delivered on the UI thread, marks
 * the item downloaded or not and sets the button to applied or idle. The activity is registered
 * with EventBus from onCreate to onDestroy, and each MaterialKey event repeats the lookup. A tap
 * on the download area opens, applies or downloads the item, depending on its version code and
 * downloaded flag.
 */
package defPackage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.BaseActivity;
import quanodor.InputMethodUtils;
import quanodor.ImageLoader2;
import quanodor.StringDecryptor;
import quanodor.MaterialKey;
import quanodor.EventDispatcher2;
import quanodor.DownloadException;
import quanodor.StickerItem;
import quanodor.EventReporter4;
import quanodor.MaterialMenuPopup;
import quanodor.MaterialApplier;
import quanodor.MediaDownloader;
import quanodor.CornerTransformation;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Acts as its own click listener for the back icon, the more view and the download area, and as a
 * dialog dismiss listener that only logs when debug is set.
 */
public final class MaterialDetailActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnClickListener {

	/**
	 * Holds the launch helpers that build the intent this activity reads in readIntentExtras.
	 */
	public static final Companion companion = new Companion(null);

	/**
	 * debug is only read in the shown code; while it is false, onDismiss logs nothing.
	 */
	private boolean debug;
	private final String tag = (debug ? StringDecryptor.decrypt("") : "");
	/**
	 * Copies the item's version code and is only used for the onStart report.
	 */
	private int materialType;
	/**
	 * Holds the item's package name, or "" when it has none; it keys the cache lookup and, parsed
	 * as a long, the more-menu popup.
	 */
	private String materialId = "";
	private String source;
	private String referrer;
	/**
	 * Stays null until readIntentExtras succeeds; several callbacks below throw a
	 * NullPointerException through Intrinsics if it is still null.
	 */
	private StickerItem material;
	private ImageView previewImage;
	private View moreView;
	private TextView titleView;
	private TextView nameView;
	private TextView descView;
	private FrameLayout downloadView;
	private LargeDownloadButton downloadProgress;
	/**
	 * Comes from the boolean extra, false by default, and is only passed on to the more-menu
	 * popup.
	 */
	private boolean autoStart;
	/**
	 * Only created when the item exists and its version code is not 2000000; in every other case
	 * showMoreMenu does nothing.
	 */
	private MaterialMenuPopup clickHandler;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		EventBus.getDefault().register(this);
		// Extras must be read before initViews, which reads material for the preview address and
		// texts. If the item extra is missing, finish() is called, but onCreate still continues
		// with material null.
		readIntentExtras();
		initViews();
		// A version code of 2000000 hides the more view and gets no popup; any other present item
		// gets one.
		if (material != null && material.getVersionCode() == 2000000) {
			if (moreView != null) {
				moreView.setVisibility(View.GONE);
			}
		} else if (material != null) {
			// Long.parseLong throws NumberFormatException unless materialId is a decimal number
			// within long range.
			clickHandler = new MaterialMenuPopup(this, Long.parseLong(materialId), autoStart);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_store_material_detail;
	}

	/**
	 * Binds the views, wires the three click targets, starts the preview load, kicks off the cache
	 * lookup and fills in the name and description. Each view is null-checked except the back icon
	 * and the download frame.
	 */
	private void initViews() {
		this.previewImage = findViewById(R.id.store_detail_preview_normal);
		this.titleView = findViewById(R.id.titlebar_text);
		this.nameView = findViewById(R.id.store_detail_name);
		this.descView = findViewById(R.id.store_detail_desc);
		this.moreView = findViewById(R.id.tv_more);
		this.downloadView = findViewById(R.id.store_detail_download);
		this.downloadProgress = findViewById(R.id.store_detail_download_progress);
		if (moreView != null) {
			moreView.setVisibility(View.VISIBLE);
		}
		ImageView imageView = findViewById(R.id.titlebar_left);
		imageView.setOnClickListener(this);
		if (moreView != null) {
			moreView.setOnClickListener(this);
		}
		// Same view as downloadView, looked up again to attach the listener.
		FrameLayout frameLayout = findViewById(R.id.store_detail_download);
		frameLayout.setOnClickListener(this);
		if (previewImage != null) {
			// Uses CENTER_INSIDE while the placeholder shows; the listener switches to CENTER_CROP
			// only once a real image arrives.
			previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		ImageView imageView2 = previewImage;
		String str = null;
		if (imageView2 != null) {
			RequestManager with = Glide.with((FragmentActivity) this);
			StickerItem material = this.material;
			// The image address is ImageLoader2.resolveUrl applied to the item's getFileSize()
			// value, center-cropped and given rounded corners of 8 through CornerTransformation.
			// Both callbacks return false, so Glide still handles the result itself after the
			// scale type is adjusted.
			with.load(ImageLoader2.resolveUrl(material != null ? material.getFileSize() : null)).placeholder(R.drawable.store_item_placeholder).transform(new CenterCrop(), new CornerTransformation(this, 8)).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
					// On failure the view keeps the center-inside layout used for the placeholder.
					ImageView onFinished = onFinished();
					if (onFinished != null) {
						onFinished.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
					ImageView onFinished = onFinished();
					if (onFinished != null) {
						onFinished.setImageDrawable(drawable);
					}
					ImageView onFinished2 = onFinished();
					if (onFinished2 != null) {
						onFinished2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
					return false;
				}
			}).into(imageView2);
		}
		// Runs asynchronously, so the button state set by its continuation can land after the rest
		// of this method.
		loadFromDatabase();
		String zipUrl = material != null ? material.getZipUrl() : null;
		// The name row shows the item's getZipUrl() value formatted through R.string.at_tag, and
		// only when that value is non-empty; otherwise the layout's own text stays.
		if (zipUrl != null && zipUrl.length() != 0) {
			TextView textView = nameView;
			if (textView != null) {
				textView.setText((CharSequence) getResources().getString(R.string.at_tag, zipUrl));
			}
		}
		TextView textView2 = descView;
		if (textView2 != null) {
			StickerItem material2 = material;
			if (material2 != null) {
				// str stays null when there is no item, which clears the description text.
				str = material2.getIconUrl();
			}
			textView2.setText((CharSequence) str);
		}
	}

	/**
	 * Looks up the cache entry for materialId on a Bolts background thread, then applies the
	 * outcome on the UI thread. onSuccess skips the continuation when the lookup faults, which
	 * leaves the button unchanged.
	 */
	private final void loadFromDatabase() {
		Task.callInBackground(new Callable<CacheEntry2>() {
			@Override
			public CacheEntry2 call() {
				return StoreAccessor.INSTANCE.findEntry(MaterialDetailActivity.this, getMaterialId(MaterialDetailActivity.this));
			}
		}).onSuccess(new Continuation<CacheEntry2, Unit>() {
			@Override
			public Unit then(Task<CacheEntry2> task) {
				Intrinsics.checkExpressionValueIsNotNull(task, StringDecryptor.decrypt(""));
				CacheEntry2 result = task.getResult();
				if (result != null) {
					// A non-blank extra is taken as the local file and marks the item downloaded.
					// A blank or null extra only resets the rating to 0, and only when the entry
					// is complete. With no entry at all, the downloaded flag keeps whatever value
					// the item arrived with.
					if (result.getExtra() == null || StringsKt.isBlank((CharSequence) result.getExtra())) {
						if (result.getComplete()) {
							StickerItem material = MaterialDetailActivity.getMaterial(MaterialDetailActivity.this);
							if (material == null) {
								Intrinsics.throwNpe();
							}
							material.setRating(0);
						}
					} else {
						StickerItem material2 = MaterialDetailActivity.getMaterial(MaterialDetailActivity.this);
						if (material2 == null) {
							Intrinsics.throwNpe();
						}
						material2.setDownloaded(true);
						StickerItem material3 = MaterialDetailActivity.getMaterial(MaterialDetailActivity.this);
						if (material3 == null) {
							Intrinsics.throwNpe();
						}
						material3.setLocalFile(result.getExtra());
					}
				}
				StickerItem material4 = MaterialDetailActivity.getMaterial(MaterialDetailActivity.this);
				if (material4 == null) {
					Intrinsics.throwNpe();
				}
				// Example: an entry with extra "x" leads to setLocalFile("x"), isDownloaded() true
				// and setApplied(). No entry on an item that is not downloaded leads to setIdle().
				if (material4.isDownloaded()) {
					LargeDownloadButton isReady = isReady();
					if (isReady != null) {
						isReady.setApplied();
					}
				} else {
					LargeDownloadButton isReady2 = isReady();
					if (isReady2 != null) {
						isReady2.setIdle();
					}
				}
				return Unit.INSTANCE;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onClick(View view) {
		// Stays null when downloadProgress is null, so startDownload can receive a null button.
		LargeDownloadButton largeDownloadButton = null;
		if (view != null && view.getId() == R.id.titlebar_left) {
			finish();
		} else if (view != null && view.getId() == R.id.tv_more) {
			showMoreMenu(view);
		} else if (view != null && view.getId() == R.id.store_detail_download) {
			MaterialDetailActivity materialDetailActivity = this;
			StickerItem material = this.material;
			String str = referrer;
			LargeDownloadButton largeDownloadButton2 = downloadProgress;
			// The download branch requires a loaded item and throws through Intrinsics otherwise.
			if (material == null) {
				Intrinsics.throwNpe();
			}
			if (largeDownloadButton2 != null) {
				largeDownloadButton = largeDownloadButton2;
			}
			startDownload(materialDetailActivity, material, str, largeDownloadButton);
		}
	}

	/**
	 * Reads source, referrer, the autoStart flag and the serialized item from the launching
	 * intent. A missing item finishes the activity and returns early, leaving materialType and
	 * materialId at their defaults.
	 */
	private final void readIntentExtras() {
		source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
		referrer = getIntent().getStringExtra(StringDecryptor.decrypt(""));
		autoStart = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
		Serializable serializableExtra = getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
		if (serializableExtra == null) {
			finish();
			return;
		}
		// The cast throws ClassCastException if the extra is any other Serializable.
		material = (StickerItem) serializableExtra;
		StickerItem stickerItem = material;
		Integer versionCode = stickerItem != null ? stickerItem.getVersionCode() : null;
		// A null version code throws here, so every item shown must carry one.
		if (versionCode == null) {
			Intrinsics.throwNpe();
		}
		materialType = versionCode.intValue();
		StickerItem stickerItem2 = material;
		String packageName;
		if (stickerItem2 == null || (packageName = stickerItem2.getPackageName()) == null) {
			packageName = "";
		}
		materialId = packageName;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reported on every start, including returns from other activities, not just the first
		// launch.
		EventReporter4.reportEventWithParam(this, Integer.valueOf(materialType), source, materialId);
	}

	private final void openPage(String str) {
		// Applies the current item, with the given string, through MaterialApplier.
		MaterialApplier.applyMaterial(this, material, str);
	}

	/**
	 * Logs the tap first, then branches on the version code. For 1100000, an already downloaded
	 * item is opened via openPage and any other item is handed to MediaDownloader together with
	 * the progress button. Any other version code, such as 2000000, is applied straight away
	 * without a download.
	 */
	private final void startDownload(Context context, StickerItem stickerItem, String str, LargeDownloadButton largeDownloadButton) {
		trackEvent(stickerItem.isDownloaded(), stickerItem.getVersionCode(), stickerItem.getPackageName());
		if (stickerItem.getVersionCode() == 1100000) {
			if (stickerItem.isDownloaded()) {
				openPage(StringDecryptor.decrypt(""));
				return;
			}
			try {
				MediaDownloader mediaDownloader = MediaDownloader.INSTANCE;
				Context context2 = this;
				StickerItem stickerItem2 = material;
				if (stickerItem2 == null) {
					Intrinsics.throwNpe();
				}
				mediaDownloader.startDownloadWithCallback(context2, stickerItem2, StringDecryptor.decrypt(""), str, largeDownloadButton);
				return;
			} catch (DownloadException e) {
				if (largeDownloadButton != null) {
					largeDownloadButton.setStatus(6);
				}
				EventDispatcher2 eventDispatcher2 = EventDispatcher2.instance;
				StickerItem stickerItem3 = material;
				if (stickerItem3 == null) {
					Intrinsics.throwNpe();
				}
				if (largeDownloadButton == null) {
					Intrinsics.throwNpe();
				}
				eventDispatcher2.register(stickerItem3, largeDownloadButton, StringDecryptor.decrypt(""), str);
				return;
			}
		}
		MaterialApplier.applyMaterial(context, stickerItem, StringDecryptor.decrypt(""));
	}

	private final void trackEvent(boolean z, int i, String str) {
		// The third argument is chosen by the downloaded flag z; the version code is boxed for the
		// reporter.
		EventReporter4.reportCodedEvent(this, StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(z ? "" : ""), Integer.valueOf(i), str);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void notifyDownLoadRefresh(MaterialKey materialKey) {
		Intrinsics.checkParameterIsNotNull(materialKey, StringDecryptor.decrypt(""));
		loadFromDatabase();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		Intrinsics.checkParameterIsNotNull(dialogInterface, StringDecryptor.decrypt(""));
		if (debug) {
			Log.d(this.tag, StringDecryptor.decrypt(""));
		}
	}

	@Override
	protected void onActivityResult(int i, int i2, Intent intent) {
		super.onActivityResult(i, i2, intent);
		// Only request code 9000 flushes EventDispatcher2; every other result only reaches super.
		if (i == 9000) {
			EventDispatcher2.instance.flush(this);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The custom exit animation is skipped when this is the last activity in its task.
		if (!isTaskRoot()) {
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Writes the int 1 under a fixed key on every resume; apply() writes it to disk
		// asynchronously.
		getSharedPreferences(StringDecryptor.decrypt(""), 0).edit().putInt(StringDecryptor.decrypt(""), 1).apply();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate, so EventBus holds no reference to the destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		InputMethodUtils.clearInputMethodManagerLeak(this);
	}

	private final void showMoreMenu(View view) {
		MaterialMenuPopup materialMenuPopup = clickHandler;
		if (materialMenuPopup != null) {
			materialMenuPopup.showMenu(view);
		}
	}

	/**
	 * These static accessors let the anonymous Bolts callbacks read private fields of the outer
	 * instance.
	 */
	public static final String getMaterialId(MaterialDetailActivity materialDetailActivity) {
		return materialDetailActivity.materialId;
	}

	public static final StickerItem getMaterial(MaterialDetailActivity materialDetailActivity) {
		return materialDetailActivity.material;
	}

	/**
	 * Returns the preview view used by the Glide listener; it is null before initViews or if the
	 * layout lacks it.
	 */
	public final ImageView onFinished() {
		return previewImage;
	}

	/**
	 * Replaces the more-view reference; a later initViews call would overwrite it again.
	 */
	public final void setMMore(View view) {
		this.moreView = view;
	}

	/**
	 * Returns the progress button that the cache lookup switches between applied and idle.
	 */
	public final LargeDownloadButton isReady() {
		return downloadProgress;
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * The argument is ignored; this constructor only chains to the private one.
		 */
		public Companion(Object defaultConstructorMarker) {
			this();
		}

		/**
		 * Starts the detail screen with autoStart false; a null item throws through Intrinsics.
		 */
		public final void launch(Context context, String str, String str2, StickerItem stickerItem) {
			Intrinsics.checkParameterIsNotNull(stickerItem, StringDecryptor.decrypt(""));
			launchWithFlag(context, str, str2, stickerItem, false);
		}

		public final void launchWithFlag(Context context, String str, String str2, StickerItem stickerItem, boolean z) {
			Intrinsics.checkParameterIsNotNull(stickerItem, StringDecryptor.decrypt(""));
			Intent intent = new Intent(context, MaterialDetailActivity.class);
			Bundle bundle = new Bundle();
			// Packs the item, the two strings and the flag into one bundle under fixed keys.
			bundle.putSerializable(StringDecryptor.decrypt(""), stickerItem);
			bundle.putString(StringDecryptor.decrypt(""), str);
			bundle.putString(StringDecryptor.decrypt(""), str2);
			bundle.putBoolean(StringDecryptor.decrypt(""), z);
			intent.putExtras(bundle);
			// With a null context the intent is built, but nothing is started.
			if (context != null) {
				context.startActivity(intent);
			}
		}
	}
}

/*
 * Renders one native ad as a large card in three states: placeholder, video, or field-bound ad. A
 * static flag, set through Companion, chooses between the vertical and the standard layout. The
 * flag is read only when a card is constructed, so it must be set before the view is inflated.
 * initViews caches each child view and fails at once if one is missing; render then reads adData
 * from BaseAdCard and configures the cached views. Companion also works out, from a height budget,
 * whether the vertical layout fits and how tall a card is.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import app.ad.card.BaseAdCard;

import org.avengers.bridge.openapi.widget.AdViewConfig;
import org.avengers.bridge.openapi.widget.AvengersAdIconView;
import org.avengers.bridge.openapi.widget.AvengersNativeMediaView;
import org.avengers.bridge.openapi.widget.NativeAdBinder;

import quanodor.DimensUtil;
import quanodor.NativeAdClickHelper;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class BigAdCardView extends BaseAdCard {

  public static final Companion Companion = new Companion(null);
  
  /**
   * Shared by every instance and read only in initViews. Changing it leaves cards that are already
   * built in their old layout.
   */
  private static boolean verticalLayout;
  
  private static final String emptyString = null;
  
  private TextView titleView;
  
  private TextView contentView;
  
  private View topLayout;
  
  private ViewGroup popAdRoot;
  
  private View constraintLayoutTrue;
  
  private View placeholderLayout;
  
  private AvengersNativeMediaView mediaView;
  
  private TextView footerButton;
  
  private View adChoiceContainer;
  
  private FrameLayout bannerAdContainer;
  
  private AvengersAdIconView adIconView;
  
  /**
   * Looked up with the same id as popAdRoot, so both fields hold the same view. The video branch
   * hides it through this field.
   */
  private ViewGroup popAdContainer;
  
  private View frameContainer;
  
  public BigAdCardView(Context context, AttributeSet attr) {
    super(context, attr);
    initViews();
  }

  public static final void setVerticalLayoutFlag(boolean vertical) {
    BigAdCardView.verticalLayout = vertical;
  }
  
  /**
   * Both layout variants must contain every id used here. Intrinsics.checkNotNullExpressionValue
   * throws a NullPointerException for a missing view, so a layout mismatch fails at construction
   * rather than during render.
   */
  private void initViews() {
    inflate(getContext(), verticalLayout ? R.layout.ad_big_ad_item_vertical : R.layout.ad_big_ad_item,
        this);
    View view = findViewById(R.id.card_title);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    titleView = (TextView) view;
    view = findViewById(R.id.card_content);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    contentView = (TextView) view;
    view = findViewById(R.id.top_layout);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    topLayout = view;
    view = findViewById(R.id.pop_ad_root);
    Intrinsics.checkNotNullExpressionValue(view, 
                                           StringDecryptor.decrypt(""));
    popAdRoot = ((ViewGroup)view);
    view = findViewById(R.id.constraintLayout_true);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    constraintLayoutTrue = view;
    view = findViewById(R.id.constraintLayout_placeholder);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    placeholderLayout = view;
    view = findViewById(R.id.card_content_bg);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    mediaView = ((AvengersNativeMediaView)view);
    view = findViewById(R.id.card_footer_btn);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    footerButton = (TextView) view;
    view = findViewById(R.id.ad_choice_container);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    adChoiceContainer = view;
    view = findViewById(R.id.banner_ad_container);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    bannerAdContainer = ((FrameLayout)view);
    view = findViewById(R.id.rl_ad_icon);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    adIconView = (AvengersAdIconView) view;
    view = findViewById(R.id.pop_ad_root);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    popAdContainer = ((ViewGroup)view);
    view = findViewById(R.id.frame_container);
    Intrinsics.checkNotNullExpressionValue(view, 
        StringDecryptor.decrypt(""));
    frameContainer = view;
  }
  
  @Override
  protected void render(int style) {
    // Once adData is set, the card is made visible in every state. isDestroyed is not checked
    // here.
    if (adData == null) {
      return;
    } else {
      this.setVisibility(VISIBLE);
      if (adData.getAd() == null) {
        // The null checks below follow Kotlin lateinit access and throw
        // UninitializedPropertyAccessException. initViews has already filled every field, so after
        // a normal constructor run they do not fire.
        View view = this.placeholderLayout;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(VISIBLE);
        view = this.constraintLayoutTrue;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(GONE);
        view = this.popAdRoot;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        // The placeholder swallows taps with a shared no-op listener on popAdRoot. The ad branch
        // later clears it by setting a null listener.
        view.setOnClickListener((View.OnClickListener)EmptyClickListener.instance);
        view = this.frameContainer;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        // This is the placeholder background; a loaded ad gets the dashed drawable set in the
        // branch below.
        view.setBackground(AppCompatResources.getDrawable(this.getContext(), R.drawable.rectangle_f2f2f2_e3e3e3_8dp));
        view = this.adChoiceContainer;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(GONE);
      } else {
        View view = this.placeholderLayout;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(GONE);
        view = this.constraintLayoutTrue;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(VISIBLE);
        view = this.adChoiceContainer;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(VISIBLE);
        view = this.popAdRoot;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setVisibility(VISIBLE);
        view = this.frameContainer;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
  
        view.setBackground(AppCompatResources.getDrawable(this.getContext(), R.drawable.rectangle_8dp_fff2ed_ff6a2e_dash));
        view = this.topLayout;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException(
              StringDecryptor.decrypt(""));
        }
        view.setVisibility(VISIBLE);
        int viewId = 0;
        // Video ads bind only bannerAdContainer and register the container itself as the AdChoices
        // view. This branch returns directly, so it skips the setEnabled call and the listener
        // reset at the end of render.
        if (this.adData.isVideo()) {
          View container = this.popAdContainer;
          if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          
          container.setVisibility(GONE);
          container = this.bannerAdContainer;
          if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          
          container.setVisibility(VISIBLE);
          container = this.bannerAdContainer;
          if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          ViewGroup group = (ViewGroup) container;
          AdViewConfig.Builder builder = new AdViewConfig.Builder(group);
          viewId = R.id.banner_ad_container;
          AdViewConfig adViewConfig = builder
              .setAdChoicesViewId(viewId)
              .build();
          Intrinsics.checkNotNullExpressionValue(adViewConfig,
              StringDecryptor.decrypt(""));
          container = this.bannerAdContainer;
          if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          group = (ViewGroup) container;
          NativeAdBinder nativeAdBinder = NativeAdBinder.bind(group, adViewConfig);
          Intrinsics.checkNotNullExpressionValue(nativeAdBinder,
              StringDecryptor.decrypt(""));
          this.adData.bindView(nativeAdBinder);
          return;
        } else {
    
          // An empty or null title leaves the previous text in place. The body instead toggles its
          // view's visibility, so an ad without a body hides the body row.
          CharSequence title = (CharSequence)this.adData.getTitle();

          if (title != null && title.length() != 0) {
            TextView titleText = this.titleView;
            if (titleText == null) {
              Intrinsics.throwUninitializedPropertyAccessException(
                  StringDecryptor.decrypt(""));
            }
            titleText.setText(title);
          }

          CharSequence body = (CharSequence)this.adData.getBody();

          if (body != null && body.length() != 0) {
            TextView bodyText = this.contentView;
            if (bodyText == null) {
              Intrinsics.throwUninitializedPropertyAccessException(
                  StringDecryptor.decrypt(""));
            }
            bodyText.setText(body);
            bodyText = this.contentView;
            if (bodyText == null) {
              Intrinsics.throwUninitializedPropertyAccessException(
                  StringDecryptor.decrypt(""));
            }
            bodyText.setVisibility(VISIBLE);
          } else {
            TextView bodyText = this.contentView;
            if (bodyText == null) {
              Intrinsics.throwUninitializedPropertyAccessException(
                  StringDecryptor.decrypt(""));
            }
            bodyText.setVisibility(GONE);
          }
    
          CharSequence callToAction = (CharSequence)this.adData.getCallToAction();

          TextView footer;
          if (callToAction != null && callToAction.length() != 0) {
            footer = this.footerButton;
            if (footer == null) {
              Intrinsics.throwUninitializedPropertyAccessException(
                  StringDecryptor.decrypt(""));
            }
            footer.setText(callToAction);
          } else {
            footer = this.footerButton;
            if (footer == null) {
              Intrinsics.throwUninitializedPropertyAccessException(
                  StringDecryptor.decrypt(""));
            }
            // Falls back to the ad_more string when the ad gives no call to action.
            footer.setText(R.string.ad_more);
          }
    
          ViewGroup root = this.popAdRoot;
          if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          // Removes the tap-swallowing listener that an earlier placeholder render may have left
          // on popAdRoot, now that the card shows a real ad.
          root.setOnClickListener((View.OnClickListener)null);
          // The builder starts from popAdRoot, the same root that NativeAdBinder.bind receives
          // below. The ids set on it must match the views passed to getClickableViews.
          AdViewConfig.Builder builder = new AdViewConfig.Builder(this.popAdRoot);
          viewId = R.id.card_content_bg;
          builder = builder.setMediaViewId(viewId);
          viewId = R.id.rl_ad_icon;
          builder = builder.setAdIconViewId(viewId);
          viewId = R.id.card_title;
          builder = builder.setTitleViewId(viewId);
          viewId = R.id.ad_choice_container;
          builder = builder.setAdChoicesViewId(viewId);
          viewId = R.id.card_content;
          builder = builder.setBodyViewId(viewId);
          viewId = R.id.card_footer_btn;
          AdViewConfig adViewConfig = builder.setCallToActionViewId(viewId).build();
          Intrinsics.checkNotNullExpressionValue(adViewConfig,
              StringDecryptor.decrypt(""));
          // The style is applied to the helper before the clickable views are requested. The
          // request is built from the media, icon, title, body and button views, and the resulting
          // list is passed with the binder to bindView.
          NativeAdClickHelper nativeAdClickHelper = NativeAdClickHelper.getInstance();
          nativeAdClickHelper.setStyle(style);
          nativeAdClickHelper = NativeAdClickHelper.getInstance();
          AvengersNativeMediaView nativeMediaView = this.mediaView;
          if (nativeMediaView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }

          AvengersNativeMediaView mediaView = nativeMediaView;

          AvengersAdIconView iconView = this.adIconView;
          if (iconView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          View iconView2 = iconView;

          TextView titleView = this.titleView;
          if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          View titleView2 = titleView;
  
          TextView textView = this.contentView;
          if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          View contentView = textView;
          TextView footerButton1 = this.footerButton;
          if (footerButton1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          List<View> clickableViews = nativeAdClickHelper.getClickableViews(mediaView, iconView2, titleView2, contentView, footerButton1);
          ViewGroup popADRoot = this.popAdRoot;
          if (popADRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                StringDecryptor.decrypt(""));
          }
          NativeAdBinder nativeAdBinder = NativeAdBinder.bind(popADRoot, adViewConfig);
          Intrinsics.checkNotNullExpressionValue(nativeAdBinder,
              StringDecryptor.decrypt(""));
          this.adData.bindView(nativeAdBinder, clickableViews);
        }
      }
      
      // Reached only by the placeholder and non-video ad paths. It re-enables the card and removes
      // any click listener on the card itself.
      this.setEnabled(true);
      this.setOnClickListener((View.OnClickListener)null);
      return;
    }
  }
  
  
  public static final class Companion {
    
    public final void setVerticalLayout(boolean vertical) {
      BigAdCardView.setVerticalLayoutFlag(vertical);
    }
    
    
    
    /**
     * Chooses the vertical layout when availableHeight is at least 208 dp, as returned by
     * DimensUtil.dpToPx, plus extra scaled by 100/191. Example: with extra 382 the added term is
     * 200, so if 208 dp comes back as 416 the threshold is 616. An availableHeight of 700 then
     * selects the vertical layout, and 600 does not. This affects only cards constructed
     * afterwards.
     */
    public final void updateVerticalLayout(Context context, float extra, int availableHeight) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      float percent = 100;
      float ratio = 191;
      float threshold = DimensUtil.dpToPx(context, 208.0F) + extra * percent / ratio;
      float minH = availableHeight;
      this.setVerticalLayout(minH >= threshold);
    }
    
    /**
     * Uses the same scaling as updateVerticalLayout but on a 152 dp base. Example: extra 191 adds
     * 100 to the converted base.
     */
    public final float getBigAdHeight(Context context, float extra) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      float percent = 100;
      float ratio = 191;
      return DimensUtil.dpToPx(context, 152.0F) + extra * percent / ratio;
    }
    
    private Companion() {
    }

    /**
     * The static Companion field is created through this constructor; its argument is not used.
     */
    public Companion(Object marker) {
      this();
    }
  
  }
  /**
   * A shared no-op click listener. Attaching it makes popAdRoot consume taps on the placeholder
   * without doing anything.
   */
  static final class EmptyClickListener implements View.OnClickListener {
    
    public static final EmptyClickListener instance;
    
    public final void onClick(View view) {
    }
    
    static {
      EmptyClickListener listener = new EmptyClickListener();
      instance = listener;
    }
  
    private EmptyClickListener() {
    }
  }
}

package quanodor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import defPackage.AdIconImageView;
import defPackage.MainImageAdView;

/**
 * Places a transparent, click-consuming view over an ad container for a limited time
 * and collects the ad's views selected by the configured mode.
 */
public class OverlayHelper {
    private static final String TAG = StringDecryptor.decrypt("");

    private long timeoutMillis = 1000L;
    private long lastShownMillis = 0;

    // This view will overlay the ad view container
    private View overlayView = null;
    private Runnable hideRunnable = null;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void show(AdViewHolder2 adHolder, long delay) {
        if (adHolder != null && adHolder.getRootView() != null) {
            timeoutMillis = delay;
            if (timeoutMillis <= 0L) {
                return;
            }

            lastShownMillis = System.currentTimeMillis();

            ViewGroup container = (ViewGroup) adHolder.getRootView();

            // Remove previous overlay view if present

            float previousElevation = 0.0F;
            try {
                if (overlayView != null) {
                    overlayView.setClickable(false);
                    // Remove the overlay view; ensure it is not already attached
                    container.removeView(overlayView);
                    if (overlayView.getParent() != null) {
                        ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                    }

                    // Store previous elevation for new overlay positioning if supported
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        previousElevation = overlayView.getElevation();
                    }
                }

                overlayView = new View(container.getContext());
                applyElevation(container, previousElevation);

                attachOverlay(container);
                scheduleRemoval(container);

            } catch (Exception e) {
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                if (overlayView != null) {
                    container.removeView(overlayView);
                }
                if (hideRunnable != null) {
                    container.removeCallbacks(hideRunnable);
                }
            }
        }
    }

    private void attachOverlay(ViewGroup container) {
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks without any action
            }
        });
        if (overlayView != null) {
            if (hideRunnable != null) {
                container.removeCallbacks(hideRunnable);
            }

            hideRunnable = new ViewAttacher(container, overlayView);
            container.post(hideRunnable);
        }
    }

    private void scheduleRemoval(final ViewGroup container) {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (container != null && overlayView != null) {
                    container.removeView(overlayView);
                }
            }
        }, timeoutMillis);
    }

    private void applyElevation(ViewGroup container, float previousElevation) {
        float elevation = previousElevation;
        if (elevation == 0) {
            elevation = ElevationUtils.maxElevation(container);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overlayView.setElevation(elevation);
        }
    }

    public static List<View> collectViews(Context context, AdViewHolder2 adHolder, int scope, String moment) {
        ArrayList<View> viewList = new ArrayList<View>();
        int flag = TimeoutConfig.getInstance(context.getApplicationContext()).getRetryCount(moment);

        ImageView iconImage = adHolder.getIconView();
        MainImageAdView mainImage = adHolder.getMediaView();
        ViewGroup mediaLayer = adHolder.getMediaContainer();
        TextView callToAction = adHolder.getActionView();
        AdIconImageView adLabel = adHolder.getAdChoicesView();
        TextView description = adHolder.getBodyView();
        TextView title = adHolder.getTitleView();

        boolean controlled = isOverlayEnabled(context, scope);
        if (!controlled) {
            flag = 0;
        }

        switch (flag) {
            case 1:
                addIfNotNull(viewList, mediaLayer);
                addIfNotNull(viewList, mainImage);
                break;
            case 2:
                addIfNotNull(viewList, title);
                addIfNotNull(viewList, description);
                addIfNotNull(viewList, adLabel);
                addIfNotNull(viewList, callToAction);
                break;
            case 3:
                addIfNotNull(viewList, callToAction);
                break;
            default:
                addIfNotNull(viewList, iconImage);
                addIfNotNull(viewList, mainImage);
                addIfNotNull(viewList, mediaLayer);
                addIfNotNull(viewList, callToAction);
                addIfNotNull(viewList, adLabel);
                addIfNotNull(viewList, description);
                addIfNotNull(viewList, title);
                break;
        }

        return viewList;
    }

    private static void addIfNotNull(List<View> list, View view) {
        if (view != null) {
            list.add(view);
        }
    }

    public static boolean isOverlayEnabled(Context context, int scope) {
        String settings = TimeoutConfig.getInstance(context.getApplicationContext()).getCacheKey();
        if (!TextUtils.isEmpty(settings)) {
            if (settings.contains(StringDecryptor.decrypt("")) && scope == 0) {
                return true;
            }
            if (settings.contains(StringDecryptor.decrypt("")) && scope == 1) {
                return true;
            }
        }
        return false;
    }

    private static class ViewAttacher implements Runnable {
        private ViewGroup group;
        private View view;

        public ViewAttacher(ViewGroup group, View view) {
            this.group = group;
            this.view = view;
        }

        @Override
        public void run() {
            if (view != null) {
                group.removeView(view);
                if (view.getParent() == null) {
                    try {
                        // Position overlay to match container size or default layout params
                        if (group.getWidth() != 0 && group.getHeight() != 0) {
                            ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(
                                    group.getWidth(), group.getHeight());
                            group.addView(view, overlayParams);
                        } else {
                            group.addView(view, group.getLayoutParams());
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }
}

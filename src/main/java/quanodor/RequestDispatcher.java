package quanodor;

import android.content.Context;

import org.braretec.ghj.AdWrapper;

import defPackage.AdDisplayMode;
import defPackage.AdManager;

public class RequestDispatcher {
    public static void dispatchRequest(final Context context, final AdRequestParams params,
                                       final org.braretec.ghj.AdLoadListener listener) {
        AdDisplayMode displayMode = params.policy;
        final AdWrapper wrapper = new AdWrapper();
        AdLoadListener loadCallback = null;
        switch (displayMode) {
            case PRIMARY_FIRST:
            case PRIMARY_SECOND:
            case PRIMARY_FOURTH:
            case PRIMARY_THIRD: {
                loadCallback = new AdLoaderListener() {
                            @Override
                    public void onLoaded(AbstractAdController controller) {
                    wrapper.setPrimaryAd(controller);
                    if (listener != null) {
                        listener.onAdLoaded(wrapper);
                    }
                }

                            @Override
                    public void onFailed(AdError4 error) {
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                }
                };
            }
                break;
            case SECONDARY: {
                loadCallback = new LoadListener3() {
                            @Override
                    public void onLoaded(AbstractAdLoader ad) {
                    wrapper.setSecondaryAd(ad);
                    if (listener != null) {
                        listener.onAdLoaded(wrapper);
                    }
                }

                            @Override
                    public void onFailed(AdError4 error) {
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                }
                };
            }
                break;
            case TERTIARY: {
                loadCallback = new AdLoadListener2() {
                            @Override
                    public void onLoaded(AdLoader7 ad) {
                    wrapper.setTertiaryAd(ad);
                    if (listener != null) {
                        listener.onAdLoaded(wrapper);
                    }
                }

                            @Override
                    public void onFailed(AdError4 error) {
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                }
                };
            }
                break;
            default:
                break;
        }

        if (!AdManager.isActive() && !PrivacyFilter.shouldBlock(params.slotId,
                params.appId, displayMode)) {
            if (loadCallback != null) {
                loadCallback.onFailed(AdError4.REQUEST_NOT_ALLOWED);
            }
            return;
        }
        RequestRunner.runRequest(context, params, loadCallback);
    }
}

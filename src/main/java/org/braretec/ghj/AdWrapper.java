/*
 * Wraps up to three kinds of ad object and forwards every query or action to the first non-null
 * slot, in the fixed order primary, secondary, tertiary, so a set higher slot hides any lower one.
 * When no slot is set, queries fall back to an empty string, false or -1. For the primary kind,
 * show parks this wrapper in AdCache under the ad's getIconUrl2 value and starts
 * InterstitialAdActivity with that key, and release evicts the same key. The event listener is
 * kept here and also handed to the active slot.
 */
package org.braretec.ghj;

import defPackage.AdCallback;

import quanodor.AbstractAdController;
import quanodor.AbstractAdLoader;
import quanodor.AdLoader7;
import quanodor.AdModel;
import quanodor.AppContext2;
import quanodor.StringDecryptor;

public class AdWrapper extends AdModel {
    public AbstractAdController primaryAd;
    public AbstractAdLoader secondaryAd;
    public AdLoader7 tertiaryAd;
    private AdCallback eventListener;
    public int priority, retryCount;

    public void setPrimaryAd(AbstractAdController primary) {
        primaryAd = primary;
    }

    public void setSecondaryAd(AbstractAdLoader secondary) {
        this.secondaryAd = secondary;
    }

    public void setTertiaryAd(AdLoader7 tertiary) {
        this.tertiaryAd = tertiary;
    }

    public String getAdId() {
        if (primaryAd != null) {
            return primaryAd.getPageTitle();
        } else if (secondaryAd != null) {
            return secondaryAd.getToken();
        } else if (tertiaryAd != null) {
            return tertiaryAd.getAdUnitId();
        }
        return "";
    }

    /**
     * The listener is stored even when no slot is set, but only the slot present at call time
     * receives it, so the ad must be set before the listener.
     */
    public void setEventListener(AdCallback listener) {
        this.eventListener = listener;
        if (primaryAd != null) {
            primaryAd.setEventListener(listener);
        } else if (secondaryAd != null) {
            secondaryAd.setListener(listener);
        } else if (tertiaryAd != null) {
            tertiaryAd.setListener(listener);
        }
    }

    public AdCallback getEventListener() {
        return eventListener;
    }

    /** Whether the ad may no longer be shown (stale or cut off); InterstitialAd2 asks this name. */
    public boolean isClickable() {
        // Returns isValid unchanged, so the answer is whatever the active slot reports for
        // isValid.
        return isValid();
    }

    public boolean hasPrimaryAd() {
        return primaryAd != null;
    }

    @Override
    public boolean isValid() {
        if (primaryAd != null) {
            return primaryAd.isValid();
        }
        if (secondaryAd != null) {
            return secondaryAd.isValid();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.isValid();
        }
        return false;
    }

    public boolean isVideoAd() {
        if (primaryAd != null) {
            return primaryAd.isCompleted();
        }
        if (secondaryAd != null) {
            return secondaryAd.isCancelled();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.isStarted2();
        }
        return false;
    }

    public void release() {
        if (primaryAd != null) {
            // Eviction uses the same getIconUrl2 key that show stores under, dropping any entry
            // the activity has not yet taken.
            AdCache.evict(primaryAd.getIconUrl2());
            primaryAd.release();
        } else if (secondaryAd != null) {
            secondaryAd.cancel();
        } else if (tertiaryAd != null) {
            tertiaryAd.cancelLoad();
        }
        // Cleared for every slot kind, so if release runs before InterstitialAdActivity is
        // destroyed, its onDestroy finds no callback to notify.
        eventListener = null;
    }

    @Override
    public int getAdType() {
        if (primaryAd != null) {
            return primaryAd.getAdType();
        }
        if (secondaryAd != null) {
            return secondaryAd.getAdType();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.getAdType();
        }
        // -1 signals that no slot is set.
        return -1;
    }

    public boolean isLoaded() {
        if (primaryAd != null) {
            return primaryAd.isClosed();
        }
        if (secondaryAd != null) {
            return secondaryAd.isReady();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.isReady();
        }
        return false;
    }

    public void show() {
        if (primaryAd != null) {
            // Any exception from caching or launching is swallowed, so show returns normally and
            // the cache entry may remain until release evicts it.
            try {
                // The entry must be in the cache before the activity starts, because onCreate
                // takes it by this key and finishes at once if it is absent.
                AdCache.put(primaryAd.getIconUrl2(), this);
                InterstitialAdActivity.launch(AppContext2.getContext(), primaryAd.getIconUrl2());
            } catch (Exception ignored) {
            }
        } else if (secondaryAd != null) {
            secondaryAd.execute();
        } else if (tertiaryAd != null) {
            tertiaryAd.execute();
        }
    }

    public String getTitle() {
        if (primaryAd != null) {
            return primaryAd.title;
        }
        if (secondaryAd != null) {
            return secondaryAd.title;
        }
        if (tertiaryAd != null) {
            return tertiaryAd.title;
        }
        return "";
    }

    public String getDescription() {
        if (primaryAd != null) {
            return primaryAd.getAuthor();
        }
        if (secondaryAd != null) {
            return secondaryAd.message;
        }
        if (tertiaryAd != null) {
            return tertiaryAd.extraInfo;
        }
        return "";
    }

    @Override
    public String toString() {
        // Uses the title field inherited from AdModel, not getTitle, so it shows the wrapper's own
        // title rather than the active slot's.
        return StringDecryptor.decrypt("") + title + "}";
    }
}

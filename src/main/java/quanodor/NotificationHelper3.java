/*
 * Turns push payloads into system notifications and logs one statistics event per recognised
 * payload. showFromJson parses the JSON into a bean chosen by numeric type and builds a
 * PendingIntent through LinkRouterActivity.router. It then passes title, content and an optional
 * image URL to loadIconAndShow. That method gets an icon bitmap, from Glide or from a bundled
 * drawable, and calls postNotification, which picks a channel and one of two NotificationBuilder
 * layouts. Every recognised type is tagged and reported even when its PendingIntent was null and
 * nothing was shown; unknown types are ignored completely.
 */
package quanodor;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.NotifyBean;
import com.belsaren.quanodor.free.square.bean.BeanParser;
import com.belsaren.quanodor.free.square.bean.OtherTypeBean;
import com.belsaren.quanodor.free.square.bean.TextBean;
import com.belsaren.quanodor.free.square.bean.Type1100Bean;
import com.belsaren.quanodor.free.square.bean.Type2100Bean;
import com.belsaren.quanodor.free.square.bean.Type3100Bean;
import com.belsaren.quanodor.free.square.bean.Type4100Bean;
import com.belsaren.quanodor.free.square.bean.Type5100Bean;
import com.belsaren.quanodor.free.square.bean.Type5200Bean;
import com.belsaren.quanodor.free.square.bean.Type5300Bean;
import com.belsaren.quanodor.free.square.bean.Type5400Bean;
import com.belsaren.quanodor.free.square.bean.Type6100Bean;
import com.belsaren.quanodor.free.square.bean.Type6200Bean;
import com.belsaren.quanodor.free.square.bean.Type7200Bean;

import defPackage.AccountManager2;
import defPackage.LinkRouterActivity;

import java.util.Calendar;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class NotificationHelper3 {

    private static final String tag = StringDecryptor.decrypt("");

    /**
     * Public entry point that skips JSON parsing and icon loading. It is also the callback target
     * of the Glide load in loadIconAndShow.
     */
    public static final void showNotification(int type, Bitmap bitmap, String title, String content, PendingIntent pendingIntent) {
        postNotification(type, bitmap, title, content, pendingIntent);
    }

    /**
     * Each case parses the payload with its matching BeanParser method and picks the PendingIntent
     * kind from the payload: target id for 1100, 5100 and 5200; target key for 2100 and 6100; link
     * for 3100; time for 4100; a fixed destination for the rest. When the factory returns null, no
     * notification is shown, but the bean is still reported below.
     */
    public static final void showFromJson(final int type, JSONObject it) {
        NotifyBean baseItem = null;
        switch (type) {
            // Only cases 1100, 2100, 3100, 5100, 5200 and 6100 pass the bean's image URL. Every
            // other case passes null and so always gets the bundled drawable as its icon.
            case 1100:
                final Type1100Bean type1100 = BeanParser.parseType1100(it);
                PendingIntent createPendingIntentForId = createPendingIntentForId(type1100.getTargetId());
                if (createPendingIntentForId != null) {
                    loadIconAndShow(type, type1100.getImageUrl(), type1100.getTitle(), type1100.getContent(), createPendingIntentForId);
                }
                baseItem = type1100;
                break;
            case 1200:
                final TextBean text1200 = BeanParser.parseText(it);
                PendingIntent createDefaultPendingIntent = createDefaultPendingIntent();
                if (createDefaultPendingIntent != null) {
                    loadIconAndShow(type, (String) null, text1200.getTitle(), text1200.getContent(), createDefaultPendingIntent);
                }
                baseItem = text1200;
                break;
            case 2100:
                final Type2100Bean type2100 = BeanParser.parseType2100(it);
                PendingIntent createPendingIntentForKey = createPendingIntentForKey(type2100.getTargetKey());
                if (createPendingIntentForKey != null) {
                    loadIconAndShow(type, type2100.getImageUrl(), type2100.getTitle(), type2100.getContent(), createPendingIntentForKey);
                }
                baseItem = type2100;
                break;
            case 3100:
                final Type3100Bean type3100 = BeanParser.parseType3100(it);
                PendingIntent createPendingIntentForUrl = createPendingIntentForUrl(type3100.getLink());
                if (createPendingIntentForUrl != null) {
                    loadIconAndShow(type, type3100.getImageUrl(), type3100.getTitle(), type3100.getContent(), createPendingIntentForUrl);
                }
                baseItem = type3100;
                break;
            case 3200:
                final TextBean text3200 = BeanParser.parseText(it);
                PendingIntent createQuaternaryPendingIntent = createQuaternaryPendingIntent();
                if (createQuaternaryPendingIntent != null) {
                    loadIconAndShow(type, (String) null, text3200.getTitle(), text3200.getContent(), createQuaternaryPendingIntent);
                }
                baseItem = text3200;
                break;
            case 4100:
                final Type4100Bean type4100 = BeanParser.parseType4100(it);
                PendingIntent createPendingIntentForTime = createPendingIntentForTime(type4100.getTime());
                if (createPendingIntentForTime != null) {
                    loadIconAndShow(type, (String) null, type4100.getTitle(), type4100.getContent(), createPendingIntentForTime);
                }
                baseItem = type4100;
                break;
            case 5100:
                final Type5100Bean type5100 = BeanParser.parseType5100(it);
                PendingIntent createPendingIntentForId2 = createPendingIntentForId(type5100.getTargetId());
                if (createPendingIntentForId2 != null) {
                    loadIconAndShow(type, type5100.getImageUrl(), type5100.getTitle(), type5100.getContent(), createPendingIntentForId2);
                }
                baseItem = type5100;
                break;
            case 5200:
                final Type5200Bean type5200 = BeanParser.parseType5200(it);
                PendingIntent createPendingIntentForId3 = createPendingIntentForId(type5200.getTargetId());
                if (createPendingIntentForId3 != null) {
                    loadIconAndShow(type, type5200.getImageUrl(), type5200.getTitle(), type5200.getContent(), createPendingIntentForId3);
                }
                baseItem = type5200;
                break;
            case 5300:
                final Type5300Bean type5300 = BeanParser.parseType5300(it);
                PendingIntent createTertiaryPendingIntent = createTertiaryPendingIntent();
                if (createTertiaryPendingIntent != null) {
                    loadIconAndShow(type, (String) null, type5300.getTitle(), type5300.getContent(), createTertiaryPendingIntent);
                }
                baseItem = type5300;
                break;
            case 5400:
                final Type5400Bean type5400 = BeanParser.parseType5400(it);
                PendingIntent createSecondaryPendingIntent = createSecondaryPendingIntent();
                if (createSecondaryPendingIntent != null) {
                    loadIconAndShow(type, (String) null, type5400.getTitle(), type5400.getContent(), createSecondaryPendingIntent);
                }
                baseItem = type5400;
                break;
            case 6100:
                final Type6100Bean type6100 = BeanParser.parseType6100(it);
                PendingIntent createPendingIntentForKey2 = createPendingIntentForKey(type6100.getTargetKey());
                if (createPendingIntentForKey2 != null) {
                    loadIconAndShow(type, type6100.getImageUrl(), type6100.getTitle(), type6100.getContent(), createPendingIntentForKey2);
                }
                baseItem = type6100;
                break;
            case 6200:
                final Type6200Bean type6200 = BeanParser.parseType6200(it);
                PendingIntent createAppPendingIntent = createAppPendingIntent();
                if (createAppPendingIntent != null) {
                    loadIconAndShow(type, (String) null, type6200.getTitle(), type6200.getContent(), createAppPendingIntent);
                }
                baseItem = type6200;
                break;
            // Types 7200 and 7300 share one parser and the default destination. The bean later
            // records the actual type, so the reported event still tells them apart.
            case 7200:
            case 7300:
                final Type7200Bean type7200 = BeanParser.parseType7200(it);
                PendingIntent createDefaultPendingIntent2 = createDefaultPendingIntent();
                if (createDefaultPendingIntent2 != null) {
                    loadIconAndShow(type, (String) null, type7200.getTitle(), type7200.getContent(), createDefaultPendingIntent2);
                }
                baseItem = type7200;
                break;
            case 7400:
                final TextBean text7400 = BeanParser.parseText(it);
                PendingIntent createAppPendingIntent2 = createAppPendingIntent();
                if (createAppPendingIntent2 != null) {
                    loadIconAndShow(type, (String) null, text7400.getTitle(), text7400.getContent(), createAppPendingIntent2);
                }
                baseItem = text7400;
                break;
            // An unknown type leaves baseItem null, so nothing is shown and nothing is reported.
            default:
                break;
        }
        if (baseItem != null) {
            // Must run before reportEvent, because each logged event includes getNotifyType. For
            // example, a 7300 payload is logged as "7300" rather than as 7200.
            baseItem.setNotifyType(type);
            reportEvent(baseItem);
        }
    }

    /**
     * Branches on the bean's runtime class, checked in the order written, and the first match logs
     * once and returns. Only the Type1100, Type2100 and Type5100 branches send getStatValue, and
     * the Type3100 branch sends its link; the others send a fixed decoded string. Every event
     * carries the item id, the user id from AccountManager2 and the notify type. A bean that
     * matches none of the listed classes logs nothing.
     */
    private static final void reportEvent(NotifyBean baseItem) {
        if (baseItem instanceof Type1100Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), ((Type1100Bean) baseItem).getStatValue(), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type2100Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), ((Type2100Bean) baseItem).getStatValue(), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type3100Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), ((Type3100Bean) baseItem).getLink(), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type5100Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), ((Type5100Bean) baseItem).getStatValue(), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type4100Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type5200Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type6100Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type5300Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type5400Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type6200Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof Type7200Bean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
            return;
        }
        if (baseItem instanceof OtherTypeBean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
        } else if (baseItem instanceof TextBean) {
            EventLogger.log(StringDecryptor.decrypt(""), null, String.valueOf(baseItem.getItemId()), StringDecryptor.decrypt(""), AccountManager2.INSTANCE.getUserId(), String.valueOf(baseItem.getNotifyType()), null, null, null, null, null, null, 4034, null);
        }
    }

    /**
     * A null or blank URL gives a synchronous path: the bundled drawable is converted to a bitmap,
     * and if the conversion returns null nothing is posted. Otherwise Glide loads the image
     * asynchronously, and a notification is posted only from onResourceReady, so a load that never
     * delivers a bitmap never posts.
     */
    private static final void loadIconAndShow(final int type, String imageUrl, final String title, final String content, final PendingIntent pendingIntent) {
        // without an image url the bundled drawable is used as icon
        if (imageUrl == null || StringsKt.isBlank((CharSequence) imageUrl)) {
            Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(AppContext.getAppContext(), R.drawable.kt);
            if (drawableToBitmap != null) {
                postNotification(type, drawableToBitmap, title, content, pendingIntent);
            }
            return;
        }
        // The URL first goes through ImageLoader2.resolveUrl. SimpleTarget(300, 150) asks Glide
        // for a bitmap sized 300 by 150.
        Glide.with(AppContext.getAppContext()).asBitmap().load(ImageLoader2.resolveUrl(imageUrl)).into((Target) new SimpleTarget(300, 150) {
            @Override
            public void onResourceReady(Object obj, Transition transition) {
                // Casts the untyped resource to Bitmap and forwards it.
                showBitmap((Bitmap) obj, (Transition<? super Bitmap>) transition);
            }

            public void showBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Goes back through the public showNotification, which passes straight to
                // postNotification with the captured type, title, content and intent.
                NotificationHelper3.showNotification(type, bitmap, title, content, pendingIntent);
            }
        });
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. At 14:05:30.250
     * with type 1100 the id is 50400000 + 300000 + 30000 + 250 + 1100 = 50731350. The time part
     * never exceeds 86399999, so the sum fits in an int.
     */
    private static final void postNotification(int type, Bitmap bitmap, String title, String content, PendingIntent pendingIntent) {
        // id derived from the time of day in milliseconds plus the notification type
        int notificationId = Calendar.getInstance().get(11) * 60 * 60 * 1000 + Calendar.getInstance().get(12) * 60 * 1000
                + Calendar.getInstance().get(13) * 1000 + Calendar.getInstance().get(14) + type;
        // If the type has no channel id, the notification is dropped silently before any channel
        // is created or any event is logged.
        String channelId = ChannelFactory.INSTANCE.getChannelId(type);
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        NotificationChannel notificationChannel = null;
        // On API 26 and above a channel is mandatory, so a failed channel creation aborts the
        // post. Below 26 notificationChannel stays null and only the channel id is passed on.
        if (Build.VERSION.SDK_INT >= 26) {
            ChannelFactory channelFactory = ChannelFactory.INSTANCE;
            Context appContext = AppContext.getAppContext();
            NotificationChannel createTypedChannel = channelFactory.createTypedChannel(appContext, type, channelId);
            if (createTypedChannel == null) {
                return;
            } else {
                notificationChannel = createTypedChannel;
            }
        }
        // Only the five types that address an item by id or key use the richer showNotification
        // layout, which receives the bitmap twice. Type 3100 also carries an image, but it uses
        // the generic postNotification overload together with all the remaining types.
        if (type == 1100 || type == 2100 || type == 5100 || type == 5200 || type == 6100) {
            NotificationBuilder.showNotification(AppContext.getAppContext(), notificationId, bitmap, title, content, R.drawable.p1, bitmap, null, pendingIntent, channelId, notificationChannel, type);
        } else {
            NotificationBuilder.postNotification(AppContext.getAppContext(), null, notificationId, null, null, null, R.drawable.p1, bitmap, null, null, title, content, true, null, pendingIntent, null, false, channelId, notificationChannel, type);
        }
        // Logged after each notification handed to NotificationBuilder, whichever layout was used.
        // The early returns above skip it.
        EventLogger3.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Each factory asks the router for a PendingIntent using request code 0 and flag 134217728,
     * which is PendingIntent.FLAG_UPDATE_CURRENT. The per-item value is appended to a decoded
     * route prefix.
     */
    private static final PendingIntent createPendingIntentForId(long id) {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt("") + id, 0, 134217728, StringDecryptor.decrypt(""));
    }

    private static final PendingIntent createPendingIntentForKey(long key) {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt("") + key, 0, 134217728, StringDecryptor.decrypt(""));
    }

    private static final PendingIntent createPendingIntentForUrl(String url) {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt("") + url, 0, 134217728, StringDecryptor.decrypt(""));
    }

    private static final PendingIntent createPendingIntentForTime(long time) {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt("") + time, 0, 134217728, StringDecryptor.decrypt(""));
    }

    /**
     * A fixed route with no per-item value. It is used for types 1200, 7200 and 7300.
     */
    private static final PendingIntent createDefaultPendingIntent() {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt(""), 0, 134217728, StringDecryptor.decrypt(""));
    }

    /**
     * Public, unlike the other factories. The route is built from several decoded pieces, the a11
     * string resource and RemoteSettings.getSetting01(), so the destination depends on a remote
     * setting. It is used for types 6200 and 7400.
     */
    public static final PendingIntent createAppPendingIntent() {
        Context appContext = AppContext.getAppContext();
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + appContext.getResources().getString(R.string.a11) + StringDecryptor.decrypt("") + RemoteSettings.getSetting01(), 0, 134217728, StringDecryptor.decrypt(""));
    }

    /**
     * A fixed route used only for type 5400.
     */
    private static final PendingIntent createSecondaryPendingIntent() {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt(""), 0, 134217728, StringDecryptor.decrypt(""));
    }

    /**
     * A fixed route used only for type 5300.
     */
    private static final PendingIntent createTertiaryPendingIntent() {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt(""), 0, 134217728, StringDecryptor.decrypt(""));
    }

    /**
     * A fixed route used only for type 3200.
     */
    private static final PendingIntent createQuaternaryPendingIntent() {
        return LinkRouterActivity.router.createPendingIntent(AppContext.getAppContext(), StringDecryptor.decrypt(""), 0, 134217728, StringDecryptor.decrypt(""));
    }
}

/*
 * Maps numeric type codes to notification channel ids and builds NotificationChannel objects for
 * them. getChannelId sorts the codes into groups that share one return, so several codes end up on
 * the same channel id. createChannel chooses the name, description and importance from the channel
 * id alone. createTypedChannel chooses them from the numeric code and uses the id only as the
 * channel's id. Neither builder registers the channel it returns, and NotificationChannel exists
 * only from API 26. INSTANCE holds no state, so the methods can be called in any order.
 */
package quanodor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelFactory {
    public static final ChannelFactory INSTANCE = new ChannelFactory();

    /**
     * The private constructor leaves INSTANCE as the only instance of this stateless class.
     */
    private ChannelFactory() {

    }

    /**
     * Sorts the codes into groups that share a return. For example, 1100, 1200 and 2100 give the
     * same id, and 5200, 5400, 6100, 6200 and 7400 give the same id. Any code that is not listed,
     * including 0 or a negative value, goes to the default branch. These groups match the ones in
     * createTypedChannel.
     */
    public final String getChannelId(int paramId) {
        switch (paramId) {
            case 1100:
            case 1200:
            case 2100:
                return StringDecryptor.decrypt("");
            case 3100:
                return StringDecryptor.decrypt("");
            case 3200:
            case 5100:
                return StringDecryptor.decrypt("");
            case 4100:
                return StringDecryptor.decrypt("");
            case 5200:
            case 5400:
            case 6100:
            case 6200:
            case 7400:
                return StringDecryptor.decrypt("");
            case 5300:
                return StringDecryptor.decrypt("");
            case 7200:
            case 7300:
                return StringDecryptor.decrypt("");
            default:
                return StringDecryptor.decrypt("");
        }
    }

    /**
     * Picks labels and importance by matching channelId against five known ids. Three of those ids
     * lower the importance to IMPORTANCE_LOW and two keep IMPORTANCE_DEFAULT. An id that matches
     * none of them still gets a channel, with an empty name, an empty description and default
     * importance.
     */
    public final NotificationChannel createChannel(Context ctx, String channelId) {
        // These Kotlin runtime checks throw at once if ctx or channelId is null, before any
        // resource is read.
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(channelId, StringDecryptor.decrypt(""));
        // These are the fallback values that are kept when channelId matches no case.
        String channelName = "";
        String channelDescription = "";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The hashCode switch only narrows the choice to one candidate. The equals test inside
        // each case confirms the match, so an unrelated id with a colliding hash keeps the
        // defaults instead of taking another channel's labels.
        switch (channelId.hashCode()) {
            case 837418842:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.pp);
                    // Checks that the platform String returned by getString is non-null before it
                    // is used as the channel name.
                    Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pk);
                    Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                }
                break;
            case 951487610:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.ps);
                    Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pn);
                    Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                    importance = NotificationManager.IMPORTANCE_LOW;
                }
                break;
            case 1215851135:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.pr);
                    Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pm);
                    Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                    importance = NotificationManager.IMPORTANCE_LOW;
                }
                break;
            case -996960501:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.pq);
                    Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pl);
                    Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                    importance = NotificationManager.IMPORTANCE_LOW;
                }
                break;
            case -1807127770:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.po);
                    Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pj);
                    Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                }
                break;
            default:
                break;
        }
        // The channel is only constructed here, and registering it is left to the caller.
        final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        return channel;
    }

    /**
     * Unlike createChannel, the labels come from the numeric code and every result has
     * IMPORTANCE_LOW, because no branch changes the importance. Each group of codes reads one
     * string resource for both the name and the description.
     */
    public final NotificationChannel createTypedChannel(Context ctx, int paramId, String channelId) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(channelId, StringDecryptor.decrypt(""));
        String channelName = "";
        String channelDescription = "";
        int importance = NotificationManager.IMPORTANCE_LOW;
        switch (paramId) {
            case 1100:
            case 1200:
            case 2100:
                // Name and description come from the same resource, so the description repeats the
                // channel name. The same holds for every group below.
                channelName = ctx.getResources().getString(R.string.nk);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nk);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 3100:
                channelName = ctx.getResources().getString(R.string.ni);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.ni);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 3200:
            case 5100:
                channelName = ctx.getResources().getString(R.string.nj);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nj);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 4100:
                channelName = ctx.getResources().getString(R.string.nn);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nn);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 5200:
            case 5400:
            case 6100:
            case 6200:
            case 7400:
                channelName = ctx.getResources().getString(R.string.nl);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nl);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 5300:
                channelName = ctx.getResources().getString(R.string.x5);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.x5);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 7200:
            case 7300:
                channelName = ctx.getResources().getString(R.string.ng);
                Intrinsics.checkNotNullExpressionValue((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.ng);
                Intrinsics.checkNotNullExpressionValue((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            // An unknown code leaves the name and description empty, but a channel is still built
            // as long as channelId is non-empty.
            default:
                break;
        }
        // This check comes after the resource lookups, so they run even when null is returned.
        // Callers must therefore handle a null result whenever they pass an empty id.
        if (channelId.length() == 0) {
            return null;
        }
        final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        return channel;
    }
}

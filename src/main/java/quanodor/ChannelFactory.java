package quanodor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.belsaren.quanodor.free.lenovo.R;

public final class ChannelFactory {
    public static final ChannelFactory INSTANCE = new ChannelFactory();

    private ChannelFactory() {

    }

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

    public final NotificationChannel createChannel(Context ctx, String channelId) {
        NullChecks.checkParameterNotNull(ctx, StringDecryptor.decrypt(""));
        NullChecks.checkParameterNotNull(channelId, StringDecryptor.decrypt(""));
        String channelName = "";
        String channelDescription = "";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        switch (channelId.hashCode()) {
            case 837418842:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.pp);
                    NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pk);
                    NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                }
                break;
            case 951487610:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.ps);
                    NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pn);
                    NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                    importance = NotificationManager.IMPORTANCE_LOW;
                }
                break;
            case 1215851135:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.pr);
                    NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pm);
                    NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                    importance = NotificationManager.IMPORTANCE_LOW;
                }
                break;
            case -996960501:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.pq);
                    NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pl);
                    NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                    importance = NotificationManager.IMPORTANCE_LOW;
                }
                break;
            case -1807127770:
                if (channelId.equals(StringDecryptor.decrypt(""))) {
                    channelName = ctx.getResources().getString(R.string.po);
                    NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                    channelDescription = ctx.getResources().getString(R.string.pj);
                    NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                }
                break;
            default:
                break;
        }
        final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        return channel;
    }

    public final NotificationChannel createTypedChannel(Context ctx, int paramId, String channelId) {
        NullChecks.checkParameterNotNull(ctx, StringDecryptor.decrypt(""));
        NullChecks.checkParameterNotNull(channelId, StringDecryptor.decrypt(""));
        String channelName = "";
        String channelDescription = "";
        int importance = NotificationManager.IMPORTANCE_LOW;
        switch (paramId) {
            case 1100:
            case 1200:
            case 2100:
                channelName = ctx.getResources().getString(R.string.nk);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nk);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 3100:
                channelName = ctx.getResources().getString(R.string.ni);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.ni);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 3200:
            case 5100:
                channelName = ctx.getResources().getString(R.string.nj);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nj);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 4100:
                channelName = ctx.getResources().getString(R.string.nn);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nn);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 5200:
            case 5400:
            case 6100:
            case 6200:
            case 7400:
                channelName = ctx.getResources().getString(R.string.nl);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.nl);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 5300:
                channelName = ctx.getResources().getString(R.string.x5);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.x5);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            case 7200:
            case 7300:
                channelName = ctx.getResources().getString(R.string.ng);
                NullChecks.checkValueNotNull((Object) channelName, StringDecryptor.decrypt(""));
                channelDescription = ctx.getResources().getString(R.string.ng);
                NullChecks.checkValueNotNull((Object) channelDescription, StringDecryptor.decrypt(""));
                break;
            default:
                break;
        }
        if (channelId.length() == 0) {
            return null;
        }
        final NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        return channel;
    }
}

package quanodor;

import defPackage.AdManager;

public class EventInfoReport extends BaseReport {
    public EventInfoReport() {
        super(84042869);
    }


    public EventInfoReport fill(EventInfo info) {

        params.putString(StringDecoder.decode(""), info.id);
        params.putString(StringDecoder.decode(""), info.name);
        params.putString(StringDecoder.decode(""), info.version);
        params.putString(StringDecoder.decode(""), info.channel);
        params.putString(StringDecoder.decode(""), info.packageName);
        params.putLong(StringDecoder.decode(""), info.timestamp);
        params.putString(StringDecoder.decode(""), info.extra);
        params.putString(StringDecoder.decode(""), info.detail);
        params.putLong(StringDecoder.decode(""), AdManager.getSdkVersion());
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }

    public static class EventInfo {
        public String id,
                name,
                version,
                channel,
                packageName,
                detail,
                extra;
        public Long timestamp;
    }
}

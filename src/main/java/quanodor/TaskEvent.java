package quanodor;

import defPackage.AdManager;

public class TaskEvent extends BaseReport {


    public TaskEvent() {
        super(67246965);
    }


    public TaskEvent fillTask(AdConfig5 config) {
        if (config == null)
            return this;

        String requestId = config.requestId;
        String unitId = config.unitId;
        long timeout = config.timeout;
        int replicated = config.autoLoad ? 1 : 0;
        int vvx = config.useCache ? 1 : 0;
        String new_p = config.placementId;
        String hahhaha = config.sessionId;
        long wwx = AdManager.getSdkVersion();

        params.putString(StringDecoder.decode(""), requestId);
        params.putString(StringDecoder.decode(""), unitId);
        params.putInt(StringDecoder.decode(""), 3);
        params.putLong(StringDecoder.decode(""), timeout);
        params.putInt(StringDecoder.decode(""), replicated);
        params.putInt(StringDecoder.decode(""), vvx);
        params.putString(StringDecoder.decode(""), new_p);
        params.putInt(StringDecoder.decode(""), 1);
        params.putString(StringDecoder.decode(""), hahhaha);
        params.putLong(StringDecoder.decode(""), wwx);

        return this;
    }

    public TaskEvent setDuration(long duration) {
        params.putLong(StringDecoder.decode(""), duration);
        return this;
    }

    public TaskEvent fillWithCode(AdErrorCode code, int retry) {
        params.putString(StringDecoder.decode(""), (code == null ? "" : code.code));
        params.putInt(StringDecoder.decode(""), retry);
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
    }
}

/*
 * Represents one named placement with its own ConfigGroup, registered with ConfigManager under
 * that name at construction. Index numbers pick a config: 0 wifi, 1 main, 2 mobile, 3 debug. The
 * setters store new RequestConfig objects under these indices. The report methods check the data
 * source and the config for the index, then hand the event to EventSender. flush forwards a reason
 * code to EventSender without checks.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class Placement {

    /**
     * Public and shared with ConfigManager, so writes made through the setters are visible
     * wherever the group is looked up by name.
     */
    public ConfigGroup config;
    private String placement;

    public Placement(String placement){
        this.placement = placement;
        config = new ConfigGroup(placement);
        ConfigManager.getInstance().putConfigGroup(this.placement,config);
    }

    /**
     * Index 2 does not look at its config: it passes only when the placement name equals one fixed
     * string. Any other index needs a config with a non-empty host. For example, index 1 after
     * Builder.setParam rejected a URL has host "" and fails. An index outside 0 to 3 gets null
     * from getParams and fails too.
     */
    private boolean isValid(int index) {
        if (index == 2) {
            if (StringDecryptor.decrypt("").equals(placement)) return true;
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return false;
        }

        RequestConfig params = getParams(index);
        if (params == null || TextUtils.isEmpty(params.getHost())) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")+ index);
            return false;
        }

        return true;
    }

    /**
     * The mapping is not in numeric order: 1 is the main config and 2 the mobile config. Setters
     * and setParamsAt must use the same numbering.
     */
    private RequestConfig getParams(int index) {
        RequestConfig params;
        switch (index) {
            case 0:
                params = config.getWifiConfig();
                break;
            case 2:
                params = config.getMobileConfig();
                break;
            case 1:
                params = config.getMainConfig();
                break;
            case 3:
                params = config.getDebugConfig();
                break;
            default:
                return null;
        }
        return params;
    }

    /**
     * The reason is passed through unchanged as the event code; EventReporter2.flush uses -1.
     */
    public void flush(int reason) {
        Logger2.debugFormat(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                placement, reason);

        EventSender.getInstance().reportEvent(placement, reason);
    }

    public void reportEvent(int index, String dataSource, LinkedHashMap<String, String> inputParams) {
        Logger2.debugFormat(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                placement, index);

        // The event is dropped when isValidKey(dataSource) returns true or isValid(index) fails.
        // For example, index 5 always fails because getParams returns null.
        if (Validators.isValidKey(dataSource) || !isValid(index)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + placement + StringDecryptor.decrypt("") + index);
            return;
        }

        // An invalid params map does not cancel the event; it is sent with null params, which
        // EventSender turns into an empty JSON object.
        if (!Validators.isValidMap(inputParams)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + placement + StringDecryptor.decrypt("") + index);
            inputParams = null;
        }

        EventSender.getInstance().reportEventWithParams(placement, index, dataSource, inputParams);
    }

    /**
     * A null params clears the slot. A non-null one is copied into a new RequestConfig before it
     * is stored. Index 0 also resets the timer registered under this placement name. Any other
     * index outside 0 to 3 only logs a warning and changes nothing.
     */
    public void setParamsAt(int index, RequestConfig params) {
        RequestConfig paramsTemp = null;
        if (params == null) {
            Logger2.debugFormat(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    placement, index);
        } else {
            paramsTemp = new RequestConfig(params);
        }

        Logger2.debugFormat(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                placement, index);
        switch (index) {
            case 0:
                setNetworkParams(paramsTemp);
                TimerRegistry.getInstance().resetTimer(placement);
                break;
            case 2:
                setDisplayParams(paramsTemp);
                break;
            case 3:
                setUserParams(paramsTemp);
                break;
            case 1:
                setParams(paramsTemp);
                break;
            default:
                Logger2.warn(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
        }
    }

    /**
     * 新增单条打点数据接口
     *
     * @param params     打点内容
     */
    public void trackEvent(Context context, String dataSource, String params) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + placement);

        // A null context stops the event here, before any further checks.
        if (context == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }
        // 检测入参
        if (Validators.isValidKey(dataSource) || !isValid(0)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + placement);
            return;
        }
        // The limit is 64 * 1024 = 65536. When checkLength rejects params, the event is still
        // sent, with an empty string as the extra value.
        if (!Validators.checkLength(StringDecryptor.decrypt(""), params, 64 * 1024)) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + placement);
            params = "";
        }

        EventSender.getInstance().reportEventWithExtra(placement, context, dataSource, params);
    }

    public void setParams(RequestConfig params) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + placement);
        if (params == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // The cast makes the null bind to the RequestConfig-typed parameter of the setter; the
            // same pattern is used in the other three setters.
            config.setMainConfig((RequestConfig) null);
        } else {
            config.setMainConfig(params);
        }
    }

    public void setDisplayParams(RequestConfig params) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + placement);
        if (params == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            config.setMobileConfig((RequestConfig) null);
        } else {
            config.setMobileConfig(params);
        }
    }

    public void setNetworkParams(RequestConfig params) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + placement);
        if (params == null) {
            config.setWifiConfig((RequestConfig) null);
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } else {
            config.setWifiConfig(params);
        }
    }

    public void setUserParams(RequestConfig params) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + placement);
        if (params == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            config.setDebugConfig((RequestConfig) null);
        } else {
            config.setDebugConfig(params);
        }
    }
}

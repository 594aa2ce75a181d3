/*
 * Builds the process-wide Placement and keeps its request settings up to date. A Builder holds a
 * placement name and two RequestConfig slots: slot 0 (primary) and slot 1 (secondary). build()
 * creates a new Placement from those slots, starts TagReporter and EventSender with the
 * application context, and publishes the placement through PlacementHolder. commit() instead
 * pushes the current slots into the placement that is already published, so it does nothing until
 * build() has run. Each setter returns the builder so calls can be chained.
 */
package quanodor;

import android.content.Context;

public class Builders {

    public static class Builder {

        String placementName;
        RequestConfig primaryParams;
        RequestConfig secondaryParams;
        Context appContext;

        /**
         * Only the application context is kept. A null context leaves appContext null, and build()
         * then logs an error and stops. Both slots start as new configs, so the setters never see
         * null.
         */
        public Builder(Context context) {
            if (context != null) {
                this.appContext = context.getApplicationContext();
            }
            this.primaryParams = new RequestConfig();
            this.secondaryParams = new RequestConfig();
        }


        /**
         * type 0 selects the primary slot and type 1 the secondary slot; any other type logs and
         * changes neither. A URL that fails isAllowedUrl is stored as "" instead.
         * Placement.isValid later treats an empty host as unusable, so events for that index are
         * dropped rather than sent to the rejected URL.
         */
        public Builder setParam(int type, String param) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + type);
            if (!UrlHostMatcher.isAllowedUrl(param)) {
                param = "";
            }

            RequestConfig params;
            switch (type) {
                case 0:
                    params = primaryParams;
                    break;
                case 1:
                    params = secondaryParams;
                    break;
                default:
                    Logger2.warn(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    return this;
            }

            params.setHost(param);
            return this;
        }

        public Builder setPlacementName(String placementName) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            this.placementName = placementName;
            return this;
        }

        @Deprecated
        public Builder setRealtime(boolean realtime) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // Each deprecated flag setter writes the same value into the extra params of both
            // slots; there is no per-slot variant.
            this.primaryParams.getExtraParams().setEnabled(realtime);
            this.secondaryParams.getExtraParams().setEnabled(realtime);

            return this;
        }

        @Deprecated
        public Builder setForceUpload(boolean forceUpload) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            this.primaryParams.getExtraParams().setCompressed(forceUpload);
            this.secondaryParams.getExtraParams().setCompressed(forceUpload);
            return this;
        }

        @Deprecated
        public Builder setPersistent(boolean cache) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            this.primaryParams.getExtraParams().setCacheEnabled(cache);
            this.secondaryParams.getExtraParams().setCacheEnabled(cache);
            return this;
        }

        /**
         * The order matters. The Placement constructor registers its ConfigGroup first, then the
         * slots go in (primary as network, secondary as main params). Both singletons get the
         * context before the placement is published. track() runs last because it returns early
         * while TagReporter has no context. Calling build() again replaces the published
         * placement, but the two init calls ignore any later context.
         */
        public void build() {
            if (appContext == null) {
                Logger2.error(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }

            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            Placement placement = new Placement(StringDecryptor.decrypt(""));
            placement.setNetworkParams(new RequestConfig(primaryParams));
            placement.setParams(new RequestConfig(secondaryParams));

            TagReporter.getInstance().init(appContext);
            EventSender.getInstance().init(appContext);

            PlacementHolder.getInstance().setPlacement(placement);
            TagReporter.getInstance().track(placementName);
        }

        /**
         * Fresh RequestConfig objects are taken from both slots before the placement lookup, so
         * builder changes made after this call do not reach the placement. Index 0 is applied
         * last, and Placement.setParamsAt(0) also resets that placement's timer. A true
         * immediately ends with TagReporter.report, which clears prefs and does nothing before
         * init.
         */
        public void commit(boolean immediately) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            RequestConfig secondaryParamsValue = new RequestConfig(secondaryParams);
            RequestConfig primaryParamsValue = new RequestConfig(primaryParams);
            Placement placement = PlacementHolder.getInstance().getPlacement();
            if (placement == null) {
                Logger2.warn(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }
            placement.setParamsAt(1, secondaryParamsValue);
            placement.setParamsAt(0, primaryParamsValue);

            if (placementName != null) {
                TagReporter.getInstance().track(placementName);
            }

            if (immediately) {
                TagReporter.getInstance().report(StringDecryptor.decrypt(""));
            }
        }
    }
}

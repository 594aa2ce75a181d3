// Stand-in for the maker's share-sheet library: shares an item's link text through the system chooser.
package common;

import android.content.Context;
import android.content.Intent;

public final class ReportLauncher {
    public static final ReportLauncher INSTANCE = new ReportLauncher();

    private ReportLauncher() {
    }

    public Builder create(String tag) {
        return new Builder(tag);
    }

    public static final class Builder {
        private String source;
        private String type;
        private String extraInfo;

        Builder(String tag) {
        }

        public Builder setTargetId(String targetId) {
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, type);
            intent.putExtra(Intent.EXTRA_TEXT, (source != null ? source : "") + (extraInfo != null ? "\n" + extraInfo : ""));
            Intent chooser = Intent.createChooser(intent, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}

/*
 * Turns queued records and events into one script string each and hands it to the WebView engine.
 * dispatchMessages joins TaskInfoWriter records, dispatchEvents joins KeyValuePair entries, and
 * both then load the prefixed string on the activity's UI thread. Each element is wrapped between
 * fixed strings from StringDecryptor before being appended.
 */
package quanodor;

import java.util.Iterator;
import java.util.LinkedList;

public class ResultBridge extends MessageHandler {
    private final String tag = StringDecryptor.decrypt("");

    /**
     * Holds this object's lock while walking the list. That serialises joins on one bridge but
     * does not lock the list itself, so callers must not change it during the walk. An empty list
     * yields an empty string.
     */
    private String joinRecords(LinkedList<TaskInfoWriter> infos) {
        synchronized(this) {
            StringBuilder sb = new StringBuilder();
            Iterator<TaskInfoWriter> it = infos.iterator();

            while(it.hasNext()) {
                TaskInfoWriter info = it.next();
                sb.append(StringDecryptor.decrypt(""));
                info.appendTo(sb);
                sb.append(StringDecryptor.decrypt(""));
            }

            return sb.toString();
        }
    }

    @Override
    public void dispatchMessages(MessageQueue queue, LinkedList<TaskInfoWriter> recordList) {
        // The script is built on the calling thread and captured as a final local, so only the
        // loadUrl call waits for the UI thread.
        final String script = this.joinRecords(recordList);
        final WebViewBridge engine = (WebViewBridge) queue.getEngine();
        // WebView calls must run on the UI thread, hence the post through the activity. The cast
        // requires the queue's engine to be a WebViewBridge.
        engine.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl(StringDecryptor.decrypt("") + script);
            }
        });
    }


    @Override
    public void dispatchEvents(MessageQueue queue, LinkedList<KeyValuePair> eventList) {
        final WebViewBridge engine = (WebViewBridge) queue.getEngine();
        final String script = this.joinEntries(eventList);
        engine.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl(StringDecryptor.decrypt("") + script);
            }
        });
    }

    /**
     * Same wrapping as joinRecords, applied to event entries and guarded by the same lock.
     */
    private String joinEntries(LinkedList<KeyValuePair> entries) {
        synchronized(this) {
            StringBuilder sb = new StringBuilder();
            Iterator<KeyValuePair> it = entries.iterator();

            while(it.hasNext()) {
                KeyValuePair pair = it.next();
                sb.append(StringDecryptor.decrypt(""));
                pair.appendTo(sb);
                sb.append(StringDecryptor.decrypt(""));
            }

            return sb.toString();
        }
    }
}

/*
 * Collects plugin results and named events from any thread and delivers them in batches to a
 * MessageHandler, on the thread whose Looper created the queue. Each add happens under its own
 * lock and posts a flush signal to an Android Handler. A flush drains the whole list, so several
 * adds made before it runs arrive as one batch, and later signals find nothing. Events are held
 * back while the engine reports inactive and are retried with growing delays.
 */
package quanodor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

public class MessageQueue
{
    private final BaseController engine;
    private ArrayList<MessageHandler> handlers = new ArrayList<MessageHandler>();
    private final LinkedList<TaskInfoWriter> pendingMessages = new LinkedList<TaskInfoWriter>();
    private final LinkedList<KeyValuePair> pendingEvents = new LinkedList<KeyValuePair>();

    private final Object messageLock = new Object();
    private final Object eventLock = new Object();
    private MessageHandler currentHandler = null;

    private final int flushMessagesWhat = 0;
    private final int flushEventsWhat = 1;

    /**
     * This counter is shared by all event flushes and is only ever increased in this class, so the
     * four retries are spent once per queue, not once per event.
     */
    private int retryCount = 0;
    private int retryDelay = 1000;

    public BaseController getEngine()
    {
        return this.engine;
    }

    public MessageQueue(BaseController engine)
    {
        this.engine = engine;
    }

    public void addHandler(MessageHandler handler)
    {
        this.handlers.add(handler);
    }

    public MessageHandler getCurrentHandler()
    {
        if ((this.currentHandler == null) && (this.handlers.size() > 0)) {
            return this.handlers.get(0);
        }
        return this.currentHandler;
    }

    public void enqueueMessage(CallbackResult callbackResult, String callbackId)
    {
        // A result without a callback id has no caller to reach. It is logged with a stack trace
        // of the sender and dropped.
        if (callbackId == null)
        {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Throwable());
            return;
        }

        boolean isError = callbackResult.getStatus() == CallbackResult.Status.NO_RESULT.ordinal();

        boolean completed = callbackResult.keepsCallback();

        // A NO_RESULT status that keeps the callback open carries nothing to deliver, so it never
        // reaches the handler.
        if ((isError) && (completed)) {
            return;
        }

        addMessage(new TaskInfoWriter(callbackResult, callbackId));
    }

    public void enqueueEvent(KeyValuePair event)
    {
        if ((event == null) || (TextUtils.isEmpty(event.getKey())))
            return;
        addEvent(event);
    }

    private void addEvent(KeyValuePair event) {
        synchronized (this.eventLock) {
            this.pendingEvents.add(event);
        }
        this.handler.sendEmptyMessage(flushEventsWhat);
    }

    private void addMessage(TaskInfoWriter taskInfoWriter)
    {
        synchronized (this.messageLock)
        {
            this.pendingMessages.add(taskInfoWriter);
        }

        this.handler.sendEmptyMessage(flushMessagesWhat);
    }

    private void flushMessages()
    {
        synchronized (this.messageLock)
        {
            // Copying and then clearing under the lock gives the handler a private batch. Dispatch
            // also runs under the lock, so adds from other threads wait until it returns.
            LinkedList localPendingMessages = (LinkedList)this.pendingMessages.clone();
            this.pendingMessages.clear();
            if (localPendingMessages.size() <= 0)
                return;

            // The list is already cleared at this point, so with no handler registered the batch
            // is dropped rather than kept.
            if (getCurrentHandler() == null) {
                return;
            }
            getCurrentHandler().dispatchMessages(this, localPendingMessages);
        }
    }

    private void flushEvents() {
        synchronized (this.eventLock) {
            LinkedList localPendingEvents = (LinkedList)this.pendingEvents.clone();
            this.pendingEvents.clear();
            if (localPendingEvents.size() <= 0) {
                return;
            }

            if (getCurrentHandler() == null) {
                return;
            }

            getCurrentHandler().dispatchEvents(this, localPendingEvents);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread. Constructing the queue on a thread without a Looper throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == flushMessagesWhat) {
                flushMessages();
            }
            else if(what == flushEventsWhat) {
                // Events wait until the engine is active, retried with a growing delay.
                if (!MessageQueue.this.getEngine().isActive()) {
                    // With the base delay of 1000 ms, retries wait 1000, 2000, 3000 and 4000 ms
                    // for counts 0 to 3. From count 4 on, no retry is posted and events stay
                    // pending until another add sends a new signal.
                    if(retryCount <= 3) {
                        handler.sendEmptyMessageDelayed(msg.what, retryDelay + retryCount * retryDelay);
                    }
                    retryCount ++;
                }
                else {
                    flushEvents();
                }
            }
        }
    };
}

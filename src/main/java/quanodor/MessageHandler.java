/*
 * Defines the strategy that MessageQueue hands drained batches to, with one call per flush.
 * Messages and events arrive through separate methods.
 */
package quanodor;

import java.util.LinkedList;

public abstract class MessageHandler
{
    public abstract void dispatchMessages(MessageQueue messageQueue, LinkedList<TaskInfoWriter> messages);
    public abstract void dispatchEvents(MessageQueue messageQueue, LinkedList<KeyValuePair> events);
}

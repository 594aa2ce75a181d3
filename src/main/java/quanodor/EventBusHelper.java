/*
 * Thin wrapper over the default EventBus: objects marked with EventTag register and unregister,
 * and any code posts CodedEvent values whose integer code names the event and whose optional data
 * rides along.
 */
package quanodor;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void register(EventTag obj) {
        // Skips objects already registered, so repeated register calls are harmless.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    public static void unregister(EventTag obj) {
        EventBus.getDefault().unregister(obj);
    }

    public static <T> void post(CodedEvent<T> event) {
        EventBus.getDefault().post(event);
    }

    public interface EventTag {
    }

    public static class CodedEvent<T> {

        private int code;
        private T data;

        public CodedEvent(int code) {
            this(code, null);
        }

        public CodedEvent(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}

package quanodor;

public class ListenerHolder {
    static ListenerHolder.Builder instance;

    public static ListenerHolder.Builder getInstance() {
        if (ListenerHolder.instance == null) {
            synchronized (ListenerHolder.class) {
                if (ListenerHolder.instance == null) {
                    ListenerHolder.instance = new ListenerHolder.Builder();
                }
            }
        }

        return ListenerHolder.instance;
    }

    public static JsonCallback getListener() {
        return getOrCreateInstance().listener;
    }

    private static synchronized ListenerHolder.Builder getOrCreateInstance() {
        if (ListenerHolder.instance == null) {
            ListenerHolder.instance = new ListenerHolder.Builder();
        }

        return ListenerHolder.instance;
    }

    public static void checkInitialized() throws Exception {
        ListenerHolder.Builder instance = ListenerHolder.instance;
        if (instance != null && instance.listener != null) {
            return;
        }

        throw new Exception(StringDecryptor.decrypt(""));
    }

    public static class Builder {
        JsonCallback listener;

        public ListenerHolder.Builder setListener(JsonCallback listener) {
            this.listener = listener;
            return this;
        }

        public void build() throws Exception {
            ListenerHolder.checkInitialized();
        }
    }

}

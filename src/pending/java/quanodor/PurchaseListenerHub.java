package quanodor;

import com.android.billingclient.api.g;
import com.android.billingclient.api.j;
import com.android.billingclient.api.m;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListenerHub implements m {
    private static volatile PurchaseListenerHub instance;
    private List<m> listeners = new ArrayList<>();

    private PurchaseListenerHub() {
    }

    public static PurchaseListenerHub getInstance() {
        if (instance == null) {
            synchronized (PurchaseListenerHub.class) {
                if (instance == null) {
                    instance = new PurchaseListenerHub();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(g result, List<j> list) {
        List<m> arrayList = new ArrayList<>(listeners);
        for (m listener : arrayList) {
            listener.a(result, list);
        }
    }

    public void addListener(m listener) {
        this.listeners.add(listener);
    }

    public void removeListener(m listener) {
        this.listeners.remove(listener);
    }
}

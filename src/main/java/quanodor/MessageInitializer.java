/*
 * Initializes AppContext and then attaches an event listener. Error events with one of four fixed
 * codes go to the matching BundleDelegate logging method, and any other error code is dropped.
 * Every normal event is forwarded to EventDispatcher along with its code.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

public final class MessageInitializer {
    public static final MessageInitializer INSTANCE = new MessageInitializer();

    private MessageInitializer() {
    }

    public final void start(Context context) {
        AppContext.init(context);
        AppContext.setEventListener(new AppContext.EventListener() {
            @Override
            public void onEventError(int eventType, Bundle bundle) {
                // Example: error code 84024437 goes to logInit. A code outside the four cases
                // reaches default and nothing is logged.
                switch (eventType) {
                    case 84017525:
                        BundleDelegate.logPurchase(bundle);
                        break;
                    case 84024437:
                        BundleDelegate.logInit(bundle);
                        break;
                    case 84024949:
                        BundleDelegate.logSuccess(bundle);
                        break;
                    case 84025205:
                        BundleDelegate.logFailure(bundle);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onEvent(int eventCode, Bundle bundle) {
                EventDispatcher.sendBundle(eventCode, bundle);
            }
        });
    }
}

package quanodor;

import android.os.Bundle;

/**
 * ResultCallback.
 */
public interface ResultCallback5 {

    public void onResult(int code, Bundle bundle);

}

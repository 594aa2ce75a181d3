package quanodor;

/**
 * Receives success or failure callbacks from the internal loader stack.
 */
public abstract class AdLoadCallback2 {

    /**
     * Called once an ad has been prepared and is ready to present to the caller.
     */
    public abstract void onCodeReceived(int code);

    /**
     * Invoked when loading fails for the specified reason.
     */
    public abstract void onFailureMessage(AdError4 errorCode, String message);

    /**
     * Invoked when loading fails for the specified reason.
     */
    public void onFailure(AdError4 errorCode){
        onFailureMessage(errorCode, "");
    }
}

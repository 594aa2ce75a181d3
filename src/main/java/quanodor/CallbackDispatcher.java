/*
 * Forwards results for one callback id to the plugin manager and lets at most one final result
 * through. Once a result that does not keep the callback has been sent, any later result is only
 * logged with its message and then dropped.
 */
package quanodor;

import android.util.Log;

public class CallbackDispatcher
{
    private PluginManager sender;
    private String callbackId;
    private boolean resultSent;

    public CallbackDispatcher(PluginManager sender)
    {
        this.sender = sender;
    }
    public void setCallbackId(String value)
    {
        this.callbackId = value;
    }
    public void sendResult(CallbackResult callbackResult)
    {
        synchronized (this)
        {
            if (this.resultSent)
            {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.callbackId + StringDecryptor.decrypt("") + callbackResult.getMessage());
                return;
            }

            this.resultSent = (!callbackResult.keepsCallback());
        }

        // This call runs outside the lock, so forwarding never holds the dispatcher's monitor.
        this.sender.forward(callbackResult, this.callbackId);
    }
}

/*
 * Serves as the base for native plugins. Each plugin gets the Android context and controller at
 * construction and answers named actions through exec. exec receives JSON arguments, returns a
 * string, and may report later results through the given CallbackDispatcher.
 */
package quanodor;

import android.content.Context;

import org.json.JSONObject;

public abstract class ExecutablePlugin
{
    private Context context;
    private BaseController engine;

    public ExecutablePlugin(Context context, BaseController engine)
    {
        this.context = context;
        this.engine = engine;
    }

    protected Context getContext()
    {
        return this.context;
    }

    protected BaseController getEngine()
    {
        return this.engine;
    }

    protected void destroy()
    {

    }

    public abstract String exec(String actionName, JSONObject args, quanodor.CallbackDispatcher callbackDispatcher);

    public abstract String getVersion();
}

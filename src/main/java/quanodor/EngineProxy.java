/*
 * Acts as a thin handle that sends a native call (plugin tag, method, callback id and JSON
 * argument text) straight to the plugin manager's execPlugin and returns its string result.
 */
package quanodor;

public class EngineProxy
{
    private PluginManager engine = null;

    public EngineProxy(PluginManager pluginManager)
    {
        this.engine = pluginManager;
    }

    public String execute(String tag, String methodName, String callbackId, String jsonStrParams)
    {
        return engine.execPlugin(tag, methodName, callbackId, jsonStrParams);
    }

    public PluginManager getEngine()
    {
        return this.engine;
    }
}

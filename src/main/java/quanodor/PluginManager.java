/*
 * Creates plugins by reflection and routes calls to them by id. init builds a default plugin from
 * BasicPlugin and then reads the registry: every entry is kept as a config, entries marked preload
 * are created at once, and the rest are created on their first getPlugin. execPlugin looks up the
 * plugin and answers a version query directly. Otherwise it turns the argument string into JSON
 * and calls the plugin's exec with a dispatcher built on this manager. forward passes results to
 * the message queue given by setCallback, which must be set before init because building a plugin
 * reads the queue's engine.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chaos.library.embedded.BasicPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager {

    /**
     * Receives forwarded results and also supplies the engine passed to each new plugin.
     */
    private MessageQueue callback;
    /**
     * Created plugins by id, in insertion order; only successful creations are stored.
     */
    private LinkedHashMap<String, ExecutablePlugin> plugins;
    /**
     * Registry entries by id, kept whether or not the plugin is loaded, so getPlugin can create it
     * on demand.
     */
    private LinkedHashMap<String, PluginInfo> pluginConfigs;
    private String defaultPluginId = StringDecryptor.decrypt("");
    private String logTag = StringDecryptor.decrypt("");
    private Context context;

    public PluginManager() {
        this.plugins = new LinkedHashMap<>();
        this.pluginConfigs = new LinkedHashMap<>();
    }

    public void init(Context context) {
        this.context = context;
        ExecutablePlugin plugin = createPlugin(BasicPlugin.class.getName());
        if (plugin != null) {
            plugins.put(defaultPluginId, plugin);
        }
        loadPlugins();
    }

    public void destroy() {
        // Calls destroy on each loaded plugin; both maps keep their entries afterwards.
        for (Map.Entry<String, ExecutablePlugin> entry : this.plugins.entrySet()) {
            ExecutablePlugin plugin = entry.getValue();
            plugin.destroy();
        }
    }

    public void setCallback(MessageQueue callback) {
        this.callback = callback;
    }

    public MessageQueue getCallback() {
        return this.callback;
    }

    private void loadPlugins() {
        PluginRegistry registry = PluginRegistry.getInstance();
        ArrayList<PluginInfo> tmpPlugins = registry.getPlugins();
        if (tmpPlugins == null) {
            return;
        }
        if (tmpPlugins.size() <= 0) {
            return;
        }
        for (PluginInfo info : tmpPlugins) {
            // A later entry with the same id replaces the earlier config and, when preloaded, the
            // earlier instance too.
            if (info.isPreload()) {
                loadPlugin(info);
            }
            this.pluginConfigs.put(info.getId(), info);
        }
    }

    private void loadPlugin(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return;
        }
        ExecutablePlugin plugin = createPlugin(pluginInfo.getClassName());
        if (plugin != null) {
            this.plugins.put(pluginInfo.getId(), plugin);
        }
    }

    public Context getContext() {
        return this.context;
    }

    public ExecutablePlugin createPlugin(String className) {
        try {
            Class<?> c = Class.forName(className);
            // The class needs a public constructor taking a Context and a BaseController; the
            // callback's engine fills the second argument.
            Constructor constructor = c.getConstructor(new Class[]{Context.class, BaseController.class});
            Object obj = constructor.newInstance(getContext(), this.callback.getEngine());
            return (ExecutablePlugin) obj;
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }
        return null;
    }

    public ExecutablePlugin getPlugin(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // On a miss the plugin is created from its config; if creation fails nothing is stored, so
        // the next call tries again.
        if (!this.plugins.containsKey(id)) {
            if (this.pluginConfigs.containsKey(id)) {
                PluginInfo info = this.pluginConfigs.get(id);
                loadPlugin(info);
            } else {
                // An unknown id is only logged; the lookup below then returns null.
                Log.e(this.logTag, StringDecryptor.decrypt("") + id);
            }
        }
        return plugins.get(id);
    }

    private String getPluginVersion(ExecutablePlugin plugin, String action,
                                    String rawArgs, String callbackId) {
        // Only one fixed action name counts as a version query; for any other action, null tells
        // execPlugin to run the plugin normally.
        if (!StringDecryptor.decrypt("").equals(action)) {
            return null;
        }
        if (plugin == null) {
            return null;
        }
        return plugin.getVersion();
    }

    public String execPlugin(String id, String action, String rawArgs, String callbackId) {
        ExecutablePlugin plugin = getPlugin(id);
        if (plugin != null) {
            String version = getPluginVersion(plugin, action, rawArgs, callbackId);
            if (version != null) {
                return version;
            }
            CallbackDispatcher callbackInfo = new CallbackDispatcher(this);
            JSONObject args = null;
            try {
                // Empty input or either of two fixed strings yields an empty JSON object instead
                // of being parsed.
                if (!TextUtils.isEmpty(rawArgs)
                        && !StringDecryptor.decrypt("").equals(rawArgs)
                        && !StringDecryptor.decrypt("").equals(rawArgs)
                ) {
                    args = new JSONObject(rawArgs);
                } else {
                    args = new JSONObject();
                }
            } catch (JSONException e1) {
                // Malformed JSON is logged, args stays null, and exec is still called with null
                // arguments.
                Log.e(this.logTag, StringDecryptor.decrypt("") + rawArgs);
            }
            callbackInfo.setCallbackId(callbackId);
            String res = plugin.exec(action, args, callbackInfo);
            return res;
        }
        // With no plugin for the id, exec is never reached and null is returned.
        return null;
    }

    public void forward(CallbackResult event, String callbackInfo) {
        // Hands a result and its callback info to the message queue; setCallback must have run
        // first.
        this.callback.enqueueMessage(event, callbackInfo);
    }
}

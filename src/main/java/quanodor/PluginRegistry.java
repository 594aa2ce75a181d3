/*
 * Keeps an ordered list of plugin entries, each pairing an id with a class name. register derives
 * the id from markers in the class name and returns the registry so calls can be chained, and
 * PluginManager reads the list through the shared instance.
 */
package quanodor;

import java.util.ArrayList;

public class PluginRegistry {

    /**
     * The constructor is public, so separate registries can exist besides this shared one.
     */
    private static PluginRegistry instance = new PluginRegistry();
    private String tag = StringDecryptor.decrypt("");
    private ArrayList<PluginInfo> plugins;

    public PluginRegistry() {
        plugins = new ArrayList<>(20);
    }

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public <T> T newInstance(Class<T> clazz) {
        try {
            // Uses the no-argument constructor; instantiation or access failures yield null.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    public PluginRegistry register(Class pluginCls) {
        PluginInfo item;
        String pluginId = null;
        String firstId = StringDecryptor.decrypt("");
        String secondId = StringDecryptor.decrypt("");
        String thirdId = StringDecryptor.decrypt("");
        String fourthId = StringDecryptor.decrypt("");
        // A null class is skipped and nothing is added.
        if (pluginCls != null) {
            // The plugin id is chosen by the first marker found in the class name
            if (pluginCls.getName().contains(StringDecryptor.decrypt(""))) {
                pluginId = firstId;
            } else if (pluginCls.getName().contains(StringDecryptor.decrypt(""))) {
                pluginId = secondId;
            } else if (pluginCls.getName().contains(StringDecryptor.decrypt(""))) {
                pluginId = thirdId;
            } else if (pluginCls.getName().contains(StringDecryptor.decrypt(""))) {
                pluginId = fourthId;
            }
            // A name that matches no marker is still added, with a null id, and duplicates are not
            // filtered.
            item = new PluginInfo(pluginId, pluginCls.getName());
            plugins.add(item);
        }
        return this;
    }

    public ArrayList<PluginInfo> getPlugins() {
        return plugins;
    }
}

// Stand-in for the Fusion ad SDK's plugin loader (com.dralarix.fusionsdk): no plugin is downloaded, so the loader is the host's own, which holds no plugin classes.
package com.dralarix.fusionsdk;

public class PluginManager {
    public static ClassLoader pluginClassLoader = PluginManager.class.getClassLoader();
}

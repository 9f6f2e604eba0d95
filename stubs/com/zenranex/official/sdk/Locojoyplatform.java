package com.zenranex.official.sdk;

/**
 * Stand-in for the platform SDK's plugin switch: it keeps the plugin action it is given.
 */
public class Locojoyplatform {
    private static final Locojoyplatform instance = new Locojoyplatform();
    public PluginAction pluginAction;

    public enum PluginAction {
        GOOGLEPLUS
    }

    public static Locojoyplatform getInstance() {
        return instance;
    }

    public void setPluginAction(PluginAction pluginAction) {
        System.out.println("Locojoyplatform setPluginAction " + pluginAction);
        this.pluginAction = pluginAction;
    }
}

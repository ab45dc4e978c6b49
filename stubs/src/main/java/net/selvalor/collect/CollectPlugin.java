// Replacement of the maker's collect plug-in: the players' collect stores, kept in memory.
package net.selvalor.collect;

public class CollectPlugin {
    private static CollectPlugin instance;
    private final CollectManager collectManager = new CollectManager();

    public CollectPlugin() {
        instance = this;
    }

    public static CollectPlugin getInstance() {
        return instance;
    }

    public CollectManager getCollectManager() {
        return collectManager;
    }
}

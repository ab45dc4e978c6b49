// Replacement of the maker's collect plug-in: each player's collect store, keyed by UUID string.
package net.selvalor.collect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selvalor.collect.struct.CollectCategory;

public class CollectManager {
    private final Map<String, List<CollectCategory>> stores = new HashMap<>();

    public List<CollectCategory> getOrCreate(String uuid) {
        return stores.computeIfAbsent(uuid, key -> new ArrayList<>());
    }
}

// Replacement of the maker's collect plug-in: where collected items came from.
package net.selvalor.collect.struct;

public enum CollectType {
    ITEMFLIP
}

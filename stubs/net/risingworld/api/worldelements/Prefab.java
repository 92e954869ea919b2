// Stand-in for the game's plug-in API: a model from an asset bundle, placed in the world.
package net.risingworld.api.worldelements;

import net.risingworld.api.assets.PrefabAsset;

public class Prefab extends GameObject {

    private final PrefabAsset asset;
    private int layer;

    public Prefab(PrefabAsset asset) {
        this.asset = asset;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    @Override
    public String toString() {
        return "Prefab " + asset + " " + super.toString();
    }
}

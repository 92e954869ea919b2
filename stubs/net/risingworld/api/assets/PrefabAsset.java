// Stand-in for the game's plug-in API: a model held in an asset bundle.
package net.risingworld.api.assets;

public class PrefabAsset {

    private final String name;

    private PrefabAsset(String name) {
        this.name = name;
    }

    public static PrefabAsset loadFromAssetBundle(AssetBundle bundle, String name) {
        return new PrefabAsset(name);
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for the game's plug-in API: a sound that the game loads from a file.
package net.risingworld.api.assets;

import java.nio.file.Path;

public class SoundAsset {

    private final Path file;

    private SoundAsset(Path file) {
        this.file = file;
    }

    public static SoundAsset loadFromFile(String path) {
        return new SoundAsset(AssetBundle.existing(path));
    }

    @Override
    public String toString() {
        return file.getFileName().toString();
    }
}

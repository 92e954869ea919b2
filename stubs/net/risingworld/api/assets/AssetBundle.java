// Stand-in for the game's plug-in API: a bundle of art that the game loads from a file.
package net.risingworld.api.assets;

import java.nio.file.Files;
import java.nio.file.Path;

public class AssetBundle {

    final Path file;

    private AssetBundle(Path file) {
        this.file = file;
    }

    public static AssetBundle loadFromFile(String path) {
        return new AssetBundle(existing(path));
    }

    static Path existing(String path) {
        Path file = Path.of(path);
        if (!Files.isRegularFile(file)) {
            throw new IllegalArgumentException("asset file not found: " + path);
        }
        return file;
    }
}

// Stand-in for the game's plug-in API: helpers for world positions.
package net.risingworld.api.utils;

public class Utils {

    public static class ChunkUtils {

        static final int CHUNK_SIZE = 32;

        // fills in the chunk that holds the world position and the block inside that chunk
        public static void getChunkAndBlockPosition(Vector3f position, Vector3i chunk, Vector3i block) {
            int x = (int) Math.floor(position.x);
            int y = (int) Math.floor(position.y);
            int z = (int) Math.floor(position.z);
            chunk.x = Math.floorDiv(x, CHUNK_SIZE);
            chunk.y = Math.floorDiv(y, CHUNK_SIZE);
            chunk.z = Math.floorDiv(z, CHUNK_SIZE);
            block.x = Math.floorMod(x, CHUNK_SIZE);
            block.y = Math.floorMod(y, CHUNK_SIZE);
            block.z = Math.floorMod(z, CHUNK_SIZE);
        }
    }
}

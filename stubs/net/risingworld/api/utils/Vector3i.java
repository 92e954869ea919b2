// Stand-in for the game's plug-in API: a whole-numbered position, such as a chunk or a block in it.
package net.risingworld.api.utils;

public class Vector3i {

    public int x;
    public int y;
    public int z;

    public Vector3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}

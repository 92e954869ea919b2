// Stand-in for the game's plug-in API: a position or direction in the world.
package net.risingworld.api.utils;

public class Vector3f {

    public static final Vector3f ONE = new Vector3f(1, 1, 1);

    public float x;
    public float y;
    public float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f add(Vector3f other) {
        return new Vector3f(x + other.x, y + other.y, z + other.z);
    }

    // reads what toString wrote, to the same floats
    public Vector3f fromString(String text) {
        float[] values = parse(text, 3);
        x = values[0];
        y = values[1];
        z = values[2];
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }

    static float[] parse(String text, int count) {
        String[] parts = text.trim().replaceAll("^\\(|\\)$", "").split(",");
        if (parts.length != count) {
            throw new NumberFormatException("not " + count + " numbers: " + text);
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }
}

// Stand-in for the game's plug-in API: a rotation.
package net.risingworld.api.utils;

public class Quaternion {

    private float x;
    private float y;
    private float z;
    private float w = 1;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    // reads what toString wrote, to the same floats
    public Quaternion fromString(String text) {
        float[] values = Vector3f.parse(text, 4);
        x = values[0];
        y = values[1];
        z = values[2];
        w = values[3];
        return this;
    }

    // the turn about the upward axis, in degrees
    public float getYaw() {
        return (float) Math.toDegrees(Math.atan2(2 * (w * y + x * z), 1 - 2 * (x * x + y * y)));
    }

    // rotates the vector in place and returns it
    public Vector3f multLocal(Vector3f vector) {
        float tx = 2 * (y * vector.z - z * vector.y);
        float ty = 2 * (z * vector.x - x * vector.z);
        float tz = 2 * (x * vector.y - y * vector.x);
        vector.x += w * tx + y * tz - z * ty;
        vector.y += w * ty + z * tx - x * tz;
        vector.z += w * tz + x * ty - y * tx;
        return vector;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ", " + w + ")";
    }
}

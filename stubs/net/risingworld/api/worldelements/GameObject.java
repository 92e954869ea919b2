// Stand-in for the game's plug-in API: an object that a plug-in places in the world and shows to players.
package net.risingworld.api.worldelements;

import net.risingworld.api.utils.Vector3f;

public abstract class GameObject {

    private static int lastID;

    private final int id = ++lastID;
    private Vector3f localPosition = new Vector3f();
    private Vector3f localRotation = new Vector3f();

    public int getID() {
        return id;
    }

    public void setLocalPosition(Vector3f position) {
        setLocalPosition(position.x, position.y, position.z);
    }

    public void setLocalPosition(float x, float y, float z) {
        localPosition = new Vector3f(x, y, z);
    }

    public Vector3f getLocalPosition() {
        return new Vector3f(localPosition.x, localPosition.y, localPosition.z);
    }

    // pitch, yaw and roll in degrees
    public void setLocalRotation(float x, float y, float z) {
        localRotation = new Vector3f(x, y, z);
    }

    @Override
    public String toString() {
        return "at " + localPosition + " yaw " + String.format("%.1f", localRotation.y);
    }
}

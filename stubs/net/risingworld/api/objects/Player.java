// Stand-in for the game's plug-in API: a connected player. What the player is told, a teleport and a sound are printed as they come.
package net.risingworld.api.objects;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.risingworld.api.assets.SoundAsset;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.GameObject;

public class Player {

    private final String name;
    private final boolean admin;
    private final PrintStream out;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private Vector3f position = new Vector3f();
    private Quaternion rotation = new Quaternion();
    private final Set<Key> registeredKeys = EnumSet.noneOf(Key.class);
    private final Set<Key> keysHeld = EnumSet.noneOf(Key.class);
    private boolean listenForKeyInput;
    private boolean mouseCursorVisible;
    private final List<UIElement> uiElements = new ArrayList<>();
    private final List<GameObject> gameObjects = new ArrayList<>();

    public Player(String name, boolean admin, PrintStream out) {
        this.name = name;
        this.admin = admin;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void sendTextMessage(String text) {
        print("is told: " + text);
    }

    public void addUIElement(UIElement element) {
        if (!uiElements.contains(element)) {
            uiElements.add(element);
        }
    }

    public void setMouseCursorVisible(boolean visible) {
        mouseCursorVisible = visible;
    }

    public void addGameObject(GameObject object) {
        if (!gameObjects.contains(object)) {
            gameObjects.add(object);
        }
    }

    public void removeGameObject(GameObject object) {
        gameObjects.remove(object);
    }

    public Vector3f getPosition() {
        return new Vector3f(position.x, position.y, position.z);
    }

    public Quaternion getRotation() {
        return rotation;
    }

    public void setPosition(float x, float y, float z) {
        position = new Vector3f(x, y, z);
        print("teleported to " + position);
    }

    public void setRotation(Quaternion rotation) {
        this.rotation = rotation;
    }

    public void playSound(SoundAsset sound) {
        print("hears " + sound);
    }

    public void registerKeys(Key... keys) {
        registeredKeys.addAll(List.of(keys));
    }

    public void setListenForKeyInput(boolean listen) {
        listenForKeyInput = listen;
    }

    public boolean isKeyPressed(Key key) {
        return keysHeld.contains(key);
    }

    // host side, for the stand-in server: the player walks there, facing that way
    public void walkTo(Vector3f position, Quaternion rotation) {
        this.position = position;
        this.rotation = rotation;
    }

    // host side: whether the plug-in hears this key from the player
    public boolean listensFor(Key key) {
        return listenForKeyInput && registeredKeys.contains(key);
    }

    // host side: the player holds the key down, or lets it go
    public void holdKey(Key key, boolean held) {
        if (held) {
            keysHeld.add(key);
        } else {
            keysHeld.remove(key);
        }
    }

    // host side: prints what the player sees: where the player stands, the cursor, the panels shown, the objects shown
    public void show() {
        print("at " + position + " yaw " + String.format("%.1f", rotation.getYaw()) + ", cursor " + (mouseCursorVisible ? "shown" : "hidden"));
        for (UIElement element : uiElements) {
            if (element.getClass() == UIElement.class && element.isVisible()) {
                print("panel " + nameOf(element));
                for (UIElement child : element.getChildren()) {
                    print("  " + nameOf(child) + " " + child);
                }
            }
        }
        for (GameObject object : gameObjects) {
            print("sees " + object);
        }
    }

    // the attribute that the plug-in stored the element under
    private String nameOf(UIElement element) {
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            if (attribute.getValue() == element) {
                return attribute.getKey();
            }
        }
        return "?";
    }

    private void print(String line) {
        out.println(name + " " + line);
    }
}

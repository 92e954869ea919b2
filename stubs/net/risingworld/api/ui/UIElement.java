// Stand-in for the game's plug-in API: an element of a player's screen, such as a panel.
package net.risingworld.api.ui;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.ui.style.Style;

public class UIElement {

    private static int lastID;

    public final Style style = new Style();
    public final Style hoverStyle = new Style();
    private final int id = ++lastID;
    private final List<UIElement> children = new ArrayList<>();
    private boolean visible = true;
    private boolean clickable;
    private float x;
    private float y;
    private boolean relativePosition;
    private float width;
    private float height;
    private boolean relativeSize;
    private float borderEdgeRadius;
    private float border;
    private int borderColor;
    private Object backgroundColor;

    public int getID() {
        return id;
    }

    public void setSize(float width, float height, boolean relative) {
        this.width = width;
        this.height = height;
        this.relativeSize = relative;
    }

    public void setPosition(float x, float y, boolean relative) {
        this.x = x;
        this.y = y;
        this.relativePosition = relative;
    }

    /**
     * The relative flag is ignored in this stub and only the radius is kept, unlike the game's
     * API, where the flag says whether the radius is a percentage or a fixed size.
     */
    public void setBorderEdgeRadius(float radius, boolean relative) {
        this.borderEdgeRadius = radius;
    }

    public void setBorder(float width) {
        this.border = width;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        this.backgroundColor = new float[] {r, g, b, a};
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void addChild(UIElement child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public List<UIElement> getChildren() {
        return children;
    }

    // what the player sees of it: where it sits, and its text
    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}

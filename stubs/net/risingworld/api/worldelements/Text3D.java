// Stand-in for the game's plug-in API: a text floating in the world.
package net.risingworld.api.worldelements;

public class Text3D extends GameObject {

    private String text;
    private final boolean option;
    private float fontSize;
    private boolean billboard;

    public Text3D(String text, boolean option) {
        this.text = text;
        this.option = option;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontSize(float size) {
        this.fontSize = size;
    }

    public void setBillboard(boolean billboard) {
        this.billboard = billboard;
    }

    @Override
    public String toString() {
        return "Text3D \"" + text + "\" " + super.toString();
    }
}

// Stand-in for the game's plug-in API: a text on a player's screen; clickable, it serves as a button.
package net.risingworld.api.ui;

public class UILabel extends UIElement {

    private String text = "";
    private float fontSize;
    private float[] fontColor;
    private boolean richTextEnabled;

    public void setText(String text) {
        this.text = text;
    }

    public void setFontSize(float size) {
        this.fontSize = size;
    }

    public void setFontColor(float r, float g, float b, float a) {
        this.fontColor = new float[] {r, g, b, a};
    }

    public void setRichTextEnabled(boolean enabled) {
        this.richTextEnabled = enabled;
    }

    @Override
    public String toString() {
        return super.toString() + " " + text;
    }
}

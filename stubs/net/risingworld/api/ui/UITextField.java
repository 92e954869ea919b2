// Stand-in for the game's plug-in API: a field on a player's screen that the player types into.
package net.risingworld.api.ui;

import java.util.function.Consumer;

import net.risingworld.api.objects.Player;

public class UITextField extends UIElement {

    private String text = "";
    private float fontSize;
    private int maxCharacters = Integer.MAX_VALUE;

    public void setText(String text) {
        this.text = text;
    }

    public void setFontSize(float size) {
        this.fontSize = size;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    // hands the text that the field holds now to the callback
    public void getCurrentText(Player player, Consumer<String> callback) {
        callback.accept(text);
    }

    // the player types into the field: host side, for the stand-in server
    public void type(String typed) {
        text = typed.length() > maxCharacters ? typed.substring(0, maxCharacters) : typed;
    }

    @Override
    public String toString() {
        return super.toString() + " [" + text + "]";
    }
}

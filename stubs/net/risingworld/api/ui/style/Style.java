// Stand-in for the game's plug-in API: the look of a UI element; each property holds the values set on it.
package net.risingworld.api.ui.style;

public class Style {

    public final Property textAlign = new Property();
    public final Property color = new Property();
    public final Property backgroundColor = new Property();
    public final Property borderBottomWidth = new Property();
    public final Property borderBottomColor = new Property();

    public static class Property {

        private Object[] values;

        public void set(Object... values) {
            this.values = values;
        }
    }
}

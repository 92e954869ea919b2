/*
 * Builds, for one player, three hidden menu panels of portal controls and hands them to that
 * player. The first panel has two name fields, a name button, five colour buttons, two placement
 * buttons and a settings button; the second has name fields with teleport buttons beside them,
 * plus navigation, update, delete, main-menu and teleport-menu buttons; the third is a shorter
 * copy of the second's teleport and navigation rows. The class keeps no reference to any element:
 * each one is stored on the player as an attribute under a fixed key, and its ID under that key
 * plus "ID". Anything that looks these attributes up depends on the builder method having run for
 * that player first, and running it again stores new elements under the same keys.
 */
package portals;

import com.sun.tools.javac.Main;

import java.time.LocalDate;

import net.risingworld.api.Plugin;
import net.risingworld.api.database.Database;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.ui.style.TextAnchor;

/**
 * Holds only the plugin passed to the constructor. Every per-player object this class creates
 * lives in the player's attributes, so one instance can build menus for any number of players.
 */
public class PortalUI extends Portals {
    public Database database;
    private Plugin plugin;
    private Main main;
    /**
     * Read once when the instance is created, from the system clock in the default time zone, and
     * never refreshed, so it keeps that day's date for as long as the instance lives.
     */
    LocalDate Date
            = LocalDate.now();
    /**
     * Only keeps the plugin reference and builds no UI. The menus appear only when
     * PortalUI(Player) is called, which is an ordinary void method that happens to share the class
     * name, not a second constructor.
     */
    public PortalUI(Plugin plugin) {

        this.plugin = plugin;
    }

    /**
     * Creates every element in the order the sections appear, attaches each one to its panel, and
     * records it on the player. It returns nothing; callers reach the results through the player
     * attributes. It assumes a non-null player, since the very first registration already
     * dereferences it.
     */
    public void PortalUI(Player player) {

// Main UI

        // Main Panel

        UIElement MainPortalPanel = new UIElement();


        // The main panel is handed to the player before it is sized, styled or filled, so every
        // call below changes an element that is already attached. The settings and teleport panels
        // are instead registered at the end of their own sections.
        player.addUIElement(MainPortalPanel);
        // 300 by 600 pixels. The 285-pixel rows start at x=5 and end at x=290, and the lowest row,
        // the settings button at y=528 and 50 pixels tall, ends at 578, which leaves room for its
        // 5-pixel bottom border.
        MainPortalPanel.setSize(300, 600, false);
        // This is the only position call with the flag set to true, and all three panels share it.
        // Every child below passes false, so panel placement uses the relative form while child
        // offsets are pixel distances inside their panel.
        MainPortalPanel.setPosition(42.5f, 25f, true);
        MainPortalPanel.setBorderEdgeRadius(5f, false);
        MainPortalPanel.setBorder(3);
        MainPortalPanel.setBorderColor(888);
        MainPortalPanel.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.9f);
        // Starts hidden. Nothing in this method makes any of the three panels visible, so showing
        // them is left to whatever reads the stored attributes.
        MainPortalPanel.setVisible(false);
        // Every element in this method follows this pattern: the object goes under its name and
        // its ID under the name plus "ID". Code that has only the player can then fetch the
        // element to change it, or compare the ID of a clicked element against these values.
        player.setAttribute("MainPortalPanel", MainPortalPanel);
        player.setAttribute("MainPortalPanelID", MainPortalPanel.getID());

        // Portal Button

        UILabel exitPortalbutton = new UILabel();
        // Every button in this method is a label made clickable in this way. The same call comes
        // first for each, so a new button should copy it.
        exitPortalbutton.setClickable(true);
        exitPortalbutton.isClickable();
        exitPortalbutton.setFontColor(50, 999, 999, 50);
        // Rich text has to be enabled for the <b> tags in the text on the next lines to be read as
        // bold markup.
        exitPortalbutton.setRichTextEnabled(true);
        exitPortalbutton.setFontSize(18);
        exitPortalbutton.setText("<b> X </b>");
        // On hover the X glyph turns fully opaque red; the red, green, blue and alpha parts are
        // given as floats from 0 to 1.
        exitPortalbutton.hoverStyle.color.set(1, 0, 0, 1);
        // x=270 inside the 300-pixel panel leaves 30 pixels for the glyph, which places it at the
        // top-right corner, 2 pixels below the top edge.
        exitPortalbutton.setPosition(270, 2, false);
        MainPortalPanel.addChild(exitPortalbutton);
        player.setAttribute("exitPortalbutton", exitPortalbutton);
        player.setAttribute("exitPortalbuttonID", exitPortalbutton.getID());

        // Portal Entrance Field

        UITextField EntrancePortalNameTextField = new UITextField();
        EntrancePortalNameTextField.setClickable(true);
        // 36 characters is the limit for every name field in all three panels.
        EntrancePortalNameTextField.setMaxCharacters(36);
        // This is the field's actual content, not a hint, so until the player edits it, any read
        // of the field returns this sentence.
        EntrancePortalNameTextField.setText("Entrance Portal Name Here");
        EntrancePortalNameTextField.setBorderColor(143);
        // Name fields here are 20 pixels tall. The entrance field at y=30 ends at 50, and the exit
        // field at y=55 ends at 75, leaving a 5-pixel gap before the button row at y=80.
        EntrancePortalNameTextField.setSize(285, 20, false);
        EntrancePortalNameTextField.setPosition(5, 30, false);
        // Asks for the text the field currently holds. The callback stores it under
        // EntrancePortalNameText and echoes it to the player's chat. The request is made only this
        // once, during building, so the stored value reflects the field at that moment.
        EntrancePortalNameTextField.getCurrentText(player, (text) -> {
            player.setAttribute("EntrancePortalNameText", text);
            player.sendTextMessage("Text: " + text);
        });
        player.setAttribute("EntrancePortalNameTextField", EntrancePortalNameTextField);
        // The field becomes a child of the main panel and, on the next line, is also registered
        // with the player directly. Every name field in this method goes through both steps.
        MainPortalPanel.addChild(EntrancePortalNameTextField);
        player.addUIElement(EntrancePortalNameTextField);
        player.setAttribute("EntrancePortalNameTextField", EntrancePortalNameTextField);
        player.setAttribute("EntrancePortalNameTextFieldID", EntrancePortalNameTextField.getID());

        // Portal Exit TextField

        UITextField ExitPortalNameTextField = new UITextField();
        ExitPortalNameTextField.setClickable(true);
        ExitPortalNameTextField.setMaxCharacters(36);
        ExitPortalNameTextField.setText("Exit Portal Name Here");
        ExitPortalNameTextField.setBorderColor(143);
        ExitPortalNameTextField.setSize(285, 20, false);
        ExitPortalNameTextField.setPosition(5, 55, false);
        // Same request as the entrance field, but the result goes under its own key,
        // ExitPortalNameText, so the two names never overwrite each other.
        ExitPortalNameTextField.getCurrentText(player, (text) -> {
            player.setAttribute("ExitPortalNameText", text);
            player.sendTextMessage("Text: " + text);
        });
        player.setAttribute("ExitPortalNameTextField", ExitPortalNameTextField);
        MainPortalPanel.addChild(ExitPortalNameTextField);
        player.addUIElement(ExitPortalNameTextField);
        player.setAttribute("ExitPortalNameTextField", ExitPortalNameTextField);
        player.setAttribute("ExitPortalNameTextFieldID", ExitPortalNameTextField.getID());

        // Portal Enter Name button

        UILabel PortalEnterNameButton = new UILabel();
        // First 50-pixel button row at y=80, directly under the two name fields. The rows that
        // follow in this panel step by 56 pixels: 50 of height plus a 6-pixel gap.
        PortalEnterNameButton.setClickable(true);
        PortalEnterNameButton.setText("<b> Click Here To Set Portal Names </b>");
        // Centres the caption within the 285 by 50 box. Every full-width button in the three
        // panels repeats this styling block.
        PortalEnterNameButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalEnterNameButton.setFontColor(9, 9, 9, 1);
        PortalEnterNameButton.setFontSize(16);
        PortalEnterNameButton.setSize(285, 50, false);
        PortalEnterNameButton.setBorder(2);
        PortalEnterNameButton.setBorderColor(999);
        PortalEnterNameButton.setBackgroundColor(500);
        PortalEnterNameButton.setPosition(5, 80, false);
        // The bottom border is 5 pixels wide both normally and on hover. Because the width stays
        // the same, hovering changes only the background and the border colour and never shifts
        // the layout.
        PortalEnterNameButton.style.borderBottomWidth.set(5);
        // The hover background and bottom border colour are the same for every full-width button
        // in this method.
        PortalEnterNameButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalEnterNameButton.hoverStyle.borderBottomWidth.set(5);
        PortalEnterNameButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PortalEnterNameButton);
        player.setAttribute("PortalEnterNameButton", PortalEnterNameButton);
        player.setAttribute("PortalEnterNameButtonID", PortalEnterNameButton.getID());

        // Portal Colour Green Button

        UILabel PortalColourGreenButton = new UILabel();
        PortalColourGreenButton.setClickable(true);
        PortalColourGreenButton.setText("<b> Green </b>");
        PortalColourGreenButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalColourGreenButton.setFontColor(9, 9, 9, 1);
        PortalColourGreenButton.setFontSize(16);
        PortalColourGreenButton.setSize(285, 50, false);
        PortalColourGreenButton.setBorder(2);
        PortalColourGreenButton.setBorderColor(999);
        PortalColourGreenButton.setBackgroundColor(500);
        // 136 = 80 + 50 + 6. Each later row in this panel adds the same 56 pixels: 192, 248, 304,
        // 360, 416, 472 and 528.
        PortalColourGreenButton.setPosition(5, 136, false);
        PortalColourGreenButton.style.borderBottomWidth.set(5);
        PortalColourGreenButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalColourGreenButton.hoverStyle.borderBottomWidth.set(5);
        PortalColourGreenButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PortalColourGreenButton);
        // Each colour button has its own key, so code looking for a particular colour choice
        // compares against PortalColourGreenButtonID, PortalColourRedButtonID and so on.
        player.setAttribute("PortalColourGreenButton", PortalColourGreenButton);
        player.setAttribute("PortalColourGreenButtonID", PortalColourGreenButton.getID());

        // Portal Colour Red Button

        UILabel PortalColourRedButton = new UILabel();
        PortalColourRedButton.setClickable(true);
        PortalColourRedButton.setText("<b> Red </b>");
        PortalColourRedButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalColourRedButton.setFontColor(9, 9, 9, 1);
        PortalColourRedButton.setFontSize(16);
        PortalColourRedButton.setSize(285, 50, false);
        PortalColourRedButton.setBorder(2);
        PortalColourRedButton.setBorderColor(999);
        PortalColourRedButton.setBackgroundColor(500);
        PortalColourRedButton.setPosition(5, 192, false);
        PortalColourRedButton.style.borderBottomWidth.set(5);
        PortalColourRedButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalColourRedButton.hoverStyle.borderBottomWidth.set(5);
        PortalColourRedButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PortalColourRedButton);
        player.setAttribute("PortalColourRedButton", PortalColourRedButton);
        player.setAttribute("PortalColourRedButtonID", PortalColourRedButton.getID());

        // Portal Colour Blue Button

        UILabel PortalColourBlueButton = new UILabel();
        PortalColourBlueButton.setClickable(true);
        PortalColourBlueButton.setText("<b> Blue </b>");
        PortalColourBlueButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalColourBlueButton.setFontColor(9, 9, 9, 1);
        PortalColourBlueButton.setFontSize(16);
        PortalColourBlueButton.setSize(285, 50, false);
        PortalColourBlueButton.setBorder(2);
        PortalColourBlueButton.setBorderColor(999);
        PortalColourBlueButton.setBackgroundColor(500);
        PortalColourBlueButton.setPosition(5, 248, false);
        PortalColourBlueButton.style.borderBottomWidth.set(5);
        PortalColourBlueButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalColourBlueButton.hoverStyle.borderBottomWidth.set(5);
        PortalColourBlueButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PortalColourBlueButton);
        player.setAttribute("PortalColourBlueButton", PortalColourBlueButton);
        player.setAttribute("PortalColourBlueButtonID", PortalColourBlueButton.getID());

        // Portal Colour Yellow Button

        UILabel PortalColourYellowButton = new UILabel();
        PortalColourYellowButton.setClickable(true);
        PortalColourYellowButton.setText("<b> Yellow </b>");
        PortalColourYellowButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalColourYellowButton.setFontColor(9, 9, 9, 1);
        PortalColourYellowButton.setFontSize(16);
        PortalColourYellowButton.setSize(285, 50, false);
        PortalColourYellowButton.setBorder(2);
        PortalColourYellowButton.setBorderColor(999);
        PortalColourYellowButton.setBackgroundColor(500);
        PortalColourYellowButton.setPosition(5, 304, false);
        PortalColourYellowButton.style.borderBottomWidth.set(5);
        PortalColourYellowButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalColourYellowButton.hoverStyle.borderBottomWidth.set(5);
        PortalColourYellowButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PortalColourYellowButton);
        player.setAttribute("PortalColourYellowButton", PortalColourYellowButton);
        player.setAttribute("PortalColourYellowButtonID", PortalColourYellowButton.getID());

        // Portal Colour Clear Button

        UILabel PortalColourClearButton = new UILabel();
        PortalColourClearButton.setClickable(true);
        // Fifth of the colour rows, at y=360 below Yellow. It differs from the other four only in
        // its caption and keys.
        PortalColourClearButton.setText("<b> Clear </b>");
        PortalColourClearButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalColourClearButton.setFontColor(9, 9, 9, 1);
        PortalColourClearButton.setFontSize(16);
        PortalColourClearButton.setSize(285, 50, false);
        PortalColourClearButton.setBorder(2);
        PortalColourClearButton.setBorderColor(999);
        PortalColourClearButton.setBackgroundColor(500);
        PortalColourClearButton.setPosition(5, 360, false);
        PortalColourClearButton.style.borderBottomWidth.set(5);
        PortalColourClearButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalColourClearButton.hoverStyle.borderBottomWidth.set(5);
        PortalColourClearButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PortalColourClearButton);
        player.setAttribute("PortalColourClearButton", PortalColourClearButton);
        player.setAttribute("PortalColourClearButtonID", PortalColourClearButton.getID());

        // Place Portal Button

        UILabel PlacePortalButton = new UILabel();
        PlacePortalButton.setClickable(true);
        // The two placement buttons come after the colour rows, at y=416 and y=472.
        PlacePortalButton.setText("<b> Place Portal </b>");
        PlacePortalButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PlacePortalButton.setFontColor(9, 9, 9, 1);
        PlacePortalButton.setFontSize(16);
        PlacePortalButton.setSize(285, 50, false);
        PlacePortalButton.setBorder(2);
        PlacePortalButton.setBorderColor(999);
        PlacePortalButton.setBackgroundColor(500);
        PlacePortalButton.setPosition(5, 416, false);
        PlacePortalButton.style.borderBottomWidth.set(5);
        PlacePortalButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PlacePortalButton.hoverStyle.borderBottomWidth.set(5);
        PlacePortalButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PlacePortalButton);
        player.setAttribute("PlacePortalButton", PlacePortalButton);
        player.setAttribute("PlacePortalButtonID", PlacePortalButton.getID());

        // Place Exit Portal Button

        UILabel PlaceExitPortalButton = new UILabel();
        PlaceExitPortalButton.setClickable(true);
        PlaceExitPortalButton.setText("<b> Place Exit Portal </b>");
        PlaceExitPortalButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PlaceExitPortalButton.setFontColor(9, 9, 9, 1);
        PlaceExitPortalButton.setFontSize(16);
        PlaceExitPortalButton.setSize(285, 50, false);
        PlaceExitPortalButton.setBorder(2);
        PlaceExitPortalButton.setBorderColor(999);
        PlaceExitPortalButton.setBackgroundColor(500);
        PlaceExitPortalButton.setPosition(5, 472, false);
        PlaceExitPortalButton.style.borderBottomWidth.set(5);
        PlaceExitPortalButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PlaceExitPortalButton.hoverStyle.borderBottomWidth.set(5);
        PlaceExitPortalButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(PlaceExitPortalButton);
        player.setAttribute("PlaceExitPortalButton", PlaceExitPortalButton);
        player.setAttribute("PlaceExitPortalButtonID", PlaceExitPortalButton.getID());

        // Settings Button

        UILabel SettingsButton = new UILabel();
        SettingsButton.setClickable(true);
        // Last row of the main panel, spanning y=528 to 578.
        SettingsButton.setText("<b> Settings </b>");
        SettingsButton.style.textAlign.set(TextAnchor.MiddleCenter);
        SettingsButton.setFontColor(9, 9, 9, 1);
        SettingsButton.setFontSize(16);
        SettingsButton.setSize(285, 50, false);
        SettingsButton.setBorder(2);
        SettingsButton.setBorderColor(999);
        SettingsButton.setBackgroundColor(500);
        SettingsButton.setPosition(5, 528, false);
        SettingsButton.style.borderBottomWidth.set(5);
        SettingsButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        SettingsButton.hoverStyle.borderBottomWidth.set(5);
        SettingsButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        MainPortalPanel.addChild(SettingsButton);
        player.setAttribute("SettingsButton", SettingsButton);
        player.setAttribute("SettingsButtonID", SettingsButton.getID());

        // Settings Panel

        UIElement SettingsPortalPanel = new UIElement();

        // Same size and relative position as the main panel, so the two sit exactly on top of each
        // other; which one the player sees depends only on their visibility.
        SettingsPortalPanel.setSize(300, 600, false);
        SettingsPortalPanel.setPosition(42.5f, 25f, true);
        SettingsPortalPanel.setBorderEdgeRadius(5f, false);
        // Border width 2, where the main panel uses 3.
        SettingsPortalPanel.setBorder(2);
        SettingsPortalPanel.setBorderColor(888);
        SettingsPortalPanel.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.9f);
        // Hidden like the main panel. Its children are attached first, and the panel itself is
        // handed to the player only after its last button.
        SettingsPortalPanel.setVisible(false);
        player.setAttribute("SettingsPortalPanel", SettingsPortalPanel);
        player.setAttribute("SettingsPortalPanelID", SettingsPortalPanel.getID());

        // Settings Portal Button

        UILabel exitSettingsPortalbutton = new UILabel();
        // Same top-right X as on the main panel, but under its own keys, so a click on it can be
        // told apart from a click on the main panel's X.
        exitSettingsPortalbutton.setClickable(true);
        exitSettingsPortalbutton.isClickable();
        exitSettingsPortalbutton.setFontColor(50, 999, 999, 50);
        exitSettingsPortalbutton.setRichTextEnabled(true);
        exitSettingsPortalbutton.setFontSize(18);
        exitSettingsPortalbutton.setText("<b> X </b>");
        exitSettingsPortalbutton.hoverStyle.color.set(1, 0, 0, 1);
        exitSettingsPortalbutton.setPosition(270, 2, false);
        SettingsPortalPanel.addChild(exitSettingsPortalbutton);
        player.setAttribute("exitSettingsPortalbutton", exitSettingsPortalbutton);
        player.setAttribute("exitSettingsPortalbuttonID", exitSettingsPortalbutton.getID());

        // Settings Exit Portal TextField

        UITextField SettingsExitPortalNameTextField = new UITextField();
        SettingsExitPortalNameTextField.setClickable(true);
        SettingsExitPortalNameTextField.setMaxCharacters(36);
        SettingsExitPortalNameTextField.setFontSize(16);
        // Starts with the text "Click Next" rather than a name. Any read of the field returns that
        // text until something replaces it.
        SettingsExitPortalNameTextField.setText("Click Next");
        SettingsExitPortalNameTextField.setBorderColor(143);
        SettingsExitPortalNameTextField.setSize(285, 50, false);
        // The settings rows are placed by position, not by the order they are created in. The
        // entrance field, created later, sits at y=30; this exit field is third, at y=142. Rows
        // follow every 56 pixels: 30, 86, 142, 198, 254, 310, 366, 422, 478 and 534.
        SettingsExitPortalNameTextField.setPosition(5, 142, false);
        // Stores the reply under SettingsExitPortalNameText, a key separate from the main panel's
        // ExitPortalNameText.
        SettingsExitPortalNameTextField.getCurrentText(player, (text) -> {
            player.setAttribute("SettingsExitPortalNameText", text);
            player.sendTextMessage("Settings Text: " + text);
        });
        player.setAttribute("SettingsExitPortalNameTextField", SettingsExitPortalNameTextField);
        SettingsPortalPanel.addChild(SettingsExitPortalNameTextField);
        // Registered with the player here, before the settings panel it belongs to is registered
        // at the end of the panel's section.
        player.addUIElement(SettingsExitPortalNameTextField);
        player.setAttribute("SettingsExitPortalNameTextField", SettingsExitPortalNameTextField);
        player.setAttribute("SettingsExitPortalNameTextFieldID", SettingsExitPortalNameTextField.getID());

        // Settings Teleport 1

        UILabel PortalTeleportEntranceButton = new UILabel();
        // At y=86 this button sits right under the entrance field (30 + 50 + 6), which is the
        // location its caption calls "above".
        PortalTeleportEntranceButton.setClickable(true);
        PortalTeleportEntranceButton.setText("<b> Teleport to above location</b>");
        PortalTeleportEntranceButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalTeleportEntranceButton.setFontColor(9, 9, 9, 1);
        PortalTeleportEntranceButton.setFontSize(16);
        PortalTeleportEntranceButton.setBorder(2);
        PortalTeleportEntranceButton.setBorderColor(999);
        // Unlike the main-panel buttons, the settings buttons also set a normal bottom border
        // colour. Hover then swaps it for the brighter colour set below.
        PortalTeleportEntranceButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        // Rounded corners with a 5-pixel radius, the same radius the panels use.
        PortalTeleportEntranceButton.setBorderEdgeRadius(5f, false);
        PortalTeleportEntranceButton.setSize(285, 50, false);
        PortalTeleportEntranceButton.setBackgroundColor(500);
        PortalTeleportEntranceButton.setPosition(5, 86, false);
        PortalTeleportEntranceButton.style.borderBottomWidth.set(5);
        PortalTeleportEntranceButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalTeleportEntranceButton.hoverStyle.borderBottomWidth.set(5);
        PortalTeleportEntranceButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(PortalTeleportEntranceButton);
        player.setAttribute("PortalTeleportEntranceButton", PortalTeleportEntranceButton);
        player.setAttribute("PortalTeleportEntranceButtonID", PortalTeleportEntranceButton.getID());

        // Settings Entrance Portal TextField

        UITextField SettingsEntrancePortalNameTextField = new UITextField();
        SettingsEntrancePortalNameTextField.setClickable(true);
        SettingsEntrancePortalNameTextField.setMaxCharacters(36);
        SettingsEntrancePortalNameTextField.setFontSize(16);
        SettingsEntrancePortalNameTextField.setText("Click Next");
        SettingsEntrancePortalNameTextField.setBorderColor(143);
        SettingsEntrancePortalNameTextField.setSize(285, 50, false);
        // Top row of the settings panel, directly under the X at y=2.
        SettingsEntrancePortalNameTextField.setPosition(5, 30, false);
        // The reply goes under SettingsEntrancePortalNameText. Its chat prefix has no space in
        // "SettingsText", where the exit field uses "Settings Text", so the two echoes can be told
        // apart in chat.
        SettingsEntrancePortalNameTextField.getCurrentText(player, (text) -> {
            player.setAttribute("SettingsEntrancePortalNameText", text);
            player.sendTextMessage("SettingsText: " + text);
        });
        player.setAttribute("SettingsEntrancePortalNameTextField", SettingsEntrancePortalNameTextField);
        SettingsPortalPanel.addChild(SettingsEntrancePortalNameTextField);
        player.addUIElement(SettingsEntrancePortalNameTextField);
        player.setAttribute("SettingsEntrancePortalNameTextField", SettingsEntrancePortalNameTextField);
        player.setAttribute("SettingsEntrancePortalNameTextFieldID", SettingsEntrancePortalNameTextField.getID());

        // Settings Teleport 2

        UILabel PortalTeleportExitButton = new UILabel();
        // At y=198 it sits right under the exit field at 142 (142 + 50 + 6), the second "above
        // location".
        PortalTeleportExitButton.setClickable(true);
        PortalTeleportExitButton.setText("<b> Teleport to above location </b>");
        PortalTeleportExitButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalTeleportExitButton.setFontColor(9, 9, 9, 1);
        PortalTeleportExitButton.setFontSize(16);
        PortalTeleportExitButton.setBorder(2);
        PortalTeleportExitButton.setBorderColor(999);
        PortalTeleportExitButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PortalTeleportExitButton.setBorderEdgeRadius(5f, false);
        PortalTeleportExitButton.setSize(285, 50, false);
        PortalTeleportExitButton.setBackgroundColor(500);
        PortalTeleportExitButton.setPosition(5, 198, false);
        PortalTeleportExitButton.style.borderBottomWidth.set(5);
        PortalTeleportExitButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalTeleportExitButton.hoverStyle.borderBottomWidth.set(5);
        PortalTeleportExitButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(PortalTeleportExitButton);
        player.setAttribute("PortalTeleportExitButton", PortalTeleportExitButton);
        player.setAttribute("PortalTeleportExitButtonID", PortalTeleportExitButton.getID());

        // Settings Next Button

        UILabel PortalNextButton = new UILabel();
        // The navigation and action rows follow the teleport pair at y=254, 310, 366, 422 and 478.
        PortalNextButton.setClickable(true);
        PortalNextButton.setText("<b> Next </b>");
        PortalNextButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalNextButton.setFontColor(9, 9, 9, 1);
        PortalNextButton.setFontSize(16);
        PortalNextButton.setBorder(2);
        PortalNextButton.setBorderColor(999);
        PortalNextButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PortalNextButton.setBorderEdgeRadius(5f, false);
        PortalNextButton.setSize(285, 50, false);
        PortalNextButton.setBackgroundColor(500);
        PortalNextButton.setPosition(5, 254, false);
        PortalNextButton.style.borderBottomWidth.set(5);
        PortalNextButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalNextButton.hoverStyle.borderBottomWidth.set(5);
        PortalNextButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(PortalNextButton);
        player.setAttribute("PortalNextButton", PortalNextButton);
        player.setAttribute("PortalNextButtonID", PortalNextButton.getID());

        // Settings Back Button

        UILabel PortalBackButton = new UILabel();
        PortalBackButton.setClickable(true);
        PortalBackButton.setText("<b> Back </b>");
        PortalBackButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PortalBackButton.setFontColor(9, 9, 9, 1);
        PortalBackButton.setFontSize(16);
        PortalBackButton.setBorder(2);
        PortalBackButton.setBorderColor(999);
        PortalBackButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PortalBackButton.setBorderEdgeRadius(5f, false);
        PortalBackButton.setSize(285, 50, false);
        PortalBackButton.setBackgroundColor(500);
        PortalBackButton.setPosition(5, 310, false);
        PortalBackButton.style.borderBottomWidth.set(5);
        PortalBackButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PortalBackButton.hoverStyle.borderBottomWidth.set(5);
        PortalBackButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(PortalBackButton);
        player.setAttribute("PortalBackButton", PortalBackButton);
        player.setAttribute("PortalBackButtonID", PortalBackButton.getID());

        // Settings Update Button

        UILabel UpdatePortalButton = new UILabel();
        UpdatePortalButton.setClickable(true);
        // Its caption is the only one in the settings panel that names an action on the two
        // fields.
        UpdatePortalButton.setText("<b> Update Names </b>");
        UpdatePortalButton.style.textAlign.set(TextAnchor.MiddleCenter);
        UpdatePortalButton.setFontColor(9, 9, 9, 1);
        UpdatePortalButton.setFontSize(16);
        UpdatePortalButton.setBorder(2);
        UpdatePortalButton.setBorderColor(999);
        UpdatePortalButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        UpdatePortalButton.setBorderEdgeRadius(5f, false);
        UpdatePortalButton.setSize(285, 50, false);
        UpdatePortalButton.setBackgroundColor(500);
        UpdatePortalButton.setPosition(5, 366, false);
        UpdatePortalButton.style.borderBottomWidth.set(5);
        UpdatePortalButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        UpdatePortalButton.hoverStyle.borderBottomWidth.set(5);
        UpdatePortalButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(UpdatePortalButton);
        player.setAttribute("UpdatePortalButton", UpdatePortalButton);
        player.setAttribute("UpdatePortalButtonID", UpdatePortalButton.getID());

        // Settings Delete Button

        UILabel DeletePortalButton = new UILabel();
        DeletePortalButton.setClickable(true);
        // Captioned only "Delete". Nothing here ties it to either name field; that link comes only
        // from whatever code reads DeletePortalButtonID.
        DeletePortalButton.setText("<b> Delete </b>");
        DeletePortalButton.style.textAlign.set(TextAnchor.MiddleCenter);
        DeletePortalButton.setFontColor(9, 9, 9, 1);
        DeletePortalButton.setFontSize(16);
        DeletePortalButton.setBorder(2);
        DeletePortalButton.setBorderColor(999);
        DeletePortalButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        DeletePortalButton.setBorderEdgeRadius(5f, false);
        DeletePortalButton.setSize(285, 50, false);
        DeletePortalButton.setBackgroundColor(500);
        DeletePortalButton.setPosition(5, 422, false);
        DeletePortalButton.style.borderBottomWidth.set(5);
        DeletePortalButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        DeletePortalButton.hoverStyle.borderBottomWidth.set(5);
        DeletePortalButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(DeletePortalButton);
        player.setAttribute("DeletePortalButton", DeletePortalButton);
        player.setAttribute("DeletePortalButtonID", DeletePortalButton.getID());

        // Settings Main Menu Button

        UILabel MainMenuButton = new UILabel();
        MainMenuButton.setClickable(true);
        // Second-to-last row, 478 to 528.
        MainMenuButton.setText("<b> Main Menu </b>");
        MainMenuButton.style.textAlign.set(TextAnchor.MiddleCenter);
        MainMenuButton.setFontColor(9, 9, 9, 1);
        MainMenuButton.setFontSize(16);
        MainMenuButton.setBorder(2);
        MainMenuButton.setBorderColor(999);
        MainMenuButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        MainMenuButton.setBorderEdgeRadius(5f, false);
        MainMenuButton.setSize(285, 50, false);
        MainMenuButton.setBackgroundColor(500);
        MainMenuButton.setPosition(5, 478, false);
        MainMenuButton.style.borderBottomWidth.set(5);
        MainMenuButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        MainMenuButton.hoverStyle.borderBottomWidth.set(5);
        MainMenuButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(MainMenuButton);
        player.setAttribute("MainMenuButton", MainMenuButton);
        player.setAttribute("MainMenuButtonID", MainMenuButton.getID());


        // PlayerTP Button

        UILabel AllowPlayerTPMenuButton = new UILabel();
        // This button never gets a caption: no setText call appears in its block, so it shows
        // whatever text a new label holds.
        AllowPlayerTPMenuButton.setClickable(true);
        AllowPlayerTPMenuButton.style.textAlign.set(TextAnchor.MiddleCenter);
        AllowPlayerTPMenuButton.setFontColor(9, 9, 9, 1);
        AllowPlayerTPMenuButton.setFontSize(16);
        AllowPlayerTPMenuButton.setBorder(2);
        AllowPlayerTPMenuButton.setBorderColor(999);
        AllowPlayerTPMenuButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        AllowPlayerTPMenuButton.setBorderEdgeRadius(5f, false);
        AllowPlayerTPMenuButton.setSize(285, 50, false);
        AllowPlayerTPMenuButton.setBackgroundColor(500);
        // Last row of the settings panel: 534 + 50 = 584, which stays inside the 600-pixel height.
        AllowPlayerTPMenuButton.setPosition(5, 534, false);
        AllowPlayerTPMenuButton.style.borderBottomWidth.set(5);
        AllowPlayerTPMenuButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        AllowPlayerTPMenuButton.hoverStyle.borderBottomWidth.set(5);
        AllowPlayerTPMenuButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        SettingsPortalPanel.addChild(AllowPlayerTPMenuButton);
        player.setAttribute("AllowPlayerTPMenuButton", AllowPlayerTPMenuButton);
        player.setAttribute("AllowPlayerTPMenuButtonID", AllowPlayerTPMenuButton.getID());

        // The settings panel is handed to the player only now, after all its children have been
        // attached to it.
        player.addUIElement(SettingsPortalPanel);

        // Player TP Panel

        UIElement PlayerTPPortalPanel = new UIElement();

        // 400 pixels tall instead of 600, because this panel has only six rows. They sit at 30,
        // 86, 142, 198, 254 and 310, so the last one ends at 360.
        PlayerTPPortalPanel.setSize(300, 400, false);
        // Same relative position as the other two panels, so all three overlap, and this shorter
        // one covers only the top part of that area.
        PlayerTPPortalPanel.setPosition(42.5f, 25f, true);
        PlayerTPPortalPanel.setBorderEdgeRadius(5f, false);
        PlayerTPPortalPanel.setBorder(2);
        PlayerTPPortalPanel.setBorderColor(888);
        PlayerTPPortalPanel.setBackgroundColor(0.1f, 0.1f, 0.1f, 0.9f);
        // Hidden at first; like the settings panel, it is handed to the player only after all its
        // children are attached.
        PlayerTPPortalPanel.setVisible(false);
        player.setAttribute("PlayerTPPortalPanel", PlayerTPPortalPanel);
        player.setAttribute("PlayerTPPortalPanelID", PlayerTPPortalPanel.getID());


        // Player TP Portal Button

        UILabel exitPlayerTPPortalbutton = new UILabel();
        // Third top-right X, with its own keys, so each panel's close control can be told apart by
        // ID.
        exitPlayerTPPortalbutton.setClickable(true);
        exitPlayerTPPortalbutton.isClickable();
        exitPlayerTPPortalbutton.setFontColor(50, 999, 999, 50);
        exitPlayerTPPortalbutton.setRichTextEnabled(true);
        exitPlayerTPPortalbutton.setFontSize(18);
        exitPlayerTPPortalbutton.setText("<b> X </b>");
        exitPlayerTPPortalbutton.hoverStyle.color.set(1, 0, 0, 1);
        exitPlayerTPPortalbutton.setPosition(270, 2, false);
        PlayerTPPortalPanel.addChild(exitPlayerTPPortalbutton);
        player.setAttribute("exitPlayerTPPortalbutton", exitPlayerTPPortalbutton);
        player.setAttribute("exitPlayerTPPortalbuttonID", exitPlayerTPPortalbutton.getID());

        // Player TP Exit Portal TextField

        UITextField PlayerTPExitPortalNameTextField = new UITextField();
        PlayerTPExitPortalNameTextField.setClickable(true);
        PlayerTPExitPortalNameTextField.setMaxCharacters(36);
        PlayerTPExitPortalNameTextField.setFontSize(16);
        // Starts with "Click Next", the same as the settings fields this panel copies.
        PlayerTPExitPortalNameTextField.setText("Click Next");
        PlayerTPExitPortalNameTextField.setBorderColor(143);
        PlayerTPExitPortalNameTextField.setSize(285, 50, false);
        // The same slot as the settings exit field (y=142), so the rows line up with the settings
        // panel when the panels are swapped.
        PlayerTPExitPortalNameTextField.setPosition(5, 142, false);
        // Stores the reply under PlayerTPExitPortalNameText. The chat echo uses the same "Settings
        // Text: " prefix as the settings exit field, so the stored key, not the message, shows
        // which panel the text came from.
        PlayerTPExitPortalNameTextField.getCurrentText(player, (text) -> {
            player.setAttribute("PlayerTPExitPortalNameText", text);
            player.sendTextMessage("Settings Text: " + text);
        });
        player.setAttribute("PlayerTPExitPortalNameTextField", PlayerTPExitPortalNameTextField);
        PlayerTPPortalPanel.addChild(PlayerTPExitPortalNameTextField);
        player.addUIElement(PlayerTPExitPortalNameTextField);
        player.setAttribute("PlayerTPExitPortalNameTextField", PlayerTPExitPortalNameTextField);
        player.setAttribute("PlayerTPExitPortalNameTextFieldID", PlayerTPExitPortalNameTextField.getID());

        // Player TP Teleport 1

        UILabel PlayerTPTeleportEntranceButton = new UILabel();
        PlayerTPTeleportEntranceButton.setClickable(true);
        // At y=86, directly under this panel's entrance field, mirroring the settings layout.
        PlayerTPTeleportEntranceButton.setText("<b> Teleport to above location</b>");
        PlayerTPTeleportEntranceButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PlayerTPTeleportEntranceButton.setFontColor(9, 9, 9, 1);
        PlayerTPTeleportEntranceButton.setFontSize(16);
        PlayerTPTeleportEntranceButton.setBorder(2);
        PlayerTPTeleportEntranceButton.setBorderColor(999);
        PlayerTPTeleportEntranceButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PlayerTPTeleportEntranceButton.setBorderEdgeRadius(5f, false);
        PlayerTPTeleportEntranceButton.setSize(285, 50, false);
        PlayerTPTeleportEntranceButton.setBackgroundColor(500);
        PlayerTPTeleportEntranceButton.setPosition(5, 86, false);
        PlayerTPTeleportEntranceButton.style.borderBottomWidth.set(5);
        PlayerTPTeleportEntranceButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PlayerTPTeleportEntranceButton.hoverStyle.borderBottomWidth.set(5);
        PlayerTPTeleportEntranceButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        PlayerTPPortalPanel.addChild(PlayerTPTeleportEntranceButton);
        player.setAttribute("PlayerTPTeleportEntranceButton", PlayerTPTeleportEntranceButton);
        player.setAttribute("PlayerTPTeleportEntranceButtonID", PlayerTPTeleportEntranceButton.getID());

        // Player TP Entrance Portal TextField

        UITextField PlayerTPEntrancePortalNameTextField = new UITextField();
        PlayerTPEntrancePortalNameTextField.setClickable(true);
        PlayerTPEntrancePortalNameTextField.setMaxCharacters(36);
        PlayerTPEntrancePortalNameTextField.setFontSize(16);
        PlayerTPEntrancePortalNameTextField.setText("Click Next");
        PlayerTPEntrancePortalNameTextField.setBorderColor(143);
        PlayerTPEntrancePortalNameTextField.setSize(285, 50, false);
        // Top row at y=30, created after the exit field but shown above it, as in the settings
        // panel.
        PlayerTPEntrancePortalNameTextField.setPosition(5, 30, false);
        PlayerTPEntrancePortalNameTextField.getCurrentText(player, (text) -> {
            // Uses a key separate from SettingsEntrancePortalNameText, so values read from the two
            // panels never overwrite each other.
            player.setAttribute("PlayerTPEntrancePortalNameText", text);
            player.sendTextMessage("SettingsText: " + text);
        });
        player.setAttribute("PlayerTPEntrancePortalNameTextField", PlayerTPEntrancePortalNameTextField);
        PlayerTPPortalPanel.addChild(PlayerTPEntrancePortalNameTextField);
        player.addUIElement(PlayerTPEntrancePortalNameTextField);
        player.setAttribute("PlayerTPEntrancePortalNameTextField", PlayerTPEntrancePortalNameTextField);
        player.setAttribute("PlayerTPEntrancePortalNameTextFieldID", PlayerTPEntrancePortalNameTextField.getID());

        // Player TP Teleport 2

        UILabel PlayerTPTeleportExitButton = new UILabel();
        PlayerTPTeleportExitButton.setClickable(true);
        // At y=198, directly under the exit field at 142, mirroring the settings panel.
        PlayerTPTeleportExitButton.setText("<b> Teleport to above location </b>");
        PlayerTPTeleportExitButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PlayerTPTeleportExitButton.setFontColor(9, 9, 9, 1);
        PlayerTPTeleportExitButton.setFontSize(16);
        PlayerTPTeleportExitButton.setBorder(2);
        PlayerTPTeleportExitButton.setBorderColor(999);
        PlayerTPTeleportExitButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PlayerTPTeleportExitButton.setBorderEdgeRadius(5f, false);
        PlayerTPTeleportExitButton.setSize(285, 50, false);
        PlayerTPTeleportExitButton.setBackgroundColor(500);
        PlayerTPTeleportExitButton.setPosition(5, 198, false);
        PlayerTPTeleportExitButton.style.borderBottomWidth.set(5);
        PlayerTPTeleportExitButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PlayerTPTeleportExitButton.hoverStyle.borderBottomWidth.set(5);
        PlayerTPTeleportExitButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        PlayerTPPortalPanel.addChild(PlayerTPTeleportExitButton);
        player.setAttribute("PlayerTPTeleportExitButton", PlayerTPTeleportExitButton);
        player.setAttribute("PlayerTPTeleportExitButtonID", PlayerTPTeleportExitButton.getID());

        // PlayerTP Next Button

        UILabel PlayerTPNextButton = new UILabel();
        PlayerTPNextButton.setClickable(true);
        // Fifth row of this panel at y=254, with keys prefixed PlayerTP so they differ from the
        // settings panel's Next button.
        PlayerTPNextButton.setText("<b> Next </b>");
        PlayerTPNextButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PlayerTPNextButton.setFontColor(9, 9, 9, 1);
        PlayerTPNextButton.setFontSize(16);
        PlayerTPNextButton.setBorder(2);
        PlayerTPNextButton.setBorderColor(999);
        PlayerTPNextButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PlayerTPNextButton.setBorderEdgeRadius(5f, false);
        PlayerTPNextButton.setSize(285, 50, false);
        PlayerTPNextButton.setBackgroundColor(500);
        PlayerTPNextButton.setPosition(5, 254, false);
        PlayerTPNextButton.style.borderBottomWidth.set(5);
        PlayerTPNextButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PlayerTPNextButton.hoverStyle.borderBottomWidth.set(5);
        PlayerTPNextButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        PlayerTPPortalPanel.addChild(PlayerTPNextButton);
        player.setAttribute("PlayerTPNextButton", PlayerTPNextButton);
        player.setAttribute("PlayerTPNextButtonID", PlayerTPNextButton.getID());

        // PlayerTP Back Button

        UILabel PlayerTPBackButton = new UILabel();
        PlayerTPBackButton.setClickable(true);
        // Last row of this panel, ending at y=360, 40 pixels above the bottom of the 400-pixel
        // panel.
        PlayerTPBackButton.setText("<b> Back </b>");
        PlayerTPBackButton.style.textAlign.set(TextAnchor.MiddleCenter);
        PlayerTPBackButton.setFontColor(9, 9, 9, 1);
        PlayerTPBackButton.setFontSize(16);
        PlayerTPBackButton.setBorder(2);
        PlayerTPBackButton.setBorderColor(999);
        PlayerTPBackButton.style.borderBottomColor.set(0.0f, 0.0f, 0.2f, 0.9f);
        PlayerTPBackButton.setBorderEdgeRadius(5f, false);
        PlayerTPBackButton.setSize(285, 50, false);
        PlayerTPBackButton.setBackgroundColor(500);
        PlayerTPBackButton.setPosition(5, 310, false);
        PlayerTPBackButton.style.borderBottomWidth.set(5);
        PlayerTPBackButton.hoverStyle.backgroundColor.set(0.2f, 0.2f, 0.2f, 0.9f);
        PlayerTPBackButton.hoverStyle.borderBottomWidth.set(5);
        PlayerTPBackButton.hoverStyle.borderBottomColor.set(0.1f, 0.1f, 0.9f, 0.9f);
        PlayerTPPortalPanel.addChild(PlayerTPBackButton);
        player.setAttribute("PlayerTPBackButton", PlayerTPBackButton);
        player.setAttribute("PlayerTPBackButtonID", PlayerTPBackButton.getID());

        // Last step: the third panel is handed to the player with all its children already
        // attached.
        player.addUIElement(PlayerTPPortalPanel);
    }
}

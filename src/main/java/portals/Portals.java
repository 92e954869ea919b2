/*
 * A Rising World server plugin that keeps linked entrance and exit portals in a per-world SQLite
 * table, Portals, with one row per pair. At enable it builds a prefab and a floating name for
 * every stored portal, keeps them in shared lists, and records each portal's block position as a
 * string. When a player connects, those objects are shown and the player's UI is built;
 * block-position changes are checked against the stored strings to teleport the player to the
 * other end of a pair. One click handler, keyed by UI element IDs kept in player attributes,
 * handles placing and naming pairs, browsing rows, deleting, renaming, teleporting and the admin
 * toggle for player teleport. A pair is built in order: the entrance row is inserted with the
 * placeholder 'Exit', and a later click fills in the exit, with the PortalPlaced attribute
 * tracking which step the player is on.
 */
package portals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.World;
import net.risingworld.api.assets.AssetBundle;
import net.risingworld.api.assets.PrefabAsset;
import net.risingworld.api.assets.SoundAsset;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChangeBlockPositionEvent;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.events.player.ui.PlayerUIElementClickEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.UITextField;
import net.risingworld.api.utils.Key;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.utils.Vector3i;
import net.risingworld.api.worldelements.GameObject;
import net.risingworld.api.worldelements.Prefab;
import net.risingworld.api.worldelements.Text3D;

/**
 * The plugin is also its own event listener. Because it registers itself only at the end of
 * onEnable, no player event reaches it before the portal lists have been filled.
 */
public class Portals extends Plugin implements Listener {
    
    public Timer timer;
    /**
     * Opened in onEnable and closed in onDisable. Every handler queries it directly, so all of
     * them assume onEnable has already run.
     */
    public Database database;
    public GameObject gameObject;
    /**
     * Entrance prefabs and their floating name labels, kept for the life of the plugin. Connecting
     * players receive every object in these lists, so a deleted portal must also be removed from
     * them.
     */
    public ArrayList<Prefab> EntrancePortals = new ArrayList<>();
    public ArrayList<Text3D> EntrancePortalNames = new ArrayList<>();
    /**
     * Exit prefabs and labels. At startup they cover only rows whose exit has been placed.
     */
    public ArrayList<Prefab> ExitPortals = new ArrayList<>();
    public ArrayList<Text3D> ExitPortalNames = new ArrayList<>();
    /**
     * Block-in-chunk position strings of the entrances, in the form produced by Vector3i.toString.
     * The block-change handler scans this list before it touches the database, so stepping onto an
     * unlisted block costs no query.
     */
    public ArrayList<String> setPortalEntranceLocationBlockpos = new ArrayList<>();
    /**
     * Exit-side counterpart of the entrance block list, used the same way to teleport a player
     * back to the entrance.
     */
    public ArrayList<String> setPortalExitLocationBlockpos = new ArrayList<>();
    
    @Override
    public void onEnable() {
        // The world name is part of the database path, so each world keeps its own portal table.
        String WorldName = World.getName();
        System.out.println("-- PORTALS PLUGIN ENABLED --");

//setup Database
        database = getSQLiteConnection(getPath() + "/" + WorldName + "/database.db");
        // Runs before any query on the connection that was just opened.
        CreateDatabase CreateDatabase = new CreateDatabase(this);
        CreateDatabase.CreateDatabase();
//setup Main Portals
        try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals`")) {
            while (result.next()) {
                String endpos = result.getString("PortalEntranceLocation");
                String PortalName = result.getString("PortalNameEntrance");
                String PortalEntranceLocationChunkpos = result.getString("PortalEntranceLocationChunkpos");
                String PortalEntranceLocationBlockpos = result.getString("PortalEntranceLocationBlockpos");
                String PortalEntranceRotation = result.getString("PortalEntranceRotation");
                // The stored rotation is parsed back from its string form, and only its yaw is
                // used below.
                Quaternion Rotation = new Quaternion().fromString(PortalEntranceRotation);
                String PortalColourID = result.getString("PortalColour");
                // The position is parsed from the string that was stored when the portal was
                // placed.
                Vector3f portalPosition = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                AssetBundle bundle = AssetBundle.loadFromFile(getPath() + "/assets/portal.bundle");
                // The PortalColour column holds the prefab name inside the bundle, such as
                // PortalGREEN.prefab, as set by the colour buttons.
                PrefabAsset asset = PrefabAsset.loadFromAssetBundle(bundle, PortalColourID);
                Prefab EntrancePortal = new Prefab(asset);
                // Only the yaw is applied, so the portal stays upright whatever pitch the placing
                // player had.
                EntrancePortal.setLocalRotation(0, Rotation.getYaw(), 0);
                EntrancePortal.setLocalPosition(portalPosition);
                // The block string from the row is added as stored, so later matches depend on
                // Vector3i.toString producing the same text.
                setPortalEntranceLocationBlockpos.add(PortalEntranceLocationBlockpos);
                EntrancePortals.add(EntrancePortal);

                float getx = portalPosition.x;
                // The label floats 4 units above the portal. The loops after the queries subtract
                // the same 4 to get back to the portal position.
                float gety = portalPosition.y + 4.00f;
                float getz = portalPosition.z;
                Text3D EntrancePortalName = new Text3D("", false);
                EntrancePortalName.setLocalPosition(getx, gety, getz);
                EntrancePortalName.setFontSize(0.80f);
                EntrancePortalName.setBillboard(true);
                EntrancePortalName.setText(PortalName);
                EntrancePortalNames.add(EntrancePortalName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows whose exit is still the placeholder 'Exit' belong to unfinished pairs and have no
        // exit position to build from.
        try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalExitLocation` != 'Exit'")) {
            while (result.next()) {
                String endpos = result.getString("PortalExitLocation");
                String PortalName = result.getString("PortalNameExit");
                String PortalExitLocationChunkpos = result.getString("PortalExitLocationChunkpos");
                String PortalExitLocationBlockpos = result.getString("PortalExitLocationBlockpos");
                String PortalExitRotation = result.getString("PortalExitRotation");
                Quaternion Rotation = new Quaternion().fromString(PortalExitRotation);
                String PortalColourID = result.getString("PortalColour");
                Vector3f portalPosition = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                AssetBundle bundle = AssetBundle.loadFromFile(getPath() + "/assets/portal.bundle");
                PrefabAsset asset = PrefabAsset.loadFromAssetBundle(bundle, PortalColourID);
                Prefab ExitPortal = new Prefab(asset);
                ExitPortal.setLocalRotation(0, Rotation.getYaw(), 0);
                ExitPortal.setLocalPosition(portalPosition);
                setPortalExitLocationBlockpos.add(PortalExitLocationBlockpos);
                ExitPortals.add(ExitPortal);

                float getx = portalPosition.x;
                float gety = portalPosition.y + 4.00f;
                float getz = portalPosition.z;
                Text3D ExitPortalName = new Text3D("", false);
                ExitPortalName.setLocalPosition(getx, gety, getz);
                ExitPortalName.setFontSize(0.80f);
                ExitPortalName.setBillboard(true);
                ExitPortalName.setText(PortalName);
                ExitPortalNames.add(ExitPortalName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Object IDs belong to objects created in this run, so the IDs stored by an earlier run
        // are overwritten here. Deletion later looks objects up by these columns. The WHERE clause
        // matches the position's string form against the stored text, so the two must be
        // character-for-character equal.
        for (Prefab EntrancePortal : EntrancePortals) {
            database.executeUpdate("UPDATE Portals SET ObjectEntrancePortalID = '" + EntrancePortal.getID() + "' WHERE PortalEntranceLocation = '" + EntrancePortal.getLocalPosition() + "'");
        }
        for (Text3D EntrancePortalName : EntrancePortalNames) {
            float getX = EntrancePortalName.getLocalPosition().x;
            // This recovers the portal position from the label. For example, a portal at y=10 got
            // a label at y=14, and 14-4 gives back 10 for the WHERE comparison.
            float getY = EntrancePortalName.getLocalPosition().y -4.00f;
            float getZ = EntrancePortalName.getLocalPosition().z;
            Vector3f textlocation = new Vector3f(getX, getY, getZ);
            System.out.println("entrance text location" + textlocation);
            database.executeUpdate("UPDATE Portals SET ObjectEntranceTextID = '" + EntrancePortalName.getID() + "' WHERE PortalEntranceLocation = '" + textlocation + "'");
        }
//setup exit portals to database
        for (Prefab ExitPortal : ExitPortals) {
            database.executeUpdate("UPDATE Portals SET ObjectExitPortalID = '" + ExitPortal.getID() + "' WHERE PortalExitLocation = '" + ExitPortal.getLocalPosition() + "'");
        }
        for (Text3D ExitPortalName : ExitPortalNames) {
            float getX = ExitPortalName.getLocalPosition().x;
            // The exit labels were also raised by 4 units, so subtracting 4 here yields the exit
            // position stored in the row.
            float getY = ExitPortalName.getLocalPosition().y -4.00f;
            float getZ = ExitPortalName.getLocalPosition().z;
            Vector3f textlocation = new Vector3f(getX, getY, getZ);
            System.out.println("exit text location" + textlocation);
            database.executeUpdate("UPDATE Portals SET ObjectExitTextID = '" + ExitPortalName.getID() + "' WHERE PortalExitLocation = '" + textlocation + "'");
        }
        // Registering last means the lists and refreshed IDs are complete before any connect or
        // movement event is handled.
        registerEventListener(this);
    }
    @Override
    public void onDisable() {
        System.out.println("-- TESTPLUGIN DISABLED --");
        // The null check covers the case where the connection was never opened.
        if (database != null) {
            database.close();
        }
    }
//doubles single quotes so text typed by players stays inside an SQL string literal
    private static String escapeSql(String value) {
        // A null input passes through as null. Concatenated into SQL, it becomes the four letters
        // null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }
//prepares SQL with its values as parameters; the statement closes with its result set
    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        // Placeholders are numbered from 1 in JDBC, hence i + 1 below. Values are bound by
        // setObject, so the driver chooses the SQL type from each Java type.
        PreparedStatement statement = database.getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        // With closeOnCompletion set, closing the result set also closes the statement. That lets
        // a caller such as the exit-placement query keep only the ResultSet in its
        // try-with-resources.
        statement.closeOnCompletion();
        return statement;
    }
//runs an update with its values as parameters
    private void executeUpdate(String sql, Object... values) {
        // The statement is closed here directly, since an update produces no result set to trigger
        // closeOnCompletion.
        try ( PreparedStatement statement = prepare(sql, values)) {
            statement.executeUpdate();
        } catch (SQLException ex) {
            // Failures are logged at SEVERE and swallowed, so a caller continues and sends its
            // success message even when the update did not run.
            Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
//removes all portals and texts from a disconnecting player
    @EventMethod
    public void onPlayerDisconnectEvent(PlayerDisconnectEvent event) throws SQLException {
        Player player = event.getPlayer();
        // The player's client copies of every portal and label are removed, matching the four
        // loops that added them on connect.
        for (Prefab EntrancePortal : EntrancePortals) {
            player.removeGameObject(EntrancePortal);
        }
        for (Text3D EntrancePortalName : EntrancePortalNames) {
            player.removeGameObject(EntrancePortalName);
        }
        for (Prefab ExitPortal : ExitPortals) {
            player.removeGameObject(ExitPortal);
        }
        for (Text3D ExitPortalName : ExitPortalNames) {
            player.removeGameObject(ExitPortalName);
        }
        // Killing the poll timer stops it from querying the settings row for a player who has
        // left. A null check covers a player whose connect handler never stored one.
        Timer AllowPlayerTPTimer = (Timer) player.getAttribute("AllowPlayerTPTimer");
        if (AllowPlayerTPTimer != null) {
            AllowPlayerTPTimer.kill();
        }
    }
//sets up player attributes, the TP setting poll, portals and UI on connect
    @EventMethod
    public void onPlayerConnect(PlayerConnectEvent event) throws SQLException {
        Player player = event.getPlayer();
        // list is this player's browse offset into the Portals table. It is shared by the settings
        // panel and the player teleport panel.
        player.setAttribute("list", 0);
        player.setAttribute("PortalColour", "PortalGREEN.prefab");
        // These two flags record the last paging direction. Next and Back compare them against the
        // exact text "Clicked", so any other value, including this initial one, means not clicked.
        player.setAttribute("BackClicked", "Notclicked");
        player.setAttribute("NextClicked", "Notclicked");
        // false means no half-built pair. The entrance placement requires false and sets it to
        // true, and the exit placement requires true and sets it back to false.
        player.setAttribute("PortalPlaced", false);
        // 0 means no row has been selected by browsing yet. Delete refuses to act while it is 0.
        player.setAttribute("PortalID", 0);
        
        // The timer is created with a 5-second interval and a repetition count of -1. Its task
        // keeps AllowPlayerTP in step with the admin setting, so a toggle by one admin reaches
        // every player's attribute.
        Timer AllowPlayerTPTimer = new Timer(5.0f, 0f, -1, null);
        Runnable AllowPlayerTPTask = () -> {
            // The admin settings live in the single row with ID 1. If that row is missing,
            // AllowPlayerTP is never set, and the key handler treats the player as not allowed.
            try ( ResultSet result = database.executeQuery("SELECT * FROM `AdminSettings` WHERE ID = '1'")) {
                if (result.next()) {
                    int PlayerTpAllowed = result.getInt("PlayerTpAllowed");
                    // Only 0 and 1 change the attribute. Any other stored value leaves the
                    // previous setting in place.
                    if (PlayerTpAllowed == 0){
                        player.setAttribute("AllowPlayerTP", false);
                    }else if (PlayerTpAllowed == 1){
                        player.setAttribute("AllowPlayerTP", true);
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
            }
        };
        AllowPlayerTPTimer.setTask(AllowPlayerTPTask);
        AllowPlayerTPTimer.start();
        // The timer is stored so the disconnect handler can kill it.
        player.setAttribute("AllowPlayerTPTimer", AllowPlayerTPTimer);

//show all portals and their names to the connecting player
        for (Prefab EntrancePortal : EntrancePortals) {
            player.addGameObject(EntrancePortal);
        }
        for (Text3D EntrancePortalName : EntrancePortalNames) {
            player.addGameObject(EntrancePortalName);
        }
        for (Prefab ExitPortal : ExitPortals) {
            player.addGameObject(ExitPortal);
        }
        for (Text3D ExitPortalName : ExitPortalNames) {
            player.addGameObject(ExitPortalName);
        }
        
        // A fresh UI is built for each connection. The click handler later casts the element IDs
        // it needs out of player attributes, and casting a missing attribute to int throws a
        // NullPointerException.
        PortalUI PortalUI = new PortalUI(this);
        PortalUI.PortalUI(player);
        
        // Key events are delivered only for registered keys. LeftShift is registered so its held
        // state can be checked while P is pressed.
        player.registerKeys(Key.P, Key.O, Key.LeftShift);
        player.setListenForKeyInput(true);
    }
    @EventMethod
    public void onPlayerCommandEvent(PlayerCommandEvent evt) {
        String[] cmdParts = evt.getCommand().split(" ");
        Player player = evt.getPlayer();
    }

    @EventMethod
    public void onPlayerKeyInputEvent(PlayerKeyEvent evt) {
        Player player = evt.getPlayer();
        Vector3f playerPos = player.getPosition();
        // The casts truncate toward zero. The two vectors are then passed as output arguments to
        // ChunkUtils, which works from the exact player position.
        int posx = (int) playerPos.x;
        int posy = (int) playerPos.y;
        int posz = (int) playerPos.z;
        Vector3i Chunkpos = new Vector3i(posx, posy, posz);
        Vector3i Blockpos = new Vector3i(posx, posy, posz);
        Utils.ChunkUtils.getChunkAndBlockPosition(player.getPosition(), Chunkpos, Blockpos);

        // isPressed limits this to the key-down event, and the Shift state is read as a held key
        // at that moment, so only Shift+P opens a panel.
        if (evt.isPressed() && evt.getKey() == Key.P) {
            if (player.isKeyPressed(Key.LeftShift)) {
                if (player.isAdmin()) {
                        // Admins always get the full management panel, whatever the teleport
                        // setting.
                        UIElement MainPortalPanel = (UIElement) player.getAttribute("MainPortalPanel");
                        MainPortalPanel.setVisible(true);
                        player.setMouseCursorVisible(true);
                } else if (!player.isAdmin()){
                    // Comparing with Boolean.TRUE treats an unset attribute, before the first poll
                    // or without a settings row, the same as teleport turned off.
                    if (Boolean.TRUE.equals(player.getAttribute("AllowPlayerTP"))){
                        UIElement PlayerTPPortalPanel = (UIElement) player.getAttribute("PlayerTPPortalPanel");
                        PlayerTPPortalPanel.setVisible(true);
                        player.setMouseCursorVisible(true);
                    }else{
                        player.sendTextMessage("This teleport feature is turned off!! ask an admin to turn it on in settings");
                    }
                }
            }
        }
    }
//block position change listener that teleports player to the linked portal
    @EventMethod
    public void onPlayerChangeBlockPositionEvent(PlayerChangeBlockPositionEvent event) throws SQLException {
        Player player = event.getPlayer();
        Vector3f playerPos = player.getPosition();
        int posx = (int) playerPos.x;
        int posy = (int) playerPos.y;
        int posz = (int) playerPos.z;
        Vector3i Chunkpos = new Vector3i(posx, posy, posz);
        Vector3i Blockpos = new Vector3i(posx, posy, posz);
        // Chunkpos and Blockpos are filled with the chunk and the block inside it. Blockpos's
        // string is what gets compared with the stored block strings.
        Utils.ChunkUtils.getChunkAndBlockPosition(player.getPosition(), Chunkpos, Blockpos);

        // Every stored entrance block is checked. A list match compares only block-in-chunk
        // coordinates, and the query below adds the chunk to select the right portal.
        for (String PortalEntranceLocationBlockpos : setPortalEntranceLocationBlockpos) {
            if (Blockpos.toString().equals(PortalEntranceLocationBlockpos)) {
                // While this player is between placing an entrance and its exit, stepping on any
                // portal does nothing, so placing an exit on top of a portal does not move the
                // player.
                if (Boolean.FALSE.equals(player.getAttribute("PortalPlaced"))){
                    try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalEntranceLocationChunkpos` = '" + Chunkpos + "' AND `PortalEntranceLocationBlockpos` = '" + Blockpos + "'")) {
                        // A row that still has the placeholder 'Exit' has no destination, so the
                        // player stays where they are.
                        if (result.next() && !result.getString("PortalExitLocation").equals("Exit")) {
                            String endpos = result.getString("PortalExitLocation");
                            String getRotation = result.getString("PortalExitRotation");
                            Quaternion Rotation = new Quaternion().fromString(getRotation);
                            Vector3f ExitLocation = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                            // Rotating the vector (0,0,2) gives a point 2 units along the exit's
                            // facing. With no rotation, an exit at (100,20,50) sends the player to
                            // (100,20.5,52), off the exit block, so arrival does not trigger the
                            // reverse teleport.
                            Vector3f viewDir = Rotation.multLocal(new Vector3f(0.0f, 0.0f, 2.0f));
                            float NEWPositionX = ExitLocation.x + viewDir.x;
                            // The extra 0.5 lifts the player slightly above the stored position.
                            float NEWPositionY = ExitLocation.y + viewDir.y + 0.5f;
                            float NEWPositionZ = ExitLocation.z + viewDir.z;
                                                         
                            player.setPosition(NEWPositionX, NEWPositionY, NEWPositionZ);
                            // The player is turned to face the same way as the destination portal.
                            player.setRotation(Rotation);
                            SoundAsset soundfile = SoundAsset.loadFromFile(getPath() + "/assets/warp.mp3");
                            player.playSound(soundfile);
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
        // Stepping onto a placed exit sends the player back to its entrance, using the entrance's
        // rotation for the offset and the facing.
        for (String PortalExitLocationBlockpos : setPortalExitLocationBlockpos) {
            if (Blockpos.toString().equals(PortalExitLocationBlockpos)) {
                if (Boolean.FALSE.equals(player.getAttribute("PortalPlaced"))){
                    try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalExitLocationChunkpos` = '" + Chunkpos + "' AND `PortalExitLocationBlockpos` = '" + Blockpos + "'")) {
                        // No placeholder check is needed here, because only placed exits are
                        // listed and every row with an exit also has its entrance.
                        if (result.next()) {
                            String endpos = result.getString("PortalEntranceLocation");
                            String getRotation = result.getString("PortalEntranceRotation");
                            Quaternion Rotation = new Quaternion().fromString(getRotation);
                            // The same 2-unit offset along the entrance's facing, plus 0.5 upward,
                            // keeps the player off the entrance block on arrival.
                            Vector3f viewDir = Rotation.multLocal(new Vector3f(0.0f, 0.0f, 2.0f));
                            Vector3f EntranceLocation = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                            float NEWPositionX = EntranceLocation.x + viewDir.x;
                            float NEWPositionY = EntranceLocation.y + viewDir.y + 0.5f;
                            float NEWPositionZ = EntranceLocation.z + viewDir.z;
                            
                            player.setPosition(NEWPositionX, NEWPositionY, NEWPositionZ);
                            player.setRotation(Rotation);
                            SoundAsset soundfile = SoundAsset.loadFromFile(getPath() + "/assets/warp.mp3");
                            player.playSound(soundfile);
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }
    @EventMethod
    public void onPlayerUIEClick(PlayerUIElementClickEvent event) throws SQLException {
        // Clicks that carry no UI element are ignored, before any attribute is read.
        if (event.getUIElement() == null) {
            return;
        }
        Player player = event.getPlayer();
        int eventID = 0;
        Vector3f playerPos = player.getPosition();
        int posx = (int) playerPos.x;
        int posy = (int) playerPos.y;
        int posz = (int) playerPos.z;
        Vector3i Chunkpos = new Vector3i(posx, posy, posz);
        Vector3i Blockpos = new Vector3i(posx, posy, posz);
        Utils.ChunkUtils.getChunkAndBlockPosition(player.getPosition(), Chunkpos, Blockpos);
                
        // Every branch below compares this ID with IDs kept in player attributes. The branches are
        // independent ifs, so in principle more than one could run for the same click.
        eventID = event.getUIElement().getID();

        // Each cast unboxes a stored Integer. Every one of these attributes must exist before the
        // player clicks anything.
        int exitPortalbuttonID = (int) player.getAttribute("exitPortalbuttonID");
        int MainPortalPanelID = (int) player.getAttribute("MainPortalPanelID");
        int PortalEnterNameButtonID = (int) player.getAttribute("PortalEnterNameButtonID");
        int PortalColourGreenButtonID = (int) player.getAttribute("PortalColourGreenButtonID");
        int PortalColourRedButtonID = (int) player.getAttribute("PortalColourRedButtonID");
        int PortalColourBlueButtonID = (int) player.getAttribute("PortalColourBlueButtonID");
        int PortalColourYellowButtonID = (int) player.getAttribute("PortalColourYellowButtonID");
        int PortalColourClearButtonID = (int) player.getAttribute("PortalColourClearButtonID");
        int exitSettingsPortalbuttonID = (int) player.getAttribute("exitSettingsPortalbuttonID");
        int DeletePortalButtonID = (int) player.getAttribute("DeletePortalButtonID");
        int UpdatePortalButtonID = (int) player.getAttribute("UpdatePortalButtonID");
        int PortalTeleportEntranceButtonID = (int) player.getAttribute("PortalTeleportEntranceButtonID");
        int PortalTeleportExitButtonID = (int) player.getAttribute("PortalTeleportExitButtonID");
        int PortalNextButtonID = (int) player.getAttribute("PortalNextButtonID");
        int PortalBackButtonID = (int) player.getAttribute("PortalBackButtonID");

        // The text fields themselves are stored, and their IDs are read here, because their
        // contents are only available through asynchronous getCurrentText callbacks.
        UITextField EntrancePortalNameTextField = (UITextField) player.getAttribute("EntrancePortalNameTextField");
        int EntrancePortalNameTextFieldID = EntrancePortalNameTextField.getID();
        UITextField ExitPortalNameTextField = (UITextField) player.getAttribute("ExitPortalNameTextField");
        int ExitPortalNameTextFieldID = ExitPortalNameTextField.getID();
        UITextField SettingsEntrancePortalNameTextField = (UITextField) player.getAttribute("SettingsEntrancePortalNameTextField");
        int SettingsEntrancePortalNameTextFieldID = SettingsEntrancePortalNameTextField.getID();
        UITextField SettingsExitPortalNameTextField = (UITextField) player.getAttribute("SettingsExitPortalNameTextField");
        int SettingsExitPortalNameTextFieldID = SettingsExitPortalNameTextField.getID();

        UIElement MainPortalPanel = (UIElement) player.getAttribute("MainPortalPanel");
        UIElement SettingsPortalPanel = (UIElement) player.getAttribute("SettingsPortalPanel");
        UILabel AllowPlayerTPMenuButton = (UILabel) player.getAttribute("AllowPlayerTPMenuButton");
//exit main portal menu    
        if (eventID == exitPortalbuttonID) {
            player.setMouseCursorVisible(false);
            MainPortalPanel.setVisible(false);
        }
        // Clicking a name field clears its text and attaches it to the main panel again before
        // resending it to the player.
        if (eventID == ExitPortalNameTextFieldID) {
            ExitPortalNameTextField.setText("");
            MainPortalPanel.addChild(ExitPortalNameTextField);
            player.addUIElement(ExitPortalNameTextField);
            
        }
        if (eventID == EntrancePortalNameTextFieldID) {
            EntrancePortalNameTextField.setText("");
            MainPortalPanel.addChild(EntrancePortalNameTextField);
            player.addUIElement(EntrancePortalNameTextField);
           
        }
        // Both names are read asynchronously and saved independently, so either one can succeed
        // while the other is rejected.
        if (eventID == PortalEnterNameButtonID) {
           
            EntrancePortalNameTextField.getCurrentText(player, EntrancePortalNameText -> {              
                // The empty string and the field's placeholder text are both treated as no name.
                if (EntrancePortalNameText.equals("")){
                    player.sendTextMessage("you must enter a name for the Entrance portal");
                    return;
                }
                if (EntrancePortalNameText.equals("Entrance Portal Name Here")){
                    player.sendTextMessage("you must enter a name for the Entrance portal");
                    return;
                }
                // The WHERE clause selects the row of this player's unfinished pair, through the
                // entrance object ID saved at placement. With no pending pair, it matches no row.
                executeUpdate("UPDATE Portals SET PortalNameEntrance = ? WHERE PortalExitLocation = 'Exit' AND ObjectEntrancePortalID = ?", EntrancePortalNameText, player.getAttribute("EntrancePortalID"));
                player.sendTextMessage("Entrance Portal Name Set: " + EntrancePortalNameText);
            }); 
            
            ExitPortalNameTextField.getCurrentText(player, ExitPortalNameText -> {
                if (ExitPortalNameText.equals("")) {
                    player.sendTextMessage("you must enter a name for the Exit portal");
                    return;
                }
                if (ExitPortalNameText.equals("Exit Portal Name Here")){
                    player.sendTextMessage("you must enter a name for the Exit portal");
                    return;
                }
                // The exit name is written to the same pending row, still keyed by the entrance
                // object ID.
                executeUpdate("UPDATE Portals SET PortalNameExit = ? WHERE PortalExitLocation = 'Exit' AND ObjectEntrancePortalID = ?", ExitPortalNameText, player.getAttribute("EntrancePortalID"));
                player.sendTextMessage("Exit Portal Name Set: " + ExitPortalNameText);
            });
        
        }
        // The colour buttons only store a prefab name. It is used at the next placement, and the
        // exit placement also writes it into the row's PortalColour column.
        if (eventID == PortalColourGreenButtonID) {
            player.sendTextMessage("Portal Colour set Green");
            player.setAttribute("PortalColour", "PortalGREEN.prefab");
        }
        if (eventID == PortalColourRedButtonID) {
            player.sendTextMessage("Portal Colour set Red");
            player.setAttribute("PortalColour", "PortalRED.prefab");
        }
        if (eventID == PortalColourBlueButtonID) {
            player.sendTextMessage("Portal Colour set Blue");
            player.setAttribute("PortalColour", "PortalBLUE.prefab");
        }
        if (eventID == PortalColourYellowButtonID) {
            player.sendTextMessage("Portal Colour set Yellow");
            player.setAttribute("PortalColour", "PortalYELLOW.prefab");
        }
        if (eventID == PortalColourClearButtonID) {
            player.sendTextMessage("Portal Colour set Clear");
            player.setAttribute("PortalColour", "PortalCLEAR.prefab");
        }
//exit settings Portal
        if (eventID == exitSettingsPortalbuttonID) {
            player.setMouseCursorVisible(false);
            SettingsPortalPanel.setVisible(false);
        }
//setup settings panel buttons
        if (eventID == PortalNextButtonID) {

            // The row count is re-read on every click, so rows added or deleted by others change
            // the wrap-around point right away.
            try ( ResultSet Result = database.executeQuery("SELECT count(*) FROM `Portals`")) {
                if (Result.next()) {
                    int CountRows = Result.getInt(1);
                    player.setAttribute("CountRows", CountRows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int list = (int) player.getAttribute("list");
            String Backclicked = (String) player.getAttribute("BackClicked");
            // After a Back, list points at the row already shown, so Next first steps one further
            // to avoid showing it again.
            if (Backclicked == "Clicked") {
                list++;
            }
            // Past the last row, browsing wraps to the first. For example, with 3 rows, list 3
            // becomes 0.
            if (list >= (int) player.getAttribute("CountRows")) {
                list = 0;
            }
            try {
                // SQLite reads LIMIT a, b as skip a rows, return b, so this fetches the single row
                // at offset list, without any ORDER BY.
                try ( ResultSet Result = database.executeQuery("SELECT * FROM `Portals` LIMIT '" + list + "', 1 ")) {
                    if (Result.next()) {
                        String PortalNameEntrance = Result.getString("PortalNameEntrance");
                        String PortalNameExit = Result.getString("PortalNameExit");
                        // The shown row's ID becomes the selection that Delete, Update and the
                        // teleport buttons act on.
                        player.setAttribute("PortalID", Result.getInt("ID"));
                        
                        SettingsEntrancePortalNameTextField.setText(PortalNameEntrance);
                        SettingsExitPortalNameTextField.setText(PortalNameExit);
                        list++;
                        player.setAttribute("list", list);
                        player.setAttribute("BackClicked", "NotClicked");
                        player.setAttribute("NextClicked", "Clicked");
                        // Returning ends the handler after a row is shown. The branches skipped by
                        // this return all test for other element IDs.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Back moves list to the previous row. If the last click was Next, list is one past the
        // shown row, so it steps back twice.
        if (eventID == PortalBackButtonID) {

            try ( ResultSet Result = database.executeQuery("SELECT count(*) FROM `Portals`")) {
                if (Result.next()) {
                    int CountRows = Result.getInt(1);
                    player.setAttribute("CountRows", CountRows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int list = (int) player.getAttribute("list");
            String Nextclicked = (String) player.getAttribute("NextClicked");
            if (Nextclicked == "Clicked") {
                list--;
            }
            list--;
            // Before the first row, browsing wraps to the last one. For example, with 3 rows, -1
            // becomes 2.
            if (list <= -1) {
                list = (int) player.getAttribute("CountRows") - 1;
            }
            try {
                try ( ResultSet Result = database.executeQuery("SELECT * FROM `Portals` LIMIT '" + list + "', 1 ")) {
                    if (Result.next()) {
                        String PortalNameEntrance = Result.getString("PortalNameEntrance");
                        String PortalNameExit = Result.getString("PortalNameExit");
                        player.setAttribute("PortalID", Result.getInt("ID"));
                        
                        SettingsEntrancePortalNameTextField.setText(PortalNameEntrance);
                        SettingsExitPortalNameTextField.setText(PortalNameExit);
                        player.setAttribute("list", list);
                        player.setAttribute("NextClicked", "NotClicked");
                        player.setAttribute("BackClicked", "Clicked");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only admins can delete, even if a non-admin somehow receives the button.
        if (player.isAdmin() && eventID == DeletePortalButtonID) {
            int PortalID = (int) player.getAttribute("PortalID");
            if (PortalID != 0){
                // The callbacks are nested so that both field texts are available inside the inner
                // one. The entrance text is used in the query, and both are used in the message.
                SettingsEntrancePortalNameTextField.getCurrentText(player, EntrancePortalNameText -> { 
                    SettingsExitPortalNameTextField.getCurrentText(player, ExitPortalNameText -> {
                        // The row must match both the selected ID and the entrance name currently
                        // in the field, so a field edited after browsing finds no row.
                        try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalNameEntrance` = '" + escapeSql(EntrancePortalNameText) + "' AND `ID` = '" + PortalID + "'")) {
                            if (result.next()) {
                                // These object IDs are the ones refreshed at enable or written at
                                // placement, and they identify the in-memory objects to remove.
                                int ObjectExitTextID = result.getInt("ObjectExitTextID");
                                int ObjectExitPortalID = result.getInt("ObjectExitPortalID");
                                int ObjectEntranceTextID = result.getInt("ObjectEntranceTextID");
                                int ObjectEntrancePortalID = result.getInt("ObjectEntrancePortalID");
                                String PortalEntranceLocationChunkpos = result.getString("PortalEntranceLocationChunkpos");
                                String PortalEntranceLocationBlockpos = result.getString("PortalEntranceLocationBlockpos");
                                String PortalExitLocationChunkpos = result.getString("PortalExitLocationChunkpos");
                                String PortalExitLocationBlockpos = result.getString("PortalExitLocationBlockpos");
//remove objects linked to database
                                for (Prefab EntrancePortal : EntrancePortals) {
                                    if (EntrancePortal.getID() == ObjectEntrancePortalID) {
                                        for (Player AllPlayers : Server.getAllPlayers()) {
                                            AllPlayers.removeGameObject(EntrancePortal);
                                        }
                                    }
                                }
                                for (Text3D EntrancePortalName : EntrancePortalNames) {
                                    if (EntrancePortalName.getID() == ObjectEntranceTextID) {
                                        for (Player AllPlayers : Server.getAllPlayers()) {
                                            AllPlayers.removeGameObject(EntrancePortalName);
                                        }
                                    }
                                }
                                for (Prefab ExitPortal : ExitPortals) {
                                    if (ExitPortal.getID() == ObjectExitPortalID) {
                                        for (Player AllPlayers : Server.getAllPlayers()) {
                                            AllPlayers.removeGameObject(ExitPortal);
                                        }
                                    }
                                }
                                for (Text3D ExitPortalName : ExitPortalNames) {
                                    if (ExitPortalName.getID() == ObjectExitTextID) {
                                        for (Player AllPlayers : Server.getAllPlayers()) {
                                            AllPlayers.removeGameObject(ExitPortalName);
                                        }
                                    }
                                }
                                // Dropping the objects from the lists keeps them from being sent
                                // to players who connect later.
                                EntrancePortals.removeIf(EntrancePortal -> EntrancePortal.getID() == ObjectEntrancePortalID);
                                EntrancePortalNames.removeIf(EntrancePortalName -> EntrancePortalName.getID() == ObjectEntranceTextID);
                                ExitPortals.removeIf(ExitPortal -> ExitPortal.getID() == ObjectExitPortalID);
                                ExitPortalNames.removeIf(ExitPortalName -> ExitPortalName.getID() == ObjectExitTextID);
                            
                                // An explicit iterator allows removal during the scan. Every entry
                                // equal to the stored block string is removed, so stepping there
                                // no longer triggers a lookup.
                                Iterator<String> RemoveEntrancePortal = setPortalEntranceLocationBlockpos.iterator();
                                while (RemoveEntrancePortal.hasNext()) {
                                    String PortalBlockpos = RemoveEntrancePortal.next();
                                    if (PortalBlockpos.equals(PortalEntranceLocationBlockpos)) {
                                        RemoveEntrancePortal.remove();
                                    }
                                }
                                Iterator<String> RemoveExitPortal = setPortalExitLocationBlockpos.iterator();
                                while (RemoveExitPortal.hasNext()) {
                                    String PortalBlockpos = RemoveExitPortal.next();
                                    if (PortalBlockpos.equals(PortalExitLocationBlockpos)) {
                                        RemoveExitPortal.remove();
                                    }
                                }

                                // The row is deleted last, after all in-memory references built
                                // from it have been cleared.
                                executeUpdate("DELETE FROM `Portals` WHERE `ID` = ?", PortalID);
                                // Writing deleted into the fields means a second Delete click
                                // finds no row matching that name.
                                SettingsEntrancePortalNameTextField.setText("deleted");
                                SettingsExitPortalNameTextField.setText("deleted");
                                player.sendTextMessage("deleted Portals " + EntrancePortalNameText + " And "+ ExitPortalNameText);
                            } else {
                                player.sendTextMessage("error no portal found");
                            }
                        } catch (SQLException ex) {
                            Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                });
            } else {
                player.sendTextMessage("error no portal found");
            }
        }
        // Admin-only rename of the selected row, writing both names in one statement.
        if (player.isAdmin() && eventID == UpdatePortalButtonID) {
            int PortalID = (int) player.getAttribute("PortalID");
            SettingsEntrancePortalNameTextField.getCurrentText(player, EntrancePortalNameText -> {
                SettingsExitPortalNameTextField.getCurrentText(player, ExitPortalNameText -> {
                // escapeSql keeps quotes typed in the fields inside their SQL string literals.
                database.executeUpdate("UPDATE Portals SET PortalNameEntrance = '" + escapeSql(EntrancePortalNameText) + "', PortalNameExit = '" + escapeSql(ExitPortalNameText) + "' WHERE ID = '" + PortalID + "'");
                player.sendTextMessage("Exit Portal Name Set: " + ExitPortalNameText);
                player.sendTextMessage("Entrance Portal Name Set: " + EntrancePortalNameText);
                    SettingsEntrancePortalNameTextField.setText("Updated");
                    SettingsExitPortalNameTextField.setText("Updated");
                });
            });    
        }
        // The teleport button moves the player 1 unit in front of the entrance with no extra lift,
        // unlike the 2 units and 0.5 used for walking through a portal.
        if (eventID == PortalTeleportEntranceButtonID) {
            int PortalID = (int) player.getAttribute("PortalID");
            SettingsEntrancePortalNameTextField.getCurrentText(player, EntrancePortalNameText -> {
                // As with delete, the field text must still equal the stored name for the selected
                // ID.
                try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalNameEntrance` = '" + escapeSql(EntrancePortalNameText) + "' AND `ID` = '" + PortalID + "'")) {
                    if (result.next()) {
                        String endpos = result.getString("PortalEntranceLocation");
                        String getRotation = result.getString("PortalEntranceRotation");
                        Quaternion Rotation = new Quaternion().fromString(getRotation);
                        Vector3f viewDir = Rotation.multLocal(new Vector3f(0.0f, 0.0f, 1.0f));
                        Vector3f EntranceLocation = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                        float NEWPositionX = EntranceLocation.x + viewDir.x;
                        float NEWPositionY = EntranceLocation.y + viewDir.y;
                        float NEWPositionZ = EntranceLocation.z + viewDir.z;
                    
                        player.setPosition(NEWPositionX, NEWPositionY, NEWPositionZ);
                        player.setRotation(Rotation);
                        SoundAsset soundfile = SoundAsset.loadFromFile(getPath() + "/assets/warp.mp3");
                        player.playSound(soundfile);             
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        }
        if (eventID == PortalTeleportExitButtonID) {
            int PortalID = (int) player.getAttribute("PortalID");
            SettingsExitPortalNameTextField.getCurrentText(player, ExitPortalNameText -> {
                try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalNameExit` = '" + escapeSql(ExitPortalNameText) + "' AND `ID` = '" + PortalID + "'")) {
                    // A pair whose exit is still the placeholder has no exit position, so the exit
                    // teleport does nothing.
                    if (result.next() && !result.getString("PortalExitLocation").equals("Exit")) {
                        String endpos = result.getString("PortalExitLocation");
                        String getRotation = result.getString("PortalExitRotation");
                        Quaternion Rotation = new Quaternion().fromString(getRotation);
                        Vector3f ExitLocation = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                        Vector3f viewDir = Rotation.multLocal(new Vector3f(0.0f, 0.0f, 1.0f));
                        float NEWPositionX = ExitLocation.x + viewDir.x;
                        float NEWPositionY = ExitLocation.y + viewDir.y;
                        float NEWPositionZ = ExitLocation.z + viewDir.z;

                        player.setPosition(NEWPositionX, NEWPositionY, NEWPositionZ);
                        player.setRotation(Rotation);
                        SoundAsset soundfile = SoundAsset.loadFromFile(getPath() + "/assets/warp.mp3");
                        player.playSound(soundfile);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        }
        // Placing is step one of a pair. It only runs while PortalPlaced is false, so a player
        // builds one pair at a time.
        int PlacePortalButtonID = (int) player.getAttribute("PlacePortalButtonID");
        if (eventID == PlacePortalButtonID) {
            if (Boolean.FALSE.equals(player.getAttribute("PortalPlaced"))){
    
                EntrancePortalNameTextField.getCurrentText(player, EntrancePortalNameText -> {
                    // Both names must be real before anything is created. An empty name or a
                    // placeholder stops the placement, and PortalPlaced stays false.
                    if (EntrancePortalNameText.equals("")){
                        player.sendTextMessage("you must enter a name for the Entrance portal!!! Then click enter");
                        return;
                    }
                    if (EntrancePortalNameText.equals("Entrance Portal Name Here")){
                        player.sendTextMessage("you must enter a name for the Entrance portal!!! Then click enter");
                        player.setAttribute("PortalPlaced", false);
                        return;
                    }
                    // The exit name is checked inside the entrance callback, so the portal is only
                    // created once both texts have been read.
                    ExitPortalNameTextField.getCurrentText(player, ExitPortalNameText -> {
                        if (ExitPortalNameText.equals("")){
                            player.sendTextMessage("you must enter a name for the Exit portal!!! Then click enter");
                            return;
                        }
                        if (ExitPortalNameText.equals("Exit Portal Name Here")){
                            player.sendTextMessage("you must enter a name for the Exit portal!!! Then click enter");
                            player.setAttribute("PortalPlaced", false);
                            return;
                        }
                        // The prefab chosen by the player's current colour is loaded and placed at
                        // the player, turned to the player's yaw.
                        AssetBundle bundle = AssetBundle.loadFromFile(getPath() + "/assets/portal.bundle");
                        String PortalColour = (String) player.getAttribute("PortalColour");
                        PrefabAsset asset = PrefabAsset.loadFromAssetBundle(bundle, PortalColour);
                        Prefab prefab = new Prefab(asset);
                        prefab.setLayer(6);
                        prefab.setLocalPosition(player.getPosition());                  
                        prefab.setLocalRotation(0, player.getRotation().getYaw(),0);
                        // Online players get the new portal now, and later players get it from the
                        // list in onPlayerConnect.
                        EntrancePortals.add(prefab);
                        for (Player AllPlayers : Server.getAllPlayers()) {
                            AllPlayers.addGameObject(prefab);
                        }

                        float getx = player.getPosition().x;
                        // The label goes 4 units above the portal, the same offset the enable-time
                        // ID refresh relies on.
                        float gety = player.getPosition().y + 4.00f;
                        float getz = player.getPosition().z;
                        Text3D EntrancePortalName = new Text3D("", false);
                        EntrancePortalName.setLocalPosition(getx, gety, getz);
                        EntrancePortalName.setFontSize(0.80f);
                        EntrancePortalName.setBillboard(true);
                        EntrancePortalName.setText(EntrancePortalNameText);
                        EntrancePortalNames.add(EntrancePortalName);
                        for (Player AllPlayers : Server.getAllPlayers()) {
                            AllPlayers.addGameObject(EntrancePortalName);
                        }

                        // This block string was computed when the click arrived and is what the
                        // walk-on check compares against.
                        setPortalEntranceLocationBlockpos.add(Blockpos.toString());
                        // The row starts with placeholder values: 'Exit' as the exit location and
                        // literal 'Chunkpos' and 'Blockpos' strings. Exit teleport, the exit load
                        // query and the pending-row lookups all test PortalExitLocation = 'Exit'.
                        database.executeUpdate("INSERT INTO `Portals` (PortalNameEntrance, PortalNameExit, PortalColour, PortalEntranceLocation, PortalEntranceLocationChunkpos, PortalEntranceLocationBlockpos, PortalExitLocation, PortalExitLocationChunkpos, PortalExitLocationBlockpos, PortalEntranceRotation, PortalExitRotation, ObjectEntranceTextID, ObjectEntrancePortalID) VALUES ('PortalEntrance','Exit','" + player.getAttribute("PortalColour") + "','" + player.getPosition() + "','" + Chunkpos + "','" + Blockpos + "','Exit','Chunkpos','Blockpos','" + player.getRotation() + "','" + player.getRotation() + "','" + EntrancePortalName.getID() + "','" + prefab.getID() + "');");
                        player.sendTextMessage("Entrance Portal Made");
                        // The entrance prefab ID is the key that links this player to the pending
                        // row for naming and for placing the exit.
                        player.setAttribute("EntrancePortalID", prefab.getID());

                        // The real names replace the initial 'PortalEntrance' and 'Exit' name
                        // values through bound parameters.
                        executeUpdate("UPDATE Portals SET PortalNameEntrance = ? WHERE PortalExitLocation = 'Exit' AND ObjectEntrancePortalID = ?", EntrancePortalNameText, player.getAttribute("EntrancePortalID"));
                        player.sendTextMessage("Entrance Portal Name Set: " + EntrancePortalNameText);
                        executeUpdate("UPDATE Portals SET PortalNameExit = ? WHERE PortalExitLocation = 'Exit' AND ObjectEntrancePortalID = ?", ExitPortalNameText, player.getAttribute("EntrancePortalID"));
                        player.sendTextMessage("Exit Portal Name Set: " + ExitPortalNameText);
                        // Setting PortalPlaced to true unlocks exit placement and blocks further
                        // entrance placement until the exit exists.
                        player.setAttribute("PortalPlaced", true);
                    });
                });
                
            } else {
                // Shown when a previous pair still waits for its exit.
                player.sendTextMessage("No Exit portal made First finish setting up your last portal");
            }
        }
        int PlaceExitPortalButtonID = (int) player.getAttribute("PlaceExitPortalButtonID");
        if (eventID == PlaceExitPortalButtonID) {
            // Exit placement is step two and requires an entrance placed by this player.
            if (Boolean.TRUE.equals(player.getAttribute("PortalPlaced"))){
                // The pending row is found by the entrance prefab ID saved at step one.
                // closeOnCompletion in prepare ties the statement's lifetime to this result set.
                try ( ResultSet result = prepare("SELECT * FROM `Portals` WHERE `PortalExitLocation` = 'Exit' AND `ObjectEntrancePortalID` = ?", player.getAttribute("EntrancePortalID")).executeQuery()) {
                    if (result.next()) {
                        // The exit label takes its text from the row, so names set through the
                        // Enter button are used.
                        String PortalNameExit = result.getString("PortalNameExit");
                
                        AssetBundle bundle = AssetBundle.loadFromFile(getPath() + "/assets/portal.bundle");
                        String PortalColour = (String) player.getAttribute("PortalColour");
                        PrefabAsset asset = PrefabAsset.loadFromAssetBundle(bundle, PortalColour);
                        Prefab prefab = new Prefab(asset);
                        prefab.setLayer(6);
                        prefab.setLocalPosition(player.getPosition());
                        prefab.setLocalRotation(0, player.getRotation().getYaw(),0);           
                        // The exit is added to the list and shown to online players, just as the
                        // entrance was.
                        ExitPortals.add(prefab);
                        for (Player AllPlayers : Server.getAllPlayers()) {
                            AllPlayers.addGameObject(prefab);
                        }
                
                        float getx = player.getPosition().x;
                        float gety = player.getPosition().y + 4.00f;
                        float getz = player.getPosition().z;
                        Text3D ExitPortalName = new Text3D("", false);
                        ExitPortalName.setLocalPosition(getx, gety, getz);
                        ExitPortalName.setFontSize(0.80f);
                        ExitPortalName.setBillboard(true);
                        ExitPortalName.setText(PortalNameExit);
                        ExitPortalNames.add(ExitPortalName);
                        for (Player AllPlayers : Server.getAllPlayers()) {
                            AllPlayers.addGameObject(ExitPortalName);
                        }
                
                        // StartPortal is set to Stop now and back to Start by the timer below.
                        player.setAttribute("StartPortal", "Stop");
                        // A timer with a 5-second interval and repetition count 0 runs the reset
                        // task.
                        Timer timer5sec = new Timer(5.0f, 0f, 0, null);
                        Runnable timerTask5sec = () -> {
                            player.setAttribute("StartPortal", "Start");
                        };
                        timer5sec.setTask(timerTask5sec);
                        timer5sec.start();
                            
                        // Adding the block string is what makes walking onto this exit teleport
                        // the player back.
                        setPortalExitLocationBlockpos.add(Blockpos.toString());
                        // Every placeholder column is replaced with real exit data. The row ID is
                        // read from the still-open result set, and the colour column takes the
                        // player's current colour, which applies to both ends on the next load.
                        executeUpdate("UPDATE Portals SET PortalExitLocation = ?, PortalColour = ?, PortalExitLocationChunkpos = ?, PortalExitLocationBlockpos = ?, PortalExitRotation = ?, ObjectExitTextID = ?, ObjectExitPortalID = ? WHERE ID = ?",
                                player.getPosition().toString(), player.getAttribute("PortalColour"), Chunkpos.toString(), Blockpos.toString(), player.getRotation().toString(), ExitPortalName.getID(), prefab.getID(), result.getInt("ID"));
                        player.sendTextMessage("Exit Portal Made");
                        // Clearing PortalPlaced completes the pair and allows a new entrance.
                        player.setAttribute("PortalPlaced", false);
                    }else{
                        player.sendTextMessage("No Entrance portal made");
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                }
            }else{
                player.sendTextMessage("No Entrace portal made First finish setting up your entrance portal");
            }
        }
        int SettingsButtonID = (int) player.getAttribute("SettingsButtonID");
        if (eventID == SettingsButtonID) {
            MainPortalPanel.setVisible(false);
            SettingsPortalPanel.setVisible(true);
            // Opening settings re-reads the admin row, so the toggle label shows the stored value
            // and not a stale attribute.
            try ( ResultSet result = database.executeQuery("SELECT * FROM `AdminSettings` WHERE ID = '1'")) {
                if (result.next()) {
                    int PlayerTpAllowed = result.getInt("PlayerTpAllowed");
                    if (PlayerTpAllowed == 0){
                        player.setAttribute("AllowPlayerTP", false);
                        AllowPlayerTPMenuButton.setText("<b> Allow Player TP Menu (Off)</b>");
                    }else if (PlayerTpAllowed == 1){
                        player.setAttribute("AllowPlayerTP", true);
                        AllowPlayerTPMenuButton.setText("<b> Allow Player TP Menu (On)</b>");
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        }
        // Returns from settings to the main panel, leaving the cursor visible.
        int MainMenuButtonID = (int) player.getAttribute("MainMenuButtonID");
        if (eventID == MainMenuButtonID) {
            MainPortalPanel.setVisible(true);
            SettingsPortalPanel.setVisible(false);
        }
        int AllowPlayerTPMenuButtonID = (int) player.getAttribute("AllowPlayerTPMenuButtonID");
        // The toggle flips the attribute and writes the new value to the settings row. Other
        // players' poll timers pick it up within their 5-second interval.
        if (eventID == AllowPlayerTPMenuButtonID) {
            // If AllowPlayerTP was never set, neither branch runs, and clicking the toggle does
            // nothing.
            if (Boolean.FALSE.equals(player.getAttribute("AllowPlayerTP"))){
                player.setAttribute("AllowPlayerTP", true);
                AllowPlayerTPMenuButton.setText("<b> Allow Player TP Menu (On)</b>");
                database.executeUpdate("UPDATE AdminSettings SET PlayerTpAllowed = '1' WHERE ID = '1'");
            }else if (Boolean.TRUE.equals(player.getAttribute("AllowPlayerTP"))){
                player.setAttribute("AllowPlayerTP", false);
                AllowPlayerTPMenuButton.setText("<b> Allow Player TP Menu (Off)</b>");
                database.executeUpdate("UPDATE AdminSettings SET PlayerTpAllowed = '0' WHERE ID = '1'");
            }
        }
        // The player teleport panel has its own name fields, and its paging uses the same list and
        // flag attributes as the settings panel.
        UITextField PlayerTPExitPortalNameTextField = (UITextField) player.getAttribute("PlayerTPExitPortalNameTextField");
        int PlayerTPExitPortalNameTextFieldID = PlayerTPExitPortalNameTextField.getID();
        UITextField PlayerTPEntrancePortalNameTextField = (UITextField) player.getAttribute("PlayerTPEntrancePortalNameTextField");
        int PlayerTPEntrancePortalNameTextFieldID = PlayerTPEntrancePortalNameTextField.getID();

        int PlayerTPNextButtonID = (int) player.getAttribute("PlayerTPNextButtonID");
        if (eventID == PlayerTPNextButtonID) {

            // Unlike the other count queries, this one has no catch, so an SQLException leaves the
            // handler through its throws clause.
            try ( ResultSet Result = database.executeQuery("SELECT count(*) FROM `Portals`")) {
                if (Result.next()) {
                    int CountRows = Result.getInt(1);
                    player.setAttribute("CountRows", CountRows);
                }
            }
            int list = (int) player.getAttribute("list");
            String Backclicked = (String) player.getAttribute("BackClicked");
            if (Backclicked == "Clicked") {
                list++;
            }
            // Wrap-around to the first row, the same as in the settings Next.
            if (list >= (int) player.getAttribute("CountRows")) {
                list = 0;
            }
            try {
                // Fetches the single row at offset list, as in the settings panel.
                try ( ResultSet Result = database.executeQuery("SELECT * FROM `Portals` LIMIT '" + list + "', 1 ")) {
                    if (Result.next()) {
                        String PortalNameEntrance = Result.getString("PortalNameEntrance");
                        String PortalNameExit = Result.getString("PortalNameExit");
                        // This selection is shared with the admin buttons, since both panels write
                        // the same PortalID attribute.
                        player.setAttribute("PortalID", Result.getInt("ID"));
                        PlayerTPEntrancePortalNameTextField.setText(PortalNameEntrance);
                        PlayerTPExitPortalNameTextField.setText(PortalNameExit);
                        list++;
                        player.setAttribute("list", list);
                        player.setAttribute("BackClicked", "NotClicked");
                        player.setAttribute("NextClicked", "Clicked");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Back on the player panel follows the same double step after Next and wraps to the last
        // row below offset 0.
        int PlayerTPBackButtonID = (int) player.getAttribute("PlayerTPBackButtonID");
        if (eventID == PlayerTPBackButtonID) {

            try ( ResultSet Result = database.executeQuery("SELECT count(*) FROM `Portals`")) {
                if (Result.next()) {
                    int CountRows = Result.getInt(1);
                    player.setAttribute("CountRows", CountRows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int list = (int) player.getAttribute("list");
            String Nextclicked = (String) player.getAttribute("NextClicked");
            if (Nextclicked == "Clicked") {
                list--;
            }
            list--;
            if (list <= -1) {
                list = (int) player.getAttribute("CountRows") - 1;
            }
            try {
                try ( ResultSet Result = database.executeQuery("SELECT * FROM `Portals` LIMIT '" + list + "', 1 ")) {
                    if (Result.next()) {
                        String PortalNameEntrance = Result.getString("PortalNameEntrance");
                        String PortalNameExit = Result.getString("PortalNameExit");
                        player.setAttribute("PortalID", Result.getInt("ID"));
                        PlayerTPEntrancePortalNameTextField.setText(PortalNameEntrance);
                        PlayerTPExitPortalNameTextField.setText(PortalNameExit);
                        player.setAttribute("list", list);
                        player.setAttribute("NextClicked", "NotClicked");
                        player.setAttribute("BackClicked", "Clicked");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UIElement PlayerTPPortalPanel = (UIElement) player.getAttribute("PlayerTPPortalPanel");
        int exitPlayerTPPortalbuttonID = (int) player.getAttribute("exitPlayerTPPortalbuttonID");
        // Closes the player teleport panel and gives mouse control back to the game.
        if (eventID == exitPlayerTPPortalbuttonID) {
            player.setMouseCursorVisible(false);
            PlayerTPPortalPanel.setVisible(false);
        }
        int PlayerTPTeleportExitButtonID = (int) player.getAttribute("PlayerTPTeleportExitButtonID");
        // Non-admin exit teleport requires the field to still hold the selected row's exit name
        // and the exit to be placed, then lands 1 unit in front of it.
        if (eventID == PlayerTPTeleportExitButtonID) {
            int PortalID = (int) player.getAttribute("PortalID");
            PlayerTPExitPortalNameTextField.getCurrentText(player, PlayerTPExitPortalNameText -> {
                try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalNameExit` = '" + escapeSql(PlayerTPExitPortalNameText) + "' AND `ID` = '" + PortalID + "'")) {
                    if (result.next() && !result.getString("PortalExitLocation").equals("Exit")) {
                        String endpos = result.getString("PortalExitLocation");
                        String getRotation = result.getString("PortalExitRotation");
                        Quaternion Rotation = new Quaternion().fromString(getRotation);
                        Vector3f ExitLocation = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                        Vector3f viewDir = Rotation.multLocal(new Vector3f(0.0f, 0.0f, 1.0f));
                        float NEWPositionX = ExitLocation.x + viewDir.x;
                        float NEWPositionY = ExitLocation.y + viewDir.y;
                        float NEWPositionZ = ExitLocation.z + viewDir.z;

                        player.setPosition(NEWPositionX, NEWPositionY, NEWPositionZ);
                        player.setRotation(Rotation);
                        SoundAsset soundfile = SoundAsset.loadFromFile(getPath() + "/assets/warp.mp3");
                        player.playSound(soundfile);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        }
        int PlayerTPTeleportEntranceButtonID = (int) player.getAttribute("PlayerTPTeleportEntranceButtonID");
        // Non-admin entrance teleport, matched by the selected ID and the entrance name in the
        // field, lands 1 unit in front of the entrance.
        if (eventID == PlayerTPTeleportEntranceButtonID) {
            int PortalID = (int) player.getAttribute("PortalID");
            PlayerTPEntrancePortalNameTextField.getCurrentText(player, PlayerTPEntrancePortalNameText -> {
                try ( ResultSet result = database.executeQuery("SELECT * FROM `Portals` WHERE `PortalNameEntrance` = '" + escapeSql(PlayerTPEntrancePortalNameText) + "' AND `ID` = '" + PortalID + "'")) {
                    if (result.next()) {
                        String endpos = result.getString("PortalEntranceLocation");
                        String getRotation = result.getString("PortalEntranceRotation");
                        Quaternion Rotation = new Quaternion().fromString(getRotation);
                        Vector3f viewDir = Rotation.multLocal(new Vector3f(0.0f, 0.0f, 1.0f));
                        Vector3f EntranceLocation = new Vector3f().add(Vector3f.ONE).fromString(endpos);
                        float NEWPositionX = EntranceLocation.x + viewDir.x;
                        float NEWPositionY = EntranceLocation.y + viewDir.y;
                        float NEWPositionZ = EntranceLocation.z + viewDir.z;

                        player.setPosition(NEWPositionX, NEWPositionY, NEWPositionZ);
                        player.setRotation(Rotation);
                        SoundAsset soundfile = SoundAsset.loadFromFile(getPath() + "/assets/warp.mp3");
                        player.playSound(soundfile);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(Portals.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        }
    }
}

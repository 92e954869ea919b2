/*
 * Tests each feature of the portal plug-in end to end by sending command lines (connect, move,
 * key, click, type, show) through PluginRun's run and place helpers. Each test then checks the
 * text the stub server printed and the rows that rows() reads from the world's SQLite file. Every
 * test begins in a new temp folder with a newly started plug-in. No portal or setting from one
 * test is present in the next, so each test builds what it needs first. Admin Ann usually does
 * this with place.
 */
package portals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.List;

import net.risingworld.api.objects.Player;

import org.junit.jupiter.api.Test;

// One test a job of the plug-in, each through the stand-in server as a player would use it.
class JobsTest extends PluginRun {

    /**
     * The expected end of a show listing after place("Ann", "Home", "Mine", 10, 10, 100, 100, 90).
     * Each prefab sits at the walked-to point with Y 5, and its Text3D label sits 4 higher at Y 9.
     * The exit prefab takes the yaw 90 Ann faced when placing it, while both labels keep yaw 0.
     */
    static final String HOME_AND_MINE = "Ann sees Prefab PortalGREEN.prefab at (10.0, 5.0, 10.0) yaw 0.0\n"
            + "Ann sees Text3D \"Home\" at (10.0, 9.0, 10.0) yaw 0.0\n"
            + "Ann sees Prefab PortalGREEN.prefab at (100.0, 5.0, 100.0) yaw 90.0\n"
            + "Ann sees Text3D \"Mine\" at (100.0, 9.0, 100.0) yaw 0.0\n";

    @Test
    void serverStartMakesTheDatabaseAndBringsSavedPortalsBack() throws Exception {
        // A new database holds one version row (ID 1, version 2) and one settings row (ID 1) whose
        // other two columns are 0.
        assertEquals(List.of("1|2"), rows("SELECT * FROM DataBaseVersion"));
        assertEquals(List.of("1|0|0"), rows("SELECT * FROM AdminSettings"));
        run("connect Ann admin");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        // These are the object IDs of the two prefabs and two labels as first placed, kept to
        // compare after the restart.
        List<String> before = rows("SELECT ObjectEntrancePortalID, ObjectEntranceTextID, ObjectExitPortalID, ObjectExitTextID FROM Portals");

        // restart runs onDisable and then onEnable on the same folder, so the database file
        // survives while every world object is built again.
        restart();
        run("connect Ann admin");
        assertTrue(show("Ann").endsWith(HOME_AND_MINE));
        List<String> after = rows("SELECT ObjectEntrancePortalID, ObjectEntranceTextID, ObjectExitPortalID, ObjectExitTextID FROM Portals");
        // Every one of the four stored object IDs must change, which shows the plug-in rebuilt the
        // objects and wrote their new IDs back into the row.
        for (int column = 0; column < 4; column++) {
            assertNotEquals(before.get(0).split("\\|")[column], after.get(0).split("\\|")[column]);
        }
        assertFalse(after.get(0).contains("null"));
        // Stepping onto the entrance at (10, 5, 10) lands 2 along x and 0.5 up from the exit at
        // (100, 5, 100), which faces yaw 90. The way back lands 2 along z from the entrance, which
        // faces yaw 0.
        assertTrue(run("move Ann 10 5 10").contains("Ann teleported to (102.0, 5.5, 100.0)"));
        assertTrue(run("move Ann 100 5 100").contains("Ann teleported to (10.0, 5.5, 12.0)"));
    }

    @Test
    void serverStopClosesTheDatabase() {
        stop();
        // After stop, a query on the plug-in's own Database must fail, which shows onDisable
        // closed it. PluginRun skips its second stop because running is now false.
        assertThrows(SQLException.class, () -> portals.database.executeQuery("SELECT * FROM Portals"));
    }

    @Test
    void joiningPlayerSeesPortalsGetsHiddenPanelsKeysAndThePoll() throws Exception {
        run("connect Ann admin");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        run("connect Bob");
        // A player who joins later is sent both portals and both labels, and starts with his
        // cursor hidden.
        assertEquals("Bob at (0.0, 0.0, 0.0) yaw 0.0, cursor hidden\n" + HOME_AND_MINE.replace("Ann", "Bob"), show("Bob"));
        // Shift+P from a non-admin is refused while the player-teleport setting in AdminSettings
        // is off.
        assertEquals("Bob is told: This teleport feature is turned off!! ask an admin to turn it on in settings\n", run("key Bob P shift"));

        run("click Ann SettingsButton", "click Ann AllowPlayerTPMenuButton");
        // Bob was already connected when Ann turned the setting on. The sleep gives the plug-in's
        // repeating poll time to pass the new value to him before he tries again.
        Thread.sleep(5500);
        run("key Bob P shift");
        assertTrue(show("Bob").contains("Bob panel PlayerTPPortalPanel\n"));
    }

    @Test
    void leavingPlayerLosesThePortalsAndThePoll() throws Exception {
        run("connect Ann admin", "connect Bob");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        Player bob = player("Bob");
        run("disconnect Bob");
        // The output length is taken first so that only what bob.show() prints is compared.
        int from = output().length();
        bob.show();
        // Bob's kept Player object now lists no portals, so the plug-in removed them from him when
        // he left.
        assertEquals("Bob at (0.0, 0.0, 0.0) yaw 0.0, cursor hidden\n", output().substring(from));

        run("click Ann SettingsButton", "click Ann AllowPlayerTPMenuButton");
        Thread.sleep(5500);
        // The poll ran after Ann turned the setting on, yet the old Bob object still reads false,
        // so a departed player no longer gets the value.
        assertEquals(false, bob.getAttribute("AllowPlayerTP"));
    }

    @Test
    void shiftPOpensTheMainPanelForAnAdmin() {
        run("connect Ann admin");
        // Neither connecting nor P without shift opens a panel for an admin. Only Shift+P shows
        // the cursor and the main panel.
        assertFalse(show("Ann").contains("panel"));
        run("key Ann P");
        assertFalse(show("Ann").contains("panel"));
        run("key Ann P shift");
        String shown = show("Ann");
        assertTrue(shown.startsWith("Ann at (0.0, 0.0, 0.0) yaw 0.0, cursor shown\nAnn panel MainPortalPanel\n"));
    }

    @Test
    void eachPanelsXHidesItAndTheCursor() {
        run("connect Ann admin", "key Ann P shift");
        assertTrue(show("Ann").contains("Ann panel MainPortalPanel\n"));
        // Each panel's close button is checked in turn. Afterwards show lists only the player
        // line, so both the panel and the cursor are gone.
        run("click Ann exitPortalbutton");
        assertEquals("Ann at (0.0, 0.0, 0.0) yaw 0.0, cursor hidden\n", show("Ann"));

        // Ann turns player teleport on before Bob joins. Bob then gets the setting on joining and
        // can open his panel without waiting for the poll.
        run("key Ann P shift", "click Ann SettingsButton", "click Ann AllowPlayerTPMenuButton");
        assertTrue(show("Ann").contains("Ann panel SettingsPortalPanel\n"));
        run("click Ann exitSettingsPortalbutton");
        assertEquals("Ann at (0.0, 0.0, 0.0) yaw 0.0, cursor hidden\n", show("Ann"));

        run("connect Bob", "key Bob P shift");
        assertTrue(show("Bob").contains("Bob panel PlayerTPPortalPanel\n"));
        run("click Bob exitPlayerTPPortalbutton");
        assertEquals("Bob at (0.0, 0.0, 0.0) yaw 0.0, cursor hidden\n", show("Bob"));
    }

    @Test
    void clickingANameFieldEmptiesIt() {
        run("connect Ann admin", "key Ann P shift", "click Ann ExitPortalNameTextField");
        String shown = show("Ann");
        // Clicking a name field clears only that field. The entrance field still holds its
        // placeholder text.
        assertTrue(shown.contains("Ann   ExitPortalNameTextField (5.0, 55.0) []\n"));
        assertTrue(shown.contains("Ann   EntrancePortalNameTextField (5.0, 30.0) [Entrance Portal Name Here]\n"));
    }

    @Test
    void setPortalNamesNamesThePortalBeingPlaced() throws Exception {
        // The new names are typed after the entrance is already placed. PortalEnterNameButton must
        // then rename the one waiting row rather than start another.
        run("connect Ann admin", "type Ann EntrancePortalNameTextField Home", "type Ann ExitPortalNameTextField Mine",
                "click Ann PlacePortalButton", "type Ann EntrancePortalNameTextField House", "type Ann ExitPortalNameTextField Cave");
        assertEquals("Ann is told: Entrance Portal Name Set: House\nAnn is told: Exit Portal Name Set: Cave\n",
                run("click Ann PortalEnterNameButton"));
        assertEquals(List.of("House|Cave"), rows("SELECT PortalNameEntrance, PortalNameExit FROM Portals"));
    }

    @Test
    void colourButtonsChooseTheNextPortalsModel() throws Exception {
        run("connect Ann admin");
        // Green comes last because it is also the colour used when no button was clicked, as
        // HOME_AND_MINE shows.
        String[][] colours = {{"Red", "PortalRED.prefab"}, {"Blue", "PortalBLUE.prefab"}, {"Yellow", "PortalYELLOW.prefab"},
            {"Clear", "PortalCLEAR.prefab"}, {"Green", "PortalGREEN.prefab"}};
        for (int i = 0; i < colours.length; i++) {
            assertEquals("Ann is told: Portal Colour set " + colours[i][0] + "\n", run("click Ann PortalColour" + colours[i][0] + "Button"));
            // Portal i is placed at x = 10·i. For i = 2 (Yellow), the prefab appears at (20.0,
            // 5.0, 0.0) and lands in row ID 3, since IDs start at 1 in a new table.
            place("Ann", "In" + i, "Out" + i, 10 * i, 0, 10 * i, 50, 0);
            assertTrue(show("Ann").contains("Ann sees Prefab " + colours[i][1] + " at (" + 10 * i + ".0, 5.0, 0.0)"));
            assertEquals(colours[i][1], rows("SELECT PortalColour FROM Portals WHERE ID = " + (i + 1)).get(0));
        }
    }

    @Test
    void placePortalShowsTheEntranceToEveryoneAndSavesAWaitingRow() throws Exception {
        run("connect Ann admin", "connect Bob", "type Ann EntrancePortalNameTextField Home",
                "type Ann ExitPortalNameTextField Mine", "move Ann 10 5 10");
        assertEquals("Ann is told: Entrance Portal Made\nAnn is told: Entrance Portal Name Set: Home\n"
                + "Ann is told: Exit Portal Name Set: Mine\n", run("click Ann PlacePortalButton"));
        assertTrue(show("Bob").endsWith("Bob sees Prefab PortalGREEN.prefab at (10.0, 5.0, 10.0) yaw 0.0\n"
                + "Bob sees Text3D \"Home\" at (10.0, 9.0, 10.0) yaw 0.0\n"));
        // A placed entrance is shown to every player at once. Its row waits with the literal text
        // Exit where the exit location will go, with chunk (0, 0, 0) and block (10, 5, 10) for the
        // point (10, 5, 10).
        assertEquals(List.of("Home|Mine|(10.0, 5.0, 10.0)|(0, 0, 0)|(10, 5, 10)|Exit"), rows("SELECT PortalNameEntrance, PortalNameExit,"
                + " PortalEntranceLocation, PortalEntranceLocationChunkpos, PortalEntranceLocationBlockpos, PortalExitLocation FROM Portals"));
    }

    @Test
    void placeExitPortalShowsTheExitToEveryoneAndCompletesTheRow() throws Exception {
        run("connect Ann admin", "connect Bob", "type Ann EntrancePortalNameTextField Home",
                "type Ann ExitPortalNameTextField Mine", "move Ann 10 5 10", "click Ann PlacePortalButton", "move Ann 100 5 100 90");
        // another admin's entrance waits at the same time and keeps its own row
        run("connect Cid admin", "type Cid EntrancePortalNameTextField Far", "type Cid ExitPortalNameTextField Away",
                "move Cid 40 5 40", "click Cid PlacePortalButton");
        assertEquals("Ann is told: Exit Portal Made\n", run("click Ann PlaceExitPortalButton"));
        assertTrue(show("Bob").contains("Bob sees Prefab PortalGREEN.prefab at (100.0, 5.0, 100.0) yaw 90.0\n"
                + "Bob sees Text3D \"Mine\" at (100.0, 9.0, 100.0) yaw 0.0\n"));
        // For the point (100, 5, 100), the chunk is (3, 0, 3) and the block is (4, 5, 4), since
        // 100 = 3·32 + 4 along x and z. The rotation is the stub's quaternion for yaw 90, with sin
        // 45° = cos 45° ≈ 0.7071. Cid's row keeps the placeholder texts and the identity rotation,
        // so each admin completes only the portal he started.
        assertEquals(List.of("Home|Mine|(100.0, 5.0, 100.0)|(3, 0, 3)|(4, 5, 4)|(0.0, 0.70710677, 0.0, 0.70710677)", "Far|Away|Exit|Chunkpos|Blockpos|"
                + "(0.0, 0.0, 0.0, 1.0)"), rows("SELECT PortalNameEntrance, PortalNameExit, PortalExitLocation,"
                + " PortalExitLocationChunkpos, PortalExitLocationBlockpos, PortalExitRotation FROM Portals ORDER BY ID"));
        // Cid then finishes his own exit elsewhere, and both rows end with real exit locations in
        // ID order.
        run("move Cid 200 5 200", "click Cid PlaceExitPortalButton");
        assertEquals(List.of("Mine", "Away"), rows("SELECT PortalNameExit FROM Portals WHERE PortalExitLocation != 'Exit' ORDER BY ID"));
    }

    @Test
    void walkingIntoAPortalComesOutAtTheOther() {
        run("connect Ann admin", "connect Bob");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        // Stepping anywhere inside the entrance's block, here (10.5, 5, 10.5), teleports Bob and
        // plays the warp sound. He arrives facing the exit's yaw 90.
        assertEquals("Bob teleported to (102.0, 5.5, 100.0)\nBob hears warp.mp3\n", run("move Bob 10.5 5 10.5"));
        assertTrue(show("Bob").startsWith("Bob at (102.0, 5.5, 100.0) yaw 90.0"));
        assertEquals("Bob teleported to (10.0, 5.5, 12.0)\nBob hears warp.mp3\n", run("move Bob 100 5 100"));
        assertTrue(show("Bob").startsWith("Bob at (10.0, 5.5, 12.0) yaw 0.0"));
    }

    @Test
    void settingsOpenShowingTheTeleportPanelSettingAndMainMenuGoesBack() {
        run("connect Ann admin", "key Ann P shift", "click Ann SettingsButton");
        String shown = show("Ann");
        assertTrue(shown.contains("Ann panel SettingsPortalPanel\n"));
        assertFalse(shown.contains("MainPortalPanel"));
        // The settings panel replaces the main panel, and its teleport toggle reads Off in a new
        // world.
        assertTrue(shown.contains("AllowPlayerTPMenuButton (5.0, 534.0) <b> Allow Player TP Menu (Off)</b>\n"));
        run("click Ann MainMenuButton");
        shown = show("Ann");
        assertTrue(shown.contains("Ann panel MainPortalPanel\n"));
        assertFalse(shown.contains("SettingsPortalPanel"));
    }

    @Test
    void settingsNextAndBackStepThroughThePortals() {
        run("connect Ann admin");
        place("Ann", "In1", "Out1", 10, 10, 20, 20, 0);
        place("Ann", "In2", "Out2", 30, 30, 40, 40, 0);
        // The first Next shows the first saved portal, In1 and Out1. A second Next reaches In2,
        // and Back returns to In1.
        run("key Ann P shift", "click Ann SettingsButton", "click Ann PortalNextButton");
        assertTrue(show("Ann").contains("Ann   SettingsExitPortalNameTextField (5.0, 142.0) [Out1]\n"
                + "Ann   PortalTeleportEntranceButton (5.0, 86.0) <b> Teleport to above location</b>\n"
                + "Ann   SettingsEntrancePortalNameTextField (5.0, 30.0) [In1]\n"));
        run("click Ann PortalNextButton");
        assertTrue(show("Ann").contains("[In2]"));
        run("click Ann PortalBackButton");
        assertTrue(show("Ann").contains("[In1]"));
    }

    @Test
    void settingsTeleportToTheShownPortalsEntranceOrExit() {
        run("connect Ann admin");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        // Ann clicks without opening any panel, because the stub only needs the element stored on
        // the player.
        run("click Ann PortalNextButton");
        // These teleports land 1 unit off the portal rather than the 2 used when walking in. That
        // means 1 along z from the yaw-0 entrance and 1 along x from the yaw-90 exit, both without
        // the 0.5 lift.
        assertEquals("Ann teleported to (10.0, 5.0, 11.0)\nAnn hears warp.mp3\n", run("click Ann PortalTeleportEntranceButton"));
        assertEquals("Ann teleported to (101.0, 5.0, 100.0)\nAnn hears warp.mp3\n", run("click Ann PortalTeleportExitButton"));
    }

    @Test
    void settingsUpdateRenamesTheShownPortal() throws Exception {
        run("connect Ann admin");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        run("click Ann PortalNextButton", "type Ann SettingsEntrancePortalNameTextField House",
                "type Ann SettingsExitPortalNameTextField Cave");
        // Update reports the exit rename before the entrance rename, and writes both into the
        // shown portal's row.
        assertEquals("Ann is told: Exit Portal Name Set: Cave\nAnn is told: Entrance Portal Name Set: House\n",
                run("click Ann UpdatePortalButton"));
        assertEquals(List.of("House|Cave"), rows("SELECT PortalNameEntrance, PortalNameExit FROM Portals"));
    }

    @Test
    void settingsDeleteRemovesTheShownPortal() throws Exception {
        run("connect Ann admin", "connect Bob");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        run("click Ann PortalNextButton");
        assertEquals("Ann is told: deleted Portals Home And Mine\n", run("click Ann DeletePortalButton"));
        // After Delete, Bob sees no object, walking onto either old spot gives no output at all,
        // and the row is gone.
        assertFalse(show("Bob").contains("sees"));
        assertEquals("", run("move Bob 10 5 10", "move Bob 100 5 100"));
        assertEquals(List.of(), rows("SELECT * FROM Portals"));
    }

    @Test
    void allowPlayerTPMenuTurnsTheTeleportPanelOnAndOff() throws Exception {
        run("connect Ann admin", "key Ann P shift", "click Ann SettingsButton", "click Ann AllowPlayerTPMenuButton");
        assertTrue(show("Ann").contains("<b> Allow Player TP Menu (On)</b>\n"));
        // The toggle label and PlayerTpAllowed in AdminSettings change together, 1 when on and 0
        // when off.
        assertEquals(List.of("1"), rows("SELECT PlayerTpAllowed FROM AdminSettings"));
        run("connect Bob", "key Bob P shift");
        assertTrue(show("Bob").contains("Bob panel PlayerTPPortalPanel\n"));

        run("click Ann AllowPlayerTPMenuButton");
        assertTrue(show("Ann").contains("<b> Allow Player TP Menu (Off)</b>\n"));
        assertEquals(List.of("0"), rows("SELECT PlayerTpAllowed FROM AdminSettings"));
    }

    @Test
    void teleportPanelStepsThroughPortalsAndTeleports() {
        run("connect Ann admin", "click Ann SettingsButton", "click Ann AllowPlayerTPMenuButton");
        place("Ann", "In1", "Out1", 10, 10, 20, 20, 0);
        place("Ann", "In2", "Out2", 30, 30, 100, 100, 90);
        // Two Next clicks show the second portal, In2. Its exit is at (100, 100) with yaw 90, so
        // the exit teleport lands at (101, 5, 100). Back then shows In1, whose yaw-0 entrance at
        // (10, 10) gives (10, 5, 11).
        run("connect Bob", "key Bob P shift", "click Bob PlayerTPNextButton", "click Bob PlayerTPNextButton");
        assertTrue(show("Bob").contains("Bob   PlayerTPEntrancePortalNameTextField (5.0, 30.0) [In2]\n"));
        assertEquals("Bob teleported to (101.0, 5.0, 100.0)\nBob hears warp.mp3\n", run("click Bob PlayerTPTeleportExitButton"));
        run("click Bob PlayerTPBackButton");
        assertTrue(show("Bob").contains("Bob   PlayerTPExitPortalNameTextField (5.0, 142.0) [Out1]\n"));
        assertEquals("Bob teleported to (10.0, 5.0, 11.0)\nBob hears warp.mp3\n", run("click Bob PlayerTPTeleportEntranceButton"));
    }
}

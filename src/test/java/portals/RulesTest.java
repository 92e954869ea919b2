/*
 * Covers the rules and error paths under the features, using the same PluginRun harness. The cases
 * are upgrading a version-0 database, refusing missing names, enforcing entrance-then-exit order,
 * skipping teleport mid-placement, Next/Back wrap-around, empty portal lists, and keeping deleted
 * portals hidden from late joiners.
 */
package portals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

// The rules, branches and error paths that the jobs rest on.
class RulesTest extends PluginRun {

    @Test
    void upgradeFromVersion0AddsTheColumnsOnceAndASecondStartChangesNothing() throws Exception {
        // The server is stopped before the file is deleted and rebuilt by hand with the version-0
        // schema: ten Portals columns and a version row of 0.
        stop();
        Files.delete(database());
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database());
                Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE `Portals` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PortalNameEntrance` VARCHAR(64),"
                    + " `PortalNameExit` VARCHAR(64), `PortalColour` VARCHAR(64), `PortalEntranceLocation` INTEGER,"
                    + " `PortalEntranceLocationChunkpos` INTEGER, `PortalEntranceLocationBlockpos` INTEGER, `PortalExitLocation` INTEGER,"
                    + " `PortalExitLocationChunkpos` INTEGER, `PortalExitLocationBlockpos` INTEGER)");
            statement.execute("CREATE TABLE `DataBaseVersion` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Version` INTEGER)");
            statement.execute("INSERT INTO `DataBaseVersion` (Version) VALUES ('0')");
        }
        start();
        List<String> columns = rows("SELECT name FROM pragma_table_info('Portals')");
        // The upgrade appends six columns after the first ten, in this order. It rewrites the
        // existing version row to 2 rather than adding another row.
        assertEquals(List.of("PortalEntranceRotation", "PortalExitRotation", "ObjectExitTextID", "ObjectExitPortalID",
                "ObjectEntranceTextID", "ObjectEntrancePortalID"), columns.subList(10, columns.size()));
        assertEquals(List.of("1|2"), rows("SELECT * FROM DataBaseVersion"));

        // A second start must leave the column list and version row exactly as they were, and it
        // has still created the default AdminSettings row.
        restart();
        assertEquals(columns, rows("SELECT name FROM pragma_table_info('Portals')"));
        assertEquals(List.of("1|2"), rows("SELECT * FROM DataBaseVersion"));
        assertEquals(List.of("1|0|0"), rows("SELECT * FROM AdminSettings"));
    }

    @Test
    void emptyOrUntouchedNamesAreRefused() throws Exception {
        run("connect Ann admin");
        // Names are refused both when untouched and, from the second half on, when cleared by
        // clicking the field. Place checks the entrance name before the exit name, and no row is
        // ever written.
        assertEquals("Ann is told: you must enter a name for the Entrance portal\nAnn is told: you must enter a name for the Exit portal\n",
                run("click Ann PortalEnterNameButton"));
        assertEquals("Ann is told: you must enter a name for the Entrance portal!!! Then click enter\n", run("click Ann PlacePortalButton"));
        run("type Ann EntrancePortalNameTextField Home");
        assertEquals("Ann is told: you must enter a name for the Exit portal!!! Then click enter\n", run("click Ann PlacePortalButton"));

        run("click Ann EntrancePortalNameTextField", "click Ann ExitPortalNameTextField");
        assertEquals("Ann is told: you must enter a name for the Entrance portal\nAnn is told: you must enter a name for the Exit portal\n",
                run("click Ann PortalEnterNameButton"));
        assertEquals("Ann is told: you must enter a name for the Entrance portal!!! Then click enter\n", run("click Ann PlacePortalButton"));
        run("type Ann EntrancePortalNameTextField Home");
        assertEquals("Ann is told: you must enter a name for the Exit portal!!! Then click enter\n", run("click Ann PlacePortalButton"));
        assertEquals(List.of(), rows("SELECT * FROM Portals"));
    }

    @Test
    void portalsArePlacedEntranceFirstAndDeleteNeedsAShownPortal() throws Exception {
        run("connect Ann admin");
        // An exit without a waiting entrance is refused, and so is a second entrance while one
        // waits, so the table keeps one row. Delete refuses while no portal has been shown with
        // Next, and that row survives.
        assertEquals("Ann is told: No Entrace portal made First finish setting up your entrance portal\n",
                run("click Ann PlaceExitPortalButton"));
        run("type Ann EntrancePortalNameTextField Home", "type Ann ExitPortalNameTextField Mine", "click Ann PlacePortalButton");
        assertEquals("Ann is told: No Exit portal made First finish setting up your last portal\n", run("click Ann PlacePortalButton"));
        assertEquals(1, rows("SELECT * FROM Portals").size());
        assertEquals("Ann is told: error no portal found\n", run("click Ann DeletePortalButton"));
        assertEquals(1, rows("SELECT * FROM Portals").size());
    }

    @Test
    void noTeleportWhileThePlayerIsPlacingAPortal() {
        run("connect Ann admin");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        run("type Ann EntrancePortalNameTextField Hill", "type Ann ExitPortalNameTextField Lake",
                "move Ann 50 5 50", "click Ann PlacePortalButton");
        // While Ann's Hill entrance waits for its exit, stepping onto Home's entrance gives no
        // output. Teleport works again once the exit is placed.
        assertEquals("", run("move Ann 10 5 10"));
        run("move Ann 60 5 60", "click Ann PlaceExitPortalButton", "move Ann 20 5 20");
        assertTrue(run("move Ann 10 5 10").startsWith("Ann teleported to"));
    }

    @Test
    void nextAndBackWrapAtBothEndsAndAfterSwitchingDirection() {
        run("connect Ann admin", "click Ann SettingsButton", "click Ann AllowPlayerTPMenuButton");
        for (int i = 1; i <= 3; i++) {
            place("Ann", "In" + i, "Out" + i, 10 * i, 0, 10 * i, 50, 0);
        }
        run("connect Bob", "key Bob P shift", "key Ann P shift", "click Ann SettingsButton");
        // Each entry holds the player, the button prefix and the field prefix, covering Ann's
        // settings panel and Bob's teleport panel.
        for (String[] panel : new String[][] {{"Ann", "Portal", "Settings"}, {"Bob", "PlayerTP", "PlayerTP"}}) {
            String shown = "";
            for (String click : "Back Back Next Next Back Next Next Back".split(" ")) {
                run("click " + panel[0] + " " + panel[1] + click + "Button");
                shown += shownEntrance(panel[0], panel[2]);
            }
            // With three portals, Back from nothing shows the last one (In3), then In2. Next then
            // gives In3 and wraps to In1. Back wraps to In3, then Next gives In1 and In2, and Back
            // gives In1.
            assertEquals("In3 In2 In3 In1 In3 In1 In2 In1 ", shown);
        }
    }

    @Test
    void nextAndBackWithNoPortalsDoNothing() {
        run("connect Ann admin", "key Ann P shift", "click Ann SettingsButton");
        run("click Ann PortalNextButton", "click Ann PortalBackButton", "click Ann PlayerTPNextButton", "click Ann PlayerTPBackButton");
        // With no saved portals, all four buttons leave the settings field at its placeholder,
        // Click Next.
        assertEquals("Click Next ", shownEntrance("Ann", "Settings"));
    }

    @Test
    void aDeletedPortalIsNotShownToAPlayerWhoJoinsLater() {
        run("connect Ann admin");
        place("Ann", "Home", "Mine", 10, 10, 100, 100, 90);
        place("Ann", "Hill", "Lake", 20, 20, 60, 60, 0);
        run("click Ann PortalNextButton", "click Ann DeletePortalButton", "connect Cy");
        String shown = show("Cy");
        assertFalse(shown.contains("Home") || shown.contains("Mine") || shown.contains("(10.0, 5.0, 10.0)"));
        // Only Hill and Lake reach Cy. Hill's entrance has yaw 90 because Ann still faced yaw 90
        // from placing Mine, so an entrance takes the placer's facing.
        assertTrue(shown.endsWith("Cy sees Prefab PortalGREEN.prefab at (20.0, 5.0, 20.0) yaw 90.0\n"
                + "Cy sees Text3D \"Hill\" at (20.0, 9.0, 20.0) yaw 0.0\n"
                + "Cy sees Prefab PortalGREEN.prefab at (60.0, 5.0, 60.0) yaw 0.0\n"
                + "Cy sees Text3D \"Lake\" at (60.0, 9.0, 60.0) yaw 0.0\n"));
    }

    // the entrance name that the player's settings or teleport panel shows
    private String shownEntrance(String player, String panel) {
        // The two non-space tokens skip the field's (x, y) coordinates, and the bracketed text is
        // captured. The trailing space lets several results be joined into one string.
        Matcher field = Pattern.compile(panel + "EntrancePortalNameTextField \\S+ \\S+ \\[(.*)]").matcher(show(player));
        assertTrue(field.find());
        return field.group(1) + " ";
    }
}

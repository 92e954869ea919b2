package portals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.Server;
import net.risingworld.api.objects.Player;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Starts the plug-in as the stand-in server does, in a fresh folder holding the placeholder art,
// and sends players' actions as the server's commands.
abstract class PluginRun {

    @TempDir
    Path folder;
    Portals portals;
    private boolean running;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ByteArrayOutputStream errors = new ByteArrayOutputStream();
    private PrintStream systemErr;

    @BeforeEach
    void startServer() throws Exception {
        Files.createDirectories(folder.resolve("assets"));
        Files.createFile(folder.resolve("assets/portal.bundle"));
        Files.createFile(folder.resolve("assets/warp.mp3"));
        systemErr = System.err;
        System.setErr(new PrintStream(errors, true));
        start();
    }

    // no handler may throw while a test runs
    @AfterEach
    void stopServer() {
        if (running) {
            stop();
        }
        System.setErr(systemErr);
        assertEquals("", errors.toString());
    }

    void start() throws Exception {
        portals = (Portals) Server.start(folder.toString(), "World", new PrintStream(output, true));
        running = true;
    }

    void stop() {
        Server.stop();
        running = false;
    }

    void restart() throws Exception {
        stop();
        start();
    }

    // what the players were told, saw and did while these commands ran
    String run(String... commands) {
        int from = output().length();
        for (String command : commands) {
            Server.command(command);
        }
        return output().substring(from);
    }

    String output() {
        return output.toString();
    }

    String show(String player) {
        return run("show " + player);
    }

    Player player(String name) {
        return Server.getAllPlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElseThrow();
    }

    // the admin names and places an entrance where X1 Z1 is and its exit at X2 Z2, facing YAW
    String place(String admin, String entrance, String exit, int x1, int z1, int x2, int z2, int yaw) {
        return run("type " + admin + " EntrancePortalNameTextField " + entrance,
                "type " + admin + " ExitPortalNameTextField " + exit,
                "move " + admin + " " + x1 + " 5 " + z1,
                "click " + admin + " PlacePortalButton",
                "move " + admin + " " + x2 + " 5 " + z2 + " " + yaw,
                "click " + admin + " PlaceExitPortalButton");
    }

    // each row of the query, its columns joined by |
    List<String> rows(String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database());
                ResultSet result = connection.createStatement().executeQuery(sql)) {
            while (result.next()) {
                List<String> columns = new ArrayList<>();
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    columns.add(result.getString(i));
                }
                rows.add(String.join("|", columns));
            }
        }
        return rows;
    }

    Path database() {
        return folder.resolve("World/database.db");
    }
}

// Stand-in for the game's plug-in API: a plug-in's SQLite database, worked by sqlite-jdbc.
package net.risingworld.api.database;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {

    private final Connection connection;

    public Database(String file) {
        try {
            Files.createDirectories(Path.of(file).toAbsolutePath().getParent());
            connection = DriverManager.getConnection("jdbc:sqlite:" + file);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("cannot open database " + file, e);
        }
    }

    public void execute(String sql) {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    public void executeUpdate(String sql) {
        execute(sql);
    }

    // closing the result set closes its statement too
    public ResultSet executeQuery(String sql) throws SQLException {
        Statement statement = connection.createStatement();
        try {
            statement.closeOnCompletion();
            return statement.executeQuery(sql);
        } catch (SQLException e) {
            statement.close();
            throw e;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}

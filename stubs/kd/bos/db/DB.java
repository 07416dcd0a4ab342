// Stand-in for the platform's database access: JDBC on the URL in the system property taxc.db.url,
// by default an in-memory H2 database made from the shipped schema. Values are always parameters.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DB {
    private static final String DEFAULT_URL = "jdbc:h2:mem:tcvat;DB_CLOSE_DELAY=-1";

    // the default database gets the schema once, not on every connection
    static {
        if (System.getProperty("taxc.db.url") == null) {
            try (Connection con = open(); Statement st = con.createStatement()) {
                st.execute("RUNSCRIPT FROM 'classpath:tcvat.sql'");
            } catch (SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /** Rows with lower-case column names. */
    public static List<Map<String, Object>> query(String sql, Object... params) {
        try (Connection con = open(); PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Runs an insert or update; returns the generated key, or 0 when there is none. */
    public static long execute(String sql, Object... params) {
        try (Connection con = open(); PreparedStatement ps = prepare(con, sql, params)) {
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                return keys.next() ? keys.getLong(1) : 0L;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static Connection open() throws SQLException {
        return DriverManager.getConnection(System.getProperty("taxc.db.url", DEFAULT_URL));
    }

    private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}

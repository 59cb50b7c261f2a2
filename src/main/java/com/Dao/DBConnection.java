package com.Dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBConnection {
	// the embedded Derby database; the system property db.url points it elsewhere
	public static final String URL = System.getProperty("db.url", "jdbc:derby:C:\\Users\\appuser\\MyDB;create=true");

	public static Connection getConnection() throws ClassNotFoundException, SQLException {
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
		return DriverManager.getConnection(URL);
	}

	// runs an UPDATE with the values in order for its ? marks; returns the update count, 0 on error
	public static int update(String sql, Object... values) {
		try (Connection conn = getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
}

/*
 * Reads and writes the admin and customer tables through DBConnection. One method counts admin
 * rows that match an id and password. The other overwrites a customer row chosen by account
 * number. Each call opens its own connection, and a failure is printed and reported as 0.
 */
package com.Dao;

import com.Model.Customer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AdminLoginOperation {

	// how many admin rows have this id and password
	public int checkLogin(int empId, String pwd) {
		// COUNT(*) always yields exactly one row, so rs.next() needs no check; a match gives 1 or
		// more and no match gives 0, the same value a database error returns.
		try (Connection conn = DBConnection.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM admin WHERE empId = ? AND pwd = ?")) {
			ps.setInt(1, empId);
			ps.setString(2, pwd);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	// every column of the customer's row, balance and status included
	public int adminUpdateCustomerDetails(Customer c) {
		// The result is 1 when a row's AcNo equals c.getAcNo(), or 0 when no row has it or on
		// error; cId is overwritten too, so a null username in c is written as null.
		return DBConnection.update("UPDATE customer SET cId = ?, cPwd = ?, cSsnId = ?, fName = ?, lName = ?, email = ?, address = ?, "
				+ "contactNo = ?, aadharNo = ?, panNo = ?, initialAmt = ?, acStatus = ? WHERE AcNo = ?",
				c.getcId(), c.getcPwd(), c.getcSsnId(), c.getfName(), c.getlName(), c.getEmail(), c.getAddress(),
				c.getContactNo(), c.getAadharNo(), c.getPanNo(), c.getInitialAmt(), c.isAcStatus(), c.getAcNo());
	}
}

/*
 * Customer-side access to the customer table. Login looks up a row by username and password and
 * copies every column into a Customer. Self-service update rewrites the personal fields of the row
 * that matches both username and account number. Each method opens and closes its own connection,
 * and database errors are printed rather than thrown.
 */
package com.Dao;

import com.Model.Customer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CustomerOperations {

	// the customer with this username and password, null when none
	public Customer checkLogin(String cId, String cPwd) {
		try (Connection conn = DBConnection.getConnection();
				PreparedStatement ps = conn.prepareStatement("SELECT * FROM customer WHERE cId = ? AND cPwd = ?")) {
			ps.setString(1, cId);
			ps.setString(2, cPwd);
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first matching row is read, and a database error also ends in null, so
				// a caller cannot tell it apart from wrong credentials.
				if (!rs.next()) {
					return null;
				}
				Customer c = new Customer();
				c.setcId(rs.getString("cId"));
				c.setcPwd(rs.getString("cPwd"));
				c.setcSsnId(rs.getString("cSsnId"));
				c.setfName(rs.getString("fName"));
				c.setlName(rs.getString("lName"));
				c.setEmail(rs.getString("email"));
				c.setAddress(rs.getString("address"));
				c.setContactNo(rs.getString("contactNo"));
				c.setAadharNo(rs.getString("aadharNo"));
				c.setPanNo(rs.getString("panNo"));
				c.setAcNo(rs.getInt("AcNo"));
				c.setInitialAmt(rs.getInt("initialAmt"));
				c.setAcStatus(rs.getBoolean("acStatus"));
				return c;
			}
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	// the customer's own details; balance and status stay as stored
	public int updateCustomerDetails(Customer c) {
		// Matching on both cId and AcNo means a changed username or another customer's account
		// number finds no row: 0 is returned and nothing is written.
		return DBConnection.update("UPDATE customer SET cPwd = ?, cSsnId = ?, fName = ?, lName = ?, email = ?, address = ?, "
				+ "contactNo = ?, aadharNo = ?, panNo = ? WHERE cId = ? AND AcNo = ?",
				c.getcPwd(), c.getcSsnId(), c.getfName(), c.getlName(), c.getEmail(), c.getAddress(),
				c.getContactNo(), c.getAadharNo(), c.getPanNo(), c.getcId(), c.getAcNo());
	}
}

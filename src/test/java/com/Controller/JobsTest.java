/*
 * Drives each servlet's doGet or doPost with Mockito request, response and session mocks, then
 * checks redirects, written body text and stored rows. Parameters come from the params map, and
 * the session returns loggedIn as the customer and, once stubbed, an Admin. The response writes
 * into body. The schema loads once per class, and each test starts from one admin and two
 * customers with accounts 101 and 102.
 */
package com.Controller;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.Dao.DBConnection;
import com.Model.Admin;
import com.Model.Customer;

import java.io.*;
import java.sql.*;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.*;

import org.apache.derby.tools.ij;
import org.junit.*;

// each job through its servlet, its DAO and a real Derby database under target/
public class JobsTest {
	/**
	 * The stubbed getParameter reads from here, so a key never put comes back as null, and tests
	 * change entries between servlet calls.
	 */
	Map<String, String> params = new HashMap<>();
	HttpServletRequest req = mock(HttpServletRequest.class);
	HttpServletResponse resp = mock(HttpServletResponse.class);
	HttpSession session = mock(HttpSession.class);
	/**
	 * Receives whatever a servlet prints, through the autoflushing PrintWriter handed out by
	 * resp.getWriter().
	 */
	StringWriter body = new StringWriter();
	/**
	 * Only its account number is set in rows(), so any other field read from the session customer
	 * is null, 0 or false.
	 */
	Customer loggedIn = new Customer();

	@BeforeClass
	public static void schema() throws Exception {
		try (Connection conn = DBConnection.getConnection(); InputStream in = new FileInputStream("src/main/resources/schema.sql")) {
			// The ij output goes into a discarded byte array, so statement errors in the script do
			// not stop the run.
			ij.runScript(conn, in, "UTF-8", new ByteArrayOutputStream(), "UTF-8"); // tables left by an earlier run stay
		}
	}

	@Before
	public void rows() throws Exception {
		// Deletes run before inserts, so each test sees the same three rows whatever the last test
		// left; account 101 starts at 1000 and 102 at 500.
		sql("DELETE FROM customer", "DELETE FROM admin", "DELETE FROM transactions", "INSERT INTO admin VALUES (1, 'apw')",
				"INSERT INTO customer VALUES ('alice', 'pw1', 'S1', 'Alice', 'Smith', 'a@x', 'Pune', '1', 'A1', 'P1', 101, 1000, true)",
				"INSERT INTO customer VALUES ('bob', 'pw2', 'S2', 'Bob', 'Rao', 'b@x', 'Goa', '2', 'A2', 'P2', 102, 500, true)");
		// The answer reads the map at call time, so later params.put calls change what the servlet
		// sees without restubbing.
		when(req.getParameter(anyString())).thenAnswer(i -> params.get(i.getArgument(0)));
		when(req.getSession()).thenReturn(session);
		// Both getSession overloads return the same mock, so asking only for an existing session
		// still finds one.
		when(req.getSession(false)).thenReturn(session);
		loggedIn.setAcNo(101);
		when(session.getAttribute("cust_obj")).thenReturn(loggedIn);
		when(resp.getWriter()).thenReturn(new PrintWriter(body, true));
	}

	@Test
	public void adminLogin() throws Exception {
		params.put("admin_login_btn", "LOGIN");
		params.put("eid", "1");
		params.put("epwd", "apw");
		new Server1_admin_login().doGet(req, resp);
		// The two redirect checks come after the second call because verify counts every call made
		// on the mock so far.
		verify(session).setAttribute(eq("admin_obj"), any());
		params.put("epwd", "wrong");
		new Server1_admin_login().doGet(req, resp);
		verify(resp).sendRedirect("adminDashBoard.jsp");
		verify(resp).sendRedirect("ErrorPage.jsp");
	}

	@Test
	public void customerLogin() throws Exception {
		params.put("customer_login_btn", "LOGIN");
		params.put("cid", "alice");
		params.put("cpwd", "pw1");
		new Server3_customer_login().doGet(req, resp);
		// argThat checks that the stored Customer was filled from the seeded row: account 101 with
		// balance 1000.
		verify(session).setAttribute(eq("cust_obj"), argThat((Customer c) -> c.getAcNo() == 101 && c.getInitialAmt() == 1000 && "Alice".equals(c.getfName())));
		verify(resp).sendRedirect("customerDashBoard.jsp");
		params.put("cpwd", "wrong");
		new Server3_customer_login().doGet(req, resp);
		verify(resp).sendRedirect("ErrorPage.jsp");
	}

	@Test
	public void customerUpdatesOwnDetailsButNotBalance() throws Exception {
		// The form carries deposit 5 and acStatus false, which the customer path must leave
		// unwritten.
		details("update_customer_btn", "Update A/c", "101");
		new Server4_C_update_customer().doPost(req, resp);
		verify(resp).sendRedirect("customerDashBoard.jsp");
		// Name and email change while balance 1000 and status true stay as seeded.
		assertEquals("Alicia|new@x|1000|true", row(101));
		params.put("username", "bob"); // another's account
		params.put("account", "102");
		new Server4_C_update_customer().doPost(req, resp);
		// The mismatched username and account update no row, so the test expects the error page
		// and account 102 unchanged.
		verify(resp).sendRedirect("ErrorPage.jsp");
		assertEquals("Bob|b@x|500|true", row(102));
	}

	@Test
	public void payment() throws Exception {
		params.put("senderAcNo", "101");
		params.put("receiverAcNo", "102");
		params.put("amount", "200");
		new Server5_customer_make_payment().doPost(req, resp);
		// The body must hold exactly this text, with nothing printed before or after it.
		assertEquals("Transaction Successful!", body.toString());
		assertEquals("Alice|a@x|800|true", row(101));
		assertEquals("Bob|b@x|700|true", row(102));
		// rows() emptied the table, so the single transaction row records amount, sender and
		// receiver.
		assertEquals("200|101|102", query("SELECT totalAmt, AcNo, ReceiverAcNo FROM transactions"));
	}

	@Test
	public void paymentRefusedLeavesAccountsAsTheyWere() throws Exception {
		// logged in as, sender, receiver, amount: another's account, a negative amount, more than the balance, no receiver, no sender
		int[][] cases = { { 101, 102, 101, 100 }, { 101, 101, 102, -50 }, { 101, 101, 102, 1001 }, { 101, 101, 999, 10 }, { 999, 999, 102, 10 } };
		// Every case reuses the same mocks and map, so each refusal adds one more error redirect
		// to the count.
		for (int[] c : cases) {
			loggedIn.setAcNo(c[0]);
			params.put("senderAcNo", "" + c[1]);
			params.put("receiverAcNo", "" + c[2]);
			params.put("amount", "" + c[3]);
			new Server5_customer_make_payment().doPost(req, resp);
		}
		// Five cases must give exactly five error redirects and no body text at all.
		verify(resp, times(cases.length)).sendRedirect("ErrorPage.jsp");
		assertEquals("", body.toString());
		// A cross join of the two seeded rows plus a count subquery returns both balances and the
		// transaction count in one line: 1000, 500 and 0.
		assertEquals("1000|500|0", query("SELECT a.initialAmt, b.initialAmt, (SELECT COUNT(*) FROM transactions) FROM customer a, customer b WHERE a.AcNo = 101 AND b.AcNo = 102"));
	}

	@Test
	public void adminUpdatesCustomerWithBalanceAndStatus() throws Exception {
		details("A_update_customer_btn", "Update A/C", "101");
		new Server7_A_update_customer().doPost(req, resp); // no admin logged in
		// Unstubbed, getAttribute("admin_obj") returns null from the mock, and the row must stay
		// as seeded.
		assertEquals("Alice|a@x|1000|true", row(101));
		when(session.getAttribute("admin_obj")).thenReturn(new Admin());
		new Server7_A_update_customer().doPost(req, resp);
		verify(resp).sendRedirect("adminDashBoard.jsp");
		// The admin path stores balance 5 and status false from the deposit and acStatus
		// parameters.
		assertEquals("Alicia|new@x|5|false", row(101));
		params.put("account", "999");
		new Server7_A_update_customer().doPost(req, resp);
		// The count of two covers the earlier call with no admin and this call with the unknown
		// account 999.
		verify(resp, times(2)).sendRedirect("ErrorPage.jsp");
	}

	/**
	 * Fills params with a full update form given as alternating keys and values; button name and
	 * value differ between the customer and admin servlets.
	 */
	void details(String btn, String value, String account) {
		String[] kv = { btn, value, "username", "alice", "password", "pw1", "ssn", "S1", "fname", "Alicia", "lname", "Smith",
				"email", "new@x", "address", "Pune", "contact", "1", "aadhar", "A1", "pan", "P1", "account", account, "deposit", "5", "acStatus", "false" };
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
	}

	/**
	 * Returns an account's first name, email, balance and status; for the seeded account 102 that
	 * is its first name, b@x, 500 and true.
	 */
	String row(int acNo) throws Exception {
		return query("SELECT fName, email, initialAmt, acStatus FROM customer WHERE AcNo = ?", acNo);
	}

	// the first row's columns joined by |
	static String query(String sql, Object... values) throws Exception {
		try (Connection conn = DBConnection.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			// The caller must expect at least one row, and every value, numbers and booleans too,
			// is read as text.
			rs.next();
			StringBuilder row = new StringBuilder(rs.getString(1));
			for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
				row.append('|').append(rs.getString(i));
			}
			return row.toString();
		}
	}

	/**
	 * Statements run in order on one connection, and the first one that throws stops the rest.
	 */
	static void sql(String... statements) throws Exception {
		try (Connection conn = DBConnection.getConnection(); Statement st = conn.createStatement()) {
			for (String s : statements) {
				st.executeUpdate(s);
			}
		}
	}
}

/*
 * Moves money between two accounts in one JDBC transaction on an embedded Derby database. First it
 * checks that the session's "cust_obj" owns the sender account and that the amount is not
 * negative. Then it debits the sender, rereads the sender balance, credits the receiver and
 * records a row in transactions, committing only if every step succeeds. Any SQLException,
 * including the ones thrown here on purpose, leads to the error page, and the finally block rolls
 * back whatever was not committed.
 */
package com.Controller;

import com.Dao.DBConnection;
import com.Model.Customer;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet implementation class Server5_customer_make_payment
 */
@WebServlet("/makePaymentReq")
public class Server5_customer_make_payment extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Get parameters from the form using request.getParameter(...)
        int senderId = Integer.parseInt(request.getParameter("senderAcNo"));
        int receiverId = Integer.parseInt(request.getParameter("receiverAcNo"));
        int amount = Integer.parseInt(request.getParameter("amount"));

        // only the logged-in customer pays, from their own account, and no negative amount
        HttpSession session = request.getSession(false);
        Customer customer = session == null ? null : (Customer) session.getAttribute("cust_obj");
        // An amount of zero passes. For example, a session account 1001 with senderAcNo 1001 and
        // amount 500 continues, while amount -5 or senderAcNo 1002 redirects.
        if (customer == null || customer.getAcNo() != senderId || amount < 0) {
            response.sendRedirect("ErrorPage.jsp");
            return;
        }

        Connection conn = null;
        PreparedStatement psUpdateSender = null;
        PreparedStatement psUpdateReceiver = null;
        PreparedStatement psInsertTransaction = null;
        PreparedStatement psSenderBalance = null;

        try {
            // Load Derby embedded driver
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver");

            // Use an embedded Derby database path
            String url = DBConnection.URL;

            // Connect to the embedded database
            conn = DriverManager.getConnection(url);
            // With auto-commit off, the debit, credit and insert form one unit; without it, the
            // debit would stay even if a later step failed.
            conn.setAutoCommit(false);

            // Update sender's balance
            String updateSender = "UPDATE customer SET initialAmt = initialAmt - ? WHERE AcNo = ?";
            psUpdateSender = conn.prepareStatement(updateSender);
            psUpdateSender.setInt(1, amount);
            psUpdateSender.setInt(2, senderId);
            psUpdateSender.executeUpdate();

            // the sender's account must exist and not go below zero
            psSenderBalance = conn.prepareStatement("SELECT initialAmt FROM customer WHERE AcNo = ?");
            psSenderBalance.setInt(1, senderId);
            ResultSet balance = psSenderBalance.executeQuery();
            // The balance is checked after the debit. A sender with 300 paying 500 ends at -200,
            // the exception is thrown, and the rollback restores 300. No row means the sender
            // account does not exist.
            if (!balance.next() || balance.getInt(1) < 0) {
                throw new SQLException("Account " + senderId + " cannot pay " + amount);
            }

            // Update receiver's balance
            String updateReceiver = "UPDATE customer SET initialAmt = initialAmt + ? WHERE AcNo = ?";
            psUpdateReceiver = conn.prepareStatement(updateReceiver);
            psUpdateReceiver.setInt(1, amount);
            psUpdateReceiver.setInt(2, receiverId);
            // executeUpdate returns the number of rows changed; anything but exactly one, such as
            // 0 for an unknown receiver, aborts the transfer.
            if (psUpdateReceiver.executeUpdate() != 1) {
                throw new SQLException("No account " + receiverId);
            }

            // Insert into transactions
            String insertTransaction = "INSERT INTO transactions (totalAmt, AcNo, ReceiverAcNo) VALUES (?, ?, ?)";
            psInsertTransaction = conn.prepareStatement(insertTransaction);
            // The int amount is written through setDouble into totalAmt.
            psInsertTransaction.setDouble(1, amount);
            psInsertTransaction.setInt(2, senderId);
            psInsertTransaction.setInt(3, receiverId);
            psInsertTransaction.executeUpdate();

            // After this commit, the rollback in finally has nothing left to undo.
            conn.commit();

            // Success writes plain text to the response instead of redirecting.
            response.getWriter().write("Transaction Successful!");
        } catch (ClassNotFoundException | SQLException e) {
            e.printStackTrace();
            response.sendRedirect("ErrorPage.jsp");
        } finally {
            // undo what was not committed; closing the connection closes its statements
            if (conn != null) {
                try {
                    conn.rollback();
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
	}
}

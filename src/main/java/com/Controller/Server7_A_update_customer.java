/*
 * Lets a logged-in admin update any customer over POST. It builds a Customer from the form fields
 * and requires "admin_obj" in an existing session, set by the admin login servlet. It then passes
 * the customer to AdminLoginOperation.adminUpdateCustomerDetails and redirects to the admin
 * dashboard or the error page. Unlike the customer update servlet, it does not compare account
 * numbers.
 */
package com.Controller;

import com.Dao.AdminLoginOperation;
import com.Model.Customer;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet implementation class Server7_A_update_customer
 */
@WebServlet("/A_UpdateCustomerReq")
public class Server7_A_update_customer extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		System.out.println("Inside the server");
		// The comparison ignores case, so "Update A/c" also matches; the parameter must be
		// present, or the call throws.
		if(req.getParameter("A_update_customer_btn").equalsIgnoreCase("Update A/C")) {
			System.out.println("After btn is clicked");
			Customer c = new Customer();
			
			// getting all details from customers
			c.setcId(req.getParameter("username"));
			c.setcPwd(req.getParameter("password"));
			c.setcSsnId(req.getParameter("ssn"));
			c.setfName(req.getParameter("fname"));
			c.setlName(req.getParameter("lname"));
			c.setEmail(req.getParameter("email"));
			c.setAddress(req.getParameter("address"));
			c.setContactNo(req.getParameter("contact"));
			c.setAadharNo(req.getParameter("aadhar"));
			c.setPanNo(req.getParameter("pan"));
			// These parses run before the session check, so a malformed number throws even for a
			// visitor without an admin session.
			c.setAcNo(Integer.parseInt(req.getParameter("account")));
			c.setInitialAmt(Integer.parseInt(req.getParameter("deposit")));
			c.setAcStatus(Boolean.parseBoolean(req.getParameter("acStatus")));
			
			// only a logged-in admin updates customers
			HttpSession session = req.getSession(false);
			// getSession(false) never creates a session; only the presence of the attribute is
			// checked, not its contents.
			if(session == null || session.getAttribute("admin_obj") == null) {
				resp.sendRedirect("ErrorPage.jsp");
				return;
			}
			
			// calling operational method to push into the database
			if(new AdminLoginOperation().adminUpdateCustomerDetails(c) > 0) {
				System.out.println("request approved");
				resp.sendRedirect("adminDashBoard.jsp");
			}else {
				System.out.println("request rejected");
				resp.sendRedirect("ErrorPage.jsp");
			}
		}
	}

}

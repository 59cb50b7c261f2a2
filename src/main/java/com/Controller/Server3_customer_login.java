/*
 * Handles customer login over GET. It builds a Customer from cid and cpwd, then replaces it with
 * the object that CustomerOperations.checkLogin returns. If that object exists and has a PAN
 * number, it is stored in the session under "cust_obj", the key the update and payment servlets
 * read to identify the logged-in customer; otherwise the request goes to the error page.
 */
package com.Controller;

import com.Dao.CustomerOperations;
import com.Model.Customer;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet implementation class Server3_customer_login
 */
@WebServlet("/customerLoginReq")
public class Server3_customer_login extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.getWriter().append("Served at: ").append(req.getContextPath());
		// The button parameter must be present, since a null value would make equalsIgnoreCase
		// throw.
		if(req.getParameter("customer_login_btn").equalsIgnoreCase("LOGIN")) {
			System.out.println("Inside find csutomer function");
			Customer c = new Customer();
			c.setcId(req.getParameter("cid"));
			c.setcPwd(req.getParameter("cpwd"));
			System.out.println("***************************");
			System.out.println(c.getcId());
			System.out.println("***************************");
			
			// c now holds the looked-up record, so the session keeps what checkLogin returned
			// rather than the submitted form values.
			c = new CustomerOperations().checkLogin(c.getcId(), c.getcPwd());
			
			// cheking for ac 
			if(c != null && c.getPanNo() != null){
				HttpSession session = req.getSession();
				session.setAttribute("cust_obj", c);
				resp.sendRedirect("customerDashBoard.jsp");
			}
			else {
				resp.sendRedirect("ErrorPage.jsp");
			}
		}
	}

}

/*
 * Handles admin login over GET. It reads an employee id and password and asks
 * AdminLoginOperation.checkLogin for a result. On a positive result it stores the Admin in the
 * session under "admin_obj", which the admin update servlet checks, and redirects to the admin
 * dashboard. Any other result redirects to the error page.
 */
package com.Controller;

import com.Dao.AdminLoginOperation;
import com.Model.Admin;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class Server1_admin_login
 */
@WebServlet("/adminLoginReq")
public class Server1_admin_login extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.getWriter().append("Served at: ").append(req.getContextPath());
		// The login runs only when the button value equals LOGIN, ignoring case; the parameter
		// must be present, because a null from getParameter would make this call throw.
		if(req.getParameter("admin_login_btn").equalsIgnoreCase("LOGIN")) {
			System.out.println("Inside find admin function");
			Admin a = new Admin();
			// eid must be a whole number; parseInt throws NumberFormatException on missing or
			// non-numeric input.
			a.setEmpId(Integer.parseInt(req.getParameter("eid")));
			a.setPwd(req.getParameter("epwd"));
			System.out.println("***************************");
			System.out.println(a.getEmpId());
			System.out.println("***************************");
			System.out.println("OUTPUT RECEIVED: " + new AdminLoginOperation().checkLogin(a.getEmpId(), a.getPwd()));
			
			// Any result above zero counts as success; zero or a negative value goes to the error
			// page.
			if(new AdminLoginOperation().checkLogin(a.getEmpId(), a.getPwd()) > 0){
				req.getSession().setAttribute("admin_obj", a);
				resp.sendRedirect("adminDashBoard.jsp");
			}
			else {
				resp.sendRedirect("ErrorPage.jsp");
			}
		}
	}

}

<html><body><h1>Admin Dashboard</h1></body></html>

<html><body>
<h1>Customer Dashboard</h1>
<p>Name: ${cust_obj.fName} ${cust_obj.lName}</p>
<p>Account No: ${cust_obj.acNo}</p>
<p>Balance: ${cust_obj.initialAmt}</p>
</body></html>

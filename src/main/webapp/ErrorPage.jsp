<html><body><h1>Sorry, your request failed.</h1></body></html>

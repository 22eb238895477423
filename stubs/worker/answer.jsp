<%--
  Stand-in for the remote marking worker that RemoteMark posts to (http://127.0.0.1:8080/answer.jsp).
  It marks nothing: it answers with the posted source (the src or ans field), as RemoteMarkTest expects.
  Serve this folder with the project's TomServer, e.g. the console (unnamed.Svr): OpenDir stubs/worker, PortNo 8080, Start.
--%><%@ page contentType="text/plain; charset=UTF-8" %><%
	request.setCharacterEncoding("UTF-8");
	String src = request.getParameter("src");
	out.print(src != null ? src : request.getParameter("ans"));
%>

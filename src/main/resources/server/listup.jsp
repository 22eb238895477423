<%@ page contentType="text/plain; charset=UTF-8" import="java.io.File" %><%!
	// each file this site serves, one relative path a line; WEB-INF, META-INF and this page left out
	void listup(File dir, String path, JspWriter out) throws java.io.IOException {
		for (File f : dir.listFiles()) {
			String name = path + f.getName();
			if (f.isDirectory()) {
				if (!name.equals("WEB-INF") && !name.equals("META-INF")) listup(f, name + "/", out);
			} else if (!name.equals("listup.jsp")) {
				out.println(name);
			}
		}
	}
%><% listup(new File(application.getRealPath("/")), "", out); %>

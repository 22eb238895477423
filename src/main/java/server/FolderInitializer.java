/*
 * Callers set the folder and add every role first; initDir then makes the folders, index pages and
 * web.xml in one pass, so roles added later are not covered. Besides this setup, a listing page
 * can be copied into a folder, and a second machine can fetch every file that such a page lists
 * from the host.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Lays out the folder that TomServer serves: the top page, a folder per role and WEB-INF/web.xml
 * that lets only a role's users into its folder.
 */
public class FolderInitializer {

	/**
	 * Defaults to the working directory when setOpenDir is never called.
	 */
	File openDir = new File(".");
	ArrayList<String> roles = new ArrayList<>();

	public void setOpenDir(File openDir) {
		this.openDir = openDir;
	}

	public void addRole(String role) {
		roles.add(role);
	}

	public void initDir() {
		new File(openDir, "WEB-INF").mkdirs();
		IndexHtmlMaker.make(openDir);
		// The role folders are made inside this block, so when web.xml cannot be opened, none of
		// them is created and the error is only printed.
		try (PrintWriter out = new PrintWriter(new File(openDir, "WEB-INF/web.xml"), "UTF-8")) {
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">");
			for (String role : roles) {
				File roleDir = new File(openDir, role);
				roleDir.mkdirs();
				IndexHtmlMaker.make(roleDir);
				out.println("<security-constraint><web-resource-collection><web-resource-name>" + role + "</web-resource-name>");
				out.println("<url-pattern>/" + role + "/*</url-pattern></web-resource-collection>");
				out.println("<auth-constraint><role-name>" + role + "</role-name></auth-constraint></security-constraint>");
			}
			out.println("<login-config><auth-method>BASIC</auth-method></login-config>");
			for (String role : roles) {
				out.println("<security-role><role-name>" + role + "</role-name></security-role>");
			}
			out.println("</web-app>");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes listup.jsp, which lists the files the site serves, into openDir.
	 */
	public static void makeSynchroJsps(File openDir) {
		try (InputStream in = FolderInitializer.class.getResourceAsStream("listup.jsp")) {
			FileUtils.copyInputStreamToFile(in, new File(openDir, "listup.jsp"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies each file that listup.jsp of the server at hostUrl lists into openDir.
	 */
	public void copyFromHost(String hostUrl) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(hostUrl + "/listup.jsp").openStream(), "UTF-8"))) {
			String name;
			while ((name = br.readLine()) != null) {
				// Each trimmed non-blank line is a path relative to the host. A file that fails is
				// printed, and the remaining files are still copied.
				name = name.trim();
				if (name.length() == 0) continue;
				try {
					FileUtils.copyURLToFile(new URL(hostUrl + "/" + name), new File(openDir, name));
					System.out.println("copied " + name);
				} catch (IOException e) {
					System.out.println(e.toString());
				}
			}
		} catch (IOException e) {
			System.out.println(e.toString());
		}
	}
}

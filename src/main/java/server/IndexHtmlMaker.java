/*
 * Prepares a static front page in an output folder. make(File, URL) streams a zip archive from a
 * URL, opening https links through a fresh default TLS context, and extracts each entry whose
 * resolved path stays inside the folder; it then always hands over to make(File). That method
 * saves a jQuery download as jquery.js and writes index.html, built with Jsoup from a head of
 * meta, script and stylesheet tags and a body holding a sidebar from makeHeader and a content area
 * from makeContent. Every I/O or TLS failure only prints its stack trace, so the later steps still
 * run.
 */
package server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

class IndexHtmlMaker {
	/**
	 * Shown both as the sidebar heading and as the page title.
	 */
	static String title = "QUAROTO";
	
	public IndexHtmlMaker(){
		
	}
	
	/**
	 * Appends one li.nav-item holding an a.pure-button whose href is the given target and whose
	 * text is the label; each item goes at the end of menu, so call order sets menu order.
	 */
	static void makeMenus(Document doc,Element menu, String menuItemStr, String menuItemScriptName){
		Element menuItem = doc.createElement("li").addClass("nav-item");
		Element anchor = doc.createElement("a").addClass("pure-button");
		anchor.attr("href", menuItemScriptName);
		anchor.text(menuItemStr);
		menuItem.appendChild(anchor);
		menu.appendChild(menuItem);
	}
	/**
	 * Builds the sidebar with the navigation menu, styled with Pure CSS.
	 * @param doc document that creates the elements
	 * @param body element the sidebar is appended to
	 */
	static void makeHeader(Document doc, Element body) {
		Element sideBar = doc.createElement("div").addClass("sidebar pure-u-1 pure-u-md-1-4");
		Element header = doc.createElement("div").addClass("header");
		Element h1 = doc.createElement("h1").addClass("brand-title");
		h1.text(title);
		header.appendChild(h1);
		Element h2 = doc.createElement("h2").addClass("brand-tagline");
		h2.text("Java Programming Learning Assistant System.");
		header.appendChild(h2);
		Element nav = doc.createElement("nav").addClass("nav");
		Element menu = doc.createElement("ul").addClass("nav-list");
		
		makeMenus(doc, menu, "Login", "javascript:none");
		makeMenus(doc, menu, "Logout", "javascript:none");
		nav.appendChild(menu);
		
		header.appendChild(nav);
		sideBar.appendChild(header);
		body.appendChild(sideBar);
	}

	/**
	 * Adds the right-hand column with an empty div.posts; the script written at the end of
	 * make(File) fills that div by loading 1.txt, so the class name must stay in step with that
	 * selector.
	 */
	static void makeContent(Document doc,Element body) {
		Element content = doc.createElement("div").addClass("content pure-u-1 pure-u-md-3-4");
		Element wholePosts = doc.createElement("div");
		Element posts = doc.createElement("div").addClass("posts");
		
		wholePosts.appendChild(posts);
		content.appendChild(wholePosts);
		body.appendChild(content);
	}

	static void make(File outputFolder,URL frameWorkUrl){
		try {
			InputStream in;
			// Only https URLs get the explicit TLS socket factory; any other protocol, such as
			// file or http, is read through openStream.
			if(frameWorkUrl.getProtocol().equals("https")){
			final SSLContext ctx = SSLContext.getInstance("TLS");
			// Null arguments make the context use the default key managers, trust managers and
			// random source.
			ctx.init(null, null, null);

			SSLSocketFactory factory = ctx.getSocketFactory();

			HttpsURLConnection con = (HttpsURLConnection)frameWorkUrl.openConnection();

			con.setSSLSocketFactory(factory);
			in = con.getInputStream();
			} else {
				in = frameWorkUrl.openStream();
			}
			ZipInputStream z = new ZipInputStream(in);
			ZipEntry zent = null;
	        // Entries are read in archive order; getNextEntry positions the stream at the start of
	        // that entry's data.
	        while ((zent = z.getNextEntry()) != null) {
			    File file = new File(outputFolder,zent.getName() );
			    // An entry resolving outside the folder is skipped and nothing is written for it.
			    if (!isInside(outputFolder, file)) {
			    	z.closeEntry();
			    	continue;
			    }
			    // A directory entry is made as a folder; nested entries need their parent
			    // directories before the file can be opened.
			    if (zent.isDirectory()) {
			    	file.mkdirs();
			    	z.closeEntry();
			    	continue;
			    }
			    file.getParentFile().mkdirs();
			    try (FileOutputStream out = new FileOutputStream(file)) {
			    	// Copies only the current entry's bytes, since the zip stream reports end of
			    	// input at the end of each entry.
			    	IOUtils.copy(z, out);
			    }
	            z.closeEntry();
	        }
	        z.close();
	        in.close();    
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs whether or not the archive was fetched, because every exception above is caught.
		make(outputFolder);
	}

	/**
	 * Compares canonical paths, so .. segments are resolved first. The added trailing separator
	 * keeps a sibling such as /out2 from matching base /out, and /out/../x resolves to /x and
	 * fails. An entry resolving to the base itself, such as ./, also fails, since /out lacks the
	 * trailing separator.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	
	static void make(File outputFolder){
		try {
			URL jqueryURL = new URL("https://code.jquery.com/jquery-3.1.1.min.js");
			File file = new File(outputFolder,"jquery.js");
			// Try-with-resources closes both streams even when the copy fails, and index.html is
			// still written afterwards.
			try (InputStream in = jqueryURL.openStream(); FileOutputStream out = new FileOutputStream(file)) {
				IOUtils.copy(in, out);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// Parsing an empty string still yields a document with html, head and body elements,
			// so first() finds both tags.
			Document doc = Jsoup.parse("");
			Element head = doc.getElementsByTag("head").first();
			head.append("<meta charset=\"utf-8\">");
			head.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			head.append("<meta name=\"apple-mobile-web-app-capable\" content=\"yes\">");
			// Relative source, matching the jquery.js file saved just above.
			head.append("<script src=\"jquery.js\"></script>");
			head.append("<link rel=\"stylesheet\" href=\"http://yui.yahooapis.com/pure/0.6.0/pure-min.css\">");
			head.append("<link rel=\"stylesheet\" href=\"http://yui.yahooapis.com/pure/0.6.0/grids-responsive-min.css\">");
			head.append("<link rel=\"stylesheet\" href=\"css/layouts/blog.css\">");
			head.append("<title>" + title + "</title>");
			
			Element body = doc.getElementsByTag("body").first();
			Element whole = doc.createElement("div");
			whole.attr("id", "layout");
			whole.attr("class", "pure-g");
			// The sidebar is appended before the content, so it comes first inside the pure-g
			// grid.
			makeHeader(doc, whole);
			makeContent(doc, whole);
			body.appendChild(whole);
			// Appended to the document node itself rather than to head or body; the script loads
			// 1.txt from the same folder into div.posts.
			doc.append("<script>$(init());"
								+ "function init(){"
									+ "$('div.posts').load(\"1.txt\");"
								+ "}"
					+ "</script>");

			// Overwrites any index.html already in the folder.
			FileOutputStream out = new FileOutputStream(new File(outputFolder,"index.html"));
			out.write(doc.outerHtml().getBytes());
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Opens a Swing window split into two JavaFX panels, runs a JDBC query against the problem table,
 * and shows the first returned row's third column as HTML in the right panel. When the window
 * closes, save writes a readme.html for each fetched row into a folder named by that row's column
 * 1 under dbDir. To build that page it calls anchor once per column, and anchor turns a column
 * into a link, a text block with a SAVE button, or nothing. The query result qs is filled on the
 * JavaFX thread and read by save later. save sets buildAnchor and bufdir before every anchor call.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;

public class DownProblem extends JFrame implements WindowListener {

	public static void main(String[] args) {
		new DownProblem();
	}

	private JFXPanel right;
	private WebEngine engine;

	/**
	 * Loaded by name through Class.forName in gets and getAnswer.
	 */
	private static String driverName = "com.mysql.jdbc.Driver";
	static String dbName = "problemdb";
	/**
	 * With the connector option zeroDateTimeBehavior=convertToNull, an all-zero date comes back as
	 * null, not as an error.
	 */
	private static String connectionName = "jdbc:mysql://localhost/"
			+ dbName
			+ "?zeroDateTimeBehavior=convertToNull&autoReconnect=true&useSSL=false";
	private static String userID = "dbuser";
	private static String userPassword = "YOUR_DB_PASSWORD";
	/**
	 * Shared by gets and getAnswer; each call replaces it with a new connection and closes it in
	 * finally.
	 */
	private static Connection con;
	static String utf8 = "";

	// 出力先のフォルダ
	private static String dbDir = ".";
	/**
	 * anchor always points the column 3 link at this folder followed by "/".
	 */
	private static String rootDirPath = ".";
	/**
	 * Set by anchor from column 8 and appended to each link's target attribute; it keeps its value
	 * from earlier calls and earlier rows.
	 */
	private String namingKey = "";

	/**
	 * Row 0 holds the column labels and the fetched rows follow it; this stays null until the FX
	 * task runs and also when the query fails.
	 */
	String[][] qs;
	int currentIndex;

	DownProblem() {

		setSize(800, 600);

		// One row of two cells, so the left and right panels split the width evenly.
		setLayout(new GridLayout(1, 2));

		JFXPanel left = new JFXPanel();
		add(left);

		right = new JFXPanel();
		add(right);

		// Shown before the FX work is posted: showing the window initialises the JavaFX scene
		// classes on this thread, and a WebView made on the FX thread at the same time deadlocks.
		setVisible(true);

		// The JFXPanel created above starts the JavaFX toolkit, and a WebView must be made and
		// used on the FX thread, so the view, the query and the load run through runLater.
		Platform.runLater(() -> {
			WebView dView = new WebView();
			engine = dView.getEngine();
			right.setScene(new Scene(dView));
			// gets puts column labels in row 0, so qs[1] is the first row the query returned, and
			// [2] is its third column. Nothing is shown when the query fails or returns no row.
			qs = this.gets("SELECT * FROM dprogram2017 WHERE problem_id<2");
			if (qs != null && qs.length > 1) {
				// loadContent renders the string as an HTML document; the loop after it echoes the
				// same text to the console one character at a time.
				dView.getEngine().loadContent(qs[1][2]);
				for (int i = 0; i < qs[1][2].length(); i++) {
					System.out.print(qs[1][2].charAt(i));
				}
			}
		});

		// Registers the window so that closing it calls save; both windowClosing and windowClosed
		// call save, and each run rewrites the same files from qs.
		this.addWindowListener(this);
	}

	/**
	 * Writes one readme.html for each fetched row, holding column 2 in a div and the markup anchor
	 * returns for columns 3 to 7.
	 */
	void save() {

		// nothing was fetched when the query failed
		if (qs == null) {
			return;
		}
		bufdir = new File(dbDir);

		// row 0 is the column labels; every problem's folder is under dbDir
		for (int i = 1; i < qs.length; i++) {
			String folderName = qs[i][1];
			File ff = new File(dbDir, folderName);
			File ffr = new File(ff, "readme.html");
			try {
				// anchor reads buildAnchor and bufdir, so both must be set before it is called.
				this.buildAnchor = i;
				bufdir = ff;
				System.out.println("problem-" + i + " \n" + qs[i][4]);
				// The result of mkdir is not checked; if the folder cannot be made, PrintWriter
				// throws FileNotFoundException, which is printed, and the loop moves on to the
				// next row.
				ff.mkdir();
				PrintWriter out = new PrintWriter(ffr);
				out.println("<html><body>");
				out.println("<div>" + qs[i][2] + "</div>");
				// A value is skipped when it is null or contains the text "null" anywhere; anchor
				// makes the same check again.
				if (qs[i][3] != null && !qs[i][3].contains("null")) {
					out.println(this.anchor(3));
				}
				if (qs[i][4] != null && !qs[i][4].contains("null")) {
					out.println(this.anchor(4));
				}
				if (qs[i][5] != null && !qs[i][5].contains("null")) {

					// Column 5 text containing markup is written as is; plain text goes through
					// anchor as a file name.
					if (!qs[i][5].contains("<")) {
						out.println(this.anchor(5));
					} else {
						out.println(qs[i][5]);
					}
				}
				if (qs[i][6] != null && !qs[i][6].contains("null")) {
					out.println(this.anchor(6));
				}
				if (qs[i][7] != null && !qs[i][7].contains("null")) {
					out.println(this.anchor(7));
				}
				// Defines copyToClipboard and sendPs for the buttons that anchor emits.
				out.println("<script>"
						+ "function copyToClipboard(text) {		var textArea = document.createElement(\"textarea\");		textArea.style.position = 'fixed';		textArea.style.top = 0;		textArea.style.left = 0;		textArea.style.width = '2em';		textArea.style.height = '2em';		textArea.style.padding = 0;		textArea.style.border = 'none';		textArea.style.outline = 'none';		textArea.style.boxShadow = 'none';		textArea.style.background = 'transparent';		textArea.value = text;		document.body.appendChild(textArea);		textArea.select();    		try {			var successful = document.execCommand('copy');			var msg = successful ? 'successful' : 'unsuccessful';			console.log('Copying text command was ' + msg);		} catch (err) {			console.log('Oops, unable to copy');			}		document.body.removeChild(textArea);	};"
						+ "sendPs=function sendData(url,data,picture){	var fd = new FormData();	fd.append(\"data1\"  , data);	fd.append(\"url1\" , url);	fd.append(\"picture1\" , picture);		var xhr = new XMLHttpRequest();	xhr.open(\"POST\", \"/saver\", false);	xhr.send(fd);"
						+ "console.log(\"saved: http://192.168.11.4:8080/saver?url1=\"+url+\"&data1=\"+data+\"&picture1=\"+picture); alert(\"saved\");}"
						+ "</script>");
				out.println("</body></html>");
				out.flush();
				out.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns "" for a null value or one that contains "null". Columns 6 and 7 become a text div
	 * with a SAVE button. Every other column becomes a link block, but only when its value names
	 * an existing file under bufdir, or for column 3.
	 */
	String anchor(int i) {
		if (qs[buildAnchor][i] == null
				|| qs[buildAnchor][i].contains("null")) {
			return "";
		}
		// Indexed by column number: 5 and 8 map to .txt and 6 to .c. Columns with an empty entry
		// show their text in a visible div.
		String[] filetypes = { "", "", "", "", "", ".txt", ".c", "", ".txt" };
		String options = "";
		String texts = "none";
		if (filetypes[i].equals("")) {
			texts = "block";
			// The leading ">" finishes the div tag opened in the markup returned at the end.
			options += ">" + qs[buildAnchor][i] + "</div>";
		}
		// Columns 4, 6, 7 and 8 draw on the canvas element; a video value switches this off.
		boolean onCanvas = i == 4 || i == 8 || i == 7 || i == 6;
		String answerToClip = "";
		int saveRow = -1;
		if (i == 4) {
			answerToClip = qs[this.buildAnchor][8];
			if (answerToClip != null && answerToClip.length() > 0) {
				// The raw column 8 text becomes the target name of this column 4 link and of any
				// later links until it is replaced.
				namingKey = answerToClip;
				// Escapes the text for use in a JavaScript string literal, and the generated
				// script undoes each escape. For example, a"b followed by a newline becomes
				// a___bTHISISRET.
				String temp = answerToClip
						.replaceAll("\"", "___").replaceAll("\n", "THISISRET")
						.replaceAll("\t", "THISISTAB");
				answerToClip = "canvas= eee('picture').getBoundingClientRect();"
						+ "var answer = \""
						+ temp
						+ "\".replace(/___/g,'\"').replace(/THISISRET/g,'\\n').replace(/THISISTAB/g,'\t');"
						+

						"sendPs(\"192.168.11.4:8084\",answer,(\"picture\".top < 1) ?\"t\":\"b\");";

			}
		}

		String uid;
		String extentType = "none";

		if (i == 6 || i == 7) {
			extentType = "block";
			if (i == 6) {
				uid = "stdout" + this.buildAnchor;
				saveRow = this.buildAnchor;
			} else {
				uid = "stdin" + this.buildAnchor;
				if (saveRow < 0) {
					saveRow = this.buildAnchor;
				}
			}
			// Newlines in the value become {<br>}.
			uid = qs[this.buildAnchor][i].replaceAll("null", uid).replaceAll(
					"\n", "{<br>}");

			// A green SAVE button with id sub plus the row number.
			uid += "<br><button onclick='answerToClip()' "
					+ "style='background-color:#0f0;display:"
					+ extentType
					+ "' id='sub"
					+ saveRow
					+ "'>SAVE</button>";

			// For columns 6 and 7 answerToClip is still "", so this clears namingKey for the links
			// that come after.
			namingKey = answerToClip;
			if (i == 7) {

				// Column 7 discards the text built above and starts again from the raw value, with
				// a red button whose id is subx plus the row number.
				uid = qs[this.buildAnchor][i].replaceAll("null", "").replaceAll(
						"\n", "{<br>}");
				uid += "<br><button onclick='answerToClip()' "
						+ "style='background-color:#f00;display:"
						+ extentType
						+ "' id='subx"
						+ saveRow
						+ "'>SAVE</button>";

			}

			uid = "<div style='display:block'" + " id='child" + this.buildAnchor
					+ "'>" + uid + "</div>";

			if (uid.contains("\n")) {
				uid = uid.replaceAll("\n", "<br>");
			}
			return uid;
		}

		String code = qs[this.buildAnchor][i];

		// Expands the placeholder to dbDir/folder-row. For example, dbDir "." with folder p1 in
		// row 2 gives ./p1-2.
		while (code.contains("BUFFERDIR")) {
			code = code.replaceAll("BUFFERDIR",
					dbDir + "/" + this.bufdir.getName() + "-"
							+ this.buildAnchor);
		}

		if (i == 3) {
			texts = "block";
			// For column 3 the link always points at rootDirPath/, whatever the value is.
			code = rootDirPath + "/";
		}

		String targetsOfThisPage = "picture";
		String format = "<a href='%s' id='%s'>%s</a><br>";
		if (qs[this.buildAnchor][i].length() >= 5) {
			// An mp4$$ prefix is removed from code, shows the div, switches off canvas use, and
			// makes the link text VIDEO. The next line resets format, so the link format is used
			// for videos too.
			if (qs[this.buildAnchor][i].substring(0, 5).equals("mp4$$")) {
				format = "<video width='320' height='240' controls id='%s' ><source src='%s' type='video/mp4'>%s</video><br>";
				code = code.replace("mp4$$", "");
				texts = "block";
				options = "><div>" + qs[this.buildAnchor][i] + "</div></a>";
				onCanvas = false;
			}
		}

		format = "<a href='%s' id='%s'>%s" + "</a>" + "<br>";

		// code is resolved relative to bufdir, and nothing is emitted unless it names an existing
		// regular file or is column 3's link.
		File ff = new File(this.bufdir, code);
		answerToClip = "";
		saveRow = -1;
		// Column 3 passes here even though its path ./ is a folder and not a file.
		if (ff.isFile() || i == 3) {
			String fName = qs[this.buildAnchor][i];
			if (qs[this.buildAnchor][i].length() >= 5) {
				if (qs[this.buildAnchor][i].substring(0, 5).equals("mp4$$")) {
					fName = "VIDEO";
				}
			}

			if (onCanvas) {
				targetsOfThisPage = "canvas";
				saveRow = this.buildAnchor;
			} else {
				targetsOfThisPage = "xxx";
			}

			// code is placed inside href='...', so this closes the href and adds a target
			// attribute. For example, a.txt with namingKey k in column 5 gives href='a.txt'
			// target='k.txt'.
			code += "' target='";
			code += this.namingKey;
			code += filetypes[i];
			// The Copy Path button passes the row number as a string to copyToClipboard, so the
			// row number is what gets copied.
			return "<canvas style='display:none' id='picture'></canvas>"
					+ "<canvas style='display:none' id=\"canvas\""
					+ ">Your Browser has no Canvas API.</canvas>"
					+ "<script>context = eee('" + targetsOfThisPage
					+ "').getContext('2d')</script>"
					+ "<div style='display:" + texts
					+ "' id='hidden" + this.buildAnchor + "'" + options
					+ "<br><span id='" + this.buildAnchor + "'>"
					+ String.format(format, code, "link", fName)
					+ "</span>"
					+ "<button id='b" + this.buildAnchor
					+ "' onclick=\"copyToClipboard(" + '"'
					+ this.buildAnchor + '"'
					+ ")\">Copy Path</button>" + "<br></div>";
		}
		return "";

	}

	/**
	 * The current row's folder, which save sets before each anchor call.
	 */
	private File bufdir;
	/**
	 * Index into qs of the row that anchor is building.
	 */
	int buildAnchor;

	@Override
	public void windowActivated(WindowEvent event) {
	}

	@Override
	public void windowClosed(WindowEvent event) {
		this.save();
	}

	@Override
	public void windowClosing(WindowEvent event) {
		this.save();
	}

	@Override
	public void windowDeactivated(WindowEvent event) {

	}

	@Override
	public void windowDeiconified(WindowEvent event) {

	}

	@Override
	public void windowIconified(WindowEvent event) {

	}

	@Override
	public void windowOpened(WindowEvent event) {

	}

	/**
	 * Opens a new connection on every call. Row 0 of the array is the column labels and every
	 * fetched row follows it. Returns null on any failure.
	 */
	String[][] gets(String sql) {

		ArrayList<ArrayList<String>> wk = new ArrayList<ArrayList<String>>();
		try {

			Class.forName(driverName).newInstance();

			con = DriverManager.getConnection(connectionName, userID,
					userPassword);

			Statement stmt = con.createStatement();
			ResultSet res = stmt.executeQuery(sql);
			ResultSetMetaData rsmd = res.getMetaData();

			boolean init = true;
			// the first pass, before any row is fetched, adds the column labels as row 0
			while (init || res.next()) {
				ArrayList<String> w1 = new ArrayList<String>();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					if (init) {
						w1.add(rsmd.getColumnLabel(i));
					} else {
						w1.add(res.getString(i));
					}
				}
				init = false;
				wk.add(w1);
			}

			// Closes the connection in finally even after this return. When the query returns no
			// rows, the array holds only the label row.
			return doubleArrayListToStringsArray(wk);
		} catch (ClassNotFoundException e) {
			System.out.println("Class.forName");
		} catch (SQLException e) {
			System.out.println("SQLException: " + e.getMessage());
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			try {
				if (con != null) con.close();
			} catch (SQLException e) {
			}
		}

		return null;
	}

	/**
	 * The width is taken from row 0. Every row was built from the same getColumnCount, so all rows
	 * are that long.
	 */
	private static String[][] doubleArrayListToStringsArray(
			ArrayList<ArrayList<String>> data) {

		int colN = data.get(0).size();
		String[][] wk = new String[data.size()][colN];
		for (int i = 0; i < wk.length; i++) {
			for (int j = 0; j < colN; j++) {
				wk[i][j] = data.get(i).get(j);
			}
		}

		return wk;
	}

	/**
	 * Runs the same fetch as gets and returns the tenth column of the first fetched row. With no
	 * rows, index [1] throws, the exception is printed, and "" is returned.
	 */
	public static String getAnswer(String sql) {

		ArrayList<ArrayList<String>> wk = new ArrayList<ArrayList<String>>();
		try {

			Class.forName(driverName).newInstance();

			con = DriverManager.getConnection(connectionName, userID,
					userPassword);

			Statement stmt = con.createStatement();
			ResultSet res = stmt.executeQuery(sql);
			ResultSetMetaData rsmd = res.getMetaData();

			boolean init = true;
			// the first pass, before any row is fetched, adds the column labels as row 0
			while (init || res.next()) {
				ArrayList<String> w1 = new ArrayList<String>();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					if (init) {
						w1.add(rsmd.getColumnLabel(i));
					} else {
						w1.add(res.getString(i));
					}
				}
				init = false;
				wk.add(w1);
			}

			return doubleArrayListToStringsArray(wk)[1][9];

		} catch (ClassNotFoundException e) {
			System.out.println("Class.forName");
		} catch (SQLException e) {
			System.out.println("SQLException: " + e.getMessage());
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			try {
				if (con != null) con.close();
			} catch (SQLException e) {
			}
		}

		return "";
	}
}

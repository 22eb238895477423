/*
 * Holds the JDBC driver, connection URL and realm login settings in static fields shared by every
 * caller. A constructor, or setServerXml, parses the server.xml file, walks a fixed element route
 * to a JDBCRealm and copies its attributes into those fields; Db reads the driver and URL on every
 * connection. A ConfCheck must therefore be built before Db is used, or the built-in defaults
 * apply. If the file is missing, earlier values stay; if parsing fails, four of them become
 * "unknown".
 */
package quaroto.db;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfCheck{
	/**
	 * Read once when the class loads; null when the variable is not set.
	 */
	static 	String catalinaHome = System.getenv("CATALINA_HOME");

	public static String getCatalinaHome() {
		return catalinaHome;
	}

	public static void setCatalinaHome(String catalinaHome) {
		ConfCheck.catalinaHome = catalinaHome;
	}

	public static String getQuarotoSystemUserID() {
		return quarotoSystemUserID;
	}

	public static void setQuarotoSystemUserID(String quarotoSystemUserID) {
		ConfCheck.quarotoSystemUserID = quarotoSystemUserID;
	}

	public static String getQuarotoSystemUserPass() {
		return quarotoSystemUserPass;
	}

	public static void setQuarotoSystemUserPass(String quarotoSystemUserPass) {
		ConfCheck.quarotoSystemUserPass = quarotoSystemUserPass;
	}

	public static String getQuarotoUserTable() {
		return quarotoUserTable;
	}

	public static void setQuarotoUserTable(String quarotoUserTable) {
		ConfCheck.quarotoUserTable = quarotoUserTable;
	}

	public static String getQuarotoUserRoleTable() {
		return quarotoUserRoleTable;
	}

	public static void setQuarotoUserRoleTable(String quarotoUserRoleTable) {
		ConfCheck.quarotoUserRoleTable = quarotoUserRoleTable;
	}

	public static String getQuarotoUserIDColumnOfTable() {
		return quarotoUserIDColumnOfTable;
	}

	public static void setQuarotoUserIDColumnOfTable(
			String quarotoUserIDColumnOfTable) {
		ConfCheck.quarotoUserIDColumnOfTable = quarotoUserIDColumnOfTable;
	}

	public static String getQuarotoUserPassColumnOfTable() {
		return quarotoUserPassColumnOfTable;
	}

	public static void setQuarotoUserPassColumnOfTable(
			String quarotoUserPassColumnOfTable) {
		ConfCheck.quarotoUserPassColumnOfTable = quarotoUserPassColumnOfTable;
	}

	public static File getServerXml() {
		return serverXml;
	}

	public static void setServerXml(File serverXml) {
		ConfCheck.serverXml = serverXml;
	}
	/**
	 * Runs the same steps as the path constructor and replaces the static file for all callers; a
	 * missing file leaves every setting as it was.
	 */
	public void setServerXml(String serverXmlPath) {
		ConfCheck.serverXml = new File(serverXmlPath);
		if (ConfCheck.serverXml.exists()){
			try {
				readDom(serverXml);
			} catch (Exception e) {
				// Parse errors land here, as does a NullPointerException when a step of the route
				// is missing; the table names keep their earlier values.
				setConnectionURL("unknown");
				setDriverName("unknown");
				setQuarotoSystemUserID("unknown");
				setQuarotoSystemUserPass("unknown");
			}
		}
	}

	static String quarotoSystemUserID = ""; // read from server.xml
	static String quarotoSystemUserPass = ""; // read from server.xml
	static String quarotoUserTable = ""; // read from server.xml
	static String quarotoUserRoleTable = ""; // read from server.xml
	/**
	 * readDom never fills these two column names, so only their setters change them.
	 */
	static String quarotoUserIDColumnOfTable = "";
	static String quarotoUserPassColumnOfTable = "";
	static File serverXml = null;

	/**
	 * serverXml starts null, so this throws until a constructor or a setter has given it a file.
	 */
	public static String getServerXmlFilePath(){
		return serverXml.getAbsolutePath();
	}
	public ConfCheck(String serverXmlPath){
		ConfCheck.serverXml = new File(serverXmlPath);
		if (ConfCheck.serverXml.exists()){
			try {
				readDom(serverXml);
			} catch (Exception e) {
				setConnectionURL("unknown");
				setDriverName("unknown");
				setQuarotoSystemUserID("unknown");
				setQuarotoSystemUserPass("unknown");
			}
		}
	}
	/**
	 * Takes the path from the "tomcat" key of Confs; if that key is absent, new File receives null
	 * and throws a NullPointerException.
	 */
	public ConfCheck() {
		this(Confs.getProperty("tomcat"));
	}
	/**
	 * Matches each name among the children of the node found for the previous name, so
	 * "Service,Engine,Realm,Realm" reaches a Realm nested in a Realm; a missing step gives null,
	 * and the next getChildNodes call throws.
	 */
	Node searchNode(NodeList nl, String[] route){
		Node node = searchNode(nl, route[0]);
		for (int i=1;i<route.length;i++){
			node = searchNode(node.getChildNodes(), route[i]);
		}
		return node;
	}
	/**
	 * Keeps scanning after a hit, so among siblings with the same name the last one is returned;
	 * null if none matches.
	 */
	Node searchNode(NodeList nl, String nodeName){
		Node node = null;

		for(int i = 0; i < nl.getLength(); i++){

			Node n = nl.item(i);
			if (n.getNodeName().equals(nodeName)){
				node = n;
			}
		}
		return node;
	}
	void readDom(File file) throws Exception{
//根を取得
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); // パーサ・ファクトリ・インスタンスの作成
		// 外部エンティティを読み込まない
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder documentBuilder;
		Document document;
		// DocumentBuilder インスタンスの作成
		documentBuilder = factory.newDocumentBuilder();
		// XML データをパースする
		document = documentBuilder.parse( file.getAbsoluteFile() );

		// The route starts below the document element, so its first name must match a direct child
		// of the root.
		NodeList rootChildren = document.getDocumentElement().getChildNodes();
		Node nm = searchNode(rootChildren, "Service,Engine,Realm,Realm".split(","));
		if (nm.getNodeType() == Node.ELEMENT_NODE){
			Element mm = (Element)nm;
			// Any other realm class leaves every setting unchanged.
			if (mm.getAttribute("className").equals("org.apache.catalina.realm.JDBCRealm")){
				setDriverName(mm.getAttribute("driverName"));
				setConnectionURL(mm.getAttribute("connectionURL"));
				quarotoSystemUserID = mm.getAttribute("connectionName");
				quarotoSystemUserPass = mm.getAttribute("connectionPassword");
				quarotoUserTable = mm.getAttribute("userTable");
				quarotoUserRoleTable = mm.getAttribute("userRoleTable");

			}
		}


	}
	private static String driverName = "com.mysql.jdbc.Driver";
	private static String connectionURL = "jdbc:mysql://localhost/";
	public static String getDriverName() {
		return driverName;
	}
	public static void setDriverName(String driverName) {
		ConfCheck.driverName = driverName;
	}
	public static String getConnectionURL() {
		return connectionURL;
	}
	public static void setConnectionURL(String connectionURL) {
		ConfCheck.connectionURL = connectionURL;
	}
}

/*
 * Wraps JDBC access around the driver and URL held by ConfCheck. Each static method loads the
 * driver, opens a new connection to the URL plus dbName, runs one statement and closes everything
 * in finally. get returns text, gets returns a table whose first row is the column names, and set
 * returns whether an update ran. The constructor only probes the connection, and init creates the
 * database and grants the user using supervisor credentials.
 */
package quaroto.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class Db{
	static String dbName = "quaroto2017";
	private static String userID = "db";
	private static String userPassword = "YOUR_DB_PASSWORD";
	/**
	 * Added in set and initPhase only; get and gets connect without it.
	 */
	static String utf8 = "?useUnicode=true&characterEncoding=UTF-8";
	private boolean on = false;

	public boolean isOn() {
		return on;
	}
	/**
	 * Connects to the bare URL with no database name, so on can be true before the database
	 * exists; the connection is closed at once.
	 */
	public Db() {
		// every call opens its own connection, so no two calls share one
		Connection con = null;
		try{
			Class.forName(ConfCheck.getDriverName());
			con = DriverManager.getConnection(ConfCheck.getConnectionURL(), userID, userPassword);
			on = true;
		}catch(Exception e){
			System.out.println(e.toString());
			on = false;
		} finally {
			try {
				if (con != null) con.close();
			} catch (SQLException e) {
			}
		}

	}
	/**
	 * Phase 0 must run first so that the database exists before phase 1 grants on it; each phase
	 * opens and closes its own connection.
	 */
	public void init(String supervisorID, String supervisorPass) throws Exception{
		initPhase(supervisorID, supervisorPass, 0);
		initPhase(supervisorID, supervisorPass, 1);
	}
	private void initPhase(String supervisorID, String supervisorPass, int flg) throws Exception{
		PreparedStatement ps = null;
		String sql = null;
		if (flg==0){
			sql = String.format("CREATE DATABASE IF NOT EXISTS %s character set = utf8;", dbName);
		} else {
			sql = String.format("GRANT ALL ON %s.* to %s@localhost IDENTIFIED BY '%s';", dbName, userID, userPassword);
		}
		Class.forName(ConfCheck.getDriverName());
		// Omits dbName because the database may not exist yet.
		Connection con = DriverManager.getConnection(ConfCheck.getConnectionURL()+utf8, supervisorID, supervisorPass);
		try{
			ps = con.prepareStatement(sql);
			ps.execute();
			ps.close();
		}finally{
			con.close();
		}
	}

	public static String get(String sql) {
		return get(sql, 0);
	}
	/**
	 * A query with 2 columns and 3 rows gives a 4-by-2 array, the header being row 0; after an
	 * exception, the rows gathered so far are returned.
	 */
	public  static String[][] gets(String sql){
		PreparedStatement ps = null;
		Connection con = null;
		ArrayList<ArrayList<String>> a = new ArrayList<ArrayList<String>>();
		try{
			Class.forName(ConfCheck.getDriverName());
			con = DriverManager.getConnection(ConfCheck.getConnectionURL()+dbName, userID, userPassword);
			ps = con.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData rsm = rs.getMetaData();
			ArrayList<String> ar = new ArrayList<String>();
			for(int iLoop = 0;iLoop < rsm.getColumnCount();iLoop++){
				ar.add(rsm.getColumnName(iLoop + 1));
			}
			a.add(ar);
			String sColVal = "";
			while(rs.next()){
				ArrayList<String> aq = new ArrayList<String>();
				for(int iLoop = 0;iLoop < rsm.getColumnCount();iLoop++){
					sColVal = rs.getString(iLoop + 1);
					aq.add(sColVal);
				}
				a.add(aq);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}finally{
			try{
				if (ps != null) ps.close();
				if (con != null) con.close();
			}catch(SQLException e){
			}
		}
		return doubleArrayListToStringsArray(a);

	}
	/**
	 * With flg 0, returns the header and rows, columns split by tabs and rows by newlines; with
	 * flg 1, only the last column of the last row, so "select count(*)" gives "5", or "" if there
	 * are no rows.
	 */
	public static String get(String sql, int flg){
		PreparedStatement ps = null;
		Connection con = null;
		StringBuffer bf = new StringBuffer();
		try{
			Class.forName(ConfCheck.getDriverName());
			con = DriverManager.getConnection(ConfCheck.getConnectionURL()+dbName, userID, userPassword);
			ps = con.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData rsm = rs.getMetaData();
			for(int iLoop = 0;iLoop < rsm.getColumnCount();iLoop++){
				String sColName = rsm.getColumnName(iLoop + 1);
				if (iLoop != 0) bf.append("\t");
				bf.append(sColName);
			}
			String sColVal = "";
			while(rs.next()){
				if (bf.length() > 0) bf.append("\n");
				for(int iLoop = 0;iLoop < rsm.getColumnCount();iLoop++){
					// An SQL NULL comes back as null, which StringBuffer appends as the text
					// "null".
					sColVal = rs.getString(iLoop + 1);
					if (iLoop != 0) bf.append("\t");
					bf.append(sColVal);
				}
			}
			if (flg == 1){
				bf.setLength(0);
				bf.append(sColVal);
			}
		}catch(SQLException e){
			// The failing SQL text becomes the result; TableDb.isExist relies on this to spot
			// errors by their leading "SHOW".
			bf.append(sql);
		}catch(ClassNotFoundException e){
			bf.append("Error(CLASS)");
		}finally{
			try{
				if (ps != null) ps.close();
				if (con != null) con.close();
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
		return bf.toString();
	}
	/**
	 * Returns true only when execute yields an update count; a query that returns rows, or any
	 * exception, gives false.
	 */
	public static boolean set(String sql){
		PreparedStatement ps = null;
		Connection con = null;
		boolean flg = false;
		try{
			Class.forName(ConfCheck.getDriverName());
			con = DriverManager.getConnection(ConfCheck.getConnectionURL()+dbName+utf8, userID, userPassword);
			ps = con.prepareStatement(sql);
			flg = !ps.execute();
		}catch(ClassNotFoundException e){
			flg = false;
		}catch(SQLException e){
			flg = false;
		}finally{
			try{
				if (ps != null) ps.close();
				if (con != null) con.close();
			}catch(SQLException e){
			}
		}
		return flg;
	}	
	/**
	 * Each row keeps its own length, and null cells remain null in the new arrays.
	 */
	private static String[][] doubleArrayListToStringsArray(ArrayList<ArrayList<String>> a){
		String[][] table = new String[a.size()][];
		for (int i = 0; i < a.size(); i++){
			String[] line = new String[a.get(i).size()];
			for (int j = 0; j < a.get(i).size(); j++){
				if (a.get(i).get(j) != null) line[j] = a.get(i).get(j);
			}
			table[i] = line;
		}

		return table;
	}

}

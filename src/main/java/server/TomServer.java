/*
 * Configures and runs an embedded Tomcat. Setters adjust the base folder, port, document folder
 * and context path before start(); addUser fills a role-to-users map that start() copies into
 * Tomcat as users and role grants. stop() needs a prior start(), since tom is created only there.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

public class TomServer {
	Tomcat tom;
	public String getBaseDirStr() {
		return baseDirStr;
	}
	public void setBaseDirStr(String baseDirStr) {
		this.baseDirStr = baseDirStr;
	}
	public int getPortNo() {
		return portNo;
	}
	public void setPortNo(int portNo) {
		this.portNo = portNo;
	}
	public String getOpenDirStr() {
		return openDirStr;
	}
	public void setOpenDirStr(String openDirStr) {
		this.openDirStr = openDirStr;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}


	/**
	 * Each instance makes its own new temporary folder as the Tomcat base.
	 */
	private String baseDirStr = createTempFolder().getAbsolutePath();
	private int portNo = 8080;
	private String openDirStr = "C:\\Users\\sampleuser\\Documents\\a\\page";
	/**
	 * An empty context path serves the web application at the server root.
	 */
	private String serviceName = "";
	
	/**
	 * Role name maps to a map of user id to password.
	 */
	private HashMap<String,HashMap<String,String>> roles = new HashMap<>(); 
	
	public TomServer(){
		//create system roles. Each password is the setting tomserver.<role>.password; without it the user is not added.
		addUser("-1",System.getProperty("tomserver.teacher.password"),"teacher");
		addUser("1",System.getProperty("tomserver.sutudent.password"),"sutudent");
		addUser("system",System.getProperty("tomserver.system.password"),"system");
		
		
	}
	
	/**
	 * Returns the total number of users over all roles. An id added twice to one role replaces its
	 * password, while one id in two roles counts twice. A user without a password is not added.
	 */
	public int addUser(String id, String pass, String role){
		if(pass == null){
			return userCount();
		}
		if(roles.containsKey(role)){
			HashMap<String, String> users = roles.get(role);
			users.put(id, pass);
		} else {
			HashMap<String, String> users = new HashMap<>();
			users.put(id, pass);
			roles.put(role, users);
			// Called only the first time a role appears.
			addRole(role);
		}
		return userCount();
	}
	
	/**
	 * Does nothing here; a subclass can override it as a hook.
	 */
	public void addRole(String role){
		
	}
	
	public void initialize(){
		
	}
	
	private int userCount(){
		int ct = 0;
		for(String k : roles.keySet()){
			ct += roles.get(k).size();
		}
		return ct;
	}
	
	boolean initFlg = false;
	
	public void start() {
		tom = new Tomcat();
		tom.setBaseDir(baseDirStr);
		tom.setPort(portNo);
		tom.addWebapp(null, serviceName, openDirStr);
		// Each id is added with its password and granted the role it was filed under; an id in two
		// roles gets both grants.
		roles.keySet().forEach(k->{
			roles.get(k).keySet().forEach(i->{
				tom.addUser(i,roles.get(k).get(i));
				tom.addRole(i,k);
			});
		});

		System.out.println(baseDirStr);
		try {
			tom.start();
		} catch (LifecycleException e) {
			e.printStackTrace();
		}
	}

	public void stop(){
		try {
			tom.stop();
			tom.destroy();
		} catch (LifecycleException e) {
			e.printStackTrace();
		}
	}
	
    public static File createTempFolder() {
    	return createTempFolder("Tomtest", "");
    }
	
	public static File createTempFolder(String pre, String post) {
		try{
			// The temp file is deleted and a folder is made under its unique name; on failure null
			// is returned.
			File tfile = File.createTempFile(pre, post);
			tfile.delete();
			tfile.mkdir();
			return tfile;
		} catch(IOException e1){
			e1.printStackTrace();
			return null;
		}
	}
}

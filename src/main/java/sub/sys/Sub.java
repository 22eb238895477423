/*
 * Abstract base holding a host URL and worker URLs, each with a work count and a millisecond time;
 * subclasses supply listing, reading, writing and altFunc.
 */
package sub.sys;

import java.net.URL;
import java.util.ArrayList;
import java.util.stream.Stream;

public abstract class Sub {
	URL host = null;
	ArrayList<WorkerURL> workers = new ArrayList<>();

	class WorkerURL {
		URL url;
		int workTimes;
		int lastWorkOutTimeMilliSecond;
	}
	
	abstract String systemFileList();
	abstract Stream getFile(String fileName);
	abstract void putFile(String fileName, Stream content);
	abstract void altFunc(Stream content, String name);
	
	void publishListupJsp(){
		
	}
}

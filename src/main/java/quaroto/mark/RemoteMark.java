/*
 * Marks by sending code to a worker over HTTP. The constructor loads the tester source and test
 * into the temporary directory through setSrcCode and setTestCode. mark then posts form parameters
 * to the worker's answer.jsp, and the reply is not kept.
 */
package quaroto.mark;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

public class RemoteMark extends TestMark {

	public RemoteMark() {
		setSrcCode(restoreCode());
		setTestCode( restoreTestCode());
	}

	@Override
	public void mark() {
		remoteMark();
	}
	
	void remoteMark() {
		// selectWorker always returns one fixed base URL.
		String selectedWorker = selectWorker();
		get(selectedWorker+"/answer.jsp");
	}

	
	/**
	 * select Worker
	 * @return base URL of the worker
	 */
	String selectWorker() {
		return "http://127.0.0.1:8080";
	}
	
	static String get(String urlString, HashMap<String, String> maps) {
		StringBuffer bf = new StringBuffer();
		// Builds an application/x-www-form-urlencoded body: values are UTF-8 URL-encoded while
		// keys are not, and pairs follow HashMap order, which is unspecified.
		for(String key : maps.keySet()) {
			if(bf.length() > 0) bf.append("&");
			try {
				bf.append(key + "=" + URLEncoder.encode(maps.get(key), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				bf.append(key + "=" + maps.get(key));
			}
		}
		String postStr = bf.toString();
		bf.setLength(0);

		URL url;
		try {
			url = new URL(urlString);
			URLConnection uc = url.openConnection();

			// Enabling output makes the HTTP connection send the parameters as a POST body.
			uc.setDoOutput(true);

			uc.setRequestProperty("User-Agent", "@IT java-tips URLConnection");
			uc.setRequestProperty("Accept-Language", "ja");

			// send the form parameters as the request body
			OutputStream os = uc.getOutputStream();
			PrintStream ps = new PrintStream(os);
			ps.print(postStr);
			ps.close();

			// read the response
			InputStream is = uc.getInputStream();
			try (BufferedReader reader= new BufferedReader(new InputStreamReader(is))) {
				String line;
				while((line = reader.readLine()) != null){
					// Reply lines are joined without separators, and I/O errors are returned as
					// text in place of the reply.
					bf.append(line);
				}
			}

		} catch (MalformedURLException e) {
			bf.append(e.toString());
		} catch (IOException e) {
			bf.append(e.toString());
		}
		return bf.toString();
	}

	static String get(String urlString) {
		HashMap<String,String>  maps = new HashMap<String, String>();
		// Posts fixed values; RemoteMarkTest expects the reply to equal the src value.
		maps.put("src", "bar1");
		maps.put("test", "bar2");
		return get(urlString, maps);
	}

	
	@Override
	public boolean canMark() {
		return false;
	}
}

/*
 * Collects the text form of every address on every interface, loopback and IPv6 included. A
 * SocketException is printed, and the addresses gathered so far are returned.
 */
package server;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

public class Connections {

	/**
	 * The addresses of this machine's network interfaces.
	 */
	public ArrayList<String> getLocalIPs() {
		ArrayList<String> ips = new ArrayList<>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress ia : Collections.list(ni.getInetAddresses())) {
					ips.add(ia.getHostAddress());
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ips;
	}
}

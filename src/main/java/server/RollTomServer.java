package server;

/**
 * Adds nothing; it runs with TomServer's defaults and the three system users.
 */
public class RollTomServer extends TomServer {
	
}

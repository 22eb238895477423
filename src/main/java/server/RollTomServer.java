package server;

/**
 * Adds nothing; it runs with TomServer's defaults and the system users whose passwords are set.
 */
public class RollTomServer extends TomServer {
	
}

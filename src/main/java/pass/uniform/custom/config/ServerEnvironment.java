/*
 * Single mutable holder for the production and development base URLs, created on the first
 * getInstance call. The setters change what later readers see, but constants that HostConfig has
 * already initialised keep their values.
 */
package pass.uniform.custom.config;

public class ServerEnvironment{
	String prodHost = "https://passport.platform.example/";
	String devHost = "https://passportdev.platform.example/";

	public String getDevHost() {
		return devHost;
	}

	public String getProdHost() {
		return prodHost;
	}

	public void setDevHost(String devHost) {
		this.devHost = devHost;
	}

	public void setProdHost(String prodHost) {
		this.prodHost = prodHost;
	}

	public static ServerEnvironment getInstance() {
		return SingletonHolder.instance;
	}

	private ServerEnvironment() {
	}

	private static class SingletonHolder {
		private static ServerEnvironment instance = new ServerEnvironment();
	}
}

/*
 * Process-wide holder of a single enabled flag, false until set. The holder class creates the only
 * instance on the first getInstance call.
 */
package pass.uniform.custom.config;

public class AppState{
	boolean enabled = false;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public static AppState getInstance() {
		return SingletonHolder.instance;
	}

	private AppState() {
	}

	private static class SingletonHolder {
		private static AppState instance = new AppState();
	}
}

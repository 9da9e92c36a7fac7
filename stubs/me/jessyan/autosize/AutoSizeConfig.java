/* Stand-in for AndroidAutoSize's settings (the library is not served here): only the flag the app sets. */
package me.jessyan.autosize;

public class AutoSizeConfig {

	private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

	/** Whether fragments may carry their own design size; no fragment here does. */
	private boolean customFragment;

	public static AutoSizeConfig getInstance() {
		return INSTANCE;
	}

	public AutoSizeConfig setCustomFragment(boolean customFragment) {
		this.customFragment = customFragment;
		return this;
	}
}

package ch.galrorex.license;

/**
 * Tells the operating system the program runs on.
 */
public class OSValidator {

	private static String OS = System.getProperty("os.name").toLowerCase();

	public static boolean isMac() {
		return OS.contains("mac");
	}

	public static boolean isWindows() {
		return OS.contains("win");
	}

	/**
	 * The name the update server knows the system by: "mac", "windows" or "linux".
	 */
	public static String getOS() {
		if (isMac()) {
			return "mac";
		} else if (isWindows()) {
			return "windows";
		}
		return "linux";
	}
}

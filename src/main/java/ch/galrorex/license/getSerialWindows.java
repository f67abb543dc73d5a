/*
 * Runs wmic bios get serialnumber and returns the first trimmed non-blank line after the
 * SerialNumber header. Returns null when no such line exists or the command fails.
 */
package ch.galrorex.license;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads the machine's serial number on Windows from the BIOS.
 */
public class getSerialWindows {

	public static String getSerial() {
		try {
			Process process = new ProcessBuilder("wmic", "bios", "get", "serialnumber").start();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = br.readLine()) != null) {
					line = line.trim();
					// The header is matched ignoring case, so a line reading serialnumber is
					// skipped as well.
					if (!line.isEmpty() && !line.equalsIgnoreCase("SerialNumber")) {
						return line;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

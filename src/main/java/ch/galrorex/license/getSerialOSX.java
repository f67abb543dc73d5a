/*
 * Runs ioreg for IOPlatformExpertDevice at depth 2 and returns the serial from the first line that
 * names IOPlatformSerialNumber. Returns null when no line matches or the command fails.
 */
package ch.galrorex.license;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads the machine's serial number on macOS from the I/O registry.
 */
public class getSerialOSX {

	public static String getSerial() {
		try {
			Process process = new ProcessBuilder("ioreg", "-c", "IOPlatformExpertDevice", "-d", "2").start();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = br.readLine()) != null) {
					if (line.contains("\"IOPlatformSerialNumber\"")) {
						String[] parts = line.split("\"");
						// For a line like "IOPlatformSerialNumber" = "ABC", split gives the
						// prefix, the key, " = " and ABC. The trailing empty string is dropped, so
						// the last part is the value.
						return parts[parts.length - 1];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

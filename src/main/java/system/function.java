package system;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Small helpers shared by the model, the views and the file classes.
 */
public class function {

	/**
	 * The character of a decimal code; "" for the "0" filler (and for an empty value).
	 */
	public static String getCharCode(String code){
		if (code == null || code.equals("") || code.equals("0")){
			return "";
		}
		return Character.toString((char) Integer.parseInt(code));
	}

	/**
	 * The decimal code of the first character.
	 */
	public static String getCode(String oneChar){
		return Integer.toString(oneChar.charAt(0));
	}

	/**
	 * The name fields' form of a text: one decimal code per character in length slots, cut after
	 * length characters and padded with "0" codes. A null value throws NullPointerException.
	 */
	public static String[] getCodes(String value, int length){
		String[]	codes = new String[length];

		for (int i = 0 ; i < length ; i++){
			if (i < value.length()) {
				codes[i] = getCode(Character.toString(value.charAt(i)));
			} else {
				codes[i] = "0";
			}
		}
		return codes;
	}

	/**
	 * True when every character lies within 32~127, the range of the name fields.
	 */
	public static boolean checkCodeAllowed(String text){
		for (int i = 0 ; i < text.length() ; i++){
			if (text.charAt(i) < 32 || text.charAt(i) > 127){
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares dotted version numbers, a leading "v" ignored; negative when a is older than b.
	 */
	public static int versionCompare(String a, String b){
		String[] partsA = a.trim().replaceFirst("^[vV]", "").split("\\.");
		String[] partsB = b.trim().replaceFirst("^[vV]", "").split("\\.");

		for (int i = 0 ; i < Math.max(partsA.length, partsB.length) ; i++){
			int partA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
			int partB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;
			if (partA != partB){
				return Integer.compare(partA, partB);
			}
		}
		return 0;
	}

	/**
	 * Pan value 0~30 as text: "L15" to "L1", "CENTER" for 15, "R1" to "R15".
	 */
	public static String getPadPanText(String value){
		int pan = Integer.parseInt(value);

		if (pan < 15){
			return "L" + (15 - pan);
		} else if (pan > 15){
			return "R" + (pan - 15);
		}
		return "CENTER";
	}

	/**
	 * The pan value 0~30 of a text made by getPadPanText.
	 */
	public static String getPadPanValue(String text){
		if (text.startsWith("L")){
			return Integer.toString(15 - Integer.parseInt(text.substring(1)));
		} else if (text.startsWith("R")){
			return Integer.toString(15 + Integer.parseInt(text.substring(1)));
		}
		return "15";
	}

	public static String removeWhiteSpace(String text){
		return text.replaceAll("\\s", "");
	}

	public static String removeDotAndDash(String text){
		return text.replace(".", "").replace("-", "");
	}

	public static boolean isUUID(String text){
		return text.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
	}

	public static boolean isEmail(String text){
		return text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/**
	 * A readable file size, e.g. 1536 gives "1.5 KB".
	 */
	public static String convertToStringRepresentation(long bytes){
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		double size = bytes;
		int unit = 0;

		while (size >= 1024 && unit < units.length - 1){
			size = size / 1024;
			unit++;
		}
		return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(size) + " " + units[unit];
	}

	/**
	 * A time text: the seconds formatted with the pattern, after the whole minutes when there are
	 * any, e.g. 75.5 with "0.0" gives "1min 15.5s".
	 */
	public static String getTimeFromSec(double seconds, String pattern){
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
		int minutes = (int) (seconds / 60);

		if (minutes > 0){
			return minutes + "min " + df.format(seconds - minutes * 60) + "s";
		}
		return df.format(seconds) + "s";
	}

	public static void copyFileUsingStream(String source, String dest) throws IOException {
		try (InputStream is = new FileInputStream(source);
				OutputStream os = new FileOutputStream(dest)) {
			is.transferTo(os);
		}
	}
}

package ch.galrorex.license;

import ch.galrorex.test.license.LicenseGenerator;

/**
 * The licence hash of a computer id, made as LicenseGenerator makes it from the identifier and
 * secret texts it puts into its fields.
 */
public class Hash {

	private static final String IDENTIFIER = "'spd-sx_2.1'";
	private static final String SECRET = "'<SECRET>'";

	public static String generateHash(String unique) throws Exception {
		return new LicenseGenerator(false).generateHash(IDENTIFIER, SECRET, unique);
	}
}

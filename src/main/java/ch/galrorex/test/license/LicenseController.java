package ch.galrorex.test.license;

import ch.galrorex.license.OSValidator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseController {

	private static String systemFilePath = "";

	private static String baseUrl = "https://api.license.example/v1/";
	
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	public static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
		InputStream is = new URL(url).openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			JSONObject json = new JSONObject(jsonText);
			return json;
		} finally {
			is.close();
		}
	}

	public static JSONObject readJsonFromUrl(String url, String body) throws IOException, JSONException {
		
		URL mUrl = new URL(url);  
        HttpURLConnection urlConn = (HttpURLConnection) mUrl.openConnection();
        urlConn.setRequestMethod("POST");
        urlConn.setRequestProperty("Content-Type", "application/json; utf-8");
        urlConn.setRequestProperty("Accept", "application/json");
        urlConn.setDoOutput(true);
        try(OutputStream os = urlConn.getOutputStream()) {
            byte[] input = body.getBytes("utf-8");
            os.write(input, 0, input.length);			
        }
		InputStream is = urlConn.getInputStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			JSONObject json = new JSONObject(jsonText);
			return json;
		} finally {
			is.close();
		}
	}

	public static boolean onlineVerification(String computerId) throws Exception {
		return onlineVerification(computerId, false);
	}

	public static boolean onlineVerification(String computerId, boolean offline) throws Exception {
		String licenseToken = readLicenseToken();
		if (licenseToken.isEmpty()) {
			throw new Exception("No license token");
		}
		return onlineVerification(licenseToken, computerId, offline);
	}

	public static boolean onlineActivation(String licenseToken, String computerId) {
		return onlineVerification(licenseToken, computerId, true);
	}

	private static boolean onlineVerification(String licenseToken, String computerId, boolean offline) {
		try {
			JSONObject json = readJsonFromUrl(baseUrl + "license/" + licenseToken + "/" + computerId);
			String status = json.get("status").toString();
			if (status.equals("ACTIVE")) {
				writeTokenFile( json.get("licenseKey").toString(), licenseToken);
				return true;
			}

		} catch (UnknownHostException u) {
			System.out.println("Check for license failed, UnknownHostException");
			// license server unreachable: only an activation needs the connection
			if (!offline)
				return true;
			else {
				showNoInternetMessage();
				return false;
			}

		} catch (JSONException p) {
			p.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		File dir = new File(systemFilePath + "license");
		dir.delete();
		dir = new File(systemFilePath + "token");
		dir.delete();
		showRevokeMessage();
		return false;
	}

	private static void showNoInternetMessage() {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("No internet connection");
		alert.setHeaderText("Please check your internet connection and try again.");
		Optional<ButtonType> result = alert.showAndWait();
		if (result.get() == ButtonType.OK) {
		}
	}

	private static void showRevokeMessage() {
		Alert alert = new Alert(Alert.AlertType.ERROR);
		alert.setTitle("License Invalid");
		alert.setHeaderText("Your license token has been revoked or is already in use on another computer.");
		Optional<ButtonType> result = alert.showAndWait();
		if (result.get() == ButtonType.OK) {
		}
	}

	private static void writeTokenFile(String licenseKey, String licenseToken) {
		try {

			FileWriter writer = new FileWriter(systemFilePath + "token");
			writer.write(licenseToken);
			writer.close();

			writer = new FileWriter(systemFilePath + "license");
			writer.write(licenseKey);
			writer.close();

		} catch (Exception e) {
			System.out.print(e);
		}
	}

	private static String readLicenseToken() {

		// check OS
		if (OSValidator.isMac()) {
			systemFilePath = System.getProperty("user.home") + File.separator + "Library" + File.separator
					+ "SPD-SX-Editor" + File.separator;
		} else if (OSValidator.isWindows()) {
			systemFilePath = System.getenv("APPDATA") + File.separator + "SPD-SX-Editor" + File.separator;
		}
		File dir = new File(systemFilePath);
		dir.mkdirs();

		// read the first line of the token file, if it exists
		try (InputStream fis = new FileInputStream(systemFilePath + "token");
				InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
				BufferedReader br = new BufferedReader(isr);) {

			String line;
			if ((line = br.readLine()) != null) {
				return line;
			}
		} catch (Exception e1) {
			return "";
		}

		return "";
	}

	public static boolean migrate(String licenseKey, String computerId, String email) {

		try {
			JSONObject request = new JSONObject();
			request.put("computerId", computerId);
			request.put("email", email);
			request.put("licenseKey", licenseKey);
			String jsonInputString = request.toString();

			JSONObject json = readJsonFromUrl(baseUrl + "license/migration", jsonInputString);
			String status = json.get("status").toString();
			if (status.equals("ACTIVE")) {
				writeTokenFile( json.get("licenseKey").toString(), json.get("licenseToken").toString());
				return true;
			}

		} catch (UnknownHostException u) {
			System.out.println("Check for license failed, UnknownHostException");
			// license server unreachable
			showNoInternetMessage();
			return false;

		} catch (JSONException j) {
			j.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		File dir = new File(systemFilePath + "license");
		dir.delete();
		dir = new File(systemFilePath + "token");
		dir.delete();
		showRevokeMessage();

		return false;
	}

	
}

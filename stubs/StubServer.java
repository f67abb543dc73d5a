// Stand-in for the update server and the licence server, both answered by one HTTPS server on
// this machine. The start script points both host names at 127.0.0.1 (jdk.net.hosts.file) and
// makes the key store and trust store at run time.
//   GET  /v1/configuration/<os>                  -> the release info in the given JSON file
//   GET  /v1/license/<token>/<computerId>        -> {"status":"INVALID"} (always refused)
//   POST /v1/license/migration                   -> {"status":"INVALID"} (always refused)
// Run (as root, for port 443): java stubs/StubServer.java <keystore.p12> <password> <release.json>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		Path release = Path.of(args[2]);

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/v1/configuration/", exchange -> answer(exchange, Files.readString(release)));
		server.createContext("/v1/license/", exchange -> answer(exchange, "{\"status\":\"INVALID\"}"));
		server.start();
		System.out.println("stub server on https://127.0.0.1:443");
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		System.out.println("stub server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		exchange.getRequestBody().readAllBytes();
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

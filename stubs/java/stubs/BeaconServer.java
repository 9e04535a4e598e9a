package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the beacon server that the app reports to: not the real server, a small TCP
 * server on this machine. It reads one JSON message a line, answers "register" with a
 * "registerResponse" (code 200, receiver ALL-EP), and keeps and prints each battery report.
 */
public class BeaconServer implements AutoCloseable {
	private final ServerSocket server;
	private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

	public BeaconServer(int port) throws Exception {
		server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket client = server.accept();
					Thread t = new Thread(() -> serve(client));
					t.setDaemon(true);
					t.start();
				}
			} catch (Exception closed) {
			}
		}, "beacon-server");
		accept.setDaemon(true);
		accept.start();
	}

	private void serve(Socket client) {
		try (Socket c = client;
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(c.getOutputStream(), true)) {
			String line;
			while ((line = in.readLine()) != null) {
				JSONObject msg = new JSONObject(line);
				JSONObject data = msg.getJSONArray("args").getJSONObject(0);
				switch (msg.getString("name")) {
				case "register":
					System.out.println("beacon server: register " + data);
					out.println(new JSONObject().put("name", "registerResponse")
							.put("args", new JSONArray().put("ALL-EP").put(new JSONObject().put("code", 200))));
					break;
				case "batteryStatusReport":
					JSONObject report = new JSONObject(data.getString("curr_status"));
					reports.add(report);
					System.out.println("beacon server: report " + report);
					break;
				default:
					System.out.println("beacon server: " + line);
				}
			}
		} catch (Exception e) {
			System.out.println("beacon server: connection ended: " + e);
		}
	}

	/** The reports received so far, oldest first. */
	public List<JSONObject> reports() {
		return reports;
	}

	@Override
	public void close() throws Exception {
		server.close();
	}
}

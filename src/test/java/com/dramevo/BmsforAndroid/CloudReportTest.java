/*
 * Checks the cloud side. A connected battery's readings reach a local BeaconServer as a JSON
 * report. NetComm counts as connected only after a registerResponse addressed to this phone with
 * code 200. SocketMessage parsing is checked on both argument forms: a single object, or a
 * receiver followed by an object.
 */
package com.dramevo.BmsforAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garralin.ibike.NetComm;
import com.garralin.ibike.NetImpl;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;

import stubs.BeaconServer;
import stubs.BmsDevice;

public class CloudReportTest extends AppTest {
	/**
	 * The event code these tests pass to n2j_notify to hand it incoming websocket text.
	 */
	private static final int EVT_WS_DATA = -1010;

	@Test
	public void reportsTheBatteryToTheBeaconServer() throws Exception {
		try (BeaconServer beacon = new BeaconServer(8082)) {
			BmsDevice device = device();
			// Changing these device values makes each report field traceable to its source.
			device.cellMv[0] = 3350;
			device.chargeCurrent = 300;
			device.temperature[1] = 70;
			start();
			User.connect(app, device);
			runUntil(10000, () -> !beacon.reports().isEmpty());
			JSONObject report = beacon.reports().get(0);
			assertEquals(device.serialNumber, report.getString("R1"));
			// R2 is the cell sum: fifteen cells at 3300 plus one at 3350, 49500 + 3350 = 52850.
			assertEquals(52850, report.getInt("R2"));
			assertEquals(3350, report.getInt("V1"));
			assertEquals(3300, report.getInt("V16"));
			assertEquals(300, report.getInt("A1"));
			assertEquals(1250, report.getInt("A2"));
			assertEquals(24, report.getInt("T1"));
			assertEquals(29, report.getInt("T2"));
			assertTrue(NetComm.myWsNet().isConnected());
		}
	}

	@Test
	public void registerResponseConnectsOnlyWithCode200ForThisPhone() throws Exception {
		start();
		String mac = NetImpl.SysVer_macAddress(app);
		assertNotNull(mac);
		// A loopback socket that accepts but never replies gives start a real address, so the
		// connection state depends only on the notifications fed in below.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			NetComm net = new NetComm(main());
			net.start("127.0.0.1:" + silent.getLocalPort(), "u", "sn", "mail", "pw", null);
			// Object-only args, a string code, code 401 and a foreign receiver must all leave the
			// client disconnected.
			net.n2j_notify(EVT_WS_DATA, "{\"name\":\"registerResponse\",\"args\":[{\"code\":200}]}");
			net.n2j_notify(EVT_WS_DATA, "{\"name\":\"registerResponse\",\"args\":[\"ALL-EP\",\"200\"]}");
			assertEquals(0, net.n2j_notify(EVT_WS_DATA, response("ALL-EP", 401)));
			assertEquals(0, net.n2j_notify(EVT_WS_DATA, response("00:11:22:33:44:55", 200)));
			// Gives any wrongly started connection time to appear before asserting that none did.
			Thread.sleep(300);
			assertFalse(net.isConnected());
			// The response whose receiver is this phone's MAC in lower case, with code 200, is the
			// only one that connects. Connecting is asynchronous, hence the polling loop that
			// follows.
			net.n2j_notify(EVT_WS_DATA, response(mac.toLowerCase(), 200));
			long end = System.currentTimeMillis() + 3000;
			while (!net.isConnected() && System.currentTimeMillis() < end)
				Thread.sleep(20);
			assertTrue(net.isConnected());
			net.stop();
		}
	}

	/**
	 * Builds the two-argument form: a receiver string, then an object holding the code.
	 */
	private static String response(String receiver, int code) {
		return "{\"name\":\"registerResponse\",\"args\":[\"" + receiver + "\",{\"code\":" + code + "}]}";
	}

	@Test
	public void socketMessageReadsBothArgumentForms() throws Exception {
		start();
		NetImpl impl = new NetImpl(main(), null);
		NetImpl.SocketMessage toAll = impl.new SocketMessage(response("ALL-EP", 200));
		assertEquals("registerResponse", toAll.getEvent());
		assertEquals("ALL-EP", toAll.getReceiver());
		assertEquals(200, toAll.getRootDataInt("code"));
		// With a single object argument there is no receiver, and root data is read from that
		// object.
		NetImpl.SocketMessage toServer = impl.new SocketMessage("{\"name\":\"register\",\"args\":[{\"U2\":\"sn\"}]}");
		assertNull(toServer.getReceiver());
		assertEquals("sn", toServer.getRootDataStr("U2"));
		JSONObject data = new JSONObject().put("U2", "sn");
		// Serialising keeps only name and args; the sender and receiver given to the constructor
		// do not appear.
		assertEquals("{\"name\":\"register\",\"args\":[{\"U2\":\"sn\"}]}",
				impl.new SocketMessage("me", "BEACON SERVER", "register", data).toString());
	}
}

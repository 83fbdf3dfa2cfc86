package com.solrotro.appleshoot.screens.versus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrotro.appleshoot.AppDriver;
import com.solrotro.appleshoot.screens.LoadingScreen;
import com.solrotro.vsserver.VersusServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in and being matched, through the versus client, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersusTest {
	VersusServer server = new VersusServer();
	AppDriver app;

	@Before
	public void startServer() throws Exception {
		server.start(VersusVar.PORT);
	}

	@After
	public void stopServer() {
		VersusClient.dispose();
		server.stop();
	}

	/** From the main menu into versus select, logged in. */
	OnlineSelectScreen login() {
		app = new AppDriver();
		app.tap(380, 220);
		AppDriver.idleUntil(() -> app.screen() instanceof OnlineSelectScreen, 1000);
		OnlineSelectScreen select = (OnlineSelectScreen) app.screen();
		AppDriver.idleUntil(() -> select.state == OnlineSelectScreen.WAIT_FOR_READY, 8000);
		return select;
	}

	static void write(Socket socket, String json) throws Exception {
		OutputStream out = socket.getOutputStream();
		out.write(json.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** Writes one message and returns what the server answers. */
	static String send(Socket socket, String json) throws Exception {
		write(socket, json);
		InputStream in = socket.getInputStream();
		byte[] buffer = new byte[2048];
		return new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8);
	}

	@Test
	public void loginSavesThePlayerId() {
		login();
		assertEquals(VersusVar.LOGIN_SUCCESS, VersusGlobal.state);
		assertEquals(VersusGlobal.playerID,
				RuntimeEnvironment.getApplication().getSharedPreferences("AppleShootSaveData", 0).getString("playerid", null));
	}

	@Test
	public void twoReadyPlayersAreMatchedAndLoadTheMatch() throws Exception {
		OnlineSelectScreen select = login();
		app.tap(725, 58);
		AppDriver.idleUntil(() -> select.state == OnlineSelectScreen.WAIT_FOR_MATCH, 1000);
		try (Socket other = new Socket("127.0.0.1", VersusVar.PORT)) {
			other.setSoTimeout(5000);
			send(other, "{\"id\":\"2222222222222222\",\"type\":10,\"value\":0}");
			String match = send(other, "{\"id\":\"2222222222222222\",\"type\":11,\"n1\":3}");
			assertTrue(match, match.contains("\"oppid\":\"" + VersusGlobal.playerID + "\""));
			AppDriver.idleUntil(() -> app.screen() instanceof LoadingScreen, 5000);
			assertEquals("2222222222222222", VersusGlobal.oppID);
			assertEquals(3, VersusGlobal.oppShooter);
			assertEquals(1 - VersusGlobal.myside, Integer.parseInt(match.replaceAll(".*\"round\":(\\d).*", "$1")));
			write(other, "{\"id\":\"2222222222222222\",\"oppid\":\"" + VersusGlobal.playerID + "\",\"type\":13}");
			AppDriver.idleUntil(() -> app.screen() instanceof OnlineVsScreen, 8000);
		}
	}
}

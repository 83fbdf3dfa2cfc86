package com.solrotro.appleshoot.screens.versus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solrotro.appleshoot.AppDriver;
import com.solrotro.appleshoot.screens.LoadingScreen;
import com.solrotro.vsserver.VersusServer;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in and being matched, through the versus client, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersusTest {
	/**
	 * Each test gets its own server, started before it and stopped after.
	 */
	VersusServer server = new VersusServer();
	AppDriver app;

	@Before
	public void startServer() throws Exception {
		server.start(VersusVar.PORT);
	}

	@After
	public void stopServer() {
		// The client's connection is static, so it is disposed here for the next test to start
		// without one.
		VersusClient.dispose();
		server.stop();
	}

	/** From the main menu into versus select, logged in. */
	OnlineSelectScreen login() {
		app = new AppDriver();
		app.tap(380, 220);
		// Entering versus select logs in; WAIT_FOR_READY follows a successful login.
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
		// One read of at most 2048 bytes is taken as the whole answer.
		return new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8);
	}

	@Test
	public void loginSavesThePlayerId() {
		login();
		assertEquals(VersusVar.LOGIN_SUCCESS, VersusGlobal.state);
		assertEquals(VersusGlobal.playerID,
				RuntimeEnvironment.getApplication().getSharedPreferences("AppleShootSaveData", 0).getString("playerid", null));
	}

	/** Logs in and taps ready; the app then waits for a match. */
	OnlineSelectScreen ready() {
		OnlineSelectScreen select = login();
		// The Ready button.
		app.tap(725, 58);
		AppDriver.idleUntil(() -> select.state == OnlineSelectScreen.WAIT_FOR_MATCH, 1000);
		return select;
	}

	/**
	 * Logs in, gets ready and is matched against the other player, who then loads; returns the
	 * match the server sent the other player.
	 */
	String match(Socket other) throws Exception {
		ready();
		// the app's ready goes out first, so the app is the first-queued player
		busySending().countDown();
		// A missing answer then fails with SocketTimeoutException after 5 s instead of blocking.
		other.setSoTimeout(5000);
		send(other, "{\"id\":\"2222222222222222\",\"type\":10,\"value\":0}");
		// The answer to this ready is the match; n1 3 comes back to the app as oppShooter.
		String match = send(other, "{\"id\":\"2222222222222222\",\"type\":11,\"n1\":3}");
		AppDriver.idleUntil(() -> app.screen() instanceof LoadingScreen, 5000);
		// The other player's type 13 names the app's player as oppid; the app then goes on to
		// OnlineVsScreen.
		write(other, "{\"id\":\"2222222222222222\",\"oppid\":\"" + VersusGlobal.playerID + "\",\"type\":13}");
		AppDriver.idleUntil(() -> app.screen() instanceof OnlineVsScreen, 8000);
		return match;
	}

	/** Reads what the server relays to the other player until a message of the app's matches. */
	static void receive(Socket other, String regex) throws Exception {
		InputStream in = other.getInputStream();
		byte[] buffer = new byte[2048];
		StringBuilder received = new StringBuilder();
		// Messages can be split or joined across reads, so reads are collected until the pattern
		// shows up.
		while (!Pattern.compile(regex).matcher(received).find())
			received.append(new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8));
	}

	/**
	 * Once what the app queued so far is sent, keeps its send thread busy until the latch is
	 * counted down, as a slow send would.
	 */
	static CountDownLatch busySending() throws InterruptedException {
		// reached shows the send thread has started this task; busy holds it there.
		CountDownLatch reached = new CountDownLatch(1), busy = new CountDownLatch(1);
		BackgroundConnection.put(() -> {
			reached.countDown();
			try {
				busy.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		// Returns only once the send thread is inside the task.
		reached.await();
		return busy;
	}

	@Test
	public void twoReadyPlayersAreMatchedAndLoadTheMatch() throws Exception {
		try (Socket other = new Socket("127.0.0.1", VersusVar.PORT)) {
			String match = match(other);
			assertTrue(match, match.contains("\"oppid\":\"" + VersusGlobal.playerID + "\""));
			assertEquals("2222222222222222", VersusGlobal.oppID);
			assertEquals(3, VersusGlobal.oppShooter);
			// The match's round is the other player's side, 1 - myside.
			assertEquals(1 - VersusGlobal.myside, Integer.parseInt(match.replaceAll(".*\"round\":(\\d).*", "$1")));
		}
	}

	@Test
	public void theOpponentsLaunchIsAcknowledgedAndTheTurnPasses() throws Exception {
		try (Socket other = new Socket("127.0.0.1", VersusVar.PORT)) {
			match(other);
			OnlineVsScreen vs = (OnlineVsScreen) app.screen();
			// the first-queued player shoots first, in round 1; the opponent's launch comes in round 2
			AppDriver.idleUntil(() -> vs.myturn && vs.arrowReady, 8000);
			app.drag(300, 200, 100, 100);
			AppDriver.idleUntil(() -> !vs.myturn && vs.round == 2, 8000);
			// Holds the app's sends while the opponent's launch arrives, so its acknowledgement
			// waits in the queue.
			CountDownLatch busy = busySending();
			write(other, "{\"id\":\"2222222222222222\",\"oppid\":\"" + VersusGlobal.playerID
					+ "\",\"type\":12,\"value\":4,\"n1\":200,\"n2\":100,\"round\":2}");
			// The turn passes as soon as the launch arrives, without waiting for the
			// acknowledgement to be sent.
			AppDriver.idleUntil(() -> vs.myturn, 8000);
			busy.countDown();
			// Once sends resume, the acknowledgement goes out for round 2.
			receive(other, "\"round\":2,\"type\":12,\"value\":6");
			assertEquals(3, vs.round);
		}
	}

	@Test
	public void backingOutOfMatchingWhileASendIsPendingStillCancelsTheReady() throws Exception {
		ready();
		CountDownLatch busy = busySending();
		app.back();
		// the keep-alive queued after the cancel is answered once the server has taken both
		VersusClient.vs_result = null;
		busy.countDown();
		// Up to 3 s of real time in 1 ms sleeps; no frames run meanwhile.
		for (long end = System.currentTimeMillis() + 3000; !Integer.valueOf(0).equals(VersusClient.vs_result); Thread.sleep(1))
			assertTrue(System.currentTimeMillis() < end);
		try (Socket other = new Socket("127.0.0.1", VersusVar.PORT)) {
			other.setSoTimeout(2000);
			// The other player logs in.
			send(other, "{\"id\":\"2222222222222222\",\"type\":10,\"value\":0}");
			// no one else is ready, so the other player is left waiting for a match
			assertThrows(SocketTimeoutException.class,
					() -> send(other, "{\"id\":\"2222222222222222\",\"type\":11,\"n1\":3}"));
		}
	}

	@Test
	public void surrenderingCountsALossAndTellsTheOpponent() throws Exception {
		try (Socket other = new Socket("127.0.0.1", VersusVar.PORT)) {
			match(other);
			// Pause, then Surrender on the pause menu.
			app.tap(400, 443);
			AppDriver.idle(1000);
			app.tap(532, 189);
			AppDriver.idleUntil(() -> app.screen() instanceof OnlineSelectScreen, 3000);
			// The loss is counted and saved.
			assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("AppleShootSaveData", 0).getInt("vslosetimes", 0));
			receive(other, "\"oppid\":\"2222222222222222\",\"round\":\\d+,\"type\":15");
		}
	}

	@Test
	public void aFrameLongerThanTheTurnsTimeLeftStillLaunchesTheArrow() throws Exception {
		try (Socket other = new Socket("127.0.0.1", VersusVar.PORT)) {
			match(other);
			OnlineVsScreen vs = (OnlineVsScreen) app.screen();
			AppDriver.idleUntil(() -> vs.myturn && vs.arrowReady, 8000);
			// 4 s of the 15 s turn are left when the main thread stalls for 5.5 s
			AppDriver.idle(11000);
			// The wall clock jumps 5.5 s ahead in one step, past the 4 s left.
			SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 5500);
			AppDriver.idleUntil(() -> vs.launched, 1000);
		}
	}

	/** The process's epoll instances: each connector and its I/O processors hold one each. */
	static long selectors() {
		// Reads the descriptors under /proc/self/fd, which exists only on Linux.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					// An epoll descriptor links to a name containing "eventpoll".
					return Files.readSymbolicLink(fd).toString().contains("eventpoll");
				} catch (IOException e) {
					// A descriptor closed while the list is read counts as none.
					return false;
				}
			}).count();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aLoginWithNoServerFailsAndLeavesNoConnectionOpen() {
		// The server is stopped before the app starts, so the login has nothing to reach.
		server.stop();
		app = new AppDriver();
		// Counted after start-up and before the login begins.
		long before = selectors();
		app.tap(380, 220);
		AppDriver.idleUntil(() -> app.screen() instanceof OnlineSelectScreen, 1000);
		OnlineSelectScreen select = (OnlineSelectScreen) app.screen();
		AppDriver.idleUntil(() -> select.state == OnlineSelectScreen.LOGIN_FAIL, 10000);
		// Every descriptor the failed login opened must be closed within 3 s.
		AppDriver.idleUntil(() -> selectors() <= before, 3000);
	}
}

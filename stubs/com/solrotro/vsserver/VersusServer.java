/*
 * Stand-in for the versus game server (not rebuilt): a small mina server that logs players in,
 * answers keep-alives, matches two ready players and relays their messages, as the client in
 * screens/versus expects. Messages are flat JSON objects written back to back.
 */
package com.solrotro.vsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class VersusServer extends IoHandlerAdapter {
	static final int LOGIN_TASK = 10, READY_TASK = 11, OPERATION_TASK = 12, LOAD_TASK = 13, READY_CANCEL = 14,
			LEAVE_GAME = 15, KEEP_LIVE = 16, GAME_RETRY = 17;
	static final int LOGIN_SUCCESS = 1001, GETOPP = 1012, OPP_LOAD_OVER = 1015;
	static final String ID = "id", PENDING = "pending";

	private final Map<String, IoSession> sessions = new HashMap<String, IoSession>();
	/** Ready players waiting for an opponent, with their shooter, oldest first. */
	private final Map<String, Integer> waiting = new LinkedHashMap<String, Integer>();
	private final Map<String, String> partners = new HashMap<String, String>();
	private final Random random = new Random();
	private NioSocketAcceptor acceptor;

	public static void main(String[] args) throws Exception {
		int port = new VersusServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18567);
		System.out.println("Versus server listening on port " + port);
	}

	/** Listens on the port (0 for any free one) and returns it. */
	public int start(int port) throws Exception {
		acceptor = new NioSocketAcceptor();
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress(port));
		return acceptor.getLocalAddress().getPort();
	}

	public void stop() {
		acceptor.dispose(true);
	}

	/** Splits the stream into whole objects; a partial one waits for the rest. */
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		IoBuffer buffer = (IoBuffer) message;
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		String pending = (String) session.getAttribute(PENDING, "") + new String(bytes, StandardCharsets.UTF_8);
		int end;
		while ((end = pending.indexOf('}')) >= 0) {
			int start = pending.lastIndexOf('{', end);
			if (start >= 0)
				handle(session, pending.substring(start, end + 1));
			pending = pending.substring(end + 1);
		}
		session.setAttribute(PENDING, pending);
	}

	synchronized void handle(IoSession session, String json) {
		JSONObject message = JSON.parseObject(json);
		String id = message.getString("id");
		if (id == null)
			return;
		String partner = partners.get(id);
		switch (message.getIntValue("type")) {
		case LOGIN_TASK:
			IoSession old = sessions.put(id, session);
			if (old != null && old != session)
				old.removeAttribute(ID);
			session.setAttribute(ID, id);
			leave(id);
			send(id, reply(LOGIN_TASK, LOGIN_SUCCESS, id));
			break;
		case KEEP_LIVE:
			send(id, reply(KEEP_LIVE, 0, id));
			break;
		case READY_TASK:
			if (waiting.containsKey(id) || partner != null)
				break;
			String opponent = waiting.isEmpty() ? null : waiting.keySet().iterator().next();
			if (opponent == null) {
				waiting.put(id, message.getIntValue("n1"));
				break;
			}
			int opponentShooter = waiting.remove(opponent);
			int scene = random.nextInt(3);
			partners.put(id, opponent);
			partners.put(opponent, id);
			send(opponent, match(opponent, id, message.getIntValue("n1"), scene, 0));
			send(id, match(id, opponent, opponentShooter, scene, 1));
			break;
		case READY_CANCEL:
			waiting.remove(id);
			leave(id);
			break;
		case LOAD_TASK:
			if (partner != null) {
				JSONObject load = reply(LOAD_TASK, OPP_LOAD_OVER, id);
				load.put("oppid", partner);
				send(partner, load.toJSONString());
			}
			break;
		case OPERATION_TASK:
		case GAME_RETRY:
			if (partner != null)
				send(partner, json);
			break;
		case LEAVE_GAME:
			if (partner != null) {
				send(partner, json);
				partners.remove(id);
				partners.remove(partner);
			}
			break;
		default:
			break;
		}
	}

	/** Ends the player's match, telling the partner that the player left. */
	private void leave(String id) {
		String partner = partners.remove(id);
		if (partner != null) {
			partners.remove(partner);
			send(partner, reply(LEAVE_GAME, 0, id).toJSONString());
		}
	}

	@Override
	public synchronized void sessionClosed(IoSession session) {
		String id = (String) session.getAttribute(ID);
		if (id != null && sessions.get(id) == session) {
			sessions.remove(id);
			waiting.remove(id);
			leave(id);
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		session.closeNow();
	}

	private static JSONObject reply(int type, int value, String id) {
		JSONObject reply = new JSONObject();
		reply.put("type", type);
		reply.put("value", value);
		reply.put("id", id);
		return reply;
	}

	private static String match(String id, String opponent, int opponentShooter, int scene, int side) {
		JSONObject match = reply(READY_TASK, GETOPP, id);
		match.put("oppid", opponent);
		match.put("n1", opponentShooter);
		match.put("n2", scene);
		match.put("round", side);
		return match.toJSONString();
	}

	private void send(String id, JSONObject message) {
		send(id, message.toJSONString());
	}

	private void send(String id, String json) {
		IoSession session = sessions.get(id);
		if (session != null && session.isConnected())
			session.write(IoBuffer.wrap(json.getBytes(StandardCharsets.UTF_8)));
	}
}

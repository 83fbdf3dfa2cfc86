/*
 * Connects over TCP with Apache MINA to the versus server, reassembles UTF-8 JSON text that may
 * arrive split across reads, and turns each packet into updates of the static state in
 * VersusGlobal, the opponent operation list and the last result value. getInstance creates the one
 * client lazily, and its constructor blocks on the connect. After that, MINA calls messageReceived
 * on its own threads while game code polls the statics. sendMessages queues a string and returns
 * whatever vs_result holds then, without waiting for a reply. dispose shuts the connector and
 * clears the instance, so the next getInstance connects again.
 */
package com.solrotro.appleshoot.screens.versus;

import com.alibaba.fastjson.JSON;
import com.solrotro.appleshoot.data.SaveData;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class VersusClient extends IoHandlerAdapter {
	
	/**
	 * In seconds; multiplied by 1000 for the connect timeout.
	 */
	public final static int TIME_OUT = 60;
	
	/**
	 * One UTF-8 decoder and one encoder, shared by every read and write.
	 */
	public final static CharsetDecoder vs_decoder = Charset.forName("UTF-8").newDecoder();
	public final static CharsetEncoder vs_encoder = Charset.forName("UTF-8").newEncoder();
	
	private static VersusClient _singleInstance = null;
	
	private IoConnector connector;
	private IoSession session;
	
	/**
	 * Text of a packet whose closing brace has not arrived yet; later reads are appended until one
	 * ends with '}', then it is cleared.
	 */
	private String imcompleteMessage;
	
	/**
	 * The value field of the most recently parsed packet; each new client resets it to FAIL
	 * (1030).
	 */
	public static Integer vs_result;
	
	/**
	 * Raw JSON of the opponent's OPERATION_TASK packets, added on MINA's I/O thread and
	 * synchronized so game code can drain it from another thread.
	 */
	public final static List<String> op_list = Collections.synchronizedList(new ArrayList<String>());
	
	/**
	 * The class lock keeps two threads calling at once from both creating a client and connecting
	 * twice.
	 */
	public static VersusClient getInstance() {
		synchronized (VersusClient.class) { 
			if (_singleInstance == null) {
				Logg.dg("Client no instance, create a new client.");
				_singleInstance = new VersusClient();
			}
			return _singleInstance;
		}
	}
	
	/**
	 * Blocks until the connect attempt finishes or the 60 second timeout passes; if it fails, the
	 * connector is disposed and getting the session throws.
	 */
	public VersusClient() {
		connector = new NioSocketConnector();
		connector.setHandler(this);
		connector.setConnectTimeoutMillis(TIME_OUT * 1000);
		connector.getSessionConfig().setReadBufferSize( 2048 );
		
		ConnectFuture connFuture = connector.connect(new InetSocketAddress(VersusVar.ADDRESS, VersusVar.PORT));
		connFuture.awaitUninterruptibly();
		
		if (!connFuture.isConnected())
			connector.dispose(true);
		session = connFuture.getSession();
		vs_result = VersusVar.FAIL;
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		cause.printStackTrace();
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		// One read may hold part of a packet, one packet, or several packets back to back.
		String jsonMessage = ((IoBuffer)message).getString(vs_decoder);
		// A chunk that starts with '{' but lacks a closing '}' is stored. A chunk not starting
		// with '{' is dropped if nothing is pending, otherwise appended. Processing starts once a
		// chunk ends with '}'. Example: "{\"type\":1" then "6}" gives "{\"type\":16}".
		if (jsonMessage.startsWith("{")) {
			if (!jsonMessage.endsWith("}")) {
				imcompleteMessage = jsonMessage;
				return;
			}
		} else if (imcompleteMessage == null) {
			imcompleteMessage = null;
			return;
		} else if (!jsonMessage.endsWith("}")) {
			imcompleteMessage = imcompleteMessage.concat(jsonMessage);
			return;
		} else {
			jsonMessage = imcompleteMessage.concat(jsonMessage);
			imcompleteMessage = null;
		}
		// process message
		while(true) {
			int firstMesEnd = jsonMessage.indexOf('}');
			if (firstMesEnd < 0)
				break;
			String tempJmes = "";
			try {
				tempJmes = jsonMessage.substring(0,firstMesEnd+1);
				Logg.dn("message parser: " + tempJmes);
			} catch (Exception e) {
				Logg.en("");
			}

			// fastjson fills a DataPackage; type picks the branch and value carries the result
			// code.
			DataPackage response = JSON.parseObject(tempJmes, DataPackage.class);
			switch (response.type) {
			case VersusVar.LOGIN_TASK:
			// Login and ready replies share one switch on the value.
			case VersusVar.READY_TASK:
				switch (response.value) {
				case VersusVar.READY_SUCCESS:
					Logg.dn("Set ready success!");
					break;
				case VersusVar.LOGIN_SUCCESS:
					// The ID is saved only when none is saved yet.
					if (SaveData.playerID == null && VersusGlobal.playerID != null)
						SaveData.SavePlayerID(VersusGlobal.playerID);
					// State advances only while waiting for login, so a late duplicate success is
					// only logged.
					if (VersusGlobal.state == VersusVar.WAIT_FOR_LOGIN_RESULT) {
						VersusGlobal.state = VersusVar.LOGIN_SUCCESS;
						Logg.dn("Login success!");
					} else
						Logg.dn("Last login success...");
					break;
				case VersusVar.RENAME:
					Logg.dn("Player ID conflict.");
					break;
				case VersusVar.GETOPP:
					Logg.dn("Start game with opp: " + response.oppid);
					// Match details are taken only while waiting for a match: n1 is the opponent's
					// shooter, n2 the scene, round this player's side.
					if (VersusGlobal.state == VersusVar.WAIT_FOR_MATCH_RESULT) {
						VersusGlobal.oppID = response.oppid;
						VersusGlobal.oppShooter = response.n1;
						VersusGlobal.vsScene = response.n2;
						VersusGlobal.myside = response.round;
						Logg.dn("state correct, change to GETOPP");
						VersusGlobal.state = VersusVar.GETOPP;
					} else
						Logg.e("state error, now: " + VersusGlobal.state);
					break;
				case VersusVar.UNKNOW_TASK:
					Logg.dn("Unknow task.");
					break;
				default:
					Logg.dn("Unknow response.");
					break;
				}
				break;
			case VersusVar.OPERATION_TASK:
				// Only the current opponent's operations are queued, kept as raw JSON for the game
				// loop to parse.
				if (response.id.equals(VersusGlobal.oppID)) {
					Logg.dn("Add to operation list.");
					synchronized (op_list) {
						op_list.add(tempJmes);
					}
				}
				break;
			case VersusVar.LOAD_TASK:
				if (response.id.equals(VersusGlobal.oppID)) {
					// Moves on only when the opponent reports load over while this side waits for
					// it.
					if (response.value == VersusVar.OPP_LOAD_OVER)
						if (VersusGlobal.state == VersusVar.WAIT_FOR_LOAD_RESULT)
							VersusGlobal.state = VersusVar.OPP_LOAD_OVER;
				}
				break;
			case VersusVar.TIMEOUT_CLOSE:
				// Session ended by server timeout: requires a fresh login and treats the opponent
				// as gone.
				OnlineSelectScreen.login_need = true;
				VersusGlobal.oppLeft = true;
				break;
			case VersusVar.LEAVE_GAME:
				if (response.id.equals(VersusGlobal.oppID)) 
					VersusGlobal.oppLeft = true;
				break;
			case VersusVar.KEEP_LIVE:
				VersusGlobal.alive = true;
				break;
			case VersusVar.GAME_RETRY:
				if (response.id.equals(VersusGlobal.oppID))
					VersusGlobal.oppRetry = true;
				break;
			default:
				break;
			}
			// Set for every packet type, including keep-alive and operation packets.
			vs_result = response.value;
			// The loop continues while text remains after the first '}'; when that brace is the
			// last character, it stops.
			if (jsonMessage.indexOf('}') != jsonMessage.length() - 1) {
				jsonMessage = jsonMessage.substring(firstMesEnd + 1);
			} else {
				break;
			}
		}
		// Nothing stays pending after a complete batch.
		imcompleteMessage = null;
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		Logg.d("********************    session closed");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Logg.d("--------------------    session open");
	}
	
	/**
	 * Encodes into a buffer that starts at 20 bytes and grows as needed, then flips it for reading
	 * and queues it on the session. The write is not awaited, so the logged cost covers only
	 * queuing, and the return value comes from packets already received.
	 */
	public Integer sendMessages(String jsonMessage, boolean needReceived) throws Exception{
		long t0 = System.currentTimeMillis();
		IoBuffer buffer = IoBuffer.allocate(20).setAutoExpand(true);
		buffer.putString(jsonMessage, vs_encoder);
		buffer.flip();
		session.write(buffer);
		
		Logg.d("send messages: " + jsonMessage);
		
		long t1 = System.currentTimeMillis();
		Logg.d("Tcp time cost : " + (t1-t0));
		Logg.d("-------------------------------------------------------------");
		
		return vs_result;
	}
	
	/**
	 * Returns true if there was an instance. Shutdown errors are logged and the instance is still
	 * cleared.
	 */
	public static boolean dispose() {
		if (_singleInstance != null) {
			try {
				_singleInstance.connector.dispose(true);
			} catch (Exception e) {
				Logg.e("dispose error: " + e.toString());
			}
			Logg.dg("_singleInstance set to null");
			_singleInstance = null;
			return true;
		} else
			return false;
	}
}

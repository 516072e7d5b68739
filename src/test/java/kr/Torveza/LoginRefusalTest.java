package kr.Torveza;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logins that do not complete: no licence, a phone the server lacks, a refused handshake. */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusalTest {
	private static final String NETWORK_ERROR = "휴대기기의 신호 및 데이터 접속 상태를 확인하세요!\n프로그램을 종료합니다.";

	/** Each method starts the app afresh: no connection is left from the one before. */
	@Before
	public void noConnection() {
		// AppCore is static, so a connection from an earlier test in the same run would carry
		// over.
		if (AppCore.connectManager != null) {
			AppCore.connectManager.disconnect();
			AppCore.connectManager = null;
		}
	}

	@Test
	public void withoutLicenceTheLicenceMessageShows() throws Exception {
		AppStart.startServer();
		try {
			AppStart.launch("01012345678");
			assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null && AppStart.dialogText().contains("라이센스금액"), 15000));
			assertEquals("등록된 라이센스가 없습니다. 라이센스를 구매하세요.\n\n충전금 잔액 : 50,000\n라이센스금액 : 33,000",
					AppStart.dialogText());
			assertFalse(AppCore.isDebugMode);
		} finally {
			AppStart.server.stop();
		}
	}

	@Test
	public void unknownPhoneGetsTheLoginError() throws Exception {
		AppStart.startServer();
		try {
			AppStart.launch("01000001111");
			assertTrue(AppStart.waitFor(() -> AppStart.dialogText() != null, 15000));
			assertEquals("등록되지 않은 전화번호입니다. [01000001111]", AppStart.dialogText());
			assertFalse(AppCore.isDebugMode);
		} finally {
			AppStart.server.stop();
		}
	}

	/** A server that finds the handshake echo wrong closes the connection after reading it. */
	@Test
	public void refusedHandshakeEndsTheConnection() throws Exception {
		AtomicBoolean echoRead = new AtomicBoolean();
		// Port 0 takes a free port, bound to loopback only.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread t = new Thread(() -> {
				try (Socket s = server.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					OutputStream out = s.getOutputStream();
					byte[] head = new byte[8];
					in.readFully(head);
					// Bytes 4..7 of the header give the packet's total length in ASCII digits,
					// header included. With "0120", 112 more bytes are read.
					in.readFully(new byte[Integer.parseInt(new String(head, 4, 4, StandardCharsets.US_ASCII)) - 8]);
					// A 16-byte handshake that the client echoes back.
					out.write("961100161234567X".getBytes(StandardCharsets.US_ASCII));
					// After the 16-byte echo is read, leaving the try closes the socket, which is
					// the refusal.
					in.readFully(new byte[16]);
					echoRead.set(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			t.start();
			AppCore.serverHost = "127.0.0.1";
			AppCore.serverPort = server.getLocalPort();
			AppStart.launch("01012345678");
			assertTrue(AppStart.waitFor(() -> NETWORK_ERROR.equals(AppStart.dialogText()), 15000));
			// The join is bounded so a stuck accept cannot hang the test.
			t.join(5000);
			assertTrue(echoRead.get());
			// After the refusal no connection or DES state may remain.
			assertNull(AppCore.connectManager);
			assertFalse(AppCore.desReady);
			assertFalse(AppCore.isDebugMode);
		}
	}

	/** The no-reply check fires after the client was already dropped (by an error or the idle
	 *  timer): it has nothing to close and does not throw on its timer thread. */
	@Test
	public void noReplyCheckAfterTheClientWasDropped() {
		// The switch is on so the check runs its close path while no client exists.
		AppCore.isSwitchOn = true;
		new NetworkCheckTask().run();
		assertNull(AppCore.connectManager);
	}
}

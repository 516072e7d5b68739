/*
 * Tests StreamCopier.copy and CrlfOutputStream: a full copy with its byte count, the fallback to
 * single-byte reads when block reads return nothing, an IOException wrapped as CopyException, and
 * carriage returns added only before bare line feeds.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class StreamCopierTest {
	@Test
	public void copiesAllBytesAndCountsThem() throws Exception {
		// 10000 bytes with a 512-byte buffer make 19 full blocks and one block of 272; the byte
		// cast wraps the values every 256.
		byte[] data = new byte[10000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(10000L, StreamCopier.copy(new ByteArrayInputStream(data), out, 512));
		assertArrayEquals(data, out.toByteArray());
	}

	@Test
	public void zeroLengthReadFallsBackToSingleByte() throws Exception {
		// every block read returns 0 bytes, so each byte comes through read()
		InputStream in = new ByteArrayInputStream("xyz".getBytes("US-ASCII")) {
			@Override
			public int read(byte[] b) {
				return 0;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(3L, StreamCopier.copy(in, out, 16));
		assertEquals("xyz", out.toString("US-ASCII"));
	}

	@Test
	public void failingStreamGivesCopyException() {
		InputStream in = new InputStream() {
			@Override
			public int read() throws IOException {
				// Every read fails, so copy must wrap the error; the test checks the message text
				// exactly.
				throw new IOException("broken");
			}
		};
		try {
			StreamCopier.copy(in, new ByteArrayOutputStream(), 16);
			fail("no CopyException");
		} catch (CopyException expected) {
			assertEquals("IOException caught while copying.", expected.getMessage());
		}
	}

	@Test
	public void crlfStreamAddsCrOnlyToBareLineFeeds() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CrlfOutputStream crlf = new CrlfOutputStream(out);
		// The line feeds after a and c, and the final one, gain a CR; the one after b already has
		// a CR and stays as it is.
		crlf.write("a\nb\r\nc\n\n".getBytes("US-ASCII"));
		assertEquals("a\r\nb\r\nc\r\n\r\n", out.toString("US-ASCII"));
	}
}

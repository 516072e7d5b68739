/*
 * Checks KeyedCipher's single-block encryption against the JDK's DES in ECB mode without padding,
 * for each key and block pair. It also checks that decrypting the result gives the block back.
 */
package kr.Torveza;

import static org.junit.Assert.assertArrayEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class KeyedCipherTest {
	/**
	 * Each pair is a key and then an 8-byte block, both as 16 hex digits.
	 */
	private static final String[][] PAIRS = {
			{ "0000000000000000", "0000000000000000" },
			{ "133457799BBCDFF1", "0123456789ABCDEF" },
			{ "0E329232EA6D0D73", "8787878787878787" },
			{ "FEDCBA9876543210", "3139313132303136" } };

	@Test
	public void encryptMatchesJavaxDesAndDecryptUndoesIt() throws Exception {
		// NoPadding fits because each block is exactly 8 bytes.
		Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
		for (String[] pair : PAIRS) {
			byte[] key = hex(pair[0]);
			byte[] block = hex(pair[1]);
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
			KeyedCipher cipher = new KeyedCipher();
			cipher.setKey(key);
			byte[] encrypted = new byte[8];
			cipher.crypt(true, block, encrypted);
			// The key's hex is the failure message, so a failure names the pair.
			assertArrayEquals(pair[0], des.doFinal(block), encrypted);
			byte[] decrypted = new byte[8];
			cipher.crypt(false, encrypted, decrypted);
			assertArrayEquals(pair[0], block, decrypted);
		}
	}

	/**
	 * Two hex digits make one byte; an odd-length string would drop its last digit.
	 */
	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}

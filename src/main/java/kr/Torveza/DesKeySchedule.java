package kr.Torveza;

/**
 * DES key schedule: expands an 8-byte key into the 16 round subkeys, two ints a round, in the
 * layout that Des.processBlock reads.
 */
final class DesKeySchedule {
	/** Permuted choice 1: key bit (0-based, MSB first) for each of the 56 schedule bits. */
	private static final byte[] pc1 = { 56, 48, 40, 32, 24, 16, 8, 0, 57, 49, 41, 33, 25, 17,
			9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 62, 54, 46, 38, 30, 22, 14, 6,
			61, 53, 45, 37, 29, 21, 13, 5, 60, 52, 44, 36, 28, 20, 12, 4, 27, 19, 11, 3 };
	/** Cumulative left rotations of both 28-bit halves for each round. */
	private static final byte[] totalRotations = { 1, 2, 4, 6, 8, 10, 12, 14, 15, 17, 19, 21,
			23, 25, 27, 28 };
	/** Permuted choice 2: schedule bit (0-based) for each of the 48 subkey bits. */
	private static final byte[] pc2 = { 13, 16, 10, 23, 0, 4, 2, 27, 14, 5, 20, 9, 22, 18, 11,
			3, 25, 7, 15, 6, 26, 19, 12, 1, 40, 51, 30, 36, 46, 54, 29, 39, 50, 44, 32, 47, 43,
			48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31 };

	private DesKeySchedule() {
	}

	/**
	 * mode 0 writes the rounds in encrypt order, mode 1 in decrypt order.
	 */
	static void expandBits(byte[] key, int keyOffset, int mode, int[] keys) {
		boolean[] bits = new boolean[56];
		for (int j = 0; j < 56; j++) {
			int l = pc1[j];
			// Bits are read MSB first: l = 56 tests 0x80 of key byte 7, so key needs 8 bytes from
			// keyOffset. No pc1 entry has (l & 7) == 7, so the lowest bit of each key byte is
			// never read.
			bits[j] = (key[keyOffset + (l >>> 3)] & (0x80 >>> (l & 7))) != 0;
		}
		for (int i = 0; i < 16; i++) {
			// Subkey i is always built with totalRotations[i]. mode only chooses its slot, so keys
			// needs 32 ints.
			int round = (mode == 0) ? i : 15 - i;
			int r0 = 0;
			int r1 = 0;
			for (int j = 0; j < 24; j++) {
				r0 = (r0 << 1) | (rotatedBit(bits, pc2[j], totalRotations[i]) ? 1 : 0);
				r1 = (r1 << 1) | (rotatedBit(bits, pc2[j + 24], totalRotations[i]) ? 1 : 0);
			}
			// Each int holds four 6-bit groups, each in the low six bits of its own byte. This int
			// gets groups 0, 2, 4 and 6 of the 48-bit subkey.
			keys[2 * round] = (r0 & 0xfc0000) << 6 | (r0 & 0xfc0) << 10
					| (r1 & 0xfc0000) >>> 10 | (r1 & 0xfc0) >>> 6;
			// Groups 1, 3, 5 and 7 are placed the same way here.
			keys[2 * round + 1] = (r0 & 0x3f000) << 12 | (r0 & 0x3f) << 16
					| (r1 & 0x3f000) >>> 4 | (r1 & 0x3f);
		}
	}

	/** Bit n of the schedule after both 28-bit halves are rotated left by shift. */
	private static boolean rotatedBit(boolean[] bits, int n, int shift) {
		int half = (n < 28) ? 0 : 28;
		// Rotation stays within the half: n 27 with shift 1 reads bits[0]. The last total, 28, is
		// a full turn, so the last round uses the unrotated halves.
		return bits[half + (n - half + shift) % 28];
	}
}

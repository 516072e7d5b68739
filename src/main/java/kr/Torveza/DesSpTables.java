/*
 * Builds eight 64-entry int lookup tables from 4-bit substitution tables and per-table bit masks,
 * so that a 6-bit input is turned into a scattered 32-bit output with one array read. The static
 * initializer fills sixteen byte tables once, when the class is loaded. Each constructor call then
 * runs initTables, which pairs sBox1–sBox8 with bitMask1–bitMask8 and writes that instance's
 * spTable1–spTable8. buildSpTable does the work: it reorders the six input bits into a row/column
 * index, reads a 4-bit value, and spreads that value's bits onto the 32-bit positions its mask
 * names. The byte and mask arrays are static and shared; only the spTable arrays belong to each
 * instance.
 */
package kr.Torveza;

/**
 * 
 * S-box tables of the DES algorithm, expanded into combined S-box/permutation lookup tables.
 *
 */
final class DesSpTables {
	/**
	 * Per-instance outputs, indexed by a 6-bit value from 0 to 63, and all zero until the
	 * constructor has run initTables. The 32 mask bits across bitMask1–bitMask8 are all distinct,
	 * so a set bit in an entry of one table never appears in an entry of another.
	 */
	int[] spTable1 = new int[64];
	int[] spTable2 = new int[64];
	int[] spTable3 = new int[64];
	int[] spTable4 = new int[64];
	int[] spTable5 = new int[64];
	int[] spTable6 = new int[64];
	int[] spTable7 = new int[64];
	int[] spTable8 = new int[64];
	/**
	 * Each mask array has one single-bit word per bit of a 4-bit table value: element k is the
	 * output bit set when bit k of the looked-up value is 1. Across all eight arrays the 32
	 * entries cover bit 0 through bit 31 exactly once; for example, bitMask4 supplies bit 0 and
	 * bitMask2 supplies bit 31.
	 */
	private static int[] bitMask1 = { 0x00000004, 0x00000400, 0x00010000, 0x01000000 };
	/**
	 * The second entry here is the sign bit, so any spTable2 entry built from a box value with bit
	 * 1 set is a negative int.
	 */
	private static int[] bitMask2 = { 0x00008000, 0x80000000, 0x00000020, 0x00100000 };
	private static int[] bitMask3 = { 0x08000000, 0x00000008, 0x00020000, 0x00000200 };
	private static int[] bitMask4 = { 0x00000001, 0x00800000, 0x00002000, 0x00000080 };
	private static int[] bitMask5 = { 0x40000000, 0x00000100, 0x00080000, 0x02000000 };
	private static int[] bitMask6 = { 0x00004000, 0x00400000, 0x00000010, 0x20000000 };
	private static int[] bitMask7 = { 0x04000000, 0x00000800, 0x00200000, 0x00000002 };
	private static int[] bitMask8 = { 0x00001000, 0x00040000, 0x00000040, 0x10000000 };
	/**
	 * Each byte table holds 64 values in four groups of 16, and a group is the row that
	 * buildSpTable picks from the two outer input bits. Every value the initializer writes fits in
	 * four bits (at most 15).
	 */
	private static byte[] sBox1 = new byte[64];
	private static byte[] sBox2 = new byte[64];
	private static byte[] sBox3 = new byte[64];
	private static byte[] sBox4 = new byte[64];
	private static byte[] sBox5 = new byte[64];
	private static byte[] sBox6 = new byte[64];
	private static byte[] sBox7 = new byte[64];
	private static byte[] sBox8 = new byte[64];
	/**
	 * sBox9 through sBox16 are filled by the static initializer in the same four-groups-of-16
	 * layout as the first eight.
	 */
	private static byte[] sBox9 = new byte[64];
	private static byte[] sBox10 = new byte[64];
	private static byte[] sBox11 = new byte[64];
	private static byte[] sBox12 = new byte[64];
	private static byte[] sBox13 = new byte[64];
	private static byte[] sBox14 = new byte[64];
	private static byte[] sBox15 = new byte[64];
	private static byte[] sBox16 = new byte[64];
	static {
		// Runs once at class initialization, before any constructor, so the byte tables are
		// complete by the time initTables reads them. Any slot not assigned below keeps the zero
		// that Java puts in a new array; for example, sBox1[14], sBox1[16], sBox1[47] and
		// sBox1[61] stay 0.
		sBox1[0] = 14;
		sBox1[1] = 4;
		sBox1[2] = 13;
		sBox1[3] = 1;
		sBox1[4] = 2;
		sBox1[5] = 15;
		sBox1[6] = 11;
		sBox1[7] = 8;
		sBox1[8] = 3;
		sBox1[9] = 10;
		sBox1[10] = 6;
		sBox1[11] = 12;
		sBox1[12] = 5;
		sBox1[13] = 9;
		sBox1[15] = 7;

		// Second group, indices 16 to 31: reached when the lowest input bit is 1 and the 0x20
		// input bit is 0.
		sBox1[17] = 15;
		sBox1[18] = 7;
		sBox1[19] = 4;
		sBox1[20] = 14;
		sBox1[21] = 2;
		sBox1[22] = 13;
		sBox1[23] = 1;
		sBox1[24] = 10;
		sBox1[25] = 6;
		sBox1[26] = 12;
		sBox1[27] = 11;
		sBox1[28] = 9;
		sBox1[29] = 5;
		sBox1[30] = 3;
		sBox1[31] = 8;

		// Third group, indices 32 to 47: reached when input bit 0x20 is set and the lowest bit is
		// clear.
		sBox1[32] = 4;
		sBox1[33] = 1;
		sBox1[34] = 14;
		sBox1[35] = 8;
		sBox1[36] = 13;
		sBox1[37] = 6;
		sBox1[38] = 2;
		sBox1[39] = 11;
		sBox1[40] = 15;
		sBox1[41] = 12;
		sBox1[42] = 9;
		sBox1[43] = 7;
		sBox1[44] = 3;
		sBox1[45] = 10;
		sBox1[46] = 5;

		// Fourth group, indices 48 to 63: both outer input bits set, so input n = 0x21 (33) reads
		// index 48.
		sBox1[48] = 15;
		sBox1[49] = 12;
		sBox1[50] = 8;
		sBox1[51] = 2;
		sBox1[52] = 4;
		sBox1[53] = 9;
		sBox1[54] = 1;
		sBox1[55] = 7;
		sBox1[56] = 5;
		sBox1[57] = 11;
		sBox1[58] = 3;
		sBox1[59] = 14;
		sBox1[60] = 10;
		sBox1[62] = 6;
		sBox1[63] = 13;

		// sBox2 uses the same layout. Within each group, the index minus the group's start equals
		// the middle four input bits, so n = 5 (binary 000101) reads index 16 + 2 = 18.
		sBox2[0] = 15;
		sBox2[1] = 1;
		sBox2[2] = 8;
		sBox2[3] = 14;
		sBox2[4] = 6;
		sBox2[5] = 11;
		sBox2[6] = 3;
		sBox2[7] = 4;
		sBox2[8] = 9;
		sBox2[9] = 7;
		sBox2[10] = 2;
		sBox2[11] = 13;
		sBox2[12] = 12;
		sBox2[14] = 5;
		sBox2[15] = 10;

		sBox2[16] = 3;
		sBox2[17] = 13;
		sBox2[18] = 4;
		sBox2[19] = 7;
		sBox2[20] = 15;
		sBox2[21] = 2;
		sBox2[22] = 8;
		sBox2[23] = 14;
		sBox2[24] = 12;
		sBox2[26] = 1;
		sBox2[27] = 10;
		sBox2[28] = 6;
		sBox2[29] = 9;
		sBox2[30] = 11;
		sBox2[31] = 5;

		sBox2[33] = 14;
		sBox2[34] = 7;
		sBox2[35] = 11;
		sBox2[36] = 10;
		sBox2[37] = 4;
		sBox2[38] = 13;
		sBox2[39] = 1;
		sBox2[40] = 5;
		sBox2[41] = 8;
		sBox2[42] = 12;
		sBox2[43] = 6;
		sBox2[44] = 9;
		sBox2[45] = 3;
		sBox2[46] = 2;
		sBox2[47] = 15;

		sBox2[48] = 13;
		sBox2[49] = 8;
		sBox2[50] = 10;
		sBox2[51] = 1;
		sBox2[52] = 3;
		sBox2[53] = 15;
		sBox2[54] = 4;
		sBox2[55] = 2;
		sBox2[56] = 11;
		sBox2[57] = 6;
		sBox2[58] = 7;
		sBox2[59] = 12;
		sBox2[61] = 5;
		sBox2[62] = 14;
		sBox2[63] = 9;

		// sBox3 leaves index 1 unassigned, so the input that maps there, n = 2 (n/2 = 1, no other
		// terms), produces spTable3[2] = 0.
		sBox3[0] = 10;
		sBox3[2] = 9;
		sBox3[3] = 14;
		sBox3[4] = 6;
		sBox3[5] = 3;
		sBox3[6] = 15;
		sBox3[7] = 5;
		sBox3[8] = 1;
		sBox3[9] = 13;
		sBox3[10] = 12;
		sBox3[11] = 7;
		sBox3[12] = 11;
		sBox3[13] = 4;
		sBox3[14] = 2;
		sBox3[15] = 8;

		sBox3[16] = 13;
		sBox3[17] = 7;
		sBox3[19] = 9;
		sBox3[20] = 3;
		sBox3[21] = 4;
		sBox3[22] = 6;
		sBox3[23] = 10;
		sBox3[24] = 2;
		sBox3[25] = 8;
		sBox3[26] = 5;
		sBox3[27] = 14;
		sBox3[28] = 12;
		sBox3[29] = 11;
		sBox3[30] = 15;
		sBox3[31] = 1;

		sBox3[32] = 13;
		sBox3[33] = 6;
		sBox3[34] = 4;
		sBox3[35] = 9;
		sBox3[36] = 8;
		sBox3[37] = 15;
		sBox3[38] = 3;
		sBox3[40] = 11;
		sBox3[41] = 1;
		sBox3[42] = 2;
		sBox3[43] = 12;
		sBox3[44] = 5;
		sBox3[45] = 10;
		sBox3[46] = 14;
		sBox3[47] = 7;

		sBox3[48] = 1;
		sBox3[49] = 10;
		sBox3[50] = 13;
		sBox3[52] = 6;
		sBox3[53] = 9;
		sBox3[54] = 8;
		sBox3[55] = 7;
		sBox3[56] = 4;
		sBox3[57] = 15;
		sBox3[58] = 14;
		sBox3[59] = 3;
		sBox3[60] = 11;
		sBox3[61] = 5;
		sBox3[62] = 2;
		sBox3[63] = 12;

		sBox4[0] = 7;
		sBox4[1] = 13;
		sBox4[2] = 14;
		sBox4[3] = 3;
		sBox4[5] = 6;
		sBox4[6] = 9;
		sBox4[7] = 10;
		sBox4[8] = 1;
		sBox4[9] = 2;
		sBox4[10] = 8;
		sBox4[11] = 5;
		sBox4[12] = 11;
		sBox4[13] = 12;
		sBox4[14] = 4;
		sBox4[15] = 15;

		sBox4[16] = 13;
		sBox4[17] = 8;
		sBox4[18] = 11;
		sBox4[19] = 5;
		sBox4[20] = 6;
		sBox4[21] = 15;
		sBox4[23] = 3;
		sBox4[24] = 4;
		sBox4[25] = 7;
		sBox4[26] = 2;
		sBox4[27] = 12;
		sBox4[28] = 1;
		sBox4[29] = 10;
		sBox4[30] = 14;
		sBox4[31] = 9;

		sBox4[32] = 10;
		sBox4[33] = 6;
		sBox4[34] = 9;
		sBox4[36] = 12;
		sBox4[37] = 11;
		sBox4[38] = 7;
		sBox4[39] = 13;
		sBox4[40] = 15;
		sBox4[41] = 1;
		sBox4[42] = 3;
		sBox4[43] = 14;
		sBox4[44] = 5;
		sBox4[45] = 2;
		sBox4[46] = 8;
		sBox4[47] = 4;

		sBox4[48] = 3;
		sBox4[49] = 15;
		sBox4[51] = 6;
		sBox4[52] = 10;
		sBox4[53] = 1;
		sBox4[54] = 13;
		sBox4[55] = 8;
		sBox4[56] = 9;
		sBox4[57] = 4;
		sBox4[58] = 5;
		sBox4[59] = 11;
		sBox4[60] = 12;
		sBox4[61] = 7;
		sBox4[62] = 2;
		sBox4[63] = 14;

		sBox5[0] = 2;
		sBox5[1] = 12;
		sBox5[2] = 4;
		sBox5[3] = 1;
		sBox5[4] = 7;
		sBox5[5] = 10;
		sBox5[6] = 11;
		sBox5[7] = 6;
		sBox5[8] = 8;
		sBox5[9] = 5;
		sBox5[10] = 3;
		sBox5[11] = 15;
		sBox5[12] = 13;
		sBox5[14] = 14;
		sBox5[15] = 9;

		sBox5[16] = 14;
		sBox5[17] = 11;
		sBox5[18] = 2;
		sBox5[19] = 12;
		sBox5[20] = 4;
		sBox5[21] = 7;
		sBox5[22] = 13;
		sBox5[23] = 1;
		sBox5[24] = 5;
		sBox5[26] = 15;
		sBox5[27] = 10;
		sBox5[28] = 3;
		sBox5[29] = 9;
		sBox5[30] = 8;
		sBox5[31] = 6;

		sBox5[32] = 4;
		sBox5[33] = 2;
		sBox5[34] = 1;
		sBox5[35] = 11;
		sBox5[36] = 10;
		sBox5[37] = 13;
		sBox5[38] = 7;
		sBox5[39] = 8;
		sBox5[40] = 15;
		sBox5[41] = 9;
		sBox5[42] = 12;
		sBox5[43] = 5;
		sBox5[44] = 6;
		sBox5[45] = 3;
		sBox5[47] = 14;

		sBox5[48] = 11;
		sBox5[49] = 8;
		sBox5[50] = 12;
		sBox5[51] = 7;
		sBox5[52] = 1;
		sBox5[53] = 14;
		sBox5[54] = 2;
		sBox5[55] = 13;
		sBox5[56] = 6;
		sBox5[57] = 15;
		sBox5[59] = 9;
		sBox5[60] = 10;
		sBox5[61] = 4;
		sBox5[62] = 5;
		sBox5[63] = 3;

		sBox6[0] = 12;
		sBox6[1] = 1;
		sBox6[2] = 10;
		sBox6[3] = 15;
		sBox6[4] = 9;
		sBox6[5] = 2;
		sBox6[6] = 6;
		sBox6[7] = 8;
		sBox6[9] = 13;
		sBox6[10] = 3;
		sBox6[11] = 4;
		sBox6[12] = 14;
		sBox6[13] = 7;
		sBox6[14] = 5;
		sBox6[15] = 11;

		sBox6[16] = 10;
		sBox6[17] = 15;
		sBox6[18] = 4;
		sBox6[19] = 2;
		sBox6[20] = 7;
		sBox6[21] = 12;
		sBox6[22] = 9;
		sBox6[23] = 5;
		sBox6[24] = 6;
		sBox6[25] = 1;
		sBox6[26] = 13;
		sBox6[27] = 14;
		sBox6[29] = 11;
		sBox6[30] = 3;
		sBox6[31] = 8;

		sBox6[32] = 9;
		sBox6[33] = 14;
		sBox6[34] = 15;
		sBox6[35] = 5;
		sBox6[36] = 2;
		sBox6[37] = 8;
		sBox6[38] = 12;
		sBox6[39] = 3;
		sBox6[40] = 7;
		sBox6[42] = 4;
		sBox6[43] = 10;
		sBox6[44] = 1;
		sBox6[45] = 13;
		sBox6[46] = 11;
		sBox6[47] = 6;

		sBox6[48] = 4;
		sBox6[49] = 3;
		sBox6[50] = 2;
		sBox6[51] = 12;
		sBox6[52] = 9;
		sBox6[53] = 5;
		sBox6[54] = 15;
		sBox6[55] = 10;
		sBox6[56] = 11;
		sBox6[57] = 14;
		sBox6[58] = 1;
		sBox6[59] = 7;
		sBox6[60] = 6;
		sBox6[62] = 8;
		sBox6[63] = 13;

		sBox7[0] = 4;
		sBox7[1] = 11;
		sBox7[2] = 2;
		sBox7[3] = 14;
		sBox7[4] = 15;
		sBox7[6] = 8;
		sBox7[7] = 13;
		sBox7[8] = 3;
		sBox7[9] = 12;
		sBox7[10] = 9;
		sBox7[11] = 7;
		sBox7[12] = 5;
		sBox7[13] = 10;
		sBox7[14] = 6;
		sBox7[15] = 1;

		sBox7[16] = 13;
		sBox7[18] = 11;
		sBox7[19] = 7;
		sBox7[20] = 4;
		sBox7[21] = 9;
		sBox7[22] = 1;
		sBox7[23] = 10;
		sBox7[24] = 14;
		sBox7[25] = 3;
		sBox7[26] = 5;
		sBox7[27] = 12;
		sBox7[28] = 2;
		sBox7[29] = 15;
		sBox7[30] = 8;
		sBox7[31] = 6;

		sBox7[32] = 1;
		sBox7[33] = 4;
		sBox7[34] = 11;
		sBox7[35] = 13;
		sBox7[36] = 12;
		sBox7[37] = 3;
		sBox7[38] = 7;
		sBox7[39] = 14;
		sBox7[40] = 10;
		sBox7[41] = 15;
		sBox7[42] = 6;
		sBox7[43] = 8;
		sBox7[45] = 5;
		sBox7[46] = 9;
		sBox7[47] = 2;

		sBox7[48] = 6;
		sBox7[49] = 11;
		sBox7[50] = 13;
		sBox7[51] = 8;
		sBox7[52] = 1;
		sBox7[53] = 4;
		sBox7[54] = 10;
		sBox7[55] = 7;
		sBox7[56] = 9;
		sBox7[57] = 5;
		sBox7[59] = 15;
		sBox7[60] = 14;
		sBox7[61] = 2;
		sBox7[62] = 3;
		sBox7[63] = 12;

		sBox8[0] = 13;
		sBox8[1] = 2;
		sBox8[2] = 8;
		sBox8[3] = 4;
		sBox8[4] = 6;
		sBox8[5] = 15;
		sBox8[6] = 11;
		sBox8[7] = 1;
		sBox8[8] = 10;
		sBox8[9] = 9;
		sBox8[10] = 3;
		sBox8[11] = 14;
		sBox8[12] = 5;
		sBox8[14] = 12;
		sBox8[15] = 7;

		sBox8[16] = 1;
		sBox8[17] = 15;
		sBox8[18] = 13;
		sBox8[19] = 8;
		sBox8[20] = 10;
		sBox8[21] = 3;
		sBox8[22] = 7;
		sBox8[23] = 4;
		sBox8[24] = 12;
		sBox8[25] = 5;
		sBox8[26] = 6;
		sBox8[27] = 11;
		sBox8[29] = 14;
		sBox8[30] = 9;
		sBox8[31] = 2;

		sBox8[32] = 7;
		sBox8[33] = 11;
		sBox8[34] = 4;
		sBox8[35] = 1;
		sBox8[36] = 9;
		sBox8[37] = 12;
		sBox8[38] = 14;
		sBox8[39] = 2;
		sBox8[41] = 6;
		sBox8[42] = 10;
		sBox8[43] = 13;
		sBox8[44] = 15;
		sBox8[45] = 3;
		sBox8[46] = 5;
		sBox8[47] = 8;

		sBox8[48] = 2;
		sBox8[49] = 1;
		sBox8[50] = 14;
		sBox8[51] = 7;
		sBox8[52] = 4;
		sBox8[53] = 10;
		sBox8[54] = 8;
		sBox8[55] = 13;
		sBox8[56] = 15;
		sBox8[57] = 12;
		sBox8[58] = 9;
		sBox8[60] = 3;
		sBox8[61] = 5;
		sBox8[62] = 6;
		sBox8[63] = 11;

		// sBox9 and the boxes after it use the same grouping, with each group of 16 starting at
		// index 0, 16, 32 or 48.
		sBox9[0] = 13;
		sBox9[1] = 14;
		sBox9[3] = 3;
		sBox9[4] = 10;
		sBox9[5] = 4;
		sBox9[6] = 7;
		sBox9[7] = 9;
		sBox9[8] = 11;
		sBox9[9] = 8;
		sBox9[10] = 12;
		sBox9[11] = 6;
		sBox9[12] = 1;
		sBox9[13] = 15;
		sBox9[14] = 2;
		sBox9[15] = 5;

		sBox9[16] = 8;
		sBox9[17] = 2;
		sBox9[18] = 11;
		sBox9[19] = 13;
		sBox9[20] = 4;
		sBox9[21] = 1;
		sBox9[22] = 14;
		sBox9[23] = 7;
		sBox9[24] = 5;
		sBox9[25] = 15;
		sBox9[27] = 3;
		sBox9[28] = 10;
		sBox9[29] = 6;
		sBox9[30] = 9;
		sBox9[31] = 12;

		sBox9[32] = 14;
		sBox9[33] = 9;
		sBox9[34] = 3;
		sBox9[35] = 10;
		sBox9[37] = 7;
		sBox9[38] = 13;
		sBox9[39] = 4;
		sBox9[40] = 8;
		sBox9[41] = 5;
		sBox9[42] = 6;
		sBox9[43] = 15;
		sBox9[44] = 11;
		sBox9[45] = 12;
		sBox9[46] = 1;
		sBox9[47] = 2;

		sBox9[48] = 1;
		sBox9[49] = 4;
		sBox9[50] = 14;
		sBox9[51] = 7;
		sBox9[52] = 11;
		sBox9[53] = 13;
		sBox9[54] = 8;
		sBox9[55] = 2;
		sBox9[56] = 6;
		sBox9[57] = 3;
		sBox9[58] = 5;
		sBox9[59] = 10;
		sBox9[60] = 12;
		sBox9[62] = 15;
		sBox9[63] = 9;

		sBox10[0] = 15;
		sBox10[1] = 8;
		sBox10[2] = 3;
		sBox10[3] = 14;
		sBox10[4] = 4;
		sBox10[5] = 2;
		sBox10[6] = 9;
		sBox10[7] = 5;
		sBox10[9] = 11;
		sBox10[10] = 10;
		sBox10[11] = 1;
		sBox10[12] = 13;
		sBox10[13] = 7;
		sBox10[14] = 6;
		sBox10[15] = 12;

		sBox10[16] = 6;
		sBox10[17] = 15;
		sBox10[18] = 9;
		sBox10[19] = 5;
		sBox10[20] = 3;
		sBox10[21] = 12;
		sBox10[22] = 10;
		sBox10[24] = 13;
		sBox10[25] = 8;
		sBox10[26] = 4;
		sBox10[27] = 11;
		sBox10[28] = 14;
		sBox10[29] = 2;
		sBox10[30] = 1;
		sBox10[31] = 7;

		sBox10[32] = 9;
		sBox10[33] = 14;
		sBox10[34] = 5;
		sBox10[35] = 8;
		sBox10[36] = 2;
		sBox10[37] = 4;
		sBox10[38] = 15;
		sBox10[39] = 3;
		sBox10[40] = 10;
		sBox10[41] = 7;
		sBox10[42] = 6;
		sBox10[43] = 13;
		sBox10[44] = 1;
		sBox10[45] = 11;
		sBox10[46] = 12;

		sBox10[48] = 10;
		sBox10[49] = 5;
		sBox10[50] = 3;
		sBox10[51] = 15;
		sBox10[52] = 12;
		sBox10[53] = 9;
		sBox10[55] = 6;
		sBox10[56] = 1;
		sBox10[57] = 2;
		sBox10[58] = 8;
		sBox10[59] = 4;
		sBox10[60] = 11;
		sBox10[61] = 14;
		sBox10[62] = 7;
		sBox10[63] = 13;

		sBox11[0] = 13;
		sBox11[1] = 3;
		sBox11[2] = 11;
		sBox11[3] = 5;
		sBox11[4] = 14;
		sBox11[5] = 8;
		sBox11[7] = 6;
		sBox11[8] = 4;
		sBox11[9] = 15;
		sBox11[10] = 1;
		sBox11[11] = 12;
		sBox11[12] = 7;
		sBox11[13] = 2;
		sBox11[14] = 10;
		sBox11[15] = 9;

		sBox11[16] = 4;
		sBox11[17] = 13;
		sBox11[18] = 1;
		sBox11[19] = 8;
		sBox11[20] = 7;
		sBox11[21] = 2;
		sBox11[22] = 14;
		sBox11[23] = 11;
		sBox11[24] = 15;
		sBox11[25] = 10;
		sBox11[26] = 12;
		sBox11[27] = 3;
		sBox11[28] = 9;
		sBox11[29] = 5;
		sBox11[31] = 6;

		sBox11[32] = 6;
		sBox11[33] = 5;
		sBox11[34] = 8;
		sBox11[35] = 11;
		sBox11[36] = 13;
		sBox11[37] = 14;
		sBox11[38] = 3;
		sBox11[40] = 9;
		sBox11[41] = 2;
		sBox11[42] = 4;
		sBox11[43] = 1;
		sBox11[44] = 10;
		sBox11[45] = 7;
		sBox11[46] = 15;
		sBox11[47] = 12;

		sBox11[48] = 1;
		sBox11[49] = 11;
		sBox11[50] = 7;
		sBox11[51] = 2;
		sBox11[52] = 8;
		sBox11[53] = 13;
		sBox11[54] = 4;
		sBox11[55] = 14;
		sBox11[56] = 6;
		sBox11[57] = 12;
		sBox11[58] = 10;
		sBox11[59] = 15;
		sBox11[60] = 3;
		sBox11[62] = 9;
		sBox11[63] = 5;

		sBox12[0] = 9;
		sBox12[2] = 7;
		sBox12[3] = 11;
		sBox12[4] = 12;
		sBox12[5] = 5;
		sBox12[6] = 10;
		sBox12[7] = 6;
		sBox12[8] = 15;
		sBox12[9] = 3;
		sBox12[10] = 1;
		sBox12[11] = 14;
		sBox12[12] = 2;
		sBox12[13] = 8;
		sBox12[14] = 4;
		sBox12[15] = 13;

		sBox12[16] = 5;
		sBox12[17] = 10;
		sBox12[18] = 12;
		sBox12[19] = 6;
		sBox12[21] = 15;
		sBox12[22] = 3;
		sBox12[23] = 9;
		sBox12[24] = 8;
		sBox12[25] = 13;
		sBox12[26] = 11;
		sBox12[27] = 1;
		sBox12[28] = 7;
		sBox12[29] = 2;
		sBox12[30] = 14;
		sBox12[31] = 4;

		sBox12[32] = 10;
		sBox12[33] = 7;
		sBox12[34] = 9;
		sBox12[35] = 12;
		sBox12[36] = 5;
		sBox12[38] = 6;
		sBox12[39] = 11;
		sBox12[40] = 3;
		sBox12[41] = 14;
		sBox12[42] = 4;
		sBox12[43] = 2;
		sBox12[44] = 8;
		sBox12[45] = 13;
		sBox12[46] = 15;
		sBox12[47] = 1;

		sBox12[48] = 3;
		sBox12[49] = 9;
		sBox12[50] = 15;
		sBox12[52] = 6;
		sBox12[53] = 10;
		sBox12[54] = 5;
		sBox12[55] = 12;
		sBox12[56] = 14;
		sBox12[57] = 2;
		sBox12[58] = 1;
		sBox12[59] = 7;
		sBox12[60] = 13;
		sBox12[61] = 4;
		sBox12[62] = 8;
		sBox12[63] = 11;

		sBox13[0] = 5;
		sBox13[1] = 15;
		sBox13[2] = 9;
		sBox13[3] = 10;
		sBox13[5] = 3;
		sBox13[6] = 14;
		sBox13[7] = 4;
		sBox13[8] = 2;
		sBox13[9] = 12;
		sBox13[10] = 7;
		sBox13[11] = 1;
		sBox13[12] = 13;
		sBox13[13] = 6;
		sBox13[14] = 8;
		sBox13[15] = 11;

		sBox13[16] = 6;
		sBox13[17] = 9;
		sBox13[18] = 3;
		sBox13[19] = 15;
		sBox13[20] = 5;
		sBox13[21] = 12;
		sBox13[23] = 10;
		sBox13[24] = 8;
		sBox13[25] = 7;
		sBox13[26] = 13;
		sBox13[27] = 4;
		sBox13[28] = 2;
		sBox13[29] = 11;
		sBox13[30] = 14;
		sBox13[31] = 1;

		sBox13[32] = 15;
		sBox13[34] = 10;
		sBox13[35] = 9;
		sBox13[36] = 3;
		sBox13[37] = 5;
		sBox13[38] = 4;
		sBox13[39] = 14;
		sBox13[40] = 8;
		sBox13[41] = 11;
		sBox13[42] = 1;
		sBox13[43] = 7;
		sBox13[44] = 6;
		sBox13[45] = 12;
		sBox13[46] = 13;
		sBox13[47] = 2;

		sBox13[48] = 12;
		sBox13[49] = 5;
		sBox13[51] = 6;
		sBox13[52] = 15;
		sBox13[53] = 10;
		sBox13[54] = 9;
		sBox13[55] = 3;
		sBox13[56] = 7;
		sBox13[57] = 2;
		sBox13[58] = 14;
		sBox13[59] = 11;
		sBox13[60] = 8;
		sBox13[61] = 1;
		sBox13[62] = 4;
		sBox13[63] = 13;

		sBox14[0] = 4;
		sBox14[1] = 3;
		sBox14[2] = 7;
		sBox14[3] = 10;
		sBox14[4] = 9;
		sBox14[6] = 14;
		sBox14[7] = 13;
		sBox14[8] = 15;
		sBox14[9] = 5;
		sBox14[10] = 12;
		sBox14[11] = 6;
		sBox14[12] = 2;
		sBox14[13] = 11;
		sBox14[14] = 1;
		sBox14[15] = 8;

		sBox14[16] = 14;
		sBox14[17] = 13;
		sBox14[18] = 11;
		sBox14[19] = 4;
		sBox14[20] = 2;
		sBox14[21] = 7;
		sBox14[22] = 1;
		sBox14[23] = 8;
		sBox14[24] = 9;
		sBox14[25] = 10;
		sBox14[26] = 5;
		sBox14[27] = 3;
		sBox14[28] = 15;
		sBox14[30] = 12;
		sBox14[31] = 6;

		sBox14[32] = 13;
		sBox14[34] = 10;
		sBox14[35] = 9;
		sBox14[36] = 4;
		sBox14[37] = 3;
		sBox14[38] = 7;
		sBox14[39] = 14;
		sBox14[40] = 1;
		sBox14[41] = 15;
		sBox14[42] = 6;
		sBox14[43] = 12;
		sBox14[44] = 8;
		sBox14[45] = 5;
		sBox14[46] = 11;
		sBox14[47] = 2;

		sBox14[48] = 1;
		sBox14[49] = 7;
		sBox14[50] = 4;
		sBox14[51] = 14;
		sBox14[52] = 11;
		sBox14[53] = 8;
		sBox14[54] = 13;
		sBox14[55] = 2;
		sBox14[56] = 10;
		sBox14[57] = 12;
		sBox14[58] = 3;
		sBox14[59] = 5;
		sBox14[60] = 6;
		sBox14[61] = 15;
		sBox14[63] = 9;

		sBox15[0] = 4;
		sBox15[1] = 10;
		sBox15[2] = 15;
		sBox15[3] = 12;
		sBox15[4] = 2;
		sBox15[5] = 9;
		sBox15[6] = 1;
		sBox15[7] = 6;
		sBox15[8] = 11;
		sBox15[9] = 5;
		sBox15[11] = 3;
		sBox15[12] = 7;
		sBox15[13] = 14;
		sBox15[14] = 13;
		sBox15[15] = 8;

		sBox15[16] = 10;
		sBox15[17] = 15;
		sBox15[18] = 6;
		sBox15[20] = 5;
		sBox15[21] = 3;
		sBox15[22] = 12;
		sBox15[23] = 9;
		sBox15[24] = 1;
		sBox15[25] = 8;
		sBox15[26] = 11;
		sBox15[27] = 13;
		sBox15[28] = 14;
		sBox15[29] = 4;
		sBox15[30] = 7;
		sBox15[31] = 2;

		sBox15[32] = 2;
		sBox15[33] = 12;
		sBox15[34] = 9;
		sBox15[35] = 6;
		sBox15[36] = 15;
		sBox15[37] = 10;
		sBox15[38] = 4;
		sBox15[39] = 1;
		sBox15[40] = 5;
		sBox15[41] = 11;
		sBox15[42] = 3;
		sBox15[44] = 8;
		sBox15[45] = 7;
		sBox15[46] = 14;
		sBox15[47] = 13;

		sBox15[48] = 12;
		sBox15[49] = 6;
		sBox15[50] = 3;
		sBox15[51] = 9;
		sBox15[53] = 5;
		sBox15[54] = 10;
		sBox15[55] = 15;
		sBox15[56] = 2;
		sBox15[57] = 13;
		sBox15[58] = 4;
		sBox15[59] = 14;
		sBox15[60] = 7;
		sBox15[61] = 11;
		sBox15[62] = 1;
		sBox15[63] = 8;

		sBox16[0] = 13;
		sBox16[1] = 10;
		sBox16[3] = 7;
		sBox16[4] = 3;
		sBox16[5] = 9;
		sBox16[6] = 14;
		sBox16[7] = 4;
		sBox16[8] = 2;
		sBox16[9] = 15;
		sBox16[10] = 12;
		sBox16[11] = 1;
		sBox16[12] = 5;
		sBox16[13] = 6;
		sBox16[14] = 11;
		sBox16[15] = 8;

		sBox16[16] = 2;
		sBox16[17] = 7;
		sBox16[18] = 13;
		sBox16[19] = 1;
		sBox16[20] = 4;
		sBox16[21] = 14;
		sBox16[22] = 11;
		sBox16[23] = 8;
		sBox16[24] = 15;
		sBox16[25] = 12;
		sBox16[26] = 6;
		sBox16[27] = 10;
		sBox16[28] = 9;
		sBox16[29] = 5;
		sBox16[31] = 3;

		sBox16[32] = 4;
		sBox16[33] = 13;
		sBox16[34] = 14;
		sBox16[36] = 9;
		sBox16[37] = 3;
		sBox16[38] = 7;
		sBox16[39] = 10;
		sBox16[40] = 1;
		sBox16[41] = 8;
		sBox16[42] = 2;
		sBox16[43] = 11;
		sBox16[44] = 15;
		sBox16[45] = 5;
		sBox16[46] = 12;
		sBox16[47] = 6;

		sBox16[48] = 8;
		sBox16[49] = 11;
		sBox16[50] = 7;
		sBox16[51] = 14;
		sBox16[52] = 2;
		sBox16[53] = 4;
		sBox16[54] = 13;
		sBox16[55] = 1;
		sBox16[56] = 6;
		sBox16[57] = 5;
		sBox16[58] = 9;
		sBox16[60] = 12;
		sBox16[61] = 15;
		sBox16[62] = 3;
		sBox16[63] = 10;
	}

	/**
	 * The field initializers have already allocated fresh zeroed spTable arrays before this body
	 * runs. Each instance therefore rebuilds its own separate copies from the shared static data.
	 */
	public DesSpTables() {
		initTables();
	}

	/**
	 * Pairs box k with mask k and table k, for k from 1 to 8. The order of the calls does not
	 * matter, because each call only reads static data and writes its own table.
	 */
	private void initTables() {
		buildSpTable(sBox1, bitMask1, spTable1);
		buildSpTable(sBox2, bitMask2, spTable2);
		buildSpTable(sBox3, bitMask3, spTable3);
		buildSpTable(sBox4, bitMask4, spTable4);
		buildSpTable(sBox5, bitMask5, spTable5);
		buildSpTable(sBox6, bitMask6, spTable6);
		buildSpTable(sBox7, bitMask7, spTable7);
		buildSpTable(sBox8, bitMask8, spTable8);
	}

	/**
	 * Fills all 64 slots of spTable from box and mask, overwriting earlier contents, and writes
	 * each slot exactly once. box and spTable need at least 64 entries and mask at least 4,
	 * otherwise the loop throws ArrayIndexOutOfBoundsException.
	 */
	private static void buildSpTable(byte[] box, int[] mask, int[] spTable) {
		// n is the 6-bit input. The index below equals 32*(bit 5 of n) + 16*(bit 0 of n) + (bits
		// 4..1 of n): n/2 already contributes 16 for bit 5, and the shifted 0x20 term adds another
		// 16. Its largest value is 32 + 16 + 15 = 63, so the read stays in range.
		for (int n = 0; n < 64; n++) {
			// row from the outer two input bits, column from the middle four
			int index = n / 2 + (n % 2) * 16 + ((n & 0x20) >>> 1);
			// Starts with no bits set, so a box value of 0 yields an output of 0.
			int c = 0x00000000;
			// Tests the four low bits of the box value one by one. Higher bits are never examined,
			// and the values the initializer writes are at most 15.
			for (int mask_index = 0; mask_index < 4; mask_index++) {
				// The shift binds tighter than &, so this tests bit mask_index of the byte after
				// promotion to int. Example: a value of 5 (binary 0101) selects mask[0] and
				// mask[2]; with bitMask1 that gives 0x00000004 | 0x00010000 = 0x00010004.
				if ((box[index] & 1 << mask_index) != 0) {
					// Each mask entry is a distinct single bit, so the result has exactly as many
					// set bits as the box value.
					c = c | mask[mask_index];
				}
			}
			// Stored at the raw input n, not at the reordered index, so a lookup uses the
			// unreordered 6-bit value directly.
			spTable[n] = c;
		}
	}
}

/*
 * Transforms one 8-byte block with the DES structure. An initial permutation done as masked bit
 * swaps is followed by sixteen Feistel rounds that use eight combined substitution/permutation
 * lookup tables, and then by the inverse permutation. The order of the subkeys decides whether the
 * call encrypts or decrypts.
 */
package kr.Torveza;

public final class Des {

	private Des() {
		
	}	
	
	/**
	 * Needs at least 8 bytes in in and out, and at least 32 subkey words. All input is read before
	 * any output is written, so in and out may be the same array.
	 */
	static void processBlock(byte in[], byte out[], int subkey[], DesSpTables sp_table) {
		
		// The block is packed big-endian into two 32-bit halves. The & 0xff stops sign extension
		// of negative bytes.
		int work  = ((int)in[0] & 0xff) << 24 | ((int)in[1] & 0xff) << 16 |
				    ((int)in[2] & 0xff) <<  8 | ((int)in[3] & 0xff);
		int work2 = ((int)in[4] & 0xff) << 24 | ((int)in[5] & 0xff) << 16 |
				    ((int)in[6] & 0xff) <<  8 | ((int)in[7] & 0xff);
		int swap;
		int fval;

		// 초기 순열
		swap   = (work >>> 4 ^ work2) & 0x0f0f0f0f;
		work2 ^= swap;
		work  ^= swap << 4;
		swap   = (work >>> 16 ^ work2) & 0x0000ffff;
		work2 ^= swap;
		work  ^= swap << 16;
		swap   = (work2 >>> 2 ^ work) & 0x33333333;
		work  ^= swap;
		work2 ^= swap << 2;
		swap   = (work2 >>> 8 ^ work) & 0x00ff00ff;
		work  ^= swap;
		work2 ^= swap << 8;
		// Rotates the right half left by one bit, so the round's 6-bit lookups line up on byte
		// boundaries.
		work2  = ((work2 >>> 31) & 1) | (work2 << 1);
		swap   = (work ^ work2) & 0xaaaaaaaa;
		work  ^= swap;
		work2 ^= swap;
		work   = ((work >>> 31) & 1) | (work << 1);

		// 반복당 2라운드
		int count = 0;
		// Eight iterations of two rounds each use four subkey words per iteration, 32 in total.
		// The halves alternate as the target.
		for(int round = 0; round < 8; round++) {
			// Rotating right by 4 places a second set of 6-bit groups at each byte offset. stepA
			// feeds the odd tables and stepB the even ones.
			int stepA = subkey[count++] ^ ((work2 << 28) | (work2 >>> 4));
			int stepB = subkey[count++] ^ work2;
			fval    = sp_table.spTable7[stepA & 0x3f];
			fval   |= sp_table.spTable5[(stepA >>> 8) & 0x3f];
			fval   |= sp_table.spTable3[(stepA >>> 16) & 0x3f];
			fval   |= sp_table.spTable1[(stepA >>> 24) & 0x3f]; 
			fval   |= sp_table.spTable8[stepB & 0x3f];
			fval   |= sp_table.spTable6[(stepB >>> 8) & 0x3f];
			fval   |= sp_table.spTable4[(stepB >>> 16) & 0x3f];			
			fval   |= sp_table.spTable2[(stepB >>> 24) & 0x3f];		    
			// The result of the f-function is XORed into the other half, as in a Feistel step.
			work   ^= fval;
			stepA   =  ((work << 28) | (work >>> 4)) ^ subkey[count++];
			stepB   =  subkey[count++] ^ work;
			fval    =  sp_table.spTable7[stepA & 0x3f];			      
			fval   |=  sp_table.spTable5[(stepA >>> 8) & 0x3f];
			fval   |=  sp_table.spTable3[(stepA >>> 16) & 0x3f]; 
			fval   |=  sp_table.spTable1[(stepA >>> 24) & 0x3f];
			fval   |=  sp_table.spTable8[stepB & 0x3f];			      
			fval   |=  sp_table.spTable6[(stepB >>> 8) & 0x3f];			      
			fval   |=  sp_table.spTable4[(stepB >>> 16) & 0x3f];
			fval   |=  sp_table.spTable2[(stepB >>> 24) & 0x3f];			      
			work2  ^=  fval;
		}	

		// 최종 순열
		work2     =  (work2 << 31) | (work2 >>> 1);
		// Undoes the initial swaps in reverse order, after first undoing the one-bit rotations.
		swap      =  (work ^ work2) & 0xaaaaaaaa;
		work     ^=  swap;
		work2    ^=  swap;
		work      =  (work << 31) | (work >>> 1);
		swap      =  (work >>> 8 ^ work2) & 0x00ff00ff;
		work2    ^=  swap;
		work     ^=  swap << 8;
		swap      =  (work >>> 2 ^ work2) & 0x33333333;
		work2    ^=  swap;
		work     ^=  swap << 2;
		swap      =  (work2 >>> 16 ^ work) & 0x0000ffff;
		work     ^=  swap;
		work2    ^=  swap << 16;
		swap      =  (work2 >>> 4 ^ work) & 0x0f0f0f0f;
		work     ^=  swap;
		work2    ^=  swap << 4;
		// The halves are written with work2 first. This is the usual final swap of the two halves.
		out[0]    = (byte)((work2 >>> 24) & 0xff);
		out[1]    = (byte)((work2 >>> 16) & 0xff);
		out[2]    = (byte)((work2 >>> 8) & 0xff);
		out[3]    = (byte)(work2 & 0xff);
		out[4]    = (byte)((work >>> 24) & 0xff);
		out[5]    = (byte)((work >>> 16) & 0xff);
		out[6]    = (byte)((work >>> 8) & 0xff);
		out[7]    = (byte)(work & 0xff);
	}
}

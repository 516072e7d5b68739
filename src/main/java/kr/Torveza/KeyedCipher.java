/*
 * Block cipher wrapper that keeps separate encrypt and decrypt key schedules and passes the chosen
 * one, with shared lookup tables, to Des.processBlock.
 */
package kr.Torveza;

public final class KeyedCipher {
	/**
	 * Built by the first constructor call and then shared by every instance.
	 */
	private static DesSpTables cipherTables = null;
	private int[] encryptKeys = null;
	private int[] decryptKeys = null;

	public KeyedCipher() {
		if (cipherTables == null) {
			cipherTables = new DesSpTables();
		}
	}

	/**
	 * setKey must be called first, because both schedules are null until then.
	 */
	public final void crypt(boolean encrypt, byte[] input,
			byte[] output) {
		if (encrypt) {
			Des.processBlock(input, output,
					this.encryptKeys, cipherTables);
		} else {
			Des.processBlock(input, output,
					this.decryptKeys, cipherTables);
		}
	}

	public final void setKey(byte[] key) {
		this.encryptKeys = new int[32];
		this.decryptKeys = new int[32];

		// Both schedules come from the same key, and the third argument (0 here, 1 below) selects
		// which one is built.
		DesKeySchedule.expandBits(key, 0, 0, this.encryptKeys);

		DesKeySchedule.expandBits(key, 0, 1, this.decryptKeys);
	}
}

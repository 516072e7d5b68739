/*
 * Holds four strings in a fixed four-slot array; the three-argument constructor leaves the last
 * slot null.
 */
package kr.Torveza;

public final class StringRecord {
	private String[] values;
	private boolean enabled;

	public StringRecord(String s1, String s2, String s3, String s4) {
		this.enabled = true;
		this.values = new String[4];
		this.values[0] = s1;
		this.values[1] = s2;
		this.values[2] = s3;
		this.values[3] = s4;
	}

	public StringRecord(String s1, String s2, String s3) {
		this.enabled = true;
		this.values = new String[4];
		this.values[0] = s1;
		this.values[1] = s2;
		this.values[2] = s3;
		this.values[3] = null;
	}

	/**
	 * Indexes 4 and up return null, but a negative index throws; getValues returns the internal
	 * array itself, so writes to it change the record.
	 */
	public final String getValue(int index) {
		return ((values != null) && (index < values.length)) ? values[index]
				: null;
	}

	public final String[] getValues() {
		return values;
	}
}

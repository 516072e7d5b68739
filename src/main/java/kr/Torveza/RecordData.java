/*
 * Mutable record for one order row, made of plain string fields with getters and setters. Every
 * string starts as the empty string, so a getter returns null only after its setter was given
 * null.
 */
package kr.Torveza;

public final class RecordData {
	/**
	 * Holds the row's code. No check is made on its format or on whether it repeats.
	 */
	private String code = "";
	private String title = "";
	private String address = "";
	private String phone = "";
	private String detail = "";
	private String memo = "";
	private String state = "";
	private String time = "";
	private String date = "";
	private String remark = "";
	private boolean enabled = false;
	// completed-order (RC) row: departure, arrival, fare
	private String departure = "";
	private String arrival = "";
	private String fare = "";

	/**
	 * The accessors below store and return each value as is, with no trimming or validation, and a
	 * setter given null replaces the empty default.
	 */
	public final String getCode() {
		return this.code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getDetail() {
		return this.detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getMemo() {
		return this.memo;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getState() {
		return this.state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getTime() {
		return this.time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getDate() {
		return this.date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	/**
	 * The remark is written here, and no getter for it appears in this class.
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getDeparture() {
		return this.departure;
	}

	public final void setDeparture(String departure) {
		this.departure = departure;
	}

	public final String getArrival() {
		return this.arrival;
	}

	public final void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public final String getFare() {
		return this.fare;
	}

	public final void setFare(String fare) {
		this.fare = fare;
	}
}

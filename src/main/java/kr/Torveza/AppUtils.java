/*
 * Static helpers for the app: ellipsoidal distance and a Transverse Mercator projection, SQLite
 * shortcuts, string and date formatting, sound and vibration feedback, an outgoing-call log
 * reader, an FTP uploader and an MD5 hex digest. The count, query, update and delete helpers go
 * through the static database field, which must hold an open database before they are called; the
 * table-creation and column-adding helpers take the database as an argument. Sound and vibration
 * helpers read their switches, stream settings and players from AppCore. Every database helper
 * catches its own exceptions, returning 0 or null or ending its transaction uncommitted.
 */
package kr.Torveza;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;

public final class AppUtils {
	/**
	 * Shared connection used by countRows, countRowsWhere, queryColumns, updateRows and
	 * deleteRows; it must be set to an open database before any of them run.
	 */
	public static SQLiteDatabase database;
	private static String lastValue = "";
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
	private static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Distance in metres on the ellipsoid, worked out in a single pass with the plain longitude
	 * difference and no iteration. Locals are reused: l and o first hold the latitudes after the
	 * tan scaling, then l becomes cos σ and o becomes the cos 2σm term; d becomes σ itself, and b
	 * ends as σ minus its correction.
	 */
	public static double distanceMeters(Location locationA, Location locationB){

        double b, c, d, g, h, k, l, o, p, q, r, s, t, sinAlpha, lat1, lat2, lng1, lng2, distance = 0.0;

        lat1 = locationA.getLatitude();
        lng1 = locationA.getLongitude();
        lat2 = locationB.getLatitude();
        lng2 = locationB.getLongitude();

        // 위도/ 경도벡터가 같은 경우에는 거리계산을 할 필요가 없음
        if(lat1 == lat2 && lng1 == lng2){
                distance = 0.0;
        }else{
                // Vincenty formula on the ellipsoid
                b = lat1 * Math.PI / 180;
                c = lat2 * Math.PI / 180;
                d = (lng2 * Math.PI / 180) - (lng1 * Math.PI / 180);

                // polar radius
                h = 6356752.31414091;

                l = Math.atan(Math.tan(b) * 0.9966471893);
                o = Math.atan(Math.tan(c) * 0.9966471893);
                p = Math.sin(l);
                q = Math.cos(l);
                r = Math.sin(o);
                s = Math.cos(o);
                t = Math.sin(d);

                // k is sin²σ and l, reused, is cos σ; d is then overwritten with σ from their
                // ratio.
                k = t * s * s * t + (q * r - p * s * Math.cos(d)) * (q * r - p * s * Math.cos(d));
                l = p * r + q * s * Math.cos(d);
                d = Math.atan(Math.sqrt(k) / l);
                // k가 0일 경우 에러처리
                if (k == 0) {
                        sinAlpha = 0.0;
                }else{
                        sinAlpha = q * s * t / Math.sqrt(k);
                }
                // cos²α is 0 for a line along the equator; o, the cos 2σm term, is then set to 0
                // rather than dividing by zero.
                if (Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha)) == 0) {
                        o = 0;
                } else {
                        o = l - 2 * p * r / (Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha)));
                }

                // g is the u² term, q the B coefficient and r the Δσ correction, so b = σ − Δσ and
                // the result is h times the A coefficient times b.
                g = Math.cos(Math.asin(sinAlpha)) * Math.cos(Math.asin(sinAlpha)) * 2.723316074331797E11 / 4.040829998333582E13;
                q = (g * ((-128) + (74 - 47 * g) * g) + 256) * (g / 1024);
                r = (o + ((-1 + 2 * o * o) * l - q / 6 * o * (k * 4 + (-3)) * (-3 + 4 * o * o)) * (q / 4)) * (Math.sqrt(k) * q);

                b = d - r;

                distance = h * (1 + g / 16384 * (4096 + ((-768) + (320 - 175 * g) * g) * g)) * b;
        }

        return distance;
	}
	 	
	
	/**
	 * Uses a float π and casts the result to float, so convertToTm works with angles rounded to
	 * single precision.
	 */
	private static float toRadians(double f) {
		return (float) (3.1415927410125732 * f / 180);
	}
	
	
	/**
	 * Runs count(*) on tableName through the shared database; a null database, a missing table or
	 * any other error gives 0.
	 */
	public static int countRows(String tableName) {
		int rowCount = 0;
		try {
			String query = "select count(*) as Total from " + tableName;
			Cursor countQuery = database.rawQuery(query, null);
			int count = countQuery.getColumnIndex("Total");
			// count(*) yields exactly one row, so one moveToNext lands on it.
			countQuery.moveToNext();
			rowCount = countQuery.getInt(count);
			countQuery.close();
		} catch (Exception e) {
			rowCount = 0;
		}
		return rowCount;
	}

	/**
	 * Same count with whereClause pasted verbatim after " Where ", so it must be a complete SQL
	 * condition such as "nGb = 1".
	 */
	public static int countRowsWhere(String tableName, String whereClause) {
		int rowCount = 0;
		try {
			String query = "select count(*) as Total from " + tableName
					+ " Where " + whereClause;
			Cursor countQuery = database.rawQuery(query, null);
			int count = countQuery.getColumnIndex("Total");
			countQuery.moveToNext();
			rowCount = countQuery.getInt(count);
			countQuery.close();
		} catch (Exception e) {
			rowCount = 0;
		}
		return rowCount;
	}

	/**
	 * columns is a comma-separated list split by splitString, so "nID,sOrderDay" selects two
	 * columns. Returns null on any error; the caller owns the returned cursor and must close it.
	 */
	public static Cursor queryColumns(String tableName, String columns,
			String orderClause) {
		Cursor result = null;
		try {
			result = database.query(tableName, splitString(columns, ","), null,
					null, null, null, orderClause);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Groups digits in threes; a negative value is handled by dropping the '-' from its decimal
	 * text, formatting the magnitude and adding '-' back, so -1234567 gives "-1,234,567", and 0
	 * gives "0".
	 */
	public static String formatWithCommas(int value) {
		DecimalFormat format = new DecimalFormat("###,###,###,###");
		String formatted = "";
		if (value > 0) {
			formatted = format.format(value);
		} else if (value < 0) {
			String temp = "" + value;
			temp = temp.substring(1);
			formatted = "-" + format.format(Integer.parseInt(temp));
		} else {
			formatted = "" + value;
		}
		return formatted;
	}

	/**
	 * Left-pads with zeros through padString, e.g. (7, 3) gives "007"; values already fillerLength
	 * digits or longer come back unchanged.
	 */
	public static String formatZeroPadded(int value, int fillerLength) {
		return padString(String.valueOf(value),0,fillerLength);
	}
	
	/**
	 * Builds "yyyyMMddHHmmss|duration|" for each outgoing call to exactly phoneNumber after
	 * todayDate (epoch ms), newest first, in fixed UTC+9.
	 */
	public static String getCallHistory(Context context, String phoneNumber,
			Long todayDate) {
		
		// Only the call type is filtered in the query; number and time are checked row by row
		// below, so every outgoing call in the log is read.
		Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null , CallLog.Calls.TYPE+ "= ?", new String[]{ String.valueOf(CallLog.Calls.OUTGOING_TYPE) },CallLog.Calls.DATE + " DESC");        
    	
		StringBuffer buff = new StringBuffer();
		try {
			while (c.moveToNext()) {
				String no = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
				long time = c.getLong(c.getColumnIndex(CallLog.Calls.DATE));
			
				// The number must match exactly, with no normalising of its formatting, and the
				// time must be strictly later than todayDate.
				if (phoneNumber.equals(no)&&time>todayDate) {
					long dt = c.getLong(c.getColumnIndex(CallLog.Calls.DATE));
					
					
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					format.setTimeZone(new SimpleTimeZone(9 * 60 * 60 * 1000, "KST"));
					buff.append(format.format(new Date(dt)));
					buff.append("|");
					// Duration is copied as the log's text value in seconds; every entry ends with
					// '|', so one call gives "yyyyMMddHHmmss|35|".
					buff.append(c.getString(c.getColumnIndex(CallLog.Calls.DURATION)));
					buff.append("|");
				}
			}
		} finally {
			// Runs even if reading a row throws, so the cursor is released.
			c.close();
		}
		return buff.toString();
	}

	/**
	 * ROUND, CEIL and FLOOR work to one decimal place by scaling by 10: ROUND 2.345 gives "2.3"
	 * and CEIL 2.31 gives "2.4". Any other mode, lower case included, rounds to a whole number
	 * that is still printed as a double, e.g. 2.5 gives "3.0".
	 */
	public static String roundValue(String mode, double value) {
		double rounded = 0;
		if (mode.equals("ROUND"))
			rounded = Math.round(value * Math.pow(10, 1))/ Math.pow(10, 1);
		else if (mode.equals("CEIL"))
			rounded = Math.ceil(value * Math.pow(10, 1))/ Math.pow(10, 1);
		else if (mode.equals("FLOOR"))
			rounded = Math.floor(value * Math.pow(10, 1))/ Math.pow(10, 1);
		else
			rounded = Math.round(value);
		return String.valueOf(rounded);
	}

	/**
	 * Position 0 adds zeros on the left and any other value on the right: ("12", 0, 4) gives
	 * "0012" and ("12", 1, 4) gives "1200". null gives null, and a source already length long or
	 * longer is returned as is.
	 */
	public static String padString(String source, int position, int length) {
		String padded = null;

		if (source == null)
			return padded;
		int sourceLen = source.length();

		if (sourceLen < length) {
			padded = new String(source);
			for (int i = 0; i < (length - sourceLen); i++) {
				if (position == 0)
					padded = "0" + padded;
				else
					padded = padded + "0";
			}
			return padded;
		}
		return source;
	}

	/**
	 * A null input or suffix counts as empty; the suffix is added only when input is cut, so
	 * ("abcdef", "..", 4) gives "abcd.." and ("abc", "..", 4) gives "abc".
	 */
	public static String truncateWithSuffix(String input, String suffix, int maxLength) {
		if (input == null) {input="";} ;
		if (suffix == null) {suffix="";} ;

		String output = new String();
		output = input;

		if (output.length() > maxLength) {  // 출력길이에 만들었을 경우는 바로 출력결과 스트링 돌려준다.
			output = input.substring(0, maxLength);
			return output + suffix;
		}
		return output;
	}

	/**
	 * Redraws the whole window of the given screen (OrderList calls it when the order it asked
	 * for is already gone).
	 */
	public static void refreshActivity(Activity activity) {
		activity.getWindow().getDecorView().invalidate();
	}
	


	
	/**
	 * Vibrates for 200 ms only when AppCore.vibrateEnabled is set; AppCore.vibrator must already
	 * exist.
	 */
	public static void vibrateIfEnabled() {
		if (AppCore.vibrateEnabled == true){
			AppCore.vibrator.vibrate(200);
		}
	}

	/**
	 * volume is the SoundPool left and right level, from 0.0 to 1.0; the sound plays once (loop 0)
	 * at normal rate with priority 0.
	 */
	public static void playSound(float volume) {
		if (AppCore.soundEnabled == true) {
			// The stream type comes from AppCore.streamType, and the volume is set before
			// playback.
			AppCore.audioManager.setStreamVolume(AppCore.streamType, AppCore.streamVolume, 0);
			AppCore.soundPool.play(AppCore.soundIdFirst, volume, volume, 0, 0, 1);
		}
	}

	/**
	 * tab is used as the stream type, and streamVolume serves both as that stream's volume index
	 * and, cast to float, as the left and right play level.
	 */
	public static void playSoundOnPool(int tab, SoundPool pool, int soundId,
			int streamVolume){
		if (AppCore.soundEnabled == true) {
			AppCore.audioManager.setStreamVolume(tab, streamVolume, 0);
			pool.play(soundId, (float) streamVolume, (float) streamVolume, 0, 0, 1);
		}
	}
	
	/**
	 * Plays the default notification sound without checking AppCore.soundEnabled.
	 */
	public static void playDefaultRingtone(Context context) {
		RingtoneManager manager = new RingtoneManager(context);
		Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(context, notificationUri);
		r.play();
	}
	
	/**
	 * Creates one of four known tables by name; any other name commits an empty transaction and
	 * creates nothing.
	 */
	public static void createTable(SQLiteDatabase database, String tableName) {
		database.beginTransaction();
		try {
			if (tableName.equals("mysetTbl")) {				
				// This schema already has bGpsUse and sFontColorEtc, so addGpsColumn or
				// addFontColorColumn on a freshly created mysetTbl fails on the duplicate column
				// and rolls back.
				database.execSQL("create table " + tableName + "(nID integer PRIMARY KEY autoincrement,nFontSize integer,sFontColor text, sBgColor text, nRowHeight integer, nVolume integer, bVibrate integer, bSound integer, nBacha integer, nVolumeKey text, strPickAlign text, strPickState text, strPickJasa text, sRejectFontColor text, nOrderListWidth1 integer, nOrderListWidth2 integer, bGpsUse integer, sFontColorEtc text); ");
			} else if (tableName.equals("MyAreaTbl")) {
				database.execSQL("create table " + tableName + "(nID integer PRIMARY KEY autoincrement,bAutoSet integer,strLevel text, strKm text, bRejectView integer);");
			} else if (tableName.equals("myfavTbl")) {
				database.execSQL("create table " + tableName + "(nID integer PRIMARY KEY autoincrement,nGb integer,strTmX text, strTmY text, WaitPlaceCode text, WaitPlaceCode2 text, WaitPlaceCode3 text, WaitPlaceCode4 text, WaitPlaceCode5 text);");
			} else if (tableName.equals("MyCallTbl")) {
				database.execSQL("create table " + tableName
						+ "(nID integer PRIMARY KEY autoincrement,sOrderDay text,sOrderNum text, " +
										"sDpnum text, sCallNum text, sTimeMillis text);");
			}

			// Reached only if execSQL did not throw; endTransaction in the finally block then
			// commits, and otherwise it rolls back after the error is logged.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppCore.logDebug("error", e.toString());
		} finally {
			database.endTransaction();

		}
	}

	/**
	 * Returns true only if the last file attempted was stored. An earlier failure is hidden by a
	 * later success; a refused store stops the loop early and returns false.
	 */
	public static boolean uploadFiles(String url, String userID, String userPasswd,
			String filePath, String dirName, List fileVector) {
		boolean isUpload=false;
		int i = 0;
		FileInputStream fis = null;
		FTPClient ftpc = null;
		boolean loggedIn=false;
		// Steps run in this order: connect on AppCore.uploadPort, check the greeting, switch to
		// passive mode, log in, set binary stream transfer, then move into filePath and dirName
		// before sending each file.
		try
		{

			// FTP 연결에 사용할 객체 생성
			ftpc = new FTPClient();
			// The server's listings are parsed in the Windows NT style.
			FTPClientConfig config = new FTPClientConfig(FTPClientConfig.SYST_NT);
			ftpc.configure(config);

			// FTP 서버 연결
			ftpc.connect(url, AppCore.uploadPort);

			int reply = ftpc.getReplyCode();
			// A non-2xx greeting stops before login and returns false.
			if(!FTPReply.isPositiveCompletion(reply))
			{
				ftpc.disconnect();
				return isUpload;
			}

			// In passive mode the client opens each data connection to the server; the setting
			// applies to every transfer that follows.
			ftpc.enterLocalPassiveMode();
			// 사용자 로그인
			loggedIn = ftpc.login(userID, userPasswd);

			if (!loggedIn)
			{
				ftpc.logout();
				return isUpload;
			}

			// Binary type sends the file bytes unchanged, with no line-ending conversion.
			ftpc.setFileType(FTP.BINARY_FILE_TYPE);
			ftpc.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
			ftpc.setFileStructure(FTP.FILE_STRUCTURE);

			ftpc.changeWorkingDirectory(filePath);
			// The result of makeDirectory is not checked, so a dirName that already exists does
			// not stop the upload.
			ftpc.makeDirectory(dirName);
			ftpc.changeWorkingDirectory(dirName);
			for (i = 0; i < fileVector.size(); i++) {
				String sourceFile = (String) fileVector.get(i);
				AppCore.logDebug("reply", "sourceFile=====================>" + sourceFile);
				// Only the base name is used on the server, so sources with the same name from
				// different folders overwrite each other in dirName.
				File uploadfile = new File(sourceFile);
				try {
					fis = new FileInputStream(uploadfile);
				}
				catch (Exception ex)
				{
					isUpload = false;
					continue;
				}
				boolean stored;
				try {
					stored = ftpc.storeFile(uploadfile.getName(), fis);
				}
				catch (Exception ex)
				{
					// 이 파일은 실패로 두고 다음 파일로 넘어간다.
					isUpload = false;
					fis.close();
					fis = null;
					continue;
				}
				if (!stored) {
					// 저장이 거부되면 남은 파일은 보내지 않는다.
					fis.close();
					fis = null;
					// Leaving here skips logout; the finally block still closes the connection.
					return false;
				}
				isUpload = true;
				fis.close();
				fis = null;
			}

			// 전송 완료 후 ftp 연결을 해제한다.
			ftpc.logout();

			if (ftpc.isConnected()) {
				ftpc.disconnect();
			}

		}
		catch (Exception ex) {
		}
		finally {
			// Runs on every exit, early returns included: it closes a stream left open by an
			// exception and disconnects if the client is still connected.
			if (fis != null)
				try {
					fis.close();
				} catch (Exception ioe) {

				}
			if ((ftpc != null) && (ftpc.isConnected())) {
				try {
					ftpc.disconnect();
				}
				catch (Exception ioe) {
				}
			}
		}
		return isUpload;
	}

	
	/**
	 * Transverse Mercator projection on the Bessel ellipsoid. Its
	 * origin is 38°N and 127.00289°E, with scale 1.0, false easting 200000 and false northing
	 * 500000.
	 */
	public static double[] convertToTm(double lat, double lon) {
		 
		 // Returns {easting, northing}; tmX is measured from the central meridian and gains the
		 // false easting only at the end. At the origin itself deltaLon and M are both 0, so the
		 // result is exactly {200000, 500000}.
		 double tmX = 0.0;
		 double tmY = 0.0;
		 
		 double k0 = 1.0;
		 double a = 6377397.155;
		 double eSquared = 0.006674372231315;
		 double e1Squared = 0.006719218798681046;
		 // Angles go through toRadians, so they carry float precision.
		 double lat0 = toRadians(38);
		 // longitude minus the central meridian
		 double deltaLon = toRadians(lon - 127.00289027777778);
		 double latitude = toRadians(lat);
		 double falseNorthing = 500000;
		 double falseEasting = 200000;
		 
		 // M is the meridian distance from the 38° origin latitude to the point, negative for
		 // points south of it.
		 double M = meridianArc(latitude) - meridianArc(lat0);
		 double N = a/Math.sqrt(1-eSquared*Math.pow(Math.sin(latitude),2)) ;
		 double C = e1Squared*Math.pow(Math.cos(latitude),2) ;
		 double T = Math.tan(latitude) ;
		    
		 // The series run in powers of deltaLon, up to the fifth for x and the fourth for y, with
		 // N, T and C taken at the point's latitude; C uses e1Squared while N uses eSquared.
		 tmX = k0*(deltaLon*N*Math.cos(latitude)+Math.pow(deltaLon,3)/6*N*Math.pow(Math.cos(latitude),3)*(1-T*T+C)+Math.pow(deltaLon,5)/120*N*Math.pow(Math.cos(latitude),5)*(5-18*T*T+Math.pow(T,4)));
		 tmY = (M+Math.pow(deltaLon,2)/2*N*Math.sin(latitude)*Math.cos(latitude)+Math.pow(deltaLon,4)/24*N*Math.sin(latitude)*Math.pow(Math.cos(latitude),3)*(5-T*T+9*C))*k0+falseNorthing;
		 
		 double[] tm = new double[2];
		 
		 tm[0] = falseEasting + tmX;
		 tm[1] = tmY;
		 
		 return tm;
	 }

	// meridian arc length from the equator to the given latitude (radians)
	private static double meridianArc(double lat) {
		// Every sine term vanishes at 0, so the arc is 0 at the equator; convertToTm uses only the
		// difference of two calls.
		return 6.3348320325206015E06 * (1.005037306048555 * lat - 0.00252392462015 * Math.sin(2 * lat)
				+ 2.64094670775e-06 * Math.sin(4 * lat) - 3.4388869999999998e-09 * Math.sin(6 * lat));
	}


	/**
	 * Yesterday in the device's default time zone as yyyy-MM-dd; Calendar.add rolls back across
	 * month and year ends.
	 */
	public static String getYesterdayDate() {

		Calendar tmp = Calendar.getInstance();
		StringBuffer tdBuff = new StringBuffer();
		tmp.add(Calendar.DATE, -1);

		int i_year = tmp.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1; single-digit months and days get a leading
		// zero below.
		int i_month = tmp.get(Calendar.MONTH) + 1;
		int i_day = tmp.get(Calendar.DATE);

		tdBuff.append(i_year);
		tdBuff.append("-");
		if (i_month < 10)
			tdBuff.append("0");
		tdBuff.append(i_month);
		tdBuff.append("-");
		if (i_day < 10)
			tdBuff.append("0");
		tdBuff.append(i_day);
		return tdBuff.toString();
	}

	/**
	 * Turns an 8-character yyyyMMdd string into yyyy-MM-dd; any other length gives "", and the
	 * characters themselves are not checked.
	 */
	public static String formatDateDashed(String value) {
		String viewDate = "";
		if (value.length() == 8) {
			String year = value.substring(0, 4);
			String month = value.substring(4, 6);
			String day = value.substring(6, 8);
			viewDate = year + "-" + month + "-" + day;
		}
		return viewDate;
	}

	/**
	 * Splits source on delimiter and rejoins the pieces with joinner, so ("a-b-c", "-", "/") gives
	 * "a/b/c". An empty or null source or delimiter returns source unchanged, and a null joinner
	 * joins with nothing.
	 */
	public static String joinWithSeparator(String source, String delimiter,String joinner) {
		if (source == null || source.length() <= 0 || delimiter == null || delimiter.length() <= 0) {
			return source;
		}
		if(joinner==null)
			joinner = "";
		StringBuffer buff = new StringBuffer();
		String str[] = splitString(source, delimiter);
		for (int i = 0; i < str.length; i++) {
			buff.append(str[i]);
			buff.append(joinner);
		}
		int len = buff.length();
		// Drops the joinner added after the last piece; a trailing delimiter leaves an empty last
		// piece, so "a-" becomes "a/".
		buff.delete(len - joinner.length(), len);
		return buff.toString();
	}

	/**
	 * Same as playSound but plays AppCore.soundIdSecond.
	 */
	public static void playAlternateSound(float volume) {
		if (AppCore.soundEnabled == true) {
			AppCore.audioManager.setStreamVolume(AppCore.streamType, AppCore.streamVolume, 0);
			AppCore.soundPool.play(AppCore.soundIdSecond, volume, volume, 0,0, 1);
		}
	}

	/**
	 * Schema upgrade that adds bGpsUse, default 0, to mysetTbl; other names commit nothing. An
	 * error such as an existing column is printed and the transaction rolls back.
	 */
	public static void addGpsColumn(SQLiteDatabase databases, String tableName) {
		AppCore.logDebug("DatabaseHelper", tableName);
		databases.beginTransaction();
		try {
			if (tableName.equals("mysetTbl")) {
				databases.execSQL("Alter Table "+tableName+" Add Column bGpsUse Integer Default 0;");
			}

			databases.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			databases.endTransaction();

		}
	}

	/**
	 * sets is pasted after " Set " with no WHERE, so every row of the table is updated, e.g. with
	 * sets "nVolume = 5". Errors are dropped and the transaction rolls back.
	 */
	public static void updateRows(String tableName,String sets) {
		database.beginTransaction();
		try {
			database.execSQL("update " + tableName + " Set "+sets);

			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();

		}		
	}



	/**
	 * Takes the month and day of an 8-character yyyyMMdd string as MM/dd; any other length gives
	 * "".
	 */
	public static String formatMonthDay(String value) {
		String viewDate = "";
		if (value.length() == 8) {
			String month = value.substring(4, 6);
			String day = value.substring(6, 8);
			viewDate = month
					+ "/" + day;
		}
		return viewDate;
	}

	/**
	 * Each search goes on after the last replacement. An empty src loops forever.
	 */
	public static String replaceAll(String in,String src,String dest){
		// If src never occurs, in comes back unchanged.
		String ret=in;
		int len1=src.length();
		int len2=dest.length();
		int pos=0;
		while(true){
		pos=in.indexOf(src,pos);
		if(pos==-1)break;
		
			ret=in.substring(0,pos)+dest+in.substring(pos+len1);
			in=ret;
			// Moving past the inserted dest keeps it from being matched again, so ("aa", "a",
			// "aa") gives "aaaa" and ends.
			pos+=len2;
		}
		return ret;
	}

	/**
	 * Schema upgrade that adds sFontColorEtc, default 'GREEN', to mysetTbl; other names commit
	 * nothing, and errors are printed and rolled back.
	 */
	public static void addFontColorColumn(SQLiteDatabase databases,String tableName) {
		AppCore.logDebug("DatabaseHelper", tableName);
		databases.beginTransaction();
		try {
			if (tableName.equals("mysetTbl")) {
				databases.execSQL("Alter Table " + tableName + " Add Column sFontColorEtc text Default 'GREEN';");
			}

			databases.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			databases.endTransaction();

		}
	}
	
	/**
	 * work is pasted after " Where " as the full condition; any error is dropped and the
	 * transaction rolls back.
	 */
	public static void deleteRows(String tableName,String work) {
		database.beginTransaction();
		try {
			database.execSQL("Delete From " + tableName + " Where "+work);
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			database.endTransaction();

		}
	}



	/**
	 * Copies every character except '-', so "12-34-56" gives "123456"; null gives null.
	 */
	public static String removeDashes(String source) {
		if (source == null)
			return null;
		String returnStr = "";
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (c == '-')
				continue;
			returnStr = returnStr + c;
		}
		return returnStr;
	}

	/**
	 * Empty pieces between delimiters are kept and a trailing delimiter adds one final "", so
	 * "a,,b," gives ["a", "", "b", ""]. An empty source gives an empty array, and a null source or
	 * delimiter gives null.
	 */
	public static String[] splitString(String source, String delimiter) {
		if (source == null || delimiter == null) {
			return null;
		}
		LinkedList<String> strList = new LinkedList<String>();
		String str = source;
		while (str.indexOf(delimiter) != -1) {
			strList.add(str.substring(0, str.indexOf(delimiter)));
			str = str.substring(str.indexOf(delimiter) + delimiter.length());
		}
		if (str.length() > 0)
			strList.add(str);
		if (source.endsWith(delimiter)) {
			strList.add("");
		}
		String[] strArray = new String[strList.size()];
		strList.toArray(strArray);
		return strArray;
	}

	/**
	 * Counts characters in the Hangul syllable block U+AC00 to U+D7A3 as two columns and all
	 * others as one, so "가a" is 3.
	 */
	public static int getDisplayWidth(String value) {
		int displayWidth = 0;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0xAC00 || 0xD7A3 < c) {
				displayWidth = displayWidth + 1;
			} else {
				displayWidth = displayWidth + 2;
			}
		}
		return displayWidth;
	}
	
	/**
	 * Same as truncateWithSuffix with maxLength fixed at 16.
	 */
	public static String truncateAt16(String input, String suffix) {
		if (input == null) {input="";} ;
		if (suffix == null) {suffix="";} ;

		String output = new String();
		output = input;

		if (output.length() > 16) {  // 출력길이에 만들었을 경우는 바로 출력결과 스트링 돌려준다.
			output = input.substring(0,16);
		return output + suffix;
		}
		return output;

	}
	
	//필요한 글자수만 따온다.
	public static String keepDigits(String sStr) {
		// Keeps only ASCII 0 to 9 and logs each dropped character, so "a1-2" gives "12"; null
		// gives "".
		if (sStr != null)
		{
			String snVal = "";
			for (int i = 0; i < sStr.length(); i++) {

				if ((sStr.charAt(i) >= '0') && (sStr.charAt(i) <= '9')){
					snVal += sStr.substring(i, i + 1);
				}
				else{
					AppCore.logDebug("sStr.substring", sStr.substring(i, i + 1));
				}
				
			}	
			return snVal;
		}
		return "";

	}
	
	//11자리가 될 때까지 뒤에 덧붙인다.
	public static String padToEleven(String source, String textToPad) {
		// textToPad is added once per missing character, so ("123", "0") gives "12300000000", and
		// a longer pad string overshoots 11. null gives null, and 11 or more characters come back
		// unchanged.
		String padded = null;
		if (source == null)
			return padded;
		int sourceLen = source.length();
		if (sourceLen < 11) {
			padded = new String(source);
			for (int i = 0; i < (11 - sourceLen); i++) {
				padded = padded + textToPad;
			}
			return padded;
		}
		return source;
	}
	
	
	//10글자마다 구분 문자열을 넣는다.
	public static String insertEveryTenChars (String sStr, String strCard) {
		// A separator follows each full 10-character block, the last one included, so 20
		// characters give two blocks each followed by strCard; leftover characters are appended
		// without one. null counts as empty.
		if (sStr == null) {sStr="";} ;
		StringBuffer outputBuf = new StringBuffer();
		
		int nLength   = sStr.length();
		int nFeed     = nLength/10; 
		int nRemainder= nLength%10;
		
		for (int i=0; i<nFeed; i++) {
			String tmp = sStr.substring(i*10, (i+1)*10);
			outputBuf.append(tmp);
			outputBuf.append(strCard);
		}
		
		if (nRemainder>0) {
			String tmp = sStr.substring(nFeed*10, nLength);
			outputBuf.append(tmp);
		}
		
		String output = outputBuf.toString();

		return output;		
	}
		
	
	/**
	 * Returns the MD5 digest as 32 lowercase hex characters, two per byte.
	 */
	public static String md5Hex(String message) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5") ;
        // ISO-8859-1 encodes each char as one byte, so message.length() equals the byte count
        // passed.
        md.update(message.getBytes("iso-8859-1"), 0, message.length());
		byte[] Bytes = md.digest();
		StringBuffer outX = new StringBuffer();
		for (int i = 0; i < Bytes.length; i++) {
			// The & 0xf drops the sign bits a negative byte carries after widening to int, so 0xAF
			// yields 'a' and then 'f'.
			int nibble = Bytes[i] >>> 4 & 0xf;
			// The check j++ <= 0 passes for 0 and fails for 1, so the loop body runs exactly twice
			// per byte.
			int j = 0;
			// high nibble first, then low nibble
			do {
				if (nibble >= 0 && nibble <= 9) {
					outX.append((char) (nibble + '0'));
				} else {
					outX.append((char) (nibble - 10 + 'a'));
				}
				nibble = Bytes[i] & 0xf;
			} while (j++ <= 0);
		}
		
		return outX.toString();
	}
}

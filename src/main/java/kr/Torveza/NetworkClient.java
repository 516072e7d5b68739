/*
 * Runs the client side of a length-framed text protocol over one TCP socket to AppCore.serverHost.
 * Each exchange sends a packet built by AppCore.buildPacket and encoded as EUC-KR, then reads an
 * 8-byte header whose bytes 4-7 give the total length, then a body of that length minus 8. A
 * Callback thread drives each request: it waits for the previous Callback, then under the client's
 * lock connects, runs the initDes handshake, runs logIn's fixed chain of queries when needed,
 * sends the queued packet with resendPending and reads its reply with onResponse. The query
 * methods store parsed answers in static AppCore fields and return the reply's first byte as a
 * char code, '9' whenever their exchange throws. Failures go through handleException, which closes
 * the socket and clears AppCore's session flags; user-facing outcomes are posted to
 * AppCore.handler, and resendPending and onResponse swap a 5-second retry timer and a 90-second
 * idle timer held in AppCore.
 */
package kr.Torveza;

import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;

public final class NetworkClient  
{
	/**
	 * The socket and its two streams are set together by connect and dropped by closeSocket;
	 * isConnected treats a null socket as disconnected, and every read and write in this class
	 * goes through input and output.
	 */
	private Socket			socket						= null;
	private DataInputStream	input						= null;
	private DataOutputStream	output						= null;
	
    /**
     * Raised and reset inside handleException; see there for when its close block runs.
     */
    private int errorCount = 0;

    /**
     * The Callback most recently made for this client: a new Callback captures it as the one to
     * wait for, and disconnect joins it before closing. Request ordering depends on this field
     * being set to each new Callback before the next one is made.
     */
    Callback callback;
    
    /**
     * Text from the latest reply that logIn passes to AppCore.handler, so each query sets it
     * before returning a code that logIn posts with it.
     */
    String result = null;
    /**
     * Packet sent by resendPending; Callback.run sets it from its request, and it is not cleared
     * after sending, so a later resendPending call sends the same packet again.
     */
    private String pendingData = null;
    /**
     * Incremented only by connect on a SocketTimeoutException; nothing in this class reads or
     * resets it.
     */
    int timeoutCount = 0;
    /**
     * Instance view of the link, updated alongside AppCore.isConnected by connect, isConnected and
     * closeSocket; writeBytes refuses to write while it is false.
     */
    boolean connected = false;
    /** true from a Callback's start until the connection is closed; the timer tasks test it */
    boolean running = false;

    public NetworkClient()
    {
    	connected = false;
    }
    
    
    /**
     * Returns the last '/' segment of track followed by the distance in kilometres, and stores the
     * full track with the same suffix in AppCore.waitPlaceFullName. Only the twelve listed metre
     * values map; any other distance returns an empty string and leaves waitPlaceFullName
     * untouched. Example: track "a/b/c" with distance 500 gives "c 0.5 km" and waitPlaceFullName
     * "a/b/c 0.5 km"; a track without '/' keeps its whole text, since lastIndexOf gives -1 and the
     * substring starts at 0.
     */
    private static String formatDistance(String track, int distance)
    {
    	String newAddress = "";
    	
		if (distance == 100) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 0.1 km";
			
			AppCore.waitPlaceFullName = track + " 0.1 km";
    	} else if (distance == 200) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 0.2 km";
			
			AppCore.waitPlaceFullName = track + " 0.2 km";
    	} else if (distance == 500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 0.5 km";
			
			AppCore.waitPlaceFullName = track + " 0.5 km";
    	} else if (distance == 1000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 1.0 km";
			
			AppCore.waitPlaceFullName = track + " 1.0 km";
    	} else if (distance == 1500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 1.5 km";
			
			AppCore.waitPlaceFullName = track + " 1.5 km";
    	} else if (distance == 2000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 2.0 km";
			
			AppCore.waitPlaceFullName = track + " 2.0 km";
    	} else if (distance == 2500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 2.5 km";
			
			AppCore.waitPlaceFullName = track + " 2.5 km";
    	} else if (distance == 3000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 3.0 km";
			
			AppCore.waitPlaceFullName = track+ " 3.0 km";
    	} else if (distance == 3500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 3.5 km";
			
			AppCore.waitPlaceFullName = track + " 3.5 km";
    	} else if (distance == 4000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 4.0 km";
			
			AppCore.waitPlaceFullName = track + " 4.0 km";
    	} else if (distance == 4500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 4.5 km";
			
			AppCore.waitPlaceFullName = track + " 4.5 km";
    	} else if (distance == 5000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 5.0 km";
			
			AppCore.waitPlaceFullName = track + " 5.0 km";
    	}
    	
    	return newAddress;
    }

    /**
     * Reads the frame length from header bytes 4 to 7 as a decimal number with spaces trimmed,
     * decoded with the platform default charset. The length counts the 8-byte header itself, which
     * is why callers read len - 8 body bytes: a header ending in " 120" gives 120 and a 112-byte
     * body. Non-digits throw NumberFormatException, and a header shorter than 8 bytes throws an
     * index exception.
     */
    static int parseLength(byte[] abyte0) {
        return Integer.parseInt(new String(abyte0, 4, 4).trim());
    }

    /*
     * sendData
     * */
    final int sendData(String s) {
        // Encodes the packet as EUC-KR and writes it through writeBytes, returning the byte count,
        // or -1 when the client is not connected or the write failed. IOExceptions stop here, so
        // callers such as login never see a failed send directly; they notice it when the
        // following readHeader fails.
        int value;
        try {
            AppCore.logDebug("sendData", "[" + s + "]");
            value = writeBytes(s.getBytes("EUC-KR"));
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            value = -1;
        }
        return value;
    }

    /*
     * writeBytes
     * */
    private int writeBytes(byte[] buf) throws IOException {
        // Writes and flushes the whole buffer only while connected is true, returning buf.length;
        // otherwise it returns -1 without touching the stream.
        if(connected)
        {
	        try {
	            output.write(buf, 0, buf.length);
	            output.flush();
	
	            // Every flushed packet is followed by a 100 ms pause, so each send costs at least
	            // that long; an interrupt during the pause is ignored.
	            try {
	                Thread.sleep(100L);
	            } catch (Exception ex) {
	            }
	        } catch (SocketTimeoutException socketTimeoutException) {
      	        // A write timeout posts code 1 with a message telling the user to check the
      	        // device's signal and data connection and that the program will close, then
      	        // rethrows as a plain IOException for sendData to absorb. This catch has to stay
      	        // before the general Exception catch, which would otherwise take the timeout.
      	        Message msg = new Message();
          	  	msg.what = 1;
          	  	msg.obj = "휴대기기의 신호 및 데이터 접속 상태를 확인하세요!\n프로그램을 종료합니다.";
          	  	AppCore.handler.sendMessage(msg);
          	  	
	            throw new IOException (socketTimeoutException.getMessage());
	        } catch (Exception exception) {
	        	// Any other write failure runs the full handleException path, closing the socket
	        	// and clearing session state, before being rethrown.
	        	handleException(exception, "N03");
      	        throw new IOException (exception.getMessage());
	        }
	
	        return buf.length;
        } else {
        	  return -1;
        }
    }

    /*
     * stops the worker threads and timers
     * */
    public static void stopWorkers() {
        // Winds down AppCore's workers and timers, each only if present. The background task is
        // only flagged to cancel; the receive thread is flagged stopped and its reference dropped
        // without waiting for it; the send thread is shut down and dropped. Cancelling pollTimer
        // also clears isTimerRunning and cancelling retryTimer clears isSwitchOn, the same pairs
        // that onResponse and resendPending set. callState is reset to 0 in every case.
        if (AppCore.backgroundTask != null) {
            AppCore.cancelBackground = true;
        }
        if (AppCore.receiveThread != null && AppCore.receiveThread.isAlive()) {
            AppCore.receiveThread.stopped = true;
            AppCore.receiveThread = null;
        }
        if (AppCore.sendThread != null && AppCore.sendThread.isAlive()) {
            AppCore.sendThread.shutdown();
            AppCore.sendThread = null;
        }
        if (AppCore.pollTimer != null) {
            AppCore.pollTimer.cancel();
            AppCore.pollTimer = null;
            AppCore.isTimerRunning = false;
        }
        if (AppCore.retryTimer != null) {
            AppCore.retryTimer.cancel();
            AppCore.retryTimer = null;
            AppCore.isSwitchOn = false;
        }
        AppCore.callState = 0;
    }

    /*
     * keeps only the part after the last '/' of each place field
     * */
    private static void trimPlacePaths() {
        // Cuts each of the four wait place names to the text after its last '/', so "a/b/c"
        // becomes "c". A name without '/' is kept whole because lastIndexOf gives -1; a null name
        // would throw.
        int nameSlash = AppCore.waitPlaceName1.lastIndexOf('/');
        AppCore.waitPlaceName1 = AppCore.waitPlaceName1.substring(nameSlash + 1);
        int dongSlash = AppCore.waitPlaceName2.lastIndexOf('/');
        AppCore.waitPlaceName2 = AppCore.waitPlaceName2.substring(dongSlash + 1);
        int guSlash = AppCore.waitPlaceName3.lastIndexOf('/');
        AppCore.waitPlaceName3 = AppCore.waitPlaceName3.substring(guSlash + 1);
        int sidoSlash = AppCore.waitPlaceName4.lastIndexOf('/');
        AppCore.waitPlaceName4 = AppCore.waitPlaceName4.substring(sidoSlash + 1);
    }

    /*
     * readHeader
     * */
    final byte[] readHeader(byte[] byte0) throws IOException {
        try {
            // The array passed in is not filled: it is replaced by a fresh 8-byte array from
            // readBytes, so callers must use the returned one. A failure is logged here and
            // rethrown to the caller's own handler.
            byte0 = readBytes(8);
        } catch (IOException exception) {
        	exception.printStackTrace();
        	throw exception;
        }
        return byte0;
    }
    
    /**
     * Reads exactly i bytes, blocking until they arrive or the 5-second read timeout set by
     * connect expires. The loop body runs once: success leaves a non-null array, end of stream
     * returns null, and any other failure throws. Callers index the result at once, so a null
     * return turns into an exception in their own catch. A negative i, as from a frame length
     * under 8, fails inside the try and takes the close-and-throw path.
     */
    final byte[] readBytes(int i) throws IOException {
        byte[] abyte0 = null;

        while (abyte0 == null) {
            try {
                abyte0 = new byte[i];
                input.readFully(abyte0, 0, i);
            } catch (EOFException eofexception) {
                abyte0 = null;
                break;
            } catch (Exception exception) {
                String errorMessage = exception.getMessage();

                // A null message is replaced so the comparisons below and the rethrown IOException
                // always have text.
                if (errorMessage == null)
                {
                	errorMessage = new String("I/O Exception : read null");
                }
                // For one of these six four-letter messages, 256 more bytes are drained before the
                // socket is closed; if draining fails, the original exception's message is
                // rethrown instead. Every path here ends by closing and throwing, so closeSocket
                // can run twice; the second call finds the socket already null and only clears the
                // flags again.
                if (errorMessage.compareTo("KCEN") == 0 || errorMessage.compareTo("UATO") == 0
                		||errorMessage.compareTo("UATT") == 0 || errorMessage.compareTo("UAFO") == 0
                		||errorMessage.compareTo("UAFT") == 0 || errorMessage.compareTo("UAFR") == 0)
                {
                	byte[] dummy = new byte[256];
                	
                	try {
                		new DataInputStream(input).readFully(dummy, 0, 256);
                        
                        closeSocket();
                        
                    } catch (Exception exception1) {
                    	exception1.printStackTrace();
                    	closeSocket();
                        throw new IOException (exception.getMessage());
                    }
                }
                closeSocket();
                throw new IOException (errorMessage);
            }
        }
        
        return abyte0;
    }

    
    /*
     * isConnected
     * */
    final boolean isConnected() {
    	// Reports whether a socket exists and Socket.isConnected says it connected, storing the
    	// answer in connected. A null socket also clears AppCore.isConnected, while a non-null one
    	// leaves AppCore's flag as it was. closeSocket sets the socket to null, so after a close
    	// this returns false.
    	AppCore.logDebug("IsConnected","sc >> "+this.socket);
    	if (this.socket == null)
    	{
    		connected = false;
    		AppCore.isConnected = false;
    	} else {
	    	try {
	            AppCore.logDebug("IsConnected","isConnected >> "+this.socket.isConnected());
	            AppCore.logDebug("IsConnected","isBound() >> "+ this.socket.isBound());
	            AppCore.logDebug("IsConnected","isClosed() >> "+ this.socket.isClosed());
	            
	            // If a socket call throws, connected keeps its previous value.
	            connected = socket.isConnected();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
    	}
        return connected;
    }

    /*
     * connect()
     * */
	final int connect() 
	{
		// Opens a new socket to AppCore.serverHost and serverPort and returns 1 on success, -3 on
		// a SocketTimeoutException and -2 on any other failure; Callback.run treats anything but 1
		// as fatal. TCP_NODELAY sends each small packet at once, and the 5000 ms SO_TIMEOUT bounds
		// every later read, so a silent server makes readBytes throw after 5 seconds.
		int connectionStatus = 1;

		AppCore.logDebug("network", "StaticObj.bConnected >> "+ AppCore.isConnected);
		
		try 
		{
			InetAddress ia = InetAddress.getByName(AppCore.serverHost);
			this.socket = new Socket(ia, AppCore.serverPort);
			this.socket.setTcpNoDelay(true);
			this.socket.setSoTimeout(5000);
			
			if (this.socket != null) 
			{
				this.input = new DataInputStream(this.socket.getInputStream());
				this.output = new DataOutputStream(this.socket.getOutputStream());

				AppCore.connecting = false;
				AppCore.isConnected = true;
				connected = true;
			} 
			else
			{
				connected = false;
				AppCore.connecting = false;
				AppCore.isConnected = false;
				connectionStatus = -1;
			}
		} 
		catch (SocketTimeoutException socketTimeoutException) 
		{
			// The timeout branch only counts the timeout; connected and the AppCore flags keep
			// their earlier values.
			++this.timeoutCount;
			
			connectionStatus = -3;
		} 
		catch (Exception exception) 
		{
			AppCore.logDebug("SOCKET", "connect Exception >> " + exception.toString());
			
			connected = false;
			AppCore.connecting = false;
			AppCore.isConnected = false;
			connectionStatus = -2;
		}
		
		return connectionStatus;
	}
    
    /*
     * closeSocket()
     * */
    final void closeSocket() {
        try {
            // Records the close time even when there is no socket, then closes socket, input and
            // output in that order, logging each stream failure without stopping. Linger 0 makes
            // close reset the connection at once and discard unsent bytes instead of waiting. Both
            // connected flags are cleared at the end; if setSoLinger or close throws, the outer
            // catch logs and the flags and socket field are left as they were.
            AppCore.lastCloseTime = System.currentTimeMillis();
            if (this.socket != null) 
            {
            	AppCore.logDebug("close()","socket close");
            	
            	this.socket.setSoLinger(true, 0);
            	
                this.socket.close();
                
                this.socket = null;
                
                if ( input != null)
                {
	                try
	    			{
	                	input.close();
	    			
	                	input = null;
	                	
	                	AppCore.logDebug("close()","dis close");
	    			}catch(Exception dis_exception){
	    				AppCore.logDebug("close()","dis Exception");
	    			}
                }
                if ( output != null)
                {
	                try
	    			{
	                	output.flush();
	                	output.close();
	                	
	                	output = null;
	                	
	                	AppCore.logDebug("close()","dos close");
	    			}catch(Exception dos_exception){
	    				AppCore.logDebug("close()","dos Exception");
	    			}
                }
                
            }
            
            AppCore.isConnected = false;
            connected = false;
        } catch (Exception exception) {
            AppCore.logDebug("close()", "close Exception" + exception.toString());
        } 
    }

    /*
     * login()
     * */
    final char login() {
        // Sends the LS packet with the handset's identity and parses the reply: '0' or '4' fill
        // the session settings, '1', '2' and '5' leave a message in result, any other first byte
        // is returned as is, and any exception, including a malformed field, returns '9' after
        // handleException. logIn goes on only after '0' or '4'.
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            // The payload is hType, the own phone padded by padToEleven, the fixed six-digit
            // string, checkNo, then imei, device model, "A" and OS version, each followed by '|'.
            String s = AppCore.buildPacket("LS", new StringBuilder(String.valueOf(AppCore.hType)).append(AppUtils.padToEleven(AppCore.ownPhone, " ")).append("041947").append(AppCore.checkNo).append("|").append(AppCore.imei).append("|").append(AppCore.deviceModel).append("|").append("A").append("|").append(AppCore.osVersion).append("|").toString());
            sendData(s);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
            // The header text is kept so currentPacket below holds the whole frame, header plus
            // body.
            String readHeader = new String(szBuf, "EUC-KR");
             
            szBuf = readBytes(len - 8);
            String s1 = new String(szBuf, "EUC-KR");
            AppCore.logDebug("LMresponse", s1);
            AppCore.currentPacket = (new StringBuilder(String.valueOf(readHeader))).append(s1).toString();
           
            // Success replies carry fields at fixed byte positions up to index 97, then '|'-ended
            // text fields from index 98.
            if (szBuf[0] == 0x30 || szBuf[0] == 0x34) { // '0' or '4'
                // Two digits times 100: "30" gives 3000.
                AppCore.timeoutMs = Integer.parseInt(new String(szBuf, 2, 2)) * 100;
                
                // One digit; 9 turns statusEnabled off and any other digit turns it on.
                AppCore.statusCode = Integer.parseInt(new String(szBuf, 4, 1));
                
                if(AppCore.statusCode == 9)
                	AppCore.statusEnabled = false;
                else
                	AppCore.statusEnabled = true;
                
                AppCore.dateCode = new String(szBuf, 5, 8);
                
                AppCore.defaultLevel = Integer.parseInt(new String(szBuf, 13, 2)); // Interval_Time
                AppCore.logDebug("Time", "Interval_nTime : " + AppCore.defaultLevel);
                
                // Eight groups of 7 bytes start at 15, group k at 15 + 7k: a 5-character distance
                // that queryServiceArea compares against the reported distance, then a 2-character
                // level. Group 7 ends at byte 70; bytes 71 to 81 are not read.
                AppCore.levelMinStrings[0] = new String(szBuf, 15, 5);
                AppCore.levelValues[0] = new String(szBuf, 20, 2);

                AppCore.levelMinStrings[1] = new String(szBuf, 22, 5);
                AppCore.levelValues[1] = new String(szBuf, 27, 2);

                AppCore.levelMinStrings[2] = new String(szBuf, 29, 5);
                AppCore.levelValues[2] = new String(szBuf, 34, 2);

                AppCore.levelMinStrings[3] = new String(szBuf, 36, 5);
                AppCore.levelValues[3] = new String(szBuf, 41, 2);

                AppCore.levelMinStrings[4] = new String(szBuf, 43, 5);
                AppCore.levelValues[4] = new String(szBuf, 48, 2);

                AppCore.levelMinStrings[5] = new String(szBuf, 50, 5);
                AppCore.levelValues[5] = new String(szBuf, 55, 2);

                AppCore.levelMinStrings[6] = new String(szBuf, 57, 5);
                AppCore.levelValues[6] = new String(szBuf, 62, 2);
                
                AppCore.levelMinStrings[7] = new String(szBuf, 64, 5);
                AppCore.levelValues[7] = new String(szBuf, 69, 2);

                // companyName and deviceCode form the payload of the CD, AT, VM, DF and AO
                // queries, and DI sends companyName alone; ServerVersion is only logged.
                AppCore.companyName = new String(szBuf, 82, 4);
                AppCore.deviceCode = new String(szBuf, 86, 5);
                
                String ServerVersion = new String(szBuf, 91, 6);
 
                AppCore.defaultLevel = AppCore.defaultLevel;
                
                AppCore.centerName = AppCore.centerNameOf(AppCore.companyName);
                
                int nstart_pos = 98;
                
                // s1 is indexed by character while the fixed fields above are indexed by byte, so
                // position 98 lines up only while every byte before it is a single-byte character.
                String strTmp = s1.substring(nstart_pos);
                // Each text field ends at the next '|'. The first search starts at 1, so a '|' at
                // position 0 does not end the driver name. A field without its closing '|' makes
                // indexOf return -1 and substring throw, which ends in the catch with '9'.
                int nowPos = strTmp.indexOf("|",1);
                int oldPos = 0;
                
                AppCore.driverName = strTmp.substring(0, nowPos);
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.affiliation = strTmp.substring(oldPos, nowPos);

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.controlRoom = strTmp.substring(oldPos, nowPos);
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.employeeNumber = strTmp.substring(oldPos, nowPos); 
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                // Only the exact text "1", after trimming, enables the flag; the same holds for
                // the other on/off fields below.
                if (strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	AppCore.sendLog = true;
                else
                	AppCore.sendLog = false;

    		    oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.permittedDistance = strTmp.substring(oldPos, nowPos);

                // the next field is skipped
    		    oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                AppCore.orderDay = strTmp.substring(oldPos, nowPos);

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                AppCore.dayAreaCodes = strTmp.substring(oldPos, nowPos).trim();
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                AppCore.preferredArea = strTmp.substring(oldPos, nowPos).trim();
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                // Numeric fields go through Integer.parseInt after trimming, so an empty or
                // non-numeric value throws into the catch and login returns '9'.
                AppCore.preferredAreaLevel = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim());

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                AppCore.preferredAreaDistance = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim());
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	AppCore.useAgreement = true;     //동의서 사용 유무
                else
                	AppCore.useAgreement = false;

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	AppCore.agreementRestricted = true;     //동의서 사용제한
                else
                	AppCore.agreementRestricted = false;
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.agreementState = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim());
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	AppCore.useAutoDispatch = true;     //자동배차 사용여부
                else
                	AppCore.useAutoDispatch = false;
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.autoDispatchCancelTime = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim()); //자동배차 취소 가능타임

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	AppCore.useGrade = true;     //등급제 사용여부
                else
                	AppCore.useGrade = false;
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.roundInfo = strTmp.substring(oldPos, nowPos).trim(); //차수정보
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.gradeInfo = strTmp.substring(oldPos, nowPos).trim(); //등급정보
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                AppCore.tentativeCount = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim()); //가배정 카운트
                
                oldPos = nowPos + 1;
                // The last field is parsed inline but still needs its own closing '|'.
                AppCore.tentativeDispatch = Integer.parseInt(strTmp.substring(oldPos, strTmp.indexOf("|", oldPos)).trim()); //가배차
                
                AppCore.logDebug("Login","로그전송여부 : "+AppCore.sendLog);
                AppCore.logDebug("Login","이름 : "+AppCore.driverName);
                AppCore.logDebug("Login","소속 : "+AppCore.affiliation);
                AppCore.logDebug("Login","상황실 : "+AppCore.controlRoom);
                AppCore.logDebug("Login","기사사번 : "+AppCore.employeeNumber);
                AppCore.logDebug("Login","지지기 범위 : "+AppCore.permittedDistance);
                AppCore.logDebug("Login","ServerVersion : "+ServerVersion);
                AppCore.logDebug("Login","운행일 : "+AppCore.orderDay);
                AppCore.logDebug("Login","선호지역코드 :["+AppCore.dayAreaCodes+"]");
                AppCore.logDebug("Login","선호지역 : "+AppCore.preferredArea);
                AppCore.logDebug("Login","선호지역 Level : "+AppCore.preferredAreaLevel);
                AppCore.logDebug("Login","선호지역 거리 : "+AppCore.preferredAreaDistance);
                AppCore.logDebug("Login","동의서 사용 유무  : "+AppCore.useAgreement);
                AppCore.logDebug("Login","동의서 사용제한 : "+AppCore.agreementRestricted);
                AppCore.logDebug("Login","동의서 동의 여부  : "+AppCore.agreementState);
                AppCore.logDebug("Login","자동배차 취소 가능타임  : "+AppCore.autoDispatchCancelTime);
                AppCore.logDebug("Login","자동배차 사용여부  : "+AppCore.useAutoDispatch);
                AppCore.logDebug("Login","등급제 사용여부  : "+AppCore.useGrade);
                AppCore.logDebug("Login","차수정보  : "+AppCore.roundInfo);
                AppCore.logDebug("Login","등급정보  : "+AppCore.gradeInfo);
                AppCore.logDebug("Login","가배카운트  : "+AppCore.tentativeCount);
                AppCore.logDebug("Login","가배차  : "+AppCore.tentativeDispatch);
                
                               
                // A preferred area exists only for exactly nine characters that are not all '0':
                // "000000000" gives false, a nine-character code with any other digit gives true,
                // and any other length gives false.
                if(AppCore.dayAreaCodes.length()==9 && !AppCore.dayAreaCodes.equals("000000000"))
                	AppCore.hasPreferredArea = true;
                else
                	AppCore.hasPreferredArea = false;
                
                AppCore.logDebug("Login","선호지역 : " + AppCore.hasPreferredArea);
                
                data = (char) szBuf[0];
                
            } else if (szBuf[0] == 0x31) { // '1' 
                // Failure replies keep the body minus its first two characters and its last one: a
                // body "1xABCy" leaves "ABC" in result for logIn to post.
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '1';
            } else if (szBuf[0] == 0x32) { // '2'
                this.result = new String(szBuf, "EUC-KR");
                
                AppCore.logDebug("Login()", this.result);
                
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '2';
            } else if (szBuf[0] == 0x35) { // '5'
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = (char) szBuf[0];
            } else {
            	// Unknown codes go back unparsed, and logIn stops on them without a message.
            	data = (char) szBuf[0];
            }
        } catch (Exception exception) {
            handleException(exception, "N06");
            data = 0x39;//'9';
        }
        return data;
    }
    
    
    /**
     * Returns '0' with no network exchange when agreements are off, when agreementState is 1, or
     * when it is 2 and not restricted; otherwise it sends CD and returns the reply's first byte.
     * Mapping the server's '0' to '3' keeps it apart from the skipped case, and logIn posts code
     * 777 with result for '3'. Only '9', from an exception, stops logIn.
     */
    final char agree() {
    	char data = '0';
    	
    	if (AppCore.useAgreement == false)
    		return data;
    	
        if ((AppCore.agreementState == 1) ||
        	(AppCore.agreementState == 2 && !AppCore.agreementRestricted))
        	return data;
    	
        try {
        	
            byte abyte0[] = new byte[8];
            
            String s = AppCore.buildPacket("CD", new StringBuilder(String.valueOf(AppCore.companyName)).append(AppCore.deviceCode).toString());
            sendData(s);

            byte szBuf[] = readHeader(abyte0);
           
            int len = parseLength(szBuf);
            
            szBuf = readBytes(len - 8);
            
            this.result = new String(szBuf, "EUC-KR");
            AppCore.logDebug("agree", "agree=>" +  this.result);
            data = (char) szBuf[0];            
            
            // a '0' answer is reported as '3'
            if (data == 48)  // '0'
            	data = '3';
            
        } catch (Exception e1) {
            handleException(e1, "N05");
            data = 0x39;//'9';
        }
        return data;
    }

    /*
     * initDes()
     * */
    final void initDes() { 
        // Runs the handshake that Callback.run requires after each new connection, reporting the
        // outcome only through AppCore.desReady. It sends the "11" packet with desSeed, passes the
        // reply through AppCore.cipher.crypt twice, first with false and then with true, sends 16
        // raw bytes made of a fixed 8-byte ASCII prefix and that result, then reads and logs one
        // more frame. Any exception sets desReady false without calling handleException here; the
        // caller reports it as N02.
        byte byte0[] = new byte[8];
        byte byte1[] = new byte[16];
        byte abyte2[] = new byte[8];
        byte abyte3[] = new byte[8];
        // DES key placeholder
        byte abyte4[] = {
        	0, 0, 0, 0, 0, 0, 0, 0
        };
        String headerCommand = "11";

        // The key is set once per process: desInitialized is not cleared in this class, so
        // reconnects reuse the cipher as first set up.
        if (AppCore.desInitialized == false) {
        	AppCore.logDebug("desInit", "========================desINIT=========================");
        	AppCore.cipher.setKey(abyte4);
        	AppCore.desInitialized = true;
        }

        try {
            String s = AppCore.buildPacket(headerCommand, AppCore.desSeed);

            sendData(s);
            AppCore.logDebug("sendData", s);

            byte szBuf[] = readHeader(byte0);
            int len = parseLength(szBuf);
            AppCore.logDebug("desInit", "len=>" + len);
            
            // A reply with no body leaves szBuf as the 8-byte header, and that header is what
            // crypt receives; desResponse then keeps its earlier value.
            if (len > 8) {
                szBuf = readBytes(len - 8);
                AppCore.logDebug("desInit2", "recvBuf >> " + new String(szBuf));
                AppCore.desResponse = szBuf.clone();
            }

            // abyte2 and abyte3 are 8 bytes each, matching the 8 positions of byte1 that are
            // copied from abyte3 below.
            AppCore.cipher.crypt(false, szBuf, abyte2);
            AppCore.cipher.crypt(true, abyte2, abyte3);

            AppCore.logDebug("desInit", "abyte2=>" + abyte3.length);

            // byte1 holds the fixed ASCII bytes in positions 0-7 and abyte3 in 8-15. It goes out
            // through writeBytes rather than sendData, so it is sent raw instead of re-encoded,
            // and a write failure throws into this method's catch instead of becoming -1; a
            // general write failure has already run handleException N03 inside writeBytes.
            byte[] abyte5 = "96120016".getBytes();

            for ( int j = 0; j < 8; j++) 
            {
                byte1[j] = abyte5[j];
            }            
            for (int j = 8; j < 16; j++) 
            {
                byte1[j] = abyte3[j - 8];
            }

            writeBytes(byte1);
            
            // readHeader ignores its argument; the returned 8-byte header replaces byte1.
            byte1 = readHeader(szBuf);
            len = parseLength(byte1);
            
            if (len > 8) {
                byte1 = readBytes(len - 8);
            }
            AppCore.logDebug("desInit", "recvBuf=>" + new String(byte1));
            AppCore.logDebug("desInit", "DES SUCCED");
            
            // desReady becomes true once the closing frame has been read, whatever that frame
            // contains.
            AppCore.desReady = true;
        } catch (Exception exception) {
            AppCore.logDebug("IDriver", "DES2 Exception : " + exception.toString());
            AppCore.desReady = false;
        }
    }

    /*
     * attend()
     * */
    final char attend() {
        // Sends AT with companyName and deviceCode and returns the reply's first byte, keeping the
        // whole body in result. logIn stops with code 3 on '3', posts the trimmed result on '1' or
        // '2', stops on '9', and continues on anything else.
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String szTmp = AppCore.buildPacket("AT", new StringBuilder(String.valueOf(AppCore.companyName)).append(AppCore.deviceCode).toString());

            sendData(szTmp);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
             
            szBuf = readBytes(len - 8);

            this.result = new String(szBuf, "EUC-KR");
            AppCore.logDebug("attend", "attend=>" + this.result);
            
            data = (char) szBuf[0];
        } catch (Exception e) {
            handleException(e, "N07");
            data = 0x39;//'9';
        }

        return data;
    }

    /*
     * checkVersion()
     * */
    final char checkVersion() {

        // Sends VM and marks AppCore.versionChecked once any reply has been read. '1' and '2'
        // leave the trimmed body in result; every other code returns '0' unless a '0' reply
        // announces newer versions, in which case it returns '6', which logIn posts as code 5 with
        // an update message. An exception returns '9'.
        char data = 0x31;//'1';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = AppCore.buildPacket("VM", new StringBuilder(String.valueOf(AppCore.companyName)).append(AppCore.deviceCode).toString());
           
            sendData(s);
            
            szBuf = readHeader(abyte0);
            
            int len = parseLength(szBuf);
            String headerReceived = new String(szBuf, "EUC-KR");
            
            szBuf = readBytes(len - 8);
            String s3 = new String(szBuf, "EUC-KR");
            
            AppCore.logDebug("szBuf", "szBuf DF = [" + headerReceived + s3 + "]");
            
            AppCore.versionChecked = true;

            if (szBuf[0] == 0x32) {
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '2';
            } else if (szBuf[0] == 0x31) {
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '1';
            } else {
                data = '0';
                if (szBuf[0] == 0x30) {
                    // The body is split on '|'; more than three parts are needed, and parts 1 and
                    // 2 are compared as integers with the fixed six-digit string, which parses to
                    // 41947 once its leading zero drops. Only when both parts are larger is the
                    // result '6': "050000" and "050000" give '6', while "041947" in either part
                    // keeps '0'. A non-numeric part throws and returns '9'.
                    String json[] = AppUtils.splitString(s3, "|");
                    for (int m = 0; m < json.length; m++)
                        AppCore.logDebug("ServerVersion[" + m + "]", json[m]);

                    if (json.length > 3) {
                        if (Integer.parseInt("041947") < Integer.parseInt(json[1]) &&
                                Integer.parseInt("041947") < Integer.parseInt(json[2]))
                        data = 0x36;//'6';
                    }
                }
            }
        } catch (Exception exception1) {
            handleException(exception1, "N09");
            data = 0x39;//'9';
        }
        return data;
    }

    /*
     * queryServiceArea()
     * */
    final char queryServiceArea() {
        // Sends DF and decodes the driver's current area. A reply whose first byte is '1' or '2'
        // returns that code with the trimmed body in result. With first byte '0', byte 2 selects
        // the layout: '0' parses position and notices and returns '0' or '6', '1' parses the same
        // and returns '7' with an insurance expiry message, '9' returns '8', and any other byte,
        // like any other first byte, returns '9'. Exceptions also return '9' after
        // handleException.
        char data = 0x30;//'0';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = AppCore.buildPacket("DF", new StringBuilder(String.valueOf(AppCore.companyName)).append(AppCore.deviceCode).toString());

            sendData(s);
             
            szBuf = readHeader(abyte0);
            
            int len = parseLength(szBuf);
            
            String headerReceived = new String(szBuf, "EUC-KR");
            
            szBuf = readBytes(len - 8);
            String s3 = new String(szBuf, "EUC-KR");
            AppCore.logDebug("response", headerReceived +  s3);

            // areaQueried is set as soon as a reply has been read, before its code is checked.
            AppCore.areaQueried = true;

            AppCore.logDebug("recvBuf[0]", szBuf[0]+"");
            
            if (szBuf[0] == 0x32) {
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '2';
            } else if (szBuf[0] == 0x31) {
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '1';
            } else {
              if (szBuf[0] == 0x30) {
                AppCore.logDebug("recvBuf[2]", szBuf[2]+"");
                if (szBuf[2] == 0x30) {
                	String recvBuf = new String(szBuf, "EUC-KR");        	
                	// The area record starts at character 12 of the body. Its first character is
                	// the kind: '0' takes four zone codes as given, '1' to '3' carry a distance
                	// that sets the level and range, and anything else returns '0' with nothing
                	// parsed.
                	String strTmp = recvBuf.substring(12);
                   
					if (strTmp.charAt(0) == '0') {
	                    AppCore.cpStatus = 0;
	                    // Kind '0' resets currentLevel to the defaultLevel that login received.
	                    AppCore.currentLevel = AppCore.defaultLevel;
	                                        
	                    // Characters 1-5 are the distance text, followed by four 14-character
	                    // codes at 6, 20, 34 and 48, ending at 62.
	                    AppCore.distanceText = strTmp.substring(1, 6);
	                    
	                    AppCore.waitPlaceCode1 = strTmp.substring(6, 20);
	                    AppCore.waitPlaceCode2 = strTmp.substring(20, 34);
	                    AppCore.waitPlaceCode3 = strTmp.substring(34, 48);
	                    AppCore.waitPlaceCode4 = strTmp.substring(48, 62);
	                    
	                    AppCore.logDebug("strSelectedAreaCode", "strSelectedAreaCode1[" + AppCore.waitPlaceCode1 + "]");
	                    AppCore.logDebug("strSelectedAreaCode", "strSelectedAreaCode2[" + AppCore.waitPlaceCode2 + "]");
	                    AppCore.logDebug("strSelectedAreaCode", "strSelectedAreaCode3[" + AppCore.waitPlaceCode3 + "]");
	                    AppCore.logDebug("strSelectedAreaCode", "strSelectedAreaCode4[" + AppCore.waitPlaceCode4 + "]");
	                    
	                    // waitZone takes the first 9 characters of each of the four codes, 36
	                    // characters in all.
	                    AppCore.waitZone = strTmp.substring(6, 15) + strTmp.substring(20, 29) + strTmp.substring(34, 43) + strTmp.substring(48, 57);
	                    AppCore.logDebug("strWaitZone", "strWaitZone[" + AppCore.waitZone + "]");	
	                    
	                    strTmp = strTmp.substring(62);
	                    // Four '|'-ended names follow position 62; trimPlacePaths then cuts each
	                    // to its last '/' segment.
	                    int nowPos = strTmp.indexOf("|",1);
	                    int oldPos = 0;
	                    
	                    AppCore.waitPlaceName1 = strTmp.substring(0, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName2 = strTmp.substring(oldPos, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName3 = strTmp.substring(oldPos, nowPos);
	
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName4 = strTmp.substring(oldPos, nowPos);
	
	                    trimPlacePaths();
	                    
	                    strTmp = strTmp.substring(nowPos + 1);
	                    // After the names come a 3-character zone kind and one more character,
	                    // both dropped by substring(4); a kind starting with anything but '0'
	                    // marks a special zone.
	                    AppCore.zoneKind = strTmp.substring(0, 3);
	                    
	                    strTmp = strTmp.substring(4);
	                    if (AppCore.zoneKind.charAt(0) == '0') { 
	                    	AppCore.specialZone = false;
	                    }else {  
	                    	AppCore.specialZone = true; 
	                    }
	                    
	                    // A following '0' means a notice: 9 characters are skipped, then the board
	                    // title, the notice text kept in result and three detail fields are read,
	                    // and '6' tells logIn to post the notice. A '2' carries only the three
	                    // detail fields after 2 skipped characters; that case and any other
	                    // character return '0'.
	                    if (strTmp.charAt(0) == '0') {
	                        strTmp = strTmp.substring(9);
	                        
	                        nowPos = strTmp.indexOf("|", 0);
	                        AppCore.board = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        this.result = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailFirst = strTmp.substring(oldPos, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailThird = strTmp.substring(oldPos, nowPos);
	                        
	                        data = '6';
	                        
	                        return data;
	                    } else if (strTmp.charAt(0) == '2') {
	                        strTmp = strTmp.substring(2);
	                        nowPos = strTmp.indexOf("|", 0);
	                        AppCore.detailFirst = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailThird = strTmp.substring(oldPos, nowPos);
	                    }
	                    return data;
                    }
					
					if (strTmp.charAt(0) != '1' && strTmp.charAt(0) != '2' && strTmp.charAt(0) != '3') {
						return data;
					}

                    // Kind '1' sets cpStatus 1; kinds '2' and '3' both set 2.
                    if (strTmp.charAt(0) == '1') {
                        AppCore.cpStatus = 1;
                    } else if (strTmp.charAt(0) == '2' || strTmp.charAt(0) == '3') {
                        AppCore.cpStatus = 2;
                    }
                    
                    // The 5-digit distance picks the level: it is compared with each of login's
                    // eight distances in order, and the first equal one sets currentLevel from its
                    // paired value. For example "00500" gives 500; if levelMinStrings[2] is
                    // "00500" and levelValues[2] is "03", currentLevel becomes 3. With no match
                    // currentLevel keeps its earlier value.
                    int nDistance = Integer.parseInt(strTmp.substring(1, 6));
                    
                    AppCore.distanceText = strTmp.substring(1, 6);
                    
                    if (nDistance == Integer.parseInt(AppCore.levelMinStrings[0])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[0]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[1])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[1]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[2])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[2]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[3])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[3]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[4])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[4]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[5])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[5]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[6])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[6]);
                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[7])) {
                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[7]);
                    }
                    
                    // inRange holds when the distance does not exceed permittedDistance from
                    // login: 500 against "1000" is in range, against "300" it is not.
                    if (Integer.parseInt(AppCore.permittedDistance) >= nDistance) {
                        AppCore.inRange = true;
                    } else {
                        AppCore.inRange = false;
                    }
                    
                    // Only the first code is trimmed and padded here, and waitZone is that padded
                    // code followed by 27 zeros, so the other three zone slots read as zeros.
                    AppCore.waitPlaceCode1 = AppUtils.padString(strTmp.substring(6, 20).trim(), 1, 14);
                    AppCore.waitPlaceCode2 = strTmp.substring(20, 34);
                    AppCore.waitPlaceCode3 = strTmp.substring(34, 48);
                    AppCore.waitPlaceCode4 = strTmp.substring(48, 62);
                    
                    AppCore.waitZone = AppUtils.padString(strTmp.substring(6, 15).trim(), 1,14) + "000000000000000000000000000";
                    AppCore.logDebug("strWaitZone", "strWaitZone[" + AppCore.waitZone + "]");	

                    strTmp = strTmp.substring(62);
                    AppCore.logDebug("strTmp", "strTmp["+strTmp+"]");	

                    // Here the tail is split on '|' rather than walked with indexOf: parts 0-3 are
                    // names, 4 the zone kind, 5 the notice marker and 6-9 the notice fields, so a
                    // reply with too few parts throws into the catch and returns '9'.
                    String json[] = AppUtils.splitString(strTmp, "|");
                    
                    AppCore.waitPlaceName1 = json[0];
                    AppCore.waitPlaceName2 = json[1];
                    AppCore.waitPlaceName3 = json[2];
                    AppCore.waitPlaceName4 = json[3];
                    
                    // Name 2 keeps the raw first name with its path, and name 1 becomes its last
                    // segment plus the distance, so "a/b/c" at 500 gives "c 0.5 km"; a distance
                    // outside formatDistance's table leaves name 1 empty. Names 3 and 4 keep their
                    // paths because trimPlacePaths is not called here, and the zone kind is the
                    // whole fifth part rather than a 3-character slice.
                    AppCore.waitPlaceName2 = AppCore.waitPlaceName1;
                    AppCore.waitPlaceName1 = formatDistance(AppCore.waitPlaceName1, nDistance);
                    
                    AppCore.zoneKind = json[4];
                    
                    if (AppCore.zoneKind.charAt(0) == '0') { 
                    	AppCore.specialZone = false;
                    }else {  
                    	AppCore.specialZone = true; 
                    }
                    
                    strTmp = json[5];
                    // For a notice, the marker part loses 9 characters and what remains is stored
                    // as the board title.
                    if (strTmp.charAt(0) == '0') {
                        
                    	strTmp = strTmp.substring(9);
                        
                        System.out.println("board[" + strTmp + "]");
                        
                        AppCore.board = strTmp;
                        
                        this.result = json[6];
                        
                        AppCore.detailFirst = json[7];
                        AppCore.detailSecond = json[8];
                        AppCore.detailThird = json[9];
                        data = '6';
                        
                        return data;
                    } else if (strTmp.charAt(0) == '2') {
                    	
                    	AppCore.detailFirst  = json[6];
                    	AppCore.detailSecond = json[7];
                    	AppCore.detailThird  = json[8];
                    }
                    return data;
                }
                
                // Byte 2 '1' repeats the parsing above for both kinds but always returns '7',
                // ending with result replaced by an insurance expiry message built from body bytes
                // 3-10. Kinds other than '0' to '3' parse nothing, leave result as it was and
                // still return '7'.
                if (szBuf[2] == 0x31) {
                	String recvBuf = new String(szBuf, "EUC-KR");        	
                	String strTmp = recvBuf.substring(12);
                	AppCore.logDebug("strTmp", strTmp);
					
					if (strTmp.charAt(0) == '0') {
	                    AppCore.cpStatus = 0;
	                    AppCore.currentLevel = AppCore.defaultLevel;
	                                        
	                    AppCore.distanceText = strTmp.substring(1, 6);
	                    
	                    AppCore.waitPlaceCode1 = strTmp.substring(6, 20);
	                    AppCore.waitPlaceCode2 = strTmp.substring(20, 34);
	                    AppCore.waitPlaceCode3 = strTmp.substring(34, 48);
	                    AppCore.waitPlaceCode4 = strTmp.substring(48, 62);
	                    
	                    AppCore.waitZone = strTmp.substring(6, 15) + strTmp.substring(20, 29) + strTmp.substring(34, 43) + strTmp.substring(48, 57);
	                    
	                    strTmp = strTmp.substring(62);
	                    int nowPos = strTmp.indexOf("|",1);
	                    int oldPos = 0;
	                    
	                    AppCore.waitPlaceName1 = strTmp.substring(0, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName2 = strTmp.substring(oldPos, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName3 = strTmp.substring(oldPos, nowPos);
	
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName4 = strTmp.substring(oldPos, nowPos);
	
	                    trimPlacePaths();
	                    
	                    strTmp = strTmp.substring(nowPos + 1);
	                    AppCore.zoneKind = strTmp.substring(0, 3);
	                    
	                    strTmp = strTmp.substring(4);
	                    if (AppCore.zoneKind.charAt(0) == '0') { 
	                    	AppCore.specialZone = false;
	                    }else {  
	                    	AppCore.specialZone = true; 
	                    }
	                    
	                    if (strTmp.charAt(0) == '0') {
	                        strTmp = strTmp.substring(9);
	                        
	                        // the first field is skipped
	                        nowPos = strTmp.indexOf("|", 0);
	                        strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        // The notice text read here is overwritten by the insurance message
	                        // below, and this layout does not store the board title.
	                        this.result = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailFirst = strTmp.substring(oldPos, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailThird = strTmp.substring(oldPos, nowPos);
	                    } else if (strTmp.charAt(0) == '2') {
	                        strTmp = strTmp.substring(2);
	                        nowPos = strTmp.indexOf("|", 0);
	                        AppCore.detailFirst = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailThird = strTmp.substring(oldPos, nowPos);
	                    }
	                    
	                    // The 8 bytes at 3-10 of the body are decoded with the platform default
	                    // charset and shown in brackets with a request to renew; logIn posts this
	                    // as code 2 and carries on.
	                    this.result = "보험만기일 [" + new String(szBuf, 3, 8) + "]\n갱신하세요.";
					} else if (strTmp.charAt(0) == '1' || strTmp.charAt(0) == '2' || strTmp.charAt(0) == '3') {
	                    if (strTmp.charAt(0) == '1') {
	                        AppCore.cpStatus = 1;
	                    } else if (strTmp.charAt(0) == '2' || strTmp.charAt(0) == '3') {
	                        AppCore.cpStatus = 2;
	                    }
	                    
	                    int nDistance = Integer.parseInt(strTmp.substring(1, 6));
	                    
	                    AppCore.distanceText = strTmp.substring(1, 6);
	                    
	                    if (nDistance == Integer.parseInt(AppCore.levelMinStrings[0])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[0]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[1])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[1]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[2])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[2]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[3])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[3]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[4])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[4]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[5])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[5]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[6])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[6]);
	                    } else if (nDistance == Integer.parseInt(AppCore.levelMinStrings[7])) {
	                        AppCore.currentLevel = Integer.parseInt(AppCore.levelValues[7]);
	                    }
	                    
	                    if (Integer.parseInt(AppCore.permittedDistance) >= nDistance) {
	                        AppCore.inRange = true;
	                    } else {
	                        AppCore.inRange = false;
	                    }
	                    
	                    // Unlike the byte-2 '0' layout, code 1 is stored untrimmed and unpadded,
	                    // and waitZone is its first 9 characters plus 27 zeros, 36 characters like
	                    // the four-slot form.
	                    AppCore.waitPlaceCode1 = strTmp.substring(6, 20);
	                    AppCore.waitPlaceCode2 = strTmp.substring(20, 34);
	                    AppCore.waitPlaceCode3 = strTmp.substring(34, 48);
	                    AppCore.waitPlaceCode4 = strTmp.substring(48, 62);
	                    
	                    AppCore.waitZone = strTmp.substring(6, 15) + "000000000000000000000000000";
	
	                    strTmp = strTmp.substring(62);
	                    // Names are walked with indexOf, as in the kind '0' form, but
	                    // trimPlacePaths is not called: name 2 gets the raw first name and name 1
	                    // the formatDistance result.
	                    int nowPos = strTmp.indexOf("|",1);
	                    int oldPos = 0;
	                    
	                    AppCore.waitPlaceName1 = strTmp.substring(0, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName2 = strTmp.substring(oldPos, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName3 = strTmp.substring(oldPos, nowPos);
	
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    AppCore.waitPlaceName4 = strTmp.substring(oldPos, nowPos);
	                    
	                    AppCore.waitPlaceName2 = AppCore.waitPlaceName1;
	                    AppCore.waitPlaceName1 = formatDistance(AppCore.waitPlaceName1, nDistance);
	                    
	                    strTmp = strTmp.substring(nowPos + 1);
	                    AppCore.zoneKind = strTmp.substring(0, 3);
	                    
	                    strTmp = strTmp.substring(4);
	                    if (AppCore.zoneKind.charAt(0) == '0') { 
	                    	AppCore.specialZone = false;
	                    }else {  
	                    	AppCore.specialZone = true; 
	                    }
	                    
	                    if (strTmp.charAt(0) == '0') {
	                        strTmp = strTmp.substring(9);
	                        
	                        // the first field is skipped
	                        oldPos = strTmp.indexOf("|", 0) + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        this.result = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailFirst = strTmp.substring(oldPos, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailThird = strTmp.substring(oldPos, nowPos);
	                    } else if (strTmp.charAt(0) == '2') {
	                        strTmp = strTmp.substring(2);
	                        nowPos = strTmp.indexOf("|", 0);
	                        AppCore.detailFirst = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        AppCore.detailThird = strTmp.substring(oldPos, nowPos);
	                    }
	                    
	                    this.result = "보험만기일 [" + new String(szBuf, 3, 8) + "]\n갱신하세요.";
					}
					return '7';
                }
                
                // Byte 2 '9' returns '8' with nothing parsed; logIn continues without a message.
                if (szBuf[2] == 0x39) {
                	return '8';
                }
              }
              data = 0x39;//'9';
            }
                
        } catch (Exception exception) {
            handleException(exception, "N09");
            data = 0x39;//'9';
        }
        return data;
    }

    /*
     * queryAreaOption()
     * */
    final char queryAreaOption() {
        // Sends AO and, on a '0' reply, reads two 2-digit levels at bytes 2-3 and 4-5, pulling
        // values out of range back to defaults: minLevel must be 1 or 2, else 1, and maxLevel 1 to
        // 4, else 4. So "00" and "07" become 1 and 4, while "02" and "03" stay. Any first byte is
        // returned; logIn stops only on '9'.
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = AppCore.buildPacket("AO", new StringBuilder(String.valueOf(AppCore.companyName)).append(AppCore.deviceCode).toString());
           
            sendData(s);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
            szBuf = readBytes(len - 8);
            
            AppCore.logDebug("AreaOption", "AreaOption=>" + new String(szBuf));
            
            if (szBuf[0] == 0x30) {
                AppCore.minLevel = Integer.parseInt(new String(szBuf, 2, 2));
                AppCore.maxLevel = Integer.parseInt(new String(szBuf, 4, 2));
                
                if (AppCore.minLevel <= 0 || AppCore.minLevel > 2)
                    AppCore.minLevel = 1;
                if (AppCore.maxLevel <= 0 || AppCore.maxLevel > 4)
                    AppCore.maxLevel = 4;
            }
            data = (char) szBuf[0];
        } catch (Exception e1) {
            handleException(e1, "N08");
            data = 0x39;//'9';
        }
        return data;
    }

    /*
     * queryInfo()
     * */
    final char queryInfo() {
        // Sends DI with companyName alone and keeps header and body together in result. logIn
        // stops on '9', posts result as code 66 on '1', and continues otherwise.
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String szTmp = AppCore.buildPacket("DI", AppCore.companyName);
           
            sendData(szTmp);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
            String header = new String(szBuf, "EUC-KR");
             
            szBuf = readBytes(len - 8);
            String s3 = new String(szBuf, "EUC-KR");
            
            this.result = header + s3;
            data = (char) szBuf[0];
        } catch (Exception e) {
            handleException(e, "N12");
            data = 0x39;//'9';
        }
        return data;
    }

    /**
     * Sends PV with the padded phone and checkNo and returns the reply's first byte with the body
     * in result. Unlike the other queries, an exception returns '9' here without calling
     * handleException, so no network error is reported and logIn simply stops. logIn goes on only
     * after '0'.
     */
    final char queryPv() {
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = AppCore.buildPacket("PV", new StringBuilder(String.valueOf(AppUtils.padToEleven(AppCore.ownPhone, " "))).append(AppCore.checkNo).toString());
            sendData(s);
            AppCore.logDebug("sendBuf PV", s);
            
            szBuf = readHeader(abyte0);      
            
            // The body is read in one step; a frame length under 8 makes readBytes throw, which
            // returns '9'.
            szBuf = readBytes(parseLength(szBuf) - 8);
            
            this.result = new String(szBuf, "EUC-KR");
            AppCore.logDebug("sendBuf PV", this.result);
            data = (char) szBuf[0];
        } catch (Exception exception) { }
        return data;
    }
    
    /**
     * Reads one framed reply for the request Callback.run just sent, stores it in currentPacket
     * and hands it to AppCore.routeIncomingPacket. It then clears waitingResponse, starts a
     * 90-second IdleTimeoutTask if no poll timer exists, and cancels the retry timer that
     * resendPending started, so a reply swaps the 5-second retry for the idle timer. A failed
     * read, including the 5-second socket timeout, goes to handleException N10 and leaves both
     * timers as they were.
     */
    public final void onResponse() {

        byte abyte0[] = new byte[8];
        try {
            byte szBuf[] = readHeader(abyte0);
            int len = parseLength(szBuf);
            String header = new String(szBuf, "EUC-KR");
           
            szBuf = readBytes(len - 8);
            
            String s3 = new String(szBuf, "EUC-KR");
            
            AppCore.currentPacket = (new StringBuilder(String.valueOf(header))).append(s3).toString();
            AppCore.logDebug("response", AppCore.currentPacket );

            // routeIncomingPacket runs before waitingResponse is cleared, so it still sees the
            // request as outstanding.
            AppCore.routeIncomingPacket();
			
            AppCore.waitingResponse = false;

            AppCore.logDebug("Call_response", "==============================Call_response===================");
 
            if (AppCore.pollTimer == null) {
            	AppCore.isTimerRunning = true;
            	AppCore.pollTimer = new Timer();
            	AppCore.pollTimer.schedule(new IdleTimeoutTask(), 90000);
            }
            
            if (AppCore.retryTimer != null) {
            	AppCore.retryTimer.cancel();
            	AppCore.retryTimer = null;
            	AppCore.isSwitchOn = false;        
            } else {
            	// isSwitchOn is cleared whether or not a retry timer existed.
            	AppCore.isSwitchOn = false;
            }
            
        } catch (Exception e) {
            handleException(e, "N10");
            AppCore.logError("Exception", "response() Exception :" + e.toString());
        }
    }

    public final void resendPending() {
    	// Does nothing while pendingData is null. Otherwise it marks a reply as awaited, stops the
    	// idle poll timer, starts a 5-second NetworkCheckTask unless a retry timer already exists,
    	// and only then sends pendingData, so the retry timer is running before onResponse begins
    	// waiting. The send's result is ignored; a failed send surfaces when onResponse reads.
    	if (pendingData != null) {
    		    		
    		AppCore.waitingResponse = true;

            if (AppCore.pollTimer != null) {
            	AppCore.pollTimer.cancel();
            	AppCore.pollTimer = null;
            }
            
        	AppCore.isTimerRunning = false;
            
            if (AppCore.retryTimer == null) {
            	AppCore.isSwitchOn = true;
               	AppCore.retryTimer = new Timer();
            	AppCore.retryTimer.schedule(new NetworkCheckTask(), 5000);
    	    }
            
    		sendData(pendingData);
    	}  		
	}
    
    /**
     *  exception handler
     */
    final void handleException(Exception exception, String errorCode) {
    	
    	// errorCount goes from 0 to 1 and back to 0 within the block, so a call made while no
    	// other call is in progress always runs it. The block closes the connection, drops
    	// AppCore.connectManager, clears the waiting, session and connected flags, marks the
    	// driver in error and calls AppCore.onNetworkError.
    	errorCount++;
    	
    	if (errorCount == 1) {
    		
            AppCore.logDebug("networkException", "===========" + errorCode + "==========");
            AppCore.logDebug("networkException", exception.toString());
	        // close also clears running, so the timer tasks see the client as stopped.
	        close();
	        AppCore.connectManager = null;
	        
	        AppCore.waitingResponse = false;
	        
	        AppCore.sessionActive = false;
	        
	        AppCore.isConnected = false;
	        AppCore.driver.error = true;
	
	        AppCore.onNetworkError();
	        
	        errorCount = 0;
    	}
        
        try {
        	// Every call sleeps one second on the calling thread, so a Callback that fails pauses
        	// before it returns.
        	Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        
    }


    /*
     * disconnect(): drops the connection once the requests already started have gone out (the exit
     * queues MX and MS just before it); stop() is the same. close() drops it at once (a reply that
     * does not come, an error). Callers drop the client.
     * */
    final void disconnect() {
        // Only the latest Callback is joined; since each Callback first joins its predecessor,
        // that wait covers every earlier one too. A Callback calling this on itself skips the
        // join, which could never return, and an interrupt while waiting closes at once.
        Callback last = callback;
        if (last != null && last != Thread.currentThread()) {
            try {
                last.join();
            } catch (InterruptedException e) {
            }
        }
        close();
    }

    final void close() {
        // Closes the socket without waiting for any Callback, then clears running.
        closeSocket();
        running = false;
    }

    final void stop() {
        disconnect();
    }

    /*
     * suspendConnect() / resumeConnect(): a CA packet has just been queued in AppCore.currentData;
     * the connection is dropped, then the connect manager starts a new Callback that reconnects
     * and sends it
     * */
    final void suspendConnect() {
        disconnect();
    }

    final void resumeConnect() {
        AppCore.startConnectManager();
    }

    private static void post(int what, Object obj) {
        // One Message per call, carrying code what and payload obj to AppCore.handler; logIn sends
        // -1 on success and codes such as 777 and 66 for its prompts.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        AppCore.handler.sendMessage(msg);
    }

    /*
     * logIn(): the login sequence. Its results become the codes of Idriver.showMessage, sent to
     * AppCore.handler; returns true when the driver is logged in (AppCore.isDebugMode).
     * A '9' result has been reported by handleException already.
     * */
    private boolean logIn() {
        // Runs the queries in a fixed order, stopping at the first that fails or needs the user.
        // post(data - '0', ...) turns a digit code into its number, so '2' posts code 2.
        char data = login();
        if (data == '1' || data == '2' || data == '5') {
            post(data - '0', this.result);
            return false;
        }
        // Codes other than '0' and '4' end the login without a message.
        if (data != '0' && data != '4')
            return false;

        // agree's '0' for the skipped check and '3' both continue; only '9' stops the sequence.
        data = agree();
        if (data == '3') // 업무처리 동의서: its dialog answers with CA once logged in
            post(777, this.result);
        if (data == '9')
            return false;

        data = attend();
        if (data == '3') { // 출근 전: its 출근 (IdriverConfirmListener) logs in again
            post(3, null);
            return false;
        }
        if (data == '1' || data == '2') {
            post(data - '0', this.result.substring(2, this.result.length() - 1));
            return false;
        }
        if (data == '9')
            return false;

        data = checkVersion();
        // Version code '6' is posted as code 5 with a fixed update message, the same code used for
        // login's '5'.
        if (data == '1' || data == '2' || data == '6') {
            post(data == '6' ? 5 : data - '0', data == '6' ? "새로운 버전이 있습니다. 업데이트 후 사용하세요." : this.result);
            return false;
        }
        if (data == '9')
            return false;

        // queryServiceArea codes '0' and '8' continue silently, while '6' and '7' post a message
        // and continue.
        data = queryServiceArea();
        if (data == '1' || data == '2') {
            post(data - '0', this.result);
            return false;
        }
        if (data == '9')
            return false;
        if (data == '6') { // 공지사항: the list waits for its confirm (BoardConfirmClick)
            AppCore.noticeTitle = AppCore.board;
            AppCore.isMuted = true;
            post(7, this.result);
        } else if (data == '7') { // 보험만기일
            post(2, this.result);
        }

        // Area option codes other than '9' continue, even when the reply was not '0' and the
        // levels were not read.
        if (queryAreaOption() == '9')
            return false;

        data = queryInfo();
        if (data == '9')
            return false;
        if (data == '1') // 법인기사 자격 위반
            post(66, this.result);

        data = queryPv();
        if (data == '4') { // no licence: message|balance|licence amount|bank|account|holder|
            post(4, this.result.substring(2));
            return false;
        }
        // Any PV code other than '0' ends the login; only '1' and '2' tell the user why.
        if (data != '0') {
            if (data == '1' || data == '2')
                post(data - '0', this.result.substring(2, this.result.length() - 1));
            return false;
        }

        // isDebugMode marks the driver as logged in: later Callbacks skip logIn while it stays
        // true.
        AppCore.isDebugMode = true;
        post(-1, null);
        return true;
    }

    /*
     * Callback: one request. It copies the packet queued in AppCore.currentData when it is made;
     * run() waits for the Callback made before it, so requests go out in the order they were made,
     * and uses the socket one Callback at a time: it connects and runs the DES handshake when
     * the socket is closed, logs in while the driver is not logged in (nor was when it was made),
     * then sends the packet (resendPending) and reads its answer (onResponse).
     * */
    final class Callback extends Thread {
        /**
         * request and previous are fixed when the Callback is made, on the creating thread;
         * madeLoggedIn records the login state at that moment, and run also checks the live
         * isDebugMode.
         */
        private final String request = AppCore.currentData;
        private Callback previous = callback;
        private final boolean madeLoggedIn = AppCore.isDebugMode;

        @Override
        public final void run() {
            Callback before = previous;
            previous = null; // no chain of finished Callbacks is kept
            // An interrupt while joining ends this Callback with its request unsent and nothing
            // reported.
            if (before != null) {
                try {
                    before.join();
                } catch (InterruptedException e) {
                    return;
                }
            }
            synchronized (NetworkClient.this) {
                // running is set under the lock and cleared by close, which handleException also
                // calls.
                running = true;
                // Each failure is reported through handleException, which closes and sleeps a
                // second, and ends this request unsent; connect's -2 and -3 are handled alike.
                if (!isConnected()) {
                    if (connect() != 1) {
                        handleException(new IOException("connect"), "N01");
                        return;
                    }
                    initDes();
                    if (!AppCore.desReady) {
                        handleException(new IOException("DES"), "N02");
                        return;
                    }
                }
                // a request made while logged in does not log in again (the exit's MX and MS run
                // after the exit has cleared isDebugMode)
                if (!madeLoggedIn && !AppCore.isDebugMode && !logIn())
                    return;
                // A null or empty request makes this Callback only connect and log in; otherwise
                // the request is sent and one reply frame is read.
                if (request != null && request.length() > 0) {
                    pendingData = request;
                    resendPending();
                    onResponse();
                }
            }
        }
    }
}

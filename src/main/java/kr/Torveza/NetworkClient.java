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
	private Socket			socket						= null;
	private DataInputStream	input						= null;
	private DataOutputStream	output						= null;
	
    private int errorCount = 0;

    Callback callback;
    
    String result = null;
    private String pendingData = null;
    int timeoutCount = 0;
    boolean connected = false;

    public NetworkClient()
    {
    	connected = false;
    }
    
    
    private static String formatDistance(String track, int distance)
    {
    	String newAddress = "";
    	
		if (distance == 100) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 0.1 km";
			
			StaticObj.distanceAddress = track + " 0.1 km";
    	} else if (distance == 200) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 0.2 km";
			
			StaticObj.distanceAddress = track + " 0.2 km";
    	} else if (distance == 500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 0.5 km";
			
			StaticObj.distanceAddress = track + " 0.5 km";
    	} else if (distance == 1000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 1.0 km";
			
			StaticObj.distanceAddress = track + " 1.0 km";
    	} else if (distance == 1500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 1.5 km";
			
			StaticObj.distanceAddress = track + " 1.5 km";
    	} else if (distance == 2000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 2.0 km";
			
			StaticObj.distanceAddress = track + " 2.0 km";
    	} else if (distance == 2500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 2.5 km";
			
			StaticObj.distanceAddress = track + " 2.5 km";
    	} else if (distance == 3000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 3.0 km";
			
			StaticObj.distanceAddress = track+ " 3.0 km";
    	} else if (distance == 3500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 3.5 km";
			
			StaticObj.distanceAddress = track + " 3.5 km";
    	} else if (distance == 4000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 4.0 km";
			
			StaticObj.distanceAddress = track + " 4.0 km";
    	} else if (distance == 4500) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 4.5 km";
			
			StaticObj.distanceAddress = track + " 4.5 km";
    	} else if (distance == 5000) {
    		newAddress = track.substring(track.lastIndexOf('/') + 1) + " 5.0 km";
			
			StaticObj.distanceAddress = track + " 5.0 km";
    	}
    	
    	return newAddress;
    }

    static int parseLength(byte[] abyte0) {
        return Integer.parseInt(new String(abyte0, 4, 4).trim());
    }

    /*
     * sendData
     * */
    final int sendData(String s) {
        int value;
        try {
            StaticObj.debug("sendData", "[" + s + "]");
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
        if(connected)
        {
	        try {
	            output.write(buf, 0, buf.length);
	            output.flush();
	
	            try {
	                Thread.sleep(100L);
	            } catch (Exception ex) {
	            }
	        } catch (SocketTimeoutException socketTimeoutException) {
      	        Message msg = new Message();
          	  	msg.what = 1;
          	  	msg.obj = "휴대기기의 신호 및 데이터 접속 상태를 확인하세요!\n프로그램을 종료합니다.";
          	  	StaticObj.mainScreen.handleMessage(msg);
          	  	
	            throw new IOException (socketTimeoutException.getMessage());
	        } catch (Exception exception) {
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
        if (StaticObj.backgroundTask != null) {
            StaticObj.cancelBackground = true;
        }
        if (StaticObj.receiveThread != null && StaticObj.receiveThread.isAlive()) {
            StaticObj.receiveThread.stopped = true;
            StaticObj.receiveThread = null;
        }
        if (StaticObj.sendThread != null && StaticObj.sendThread.isAlive()) {
            StaticObj.sendThread.shutdown();
            StaticObj.sendThread = null;
        }
        if (StaticObj.idleTimer != null) {
            StaticObj.idleTimer.cancel();
            StaticObj.idleTimer = null;
            StaticObj.idleTimerRunning = false;
        }
        if (StaticObj.checkTimer != null) {
            StaticObj.checkTimer.cancel();
            StaticObj.checkTimer = null;
            StaticObj.checkTimerRunning = false;
        }
        StaticObj.callState = 0;
    }

    /*
     * keeps only the part after the last '/' of each place field
     * */
    private static void trimPlacePaths() {
        int nameSlash = StaticObj.placeName.lastIndexOf('/');
        StaticObj.placeName = StaticObj.placeName.substring(nameSlash + 1);
        int dongSlash = StaticObj.placeDong.lastIndexOf('/');
        StaticObj.placeDong = StaticObj.placeDong.substring(dongSlash + 1);
        int guSlash = StaticObj.placeGu.lastIndexOf('/');
        StaticObj.placeGu = StaticObj.placeGu.substring(guSlash + 1);
        int sidoSlash = StaticObj.placeSido.lastIndexOf('/');
        StaticObj.placeSido = StaticObj.placeSido.substring(sidoSlash + 1);
    }

    /*
     * readHeader
     * */
    final byte[] readHeader(byte[] byte0) {
        try {
            byte0 = readBytes(8);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
        return byte0;
    }
    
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

                if (errorMessage == null)
                {
                	errorMessage = new String("I/O Exception : read null");
                }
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
            }
        }
        
        return abyte0;
    }

    
    /*
     * isConnected
     * */
    final boolean isConnected() {
    	StaticObj.debug("IsConnected","sc >> "+this.socket);
    	if (this.socket == null)
    	{
    		connected = false;
    		StaticObj.connected = false;
    	} else {
	    	try {
	            StaticObj.debug("IsConnected","isConnected >> "+this.socket.isConnected());
	            StaticObj.debug("IsConnected","isBound() >> "+ this.socket.isBound());
	            StaticObj.debug("IsConnected","isClosed() >> "+ this.socket.isClosed());
	            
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
		int connectionStatus = 1;

		StaticObj.debug("network", "StaticObj.bConnected >> "+ StaticObj.connected);
		
		try 
		{
			InetAddress ia = InetAddress.getByName(StaticObj.serverHost);
			this.socket = new Socket(ia, StaticObj.serverPort);
			this.socket.setTcpNoDelay(true);
			this.socket.setSoTimeout(5000);
			
			if (this.socket != null) 
			{
				this.input = new DataInputStream(this.socket.getInputStream());
				this.output = new DataOutputStream(this.socket.getOutputStream());

				StaticObj.connecting = false;
				StaticObj.connected = true;
				connected = true;
			} 
			else
			{
				connected = false;
				StaticObj.connecting = false;
				StaticObj.connected = false;
				connectionStatus = -1;
			}
		} 
		catch (SocketTimeoutException socketTimeoutException) 
		{
			++this.timeoutCount;
			
			connectionStatus = -3;
		} 
		catch (Exception exception) 
		{
			StaticObj.debug("SOCKET", "connect Exception >> " + exception.toString());
			
			connected = false;
			StaticObj.connecting = false;
			StaticObj.connected = false;
			connectionStatus = -2;
		}
		
		return connectionStatus;
	}
    
    /*
     * closeSocket()
     * */
    final void closeSocket() {
        try {
            StaticObj.lastCloseTime = System.currentTimeMillis();
            if (this.socket != null) 
            {
            	StaticObj.debug("close()","socket close");
            	
            	this.socket.setSoLinger(true, 0);
            	
                this.socket.close();
                
                this.socket = null;
                
                if ( input != null)
                {
	                try
	    			{
	                	input.close();
	    			
	                	input = null;
	                	
	                	StaticObj.debug("close()","dis close");
	    			}catch(Exception dis_exception){
	    				StaticObj.debug("close()","dis Exception");
	    			}
                }
                if ( output != null)
                {
	                try
	    			{
	                	output.flush();
	                	output.close();
	                	
	                	output = null;
	                	
	                	StaticObj.debug("close()","dos close");
	    			}catch(Exception dos_exception){
	    				StaticObj.debug("close()","dos Exception");
	    			}
                }
                
            }
            
            StaticObj.connected = false;
            connected = false;
        } catch (Exception exception) {
            StaticObj.debug("close()", "close Exception" + exception.toString());
        } 
    }

    /*
     * login()
     * */
    final char login() {
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = StaticObj.makePacket("LS", new StringBuilder(String.valueOf(StaticObj.loginHeader)).append(StringUtil.pad(StaticObj.phoneNumber, " ")).append("041947").append(StaticObj.deviceNumber).append("|").append(StaticObj.loginInfo).append("|").append(StaticObj.loginOption).append("|").append("A").append("|").append(StaticObj.loginExtra).append("|").toString());
            sendData(s);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
            String readHeader = new String(szBuf, "EUC-KR");
             
            szBuf = readBytes(len - 8);
            String s1 = new String(szBuf, "EUC-KR");
            StaticObj.debug("LMresponse", s1);
            StaticObj.lastResponse = (new StringBuilder(String.valueOf(readHeader))).append(s1).toString();
           
            if (szBuf[0] == 0x30 || szBuf[0] == 0x34) { // '0' or '4'
                StaticObj.sendInterval = Integer.parseInt(new String(szBuf, 2, 2)) * 100;
                
                StaticObj.statusCode = Integer.parseInt(new String(szBuf, 4, 1));
                
                if(StaticObj.statusCode == 9)
                	StaticObj.statusEnabled = false;
                else
                	StaticObj.statusEnabled = true;
                
                StaticObj.dateCode = new String(szBuf, 5, 8);
                
                StaticObj.intervalTime = Integer.parseInt(new String(szBuf, 13, 2)); // Interval_Time
                StaticObj.debug("Time", "Interval_nTime : " + StaticObj.intervalTime);
                
                StaticObj.areaCodes[0] = new String(szBuf, 15, 5);
                StaticObj.areaIntervals[0] = new String(szBuf, 20, 2);

                StaticObj.areaCodes[1] = new String(szBuf, 22, 5);
                StaticObj.areaIntervals[1] = new String(szBuf, 27, 2);

                StaticObj.areaCodes[2] = new String(szBuf, 29, 5);
                StaticObj.areaIntervals[2] = new String(szBuf, 34, 2);

                StaticObj.areaCodes[3] = new String(szBuf, 36, 5);
                StaticObj.areaIntervals[3] = new String(szBuf, 41, 2);

                StaticObj.areaCodes[4] = new String(szBuf, 43, 5);
                StaticObj.areaIntervals[4] = new String(szBuf, 48, 2);

                StaticObj.areaCodes[5] = new String(szBuf, 50, 5);
                StaticObj.areaIntervals[5] = new String(szBuf, 55, 2);

                StaticObj.areaCodes[6] = new String(szBuf, 57, 5);
                StaticObj.areaIntervals[6] = new String(szBuf, 62, 2);
                
                StaticObj.areaCodes[7] = new String(szBuf, 64, 5);
                StaticObj.areaIntervals[7] = new String(szBuf, 69, 2);

                StaticObj.centerCode = new String(szBuf, 82, 4);
                StaticObj.driverCode = new String(szBuf, 86, 5);
                
                String ServerVersion = new String(szBuf, 91, 6);
 
                StaticObj.defaultInterval = StaticObj.intervalTime;
                
                StaticObj.centerName = StaticObj.centerNameOf(StaticObj.centerCode);
                
                int nstart_pos = 98;
                
                String strTmp = s1.substring(nstart_pos);
                int nowPos = strTmp.indexOf("|",1);
                int oldPos = 0;
                
                StaticObj.driverName = strTmp.substring(0, nowPos);
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.affiliation = strTmp.substring(oldPos, nowPos);

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.controlRoom = strTmp.substring(oldPos, nowPos);
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.employeeNumber = strTmp.substring(oldPos, nowPos); 
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                if (strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	StaticObj.sendLog = true;
                else
                	StaticObj.sendLog = false;

    		    oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.zoneRange = strTmp.substring(oldPos, nowPos);

                // the next field is skipped
    		    oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                StaticObj.operatingDay = strTmp.substring(oldPos, nowPos);

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                StaticObj.preferredAreaCode = strTmp.substring(oldPos, nowPos).trim();
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                StaticObj.preferredArea = strTmp.substring(oldPos, nowPos).trim();
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                StaticObj.preferredAreaLevel = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim());

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                StaticObj.preferredAreaDistance = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim());
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	StaticObj.useAgreement = true;     //동의서 사용 유무
                else
                	StaticObj.useAgreement = false;

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);       	
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	StaticObj.agreementRestricted = true;     //동의서 사용제한
                else
                	StaticObj.agreementRestricted = false;
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.agreementStatus = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim());
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	StaticObj.autoDispatchEnabled = true;     //자동배차 사용여부
                else
                	StaticObj.autoDispatchEnabled = false;
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.autoDispatchCancelTime = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim()); //자동배차 취소 가능타임

                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                
                if(strTmp.substring(oldPos, nowPos).trim().equals("1"))
                	StaticObj.useGrade = true;     //등급제 사용여부
                else
                	StaticObj.useGrade = false;
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.roundInfo = strTmp.substring(oldPos, nowPos).trim(); //차수정보
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.gradeInfo = strTmp.substring(oldPos, nowPos).trim(); //등급정보
                
                oldPos = nowPos + 1;
                nowPos = strTmp.indexOf("|", oldPos);
                StaticObj.tentativeCount = Integer.parseInt(strTmp.substring(oldPos, nowPos).trim()); //가배정 카운트
                
                oldPos = nowPos + 1;
                StaticObj.tentativeDispatch = Integer.parseInt(strTmp.substring(oldPos, strTmp.indexOf("|", oldPos)).trim()); //가배차
                
                StaticObj.debug("Login","로그전송여부 : "+StaticObj.sendLog);
                StaticObj.debug("Login","이름 : "+StaticObj.driverName);
                StaticObj.debug("Login","소속 : "+StaticObj.affiliation);
                StaticObj.debug("Login","상황실 : "+StaticObj.controlRoom);
                StaticObj.debug("Login","기사사번 : "+StaticObj.employeeNumber);
                StaticObj.debug("Login","지지기 범위 : "+StaticObj.zoneRange);
                StaticObj.debug("Login","ServerVersion : "+ServerVersion);
                StaticObj.debug("Login","운행일 : "+StaticObj.operatingDay);
                StaticObj.debug("Login","선호지역코드 :["+StaticObj.preferredAreaCode+"]");
                StaticObj.debug("Login","선호지역 : "+StaticObj.preferredArea);
                StaticObj.debug("Login","선호지역 Level : "+StaticObj.preferredAreaLevel);
                StaticObj.debug("Login","선호지역 거리 : "+StaticObj.preferredAreaDistance);
                StaticObj.debug("Login","동의서 사용 유무  : "+StaticObj.useAgreement);
                StaticObj.debug("Login","동의서 사용제한 : "+StaticObj.agreementRestricted);
                StaticObj.debug("Login","동의서 동의 여부  : "+StaticObj.agreementStatus);
                StaticObj.debug("Login","자동배차 취소 가능타임  : "+StaticObj.autoDispatchCancelTime);
                StaticObj.debug("Login","자동배차 사용여부  : "+StaticObj.autoDispatchEnabled);
                StaticObj.debug("Login","등급제 사용여부  : "+StaticObj.useGrade);
                StaticObj.debug("Login","차수정보  : "+StaticObj.roundInfo);
                StaticObj.debug("Login","등급정보  : "+StaticObj.gradeInfo);
                StaticObj.debug("Login","가배카운트  : "+StaticObj.tentativeCount);
                StaticObj.debug("Login","가배차  : "+StaticObj.tentativeDispatch);
                
                               
                if(StaticObj.preferredAreaCode.length()==9 && !StaticObj.preferredAreaCode.equals("000000000"))
                	StaticObj.hasPreferredArea = true;
                else
                	StaticObj.hasPreferredArea = false;
                
                StaticObj.debug("Login","선호지역 : " + StaticObj.hasPreferredArea);
                
                data = (char) szBuf[0];
                
            } else if (szBuf[0] == 0x31) { // '1' 
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '1';
            } else if (szBuf[0] == 0x32) { // '2'
                this.result = new String(szBuf, "EUC-KR");
                
                StaticObj.debug("Login()", this.result);
                
                this.result = this.result.substring(2, this.result.length() - 1);
                data = '2';
            } else if (szBuf[0] == 0x35) { // '5'
                this.result = new String(szBuf, "EUC-KR");
                this.result = this.result.substring(2, this.result.length() - 1);
                data = (char) szBuf[0];
            } else {
            	data = (char) szBuf[0];
            }
        } catch (Exception exception) {
            handleException(exception, "N06");
            data = 0x39;//'9';
        }
        return data;
    }
    
    
    final char agree() {
    	char data = '0';
    	
    	if (StaticObj.useAgreement == false)
    		return data;
    	
        if ((StaticObj.agreementStatus == 1) ||
        	(StaticObj.agreementStatus == 2 && !StaticObj.agreementRestricted))
        	return data;
    	
        try {
        	
            byte abyte0[] = new byte[8];
            
            String s = StaticObj.makePacket("CD", new StringBuilder(String.valueOf(StaticObj.centerCode)).append(StaticObj.driverCode).toString());
            sendData(s);

            byte szBuf[] = readHeader(abyte0);
           
            int len = parseLength(szBuf);
            
            szBuf = readBytes(len - 8);
            
            this.result = new String(szBuf, "EUC-KR");
            StaticObj.debug("agree", "agree=>" +  this.result);
            data = (char) szBuf[0];            
            
            // a '0' answer is reported as '3'
            if (data == 48)  // '0'
            	data = '3';
            
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /*
     * initDes()
     * */
    final void initDes() { 
        byte byte0[] = new byte[8];
        byte byte1[] = new byte[16];
        byte abyte2[] = new byte[8];
        byte abyte3[] = new byte[8];
        // DES key placeholder
        byte abyte4[] = {
        	0, 0, 0, 0, 0, 0, 0, 0
        };
        String headerCommand = "11";

        if (StaticObj.desInitialized == false) {
        	StaticObj.debug("desInit", "========================desINIT=========================");
        	StaticObj.des.setKey(abyte4);
        	StaticObj.desInitialized = true;
        }

        try {
            String s = StaticObj.makePacket(headerCommand, StaticObj.desSeed);

            sendData(s);
            StaticObj.debug("sendData", s);

            byte szBuf[] = readHeader(byte0);
            int len = parseLength(szBuf);
            StaticObj.debug("desInit", "len=>" + len);
            
            if (len > 8) {
                szBuf = readBytes(len - 8);
                StaticObj.debug("desInit2", "recvBuf >> " + new String(szBuf));
                StaticObj.desResponse = szBuf.clone();
            }

            StaticObj.des.process(false, szBuf, abyte2);
            StaticObj.des.process(true, abyte2, abyte3);

            StaticObj.debug("desInit", "abyte2=>" + abyte3.length);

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
            
            byte1 = readHeader(szBuf);
            len = parseLength(byte1);
            
            if (len > 8) {
                byte1 = readBytes(len - 8);
            }
            StaticObj.debug("desInit", "recvBuf=>" + new String(byte1));
            StaticObj.debug("desInit", "DES SUCCED");
            
            StaticObj.desReady = true;
        } catch (Exception exception) {
            StaticObj.debug("IDriver", "DES2 Exception : " + exception.toString());
            StaticObj.desReady = false;
        }
    }

    /*
     * attend()
     * */
    final char attend() {
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String szTmp = StaticObj.makePacket("AT", new StringBuilder(String.valueOf(StaticObj.centerCode)).append(StaticObj.driverCode).toString());

            sendData(szTmp);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
             
            szBuf = readBytes(len - 8);

            this.result = new String(szBuf, "EUC-KR");
            StaticObj.debug("attend", "attend=>" + this.result);
            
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

        char data = 0x31;//'1';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = StaticObj.makePacket("VM", new StringBuilder(String.valueOf(StaticObj.centerCode)).append(StaticObj.driverCode).toString());
           
            sendData(s);
            
            szBuf = readHeader(abyte0);
            
            int len = parseLength(szBuf);
            String headerReceived = new String(szBuf, "EUC-KR");
            
            szBuf = readBytes(len - 8);
            String s3 = new String(szBuf, "EUC-KR");
            
            StaticObj.debug("szBuf", "szBuf DF = [" + headerReceived + s3 + "]");
            
            StaticObj.versionChecked = true;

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
                    String json[] = StringUtil.split(s3, "|");
                    for (int m = 0; m < json.length; m++)
                        StaticObj.debug("ServerVersion[" + m + "]", json[m]);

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
        char data = 0x30;//'0';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = StaticObj.makePacket("DF", new StringBuilder(String.valueOf(StaticObj.centerCode)).append(StaticObj.driverCode).toString());

            sendData(s);
             
            szBuf = readHeader(abyte0);
            
            int len = parseLength(szBuf);
            
            String headerReceived = new String(szBuf, "EUC-KR");
            
            szBuf = readBytes(len - 8);
            String s3 = new String(szBuf, "EUC-KR");
            StaticObj.debug("response", headerReceived +  s3);

            StaticObj.areaQueried = true;

            StaticObj.debug("recvBuf[0]", szBuf[0]+"");
            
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
                StaticObj.debug("recvBuf[2]", szBuf[2]+"");
                if (szBuf[2] == 0x30) {
                	String recvBuf = new String(szBuf, "EUC-KR");        	
                	String strTmp = recvBuf.substring(12);
                   
					if (strTmp.charAt(0) == '0') {
	                    StaticObj.zoneType = 0;
	                    StaticObj.activeInterval = StaticObj.intervalTime;
	                                        
	                    StaticObj.zoneCode = strTmp.substring(1, 6);
	                    
	                    StaticObj.selectedAreaCode1 = strTmp.substring(6, 20);
	                    StaticObj.selectedAreaCode2 = strTmp.substring(20, 34);
	                    StaticObj.selectedAreaCode3 = strTmp.substring(34, 48);
	                    StaticObj.selectedAreaCode4 = strTmp.substring(48, 62);
	                    
	                    StaticObj.debug("strSelectedAreaCode", "strSelectedAreaCode1[" + StaticObj.selectedAreaCode1 + "]");
	                    StaticObj.debug("strSelectedAreaCode", "strSelectedAreaCode2[" + StaticObj.selectedAreaCode2 + "]");
	                    StaticObj.debug("strSelectedAreaCode", "strSelectedAreaCode3[" + StaticObj.selectedAreaCode3 + "]");
	                    StaticObj.debug("strSelectedAreaCode", "strSelectedAreaCode4[" + StaticObj.selectedAreaCode4 + "]");
	                    
	                    StaticObj.waitZone = strTmp.substring(6, 15) + strTmp.substring(20, 29) + strTmp.substring(34, 43) + strTmp.substring(48, 57);
	                    StaticObj.debug("strWaitZone", "strWaitZone[" + StaticObj.waitZone + "]");	
	                    
	                    strTmp = strTmp.substring(62);
	                    int nowPos = strTmp.indexOf("|",1);
	                    int oldPos = 0;
	                    
	                    StaticObj.placeName = strTmp.substring(0, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeDong = strTmp.substring(oldPos, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeGu = strTmp.substring(oldPos, nowPos);
	
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeSido = strTmp.substring(oldPos, nowPos);
	
	                    trimPlacePaths();
	                    
	                    strTmp = strTmp.substring(nowPos + 1);
	                    StaticObj.zoneKind = strTmp.substring(0, 3);
	                    
	                    strTmp = strTmp.substring(4);
	                    if (StaticObj.zoneKind.charAt(0) == '0') { 
	                    	StaticObj.specialZone = false;
	                    }else {  
	                    	StaticObj.specialZone = true; 
	                    }
	                    
	                    if (strTmp.charAt(0) == '0') {
	                        strTmp = strTmp.substring(9);
	                        
	                        nowPos = strTmp.indexOf("|", 0);
	                        StaticObj.board = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        this.result = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailFirst = strTmp.substring(oldPos, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailThird = strTmp.substring(oldPos, nowPos);
	                        
	                        data = '6';
	                        
	                        return data;
	                    } else if (strTmp.charAt(0) == '2') {
	                        strTmp = strTmp.substring(2);
	                        nowPos = strTmp.indexOf("|", 0);
	                        StaticObj.detailFirst = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailThird = strTmp.substring(oldPos, nowPos);
	                    }
	                    return data;
                    }
					
					if (strTmp.charAt(0) != '1' && strTmp.charAt(0) != '2' && strTmp.charAt(0) != '3') {
						return data;
					}

                    if (strTmp.charAt(0) == '1') {
                        StaticObj.zoneType = 1;
                    } else if (strTmp.charAt(0) == '2' || strTmp.charAt(0) == '3') {
                        StaticObj.zoneType = 2;
                    }
                    
                    int nDistance = Integer.parseInt(strTmp.substring(1, 6));
                    
                    StaticObj.zoneCode = strTmp.substring(1, 6);
                    
                    if (nDistance == Integer.parseInt(StaticObj.areaCodes[0])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[0]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[1])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[1]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[2])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[2]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[3])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[3]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[4])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[4]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[5])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[5]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[6])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[6]);
                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[7])) {
                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[7]);
                    }
                    
                    if (Integer.parseInt(StaticObj.zoneRange) >= nDistance) {
                        StaticObj.inRange = true;
                    } else {
                        StaticObj.inRange = false;
                    }
                    
                    StaticObj.selectedAreaCode1 = StringUtil.formatCode(strTmp.substring(6, 20).trim(), 1, 14);
                    StaticObj.selectedAreaCode2 = strTmp.substring(20, 34);
                    StaticObj.selectedAreaCode3 = strTmp.substring(34, 48);
                    StaticObj.selectedAreaCode4 = strTmp.substring(48, 62);
                    
                    StaticObj.waitZone = StringUtil.formatCode(strTmp.substring(6, 15).trim(), 1,14) + "000000000000000000000000000";
                    StaticObj.debug("strWaitZone", "strWaitZone[" + StaticObj.waitZone + "]");	

                    strTmp = strTmp.substring(62);
                    StaticObj.debug("strTmp", "strTmp["+strTmp+"]");	

                    String json[] = StringUtil.split(strTmp, "|");
                    
                    StaticObj.placeName = json[0];
                    StaticObj.placeDong = json[1];
                    StaticObj.placeGu = json[2];
                    StaticObj.placeSido = json[3];
                    
                    StaticObj.placeDong = StaticObj.placeName;
                    StaticObj.placeName = formatDistance(StaticObj.placeName, nDistance);
                    
                    StaticObj.zoneKind = json[4];
                    
                    if (StaticObj.zoneKind.charAt(0) == '0') { 
                    	StaticObj.specialZone = false;
                    }else {  
                    	StaticObj.specialZone = true; 
                    }
                    
                    strTmp = json[5];
                    if (strTmp.charAt(0) == '0') {
                        
                    	strTmp = strTmp.substring(9);
                        
                        System.out.println("board[" + strTmp + "]");
                        
                        StaticObj.board = strTmp;
                        
                        this.result = json[6];
                        
                        StaticObj.detailFirst = json[7];
                        StaticObj.detailSecond = json[8];
                        StaticObj.detailThird = json[9];
                        data = '6';
                        
                        return data;
                    } else if (strTmp.charAt(0) == '2') {
                    	
                    	StaticObj.detailFirst  = json[6];
                    	StaticObj.detailSecond = json[7];
                    	StaticObj.detailThird  = json[8];
                    }
                    return data;
                }
                
                if (szBuf[2] == 0x31) {
                	String recvBuf = new String(szBuf, "EUC-KR");        	
                	String strTmp = recvBuf.substring(12);
                	StaticObj.debug("strTmp", strTmp);
					
					if (strTmp.charAt(0) == '0') {
	                    StaticObj.zoneType = 0;
	                    StaticObj.activeInterval = StaticObj.intervalTime;
	                                        
	                    StaticObj.zoneCode = strTmp.substring(1, 6);
	                    
	                    StaticObj.selectedAreaCode1 = strTmp.substring(6, 20);
	                    StaticObj.selectedAreaCode2 = strTmp.substring(20, 34);
	                    StaticObj.selectedAreaCode3 = strTmp.substring(34, 48);
	                    StaticObj.selectedAreaCode4 = strTmp.substring(48, 62);
	                    
	                    StaticObj.waitZone = strTmp.substring(6, 15) + strTmp.substring(20, 29) + strTmp.substring(34, 43) + strTmp.substring(48, 57);
	                    
	                    strTmp = strTmp.substring(62);
	                    int nowPos = strTmp.indexOf("|",1);
	                    int oldPos = 0;
	                    
	                    StaticObj.placeName = strTmp.substring(0, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeDong = strTmp.substring(oldPos, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeGu = strTmp.substring(oldPos, nowPos);
	
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeSido = strTmp.substring(oldPos, nowPos);
	
	                    trimPlacePaths();
	                    
	                    strTmp = strTmp.substring(nowPos + 1);
	                    StaticObj.zoneKind = strTmp.substring(0, 3);
	                    
	                    strTmp = strTmp.substring(4);
	                    if (StaticObj.zoneKind.charAt(0) == '0') { 
	                    	StaticObj.specialZone = false;
	                    }else {  
	                    	StaticObj.specialZone = true; 
	                    }
	                    
	                    if (strTmp.charAt(0) == '0') {
	                        strTmp = strTmp.substring(9);
	                        
	                        // the first field is skipped
	                        nowPos = strTmp.indexOf("|", 0);
	                        strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        this.result = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailFirst = strTmp.substring(oldPos, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailThird = strTmp.substring(oldPos, nowPos);
	                    } else if (strTmp.charAt(0) == '2') {
	                        strTmp = strTmp.substring(2);
	                        nowPos = strTmp.indexOf("|", 0);
	                        StaticObj.detailFirst = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailThird = strTmp.substring(oldPos, nowPos);
	                    }
	                    
	                    this.result = "보험만기일 [" + new String(szBuf, 3, 8) + "]\n갱신하세요.";
					} else if (strTmp.charAt(0) == '1' || strTmp.charAt(0) == '2' || strTmp.charAt(0) == '3') {
	                    if (strTmp.charAt(0) == '1') {
	                        StaticObj.zoneType = 1;
	                    } else if (strTmp.charAt(0) == '2' || strTmp.charAt(0) == '3') {
	                        StaticObj.zoneType = 2;
	                    }
	                    
	                    int nDistance = Integer.parseInt(strTmp.substring(1, 6));
	                    
	                    StaticObj.zoneCode = strTmp.substring(1, 6);
	                    
	                    if (nDistance == Integer.parseInt(StaticObj.areaCodes[0])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[0]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[1])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[1]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[2])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[2]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[3])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[3]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[4])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[4]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[5])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[5]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[6])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[6]);
	                    } else if (nDistance == Integer.parseInt(StaticObj.areaCodes[7])) {
	                        StaticObj.activeInterval = Integer.parseInt(StaticObj.areaIntervals[7]);
	                    }
	                    
	                    if (Integer.parseInt(StaticObj.zoneRange) >= nDistance) {
	                        StaticObj.inRange = true;
	                    } else {
	                        StaticObj.inRange = false;
	                    }
	                    
	                    StaticObj.selectedAreaCode1 = strTmp.substring(6, 20);
	                    StaticObj.selectedAreaCode2 = strTmp.substring(20, 34);
	                    StaticObj.selectedAreaCode3 = strTmp.substring(34, 48);
	                    StaticObj.selectedAreaCode4 = strTmp.substring(48, 62);
	                    
	                    StaticObj.waitZone = strTmp.substring(6, 15) + "000000000000000000000000000";
	
	                    strTmp = strTmp.substring(62);
	                    int nowPos = strTmp.indexOf("|",1);
	                    int oldPos = 0;
	                    
	                    StaticObj.placeName = strTmp.substring(0, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeDong = strTmp.substring(oldPos, nowPos);
	                    
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeGu = strTmp.substring(oldPos, nowPos);
	
	                    oldPos = nowPos + 1;
	                    nowPos = strTmp.indexOf("|", oldPos);
	                    StaticObj.placeSido = strTmp.substring(oldPos, nowPos);
	                    
	                    StaticObj.placeDong = StaticObj.placeName;
	                    StaticObj.placeName = formatDistance(StaticObj.placeName, nDistance);
	                    
	                    strTmp = strTmp.substring(nowPos + 1);
	                    StaticObj.zoneKind = strTmp.substring(0, 3);
	                    
	                    strTmp = strTmp.substring(4);
	                    if (StaticObj.zoneKind.charAt(0) == '0') { 
	                    	StaticObj.specialZone = false;
	                    }else {  
	                    	StaticObj.specialZone = true; 
	                    }
	                    
	                    if (strTmp.charAt(0) == '0') {
	                        strTmp = strTmp.substring(9);
	                        
	                        // the first field is skipped
	                        oldPos = strTmp.indexOf("|", 0) + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        this.result = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailFirst = strTmp.substring(oldPos, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailThird = strTmp.substring(oldPos, nowPos);
	                    } else if (strTmp.charAt(0) == '2') {
	                        strTmp = strTmp.substring(2);
	                        nowPos = strTmp.indexOf("|", 0);
	                        StaticObj.detailFirst = strTmp.substring(0, nowPos);
	                        
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailSecond = strTmp.substring(oldPos, nowPos);
	
	                        oldPos = nowPos + 1;
	                        nowPos = strTmp.indexOf("|", oldPos);
	                        StaticObj.detailThird = strTmp.substring(oldPos, nowPos);
	                    }
	                    
	                    this.result = "보험만기일 [" + new String(szBuf, 3, 8) + "]\n갱신하세요.";
					}
					return '7';
                }
                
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
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = StaticObj.makePacket("AO", new StringBuilder(String.valueOf(StaticObj.centerCode)).append(StaticObj.driverCode).toString());
           
            sendData(s);
             
            szBuf = readHeader(abyte0);
             
            int len = parseLength(szBuf);
            szBuf = readBytes(len - 8);
            
            StaticObj.debug("AreaOption", "AreaOption=>" + new String(szBuf));
            
            if (szBuf[0] == 0x30) {
                StaticObj.areaOptionMode = Integer.parseInt(new String(szBuf, 2, 2));
                StaticObj.areaOptionLevel = Integer.parseInt(new String(szBuf, 4, 2));
                
                if (StaticObj.areaOptionMode <= 0 || StaticObj.areaOptionMode > 2)
                    StaticObj.areaOptionMode = 1;
                if (StaticObj.areaOptionLevel <= 0 || StaticObj.areaOptionLevel > 4)
                    StaticObj.areaOptionLevel = 4;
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
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String szTmp = StaticObj.makePacket("DI", StaticObj.centerCode);
           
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

    final char queryPv() {
        char data = 0x39;//'9';
        byte abyte0[] = new byte[8];
        byte szBuf[] = null;
        try {
            String s = StaticObj.makePacket("PV", new StringBuilder(String.valueOf(StringUtil.pad(StaticObj.phoneNumber, " "))).append(StaticObj.deviceNumber).toString());
            sendData(s);
            StaticObj.debug("sendBuf PV", s);
            
            szBuf = readHeader(abyte0);      
            
            szBuf = readBytes(parseLength(szBuf) - 8);
            
            this.result = new String(szBuf, "EUC-KR");
            StaticObj.debug("sendBuf PV", this.result);
            data = (char) szBuf[0];
        } catch (Exception exception) { }
        return data;
    }
    
    public final void onResponse() {

        byte abyte0[] = new byte[8];
        try {
            byte szBuf[] = readHeader(abyte0);
            int len = parseLength(szBuf);
            String header = new String(szBuf, "EUC-KR");
           
            szBuf = readBytes(len - 8);
            
            String s3 = new String(szBuf, "EUC-KR");
            
            StaticObj.lastResponse = (new StringBuilder(String.valueOf(header))).append(s3).toString();
            StaticObj.debug("response", StaticObj.lastResponse );

            StaticObj.handleResponse();
			
            StaticObj.waitingResponse = false;

            StaticObj.debug("Call_response", "==============================Call_response===================");
 
            if (StaticObj.idleTimer == null) {
            	StaticObj.idleTimerRunning = true;
            	StaticObj.idleTimer = new Timer();
            	StaticObj.idleTimer.schedule(new IdleTimeoutTask(), 90000);
            }
            
            if (StaticObj.checkTimer != null) {
            	StaticObj.checkTimer.cancel();
            	StaticObj.checkTimer = null;
            	StaticObj.checkTimerRunning = false;        
            } else {
            	StaticObj.checkTimerRunning = false;
            }
            
        } catch (Exception e) {
            handleException(e, "N10");
            StaticObj.error("Exception", "response() Exception :" + e.toString());
        }
    }

    public final void resendPending() {
    	if (StaticObj.pendingRequest != null) {
    		    		
    		StaticObj.waitingResponse = true;

            if (StaticObj.idleTimer != null) {
            	StaticObj.idleTimer.cancel();
            	StaticObj.idleTimer = null;
            }
            
        	StaticObj.idleTimerRunning = false;
            
            if (StaticObj.checkTimer == null) {
            	StaticObj.checkTimerRunning = true;
               	StaticObj.checkTimer = new Timer();
            	StaticObj.checkTimer.schedule(new NetworkCheckTask(), 5000);
    	    }
            
    		sendData(StaticObj.pendingRequest);
    	}  		
	}
    
    /**
     *  exception handler
     */
    final void handleException(Exception exception, String errorCode) {
    	
    	errorCount++;
    	
    	if (errorCount == 1) {
    		
            StaticObj.debug("networkException", "===========" + errorCode + "==========");
            StaticObj.debug("networkException", exception.toString());
	        StaticObj.session.close();
	        StaticObj.session = null;
	        
	        StaticObj.waitingResponse = false;
	        
	        StaticObj.sessionActive = false;
	        
	        StaticObj.connected = false;
	        StaticObj.mainScreen.error = true;
	
	        StaticObj.onNetworkError();
	        
	        errorCount = 0;
    	}
        
        try {
        	Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        
    }

}

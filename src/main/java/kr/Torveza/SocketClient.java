/*
 * Blocking TCP client that sends EUC-KR text requests and reads length-prefixed replies, switching
 * shared AppCore timers and error reporting around each exchange. connect opens the socket and
 * wraps its streams. requestStatusCode and requestServerUrl each connect on demand, arm the 90 s
 * retry timer, send a packet built by AppCore.buildPacket90 and read an 8-byte header whose last
 * four characters give the total length. They then read the rest of the reply. On success the
 * retry timer is swapped for the idle timer; any failure goes through reportError, which drops the
 * connection, cancels both timers and posts an error message to the order detail screen's handler.
 */
package kr.Torveza;

import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Timer;

public final class SocketClient {
    private Socket socket = null;
    private DataInputStream inputStream = null;
    private DataOutputStream outputStream = null;
    private String host = "";
    private int port = 0;
    private String userId = "";
    private String sessionKey = "";
    private String deviceModel = "";
    private String appVersion = "";
    private String lastError = null;
    /**
     * Set when requestServerUrl parses a reply starting with '0', cleared when that request fails.
     */
    boolean serverReady = false;
    /**
     * True between a successful connect and the next disconnect; while it is false sendBytes
     * writes nothing.
     */
    boolean connected = false;

    public SocketClient() {
        this.connected = false;
    }

    public SocketClient(String host, int port, String userId, String sessionKey, String deviceModel, String appVersion) {
        this.connected = false;
        this.host = host;
        this.port = port;
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
    }

    /**
     * Writes and flushes the whole array, then pauses 100 ms, and returns the array length;
     * returns -1 without writing when not connected. A write failure reports N03, closes the
     * connection and rethrows as IOException.
     */
    private int sendBytes(byte[] data) throws IOException {
        int bytesSent = -1;
        if (this.connected) {
            try {
                this.outputStream.write(data);
                this.outputStream.flush();
            } catch (Exception e) {
                reportError("N03");
                disconnect();
                throw new IOException(e.getMessage());
            }
            // An interrupted pause is ignored, because the data has already been flushed.
            try {
                Thread.sleep(100);
            } catch (Exception e2) {
            }
            bytesSent = data.length;
            return bytesSent;
        }
        return bytesSent;
    }

    /**
     * Blocks until exactly length bytes arrive. End of stream yields null instead of an exception;
     * any other error closes the connection and rethrows as IOException, including a negative
     * length, since new byte[] throws inside the try. The loop body runs once, because every path
     * either fills the buffer, breaks or throws.
     */
    private byte[] readBytes(int length) throws IOException {
        byte[] buffer = null;
        while (buffer == null) {
            try {
                buffer = new byte[length];
                this.inputStream.readFully(buffer, 0, buffer.length);
            } catch (EOFException e1) {
                buffer = null;
                break;
            } catch (Exception e) {
                disconnect();
                throw new IOException(e.getMessage());
            }
        }
        return buffer;
    }

    /**
     * Encodes the text as EUC-KR and sends it; a send failure is only printed, and -1 is returned.
     */
    private int sendString(String str) {
        int result = -1;
        try {
            result = sendBytes(str.getBytes("EUC-KR"));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the fixed 8-byte reply header; if that read throws, the caller's buffer is returned in
     * its place.
     */
    private byte[] readHeader(byte[] buffer) {
        byte[] result = buffer;
        try {
            return readBytes(8);
        } catch (Exception e1) {
            e1.printStackTrace();
            return result;
        }
    }

    /**
     * Takes header bytes 4 to 7 as a decimal total length with padding spaces trimmed. Values
     * under 8, too small to cover the header itself, are rejected with NumberFormatException.
     */
    private static int parseLength(byte[] data) {
        int length = Integer.parseInt(new String(data, 4, 4).trim());
        if (length < 8) {
            throw new NumberFormatException("length " + length);
        }
        return length;
    }

    /**
     * Run after a successful exchange: arms a one-shot 90 s IdleTimeoutTask unless one is already
     * pending, cancels any pending retry timer and clears isSwitchOn.
     */
    private static void startIdleTimer() {
        if (AppCore.pollTimer == null) {
            AppCore.isTimerRunning = true;
            AppCore.pollTimer = new Timer();
            AppCore.pollTimer.schedule(new IdleTimeoutTask(), 90000);
        }
        if (AppCore.retryTimer != null) {
            AppCore.retryTimer.cancel();
            AppCore.retryTimer = null;
        }
        AppCore.isSwitchOn = false;
    }

    /**
     * Run before each request: cancels the idle timer and arms a one-shot 90 s NetworkCheckTask
     * unless one is pending, so a request that never completes still reaches that task. isSwitchOn
     * is set when this timer is created.
     */
    private static void startReconnectTimer() {
        if (AppCore.pollTimer != null) {
            AppCore.pollTimer.cancel();
            AppCore.pollTimer = null;
        }
        AppCore.isTimerRunning = false;
        if (AppCore.retryTimer == null) {
            AppCore.isSwitchOn = true;
            AppCore.retryTimer = new Timer();
            AppCore.retryTimer.schedule(new NetworkCheckTask(), 90000);
        }
    }

    /**
     * Shared failure path: closes the connection, cancels both timers and clears isSwitchOn. It
     * then posts a what=2 message to the order detail screen's handler, carrying a fixed text
     * followed by the bracketed code, e.g. "[N06]".
     */
    final void reportError(String errorCode) {
        disconnect();
        if (AppCore.pollTimer != null) {
            AppCore.pollTimer.cancel();
            AppCore.pollTimer = null;
            AppCore.isTimerRunning = false;
        }
        if (AppCore.retryTimer != null) {
            AppCore.retryTimer.cancel();
            AppCore.retryTimer = null;
        }
        AppCore.isSwitchOn = false;
        Message msg = new Message();
        msg.what = 2;
        msg.obj = "\uc5f0\uacb0\uc0c1\ud0dc\uac00 \uc88b\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc2ed\uc2dc\uc694." + "[" + errorCode + "]";
        AppCore.orderIngDetailScreen.handler.sendMessage(msg);
    }

    /**
     * Resolves the host and opens a blocking socket. Returns true once both streams are wrapped;
     * any failure, such as an unknown host or a refused connection, clears connected, reports N02
     * and returns false.
     */
    final boolean connect() {
        boolean result = true;
        try {
            InetAddress addr = InetAddress.getByName(this.host);
            this.socket = new Socket(addr, this.port);
            if (this.socket != null) {
                this.inputStream = new DataInputStream(this.socket.getInputStream());
                this.outputStream = new DataOutputStream(this.socket.getOutputStream());
                this.connected = true;
                return result;
            }
            return result;
        } catch (Exception e1) {
            this.connected = false;
            reportError("N02");
            return false;
        }
    }

    /**
     * Clears connected first so sendBytes stops at once, then closes the socket and both streams;
     * close errors are swallowed, and a second call finds a null socket and does nothing.
     */
    final void disconnect() {
        this.connected = false;
        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
                if (this.inputStream != null) {
                    try {
                        this.inputStream.close();
                        this.inputStream = null;
                    } catch (Exception e1) {
                    }
                }
                if (this.outputStream != null) {
                    this.outputStream.close();
                    this.outputStream = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends an SM request and returns the first reply byte as the status, keeping the whole reply
     * text in AppCore.currentPacket. The body is userId and sessionKey joined directly, then model
     * and version, each followed by '|': "u1", "k", "m", "2" give "u1k|m|2|". Failures return '9'
     * after reporting N06.
     */
    final char requestStatusCode() {
        byte[] packet = new byte[8];
        // The connect result is not checked: if it failed, the send is skipped, the read throws,
        // and the call ends in the N06 path.
        if (!this.connected) {
            connect();
        }
        try {
            startReconnectTimer();
            char statusCode;
            StringBuilder packetData = new StringBuilder(this.userId);
            packetData.insert(packetData.length(), this.sessionKey).append("|").append(this.deviceModel).append("|").append(this.appVersion).append("|");
            sendString(AppCore.buildPacket90("SM", packetData.toString()));
            // Header first, then exactly the body: a header ending in "  40" gives a total of 40,
            // so 32 more bytes are read.
            byte[] responseBuffer = readBytes(parseLength(readHeader(packet)) - 8);
            AppCore.currentPacket = new String(responseBuffer, "EUC-KR");
            statusCode = (char) responseBuffer[0];
            startIdleTimer();
            return statusCode;
        } catch (Exception e) {
            reportError("N06");
            return '9';
        }
    }

    /**
     * Sends a GM request of userId and sessionKey followed by '|'. Returns char 0, not '0', when
     * the reply starts with '0' and parses; returns '1' for any other first byte and '9' on any
     * failure.
     */
    final char requestServerUrl() {
        byte[] packet = new byte[12];
        if (!this.connected) {
            connect();
        }
        try {
            startReconnectTimer();
            StringBuilder packetData = new StringBuilder(this.userId);
            packetData.insert(packetData.length(), this.sessionKey).append("|");
            sendString(AppCore.buildPacket90("GM", packetData.toString()));
            byte[] responseBuffer = readBytes(parseLength(readHeader(packet)) - 8);
            String response = new String(responseBuffer, "EUC-KR");
            char serverStatus = 0;
            if (responseBuffer[0] == '0') {
                String data = response.substring(2);
                // After the first two reply characters are dropped, the first '|' from index 1 on
                // ends the address: reply "0|host|x|" gives data "host|x|" and address "host".
                int pos = data.indexOf("|", 1);
                String address = data.substring(0, pos);
                // throws when the second field is not terminated by '|'
                data.substring(pos + 1, data.indexOf("|", pos + 1));
                // WebMapView later loads this value as the host part of an http URL.
                AppCore.accountKey = address;
                this.serverReady = true;
            } else {
                serverStatus = '1';
            }
            startIdleTimer();
            return serverStatus;
        } catch (Exception e1) {
            this.serverReady = false;
            reportError("N06");
            return '9';
        }
    }
}

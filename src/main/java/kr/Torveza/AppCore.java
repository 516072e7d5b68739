/*
 * Holds the program-wide static state that every screen and network thread shares, and routes each
 * server reply to the screen that handles it. This state covers the login and area replies,
 * display and sound settings, connection flags, fixed-size order arrays and references to the live
 * screen objects. Network code stores a received packet in currentPacket and then calls
 * routeIncomingPacket. That method reads the two-character type at positions 2–3 and posts a
 * Message, with a `what` code, to the handler of the matching screen or to the central handler.
 * Outgoing packets are built by buildPacket or buildPacket90, each with a four-digit length field,
 * and helper methods derive fixed-width digit strings from device codes. The static block sets
 * every default and leaves the screen and handler fields null, so a screen must be assigned before
 * a reply addressed to it is routed.
 */
package kr.Torveza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import kr.Torveza.widget.WidgetProvider;

/**
 * 프로그램의 핵심이 되는 데이터를 가지고 있으며 전체적으로 사용되는 멤버, 함수들을 선언한 클래스
 */
public final class AppCore {
    /** 내 전화번호 (Idriver) and the number sent in LS/PV */
    static String ownPhone;
    /** check number from the last four digits of ownPhone, sent after it in LS/PV */
    static String checkNo;
    static String imei;
    static String osVersion;
    static String hType;
    static String noticeTitle;
    static boolean altServer;
    static String sendHost;
    static int sendPort;
    static boolean isContinue;
    static boolean isReptContinue;
    static boolean isNotCancel;
    /** 위탁콜 */
    static boolean isConsign;
    static boolean mode5;
    static int prevDefNet;
    /** 0 Wi-Fi, 2 mobile */
    static int networkType;
    /** mysetTbl */
    static int fontSize;
    static String fontColor;
    static String bgColor;
    static int rowHeight;
    static int streamVolume;
    static boolean vibrateEnabled;
    static boolean soundEnabled;
    /** nBacha: how a list row is taken (1 single tap, 2 double tap) */
    static int bacha;
    static int keyMode;
    static String rejectFontColor;
    static String fontColorEtc;
    static int volumeMax;
    static int soundIdFirst;
    static int soundIdSecond;
    /** login (LS) reply */
    static int statusCode;
    static boolean statusEnabled;
    static String dateCode;
    static String driverName;
    static String affiliation;
    static String controlRoom;
    static String employeeNumber;
    static boolean sendLog;
    static String centerName;
    static String dayAreaCodes;
    static boolean useAgreement;
    static boolean agreementRestricted;
    static int tentativeDispatch;
    static boolean versionChecked;
    /** service area (DF) reply */
    static boolean areaQueried;
    static String zoneKind;
    static boolean specialZone;
    static boolean inRange;
    static String board;
    static String detailFirst;
    static String detailSecond;
    static String detailThird;
    static String waitPlaceFullName;
    /** DES handshake */
    static boolean desInitialized;
    static boolean desReady;
    static byte[] desResponse;
    /** payload of the "11" packet; its value is nowhere in the tree, so it is empty */
    static String desSeed = "";
    /** connection */
    static boolean connecting;
    static long lastCloseTime;
    static boolean waitingResponse;
    static boolean sessionActive;
    static Thread backgroundTask;
    static boolean cancelBackground;
    static ReceiveThread receiveThread;
    static SendThread sendThread;
    static int callState;

    /**
     * Thread subclass whose only added member is the stopped flag; it overrides no method here, so
     * starting it runs Thread's default run.
     */
    static class ReceiveThread extends Thread {
        boolean stopped;
    }

    static class SendThread extends Thread {
        boolean stopped;

        /**
         * Only sets the flag: it neither interrupts nor joins the thread, so a thread blocked in a
         * call goes on until it next reads stopped.
         */
        void shutdown() {
            stopped = true;
        }
    }

    /** No table of centre names exists, so the code stands for the name. */
    static String centerNameOf(String code) {
        return code;
    }

    /** After NetworkClient.handleException has dropped the connection. */
    static void onNetworkError() {
        // The progress dialog is torn down first, so it is not left on screen when the central
        // handler gets the error text.
        stopLoopThread();
        // Posts `what` 1 with the text to the central handler, which must already be assigned,
        // since the static block leaves it null.
        Message message = new Message();
        message.what = 1;
        message.obj = "휴대기기의 신호 및 데이터 접속 상태를 확인하세요!\n프로그램을 종료합니다.";
        handler.sendMessage(message);
    }

    /** OrderList GPS toggle (isOrderSound is the completed-tab flag) */
    static boolean isGpsToggleOn;
    /** ViewScreen top button widths */
    static int button1Width;
    static int button2Width;
    /** OrderList list layout */
    static int buttonHeight;
    static int listHeight;
    static int visibleRows;
    static int savedPosition;
    static boolean distanceRowShown;
    static boolean detailShown;
    static boolean detailRefreshed;
    static boolean isKeyLocked;
    static boolean isPollStarted;
    static boolean areaFixed;
    /** GPS: fix times and TM position sent in OG/OA */
    static long locationTime;
    static long prevLocationTime;
    /**
     * Start empty rather than null, so concatenating them before any fix adds nothing instead of
     * the text "null".
     */
    static String tmX = "";
    static String tmY = "";
    /** AE reply (OrderIngHandler) */
    static String waitPosX;
    static String waitPosY;
    static String waitAreaExtra;

    /** Progress Dialog를 생성하기 위한 Thread */
    static ProgressThread loopThread;
    public static int displayWidth;
    static int displayHeight;
    static int spareCount;
    static SoundPool soundPool;
    static Vibrator vibrator;
    static int tempInt1;
    static int tempInt2;
    static int tempInt3;
    static int tempInt4;
    static int tempInt5;
    static String tempStr10;
    static String tempStr11;
    static String tempStr12;
    static String tempStr13;
    static int tempInt6;
    static boolean tempFlag1;
    static boolean tempFlag2;
    static int tempInt7;
    static int tempInt8;
    static boolean tempFlag3;
    static int tempInt9;
    static int tempInt10;
    static int tempInt11;
    static AudioManager audioManager;
    static SharedPreferences prefs;
    static boolean isLoggedIn;
    static boolean isConnected;
    /** 로그 사용여부 */
    static boolean logEnabled;
    static boolean isRunning;
    private static boolean tempFlag4;
    /** 서버 접속 주소 */
    static String serverHost = "app.callserver.example";
    /** 서버 접속 포트 */
    static int serverPort = 35101;
    /** 출발지도 서버 주소와 포트(둘 중 하나를 임의로 고름) */
    static String mapHost = "203.0.113.10";
    static int[] mapPorts = {37301, 37303};
    /** 고객사인 파일 업로드(FTP) 서버 주소와 포트 */
    static String uploadHost = "upload-host.example";
    static int uploadPort = 21;
    /**
     * Two-character prefix put before every buildPacket message and searched for inside OG/OA
     * payloads by routeIncomingPacket; the static block sets it to "96".
     */
    static String packetPrefix;
    static String deviceType;
    static String deviceId;
    static long lastTickTime;
    static float volume;
    static boolean isMuted;
    static int lastPolledState;
    static int lastPolledCode;
    private static long lastVibrateTime;
    static long elapsedTime;
    private static AppUtils appUtils;
    public static int streamType;
    /** 볼륨 조절 항목 명칭 */
    static final String[] volumeLabels = {"알람 볼륨", "미디어 볼륨", "벨소리 볼륨", "시스템 볼륨"};
    /**
     * Decimal strings that updateFeeLevel parses and multiplies by 1000; the static block gives 50
     * slots, and each stays null until it is filled.
     */
    static final String[] zoneValues;
    static final String[] zoneLabels;
    static final String[] areaLabels = {"지역동(읍,면,동)", "상세지역"};
    static int areaIndex;
    private static int retryCount;
    private static int maxRetry;
    static int orderCount;
    static String statusText;
    private static View noticeView;
    public static Idriver driver;
    public static OrderList orderListScreen;
    static OrderTemp orderTempScreen;
    static OrderIng orderIngScreen;
    static OrderIngDetail orderIngDetailScreen;
    static OrderPickDetail orderPickDetailScreen;
    static OrderCom orderComScreen;
    static ViewNotice noticeScreen;
    static OrderMenu menuScreen;
    static ViewDay dayScreen;
    static ViewDay2 day2Screen;
    static ViewInout inoutScreen;
    static ViewOrderList orderViewScreen;
    static ViewArea areaScreen;
    static ViewAreaInfo areaInfoScreen;
    static ViewClothes clothesScreen;
    static ViewPickup pickupScreen;
    static ViewPickArea pickAreaScreen;
    static NetworkClient connectManager;
    static KeyedCipher cipher;
    private static AlarmController alarmController;
    private static MsgActivity messageActivity;
    private static Message pendingMessage;
    /**
     * Central handler: it receives `what` 1 from onNetworkError, 888 for CH replies and 778 for CA
     * replies when isCallMode is off.
     */
    static Handler handler;
    static SocketClient mapClient;
    static CountdownThread countdownThread;
    static OrderPollThread pollThread;
    private static String defaultSettingsCsv;
    private static String defaultAlarmCsv;
    static DatabaseHelper databaseHelper;
    private static String lastPacketText;
    static int tabHeight;
    /**
     * Boxed Booleans, each given a value in the static block; a test such as if (isCancelable)
     * unboxes, so setting one to null makes that test throw NullPointerException.
     */
    static Boolean isOrderSound;
    static Boolean isVoiceOn;
    static Boolean isCancelable;
    static Boolean isAutoDispatch;
    static Boolean isSoundOn;
    static Boolean isBellOn;
    static Boolean isMapOn;
    static Boolean isAutoAccept;
    static int lastOrderIndex;
    static int lastZoneIndex;
    static int lastAreaIndex;
    static int lastClothesIndex;
    static int volumeLevel;
    static int alertVolume;
    private static int pollInterval;
    static int column1Gravity;
    static int column2Gravity;
    static int column3Gravity;
    static int column4Gravity;
    static String[] menuItems;
    public static int sessionMode;
    static int retryTicks;
    static boolean isForeground;
    static boolean isPaused;
    static int defaultFontSize;
    static int defaultBrightness;
    private static boolean isServiceBound;
    static boolean isPickMode;
    static boolean isAbortRequested;
    static boolean isSendingLocked;
    static boolean isNetworkOk;
    static String currentPacket;
    static String currentData;
    static String paymentType;
    static String companyName;
    static String deviceCode;
    static String driverCode;
    static String deviceModel;
    static String memoText;
    static String addressText;
    static String mapCode;
    static String routeCode;
    static String startAddress;
    static String endAddress;
    static String destination;
    static String cargoType;
    private static String tempStr1;
    private static String tempStr2;
    private static String tempStr3;
    static String permittedDistance;
    static String chargeText;
    static long timeoutMs;
    private static boolean isSyncing;
    static String accountKey;
    static RecordData currentOrder;
    /**
     * The static block allocates the order arrays at 500 slots each, a fixed capacity; a slot is
     * null until an order is stored in it.
     */
    public static RecordData[] orderSlots;
    public static RecordData[] orderBackup;
    static RecordData[] orderPool;
    static String[] orderKeys;
    private static String[] orderAddresses;
    static int orderSlotCount;
    private static String tempStr4;
    private static String tempStr5;
    static String waitPlaceName1;
    static String waitPlaceName2;
    static String waitPlaceName3;
    static String waitPlaceName4;
    static String waitPlaceName5;
    static String waitPlaceCode1;
    static String waitPlaceCode2;
    static String waitPlaceCode3;
    static String waitPlaceCode4;
    static String waitPlaceCode5;
    static String remarkText;
    private static String tempStr6;
    private static String tempStr7;
    static String distanceText;
    static String feeText;
    static String tollText;
    static String waypointText;
    static String promoText;
    static String sizeText;
    static String weightText;
    static String itemText;
    static String extraText;
    static String vehicleType;
    static String vehicleColor;
    static String driverMemo;
    static String waitZone;
    static String carName;
    static boolean isCardPayment;
    static String cardCompany;
    static String maskedCardNumber;
    static String cardApprovalNo;
    private static String tempStr8;
    private static String tempStr9;
    static boolean isRouteLocked;
    static String loginMode;
    static String dispatchMode;
    static String routeMode;
    static Timer pollTimer;
    static Timer retryTimer;
    static boolean isTimerRunning;
    static boolean isSwitchOn;
    private static boolean isInitDone;
    public static boolean isOnline;
    static boolean isAlarmOn;
    static boolean isDriverLoggedIn;
    static boolean isCallReady;
    static boolean isMapReady;
    static boolean isDataReady;
    static boolean isAckPending;
    static boolean isRetryOn;
    static String lastEvent;
    static String lastMessage;
    private static boolean isLoginSent;
    static String[] sendQueue;
    static String[] receiveQueue;
    private static int queueIndex;
    static int cpStatus;
    static int cpMode;
    static int cpCount;
    static int cpRetry;
    static int cpLimit;
    static int cpThreshold;
    static int currentLevel;
    static int stepIndex;
    static int stepCount;
    static int stepTotal;
    static int stepStart;
    static int stepEnd;
    static String[] cpCodes;
    static int defaultLevel;
    /**
     * Parallel arrays of 8 entries: updateFeeLevel scans them from the last index down and takes
     * the first minimum not above the distance, so the minimums must rise with the index.
     */
    static String[] levelMinStrings;
    static String[] levelValues;
    static boolean isLoading;
    static boolean isSearching;
    static boolean isSaving;
    static boolean isUploading;
    public static boolean isDebugMode;
    static boolean isDialogShown;
    static boolean isGpsFixed;
    static boolean isNetworkBusy;
    static boolean isTicketOn;
    static boolean isPhotoOn;
    static boolean isSignOn;
    static boolean isReceiptOn;
    private static boolean isFlagOn;
    static boolean isExtraOn;
    private static boolean isHoldOn;
    private static boolean isMuteAllowed;
    private static boolean isBootDone;
    static int minLevel;
    static int maxLevel;
    private static Context appContext;
    public static boolean isWidgetShown;
    static String widgetText;
    static boolean isWidgetUpdating;
    static boolean isWidgetLocked;
    static int widgetCount;
    static String lastDialogText;
    static boolean isVibrateOn;
    static String orderDay;
    static String preferredArea;
    static String sessionToken;
    static boolean hasPreferredArea;
    private static BroadcastReceiver screenReceiver;
    static boolean isScreenOn;
    static long lastScreenOnTime;
    static long lastScreenOffTime;
    static int preferredAreaLevel;
    static double preferredAreaDistance;
    static boolean isGpsValid;
    static boolean isGpsSending;
    static boolean isGpsLocked;
    static int agreementState;
    static String lastAlarmText;
    static boolean isCallMode;
    private static String[] knownDriverApps;
    public static String appType;
    public static String serviceType;
    static int maxRetries;
    static boolean useAutoDispatch;
    static boolean isUpdateNeeded;
    static boolean isRegistered;
    static boolean useGrade;
    static String gradeInfo;
    static String roundInfo;
    static int tentativeCount;
    static int gpsCounter;
    static int autoDispatchCancelTime;
    static byte[] keyBytes;
    static Intent pendingIntent;
    static boolean isIntentPending;
    private static long lastCheckTime;
    private static long lastAckTime;

    /**
     * Returns a four-character check string built from the first four digits of the device code.
     * Example "1234": (1+2+3+4)·23 = 230, plus 4·1000 gives "4230"; with "1230": 6·23 = 138, and
     * the zero fourth digit gives "0138".
     */
    public static String buildCheckDigits(String deviceCodeStr) {
        String checkDigits = "";
        // Each of the four characters must be a digit, or parseInt throws NumberFormatException; a
        // string shorter than four throws StringIndexOutOfBoundsException.
        int checkSum = (Integer.parseInt(deviceCodeStr.substring(0, 1)) +
                Integer.parseInt(deviceCodeStr.substring(1, 2)) +
                Integer.parseInt(deviceCodeStr.substring(2, 3)) +
                Integer.parseInt(deviceCodeStr.substring(3, 4))) * 23;
        int hourPart = Integer.parseInt(deviceCodeStr.substring(3, 4)) * 1000;

        // With a zero fourth digit the sum is at most 27·23 = 621, so it is left-padded with zeros
        // to four characters.
        if (hourPart == 0) {
            if (checkSum < 10) {
                checkDigits = "000" + checkSum;
            } else if (checkSum >= 10 && checkSum < 100) {
                checkDigits = "00" + checkSum;
            } else if (checkSum >= 100 && checkSum < 1000) {
                checkDigits = "0" + checkSum;
            } else if (checkSum >= 1000) {
                checkDigits = checkSum + "";
            }
        } else {
            // The fourth digit adds at least 1000 here and the sum is at most 36·23 = 828, so the
            // result is already four digits (1000–9828).
            checkDigits = (checkSum + hourPart) + "";
        }
        return checkDigits;
    }

    /**
     * Needs deviceCodeStr of at least 8 characters and checkDigitStr of at least 4 characters, and
     * returns 8 characters. It alternates device characters 4–7 with check characters 0–3.
     * Example: "12345678" with "4230" gives "54627380".
     */
    public static String interleaveCodes(String deviceCodeStr, String checkDigitStr) {
        String result = deviceCodeStr.substring(4, 5) +
                checkDigitStr.substring(0, 1) +
                deviceCodeStr.substring(5, 6) +
                checkDigitStr.substring(1, 2) +
                deviceCodeStr.substring(6, 7) +
                checkDigitStr.substring(2, 3) +
                deviceCodeStr.substring(7, 8) +
                checkDigitStr.substring(3, 4);
        return result;
    }

    /**
     * Packets are laid out as prefix (0–1), type (2–3), four-digit length (4–7) and payload from
     * 8, and the result character sits at index 8. Where a reply carries a result, a non-'0'
     * result usually posts the second "|" field as the message text, while '0' posts the whole
     * packet. Handler.sendMessage only queues, so the screen works on its handler's thread. A type
     * that matches no branch is dropped. currentPacket must be non-null and at least 4 characters
     * long.
     */
    public static void routeIncomingPacket() {
        if (currentPacket.substring(2, 4).compareTo("RA") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            orderIngScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("RC") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            orderComScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("LE") == 0) {
            Message message = new Message();
            message.what = 33;
            message.obj = currentPacket;
            orderComScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("OR") == 0) {
            Message message = new Message();
            message.what = 18;
            orderListScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("OG") == 0 || currentPacket.substring(2, 4).compareTo("OA") == 0) {
            // content is everything after the eight-character header, so this packet's own header
            // is not part of the search below; offset is the declared total length.
            String content = currentPacket.substring(8);
            int offset = Integer.parseInt(currentPacket.substring(4, 8));

            byte[] contentBytes;
            try {
                // The length field counts EUC-KR bytes, in which a Hangul syllable takes two
                // bytes, so the check must use the encoded array rather than String.length. If the
                // encoding is missing, contentBytes is null and the length check is skipped.
                contentBytes = currentPacket.getBytes("EUC-KR");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                contentBytes = null;
            }

            // The last byte of a complete packet, at position offset - 1, must be '^'. Anything
            // else, or a packet shorter than its length field, is reported as what=9. An offset of
            // 0 throws ArrayIndexOutOfBoundsException instead.
            if (contentBytes != null && (contentBytes.length < offset || contentBytes[offset - 1] != '^')) {
                Message message = new Message();
                message.what = 9;
                orderListScreen.handler.sendMessage(message);
            } else if (content.lastIndexOf(packetPrefix + "OG") < 0
                    && content.lastIndexOf(packetPrefix + "MS") < 0
                    && content.lastIndexOf(packetPrefix + "LN") < 0
                    && content.lastIndexOf(packetPrefix + "DF") < 0) {
                // Result '1' posts `what` 1 with the second "|" field and then, if the widget is
                // shown, broadcasts the ORDERLIST action with MODE -1; this needs
                // WidgetProvider.appContext to be set.
                if (currentPacket.charAt(8) == '1') {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = AppUtils.splitString(currentPacket, "|")[1];
                    orderListScreen.handler.sendMessage(message);
                    if (isWidgetShown) {
                        Intent widgetIntent = new Intent("kr.Torveza.widget.ORDERLIST");
                        widgetIntent.putExtra("MODE", -1);
                        WidgetProvider.appContext.sendBroadcast(widgetIntent);
                    }
                } else if (currentPacket.charAt(8) == '2') {
                    // Result '2' sends the widget broadcast before posting `what` 2, the reverse
                    // of the order used for '1'.
                    if (isWidgetShown) {
                        Intent widgetIntent = new Intent("kr.Torveza.widget.ORDERLIST");
                        widgetIntent.putExtra("MODE", -1);
                        WidgetProvider.appContext.sendBroadcast(widgetIntent);
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj = AppUtils.splitString(currentPacket, "|")[1];
                    orderListScreen.handler.sendMessage(message);
                } else if (currentPacket.charAt(8) == '4') {
                    // Result '4' posts the whole packet and sends no widget broadcast, unlike '1',
                    // '2', '5' and '6'.
                    Message message = new Message();
                    message.what = 4;
                    message.obj = currentPacket;
                    orderListScreen.handler.sendMessage(message);
                } else if (currentPacket.charAt(8) == '5') {
                    if (isWidgetShown) {
                        Intent widgetIntent = new Intent("kr.Torveza.widget.ORDERLIST");
                        widgetIntent.putExtra("MODE", -1);
                        WidgetProvider.appContext.sendBroadcast(widgetIntent);
                    }
                    Message message = new Message();
                    message.what = 5;
                    message.obj = currentPacket;
                    orderListScreen.handler.sendMessage(message);
                } else if (currentPacket.charAt(8) == '6') {
                    if (isWidgetShown) {
                        Intent widgetIntent = new Intent("kr.Torveza.widget.ORDERLIST");
                        widgetIntent.putExtra("MODE", -1);
                        WidgetProvider.appContext.sendBroadcast(widgetIntent);
                    }
                    Message message = new Message();
                    message.what = 6;
                    message.obj = currentPacket;
                    orderListScreen.handler.sendMessage(message);
                } else if (currentPacket.charAt(8) == '0') {
                    // isLoginSent turns true on the first '0' reply. Both branches post `what` 0
                    // with the packet; the first just takes a pooled Message through
                    // Message.obtain. A result character outside 0, 1, 2, 4, 5 and 6 posts
                    // nothing.
                    if (!isLoginSent) {
                        isLoginSent = true;
                        Message loginMessage = Message.obtain(orderListScreen.handler, 0, currentPacket);
                        orderListScreen.handler.sendMessage(loginMessage);
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = currentPacket;
                        orderListScreen.handler.sendMessage(message);
                    }
                }
            } else {
                // Reached when the payload contains prefix+OG, MS, LN or DF. With prefix "96", a
                // second "96OG" inside the payload lands here and is reported as `what` 9, the
                // same as a bad length.
                Message message = new Message();
                message.what = 9;
                orderListScreen.handler.sendMessage(message);
            }
        } else if (currentPacket.substring(2, 4).compareTo("BO") == 0) {
            // BO posts `what` 0 with no packet attached, so the notice screen gets only the
            // signal; the packet text goes to the debug log.
            Message message = new Message();
            message.what = 0;
            noticeScreen.handler.sendMessage(message);
            logDebug("response1", currentPacket);
        } else if (currentPacket.substring(2, 4).compareTo("IS") == 0) {
            // Unlike VA, IW, AN and MO, which post `what` 0 on success, IS posts `what` 2 on
            // success and keeps 1 for an error.
            Message message = new Message();
            if (currentPacket.charAt(8) != '0') {
                message.what = 1;
                message.obj = AppUtils.splitString(currentPacket, "|")[1];
            } else {
                message.what = 2;
                message.obj = currentPacket;
            }
            menuScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("VA") == 0) {
            Message message = new Message();
            if (currentPacket.charAt(8) != '0') {
                message.what = 1;
                message.obj = AppUtils.splitString(currentPacket, "|")[1];
            } else {
                message.what = 0;
                message.obj = currentPacket;
            }
            menuScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("IW") == 0) {
            Message message = new Message();
            if (currentPacket.charAt(8) != '0') {
                message.what = 1;
                message.obj = AppUtils.splitString(currentPacket, "|")[1];
            } else {
                message.what = 0;
                message.obj = currentPacket;
            }
            dayScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("AB") == 0) {
            // While isAbortRequested is set, AB replies are dropped entirely. Result '3'
            // decrements cpCount and posts `what` 3 with no object. isPickMode decides which area
            // screen receives the message.
            if (!isAbortRequested) {
                Message message = new Message();
                if (currentPacket.charAt(8) == '3') {
                    cpCount--;
                    message.what = 3;
                } else if (currentPacket.charAt(8) == '0') {
                    message.what = 0;
                    message.obj = currentPacket;
                } else {
                    message.what = 1;
                    message.obj = AppUtils.splitString(currentPacket, "|")[1];
                }
                if (isPickMode) {
                    pickAreaScreen.handler.sendMessage(message);
                } else {
                    areaScreen.handler.sendMessage(message);
                }
            }
        } else if (currentPacket.substring(2, 4).compareTo("AN") == 0) {
            Message message = new Message();
            if (currentPacket.charAt(8) != '0') {
                message.what = 1;
                message.obj = AppUtils.splitString(currentPacket, "|")[1];
            } else {
                message.what = 0;
                message.obj = currentPacket;
            }
            areaInfoScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("ID") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            day2Screen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("MO") == 0) {
            Message message = new Message();
            if (currentPacket.charAt(8) != '0') {
                message.what = 1;
                message.obj = AppUtils.splitString(currentPacket, "|")[1];
            } else {
                message.what = 0;
                message.obj = currentPacket;
            }
            inoutScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("OF") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            orderViewScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("OD") == 0) {
            Message message = new Message();
            message.what = 33;
            message.obj = currentPacket;
            orderViewScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("ET") == 0 || currentPacket.substring(2, 4).compareTo("OT") == 0) {
            // ET and OT share `what` 11 on the order list, so that screen cannot tell them apart
            // from the message code alone.
            Message message = new Message();
            message.what = 11;
            message.obj = currentPacket;
            orderListScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("GO") == 0 || currentPacket.substring(2, 4).compareTo("OO") == 0) {
            // GO/OO and GC/OC both go to the temp order screen, told apart only by `what` 12 and
            // 13.
            Message message = new Message();
            message.what = 12;
            message.obj = currentPacket;
            orderTempScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("GC") == 0 || currentPacket.substring(2, 4).compareTo("OC") == 0) {
            Message message = new Message();
            message.what = 13;
            message.obj = currentPacket;
            orderTempScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("CO") == 0) {
            Message message = new Message();
            message.what = 33;
            message.obj = currentPacket;
            orderIngScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("UT") == 0) {
            Message message = new Message();
            message.what = 55;
            message.obj = currentPacket;
            orderIngScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("AF") == 0) {
            Message message = new Message();
            message.what = 44;
            message.obj = currentPacket;
            orderIngScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("NC") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            orderIngDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("RD") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            orderPickDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("DS") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            clothesScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("UW") == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = currentPacket;
            pickupScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("AK") == 0) {
            logDebug("AK rsltStr", currentPacket);
            Message message = new Message();
            message.what = 15;
            message.obj = currentPacket;
            orderListScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("UG") == 0) {
            Message message = new Message();
            message.what = 16;
            message.obj = currentPacket;
            orderListScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("UC") == 0) {
            // isCancelable picks the receiver: the pick detail screen with `what` 33, or the order
            // list with `what` 17.
            Message message = new Message();
            if (isCancelable) {
                message.what = 33;
                message.obj = currentPacket;
                orderPickDetailScreen.handler.sendMessage(message);
            } else {
                message.what = 17;
                message.obj = currentPacket;
                orderListScreen.handler.sendMessage(message);
            }
        } else if (currentPacket.substring(2, 4).compareTo("MV") == 0) {
            // MV, MK, HR, HC and PS all go to the in-progress detail screen, told apart only by
            // `what` 33, 44, 55, 66 and 77.
            Message message = new Message();
            message.what = 33;
            message.obj = currentPacket;
            orderIngDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("MK") == 0) {
            Message message = new Message();
            message.what = 44;
            message.obj = currentPacket;
            orderIngDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("HR") == 0) {
            Message message = new Message();
            message.what = 55;
            message.obj = currentPacket;
            orderIngDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("HC") == 0) {
            Message message = new Message();
            message.what = 66;
            message.obj = currentPacket;
            orderIngDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("PS") == 0) {
            Message message = new Message();
            message.what = 77;
            message.obj = currentPacket;
            orderIngDetailScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("BC") == 0) {
            // BC is only logged, and only when logEnabled is true; no screen is told.
            logDebug("BC", "rsltStr=>" + currentPacket);
        } else if (currentPacket.substring(2, 4).compareTo("MX") == 0 || currentPacket.substring(2, 4).compareTo("VP") == 0) {
            // MX, VP 응답은 처리하지 않음
        } else if (currentPacket.substring(2, 4).compareTo("FR") == 0) {
            Message message = new Message();
            message.what = 4;
            message.obj = currentPacket;
            areaScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("CH") == 0) {
            // CH and CA (when isCallMode is off) go to the central handler, which must be non-null
            // at this point.
            Message message = new Message();
            message.what = 888;
            message.obj = currentPacket;
            handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("CA") == 0) {
            // In call mode, CA goes to the menu screen with `what` 33 instead of to the central
            // handler.
            Message message = new Message();
            if (isCallMode) {
                message.what = 33;
                message.obj = currentPacket;
                menuScreen.handler.sendMessage(message);
            } else {
                message.what = 778;
                message.obj = currentPacket;
                handler.sendMessage(message);
            }
        } else if (currentPacket.substring(2, 4).compareTo("CD") == 0) {
            Message message = new Message();
            message.what = 3;
            message.obj = currentPacket;
            menuScreen.handler.sendMessage(message);
        } else if (currentPacket.substring(2, 4).compareTo("ED") == 0) {
            // ED 응답은 처리하지 않음
        }
    }

    /**
     * Sets currentLevel from the zone distance. A negative index, or cpStatus 0, gives
     * defaultLevel. Otherwise the highest index k with distCode ≥ levelMinStrings[k] wins. If no
     * threshold matches, currentLevel keeps its previous value.
     */
    public static void updateFeeLevel(int zoneIndex) {
        if (zoneIndex >= 0) {
            // The decimal string is scaled by 1000 and truncated, for example "2.5" becomes 2500,
            // and distanceText is then set from AppUtils.formatZeroPadded(2500, 5).
            int distCode = (int) (Double.parseDouble(zoneValues[zoneIndex]) * 1000.0);
            distanceText = AppUtils.formatZeroPadded(distCode, 5);

            if (cpStatus != 0) {
                // Every entry reached is parsed, so a null or non-numeric entry throws before a
                // level is chosen. Example: minimums rising from index 0 with distCode 2500 stop
                // at the last index whose minimum is 2500 or less.
                for (int k = levelMinStrings.length - 1; k >= 0; k--) {
                    if (distCode >= Integer.parseInt(levelMinStrings[k])) {
                        currentLevel = Integer.parseInt(levelValues[k]);
                        break;
                    }
                }
            } else {
                currentLevel = defaultLevel;
            }
        } else {
            currentLevel = defaultLevel;
        }
    }

    /**
     * Sums the first five digits of deviceCode and returns three characters; for example "12345"
     * gives 15 and "015".
     */
    public static String sumDeviceDigits() {
        String result;
        int sum = 0;
        try {
            // sum is assigned only after all five parses succeed, so a null deviceCode (the static
            // default) or a non-digit leaves sum at 0 and yields "000".
            int firstFour = Integer.parseInt(deviceCode.substring(0, 1)) + Integer.parseInt(deviceCode.substring(1, 2))
                    + Integer.parseInt(deviceCode.substring(2, 3)) + Integer.parseInt(deviceCode.substring(3, 4));
            sum = Integer.parseInt(deviceCode.substring(4, 5)) + firstFour;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sum of five digits lies between 0 and 45, so zero padding always gives three
        // characters.
        if (sum < 10) {
            result = "00" + sum;
        } else if (sum >= 10 && sum < 100) {
            result = "0" + sum;
        } else if (sum >= 100) {
            result = "" + sum;
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Examines the first four characters and returns four digits, so rawCode must be at least four
     * characters long. attrCount counts characters with bit 0x2 set. totalCount counts those with
     * bit 0x40 clear, which is true of every ASCII digit (0x30–0x39) and false of letters. Example
     * "2A7b": 0x2 is set in '2', '7' and 'b', giving 39; 0x40 is clear in '2' and '7', giving 14;
     * the result is "3914".
     */
    public static String buildStatusCode(String rawCode) {
        int attrCount = 0;
        int totalCount = 0;

        for (int i = 0; i < 4; i++) {
            if ((rawCode.charAt(i) & (0x2)) == 0x2) {
                attrCount++;
            }
            if ((rawCode.charAt(i) & (0x40)) == 0x0) {
                totalCount++;
            }
        }

        String attrStr;
        String totalStr;

        // attrCount·13 can be 0 to 52 and totalCount·7 can be 0 to 28, so each half is padded to
        // exactly two digits.
        if (attrCount * 13 == 0) {
            attrStr = "00";
        } else if (attrCount * 13 < 10) {
            attrStr = "0" + attrCount * 13;
        } else {
            attrStr = "" + attrCount * 13;
        }

        if (totalCount * 7 == 0) {
            totalStr = "00";
        } else if (totalCount * 7 < 10) {
            totalStr = "0" + totalCount * 7;
        } else {
            totalStr = "" + totalCount * 7;
        }

        return attrStr + totalStr;
    }

    /**
     * Builds a packet as prefix + type + four-digit length + payload. The length is the width from
     * AppUtils.getDisplayWidth plus 8, for the two prefix characters, the type and the length
     * field. This assumes msgType is two characters. Example: a payload of width 20 gives "0028".
     */
    public static String buildPacket(String msgType, String payload) {
        String paddedLength = null;
        // The 8 extra covers the two prefix characters, the two type characters and the four-digit
        // length field itself.
        int x = AppUtils.getDisplayWidth(payload) + 2 + 6;

        // Pads to four digits; a total from 1000 to 9999 needs no padding, and a total over 9999
        // gives a field wider than four, which moves the payload start.
        if (x < 10) {
            paddedLength = "000" + x;
        } else if (x >= 10 && x < 100) {
            paddedLength = "00" + x;
        } else if (x >= 100) {
            paddedLength = x < 1000 ? "0" + x : "" + x;
        }

        // packetPrefix is the same prefix routeIncomingPacket looks for inside OG/OA payloads.
        return packetPrefix + msgType + paddedLength + payload;
    }

    /**
     * Same length rule as buildPacket, but the prefix is always "90" rather than packetPrefix.
     */
    public static String buildPacket90(String msgType, String payload) {
        String paddedLength = null;
        int x = AppUtils.getDisplayWidth(payload) + 2 + 6;

        if (x < 10) {
            paddedLength = "000" + x;
        } else if (x >= 10 && x < 100) {
            paddedLength = "00" + x;
        } else if (x >= 100) {
            paddedLength = x < 1000 ? "0" + x : "" + x;
        }

        return "90" + msgType + paddedLength + payload;
    }

    /**
     * Synchronized on AppCore.class. The NetworkClient is created once and reused, but each call
     * makes and starts a fresh inner Callback. A second call therefore starts another one, and the
     * field then refers only to the newest. isSyncing is true only while this runs.
     */
    public static synchronized void startConnectManager() {
        isSyncing = true;

        if (connectManager == null) {
            connectManager = new NetworkClient();
        }

        connectManager.callback = connectManager.new Callback();
        connectManager.callback.start();
        isSyncing = false;
    }

    /**
     * Synchronized on AppCore.class. Dismisses the dialog, then quits the thread's looper unless
     * style changes during the 100 ms pause. Any exception, such as a looper or dialog still null
     * after the wait, is printed and swallowed. loopThread is cleared in every case, so a second
     * call does nothing.
     */
    public static synchronized void stopLoopThread() {
        if (loopThread != null) {
            logDebug("Thread", "Thread Stop");
            ProgressThread threadToStop = loopThread;

            try {
                if (threadToStop.style == 0) {
                    // A stop right after the start comes before the thread has made its dialog:
                    // wait for it (at most 2 s), or the dialog would stay up for good.
                    for (int i = 0; i < 200 && threadToStop.looper == null && threadToStop.isAlive(); i++)
                        Thread.sleep(10L);
                    threadToStop.progressDialog.dismiss();
                }

                // Setting style to 0 before the pause, and checking it again after, means the
                // looper is left running if another thread sets style to a different value in
                // those 100 ms.
                threadToStop.style = 0;
                Thread.sleep(100L);

                if (threadToStop.style == 0) {
                    threadToStop.looper.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            loopThread = null;
        }
    }

    /**
     * Does nothing unless logEnabled is true (false by default), and writes the line as
     * tag=>[message].
     */
    public static void logDebug(String tag, String message) {
        if (logEnabled) {
            Log.d(tag, tag + "=>[" + message + "]");
        }
    }

    /**
     * Gated by logEnabled like logDebug, but logs the message without the tag=>[…] wrapper.
     */
    public static void logError(String tag, String message) {
        if (logEnabled) {
            Log.e(tag, message);
        }
    }

    static {
        isLoggedIn = false;
        isConnected = true;
        logEnabled = false;
        isRunning = false;
        tempFlag4 = false;
        // Default prefix "96", used by buildPacket and by the header search in
        // routeIncomingPacket.
        packetPrefix = "96";
        deviceType = "PN";
        deviceId = "";
        lastTickTime = 0L;
        volume = 0.0F;
        isMuted = false;
        lastPolledState = -1;
        lastPolledCode = -1;
        lastVibrateTime = 0L;
        elapsedTime = 0L;
        appUtils = new AppUtils();
        streamType = 0;
        // 50 slots each; the entries are null until filled, and updateFeeLevel parses any index it
        // is given.
        zoneValues = new String[50];
        zoneLabels = new String[50];
        areaIndex = 0;
        retryCount = 0;
        maxRetry = 0;
        orderCount = 0;
        statusText = "";
        noticeView = null;
        driver = null;
        orderListScreen = null;
        orderTempScreen = null;
        orderIngScreen = null;
        orderIngDetailScreen = null;
        orderPickDetailScreen = null;
        orderComScreen = null;
        noticeScreen = null;
        menuScreen = null;
        dayScreen = null;
        day2Screen = null;
        inoutScreen = null;
        orderViewScreen = null;
        areaScreen = null;
        areaInfoScreen = null;
        clothesScreen = null;
        pickupScreen = null;
        pickAreaScreen = null;
        connectManager = null;
        // cipher and alarmController are built eagerly here; the screens and handlers stay null
        // until their owners assign them.
        cipher = new KeyedCipher();
        alarmController = new AlarmController();
        messageActivity = null;
        pendingMessage = null;
        handler = null;
        mapClient = null;
        countdownThread = null;
        pollThread = null;
        // Default records as fields separated and ended by "|", so splitting on "|" yields the
        // values in order.
        defaultSettingsCsv = "20|WHITE|BLACK|50|5|0|1|1|1|0|1|0|BLUE|-1|-1|0|";
        defaultAlarmCsv = "off|4|00200|1|";
        databaseHelper = null;
        lastPacketText = "";
        tabHeight = 50;
        isOrderSound = false;
        isVoiceOn = false;
        isCancelable = false;
        isAutoDispatch = false;
        isSoundOn = false;
        isBellOn = false;
        isMapOn = false;
        isAutoAccept = true;
        lastOrderIndex = -1;
        lastZoneIndex = -1;
        lastAreaIndex = -1;
        lastClothesIndex = -1;
        volumeLevel = 70;
        alertVolume = 70;
        pollInterval = 5;
        column1Gravity = 3;
        column2Gravity = 3;
        column3Gravity = 3;
        column4Gravity = 3;
        menuItems = null;
        sessionMode = 0;
        retryTicks = 0;
        isForeground = false;
        isPaused = false;
        defaultFontSize = 70;
        defaultBrightness = 70;
        isServiceBound = false;
        isPickMode = false;
        isAbortRequested = false;
        isSendingLocked = false;
        isNetworkOk = true;
        currentPacket = null;
        currentData = "";
        paymentType = null;
        companyName = null;
        deviceCode = null;
        driverCode = null;
        deviceModel = null;
        memoText = null;
        addressText = null;
        mapCode = null;
        routeCode = null;
        startAddress = "";
        endAddress = "";
        destination = "";
        cargoType = "";
        tempStr1 = "";
        tempStr2 = "";
        tempStr3 = "";
        // Five-digit zero-padded form, matching the width updateFeeLevel gives distanceText.
        permittedDistance = "05000";
        chargeText = "";
        timeoutMs = 300L;
        isSyncing = false;
        accountKey = "";
        currentOrder = null;
        orderSlots = new RecordData[500];
        orderBackup = new RecordData[500];
        orderPool = new RecordData[500];
        orderKeys = new String[500];
        orderAddresses = new String[500];
        orderSlotCount = 0;
        tempStr4 = "";
        tempStr5 = "";
        waitPlaceName1 = "";
        waitPlaceName2 = "";
        waitPlaceName3 = "";
        waitPlaceName4 = "";
        waitPlaceName5 = "";
        waitPlaceCode1 = "";
        waitPlaceCode2 = "";
        waitPlaceCode3 = "";
        waitPlaceCode4 = "";
        waitPlaceCode5 = null;
        remarkText = "";
        tempStr6 = "";
        tempStr7 = "";
        distanceText = "";
        feeText = "";
        tollText = "";
        waypointText = "";
        promoText = "";
        sizeText = "";
        weightText = "";
        itemText = "";
        extraText = "";
        vehicleType = "";
        vehicleColor = "";
        driverMemo = null;
        waitZone = "";
        carName = "00";
        isCardPayment = false;
        cardCompany = "";
        maskedCardNumber = "";
        cardApprovalNo = "";
        tempStr8 = "";
        tempStr9 = "";
        isRouteLocked = false;
        loginMode = "1";
        dispatchMode = "0";
        routeMode = "0";
        pollTimer = null;
        retryTimer = null;
        isTimerRunning = false;
        isSwitchOn = false;
        isInitDone = false;
        isOnline = true;
        isAlarmOn = false;
        isDriverLoggedIn = false;
        isCallReady = false;
        isMapReady = false;
        isDataReady = false;
        isAckPending = false;
        isRetryOn = false;
        lastEvent = "";
        lastMessage = "";
        isLoginSent = false;
        // Both queues have a fixed size of 5 entries, and queueIndex starts at 1 rather than 0.
        sendQueue = new String[5];
        receiveQueue = new String[5];
        queueIndex = 1;
        cpStatus = 0;
        cpMode = 0;
        // cpCount starts at 1, and each AB reply with result '3' decrements it.
        cpCount = 1;
        cpRetry = 0;
        cpLimit = 0;
        cpThreshold = 5;
        // currentLevel is 1 until updateFeeLevel first sets it; defaultLevel (0) is used for
        // negative zones or when cpStatus is 0.
        currentLevel = 1;
        stepIndex = 0;
        stepCount = 0;
        stepTotal = 0;
        stepStart = 0;
        stepEnd = 0;
        cpCodes = new String[50];
        defaultLevel = 0;
        // Eight null slots each; they must all be filled before updateFeeLevel runs with a
        // non-zero cpStatus, because its scan parses each entry it reaches.
        levelMinStrings = new String[8];
        levelValues = new String[8];
        isLoading = false;
        isSearching = false;
        isSaving = false;
        isUploading = false;
        isDebugMode = false;
        isDialogShown = false;
        isGpsFixed = false;
        isNetworkBusy = false;
        isTicketOn = false;
        isPhotoOn = false;
        isSignOn = false;
        isReceiptOn = false;
        isFlagOn = false;
        isExtraOn = false;
        isHoldOn = false;
        isMuteAllowed = false;
        isBootDone = false;
        minLevel = 1;
        maxLevel = 4;
        appContext = null;
        isWidgetShown = false;
        widgetText = "";
        isWidgetUpdating = false;
        isWidgetLocked = false;
        widgetCount = 0;
        lastDialogText = null;
        isVibrateOn = true;
        orderDay = "";
        preferredArea = "";
        sessionToken = "";
        hasPreferredArea = false;
        screenReceiver = null;
        isScreenOn = true;
        lastScreenOnTime = 0L;
        lastScreenOffTime = 0L;
        preferredAreaLevel = 0;
        preferredAreaDistance = 0.0;
        isGpsValid = false;
        isGpsSending = false;
        isGpsLocked = false;
        agreementState = 0;
        lastAlarmText = "";
        isCallMode = false;
        knownDriverApps = new String[]{
                "com.idriver", "com.idriverB", "com.idriverC", "kr.Torveza",
                "com.android.MExpress", "com.callmart.ADriver", "insung.newseoul",
                "com.logisoft.SmartAndroid1", "com.logisoft.SmartAndroid2",
                "com.logisoft.SmartAndroid3", "com.logisoft.daeri", "com.kyo",
                "insung.elbis", "com.celrunsn.callmaner.activity"
        };
        appType = "2";
        serviceType = "1";
        maxRetries = 10;
        useAutoDispatch = false;
        isUpdateNeeded = false;
        isRegistered = false;
        useGrade = true;
        gradeInfo = "";
        roundInfo = "";
        tentativeCount = 0;
        gpsCounter = 0;
        autoDispatchCancelTime = 0;
        keyBytes = new byte[8];
        pendingIntent = null;
        isIntentPending = false;
        lastCheckTime = 0L;
        lastAckTime = 0L;
    }
}

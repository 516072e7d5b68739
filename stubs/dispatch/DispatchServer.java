// Stand-in for the dispatch server that the kr.Torveza app logs in to, for runs and tests only
// (the real server cannot be had). Written from the app's callers (NetworkClient, AppCore, Idriver):
// DES handshake "11"/"12", then one answer per request, computed from the data file
// (drivers.txt) and from state kept in memory. Java 17, JDK only. Listens on 127.0.0.1 only.
package dispatch;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DispatchServer {

    static final Charset EUC_KR = Charset.forName("EUC-KR");

    /** Computes the body of the answer to one request; the answer has the request's type. */
    interface Handler {
        String answer(Conn c, String payload) throws Refusal;
    }

    /** A request the server turns down: answered as result '1' with the message. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** Values a driver or centre section may leave out. */
    static final Map<String, String> DEFAULTS = new HashMap<>();
    static {
        String[] d = {
            "affiliation", "", "controlRoom", "", "employeeNo", "", "sendLog", "0", "reserved", "0",
            "sendInterval", "03", "status", "0", "intervalTime", "10", "zoneRange", "05000",
            "levels", "100:05,200:05,500:10,1000:10,1500:15,2000:15,2500:20,3000:20",
            "prefAreaCode", "000000000", "prefArea", "", "prefLevel", "0", "prefDistance", "0",
            "useAgreement", "0", "agreementRestricted", "0", "agreementStatus", "1",
            "autoDispatch", "0", "autoCancelTime", "0", "useGrade", "0", "roundInfo", "",
            "gradeInfo", "", "tentativeCount", "0", "tentativeDispatch", "0",
            "zoneType", "0", "zoneCode", "00000", "zoneKind", "000", "areas", "",
            "insurance", "0", "insuranceDate", "00000000", "details", ",,",
            "areaMode", "1", "areaLevel", "4", "violations", "", "balance", "0",
            "appVersion", "041947", "agreement", "", "notice.title", "", "notice.date", "00000000",
            "notice.text", "", "bank", "--", "account", "", "holder", "", "licencePrice", "0" };
        for (int i = 0; i < d.length; i += 2) DEFAULTS.put(d[i], d[i + 1]);
    }

    /** The '|' fields of the LS answer from character 98 on, in the order login() reads them. */
    static final String[] LS_FIELDS = { "name", "affiliation", "controlRoom", "employeeNo", "sendLog",
        "zoneRange", "reserved", "operatingDay", "prefAreaCode", "prefArea", "prefLevel",
        "prefDistance", "useAgreement", "agreementRestricted", "agreementStatus", "autoDispatch",
        "autoCancelTime", "useGrade", "roundInfo", "gradeInfo", "tentativeCount", "tentativeDispatch" };

    static class Driver {
        final String phone;
        final Map<String, String> v;
        String centre, code;
        boolean loggedIn, attended, licensed;
        final List<Order> taken = new ArrayList<>(), completed = new ArrayList<>(), cancelled = new ArrayList<>();

        Driver(String phone, Map<String, String> v) {
            this.phone = phone;
            this.v = v;
        }

        String get(String key) {
            return v.getOrDefault(key, DEFAULTS.getOrDefault(key, ""));
        }
    }

    /** One order line: order|no|centre|date|time|origin|destination|fee|km|payment|customer|memo. */
    static class Order {
        final String[] f;
        String state = "open"; // open, taken, completed, cancelled
        Driver driver;

        Order(String[] f) {
            this.f = f;
        }
    }

    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, Map<String, String>> centres = new HashMap<>();
    final Map<String, Driver> drivers = new LinkedHashMap<>(); // by own phone number
    final Map<String, Driver> byCode = new HashMap<>();        // by centre code + driver code
    final Map<String, String> areas = new HashMap<>();         // area code -> "시/구/동" path
    final Map<String, String> areaTm = new HashMap<>();        // area code -> "TMX|TMY" (optional)
    final List<Order> orders = new ArrayList<>();
    final Set<Socket> open = new HashSet<>();
    final SecureRandom random = new SecureRandom();
    ServerSocket serverSocket;

    public DispatchServer(Path dataFile) throws IOException {
        load(dataFile);
        handlers.put("LS", this::login);
        handlers.put("CD", this::agreement);
        handlers.put("AT", this::attend);
        handlers.put("VM", this::version);
        handlers.put("DF", this::serviceArea);
        handlers.put("AO", this::areaOption);
        handlers.put("DI", this::info);
        handlers.put("PV", this::licence);
        MainPackets.register(this);
        AreaPackets.register(this);
        ComPackets.register(this);
        DayPackets.register(this);
        ListPackets.register(this);
        MenuPackets.register(this);
        IngPackets.register(this);
    }

    // ---------------------------------------------------------------- data file

    void load(Path file) throws IOException {
        Map<String, String> section = null;
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                String[] w = line.substring(1, line.length() - 1).trim().split("\\s+");
                section = new LinkedHashMap<>();
                if (w[0].equals("centre")) centres.put(w[1], section);
                else if (w[0].equals("driver")) drivers.put(w[1], new Driver(w[1], section));
                else throw new IOException("unknown section: " + line);
            } else if (line.startsWith("area|")) {
                String[] f = line.split("\\|", -1);
                areas.put(f[1], f[2]);
                if (f.length > 4) areaTm.put(f[1], f[3] + "|" + f[4]);
            } else if (line.startsWith("order|")) {
                orders.add(new Order(Arrays.copyOfRange(line.split("\\|", -1), 1, Math.max(12, line.split("\\|", -1).length))));
            } else {
                int eq = line.indexOf('=');
                if (section == null || eq < 0) throw new IOException("bad line: " + line);
                String value = line.substring(eq + 1).strip();
                if (value.contains("|") || value.contains("^")) throw new IOException("'|' or '^' in: " + line);
                section.put(line.substring(0, eq).strip(), value);
            }
        }
        for (Driver d : drivers.values()) {
            d.centre = fixed(d.get("centre"), 4);
            d.code = fixed(d.get("code"), 5);
            if (d.get("name").isEmpty() || !centres.containsKey(d.centre) || d.get("levels").split(",").length != 8)
                throw new IOException("driver " + d.phone + ": name, known centre and 8 levels are needed");
            byCode.put(d.centre + d.code, d);
        }
    }

    static String fixed(String s, int width) {
        if (s.length() != width) throw new IllegalArgumentException("not " + width + " chars: [" + s + "]");
        return s;
    }

    /** Zero-padded decimal of exactly width digits. */
    static String num(String s, int width) {
        String t = "0".repeat(Math.max(0, width - s.trim().length())) + s.trim();
        if (t.length() != width || !t.chars().allMatch(Character::isDigit))
            throw new IllegalArgumentException("not a " + width + "-digit number: [" + s + "]");
        return t;
    }

    static String text(String s, String newline) {
        return s.replace("\\n", newline);
    }

    Map<String, String> centreOf(Driver d) {
        return centres.get(d.centre);
    }

    String centreValue(Driver d, String key) {
        return centreOf(d).getOrDefault(key, DEFAULTS.getOrDefault(key, ""));
    }

    /** The driver named by the centre+driver code at the start of the payload (or, for a request
     *  carrying only the centre code, the driver this connection belongs to); must be logged in. */
    Driver driverOf(Conn c, String p) throws Refusal {
        Driver d = p.length() >= 9 ? byCode.get(p.substring(0, 9)) : null;
        if (d == null && c.driver != null && p.startsWith(c.driver.centre)) d = c.driver;
        if (d == null) throw new Refusal("등록되지 않은 기사입니다.");
        return loggedIn(c, d);
    }

    Driver loggedIn(Conn c, Driver d) throws Refusal {
        if (!d.loggedIn) throw new Refusal("로그인 후 이용하세요.");
        c.driver = d;
        return d;
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    // ---------------------------------------------------------------- answers

    /** LS: hType + phone(11) + version(6) + check number(4) + "|" ... ; fixed layout of login(). */
    String login(Conn c, String p) throws Refusal {
        int bar = p.indexOf('|');
        String head = bar < 0 ? p : p.substring(0, bar);
        if (head.length() < 21) throw new Refusal("로그인 요청을 확인할 수 없습니다.");
        String phone = head.substring(head.length() - 21, head.length() - 10).trim();
        Driver d = drivers.get(phone);
        if (d == null) throw new Refusal("등록되지 않은 전화번호입니다. [" + phone + "]");
        d.loggedIn = true;
        c.driver = d;
        StringBuilder b = new StringBuilder("0|");
        b.append(num(d.get("sendInterval"), 2)).append(num(d.get("status"), 1)).append(today())
                .append(num(d.get("intervalTime"), 2));
        for (String pair : d.get("levels").split(",")) {
            String[] x = pair.split(":");
            b.append(num(x[0], 5)).append(num(x[1], 2));
        }
        b.append(String.format("%-11s", phone)).append(d.centre).append(d.code)
                .append(num(centreValue(d, "appVersion"), 6)).append('|');
        for (String key : LS_FIELDS)
            b.append(key.equals("operatingDay") ? today() : d.get(key)).append('|');
        return b.append('^').toString();
    }

    /** CD: the work-agreement text ("0|text^", Idriver case 777 shows substring(2, len-1)). */
    String agreement(Conn c, String p) throws Refusal {
        Driver d = driverOf(c, p);
        String t = centreValue(d, "agreement");
        if (t.isEmpty()) throw new Refusal("동의서가 없습니다.");
        return "0|" + text(t, "\n") + "^";
    }

    /** AT: attendance. A driver who is off (status 9) is first asked to sign on ('3', Idriver
     *  case 3); the AT of the login that the driver's 출근 starts again signs the driver on. */
    String attend(Conn c, String p) throws Refusal {
        Driver d = driverOf(c, p);
        if (d.get("status").equals("9") && d.v.put("signOn.asked", "1") == null) return "3|출근하시겠습니까?^";
        d.v.put("status", "0");
        d.attended = true;
        return "0|" + d.get("name") + "님 출근 처리되었습니다.^";
    }

    /** VM: "0|f1|f2|name|^"; the app asks for an update when 041947 is below f1 and f2. */
    String version(Conn c, String p) throws Refusal {
        Driver d = driverOf(c, p);
        String v = num(centreValue(d, "appVersion"), 6);
        return "0|" + v + "|" + v + "|" + centreValue(d, "name") + "|^";
    }

    /** DF: body[2] insurance (0 ok, 1 expired + body[3..10] date, 9), then from body[12] the
     *  area block of queryServiceArea(): zone type, distance, 4 x 14-char codes, 4 names,
     *  zone kind, then notice ('0' + date(8) + title|text|) or '2|' (no notice, or the driver
     *  confirmed it with BC), then 3 detail fields. */
    String serviceArea(Conn c, String p) throws Refusal {
        Driver d = driverOf(c, p);
        StringBuilder b = new StringBuilder("0|");
        b.append(num(d.get("insurance"), 1)).append(num(d.get("insuranceDate"), 8)).append('|');
        b.append(num(d.get("zoneType"), 1)).append(num(d.get("zoneCode"), 5));
        String[] codes = d.get("areas").isEmpty() ? new String[0] : d.get("areas").split(",");
        for (int i = 0; i < 4; i++) {
            String code = i < codes.length ? codes[i].trim() : "";
            b.append(code).append("0".repeat(14 - code.length()));
        }
        for (int i = 0; i < 4; i++) {
            String name = i < codes.length ? areas.getOrDefault(codes[i].trim(), codes[i].trim()) : "";
            b.append(i == 0 && name.isEmpty() ? "미설정" : name).append('|');
        }
        b.append(fixed(d.get("zoneKind"), 3)).append('|');
        String notice = centreValue(d, "notice.text");
        if (notice.isEmpty() || centreValue(d, "notice.date").equals(d.get("notice.confirmed"))) b.append("2|"); // none, or confirmed (BC)
        else b.append('0').append(num(centreValue(d, "notice.date"), 8)).append(centreValue(d, "notice.title"))
                .append('|').append(text(notice, "\r\n")).append('|');
        String[] det = (d.get("details") + ",,").split(",", -1);
        return b.append(det[0]).append('|').append(det[1]).append('|').append(det[2]).append("|^").toString();
    }

    /** AO: body[2..3] area mode (1..2), body[4..5] number of area slots (1..4). */
    String areaOption(Conn c, String p) throws Refusal {
        Driver d = driverOf(c, p);
        return "0|" + num(d.get("areaMode"), 2) + num(d.get("areaLevel"), 2) + "|^";
    }

    /** DI (centre code only): four violation fields, "0" = none (Idriver case 66 reads the
     *  packet from character 10); result '1' when there is any violation, else '0'. */
    String info(Conn c, String p) throws Refusal {
        Driver d = driverOf(c, p);
        String[] v = (d.get("violations") + ",,,").split(",", -1);
        StringBuilder b = new StringBuilder();
        boolean any = false;
        for (int i = 0; i < 4; i++) {
            String s = v[i].trim();
            any |= !s.isEmpty();
            b.append(s.isEmpty() ? "0" : s).append('|');
        }
        return (any ? "1|" : "0|") + b + "^";
    }

    /** PV: phone(11) + check number. "R|message|balance|licence price|bank|account|holder|^"
     *  (the fields of Idriver case 4 and PaymentCheckListener); R = '0' licensed, '4' no licence.
     *  Only markLicensed() makes a driver licensed. */
    String licence(Conn c, String p) throws Refusal {
        Driver d = drivers.get(p.length() >= 11 ? p.substring(0, 11).trim() : p.trim());
        if (d == null) throw new Refusal("등록되지 않은 전화번호입니다.");
        loggedIn(c, d);
        String head = d.licensed ? "0|라이센스가 등록되어 있습니다." : "4|등록된 라이센스가 없습니다. 라이센스를 구매하세요.";
        return head + "|" + Integer.parseInt(d.get("balance")) + "|" + Integer.parseInt(centreValue(d, "licencePrice"))
                + "|" + centreValue(d, "bank") + "|" + centreValue(d, "account") + "|" + centreValue(d, "holder") + "|^";
    }

    /** Any type without a handler - including any licence purchase request - is refused. */
    String unknown(String type) {
        return "1|지원하지 않는 요청입니다. [" + type + "]^";
    }

    /** For tests only: the one way a driver becomes licensed. */
    public synchronized void markLicensed(String phone) {
        Driver d = drivers.get(phone);
        if (d == null) throw new IllegalArgumentException("unknown driver " + phone);
        d.licensed = true;
    }

    // ---------------------------------------------------------------- network

    /** Binds 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    synchronized (open) {
                        open.add(s);
                    }
                    new Conn(s).start();
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) e.printStackTrace();
                }
            }
        }, "dispatch-accept");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (open) {
            for (Socket s : open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            open.clear();
        }
    }

    /** prefix(2) + type(2) + total length(4, header included) + EUC-KR body. */
    static byte[] packet(String prefix, String type, byte[] body) {
        byte[] head = String.format("%s%s%04d", prefix, type, body.length + 8).getBytes(StandardCharsets.US_ASCII);
        byte[] out = Arrays.copyOf(head, 8 + body.length);
        System.arraycopy(body, 0, out, 8, body.length);
        return out;
    }

    /** One client connection: handshake, then request/answer until the client closes. */
    class Conn extends Thread {
        final Socket socket;
        Driver driver;

        Conn(Socket socket) {
            super("dispatch-conn");
            setDaemon(true);
            this.socket = socket;
        }

        public void run() {
            try (Socket s = socket) {
                s.setSoTimeout(300000);
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                byte[] head = new byte[8];
                in.readFully(head);
                String h = new String(head, StandardCharsets.US_ASCII);
                if (!h.startsWith("11", 2)) return;
                in.readFully(new byte[Integer.parseInt(h.substring(4).trim()) - 8]); // desSeed
                byte[] challenge = new byte[8];
                for (int i = 0; i < 8; i++) challenge[i] = (byte) ('0' + random.nextInt(10));
                out.write(packet(h.substring(0, 2), "11", challenge));
                byte[] echo = new byte[16];
                in.readFully(echo);
                if (!new String(echo, 0, 8, StandardCharsets.US_ASCII).equals("96120016")
                        || !Arrays.equals(Arrays.copyOfRange(echo, 8, 16), challenge)) {
                    System.err.println("dispatch: wrong handshake echo, closing");
                    return;
                }
                out.write(packet("96", "12", new byte[0]));
                while (true) {
                    in.readFully(head);
                    h = new String(head, StandardCharsets.US_ASCII);
                    byte[] body = new byte[Integer.parseInt(h.substring(4).trim()) - 8];
                    in.readFully(body);
                    String type = h.substring(2, 4), payload = new String(body, EUC_KR), answer;
                    Handler handler = handlers.get(type);
                    synchronized (DispatchServer.this) {
                        try {
                            answer = handler == null ? unknown(type) : handler.answer(this, payload);
                        } catch (Refusal r) {
                            answer = "1|" + r.getMessage() + "^";
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            answer = "1|서버 처리 오류입니다.^";
                        }
                    }
                    System.err.println("dispatch: " + h + payload + " -> " + answer);
                    out.write(packet(h.substring(0, 2), type, answer.getBytes(EUC_KR)));
                    out.flush();
                }
            } catch (IOException | RuntimeException e) {
                if (!(e instanceof java.io.EOFException) && !socket.isClosed()) System.err.println("dispatch: " + e);
            } finally {
                synchronized (open) {
                    open.remove(socket);
                }
            }
        }
    }

    /** Usage: DispatchServer [port (default 9099)] [data file (default stubs/dispatch/drivers.txt)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9099;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/dispatch/drivers.txt");
        DispatchServer server = new DispatchServer(data);
        System.out.println("DispatchServer listening on 127.0.0.1:" + server.start(port));
        Thread.currentThread().join();
    }
}

// The stand-in's answers to the packets of the dispatched-orders tab (kr.Torveza.OrderIng, "배차")
// and its detail screens (OrderIngDetail, OrderPickDetail): RA / UT (the driver's taken orders), CO
// (complete one), AF (the completed order's destination as the next search area), NC (an order's
// detail), MV / MK (corporate-card payment request and result), HR / HC (SMS code for the
// customer's signature), PS (the signature was uploaded), VP (the driver called the customer) and
// RD (a pickup order's detail). UC (give a pickup order back) is ListPackets'. The departure map
// (SocketClient, prefix 90, no handshake: SM then GM) is a second small listener, startMap().
// An order is keyed as the app keys it: its 8-digit day (date field) and 4-digit number (the last 4
// of the order no). State: Driver.taken / completed (CO moves an order from one to the other and
// sets Order.state "completed"), and keys on the driver: pay.<no> (requested, approved),
// sms.<no> (the code sent to the customer), auth.<no> (1 once HC matched), sign.<no> (1 after PS),
// dial.<no> (the number last dialed, VP).
// Driver key taken=no,no,... (data file): orders the driver has taken before the start.
// The screens show a '1'/'2' answer's text from character 10 whole, so those texts end without '^'.
package dispatch;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class IngPackets {

    private IngPackets() {
    }

    static void register(DispatchServer s) {
        s.handlers.put("RA", (c, p) -> taken(s, c, p));
        s.handlers.put("UT", (c, p) -> taken(s, c, p));
        s.handlers.put("CO", (c, p) -> complete(s, c, p));
        s.handlers.put("AF", (c, p) -> autoArea(s, c, p));
        s.handlers.put("NC", (c, p) -> detail(s, c, p));
        s.handlers.put("MV", (c, p) -> payRequest(s, c, p));
        s.handlers.put("MK", (c, p) -> payResult(s, c, p));
        s.handlers.put("HR", (c, p) -> smsRequest(s, c, p));
        s.handlers.put("HC", (c, p) -> smsCheck(s, c, p));
        s.handlers.put("PS", (c, p) -> signed(s, c, p));
        s.handlers.put("RD", (c, p) -> pickupDetail(s, c, p));
        s.handlers.put("VP", (c, p) -> dialed(s, c, p));
        for (DispatchServer.Driver d : s.drivers.values())
            for (String no : d.get("taken").split(","))
                if (!no.isBlank()) {
                    DispatchServer.Order o = ListPackets.order(s, no.trim());
                    o.state = "taken";
                    o.driver = d;
                    d.taken.add(o);
                }
    }

    // ---------------------------------------------------------------- keys

    /** The driver of a request that carries only the centre code (or nothing): the driver of this
     *  connection, else the one driver of that centre logged in. */
    static DispatchServer.Driver driver(DispatchServer s, DispatchServer.Conn c, String centre) throws DispatchServer.Refusal {
        if (c.driver != null && (centre == null || c.driver.centre.equals(centre))) return s.loggedIn(c, c.driver);
        DispatchServer.Driver found = null;
        for (DispatchServer.Driver d : s.drivers.values())
            if (d.loggedIn && (centre == null || d.centre.equals(centre))) {
                if (found != null) throw new DispatchServer.Refusal("기사를 확인할 수 없습니다.");
                found = d;
            }
        if (found == null) throw new DispatchServer.Refusal("로그인 후 이용하세요.");
        return s.loggedIn(c, found);
    }

    /** The order of day + number among the given orders, or null. */
    static DispatchServer.Order find(List<DispatchServer.Order> orders, String day, String number) {
        for (DispatchServer.Order o : orders)
            if ((day == null || ListPackets.day(o).equals(day)) && ListPackets.number(o).equals(number)) return o;
        return null;
    }

    /** The order of a centre(4) + day(8) + number(4) request (MV/MK carry no day), taken by its
     *  driver. */
    static DispatchServer.Order takenOrder(DispatchServer s, DispatchServer.Conn c, String p, boolean withDay)
            throws DispatchServer.Refusal {
        int n = withDay ? 16 : 8;
        if (p.length() < n) throw new DispatchServer.Refusal("요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = driver(s, c, p.substring(0, 4));
        DispatchServer.Order o = find(d.taken, withDay ? p.substring(4, 12) : null, p.substring(n - 4, n));
        if (o == null) throw new DispatchServer.Refusal("배차된 오더가 아닙니다.");
        return o;
    }

    /** The deepest place of the area tree whose names are all words of the text (an order's origin
     *  or destination), or null. */
    static String place(DispatchServer s, String text) {
        List<String> words = Arrays.asList(text.trim().split("\\s+"));
        String best = null;
        for (Map.Entry<String, String> e : s.areas.entrySet())
            if (words.containsAll(Arrays.asList(e.getValue().split("/")))
                    && (best == null || e.getKey().length() > best.length())) best = e.getKey();
        return best;
    }

    /** TM x|y of a place, or of the nearest place above it that has them; "0|0" if none. */
    static String tm(DispatchServer s, String code) {
        for (; code != null && !code.isEmpty(); code = code.substring(0, code.length() - 1))
            if (s.areaTm.containsKey(code)) return s.areaTm.get(code);
        return "0|0";
    }

    // ---------------------------------------------------------------- answers

    /** RA/UT: centre + driver code + "0". "0|" then each taken order as the OG item (OrderIng.
     *  handleResult): detail(1: 0, 4 pickup, 5 support) "00" number(4) day(8) " " then fee in
     *  thousands|destination|origin|, followed by '; then "^". */
    static String taken(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        StringBuilder b = new StringBuilder("0|");
        for (DispatchServer.Order o : d.taken)
            b.append(ListPackets.kind(o)).append("00").append(ListPackets.number(o)).append(ListPackets.day(o)).append(' ')
                    .append(ListPackets.thousands(o)).append('|').append(o.f[5]).append('|').append(o.f[4]).append("|'");
        return b.append('^').toString();
    }

    /** CO: centre + driver code + day(8) + "|" + number(4) + "|". The order leaves the driver's
     *  taken orders and joins the completed ones (the 완료 tab, RC). */
    static String complete(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String[] f = p.substring(Math.min(9, p.length())).split("\\|", -1);
        if (f.length != 3 || f[0].length() != 8 || f[1].length() != 4) throw new DispatchServer.Refusal("완료 요청을 확인할 수 없습니다.");
        DispatchServer.Order o = find(d.taken, f[0], f[1]);
        if (o == null) return "2|완료할 수 있는 오더가 아닙니다.";
        d.taken.remove(o);
        o.state = "completed";
        d.completed.add(o);
        return "0|^";
    }

    /** AF: number(4) + "|" + level ("4" 읍/면/동, "5" 상세지역) + "|" + distance(5, m) + "|", for the
     *  driver's last completed order of that number. Answer (OrderIngHandler, what 44): status in
     *  characters 8-9; "00|code(9)|sub(5)|path|TMX|TMY|" where path holds the names of levels 1..5,
     *  the 상세지역 name empty at level 4; "91" no such order, "92" the destination is known only
     *  down to a 구, "99" not found in the area tree. */
    static String autoArea(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = driver(s, c, null);
        String[] f = p.split("\\|", -1);
        if (f.length != 4 || !f[2].matches("\\d{5}") || !f[1].matches("[45]")) return "99|^";
        DispatchServer.Order o = find(d.completed, null, f[0]);
        if (o == null) return "91|^";
        String code = place(s, o.f[5]);
        if (code == null) return "99|^";
        if (code.length() < 9) return "92|^";
        String area = code.substring(0, 9), path = s.areas.get(area) + "/", sub = "00000";
        if (f[1].equals("5")) {
            if (code.length() < 14) return "99|^";
            sub = code.substring(9);
            path = s.areas.get(code);
        }
        return "00|" + area + "|" + sub + "|" + path + "|" + tm(s, code) + "|^";
    }

    /** NC: 3-digit sum + centre + driver code + day(8) + interleave(day, number) + "02" (a taken
     *  order) or "05" (a completed one). Answer (OrderIngDetail.onOrderDetailLoaded), 23 fields:
     *  time|day|number|product|model|fee|payment|phone|phone2 pre|phone2 suffix|address|agency|
     *  agency address|customer address|memo|customer|name|map ID|map password|order memo|order
     *  field|sign (1: the customer signs, for 후불 and corporate-card "CV" payments)|approval|. */
    static String detail(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        if (p.length() != 30) throw new DispatchServer.Refusal("오더 조회 요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = s.driverOf(c, p.substring(3));
        String day = p.substring(12, 20), mode = p.substring(28);
        DispatchServer.Order o = null;
        for (DispatchServer.Order x : mode.equals("05") ? d.completed : d.taken)
            if (ListPackets.day(x).equals(day) && ListPackets.interleave(day, ListPackets.number(x)).equals(p.substring(20, 28))) o = x;
        if (o == null) return "2|" + (mode.equals("05") ? "완료된" : "배차된") + " 오더가 아닙니다.";
        String sign = o.f[8].equals("후불") || o.f[8].startsWith("CV") ? "1" : "0";
        return "0|" + o.f[3] + "|" + day + "|" + ListPackets.number(o) + "|대리운전|" + o.f[7] + " km|" + o.f[6] + "|"
                + o.f[8] + "|" + o.f[9] + "|||" + o.f[5] + "|" + s.centreValue(d, "name") + "||" + o.f[4] + "|" + o.f[10]
                + "|고객|" + o.f[9] + "|" + d.centre + d.code + "|" + ListPackets.number(o) + "||" + ListPackets.kind(o) + "|"
                + sign + "|0|^";
    }

    /** MV: centre + number(4): the corporate-card payment request goes to the customer. Result
     *  (OrderIngDetail.onPaymentResult): '0' sent, '5' already waiting, '6' already approved, '2'
     *  text when the order is not paid by corporate card. */
    static String payRequest(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Order o = takenOrder(s, c, p, false);
        if (!o.f[8].startsWith("CV")) return "2|법인카드 결제 오더가 아닙니다.";
        String pay = o.driver.get("pay." + o.f[0]);
        if (pay.equals("approved")) return "6|^";
        if (pay.equals("requested")) return "5|^";
        o.driver.v.put("pay." + o.f[0], "requested");
        return "0|^";
    }

    /** MK: centre + number(4): the payment's result (OrderIngDetail.onCardApprovalResult): '0'
     *  approved, '6' waiting for the customer, '5' no payment request yet. */
    static String payResult(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Order o = takenOrder(s, c, p, false);
        String pay = o.driver.get("pay." + o.f[0]);
        return pay.equals("approved") ? "0|^" : pay.equals("requested") ? "6|^" : "5|^";
    }

    /** HR: centre + day(8) + number(4): a new 6-digit code is sent to the customer's phone. */
    static String smsRequest(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Order o = takenOrder(s, c, p, true);
        o.driver.v.put("sms." + o.f[0], String.format("%06d", s.random.nextInt(1000000)));
        return "0|^";
    }

    /** HC: centre + day(8) + number(4) + the 6-digit code the customer read out. '0' when it is
     *  the code sent to the customer (one is sent with the first request), '2' text if not. */
    static String smsCheck(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        if (p.length() != 22) throw new DispatchServer.Refusal("인증 요청을 확인할 수 없습니다.");
        DispatchServer.Order o = takenOrder(s, c, p.substring(0, 16), true);
        if (o.driver.get("sms." + o.f[0]).isEmpty()) smsRequest(s, c, p.substring(0, 16));
        if (!o.driver.get("sms." + o.f[0]).equals(p.substring(16))) return "2|인증번호가 일치하지 않습니다.";
        o.driver.v.put("auth." + o.f[0], "1");
        return "0|^";
    }

    /** PS: centre + day(8) + number(4): the customer's signature has been uploaded. */
    static String signed(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        if (p.length() != 16) throw new DispatchServer.Refusal("사인 저장 요청을 확인할 수 없습니다.");
        DispatchServer.Order o = takenOrder(s, c, p, true);
        o.driver.v.put("sign." + o.f[0], "1");
        return "0|^";
    }

    /** VP: number(4) + "|" + button (0 name, 1 phone, 2 phone 2, 3 signature popup) + "|" + the
     *  number dialed + "|": the driver called the customer of a taken order (dial.<no>; the app
     *  ignores the answer). */
    static String dialed(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        String[] f = p.split("\\|", -1);
        if (f.length != 4 || f[0].length() != 4) throw new DispatchServer.Refusal("요청을 확인할 수 없습니다.");
        DispatchServer.Order o = find(driver(s, c, null).taken, null, f[0]);
        if (o == null) throw new DispatchServer.Refusal("배차된 오더가 아닙니다.");
        o.driver.v.put("dial." + o.f[0], f[2]);
        return "0|^";
    }

    /** RD: centre + driver code + day(8) + "|" + number without leading zeros + "|", a pickup
     *  (or support) order the driver took. Answer (OrderPickDetailHandler): origin|destination|
     *  day time|customer phone|no|fee|payment|memo|centre|kind (4/5)|km|phone 2 (none)|. */
    static String pickupDetail(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String[] f = p.substring(Math.min(9, p.length())).split("\\|", -1);
        if (f.length != 3 || f[0].length() != 8 || !f[1].matches("\\d{1,4}")) throw new DispatchServer.Refusal("픽업오더 조회 요청을 확인할 수 없습니다.");
        DispatchServer.Order o = find(d.taken, f[0], String.format("%04d", Integer.parseInt(f[1])));
        if (o == null || !ListPackets.pickup(o)) return "1|배차된 픽업오더가 아닙니다.";
        return "0|" + o.f[4] + "|" + o.f[5] + "|" + f[0] + " " + o.f[3] + "|" + o.f[9] + "|" + o.f[0] + "|" + o.f[6] + "원|"
                + o.f[8] + "|" + o.f[10] + "|" + s.centreValue(d, "name") + "|" + ListPackets.kind(o) + "|" + o.f[7] + " km||^";
    }

    // ---------------------------------------------------------------- the map server

    /** Starts the departure-map listener on 127.0.0.1:port (0 = any free port); returns the port.
     *  Each connection: SM then GM, "90" + type + length(4) + body, answered in the same framing.
     *  SM: number(4) + day(8) + "|" + map ID + "|" + map password + "|" (the ID and password NC
     *  gave for the order): "0|" when they are those of a driver's taken order, else "1|text|".
     *  GM: number(4) + day(8) + "|": "0|address|origin|", the address of the map page of the
     *  order's origin on this listener (http://127.0.0.1:port/map?x=TMX&y=TMY), which an HTTP GET
     *  answers with a small page. */
    public static int startMap(DispatchServer s, int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread conn = new Thread(() -> mapConnection(s, socket), "map-conn");
                    conn.setDaemon(true);
                    conn.start();
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        }, "map-accept");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    static void mapConnection(DispatchServer s, Socket socket) {
        try (Socket sk = socket) {
            sk.setSoTimeout(60000);
            DataInputStream in = new DataInputStream(sk.getInputStream());
            OutputStream out = sk.getOutputStream();
            byte[] head = new byte[8];
            while (true) {
                in.readFully(head);
                String h = new String(head, StandardCharsets.US_ASCII);
                if (h.startsWith("GET ")) {
                    byte[] page = ("<html><body>Torveza 출발지 약도 " + h.substring(4)).getBytes(StandardCharsets.UTF_8);
                    out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + page.length
                            + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(page);
                    return;
                }
                byte[] body = new byte[Integer.parseInt(h.substring(4).trim()) - 8];
                in.readFully(body);
                String payload = new String(body, DispatchServer.EUC_KR), answer;
                synchronized (s) {
                    answer = mapAnswer(s, h.substring(2, 4), payload, sk);
                }
                System.err.println("map: " + h + payload + " -> " + answer);
                out.write(DispatchServer.packet("90", h.substring(2, 4), answer.getBytes(DispatchServer.EUC_KR)));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            if (!(e instanceof java.io.EOFException)) System.err.println("map: " + e);
        }
    }

    static String mapAnswer(DispatchServer s, String type, String p, Socket sk) {
        String[] f = p.split("\\|", -1);
        if (f[0].length() != 12) return "1|지도 요청을 확인할 수 없습니다.|";
        String number = f[0].substring(0, 4), day = f[0].substring(4);
        for (DispatchServer.Driver d : s.drivers.values()) {
            DispatchServer.Order o = find(d.taken, day, number);
            if (o == null) continue;
            if (type.equals("SM"))
                return f.length == 4 && f[1].equals(d.centre + d.code) && f[2].equals(number) ? "0|" : "1|지도 접속정보가 맞지 않습니다.|";
            if (type.equals("GM")) {
                String[] xy = tm(s, place(s, o.f[4])).split("\\|");
                return "0|" + sk.getLocalAddress().getHostAddress() + ":" + sk.getLocalPort() + "/map?x=" + xy[0] + "&y=" + xy[1]
                        + "|" + o.f[4] + "|";
            }
            return "1|지원하지 않는 요청입니다.|";
        }
        return "1|배차된 오더가 아닙니다.|";
    }

    // ---------------------------------------------------------------- for tests

    /** For tests: the 6-digit code the customer of an order received (sent on HR or the first HC). */
    public static String smsCode(DispatchServer s, String phone, String no) {
        synchronized (s) {
            DispatchServer.Driver d = ListPackets.driverOf(s, phone);
            if (d.get("sms." + no).isEmpty()) d.v.put("sms." + no, String.format("%06d", s.random.nextInt(1000000)));
            return d.get("sms." + no);
        }
    }

    /** For tests: the customer approves the corporate-card payment the driver requested (MV). */
    public static void approve(DispatchServer s, String phone, String no) {
        synchronized (s) {
            DispatchServer.Driver d = ListPackets.driverOf(s, phone);
            if (!d.get("pay." + no).equals("requested")) throw new IllegalStateException("no payment request for " + no);
            d.v.put("pay." + no, "approved");
        }
    }

    /** For tests: the control room gives an open order to the driver; it joins the taken ones. */
    public static void give(DispatchServer s, String phone, String no) {
        synchronized (s) {
            DispatchServer.Order o = ListPackets.order(s, no);
            if (!o.state.equals("open")) throw new IllegalStateException("order " + no + " is " + o.state);
            o.state = "taken";
            o.driver = ListPackets.driverOf(s, phone);
            o.driver.taken.add(o);
        }
    }

    /** For tests: the control room takes a taken order back from the driver; it is on offer again. */
    public static void takeBack(DispatchServer s, String phone, String no) {
        synchronized (s) {
            DispatchServer.Order o = ListPackets.order(s, no);
            ListPackets.driverOf(s, phone).taken.remove(o);
            ListPackets.release(o);
        }
    }

    /** For tests: the order nos a driver has taken, in order, e.g. "240201,240202". */
    public static String taken(DispatchServer s, String phone) {
        synchronized (s) {
            StringBuilder b = new StringBuilder();
            for (DispatchServer.Order o : ListPackets.driverOf(s, phone).taken) b.append(b.length() > 0 ? "," : "").append(o.f[0]);
            return b.toString();
        }
    }

    /** For tests: the order nos a driver has completed, e.g. "240005,240201". */
    public static String completed(DispatchServer s, String phone) {
        synchronized (s) {
            StringBuilder b = new StringBuilder();
            for (DispatchServer.Order o : ListPackets.driverOf(s, phone).completed) b.append(b.length() > 0 ? "," : "").append(o.f[0]);
            return b.toString();
        }
    }
}

// The stand-in's answers to the packets of the order-list tab (kr.Torveza.OrderList, "조회") and of
// the offer screen (kr.Torveza.OrderTemp): OG/OA (the orders on offer), ET/OT (take an order),
// ED (offer screen opened), GO/OO (confirm the taken order), GC/OC (decline it), OR (reject an
// order), UG (take a pickup order), UC (cancel a taken pickup order) and AK (the area of a GPS
// position).
// An order is keyed as the app keys it: its 8-digit day (date field) and its 4-digit number (the
// last 4 of the order no); ET/GO/ED/OR carry interleave(day, number), as AppCore.interleaveCodes.
// State: Order.state / Order.driver ("open"; "held" after ET/OT until GO/OO or GC/OC; "offered"
// when the centre hands it to one driver, "auto" when it is auto-dispatched to one driver; "taken"
// after GO/OO and UG, and the order joins Driver.taken), and on the driver (key "rejected": the
// order nos the driver rejected or declined; key "list.say": a message for the next OG/OA; key
// "list.requests": how many OG/OA requests the driver sent; key "list.summary": a summary row).
package dispatch;

import java.util.ArrayList;
import java.util.List;

public final class ListPackets {

    private ListPackets() {
    }

    static void register(DispatchServer s) {
        s.handlers.put("OG", (c, p) -> list(s, c, p, false));
        s.handlers.put("OA", (c, p) -> list(s, c, p, true));
        s.handlers.put("ET", (c, p) -> take(s, c, p, false));
        s.handlers.put("OT", (c, p) -> take(s, c, p, true));
        s.handlers.put("ED", (c, p) -> opened(s, c, p));
        s.handlers.put("GO", (c, p) -> confirm(s, c, p));
        s.handlers.put("OO", (c, p) -> confirm(s, c, p));
        s.handlers.put("GC", (c, p) -> decline(s, c, p));
        s.handlers.put("OC", (c, p) -> decline(s, c, p));
        s.handlers.put("OR", (c, p) -> reject(s, c, p));
        s.handlers.put("UG", (c, p) -> pickupTake(s, c, p));
        s.handlers.put("UC", (c, p) -> pickupCancel(s, c, p));
        s.handlers.put("AK", (c, p) -> gpsArea(s, c, p));
    }

    // ---------------------------------------------------------------- keys

    static String number(DispatchServer.Order o) {
        return o.f[0].substring(o.f[0].length() - 4);
    }

    static String day(DispatchServer.Order o) {
        return DispatchServer.num(o.f[2], 8);
    }

    /** The detail code of an order line's optional 12th field: 4 pickup, 5 support, else 0. */
    static String kind(DispatchServer.Order o) {
        return o.f.length > 11 && o.f[11].matches("[45]") ? o.f[11] : "0";
    }

    static boolean pickup(DispatchServer.Order o) {
        return !kind(o).equals("0");
    }

    /** AppCore.interleaveCodes: characters 5..8 of t, each followed by one of a. */
    static String interleave(String t, String a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(t.charAt(4 + i)).append(a.charAt(i));
        return b.toString();
    }

    static DispatchServer.Order byKey(DispatchServer s, String day, String key) {
        for (DispatchServer.Order o : s.orders)
            if ((day == null || day(o).equals(day)) && interleave(day(o), number(o)).equals(key)) return o;
        return null;
    }

    /** The driver of a centre + driver code (9 characters); must be logged in. */
    static DispatchServer.Driver driver(DispatchServer s, DispatchServer.Conn c, String code) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.byCode.get(code);
        if (d == null) throw new DispatchServer.Refusal("등록되지 않은 기사입니다.");
        return s.loggedIn(c, d);
    }

    static boolean rejected(DispatchServer.Driver d, DispatchServer.Order o) {
        return d.get("rejected").contains("," + o.f[0] + ",");
    }

    static void addRejected(DispatchServer.Driver d, DispatchServer.Order o) {
        if (!rejected(d, o)) d.v.put("rejected", (d.get("rejected").isEmpty() ? "," : d.get("rejected")) + o.f[0] + ",");
    }

    /** An order held, offered or auto-dispatched to d goes back on offer. */
    static void release(DispatchServer.Order o) {
        o.state = "open";
        o.driver = null;
    }

    static int thousands(DispatchServer.Order o) {
        return DayPackets.fee(o) / 1000;
    }

    /** Second-to-last and last name of an area path ("서울/강남구/역삼동" gives 강남구, 역삼동). */
    static String[] names(String path) {
        String[] n = path == null ? new String[0] : path.split("/");
        if (n.length == 0) return new String[] { "", "" };
        return new String[] { n.length > 1 ? n[n.length - 2] : "", n[n.length - 1] };
    }

    /** The 읍/면/동 place (9-digit code) nearest to a TM position that has coordinates, or null. */
    static String nearest(DispatchServer s, String x, String y) {
        if (!x.matches("\\d+") || !y.matches("\\d+")) return null;
        long px = Long.parseLong(x), py = Long.parseLong(y), best = Long.MAX_VALUE;
        String found = null;
        for (var e : s.areaTm.entrySet()) {
            if (e.getKey().length() != 9) continue;
            String[] tm = e.getValue().split("\\|");
            long dx = Long.parseLong(tm[0].trim()) - px, dy = Long.parseLong(tm[1].trim()) - py;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                found = e.getKey();
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- answers

    /** OG/OA: "10" + route code + centre + driver code + 3-digit sum + "|" + state(1) align(1)
     *  own-centre(1) reject-view(1) + "|" + area status + "|" + distance + "|" + TM x + "|" + TM y
     *  + "|" + list in front (0/1/2) + "|" + auto dispatch allowed (0/1) + "|".
     *  Answer (OrderList.parseIncomingOrders): "0|" + 구 + "|" + 동 + "|" + count(2) + "000" + the
     *  items, each followed by ', then "^"; "4|구|동|00^" when there is none. An item is detail(1)
     *  phone(1) date(1) number(4) day(8) " " then fee in thousands|destination|origin|.
     *  detail: 0, 4 pickup, 5 support, 7 auto-dispatched to this driver; phone 4: offered or
     *  auto-dispatched to this driver; date 1: rejected by this driver (listed only with reject
     *  view on), or a pickup order this driver took; those of phone 4 come first (the app draws the
     *  auto-dispatch row as the first two lines), then the summary row summary() sets. The place
     *  is the nearest one to the TM position for OA, else the driver's first area. A message set
     *  by say() comes instead. */
    static String list(DispatchServer s, DispatchServer.Conn c, String p, boolean gps) throws DispatchServer.Refusal {
        int bar = p.indexOf('|');
        if (bar < 12) throw new DispatchServer.Refusal("조회 요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = driver(s, c, p.substring(bar - 12, bar - 3));
        String[] f = p.substring(bar + 1).split("\\|", -1);
        if (f.length < 7 || f[0].length() != 4) throw new DispatchServer.Refusal("조회 요청을 확인할 수 없습니다.");
        d.v.merge("list.requests", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
        String say = d.v.remove("list.say");
        if (say != null) return say;

        char state = f[0].charAt(0), own = f[0].charAt(2), rejectView = f[0].charAt(3);
        String code = gps ? nearest(s, f[3], f[4]) : null;
        if (code == null) code = d.get("areas").split(",")[0].trim();
        String[] place = names(s.areas.get(code));

        List<String> items = new ArrayList<>();
        if (!d.get("list.summary").isEmpty()) items.add(d.get("list.summary"));
        for (DispatchServer.Order o : s.orders) {
            if (own == '1' && !o.f[1].equals(d.centre)) continue;
            if (state == '0' && pickup(o) || state == '2' && !pickup(o)) continue;
            String detail = kind(o), phone = "0", date = "0";
            switch (o.state) {
            case "open":
                if (rejected(d, o)) {
                    if (rejectView != '1') continue;
                    date = "1";
                }
                break;
            case "auto":
                if (o.driver != d) continue;
                if (f[6].equals("1")) {
                    phone = "4";
                    detail = "7";
                }
                break;
            case "offered":
                if (o.driver != d) continue;
                phone = "4";
                break;
            case "taken":
                if (!pickup(o) || o.driver != d) continue;
                date = "1";
                break;
            default:
                continue;
            }
            String item = detail + phone + date + number(o) + day(o) + " " + thousands(o) + "|" + o.f[5] + "|" + o.f[4] + "|'";
            if (phone.equals("4")) items.add(0, item);
            else items.add(item);
        }
        if (items.isEmpty()) return "4|" + place[0] + "|" + place[1] + "|00^";
        return "0|" + place[0] + "|" + place[1] + "|" + String.format("%02d", Math.min(99, items.size())) + "000"
                + String.join("", items) + "^";
    }

    /** ET/OT: 3-digit sum + route code + phone(1) + centre + driver code + day(8) + key(8). The
     *  order is held for the driver until GO/OO or GC/OC. Answer (handleOrderTakeMessage):
     *  "0|no|seconds|1|number|origin|destination|fee in thousands|", seconds the driver has to
     *  confirm (driver key holdTime, 20 if not given; autoCancelTime for OT); "0|no|0|0|" when the
     *  driver already holds another order; "2|text" when the order is no longer on offer. */
    static String take(DispatchServer s, DispatchServer.Conn c, String p, boolean auto) throws DispatchServer.Refusal {
        int n = p.length();
        if (n < 29) throw new DispatchServer.Refusal("배차 요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = driver(s, c, p.substring(n - 25, n - 16));
        DispatchServer.Order o = byKey(s, p.substring(n - 16, n - 8), p.substring(n - 8));
        if (o == null) return "2|오더를 찾을 수 없습니다.";
        boolean free = !auto && o.state.equals("open")
                || o.driver == d && (o.state.equals("auto") || !auto && o.state.equals("offered"));
        if (!free) return "2|이미 배차된 오더입니다.";
        for (DispatchServer.Order h : s.orders)
            if (h != o && h.driver == d && h.state.equals("held")) return "0|" + o.f[0] + "|0|0|";
        o.state = "held";
        o.driver = d;
        String hold = auto ? d.get("autoCancelTime") : d.get("holdTime").isEmpty() ? "20" : d.get("holdTime");
        return "0|" + o.f[0] + "|" + Integer.parseInt(hold.trim()) + "|1|" + number(o) + "|" + o.f[4] + "|" + o.f[5] + "|"
                + thousands(o) + "|";
    }

    /** The order of a GO/OO/ED request (same layout as ET) held or offered to its driver. */
    static DispatchServer.Order heldBy(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        int n = p.length();
        if (n < 29) throw new DispatchServer.Refusal("요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = driver(s, c, p.substring(n - 25, n - 16));
        DispatchServer.Order o = byKey(s, p.substring(n - 16, n - 8), p.substring(n - 8));
        return o != null && o.driver == d && (o.state.equals("held") || o.state.equals("offered")) ? o : null;
    }

    /** ED: the offer screen shows the order (the app ignores the answer). */
    static String opened(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Order o = heldBy(s, c, p);
        return o == null ? "2|배차 대기 중인 오더가 아닙니다." : "0|" + number(o) + "|^";
    }

    /** GO/OO: as ED, with phone "4". The order becomes the driver's. Answer (OrderTemp.handleResponse):
     *  "0|no|day|time|origin|destination|fee|customer||^", field 7 blank; "2|text" if not held. */
    static String confirm(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Order o = heldBy(s, c, p);
        if (o == null) return "2|배차 대기 중인 오더가 아닙니다.";
        o.state = "taken";
        o.driver.taken.add(o);
        return "0|" + o.f[0] + "|" + day(o) + "|" + o.f[3] + "|" + o.f[4] + "|" + o.f[5] + "|" + o.f[6] + "|" + o.f[9] + "||^";
    }

    /** GC/OC: "4" + centre + driver code + day(8) + number(4). The driver declines the order held
     *  or offered to it: back on offer, and rejected by the driver. */
    static String decline(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        if (p.length() != 22) throw new DispatchServer.Refusal("취소 요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = driver(s, c, p.substring(1, 10));
        DispatchServer.Order o = IngPackets.find(s.orders, p.substring(10, 18), p.substring(18));
        if (o == null || o.driver != d || !(o.state.equals("held") || o.state.equals("offered") || o.state.equals("auto")))
            return "2|배차 대기 중인 오더가 아닙니다.";
        release(o);
        addRejected(d, o);
        return "0|배차를 취소하였습니다.^";
    }

    /** OR: centre + driver code + "|" + key(8) + "|". The driver rejects the order (the app ignores
     *  the answer). */
    static String reject(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        String[] f = p.split("\\|", -1);
        if (f.length != 3 || f[0].length() != 9 || f[1].length() != 8) throw new DispatchServer.Refusal("거부 요청을 확인할 수 없습니다.");
        DispatchServer.Driver d = driver(s, c, f[0]);
        DispatchServer.Order o = byKey(s, null, f[1]);
        if (o == null) return "2|오더를 찾을 수 없습니다.";
        if (o.driver == d && !o.state.equals("taken")) release(o);
        addRejected(d, o);
        return "0|거부처리 되었습니다.^";
    }

    /** The pickup order of a UG/UC request: centre + driver code + "0|" + number(4) + "|". */
    static DispatchServer.Order pickupOf(DispatchServer s, String p) throws DispatchServer.Refusal {
        String[] f = p.split("\\|", -1);
        if (f.length != 3 || f[0].length() != 10 || f[1].length() != 4) throw new DispatchServer.Refusal("픽업 요청을 확인할 수 없습니다.");
        DispatchServer.Order o = IngPackets.find(s.orders, null, f[1]);
        return o != null && pickup(o) ? o : null;
    }

    /** UG: the driver takes a pickup (or support) order on offer; it becomes the driver's. */
    static String pickupTake(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = driver(s, c, p.substring(0, Math.min(9, p.length())));
        DispatchServer.Order o = pickupOf(s, p);
        if (o == null || !(o.state.equals("open") || o.driver == d && o.state.equals("offered"))) return "2|이미 배차된 오더입니다.";
        o.state = "taken";
        o.driver = d;
        d.taken.add(o);
        return "0|픽업오더를 접수하였습니다.^";
    }

    /** UC: the driver gives back a pickup order it took; it goes back on offer. */
    static String pickupCancel(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = driver(s, c, p.substring(0, Math.min(9, p.length())));
        DispatchServer.Order o = pickupOf(s, p);
        if (o == null || o.driver != d || !o.state.equals("taken")) return "2|취소할 수 있는 픽업오더가 아닙니다.";
        d.taken.remove(o);
        release(o);
        return "0|픽업오더를 취소 하였습니다.^";
    }

    /** AK: centre + driver code + "|" + TM x + "|" + TM y + "|". Answer (handleGpsAreaMessage):
     *  "0|구|동|^" of the nearest place with coordinates. */
    static String gpsArea(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        String[] f = p.split("\\|", -1);
        if (f.length != 4) throw new DispatchServer.Refusal("위치를 확인할 수 없습니다.");
        driver(s, c, f[0]);
        String code = nearest(s, f[1], f[2]);
        if (code == null) return "2|위치의 지역을 찾을 수 없습니다.";
        String[] place = names(s.areas.get(code));
        return "0|" + place[0] + "|" + place[1] + "|^";
    }

    // ---------------------------------------------------------------- for tests

    static DispatchServer.Order order(DispatchServer s, String no) {
        for (DispatchServer.Order o : s.orders)
            if (o.f[0].equals(no)) return o;
        throw new IllegalArgumentException("unknown order " + no);
    }

    static DispatchServer.Driver driverOf(DispatchServer s, String phone) {
        DispatchServer.Driver d = s.drivers.get(phone);
        if (d == null) throw new IllegalArgumentException("unknown driver " + phone);
        return d;
    }

    /** For tests: the centre hands an open order to the driver ("offered"), or auto-dispatches it
     *  (auto); the driver's next list shows it as such. */
    public static void offer(DispatchServer s, String phone, String no, boolean auto) {
        synchronized (s) {
            DispatchServer.Order o = order(s, no);
            if (!o.state.equals("open")) throw new IllegalStateException("order " + no + " is " + o.state);
            o.state = auto ? "auto" : "offered";
            o.driver = driverOf(s, phone);
        }
    }

    /** For tests: the answer to the driver's next OG/OA is a message, result 1 (the app then
     *  closes), 2 (shown, then the list goes on) or 6 (a board message, confirmed by BC). */
    public static void say(DispatchServer s, String phone, char result, String text) {
        synchronized (s) {
            driverOf(s, phone).v.put("list.say", result == '6' ? "6|" + text + "^" : result + "|" + text + "|^");
        }
    }

    /** For tests: the driver's lists start with a summary row (number 0000, the orders further
     *  off, e.g. 수도권 12), after any offer to the driver; the app then adds no 거부목록 header. */
    public static void summary(DispatchServer s, String phone, String name, int count) {
        synchronized (s) {
            driverOf(s, phone).v.put("list.summary", "000000000000000 " + count + "||" + name + "|'");
        }
    }

    /** For tests: the control room dispatches an open order to the driver; the driver's next
     *  OG/OA answer is result 5 (the app's "배차된 오더가 있습니다."). */
    public static void dispatch(DispatchServer s, String phone, String no) {
        synchronized (s) {
            DispatchServer.Order o = order(s, no);
            DispatchServer.Driver d = driverOf(s, phone);
            o.state = "taken";
            o.driver = d;
            d.taken.add(o);
            d.v.put("list.say", "5|^");
        }
    }

    /** For tests: "state" or "state phone" of an order, and whether a driver rejected it. */
    public static String state(DispatchServer s, String no) {
        synchronized (s) {
            DispatchServer.Order o = order(s, no);
            return o.driver == null ? o.state : o.state + " " + o.driver.phone;
        }
    }

    public static int requests(DispatchServer s, String phone) {
        synchronized (s) {
            String n = driverOf(s, phone).get("list.requests");
            return n.isEmpty() ? 0 : Integer.parseInt(n);
        }
    }

    public static boolean rejected(DispatchServer s, String phone, String no) {
        synchronized (s) {
            return rejected(driverOf(s, phone), order(s, no));
        }
    }
}

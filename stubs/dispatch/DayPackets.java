// The stand-in's answers to the packets of the income, outfit and pickup screens:
// IW (kr.Torveza.ViewDay, today's income), ID (ViewDay2, income over a date range), DS (ViewClothes,
// the driver's outfit) and UW (ViewPickup, register a pickup or support order).
// State: Driver.completed and Driver.cancelled (the day of an order is its date field), the key
// "outfit" on the driver, and the server's orders list (a registered pickup order joins it as open).
package dispatch;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;

public final class DayPackets {

    private DayPackets() {
    }

    static void register(DispatchServer s) {
        s.handlers.put("IW", (c, p) -> todayIncome(s, c, p));
        s.handlers.put("ID", (c, p) -> periodIncome(s, c, p));
        s.handlers.put("DS", (c, p) -> outfit(s, c, p));
        s.handlers.put("UW", (c, p) -> pickup(s, c, p));
        // an order line dated "today" is dated the day the stand-in starts
        for (DispatchServer.Order o : s.orders)
            if (o.f[2].equals("today")) o.f[2] = DispatchServer.today();
    }

    /** For tests: the last order of the server's list as its fields joined with '|', then its state. */
    public static String lastOrder(DispatchServer s) {
        synchronized (s) {
            DispatchServer.Order o = s.orders.get(s.orders.size() - 1);
            return String.join("|", o.f) + "|" + o.state;
        }
    }

    static int fee(DispatchServer.Order o) {
        return Integer.parseInt(o.f[6].trim());
    }

    /** IW: centre + driver code. ViewDay.displayIncome splits the packet on '|' and shows fields
     *  2..8 (no labels on the screen): |today|fares|orders|cash fares|card fares|other fares|
     *  fares of the orders cancelled today|charge balance|, over the orders dated today. */
    static String todayIncome(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String day = DispatchServer.today();
        int total = 0, count = 0, cash = 0, card = 0, other = 0, cancelled = 0;
        for (DispatchServer.Order o : d.completed) {
            if (!o.f[2].equals(day)) continue;
            count++;
            total += fee(o);
            if (o.f[8].equals("현금")) cash += fee(o);
            else if (o.f[8].equals("카드")) card += fee(o);
            else other += fee(o);
        }
        for (DispatchServer.Order o : d.cancelled)
            if (o.f[2].equals(day)) cancelled += fee(o);
        return "0|" + day + "|" + total + "|" + count + "|" + cash + "|" + card + "|" + other + "|" + cancelled
                + "|" + Integer.parseInt(d.get("balance")) + "|^";
    }

    /** ID: "0" + centre + driver code + from(yyyyMMdd) + to(yyyyMMdd). ViewDay2 reads from char 10:
     *  days(2) + orders(3) + fares in thousands(5), then per day with completed orders
     *  yyyyMMdd + orders(2) + fares in thousands(4). '2' (a dialog the screen stays under) when the
     *  range is reversed or holds no income. */
    static String periodIncome(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p.substring(1));
        if (p.length() != 26 || !p.substring(10).matches("\\d{16}"))
            throw new DispatchServer.Refusal("조회 기간을 확인할 수 없습니다.");
        String from = p.substring(10, 18), to = p.substring(18, 26);
        if (from.compareTo(to) > 0) return "2|시작일이 마지막일보다 늦습니다.";
        TreeMap<String, int[]> days = new TreeMap<>();
        int orders = 0, total = 0;
        for (DispatchServer.Order o : d.completed) {
            String day = o.f[2];
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            int[] v = days.computeIfAbsent(day, k -> new int[2]);
            v[0]++;
            v[1] += fee(o);
            orders++;
            total += fee(o);
        }
        if (days.isEmpty()) return "2|조회 기간에 수입 내역이 없습니다.";
        StringBuilder b = new StringBuilder("0|");
        b.append(DispatchServer.num("" + days.size(), 2)).append(DispatchServer.num("" + orders, 3))
                .append(DispatchServer.num("" + total / 1000, 5));
        for (String day : days.keySet())
            b.append(day).append(DispatchServer.num("" + days.get(day)[0], 2))
                    .append(DispatchServer.num("" + days.get(day)[1] / 1000, 4));
        return b.append('^').toString();
    }

    /** DS: centre + outfit code (3, 2 or 1 for the screen's three choices); the driver of this
     *  connection. Kept as the driver's "outfit". */
    static String outfit(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p.length() >= 4 ? p.substring(0, 4) : p);
        String type = p.length() == 5 ? p.substring(4) : "";
        if (!type.matches("[123]")) throw new DispatchServer.Refusal("복장 구분을 확인할 수 없습니다.");
        d.v.put("outfit", type);
        return "0|기사복장이 설정되었습니다.^";
    }

    /** UW: centre + driver code + start(14) + end(14) + "|" + start name + "|" + end name + "|"
     *  + contact + "|" + memo + "|" + kind ("1" pickup, "2" support) + "|"; a code of 14 zeros
     *  (name "--") is an end not given. The order joins the centre's offers as open, numbered after
     *  the highest order no, dated now; f[11] holds its detail code (4 pickup, 5 support). */
    static String pickup(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String[] f = p.length() > 38 && p.charAt(37) == '|' ? p.substring(38).split("\\|", -1) : new String[0];
        if (f.length != 6 || !f[4].matches("[12]")) throw new DispatchServer.Refusal("픽업 요청을 확인할 수 없습니다.");
        String zeros = "0".repeat(14);
        if (p.substring(9, 23).equals(zeros) && p.substring(23, 37).equals(zeros))
            return "2|출발지 또는 도착지를 지정하세요.";
        long no = 0;
        for (DispatchServer.Order o : s.orders) no = Math.max(no, Long.parseLong(o.f[0]));
        String contact = f[2].matches("\\d{9,11}") ? f[2] : d.phone;
        String[] order = { String.valueOf(no + 1), d.centre, DispatchServer.today(),
            LocalTime.now().format(DateTimeFormatter.ofPattern("HHmm")), f[0], f[1], "0", "0",
            f[4].equals("1") ? "픽업" : "지원", contact, f[3].equals("--") ? "" : f[3], f[4].equals("1") ? "4" : "5" };
        s.orders.add(new DispatchServer.Order(order));
        return "0|" + (f[4].equals("1") ? "픽업" : "지원") + "오더가 등록되었습니다. [" + order[0] + "]^";
    }
}

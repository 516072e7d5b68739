// The stand-in's answers to the packets of the menu tab (kr.Torveza.OrderMenu) and its screens:
// VA (top-up account), IS (insurance), BO (ViewNotice, the notice board), MO (ViewInout, deposits
// and withdrawals of a day), OF and OD (ViewOrderList, the dispatch history of a date range and one
// entry's detail). CD (agreement text) is DispatchServer's and CA (the answer) MainPackets'.
// Data: centre keys bank/account/holder and board.N, driver keys details/insuranceDate and
// money.N (see drivers.txt). State: Driver.completed (the history).
// Lists are records closed by a quote ("f1|f2|...|'"), then the closing '^'.
package dispatch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MenuPackets {

    private MenuPackets() {
    }

    static void register(DispatchServer s) {
        s.handlers.put("VA", split((c, p) -> account(s, c, p)));
        s.handlers.put("IS", split((c, p) -> insurance(s, c, p)));
        s.handlers.put("BO", (c, p) -> board(s, c, p));
        s.handlers.put("MO", split((c, p) -> money(s, c, p)));
        s.handlers.put("OF", (c, p) -> history(s, c, p));
        s.handlers.put("OD", (c, p) -> historyDetail(s, c, p));
    }

    /** For the types whose refusal the app reads as field 1 of the '|' split (VA, IS, MO):
     *  "1|text|^" rather than "1|text^". */
    static DispatchServer.Handler split(DispatchServer.Handler h) {
        return (c, p) -> {
            try {
                return h.answer(c, p);
            } catch (DispatchServer.Refusal r) {
                return "1|" + r.getMessage() + "|^";
            }
        };
    }

    /** The values of the keys prefix.1, prefix.2, ... of a section, in file order, split in 3. */
    static List<String[]> entries(Map<String, String> section, String prefix) {
        List<String[]> out = new ArrayList<>();
        for (Map.Entry<String, String> e : section.entrySet())
            if (e.getKey().startsWith(prefix + ".")) {
                String[] f = e.getValue().split(",", 3);
                if (f.length < 3) throw new IllegalArgumentException("bad " + e.getKey() + ": " + e.getValue());
                if (f[0].trim().equals("today")) f[0] = DispatchServer.today();
                out.add(f);
            }
        return out;
    }

    /** VA: centre + driver code. "0|bank|account|holder|^" (OrderMenu.showPopup fills the three). */
    static String account(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String account = s.centreValue(d, "account");
        if (account.isEmpty()) throw new DispatchServer.Refusal("등록된 충전 계좌가 없습니다.");
        return "0|" + s.centreValue(d, "bank") + "|" + account + "|" + s.centreValue(d, "holder") + "|^";
    }

    /** IS: centre + driver code. "0|insurer|expiry yyyymmdd|kind|^" from the driver's details
     *  (the expiry falls back to insuranceDate). */
    static String insurance(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String[] det = (d.get("details") + ",,").split(",", -1);
        String date = det[1].trim();
        if (date.isEmpty() && !d.get("insuranceDate").matches("0*")) date = d.get("insuranceDate");
        if (det[0].trim().isEmpty() && date.isEmpty() && det[2].trim().isEmpty())
            throw new DispatchServer.Refusal("등록된 보험정보가 없습니다.");
        return "0|" + det[0].trim() + "|" + date + "|" + det[2].trim() + "|^";
    }

    /** BO: centre + driver code. The centre's board.N notices, newest first:
     *  "0|" + (yyyymmdd|title|text|') ... + '^'; a "\n" in the text is sent as CR LF. */
    static String board(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        List<String[]> notices = entries(s.centreOf(d), "board");
        if (notices.isEmpty()) throw new DispatchServer.Refusal("등록된 공지사항이 없습니다.");
        notices.sort(Comparator.comparing((String[] f) -> f[0].trim()).reversed());
        StringBuilder b = new StringBuilder("0|");
        for (String[] f : notices)
            b.append(DispatchServer.num(f[0], 8)).append('|').append(f[1].trim()).append('|')
                    .append(DispatchServer.text(f[2].trim(), "\r\n")).append("|'");
        return b.append('^').toString();
    }

    /** MO: centre + driver code + yyyymmdd. The driver's money.N entries of that day:
     *  "0|" + (yyyymmdd|amount (won, negative = withdrawal)|description|') ... + '^'. */
    static String money(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String day = p.length() >= 17 ? p.substring(9, 17) : "";
        if (!day.matches("\\d{8}")) throw new DispatchServer.Refusal("조회 일자를 확인하세요.");
        StringBuilder b = new StringBuilder("0|");
        int n = 0;
        for (String[] f : entries(d.v, "money"))
            if (f[0].trim().equals(day)) {
                b.append(day).append('|').append(Integer.parseInt(f[1].trim())).append('|').append(f[2].trim()).append("|'");
                n++;
            }
        if (n == 0) throw new DispatchServer.Refusal("해당일의 입출금 내역이 없습니다.");
        return b.append('^').toString();
    }

    /** OF: centre + driver code + from yyyymmdd + to yyyymmdd. The orders the driver completed in
     *  the range, by date and time: "0|" + (no|yyyymmdd|HHmm|origin|destination|fee|') ... + '^'. */
    static String history(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String from = p.length() >= 25 ? p.substring(9, 17) : "", to = p.length() >= 25 ? p.substring(17, 25) : "";
        if (!from.matches("\\d{8}") || !to.matches("\\d{8}") || from.compareTo(to) > 0)
            throw new DispatchServer.Refusal("조회 기간을 확인하세요.");
        List<DispatchServer.Order> found = new ArrayList<>();
        for (DispatchServer.Order o : d.completed)
            if (o.f[2].compareTo(from) >= 0 && o.f[2].compareTo(to) <= 0) found.add(o);
        if (found.isEmpty()) throw new DispatchServer.Refusal("해당 기간의 배차내역이 없습니다.");
        found.sort(Comparator.comparing((DispatchServer.Order o) -> o.f[2] + o.f[3]));
        StringBuilder b = new StringBuilder("0|");
        for (DispatchServer.Order o : found)
            b.append(o.f[0]).append('|').append(o.f[2]).append('|').append(o.f[3]).append('|').append(o.f[4])
                    .append('|').append(o.f[5]).append('|').append(Integer.parseInt(o.f[6].trim())).append("|'");
        return b.append('^').toString();
    }

    /** OD: centre + driver code + order no, one of the driver's completed orders:
     *  "0|no|yyyymmdd|HHmm|origin|destination|fee|km|payment|memo|^". */
    static String historyDetail(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String no = p.length() > 9 ? p.substring(9).trim() : "";
        for (DispatchServer.Order o : d.completed)
            if (o.f[0].equals(no))
                return "0|" + o.f[0] + "|" + o.f[2] + "|" + o.f[3] + "|" + o.f[4] + "|" + o.f[5] + "|"
                        + Integer.parseInt(o.f[6].trim()) + "|" + o.f[7] + "|" + o.f[8] + "|" + o.f[10] + "|^";
        throw new DispatchServer.Refusal("배차내역에 없는 오더입니다. [" + no + "]");
    }
}

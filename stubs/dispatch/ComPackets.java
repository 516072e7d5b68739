// The stand-in's answers to the packets of the completed-orders tab (kr.Torveza.OrderCom, "완료"):
// RC (the driver's completed orders) and LE (퇴근, sign-off for the day).
// State: Driver.completed (orders completed by the driver, in the 배차 tab or given in the data
// file by the driver key "completed"), Driver.loggedIn / attended (cleared by LE).
package dispatch;

public final class ComPackets {

    private ComPackets() {
    }

    static void register(DispatchServer s) {
        s.handlers.put("RC", (c, p) -> completed(s, c, p));
        s.handlers.put("LE", (c, p) -> leave(s, c, p));
        // driver key completed=no,no,...: orders the driver has completed before the start
        for (DispatchServer.Driver d : s.drivers.values())
            for (String no : d.get("completed").split(","))
                for (DispatchServer.Order o : s.orders)
                    if (!no.isBlank() && o.f[0].equals(no.trim())) {
                        o.state = "completed";
                        o.driver = d;
                        d.completed.add(o);
                    }
    }

    /** RC: centre + driver code + "0". "0|" then, for each completed order (500 at most),
     *  id|date|time|caller|departure|arrival|fare|state| followed by ', and a closing '^'
     *  (OrderCom.showOrderList ends at the quote just before the last character).
     *  id is the 4-char order number, date the 8-char order day (the detail's NC key). */
    static String completed(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        StringBuilder b = new StringBuilder("0|");
        int n = 0;
        for (DispatchServer.Order o : d.completed) {
            if (n++ == 500) break;
            b.append(ListPackets.number(o)).append('|').append(ListPackets.day(o)).append('|')
                    .append(o.f[3]).append('|').append(o.f[9]).append('|').append(o.f[4]).append('|')
                    .append(o.f[5]).append('|').append(o.f[6]).append('|').append("완료").append("|'");
        }
        return b.append('^').toString();
    }

    /** LE: centre + driver code. The driver leaves work: later requests need a new login. */
    static String leave(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        d.attended = false;
        d.loggedIn = false;
        return "0|" + d.get("name") + "님 퇴근 처리되었습니다.^";
    }
}

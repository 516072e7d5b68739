// The stand-in's answers to the packets of the main screen (kr.Torveza.Idriver) and its dialogs:
// BC (the login notice was confirmed), CA (the work-agreement answer), CH (the call history of an
// order, resent after login), MX and MS (sign-off when the app is closed from the OFF tab).
// State is kept on the driver: agreementStatus, notice.confirmed, calls.<order no>, signedOff.
package dispatch;

public final class MainPackets {

    private MainPackets() {
    }

    static void register(DispatchServer s) {
        s.handlers.put("BC", (c, p) -> boardConfirm(s, c, p));
        s.handlers.put("CA", (c, p) -> agreementAnswer(s, c, p));
        s.handlers.put("CH", (c, p) -> callHistory(s, c, p));
        s.handlers.put("MX", (c, p) -> exit(s, c, p));
        s.handlers.put("MS", (c, p) -> signOff(s, c, p));
    }

    /** For tests: a value the stand-in holds for the driver (data file or state), "" if none. */
    public static String value(DispatchServer s, String phone, String key) {
        synchronized (s) {
            DispatchServer.Driver d = s.drivers.get(phone);
            if (d == null) throw new IllegalArgumentException("unknown driver " + phone);
            return key.equals("loggedIn") ? String.valueOf(d.loggedIn) : d.get(key);
        }
    }

    /** BC: centre + driver code. Marks the centre's current notice as confirmed by the driver. */
    static String boardConfirm(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        d.v.put("notice.confirmed", s.centreValue(d, "notice.date"));
        return "0|공지사항을 확인하였습니다.^";
    }

    /** CA: centre + driver code + "1|" (agrees) or "2|" (does not agree). Answered with result
     *  '1', which Idriver case 778 shows as a dialog with the text. */
    static String agreementAnswer(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        String choice = p.length() >= 11 ? p.substring(9) : "";
        if (choice.equals("1|")) {
            d.v.put("agreementStatus", "1");
            return "1|" + d.get("name") + "님, 업무처리 동의서에 동의하셨습니다.^";
        }
        if (choice.equals("2|")) {
            d.v.put("agreementStatus", "2");
            return "1|" + d.get("name") + "님, 업무처리 동의서에 동의하지 않으셨습니다.^";
        }
        throw new DispatchServer.Refusal("동의 여부를 확인할 수 없습니다.");
    }

    /** CH: operating day|order no|called number|NNN|NNN x (yyyyMMddHHmmss|seconds|)|, for the
     *  driver logged in on this connection. NNN must match the entries sent. */
    static String callHistory(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        if (c.driver == null) throw new DispatchServer.Refusal("로그인 후 이용하세요.");
        DispatchServer.Driver d = s.loggedIn(c, c.driver);
        String[] f = p.split("\\|", -1);
        if (f.length < 5 || !f[3].matches("\\d{3}")) throw new DispatchServer.Refusal("통화내역을 확인할 수 없습니다.");
        int n = Integer.parseInt(f[3]);
        if (f.length != 4 + 2 * n + 2) throw new DispatchServer.Refusal("통화내역 건수가 맞지 않습니다.");
        StringBuilder calls = new StringBuilder(f[2]);
        for (int i = 0; i < n; i++) calls.append(',').append(f[4 + 2 * i]).append('/').append(f[5 + 2 * i]);
        d.v.put("calls." + f[1], calls.toString());
        return "0|통화내역 " + n + "건이 등록되었습니다.^";
    }

    /** MX: the 3-digit sum of the driver code's digits + centre + driver code. */
    static String exit(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p.length() > 3 ? p.substring(3) : "");
        int sum = 0;
        for (int i = 0; i < 5; i++) sum += d.code.charAt(i) - '0';
        if (!p.startsWith(String.format("%03d", sum))) throw new DispatchServer.Refusal("기사 확인값이 맞지 않습니다.");
        d.v.put("signedOff", "exit");
        return "0|종료 요청을 받았습니다.^";
    }

    /** MS: centre + driver code + "1": the driver signs off; later requests need a new login. */
    static String signOff(DispatchServer s, DispatchServer.Conn c, String p) throws DispatchServer.Refusal {
        DispatchServer.Driver d = s.driverOf(c, p);
        if (!p.substring(9).equals("1")) throw new DispatchServer.Refusal("지원하지 않는 상태입니다.");
        d.v.put("signedOff", "1");
        d.loggedIn = false;
        return "0|로그아웃 되었습니다.^";
    }
}

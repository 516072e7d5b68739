// The stand-in's answers to the area screens of the app (kr.Torveza.ViewArea, ViewAreaInfo,
// ViewPickArea): AB (one level of the area tree), AN (the driver's order-search area) and FR
// (today's preferred area). The tree is the data file's area lines (see the header of
// drivers.txt): a code holds the digits of levels 1..5 with widths 2,2,2,3,5, a level the place
// does not have is zeros, and a line's ancestors are added from its code and path.
// State kept on the driver: zoneType / zoneCode / areas (AN; DF and later requests read them) and
// prefAreaCode / prefArea (FR; the next login's LS carries them).
package dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AreaPackets {

    /** Where each level's digits end in the 14-digit code. */
    static final int[] END = { 2, 4, 6, 9, 14 };

    private AreaPackets() {
    }

    static void register(DispatchServer s) {
        addAncestors(s.areas);
        s.handlers.put("AB", (c, p) -> areaList(s, c, p));
        s.handlers.put("AN", (c, p) -> searchArea(s, c, p));
        s.handlers.put("FR", (c, p) -> preferredArea(s, c, p));
    }

    /** Level (1..5) of a code as written in the data file, or 0 if it is not one. */
    static int level(String code) {
        for (int l = 1; l <= 5; l++)
            if (code.length() == END[l - 1] && code.chars().allMatch(Character::isDigit)
                    && !zero(segment(code, l))) return l;
        return 0;
    }

    static String segment(String code, int level) {
        return code.substring(level == 1 ? 0 : END[level - 2], END[level - 1]);
    }

    static boolean zero(String s) {
        return s.chars().allMatch(ch -> ch == '0');
    }

    /** A 14-digit code (as the app sends it) cut after its deepest non-zero level; "" if none. */
    static String canonical(String code14) {
        if (code14.length() != 14 || !code14.chars().allMatch(Character::isDigit)) return "";
        for (int l = 5; l >= 1; l--)
            if (!zero(segment(code14, l))) return code14.substring(0, END[l - 1]);
        return "";
    }

    /** Adds the nodes the lines imply (e.g. 서울 and 강남구 for 서울/강남구/역삼동). */
    static void addAncestors(Map<String, String> areas) {
        for (Map.Entry<String, String> e : new ArrayList<>(areas.entrySet())) {
            String code = e.getKey();
            String[] names = e.getValue().split("/");
            int level = level(code), named = 0;
            if (level == 0) throw new IllegalArgumentException("area code is not 2/4/6/9/14 digits: " + code);
            for (int l = 1; l <= level; l++) {
                if (zero(segment(code, l))) continue;
                if (++named > names.length) break;
                String prefix = code.substring(0, END[l - 1]);
                if (l < level) areas.putIfAbsent(prefix, String.join("/", java.util.Arrays.copyOf(names, named)));
            }
            if (named != names.length) throw new IllegalArgumentException("area " + code + ": one name a non-zero level is needed");
        }
    }

    static String name(DispatchServer s, String code) {
        String path = s.areas.get(code);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Whether a node has a lower level the picker may go to: at levels 1..3 a district level
     *  (3 at most; from level 2 the app goes on to the dongs of level 4 when the flag is '0'), at
     *  level 4 the detail areas of level 5. */
    static boolean hasLower(DispatchServer s, String code, int level) {
        if (level >= 5 || level == 3) return false;
        for (String other : s.areas.keySet()) {
            int l = level(other);
            if (other.startsWith(code) && l > level && (level != 2 || l == 3)) return true;
        }
        return false;
    }

    /** AB: centre + driver code + level (1 digit) + key (14: the codes of the levels above, then
     *  zeros). Answer "0|" + a 3-digit count + for each place "name/code+flag", where the code has
     *  the level's width (2, 2, 2, 3, 5) and flag '1' means a lower level; the app takes grid cell
     *  k's name from '/'-entry k and its code from entry k+1, so nothing may follow the last code.
     *  "3|" when the place has no lower level; "1|text|" when the request is wrong. */
    static String areaList(DispatchServer s, DispatchServer.Conn c, String p) {
        try {
            s.driverOf(c, p);
        } catch (DispatchServer.Refusal r) {
            return "1|" + r.getMessage() + "|";
        }
        if (p.length() != 24 || p.charAt(9) < '1' || p.charAt(9) > '5') return "1|지역 요청을 확인할 수 없습니다.|";
        int level = p.charAt(9) - '0';
        String key = p.substring(10);
        String parent = level == 1 ? "" : canonical(key.substring(0, END[level - 2]) + "0".repeat(14 - END[level - 2]));
        if (level > 1 && !s.areas.containsKey(parent)) return "1|등록되지 않은 지역입니다.|";
        String prefix = level == 1 ? "" : key.substring(0, END[level - 2]);
        Map<String, String> children = new TreeMap<>();
        for (String code : s.areas.keySet())
            if (level(code) == level && code.startsWith(prefix)) children.put(code, name(s, code));
        if (children.isEmpty()) return "3|";
        StringBuilder b = new StringBuilder("0|").append(String.format("%03d", children.size()));
        for (Map.Entry<String, String> e : children.entrySet())
            b.append(e.getValue()).append('/').append(segment(e.getKey(), level))
                    .append(hasLower(s, e.getKey(), level) ? '1' : '0');
        return b.toString();
    }

    /** AN: centre + driver code + mode (0 district, 1/2 dong) + distance (5 digits, m) + 56: in
     *  mode 0 four 14-digit codes (zeros = empty slot), in modes 1/2 one 14-digit code then zeros.
     *  Stores the area on the driver; answers "0|TMX|TMY|" of the first area, "1|text|" if refused. */
    static String searchArea(DispatchServer s, DispatchServer.Conn c, String p) {
        DispatchServer.Driver d;
        try {
            d = s.driverOf(c, p);
        } catch (DispatchServer.Refusal r) {
            return "1|" + r.getMessage() + "|";
        }
        if (p.length() != 71 || "012".indexOf(p.charAt(9)) < 0 || !p.substring(10, 15).chars().allMatch(Character::isDigit))
            return "1|지역 설정 요청을 확인할 수 없습니다.|";
        char mode = p.charAt(9);
        String distance = p.substring(10, 15);
        List<String> set = new ArrayList<>();
        for (int i = 0; i < (mode == '0' ? 4 : 1); i++) {
            String code = canonical(p.substring(15 + 14 * i, 29 + 14 * i));
            if (code.isEmpty()) continue;
            if (!s.areas.containsKey(code)) return "1|등록되지 않은 지역입니다.|";
            if (!set.contains(code)) set.add(code);
        }
        if (mode != '0' && !zero(p.substring(29))) return "1|지역 설정 요청을 확인할 수 없습니다.|";
        if (set.isEmpty()) return "1|지역설정을 해주시기 바랍니다.|";
        int slots = Integer.parseInt(d.get("areaLevel"));
        if (set.size() > slots) return "1|지역은 " + slots + "곳만 설정 가능합니다.|";
        if (mode != '0' && Integer.parseInt(distance) == 0) return "1|거리를 설정해 주시기 바랍니다.|";
        d.v.put("zoneType", String.valueOf(mode));
        d.v.put("zoneCode", mode == '0' ? "00000" : distance);
        d.v.put("areas", String.join(",", set));
        String tm = "0|0";
        for (String code = set.get(0); !code.isEmpty(); code = code.substring(0, code.length() - 1))
            if (s.areaTm.containsKey(code)) {
                tm = s.areaTm.get(code);
                break;
            }
        return "0|" + tm + "|";
    }

    /** FR (no driver code: the driver of this connection, or the one logged in): code (9: the
     *  levels down to the login's preferred level, zero-padded) + "|" + label + "|". Once a day:
     *  '2' when one is already set; '1' when the code is unknown. The app shows the text from
     *  character 10 whole, so the refusals carry no trailing '|'. */
    static String preferredArea(DispatchServer s, DispatchServer.Conn c, String p) {
        DispatchServer.Driver d = c.driver != null && c.driver.loggedIn ? c.driver : null;
        if (d == null)
            for (DispatchServer.Driver x : s.drivers.values())
                if (x.loggedIn) {
                    if (d != null) return "1|기사를 확인할 수 없습니다.";
                    d = x;
                }
        if (d == null) return "1|로그인 후 이용하세요.";
        String[] f = p.split("\\|", -1);
        if (f.length != 3 || f[0].length() != 9 || f[1].isEmpty()) return "1|선호지역 요청을 확인할 수 없습니다.";
        if (!d.get("prefAreaCode").equals("000000000"))
            return "2|금일 선호지역이 이미 설정되어 있습니다. [" + d.get("prefArea") + "]";
        String code = canonical(f[0] + "00000");
        if (Integer.parseInt(d.get("prefLevel")) <= 0) return "1|선호지역을 사용하지 않는 기사입니다.";
        if (!s.areas.containsKey(code)) return "1|등록되지 않은 지역입니다.";
        d.v.put("prefAreaCode", f[0]);
        d.v.put("prefArea", f[1]);
        return "0|" + f[1];
    }
}

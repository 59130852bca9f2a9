/* Stand-in server, technology site: one handler per call of /ltxappapi/<name>, answering the raw
 * {"code","reultData"} (sic) that the app reads. Binding a technology-site user is kept per job-site account. */
package com.welveza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Function;

import static com.welveza.server.StubServer.*;

final class TechSite {
    private final StubServer s;

    TechSite(StubServer server) {
        s = server;
        Map<String, Function<Req, Object>> c = s.techCalls;
        c.put("getJSClass", r -> reply(0, s.table("jsclass")));
        c.put("getJSHY", r -> reply(0, s.table("jshy")));
        c.put("getAllJSList", r -> {
            String key = r.s("gkey");
            JSONObject hy = s.find("jshy", "jdID", r.i("hyid"));
            return reply(0, page(sorted(s.rows("jsitem", o -> (r.i("juid") == 0 || o.getIntValue("jpID") == r.i("juid"))
                    && (key.isEmpty() || (v(o, "jj_Name") + v(o, "jj_Code") + v(o, "jj_ZWName") + v(o, "jj_BZ")).contains(key))
                    && (r.i("jsid") == 0 || o.getIntValue("jj_LB") == r.i("jsid"))
                    && (r.i("hyid") == 0 || hy != null && v(hy, "jd_Name").equals(v(o, "jj_DHY")))), "jj_Date"), r.i("page"), o -> copy(o)));
        });
        c.put("seeJSInfo", r -> {
            JSONObject o = s.find("jsitem", "jjID", r.i("jjid"));
            return o == null ? reply(1, null) : reply(0, copy(o));
        });
        c.put("getJsUserInfo", r -> {
            JSONObject u = s.find("jsuser", "jpID", r.i("uid"));
            if (u == null) return reply(1, null);
            JSONObject o = new JSONObject(true);
            o.put("puser", copy(u, "jp_Pwd"));
            o.put("jslist", sorted(s.rows("jsitem", x -> x.getIntValue("jpID") == r.i("uid")), "jj_Date"));
            return reply(0, o);
        });
        c.put("tokenToUser", r -> binds().containsKey(account(r)) ? reply(0, "") : reply(1, "未绑定"));
        c.put("appUserLogin", r -> {
            JSONObject u = s.first("jsuser", o -> v(o, "jp_User").equals(r.s("u")) && v(o, "jp_Pwd").equals(r.s("p")));
            if (u == null) return reply(1, "用户名或密码错误");
            if (account(r).isEmpty()) return reply(2, "请先登录");
            binds().put(account(r), u.getIntValue("jpID"));
            return reply(0, "");
        });
        c.put("addZX", r -> {
            if (!binds().containsKey(account(r))) return reply(1, "未绑定");
            JSONObject w = JSON.parseObject(r.s("jworkjson"));
            s.add("zx", "id", "jjID", r.i("jjid"), "account", account(r), "jsuser", binds().getIntValue(account(r)), "date", now())
                    .putAll(w == null ? new JSONObject() : w);
            return reply(0, "");
        });
    }

    private JSONObject binds() { return s.db().getJSONObject("binds"); }

    /** The job-site account ("c1", "p2") that the login token ltxToken names, or "". */
    private String account(Req r) {
        JSONObject t = s.db().getJSONObject("tokens").getJSONObject(r.s("ltxToken"));
        return t == null ? "" : t.getString("type") + t.getIntValue("id");
    }

    private static JSONObject reply(int code, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("reultData", data);
        return o;
    }
}

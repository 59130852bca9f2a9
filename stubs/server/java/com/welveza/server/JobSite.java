/* Stand-in server, job site: one handler per call of /appapi/<name>, with the parameters the app sends
 * and the reply keys its models read. Callers are known from SendUserJson (StubServer.caller). */
package com.welveza.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static com.welveza.server.StubServer.*;

final class JobSite {
    private final StubServer s;

    JobSite(StubServer server) {
        s = server;
        Map<String, Function<Req, Object>> c = s.jobCalls;

        // reference data and public content
        c.put("get_DHY", r -> ok(s.table("dhy")));
        c.put("get_XHY", r -> ok(s.rows("xhy", o -> o.getIntValue("jbID") == r.i("did"))));
        c.put("get_wtzp", r -> plain(s.db().getJSONObject("wtzp")));
        c.put("sendfeek", r -> {
            s.add("feedback", "id", "text", r.s("text"), "cus", r.s("cus"), "date", now());
            return ok("");
        });
        c.put("PjobSearch", r -> ok(page(search(r, "job", "jj", "jj_Wfs", "jj_RDate", "jj_Name", "jj_ZWName", "jj_DHY", "jj_XHY", "jj_PC"),
                r.i("page"), o -> talent(o, false, false))));
        c.put("Psearch", r -> ok(page(search(r, "post", "jp", "jp_XZ", "jp_RefreshDate", "jp_Name", "jp_T1", "jp_About", "jp_DHY", "jp_XHY", "jp_PC"),
                r.i("page"), o -> copy(o))));
        c.put("get_cpostshow", r -> {
            JSONObject p = s.find("post", "jpID", r.i("jpid"));
            int jc = p != null ? p.getIntValue("jcID") : r.i("jcid");
            JSONObject co = s.find("cuser", "jcID", jc);
            if (p == null && co == null) return fail("职位不存在");
            JSONObject o = new JSONObject(true);
            o.put("jpost", p == null ? new JSONObject() : copy(p));
            o.put("jpostList", sorted(s.rows("post", x -> x.getIntValue("jcID") == jc && x.getIntValue("jp_OK") == 0 && x != p), "jp_RefreshDate"));
            o.put("jcuser", co == null ? new JSONObject() : copy(co, "jc_Pwd"));
            return ok(o);
        });
        c.put("get_allprojectlist", r -> plain(page(sorted(s.rows("project", o -> true), "jp_Date"), r.i("page"), this::project)));
        c.put("get_seeproject", r -> {
            JSONObject p = s.find("project", "jpID", r.i("jpid"));
            return p == null ? fail("项目不存在") : plain(project(p));
        });
        c.put("get_SeeJob", r -> {
            JSONObject j = s.find("job", "jjID", r.i("jjid"));
            return j == null ? fail("简历不存在") : ok(talent(j, true, false));
        });

        // accounts
        c.put("User_login", r -> {
            JSONObject q = r.json("userjson");
            String pwd = q.containsKey("jp_pwd") ? q.getString("jp_pwd") : q.getString("jp_Pwd");
            JSONObject u = s.first("puser", o -> o.getString("jp_User").equals(q.getString("jp_User")));
            if (u == null || !u.getString("jp_Pwd").equals(pwd)) return fail("用户名或密码错误");
            u.put("jp_LDate", now());
            return login("p", u.getIntValue("jpID"), copy(u, "jp_Pwd"));
        });
        c.put("get_clogin", r -> {
            JSONObject q = r.json("cuserLoginjson");
            JSONObject u = s.first("cuser", o -> o.getString("jc_User").equals(q.getString("jc_User")));
            if (u == null || !u.getString("jc_Pwd").equals(q.getString("jc_Pwd"))) return fail("用户名或密码错误");
            u.put("jc_LDate", now());
            return login("c", u.getIntValue("jcID"), copy(u, "jc_Pwd"));
        });
        c.put("user_reg", r -> register(r.json("userreg"), "puser", "jpID", "jp_", "jp_Email", "jp_TelorSj"));
        c.put("get_creg", r -> register(r.json("cuserjson"), "cuser", "jcID", "jc_", "jc_Email", "jc_CSJ"));

        // personal account
        c.put("Get_pinfo", personal(r -> ok(copy(r.me, "jp_Pwd"))));
        c.put("Get_updatepinfo", personal(r -> {
            JSONObject q = r.json("userinfojson");
            merge(r.me, q, "jpID", "jp_User", "jp_Pwd", "jp_checkPwd", "jp_Date", "jp_LDate", "jp_ChekeEmail", "jp_Num", "jp_OK", "jp_Img", "jp_WebSite", "domain");
            String[] f = (v(r.me, "jp_Fpc") + "//").split("/", -1), m = (v(r.me, "jp_Mpc") + "//").split("/", -1);
            r.me.put("jp_fp", f[0]); r.me.put("jp_fc", f[1]); r.me.put("jp_fx", f[2]);
            r.me.put("jp_mp", m[0]); r.me.put("jp_mc", m[1]); r.me.put("jp_mx", m[2]);
            return ok("");
        }));
        c.put("Update_Uimg", personal(r -> { r.me.put("jp_Img", r.s("imgurl")); return ok(""); }));
        c.put("update_userPassword", personal(r -> password(r, r.json("j_PUserEditPwd"), "jp_Pwd", "jp_oldPwd", "jp_Pwd")));
        c.put("send_ChekcEmail", personal(r -> { s.mail(r.s("email").isEmpty() ? v(r.me, "jp_Email") : r.s("email"), "邮箱验证"); return ok(""); }));
        c.put("get_ypzwList", personal(r -> ok(list(sorted(s.rows("yp", o -> mine(r, o, "jpID")), "jy_Date"), this::application))));
        c.put("del_ypzw", personal(r -> { s.remove("yp", o -> o.getIntValue("jyID") == r.i("jyid") && mine(r, o, "jpID")); return ok(""); }));
        c.put("Get_SCZW", personal(r -> {
            JSONObject post = s.find("post", "jpID", r.i("jpid"));
            if (post == null) return fail("职位不存在");
            if (s.first("sczw", o -> mine(r, o, "jpID") && o.getIntValue("jpostID") == r.i("jpid")) != null) return done(false, "已经收藏");
            s.add("sczw", "jsID", "jpostID", r.i("jpid"), "jpID", r.me.getIntValue("jpID"), "jcID", post.getIntValue("jcID"), "js_Date", now(), "js_T1", "", "js_T2", "", "js_T3", "");
            return done(true, "");
        }));
        c.put("get_sczwList", personal(r -> ok(list(sorted(s.rows("sczw", o -> mine(r, o, "jpID")), "js_Date"), this::collection))));
        c.put("del_sczw", personal(r -> { s.remove("sczw", o -> o.getIntValue("jsID") == r.i("jsid") && mine(r, o, "jpID")); return ok(""); }));
        c.put("get_YPZW", personal(r -> {
            JSONObject post = s.find("post", "jpID", r.i("jpid"));
            if (post == null) return fail("职位不存在");
            if (s.first("yp", o -> mine(r, o, "jpID") && o.getIntValue("jpost_ID") == r.i("jpid")) != null) return done(false, "已经应聘");
            List<JSONObject> resumes = sorted(s.rows("job", o -> mine(r, o, "jpID")), "jj_RDate");
            if (resumes.isEmpty()) return fail("请先添加简历");
            apply(post, resumes.get(0), 0, "");
            return done(true, "");
        }));

        // resumes and work items
        c.put("get_PjobList", personal(r -> ok(list(sorted(s.rows("job", o -> mine(r, o, "jpID")), "jj_RDate"), o -> copy(o)))));
        c.put("get_pjobusershow", r -> {
            JSONObject j = s.find("job", "jjID", r.i("jjid"));
            if (j == null) return fail("简历不存在");
            JSONObject o = copy(j);
            o.put("jworklist", works(j));
            return ok(o);
        });
        c.put("get_refreshjob", personal(r -> own(r, "job", "jjID", r.i("jjid"), "jpID", j -> {
            j.put("jj_RDate", now());
            j.put("jj_RNum", j.getIntValue("jj_RNum") + 1);
        })));
        c.put("get_Deljob", personal(r -> own(r, "job", "jjID", r.i("jjid"), "jpID", j -> {
            s.table("job").remove(j);
            s.remove("work", w -> w.getIntValue("jjID") == j.getIntValue("jjID"));
        })));
        c.put("get_UpdateJob", personal(r -> {
            JSONObject q = resume(r.json("jobJson"));
            return own(r, "job", "jjID", q.getIntValue("jjID"), "jpID", j -> merge(j, q, "jjID", "jpID", "jj_Date", "jj_RDate", "jj_RNum", "jj_SeeNum", "jj_WebSite"));
        }));
        c.put("get_pjobadd", personal(r -> {
            JSONObject q = resume(r.json("jobJson"));
            for (String k : new String[]{"jjID", "jj_Date", "jj_RDate", "jj_RNum", "jj_SeeNum"}) q.remove(k);
            q.put("jpID", r.me.getIntValue("jpID"));
            if (v(q, "jj_WebSite").isEmpty()) q.put("jj_WebSite", v(r.me, "jp_WebSite"));
            JSONObject j = s.create("job", "jjID", q);
            if (v(j, "jj_Code").isEmpty()) j.put("jj_Code", String.format("R%04d", j.getIntValue("jjID")));
            JSONArray works = JSON.parseArray(dec(r.s("worklistjson")));
            for (int i = 0; works != null && i < works.size(); i++) addWork(r, j, works.getJSONObject(i));
            return ok("");
        }));
        c.put("get_UpdateWork", personal(r -> {
            JSONObject q = r.json("workJson");
            return own(r, "work", "jwID", q.getIntValue("jwID"), "jpID", w -> merge(w, q, "jwID", "jjID", "jpID", "jw_Date"));
        }));
        c.put("Get_addwork", personal(r -> {
            JSONObject q = r.json("workjson");
            return own(r, "job", "jjID", q.getIntValue("jjID"), "jpID", j -> addWork(r, j, q));
        }));
        c.put("get_DelWork", personal(r -> own(r, "work", "jwID", r.i("jwid"), "jpID", w -> s.table("work").remove(w))));

        // enterprise account
        c.put("get_cinfo", enterprise(r -> ok(copy(r.me, "jc_Pwd"))));
        c.put("get_UpdateCinfo", enterprise(r -> {
            merge(r.me, r.json("cinfojson"), "jcID", "jc_User", "jc_Pwd", "jc_checkPwd", "jc_Date", "jc_LDate", "jc_MLDate", "jc_LB", "jc_Money", "jc_Num", "jc_OK", "jc_CheckEmail", "jc_Img", "jc_WebSite", "domain");
            return ok("");
        }));
        c.put("get_cusereditpwd", enterprise(r -> password(r, r.json("pwdjson"), "jc_Pwd", "jc_OldPwd", "jc_Pwd")));
        c.put("get_sendrestEmail", enterprise(r -> {
            if (r.s("email").isEmpty()) return fail("请填写邮箱");
            r.me.put("jc_Email", r.s("email"));
            r.me.put("jc_CheckEmail", false);
            s.mail(r.s("email"), "邮箱验证");
            return ok("");
        }));
        c.put("get_ypjoblist", enterprise(r -> ok(list(sorted(s.rows("yp", o -> mine(r, o, "jcID")), "jy_Date"), this::application))));
        c.put("get_Delypjob", enterprise(r -> { s.remove("yp", o -> o.getIntValue("jyID") == r.i("jyid") && mine(r, o, "jcID")); return ok(""); }));
        c.put("get_upypjobstate", enterprise(r -> {
            JSONObject q = r.json("ypjson");
            return own(r, "yp", "jyID", q.getIntValue("jyID"), "jcID", y -> {
                y.put("jy_OK", Math.max(0, Math.min(5, q.getIntValue("jy_OK"))));
                y.put("jy_Text", v(q, "jy_Text"));
            });
        }));
        c.put("Get_SCjob", enterprise(r -> {
            if (s.find("job", "jjID", r.i("jjid")) == null) return fail("简历不存在");
            if (s.first("scjob", o -> mine(r, o, "jcID") && o.getIntValue("jjob_ID") == r.i("jjid")) != null) return done(false, "已经收藏");
            s.add("scjob", "jsID", "jjob_ID", r.i("jjid"), "jcID", r.me.getIntValue("jcID"), "js_Date", now(), "js_T1", "", "js_T2", "", "js_T3", "");
            return done(true, "");
        }));
        c.put("get_scjoblist", enterprise(r -> ok(list(sorted(s.rows("scjob", o -> mine(r, o, "jcID")), "js_Date"), this::savedResume))));
        c.put("get_Delscjob", enterprise(r -> { s.remove("scjob", o -> o.getIntValue("jsID") == r.i("jsid") && mine(r, o, "jcID")); return ok(""); }));
        c.put("get_YPjob", enterprise(r -> {
            JSONObject j = s.find("job", "jjID", r.i("jjid"));
            if (j == null) return fail("简历不存在");
            List<JSONObject> posts = sorted(s.rows("post", o -> mine(r, o, "jcID")), "jp_RefreshDate");
            JSONObject post = posts.isEmpty() ? new JSONObject() : posts.get(0);
            if (s.first("yp", o -> mine(r, o, "jcID") && o.getIntValue("jjob_ID") == r.i("jjid") && o.getIntValue("jpost_ID") == post.getIntValue("jpID")) != null)
                return done(false, "已经邀请");
            post.putIfAbsent("jcID", r.me.getIntValue("jcID"));
            apply(post, j, 2, "企业邀请面试");
            return done(true, "");
        }));
        c.put("get_buyjoblist", enterprise(r -> ok(list(sorted(s.rows("orders", o -> mine(r, o, "jcID")), "js_Date"), o -> copy(o)))));

        // enterprise posts and projects
        c.put("get_cpost", enterprise(r -> ok(list(sorted(s.rows("post", o -> mine(r, o, "jcID")), "jp_RefreshDate"), o -> copy(o)))));
        c.put("get_seecpost", enterprise(r -> {
            JSONObject p = s.first("post", o -> o.getIntValue("jpID") == r.i("jpid") && mine(r, o, "jcID"));
            return p == null ? fail("职位不存在") : ok(copy(p));
        }));
        c.put("get_cpostadd", enterprise(r -> {
            JSONObject q = r.json("cpostjson");
            for (String k : new String[]{"jpID", "jp_Date", "jp_RefreshDate", "jp_SeeNum", "jp_RefreshNum"}) q.remove(k);
            q.put("jcID", r.me.getIntValue("jcID"));
            if (v(q, "jp_WebSite").isEmpty()) q.put("jp_WebSite", v(r.me, "jc_WebSite"));
            s.create("post", "jpID", q);
            return ok("");
        }));
        c.put("get_cpostedit", enterprise(r -> {
            JSONObject q = r.json("cpostjson");
            return own(r, "post", "jpID", q.getIntValue("jpID"), "jcID", p -> merge(p, q, "jpID", "jcID", "jp_Date", "jp_SeeNum", "jp_RefreshNum", "jp_RefreshDate", "jp_WebSite"));
        }));
        c.put("get_cpostrefresh", enterprise(r -> own(r, "post", "jpID", r.i("jpid"), "jcID", p -> {
            p.put("jp_RefreshDate", now());
            p.put("jp_RefreshNum", p.getIntValue("jp_RefreshNum") + 1);
        })));
        c.put("get_delcpost", enterprise(r -> own(r, "post", "jpID", r.i("jpid"), "jcID", p -> s.table("post").remove(p))));
        c.put("get_myprojectlist", enterprise(r -> ok(list(sorted(s.rows("project", o -> mine(r, o, "jcID")), "jp_Date"), this::project))));
        c.put("get_addmyprojectsave", enterprise(r -> {
            JSONObject q = r.json("projectjson"), o = new JSONObject();
            for (String k : new String[]{"jp_Title", "jp_rcJob", "jp_Info"}) o.put(k, v(q, k));
            o.put("jcID", r.me.getIntValue("jcID"));
            s.create("project", "jpID", o);
            return ok("");
        }));
        c.put("get_editmyprojectsave", enterprise(r -> {
            JSONObject q = r.json("projectjson");
            return own(r, "project", "jpID", q.getIntValue("jpID"), "jcID", p -> {
                for (String k : new String[]{"jp_Title", "jp_rcJob", "jp_Info"}) p.put(k, v(q, k));
            });
        }));
        c.put("get_delmyproject", enterprise(r -> own(r, "project", "jpID", r.i("jpid"), "jcID", p -> s.table("project").remove(p))));

        // buying a talent's contacts: an order starts 购买中 (js_OK 0); only the provider's notification pays it
        c.put("getalipayOrderInfo", r -> {
            JSONObject j = s.find("job", "jjID", r.i("jjid")), co = s.find("cuser", "jcID", r.i("jcid"));
            if (j == null || co == null) return envelope(false, 1, "请登录企业账号", "", true, "");
            JSONObject order = s.first("orders", o -> o.getIntValue("jcID") == r.i("jcid") && o.getIntValue("jjID") == r.i("jjid"));
            if (order == null) {
                JSONObject u = s.find("puser", "jpID", j.getIntValue("jpID"));
                order = s.add("orders", "jsID", "jcID", r.i("jcid"), "jjID", r.i("jjid"), "js_LB", j.getIntValue("jj_LB"), "js_Date", now(),
                        "js_Name", v(u, "jp_Name") + "（" + v(j, "jj_ZWName") + "）", "js_Bank", 1, "js_OK", 0, "js_WebSite", "www",
                        "js_Money", j.getIntValue("jj_LB") == 1 ? 50 : 10);
                order.put("js_OrdNum", "LTX" + System.currentTimeMillis() + order.getIntValue("jsID"));
            }
            return plain("out_trade_no=" + order.getString("js_OrdNum") + "&subject=购买人才简历&body=" + order.getString("js_Name")
                    + "&total_amount=" + order.getIntValue("js_Money") + ".00&notify_url=" + WEBURL + "/appapi/alipay_notify");
        });
        c.put("alipay_notify", r -> {
            JSONObject order = s.first("orders", o -> o.getString("js_OrdNum").equals(r.s("out_trade_no")));
            if (order == null) return "fail";
            if (r.s("trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED")) order.put("js_OK", 1);
            return "success";
        });
        c.put("get_checkJobSee", r -> {
            JSONObject j = s.find("job", "jjID", r.i("jjid"));
            if (j == null) return fail("简历不存在");
            boolean bought = "c".equals(r.type) && s.first("orders", o -> mine(r, o, "jcID") && o.getIntValue("jjID") == r.i("jjid") && o.getIntValue("js_OK") == 1) != null;
            return envelope(true, bought ? 0 : 10027, bought ? "" : "尚未购买此人才", text(talent(j, true, bought)), false, "");
        });
    }

    // ---------------------------------------------------------------- shared pieces

    private static Function<Req, Object> personal(Function<Req, Object> f) { return r -> "p".equals(r.type) ? f.apply(r) : fail("请登录个人账号"); }

    private static Function<Req, Object> enterprise(Function<Req, Object> f) { return r -> "c".equals(r.type) ? f.apply(r) : fail("请登录企业账号"); }

    /** Whether the row belongs to the caller (its owner key equals the caller's id). */
    private static boolean mine(Req r, JSONObject o, String key) { return o.getIntValue(key) == r.me.getIntValue(key); }

    /** Runs the change on the caller's row (table[key] == id, owner key == the caller's id), or refuses. */
    private JSONObject own(Req r, String table, String key, int id, String owner, java.util.function.Consumer<JSONObject> change) {
        JSONObject o = s.first(table, x -> x.getIntValue(key) == id && mine(r, x, owner));
        if (o == null) return fail("没有找到这条记录");
        change.accept(o);
        return ok("");
    }

    private static JSONArray list(List<JSONObject> rows, Function<JSONObject, JSONObject> view) {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) a.add(view.apply(o));
        return a;
    }

    private JSONObject login(String type, int id, JSONObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject t = new JSONObject();
        t.put("type", type);
        t.put("id", id);
        s.db().getJSONObject("tokens").put(token, t);
        return envelope(true, 0, "", account, false, token);
    }

    private JSONObject register(JSONObject q, String table, String key, String pre, String email, String mobile) {
        String user = v(q, pre + "User");
        if (user.isEmpty() || v(q, pre + "Pwd").isEmpty()) return fail("请填写用户名和密码");
        if (s.first(table, o -> user.equals(o.getString(pre + "User"))) != null) return fail("用户名已存在");
        JSONObject o = new JSONObject();
        for (String k : new String[]{pre + "User", pre + "Pwd", email, mobile}) o.put(k, v(q, k));
        String site = v(q, pre + "WebSite").isEmpty() ? "www" : v(q, pre + "WebSite");
        o.put(pre + "WebSite", site);
        o.put("domain", site);
        if (pre.equals("jc_")) o.put("jc_Cemail", v(q, email));
        s.create(table, key, o);
        return ok("");
    }

    private static JSONObject password(Req r, JSONObject q, String stored, String old, String neu) {
        if (!v(r.me, stored).equals(v(q, old))) return fail("原密码错误");
        if (v(q, neu).isEmpty() || !v(q, neu).equals(v(q, "jp_checkPwd").isEmpty() ? v(q, "jc_checkPwd") : v(q, "jp_checkPwd"))) return fail("两次新密码输入不一样");
        r.me.put(stored, v(q, neu));
        return ok("");
    }

    /** Rows of the job list or the talent list that pass the list's filters, newest first. */
    private List<JSONObject> search(Req r, String table, String pre, String workType, String date, String... textKeys) {
        String key = r.s("pkey"), dhy = r.s("dhy"), xhy = r.s("xhy"), dom = r.s("domain");
        long since = r.i("day") > 0 ? System.currentTimeMillis() - r.i("day") * DAY : 0;
        return sorted(s.rows(table, o -> {
            if (o.getIntValue(pre + "_OK") != 0 || ms(o.getString(date)) < since) return false;
            boolean text = key.isEmpty();
            for (String k : textKeys) text |= v(o, k).contains(key);
            if (!text) return false;
            if (r.params.containsKey("m") && o.getIntValue(pre + "_Money") != r.i("m")) return false;
            if (r.i("xz") > 0 && o.getIntValue(workType) != r.i("xz")) return false;
            if (!dhy.isEmpty() && !(dhy.equals(v(o, pre + "_DHY")) && (xhy.isEmpty() || xhy.equals("全部") || xhy.equals(v(o, pre + "_XHY"))))) return false;
            String[] pc = v(o, pre + "_PC").split("/");
            if (!r.s("p").isEmpty() && !(pc.length > 1 && pc[0].equals(r.s("p")) && pc[1].equals(r.s("c")) && (pc.length < 3 || pc[2].isEmpty() || pc[2].equals(r.s("x")))))
                return false;
            String site = v(o, pre + "_WebSite");
            return dom.isEmpty() || dom.equals("www") || site.isEmpty() || site.equals("www") || site.equals(dom);
        }), date);
    }

    /** A talent row (TalentModel) or detail (TalentDetailModel, with jworklist); contacts blank unless allowed. */
    private JSONObject talent(JSONObject j, boolean detail, boolean contacts) {
        JSONObject o = copy(j);
        JSONObject u = s.find("puser", "jpID", j.getIntValue("jpID"));
        u = u == null ? new JSONObject() : copy(u, "jp_Pwd");
        if (!contacts) {
            u.put("jp_TelorSj", "");
            u.put("jp_Email", "");
        }
        o.put("j_puser", u);
        if (detail) o.put("jworklist", works(j));
        return o;
    }

    private JSONArray works(JSONObject j) {
        return list(s.rows("work", w -> w.getIntValue("jjID") == j.getIntValue("jjID")), w -> copy(w));
    }

    /** A resume from the client without the UI-only and flattened work keys. */
    private static JSONObject resume(JSONObject q) {
        q.keySet().removeIf(k -> k.startsWith("jw") || k.equals("selected") || k.equals("manager") || k.equals("j_workJson")
                || k.equals("syear") || k.equals("eyear") || k.equals("j_puser"));
        return q;
    }

    private void addWork(Req r, JSONObject job, JSONObject w) {
        w.remove("jwID");
        w.remove("jw_Date");
        w.put("jjID", job.getIntValue("jjID"));
        w.put("jpID", r.me.getIntValue("jpID"));
        s.create("work", "jwID", w);
    }

    private void apply(JSONObject post, JSONObject job, int state, String text) {
        s.add("yp", "jyID", "jpost_ID", post.getIntValue("jpID"), "jcID", post.getIntValue("jcID"), "jpID", job.getIntValue("jpID"),
                "jjob_ID", job.getIntValue("jjID"), "jy_Date", now(), "jy_OK", state, "jy_Text", text, "jy_T1", "", "jy_T2", "", "jy_T3", "");
    }

    /** An application (JobApplyModel / EntResumeAcceptModel) with the names of its post, company, person and resume. */
    private JSONObject application(JSONObject y) {
        JSONObject o = copy(y), j = s.find("job", "jjID", y.getIntValue("jjob_ID"));
        o.put("jpost_Name", v(s.find("post", "jpID", y.getIntValue("jpost_ID")), "jp_Name"));
        o.put("jc_Name", v(s.find("cuser", "jcID", y.getIntValue("jcID")), "jc_Name"));
        o.put("jp_Name", v(s.find("puser", "jpID", y.getIntValue("jpID")), "jp_Name"));
        o.put("jjob_Name", v(j, "jj_Name"));
        o.put("jjob_HY", j == null ? "" : v(j, "jj_DHY") + "/" + v(j, "jj_XHY"));
        o.put("jjob_WYear", j == null ? "0" : v(j, "jj_WYear"));
        return o;
    }

    /** A collected job (JobCollectionModel). */
    private JSONObject collection(JSONObject c) {
        JSONObject o = copy(c), p = s.find("post", "jpID", c.getIntValue("jpostID"));
        o.put("jpost_Name", v(p, "jp_Name"));
        o.put("jpost_HY", p == null ? "" : v(p, "jp_DHY") + "/" + v(p, "jp_XHY"));
        o.put("jc_Name", v(s.find("cuser", "jcID", c.getIntValue("jcID")), "jc_Name"));
        return o;
    }

    /** A collected resume (EntResumeCollectionModel). */
    private JSONObject savedResume(JSONObject c) {
        JSONObject o = copy(c), j = s.find("job", "jjID", c.getIntValue("jjob_ID"));
        o.put("jpID", j == null ? 0 : j.getIntValue("jpID"));
        o.put("jp_Name", v(j == null ? null : s.find("puser", "jpID", j.getIntValue("jpID")), "jp_Name"));
        o.put("jjob_ZWname", v(j, "jj_ZWName"));
        o.put("jjob_HY", j == null ? "" : v(j, "jj_DHY") + "/" + v(j, "jj_XHY"));
        return o;
    }

    /** A project (ProjectModel) with its company's name and site. */
    private JSONObject project(JSONObject p) {
        JSONObject o = copy(p), co = s.find("cuser", "jcID", p.getIntValue("jcID"));
        o.put("jc_Name", v(co, "jc_Name"));
        o.put("jc_WebSite", v(co, "jc_WebSite"));
        return o;
    }
}

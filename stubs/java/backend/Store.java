// Backend replacement (stand-in for the app's server at api.jobportal.example):
// the in-memory store behind BackendServer. Dictionaries come from /backend/seed.json; users, applications,
// offers, orders, messages and the rest live in the lists below. Recruiter-side actions that have no screen
// in the app (offers, paid orders, status changes, notices, chat replies) are the public methods at the end.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongCloudHub;
import io.rong.message.TextMessage;

@SuppressWarnings("unchecked")
public class Store {

    /** One record: JSON object with string (or number) values, lists and nested records. */
    public static class M extends LinkedHashMap<String, Object> {
        public String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
        public int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }
        public double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
        public boolean is(String k, String v) { return v.equals(s(k)); }
        public M with(Object... kv) { for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
        public List<M> l(String k) { if (!(get(k) instanceof List)) put(k, new ArrayList<M>()); return (List<M>) get(k); }
        public List<String> sl(String k) { if (!(get(k) instanceof List)) put(k, new ArrayList<String>()); return (List<String>) get(k); }
    }

    static M m(Object... kv) { return new M().with(kv); }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(10001, msg); }

    static class Req {
        M u; Map<String, String> p; String arg;
        String p(String k) { String v = p.get(k); return v == null || v.equals("null") ? "" : v.trim(); }
        boolean has(String k) { return !p(k).isEmpty(); }
        boolean is(String k, String v) { return p(k).equals(v); }
        int num(String k, int def) { try { return has(k) ? Integer.parseInt(p(k)) : def; } catch (NumberFormatException e) { return def; } }
    }

    interface Api { Object run(Req r); }

    static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    static final Gson GSON = new Gson();
    static final String NEGOTIABLE = "Negotiable";

    final String base;
    final M seed, config;
    final Map<String, M> careers = new HashMap<>();
    final Map<String, String> careerParent = new HashMap<>();
    final Map<String, String> skillNames = new HashMap<>();
    final Map<String, Api> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Map<String, M> tokens = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;

    /** Uploaded and seeded files by request path ("/goglbo/upload/x.jpg"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<M> users, schools;
    public final List<M> experiences = new ArrayList<>(), applications = new ArrayList<>(), offers = new ArrayList<>(),
            orders = new ArrayList<>(), collects = new ArrayList<>(), communicates = new ArrayList<>(), imPairs = new ArrayList<>(),
            messages = new ArrayList<>(), feedback = new ArrayList<>(), events = new ArrayList<>(), outbox = new ArrayList<>();

    public Store(String base) {
        this.base = base;
        seed = (M) conv(new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)));
        config = (M) seed.get("config");
        users = seed.l("users");
        schools = seed.l("schools");
        for (M l1 : seed.l("careers")) {
            index(l1, null, "1");
            for (M l2 : l1.l("children")) {
                index(l2, l1, "2");
                for (M l3 : l2.l("children")) index(l3, l2, "3");
            }
        }
        for (Object tags : ((M) seed.get("skillTags")).values())
            for (M t : (List<M>) tags) skillNames.put(t.s("skillTagCode"), t.s("skillTagName"));
        for (M u : users) u.put("rongCloudId", "c" + u.s("id"));
        for (M r : seed.l("recruiters")) RongCloudHub.registerUser("rt-" + r.s("rongCloudId"), r.s("rongCloudId"), r.s("realName"), r.s("headUrl"));
        routes();
    }

    private void index(M node, M parent, String layer) {
        node.put("layer", layer);
        careers.put(node.s("careerCode"), node);
        if (parent != null) careerParent.put(node.s("careerCode"), parent.s("careerCode"));
    }

    private Object conv(JsonElement e) {
        if (e.isJsonObject()) {
            M o = new M();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.put(en.getKey(), conv(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(conv(x));
            return l;
        }
        if (e.isJsonNull()) return null;
        String s = e.getAsString();
        if (s.startsWith("{base}")) {
            files.put(s.substring(6), PNG);
            s = base + s.substring(6);
        }
        return s;
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one API call: {code, message, data}. path is relative to /customer/app/v1.4.0/ or /data/v1/. */
    public synchronized Object[] call(String path, Map<String, String> params, String token) {
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Req r = new Req();
        r.p = params;
        r.arg = "";
        String key = path;
        Api api = routes.get(path);
        if (api == null && path.contains("/")) {
            key = path.substring(0, path.lastIndexOf('/')) + "/*";
            r.arg = path.substring(path.lastIndexOf('/') + 1);
            api = routes.get(key);
        }
        if (api == null) return new Object[]{404, "No such API: " + path, null};
        r.u = token == null ? null : tokens.get(token);
        if (r.u == null && !open.contains(key)) return new Object[]{9002, "Please log in again", null};
        try {
            Object data = api.run(r);
            return new Object[]{10000, "success", data == null ? new M() : data};
        } catch (Fail f) {
            return new Object[]{f.code, f.getMessage(), null};
        }
    }

    private void on(String path, Api api) { routes.put(path, api); }

    private void pub(String path, Api api) { routes.put(path, api); open.add(path); }

    private void routes() {
        // splash, account, sms
        pub("user/getInternationNum", r -> {
            M best = country("65");
            double bd = Double.MAX_VALUE;
            if (r.has("lat") && r.has("lng")) for (M c : seed.l("countries")) {
                double dl = c.d("lat") - Double.parseDouble(r.p("lat")), dg = c.d("lng") - Double.parseDouble(r.p("lng")), dd = dl * dl + dg * dg;
                if (dd < bd) { bd = dd; best = c; }
            }
            return m("intlNum", best.s("intlNumber"), "fileUrl", best.s("fileUrl"));
        });
        pub("version/1", r -> {
            M v = new M();
            v.putAll((M) seed.get("version"));
            v.put("versionCode", v.i("versionCode"));
            v.put("isLast", r.has("versionNo") && compareVersions(r.p("versionNo"), v.s("versionNo")) < 0 ? "1" : "0");
            return v;
        });
        pub("user/getNeedSmsCode", r -> m("flag", config.s("needSmsCode"), "code", ""));
        pub("user/google/login", r -> login(social("googleId", r)));
        pub("user/facebook/login", r -> login(social("facebookId", r)));
        pub("user/login", r -> {
            M u = find(users, "account", r.p("account"));
            if (u == null) throw fail("This account is not registered");
            if (!u.is("password", r.p("password"))) throw fail("Wrong account or password");
            return login(u);
        });
        pub("user/register", r -> {
            if (!r.has("account") || !r.has("password")) throw fail("Please enter the account and password");
            if (find(users, "account", r.p("account")) != null) throw fail("This account is already registered");
            if (r.has("invitationCode") && find(users, "selfInvitationCode", r.p("invitationCode")) == null) throw fail("Invalid invitation code");
            if (config.is("needSmsCode", "1")) checkCode(r.p("account"), r.p("smsCode"));
            M u = newUser();
            u.with("account", r.p("account"), "password", r.p("password"), "registerType", r.p("registerType"), "intlNumber", r.p("intlNumber"),
                    "channelCode", r.p("channelCode"));
            u.put(r.p("account").contains("@") ? "eMail" : "phone", r.p("account"));
            if (r.has("invitationCode")) invite(u, r.p("invitationCode"));
            return login(u);
        });
        pub("sms/send", r -> sms(r.p("account"), r.p("intlNumber"), r.p("type")));
        pub("sms/sendResetMessage", r -> {
            if (find(users, "account", r.p("account")) == null) throw fail("This account is not registered");
            sms(r.p("account"), r.p("intlNumber"), r.p("type"));
            return new ArrayList<>();
        });
        pub("user/checkSmsCode", r -> { checkCode(r.p("account"), r.p("code")); return null; });
        pub("user/forget", r -> {
            M u = find(users, "account", r.p("account"));
            if (u == null) throw fail("This account is not registered");
            checkCode(r.p("account"), r.p("smsCode"));
            if (!r.has("password")) throw fail("Please enter the new password");
            u.put("password", r.p("password"));
            return null;
        });
        on("rongCloud/sendRegisterMessage", r -> {
            addNotice(r.u.s("id"), "2", config.s("welcomeTitle"), config.s("welcomeMessage"), "0", "");
            return m("title", config.s("welcomeTitle"), "message", config.s("welcomeMessage"), "type", "2");
        });
        on("rongCloud/getToken", r -> m("token", r.u.s("rongCloudToken"), "userId", r.u.s("rongCloudId"),
                "rongCloudToken", r.u.s("rongCloudToken"), "rongCloudId", r.u.s("rongCloudId")));

        // profile
        on("user/basic", r -> basic(r.u));
        on("user/saveUserInfoNew", r -> {
            set(r, "nationalityCode", "nationalityCode", "birthday", "birthday", "realName", "realName", "sex", "sex", "phone", "phone",
                    "emaill", "eMail", "intl", "intlNumber");
            r.u.put("isBasicDone", "1");
            return null;
        });
        on("user/saveAbilityInformation", r -> {
            set(r, "workYears", "workYears", "educationCode", "educationCode");
            if (r.has("userLanguageArray")) languages(r.u, r.p("userLanguageArray"));
            r.u.put("isAbilityDone", "1");
            return null;
        });
        on("user/save", r -> {
            if (r.is("sex", "0")) r.p.remove("sex");
            set(r, "intl", "intlNumber", "foreignWorkingExperience", "foreignWorkingExperience", "phone", "phone", "emaill", "eMail",
                    "headUrl", "headUrl", "nationalityCode", "nationalityCode", "educationCode", "educationCode", "birthday", "birthday",
                    "realName", "realName", "sex", "sex", "workYears", "workYears");
            if (r.has("userLanguageArray")) languages(r.u, r.p("userLanguageArray"));
            return null;
        });
        on("user/workcountry/save", r -> {
            if (country(r.p("intlCode")) == null) throw fail("Unknown country");
            r.u.put("workCountryCode", r.p("intlCode"));
            return null;
        });
        on("career/objective/save", r -> {
            addObjective(r.u, r.p("positionCode"));
            set(r, "workCountryCode", "workCountryCode", "foreignWorkingExperience", "foreignWorkingExperience");
            r.u.put("isObjectiveDone", "1");
            return null;
        });
        on("resume/check", r -> isdown(r.u));
        on("user/updInvitationCode", r -> { invite(r.u, r.p("invitationCode")); return unread(r.u); });
        on("user/updateVideoSwitch", r -> {
            r.u.put("videoSwitch", r.p("videoSwitch"));
            return m("videoSwitch", r.u.i("videoSwitch"));
        });
        on("currency/save", r -> {
            if (find(seed.l("currencies"), "id", r.p("currencyId")) == null) throw fail("Unknown currency");
            r.u.put("currencyId", r.p("currencyId"));
            return null;
        });

        // positions
        pub("career/publish/list", r -> {
            List<M> found = new ArrayList<>();
            for (M p : sorted(filter(r))) found.add(summary(p, r.u));
            M page = page(r, found);
            List<M> hot = new ArrayList<>();
            for (M p : seed.l("positions"))
                if (hot.size() < 3 && p.is("isUrgent", "1") && !p.is("isClose", "1") && (!r.has("intlCode") || p.is("intlCode", r.p("intlCode")))
                        && find(found, "positionId", p.s("id")) == null) hot.add(summary(p, r.u).with("type", 1));
            return page.with("hot", hot);
        });
        pub("career/publish/query", r -> {
            String q = r.p("careerName").toLowerCase(Locale.ROOT);
            List<M> found = new ArrayList<>();
            for (M p : sorted(seed.l("positions"))) {
                if (r.has("intlCode") && !p.is("intlCode", r.p("intlCode"))) continue;
                if ((p.s("name") + "\n" + careerName(p.s("careerCode")) + "\n" + company(p).s("companyName")).toLowerCase(Locale.ROOT).contains(q))
                    found.add(summary(p, r.u));
            }
            return page(r, found).with("hot", new ArrayList<>());
        });
        pub("career/publish/detail", r -> detail(position(r.p("careerPublishId")), r.u));
        pub("career/shareLine", r -> {
            M p = position(r.p("careerPublishId"));
            return p.s("name") + " - " + company(p).s("companyName") + "&" + config.s("shareUrl") + p.s("id") + "&" + company(p).s("companyLogo");
        });
        pub("advertisement/list", r -> {
            List<M> out = new ArrayList<>();
            for (M b : seed.l("banners")) if (b.is("intlCode", r.p("internationalCode"))) out.add(b);
            return out;
        });

        // applications, favourites, chats
        on("career/apply/add/*", r -> apply(r.u, position(r.arg)));
        on("career/apply/list", r -> {
            List<M> out = new ArrayList<>();
            for (M a : mine(applications, r.u)) if (a.i("status") <= 3) out.add(a);
            M page = page(r, out);
            List<M> views = new ArrayList<>();
            for (M a : (List<M>) page.get("records")) { a.put("isRead", "1"); views.add(appView(a)); }
            return page.with("records", views);
        });
        on("career/pending/list", r -> {
            List<M> out = new ArrayList<>();
            for (M a : pending(r.u)) out.add(appView(a));
            return m("records", out);
        });
        on("career/finish/list", r -> {
            List<M> out = new ArrayList<>();
            for (M a : finished(r.u)) { out.add(appView(a)); a.put("isRead", "1"); }
            return m("records", out);
        });
        on("career/getUnReadCount", r -> {
            int apply = 0;
            for (M a : mine(applications, r.u)) if (a.i("status") <= 3 && a.is("isRead", "0")) apply++;
            return m("applyUnReadCount", "" + apply, "pendingUnReadCount", "" + unreadOf(pending(r.u)), "finishUnReadCount", "" + unreadOf(finished(r.u)));
        });
        on("career/apply/del/*", r -> {
            M a = null;
            for (M x : mine(applications, r.u)) if (x.is("positionId", r.arg) || x.is("id", r.arg)) a = x;
            if (a == null) throw fail("Application not found");
            applications.remove(a);
            return null;
        });
        on("career/collect/add/*", r -> {
            M p = position(r.arg);
            if (collect(r.u, p) == null) collects.add(m("userId", r.u.s("id"), "positionId", p.s("id"), "ts", seq()));
            return null;
        });
        on("career/collect/del/*", r -> { collects.remove(collect(r.u, position(r.arg))); return null; });
        on("career/collect/list", r -> {
            List<M> out = new ArrayList<>();
            for (M c : mine(collects, r.u)) out.add(summary(position(c.s("positionId")), r.u));
            return page(r, out);
        });
        on("career/communicate/add", r -> { communicate(r.u, position(r.p("careerPublishId")), "1"); return isdown(r.u); });
        on("career/analogCommunicate", r -> {
            M p = position(r.p("careerPublishId"));
            if (findByUserAndPosition(communicates, r.u, p) == null) {
                communicate(r.u, p, "2");
                say(p, r.u, "Hello " + r.u.s("realName") + ", I am " + recruiter(p).s("realName") + " from " + company(p).s("companyName")
                        + ". Thank you for looking at our " + p.s("name") + " position. Feel free to ask me anything about it.");
            }
            return null;
        });
        on("career/communicate/list", r -> {
            List<M> out = new ArrayList<>();
            for (M c : mine(communicates, r.u)) out.add(summary(position(c.s("positionId")), r.u));
            return page(r, out);
        });
        on("career/commnuicate/del/*", r -> { communicates.remove(findByUserAndPosition(communicates, r.u, position(r.arg))); return null; });
        on("career/delPosition", r -> {
            M p = position(r.p("positionId"));
            collects.remove(collect(r.u, p));
            communicates.remove(findByUserAndPosition(communicates, r.u, p));
            return null;
        });

        // offers and payment
        on("career/offor/getOffer", r -> {
            M o = ownOffer(r.u, r.p("offorId"));
            application(o).put("isRead", "1");
            return new ArrayList<>(Collections.singletonList(offerView(o)));
        });
        on("career/offor/list", r -> {
            List<M> out = new ArrayList<>();
            for (M o : mine(offers, r.u)) if (!o.is("hidden", "1")) { expire(o); out.add(offerView(o)); }
            return m("records", out, "total", "" + out.size());
        });
        on("career/offor/del/*", r -> { ownOffer(r.u, r.arg).put("hidden", "1"); return null; });
        on("payOrder/updatePayStatus", r -> {
            M o = ownOffer(r.u, r.p("offorId"));
            if (!o.is("cIsAccept", "0")) throw fail("This offer can no longer be answered");
            M order = order(o);
            if (r.is("status", "2")) {
                o.with("cIsAccept", "2", "reason", r.p("reason"));
                order.with("status", 2, "remark", r.p("reason"));
                status(application(o), 6, "1");
            } else if (r.is("status", "1")) {
                if (o.is("feeStatus", "0")) accept(o, order);
                // with a fee the billing side decides: the order stays unpaid until markOrderPaid
            } else throw fail("Unknown status");
            return orderView(order);
        });
        on("career/offor/accept", r -> orderView(order(ownOffer(r.u, r.p("offorId")))));
        on("payOrder/detail", r -> orderView(order(ownOffer(r.u, r.p("offorId")))));

        // resume: education, experience, objectives
        on("resume/school/list", r -> {
            List<M> out = new ArrayList<>();
            for (M s : mine(schools, r.u)) out.add(m("id", s.s("id"), "schoolId", s.s("id"), "cUserId", s.s("userId"), "schoolName", s.s("schoolName"),
                    "majorName", s.s("majorName"), "educationCode", s.s("educationCode"), "educationName", name(seed.l("educations"), s.s("educationCode")),
                    "schoolStartDate", s.s("schoolStartDate"), "schoolEndDate", s.s("schoolEndDate"), "createTime", s.s("createTime")));
            return out;
        });
        on("resume/school/add", r -> {
            M s = m("id", id(), "userId", r.u.s("id"), "createTime", now(), "ts", seq());
            schools.add(s);
            return setOn(s, r, "schoolName", "majorName", "educationCode", "schoolStartDate", "schoolEndDate");
        });
        on("resume/school/edit/*", r -> setOn(own(schools, r.u, r.arg), r, "schoolName", "majorName", "educationCode", "schoolStartDate", "schoolEndDate"));
        on("resume/school/del/*", r -> { schools.remove(own(schools, r.u, r.arg)); return null; });
        on("work/experience/list", r -> {
            List<M> out = new ArrayList<>();
            for (M e : mine(experiences, r.u)) {
                List<M> info = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (String c : e.sl("skillCodes")) {
                    info.add(m("skillTagCode", c, "skillTagName", skillNames.getOrDefault(c, c), "positionCode", e.s("positionCode")));
                    names.add(skillNames.getOrDefault(c, c)); // a custom tag (LabelActivity) is its own name
                }
                out.add(m("id", e.s("id"), "cUserId", e.s("userId"), "positionCode", e.s("positionCode"), "positionName", careerName(e.s("positionCode")),
                        "companyName", e.s("companyName"), "companyId", e.s("companyId"), "industryCode", e.s("industryCode"),
                        "industryName", industryName(e.s("industryCode")), "workStartDate", e.s("workStartDate"), "workEndDate", e.s("workEndDate"),
                        "skillTags", String.join(",", names), "skillTagsInfo", info, "isHide", "0"));
            }
            return page(r, out);
        });
        on("work/experience/add", r -> {
            M e = m("id", id(), "userId", r.u.s("id"), "ts", seq(), "industryCode", r.p("companyIndustryCode"));
            experiences.add(e);
            e.put("skillCodes", skillCodes(r.p("skillTags")));
            return setOn(e, r, "positionCode", "companyName", "companyId", "workStartDate", "workEndDate");
        });
        on("work/experience/update", r -> {
            M e = own(experiences, r.u, r.p("id"));
            if (r.has("skillTags")) e.put("skillCodes", skillCodes(r.p("skillTags")));
            if (r.has("careerCode")) e.put("positionCode", r.p("careerCode"));
            if (r.has("workStartTime")) e.put("workStartDate", r.p("workStartTime"));
            if (r.has("workEndTime")) e.put("workEndDate", r.p("workEndTime"));
            return setOn(e, r, "industryCode", "companyName", "companyId");
        });
        on("work/experience/del/*", r -> { experiences.remove(own(experiences, r.u, r.arg)); return new ArrayList<>(); });
        on("career/objective/listByUser", r -> {
            List<M> list = new ArrayList<>();
            for (M o : r.u.l("objectives")) list.add(m("objectiveId", o.s("objectiveId"), "positionCode", o.s("positionCode"),
                    "positionName", careerName(o.s("positionCode")), "careerCode", o.s("positionCode"), "careerName", careerName(o.s("positionCode")),
                    "salaryMin", pay(r.u, "salaryMin"), "salaryMax", pay(r.u, "salaryMax")));
            String sc = r.u.s("careerStatusCode"), sn = sc.equals("1") ? "Left my job" : sc.equals("2") ? "Currently employed" : "";
            return m("objectiveArray", list, "salaryMin", pay(r.u, "salaryMin"), "salaryMax", pay(r.u, "salaryMax"),
                    "userPositionStatus", m("positionStatusCode", sc, "positionStatusName", sn, "postionStatusName", sn),
                    "userCareerStatus", m("careerStatusCode", sc, "careerStatusName", sn, "positionStatusCode", sc, "positionStatusName", sn));
        });
        on("career/objective/add", r -> {
            if (findObjective(r.u, r.p("careerCode"), "")) throw fail("This job intention already exists");
            addObjective(r.u, r.p("careerCode"));
            return null;
        });
        on("career/objective/edit/*", r -> {
            M o = find(r.u.l("objectives"), "objectiveId", r.arg);
            if (o == null) throw fail("Job intention not found");
            if (careers.get(r.p("careerCode")) == null) throw fail("Unknown position type");
            if (findObjective(r.u, r.p("careerCode"), r.arg)) throw fail("This job intention already exists");
            o.put("positionCode", r.p("careerCode"));
            return null;
        });
        on("career/objective/del/*", r -> {
            M o = find(r.u.l("objectives"), "objectiveId", r.arg);
            if (o == null) throw fail("Job intention not found");
            r.u.l("objectives").remove(o);
            return null;
        });
        on("career/status/save", r -> { set(r, "careerStatusCode", "careerStatusCode"); return null; });
        on("career/salary/save", r -> { r.u.with("salaryMin", r.p("salaryMin"), "salaryMax", r.p("salaryMax")); return null; });

        // resume: introduction, certificates, attachments, video, uploads
        on("resume/introduce/save", r -> { r.u.put("introduceInfo", m("introduce", r.p("content"), "isCheck", "1", "reason", "")); return null; });
        on("resume/certificate/save", r -> {
            List<String> urls;
            try { urls = GSON.fromJson(r.p("certificate"), List.class); } catch (RuntimeException e) { urls = Collections.singletonList(r.p("certificate")); }
            for (String url : urls) if (!r.u.sl("certificates").contains(url)) r.u.sl("certificates").add(url);
            r.u.put("certificateCheck", "1");
            return null;
        });
        on("user/delUserCertificate", r -> {
            if (!r.u.sl("certificates").remove(r.p("imgUrl"))) throw fail("Certificate not found");
            return null;
        });
        on("resume/upload/save", r -> {
            r.u.l("uploads").add(m("resumeUrl", r.p("resumeUrl"), "resumeName", r.p("resumeName"), "resumeSize", r.has("resumeSize") ? r.p("resumeSize") : "0",
                    "resumeType", r.p("resumeType"), "isCheck", 1, "checkReason", ""));
            return null;
        });
        on("resume/delUserOnlineResume", r -> {
            M up = find(r.u.l("uploads"), "resumeUrl", r.p("resumeUrl"));
            if (up == null) throw fail("Attachment not found");
            r.u.l("uploads").remove(up);
            return null;
        });
        on("resume/video/save", r -> { r.u.put("resumeVedio", m("vedioUrl", r.p("vedioUrl"), "isCheck", "1", "reason", "")); return null; });
        pub("resume/video/demos", r -> seed.l("videoDemos"));
        pub("resume/video/banners", r -> seed.l("videoBanners"));
        pub("oss/token", r -> m("request_id", id(), "assumed_role_user", m("assumed_role_id", "goglbo-upload", "arn", "acs:ram::goglbo:role/upload"),
                "credentials", m("access_key_id", "STS.goglbo", "access_key_secret", "goglbo-secret", "security_token", "goglbo-" + UUID.randomUUID(),
                        "endpoint", base, "bucket", "goglbo", "patch", "upload/", "domain", base + "/goglbo/", "region", "local")));
        on("upload/fileUpload", r -> {
            if (!r.has("file")) throw fail("No file");
            return m("resumeUrl", r.p("file"));
        });

        // messages, settings, coins, analytics
        on("message/list", r -> {
            List<M> out = new ArrayList<>();
            for (M msg : mine(messages, r.u)) if (msg.is("type", r.p("type"))) { msg.put("isRead", "1"); out.add(msgView(msg)); }
            return out;
        });
        on("message/delMessage/*", r -> { messages.remove(own(messages, r.u, r.arg)); return null; });
        on("message/unreadMessage", r -> unread(r.u));
        on("feedback/add", r -> {
            if (!r.has("content")) throw fail("Please enter your feedback");
            feedback.add(m("userId", r.u.s("id"), "content", r.p("content"), "time", now()));
            return null;
        });
        pub("language/list", r -> seed.l("uiLanguages"));
        on("memberDetail/addLoginGCoin", r -> coins(r.u, "loginCoinDay", config.i("loginCoin")));
        on("memberDetail/addDailyGCoin", r -> {
            events.add(m("userId", r.u.s("id"), "eventName", "share", "positionId", r.p("description"), "time", now()));
            return coins(r.u, "shareCoinDay", config.i("shareCoin"));
        });
        for (String path : new String[]{"data/buryingPoint", "data/login", "data/installed"})
            pub(path, r -> {
                events.add(m("userId", r.u == null ? "" : r.u.s("id"), "eventName", r.has("eventName") ? r.p("eventName") : path, "type", r.p("type"), "time", now()));
                return m("id", "" + events.size(), "name", r.p("eventName"));
            });

        // IM
        on("im/getRongImInfo", r -> {
            M pair = pair(r.p("bRongCloudId"), r.p("cRongCloudId"));
            return m("bRongCloudId", r.p("bRongCloudId"), "cRongCloudId", r.p("cRongCloudId"), "positionId", pair == null ? "" : pair.s("positionId"));
        });
        on("im/operationRongImInfo", r -> { setPair(r.p("bRongCloudId"), r.p("cRongCloudId"), position(r.p("positionId")).s("id")); return null; });
        on("position/queryPositionIdName", r -> {
            M pair = pair(r.p("bRongCloudId"), r.p("cRongCloudId"));
            M p = pair == null ? null : find(seed.l("positions"), "id", pair.s("positionId"));
            return m("positionId", p == null ? "" : p.s("id"), "positionName", p == null ? "" : p.s("name"), "id", p == null ? "" : p.s("id"), "name", p == null ? "" : p.s("name"));
        });
        on("position/publish/*", r -> {
            M p = position(r.arg), c = findByUserAndPosition(communicates, r.u, p), v = summary(p, r.u);
            return v.with("communicateTime", c == null ? 0L : (Object) c.get("communicateTime"), "initiator", c == null ? "" : c.s("initiator"));
        });
        pub("user/queryBatchRongCloud", r -> {
            List<M> out = new ArrayList<>();
            for (String id : r.p("rongCloudIds").split(",")) {
                M who = find(seed.l("recruiters"), "rongCloudId", id.trim());
                if (who == null) who = find(users, "rongCloudId", id.trim());
                if (who != null) out.add(m("rongCloudId", who.s("rongCloudId"), "realName", who.s("realName"), "headUrl", who.s("headUrl"), "id", who.s("id")));
            }
            return out;
        });

        // dictionaries
        Api sortedCountries = r -> {
            List<M> hot = new ArrayList<>(), all = new ArrayList<>();
            for (M c : seed.l("countries")) {
                if (c.is("hot", "1")) hot.add(countryView(c));
                all.add(countryView(c));
            }
            all.sort((a, b) -> a.s("intlName").compareTo(b.s("intlName")));
            return m("hot", hot, "notHot", groups(all, "intlName"));
        };
        pub("register/international/sorted/list", sortedCountries);
        pub("register/international/list", sortedCountries);
        pub("work/international/list", r -> {
            List<M> out = new ArrayList<>();
            if (r.u != null && country(r.u.s("workCountryCode")) != null) out.add(countryView(country(r.u.s("workCountryCode"))));
            for (M c : seed.l("countries")) if (c.is("work", "1")) out.add(countryView(c));
            return out;
        });
        pub("region/welfare/list/*", r -> {
            M c = country(r.arg);
            List<M> welfare = new ArrayList<>();
            for (M w : seed.l("welfare")) welfare.add(m("welfareCode", w.s("welfareCode"), "welfareName", w.s("welfareName"), "all", ""));
            return m("areaList", c == null ? new ArrayList<>() : Collections.singletonList(m("regionCode", c.s("intlCode"), "regionName", c.s("intlName"),
                    "children", regions(c.s("intlCode")))), "welfareList", welfare);
        });
        pub("region/list/*", r -> {
            M c = country(r.arg);
            if (c != null) return Collections.singletonList(m("regionCode", c.s("intlCode"), "regionName", c.s("intlName"), "children", regions(c.s("intlCode"))));
            for (Object cities : ((M) seed.get("regions")).values()) {
                M city = find((List<M>) cities, "regionCode", r.arg);
                if (city != null) return Collections.singletonList(city);
            }
            return new ArrayList<>();
        });
        pub("welfare/list", r -> {
            List<M> out = new ArrayList<>();
            for (M w : seed.l("welfare")) out.add(m("welfareCode", w.s("welfareCode"), "welfareName", w.s("welfareName"), "all", ""));
            return out;
        });
        pub("position/type/list", r -> seed.l("careers"));
        pub("industry/list", r -> seed.l("industries"));
        pub("career/skill/tags", r -> {
            List<M> out = new ArrayList<>();
            for (String code = r.p("careerCode"); code != null; code = careerParent.get(code)) {
                Object tags = ((M) seed.get("skillTags")).get(code);
                if (tags != null) for (M t : (List<M>) tags) if (find(out, "skillTagCode", t.s("skillTagCode")) == null) out.add(t);
            }
            return out;
        });
        pub("education/list", r -> seed.l("educations"));
        pub("language/level/list", r -> seed.l("languages"));
        pub("currency/list", r -> {
            M cur = r.u == null ? null : currencyOf(r.u);
            if (cur == null) cur = seed.l("currencies").get(0);
            List<M> hot = new ArrayList<>(), rest = new ArrayList<>();
            for (M c : seed.l("currencies")) (c.is("hot", "1") ? hot : rest).add(currencyView(c));
            rest.sort((a, b) -> a.s("currencyName").compareTo(b.s("currencyName")));
            return m("current", currencyView(cur), "hot", hot, "notHot", groups(rest, "currencyName"));
        });
    }

    // ---------------------------------------------------------------- account helpers

    private M social(String key, Req r) {
        String id = r.p(key);
        if (id.isEmpty()) throw fail("Sign-in failed");
        M u = find(users, key, id);
        if (u == null) {
            u = newUser();
            u.with(key, id, "account", key + ":" + id, "channelCode", r.p("channelCode"));
        }
        return u;
    }

    private M newUser() {
        String id = id();
        M u = m("id", id, "rongCloudId", "c" + id, "selfInvitationCode", "GB" + id, "coins", "0", "videoSwitch", "1", "isFirstLogin", "0",
                "isBasicDone", "0", "isAbilityDone", "0", "isObjectiveDone", "0", "registerTime", now());
        users.add(u);
        return u;
    }

    private M login(M u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.put("token", token);
        if (u.s("rongCloudToken").isEmpty()) u.put("rongCloudToken", "rc-" + UUID.randomUUID());
        RongCloudHub.registerUser(u.s("rongCloudToken"), u.s("rongCloudId"), u.s("realName"), u.s("headUrl"));
        M bean = m("token", token, "rongCloudId", u.s("rongCloudId"), "rongCloudToken", u.s("rongCloudToken"), "isFirstLogin", u.s("isFirstLogin"),
                "isObjectiveDone", u.s("isObjectiveDone"), "isBasicDone", u.s("isBasicDone"), "isAbilityDone", u.s("isAbilityDone"),
                "workCountryCode", u.s("workCountryCode"), "cUserId", u.s("id"));
        u.put("isFirstLogin", "1");
        return bean;
    }

    private Object sms(String account, String intlNumber, String type) {
        if (account.isEmpty()) throw fail("Please enter the phone number or email");
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.add(m("account", account, "intlNumber", intlNumber, "type", type, "code", code, "time", now()));
        return null;
    }

    private void checkCode(String account, String code) {
        if (code.isEmpty() || !code.equals(smsCode(account))) throw fail("Wrong verification code");
    }

    private void invite(M u, String code) {
        if (!u.s("invitationCode").isEmpty()) throw fail("You have already entered an invitation code");
        M inviter = find(users, "selfInvitationCode", code);
        if (inviter == null || inviter == u) throw fail("Invalid invitation code");
        u.put("invitationCode", code);
        inviter.put("coins", "" + (inviter.i("coins") + config.i("inviteCoin")));
    }

    private void set(Req r, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) if (r.has(pairs[i])) r.u.put(pairs[i + 1], r.p(pairs[i]));
    }

    private M setOn(M rec, Req r, String... keys) {
        for (String k : keys) if (r.has(k)) rec.put(k, r.p(k));
        return null;
    }

    private void languages(M u, String json) {
        List<M> out = new ArrayList<>();
        for (Map<String, Object> l : (List<Map<String, Object>>) GSON.fromJson(json, List.class)) {
            String code = String.valueOf(l.get("languageCode"));
            out.add(m("languageCode", code, "languageName", l.get("languageName") != null ? l.get("languageName") : name(seed.l("languages"), code),
                    "levelCode", l.get("levelCode") != null ? l.get("levelCode") : "", "levelName", l.get("levelName") != null ? l.get("levelName") : ""));
        }
        u.put("language", out);
    }

    private boolean findObjective(M u, String code, String exceptId) {
        for (M o : u.l("objectives")) if (o.is("positionCode", code) && !o.is("objectiveId", exceptId)) return true;
        return false;
    }

    private void addObjective(M u, String code) {
        if (careers.get(code) == null) throw fail("Unknown position type");
        if (findObjective(u, code, "")) return;
        if (u.l("objectives").size() >= 3) throw fail("You can add up to 3 job intentions");
        u.l("objectives").add(m("objectiveId", id(), "positionCode", code));
    }

    private M coins(M u, String dayKey, int amount) {
        String day = fmt("yyyy-MM-dd", System.currentTimeMillis());
        if (u.is(dayKey, day)) return m("status", "1", "amount", "0");
        u.put(dayKey, day);
        u.put("coins", "" + (u.i("coins") + amount));
        return m("status", "0", "amount", "" + amount);
    }

    // ---------------------------------------------------------------- views

    private M basic(M u) {
        M phoneCountry = find(seed.l("countries"), "intlNumber", u.s("intlNumber")), cur = currencyOf(u), work = country(u.s("workCountryCode"));
        M intro = u.get("introduceInfo") != null ? (M) u.get("introduceInfo") : m("introduce", "", "isCheck", "", "reason", "");
        List<String> positions = new ArrayList<>();
        for (M o : u.l("objectives")) positions.add(careerName(o.s("positionCode")));
        List<M> uploads = u.l("uploads");
        M v = m("id", u.s("id"), "cUserId", u.s("id"), "realName", u.s("realName"), "sex", u.s("sex"), "age", age(u.s("birthday")),
                "birthday", u.s("birthday"), "headUrl", u.s("headUrl"), "phone", u.s("phone"), "eMail", u.s("eMail"),
                "nationalityCode", u.s("nationalityCode"), "nationalityName", country(u.s("nationalityCode")) == null ? "" : country(u.s("nationalityCode")).s("intlName"),
                "intlNumber", u.s("intlNumber"), "intlShortName", phoneCountry == null ? "" : phoneCountry.s("intlShortName"),
                "fileUrl", phoneCountry == null ? "" : phoneCountry.s("fileUrl"), "educationCode", u.s("educationCode"),
                "educationName", name(seed.l("educations"), u.s("educationCode")), "workYears", u.s("workYears"), "workStartTime", u.s("workStartTime"),
                "foreignWorkingExperience", u.s("foreignWorkingExperience").isEmpty() ? "0" : u.s("foreignWorkingExperience"), "language", u.l("language"),
                "resumePercent", "" + percent(u), "currencySymbol", cur == null ? "" : cur.s("currencySymbol"), "videoSwitch", u.i("videoSwitch"),
                "collectPositionNum", "" + mine(collects, u).size(), "salaryMin", pay(u, "salaryMin"), "salaryMax", pay(u, "salaryMax"),
                "salaryRange", u.s("salaryMin").isEmpty() ? "" : pay(u, "salaryMax").equals(NEGOTIABLE) ? NEGOTIABLE : u.s("salaryMin") + "k-" + u.s("salaryMax") + "k", "careerStatusCode", u.s("careerStatusCode"),
                "introduceInfo", intro, "introduce", intro.s("introduce"),
                "certificateInfo", m("certificate", u.sl("certificates"), "isCheck", u.s("certificateCheck"), "reason", ""),
                "certificate", String.join(",", u.sl("certificates")),
                "attachment", m("isCheck", uploads.isEmpty() ? "" : "1", "reason", ""), "uploadList", uploads,
                "invitationCode", u.s("invitationCode"), "workCountryCode", u.s("workCountryCode"), "workCountryImg", work == null ? "" : work.s("fileUrl"),
                "intentPosition", String.join(",", positions), "token", u.s("token"), "rongCloudId", u.s("rongCloudId"), "rongCloudToken", u.s("rongCloudToken"));
        if (u.get("resumeVedio") != null) {
            M video = (M) u.get("resumeVedio");
            v.with("resumeVedio", video, "resumeVedioUrl", video.s("vedioUrl"), "isVedioCheck", video.s("isCheck"));
        }
        return v;
    }

    private int percent(M u) {
        int p = 0;
        if (u.is("isBasicDone", "1")) p += 20;
        if (u.is("isAbilityDone", "1")) p += 10;
        if (!u.l("objectives").isEmpty()) p += 10;
        if (!mine(schools, u).isEmpty()) p += 15;
        if (!mine(experiences, u).isEmpty()) p += 15;
        if (u.get("introduceInfo") != null) p += 10;
        if (!u.sl("certificates").isEmpty()) p += 10;
        if (u.get("resumeVedio") != null) p += 10;
        return p;
    }

    private M isdown(M u) {
        int unread = 0;
        for (M a : mine(applications, u)) if (a.is("isRead", "0")) unread++;
        String offerCount = "" + mine(offers, u).size();
        return m("resumePercent", "" + percent(u), "unReadCount", "" + unread, "applyCount", "" + mine(applications, u).size(),
                "applyPositionNum", "" + mine(applications, u).size(), "collectPositionNum", "" + mine(collects, u).size(),
                "selfInvitationCode", u.s("selfInvitationCode"), "totalAmount", u.s("coins").isEmpty() ? "0" : u.s("coins"),
                "communicateFlag", u.is("isBasicDone", "1") ? "0" : "1", "receiveOfferNum", offerCount, "allOfferCount", offerCount,
                "communicatePositionNum", "" + mine(communicates, u).size(), "isBasicDone", u.s("isBasicDone"));
    }

    private M unread(M u) {
        int offer = 0, system = 0;
        M lastOffer = null, lastSystem = null;
        for (M msg : mine(messages, u)) {
            if (msg.is("type", "1")) { if (msg.is("isRead", "0")) offer++; if (lastOffer == null) lastOffer = msg; }
            if (msg.is("type", "2")) { if (msg.is("isRead", "0")) system++; if (lastSystem == null) lastSystem = msg; }
        }
        return m("offerCount", offer, "offerMessage", lastOffer == null ? "" : lastOffer.s("messageContent"), "systemCount", system,
                "systemMessage", lastSystem == null ? "" : lastSystem.s("messageContent"), "systemPushTime", lastSystem == null ? "" : lastSystem.s("showTime"),
                "systemTitle", lastSystem == null ? "" : lastSystem.s("title"));
    }

    private List<M> filter(Req r) {
        M place = r.has("workplaceCodes") ? GSON.fromJson(r.p("workplaceCodes"), M.class) : new M();
        List<String> districts = new ArrayList<>(), welfare = new ArrayList<>();
        if (place.get("childrenKey") instanceof List) for (Object d : (List<Object>) place.get("childrenKey")) if (!String.valueOf(d).isEmpty()) districts.add(String.valueOf(d));
        if (r.has("welfareCodeArray")) for (Object w : GSON.fromJson(r.p("welfareCodeArray"), List.class)) if (!String.valueOf(w).isEmpty()) welfare.add(String.valueOf(w));
        String min = r.p("salaryMin"), max = r.p("salaryMax");
        List<M> out = new ArrayList<>();
        for (M p : seed.l("positions")) {
            if (r.has("intlCode") && !p.is("intlCode", r.p("intlCode"))) continue;
            if (r.has("careerCode") && !under(p.s("careerCode"), r.p("careerCode"))) continue;
            if (!place.s("superKey").isEmpty() && !p.is("cityCode", place.s("superKey"))) continue;
            if (!districts.isEmpty() && !districts.contains(p.s("districtCode"))) continue;
            if (!p.sl("welfare").containsAll(welfare)) continue;
            boolean negotiable = p.d("salaryMax") == 0;
            if (min.equals("0") && max.equals("0")) { if (!negotiable) continue; }
            else if (!min.isEmpty() || !max.isEmpty()) {
                double lo = min.isEmpty() ? 0 : Double.parseDouble(min), hi = max.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(max);
                if (negotiable || p.d("salaryMax") <= lo || p.d("salaryMin") >= hi) continue;
            }
            out.add(p);
        }
        return out;
    }

    private List<M> sorted(List<M> positions) {
        List<M> out = new ArrayList<>(positions);
        out.sort((a, b) -> b.s("publishTime").compareTo(a.s("publishTime")));
        return out;
    }

    private M summary(M p, M u) {
        M c = company(p), cur = currency(p.s("currencyId"));
        return m("positionId", p.s("id"), "careerPublishId", p.s("id"), "publishPositionName", p.s("name"), "sourceSalary", salary(p), "salary", salary(p),
                "currencySymbol", cur.s("currencySymbol"), "currency", cur.s("currencySymbol"), "workCountry", country(p.s("intlCode")).s("intlName"),
                "isCollected", u != null && collect(u, p) != null ? 1 : 0, "isApply", u != null && applicationOf(u, p) != null ? 1 : 0,
                "isUrgent", p.s("isUrgent"), "isClose", p.s("isClose"), "feeStatus", p.s("feeStatus"), "originalPrice", p.i("originalPrice"),
                "presentPrice", p.i("presentPrice"), "startTime", p.s("startTime"), "endTime", p.s("endTime"), "positionCode", p.i("careerCode"),
                "careerCode", p.s("careerCode"), "bossPositionName", careerName(p.s("careerCode")), "bossCareerName", careerName(careerParent.get(p.s("careerCode"))),
                "type", 0, "welfare", names(p.sl("welfare")), "companyName", c.s("companyName"), "companyLogo", c.s("companyLogo"));
    }

    private M detail(M p, M u) {
        M c = company(p), src = currency(p.s("currencyId")), tgt = u == null || currencyOf(u) == null ? src : currencyOf(u);
        M a = u == null ? null : applicationOf(u, p);
        double rate = tgt.d("rate") / src.d("rate");
        boolean negotiable = p.d("salaryMax") == 0;
        List<M> timeline = new ArrayList<>();
        if (a != null) for (M t : a.l("timeline")) timeline.add(0, m("status", t.i("status"), "createTime", t.s("createTime"), "isRead", a.s("isRead"), "resumeId", a.s("id")));
        List<String> skills = new ArrayList<>();
        for (String code : p.sl("skills")) skills.add(skillNames.get(code));
        String place = country(p.s("intlCode")).s("intlName") + " · " + region(p.s("cityCode")) + " " + region(p.s("districtCode"));
        return m("careerPublishName", p.s("name"), "rongCloudId", recruiter(p).s("rongCloudId"), "rongCloudToken", "", "isUrgent", p.s("isUrgent"),
                "isClose", p.s("isClose"), "isApply", a != null ? "1" : "0", "isCollection", u != null && collect(u, p) != null ? "1" : "0",
                "educationName", name(seed.l("educations"), p.s("educationCode")), "workYear", p.s("workYear"), "sex", p.s("sex"), "salary", salary(p),
                "workCountry", country(p.s("intlCode")).s("intlName"), "intlCode", p.s("intlCode"), "skillName", skills, "companyWelfare", names(p.sl("welfare")),
                "careerDescription", p.s("careerDescription"), "careerStandard", p.s("careerStandard"), "welfareIntroduce", p.s("welfareIntroduce"),
                "companyIntroduce", c.s("companyIntroduce"), "latitude", c.s("latitude"), "longitude", c.s("longitude"), "careerFiles", p.l("careerFiles"),
                "timeLineList", timeline, "sourceCurrencySymbol", src.s("currencySymbol"), "sourceSalary", salary(p),
                "targetCurrencySymbol", tgt.s("currencySymbol"), "targetSalary", negotiable ? salary(p) : k(p.d("salaryMin") * rate) + "-" + k(p.d("salaryMax") * rate),
                "exchangeRate", String.format(Locale.US, "%.4f", rate), "flag", "0", "feeStatus", p.s("feeStatus"), "currency", src.s("currencySymbol"),
                "originalPrice", p.s("originalPrice"), "presentPrice", p.s("presentPrice"), "startTime", p.s("startTime"), "endTime", p.s("endTime"),
                "company", m("companyName", c.s("companyName"), "companyLogo", c.s("companyLogo"), "companyAddress", place, "address", c.s("address"),
                        "companySize", c.s("companySize"), "companyNumber", c.s("companyNumber"), "industryName", industryName(c.s("industryCode")),
                        "companyWebsite", c.s("companyWebsite"), "telphone", c.s("telphone"), "isAgent", c.i("isAgent"), "isShowAddress", "1",
                        "province", country(p.s("intlCode")).s("intlName"), "city", region(p.s("cityCode")), "area", region(p.s("districtCode"))));
    }

    private M appView(M a) {
        M p = position(a.s("positionId")), o = find(offers, "id", a.s("offerId"));
        M v = summary(p, user(a.s("userId")));
        v.with("status", a.i("status"), "lastTime", a.s("lastTime"), "isRead", a.s("isRead"), "resumeId", a.i("id"), "flag", 0,
                "offorId", o == null ? "" : o.s("id"));
        if (o != null) v.put("feeStatus", o.s("feeStatus"));
        return v;
    }

    private M offerView(M o) {
        M a = application(o), p = position(a.s("positionId")), c = company(p), rec = recruiter(p);
        return m("id", o.s("id"), "cUserId", o.s("userId"), "bUserId", rec.s("id"), "cRealName", user(o.s("userId")).s("realName"),
                "companyName", c.s("companyName"), "companyLogo", c.s("companyLogo"), "address", o.s("address"), "bUserPhone", rec.s("phone"),
                "publishPositionName", p.s("name"), "positionCode", p.s("careerCode"), "publishSalary", salary(p), "positionSalary", salary(p),
                "probationSalary", o.s("probationSalary"), "currencySymbol", currency(p.s("currencyId")).s("currencySymbol"), "contractTerm", o.s("contractTerm"),
                "workHoursDay", o.s("workHoursDay"), "restOfMonth", o.s("restOfMonth"), "probationTime", o.s("probationTime"), "otherMatters", o.s("otherMatters"),
                "positionEntryTime", o.s("positionEntryTime"), "content", o.s("content"), "sendTime", o.s("sendTime"), "endTime", o.s("endTime"),
                "cIsAccept", o.s("cIsAccept"), "isPay", o.s("isPay"), "feeStatus", o.s("feeStatus"), "isUrgent", p.s("isUrgent"), "isClose", p.s("isClose"));
    }

    private M orderView(M order) {
        M o = find(offers, "id", order.s("offerId")), p = position(o.s("positionId"));
        return m("id", order.i("id"), "payOrderId", order.i("id"), "orderNumber", order.s("orderNumber"), "status", order.i("status"), "offorId", o.s("id"),
                "publishPositionName", p.s("name"), "publishPositionId", p.s("id"), "companyLogo", company(p).s("companyLogo"), "address", o.s("address"),
                "probationSalary", o.s("probationSalary"), "cUserId", o.i("userId"), "feeName", config.s("feeName"), "currency", order.s("currency"),
                "currencySymbol", order.s("currency"), "payAmount", order.s("payAmount"), "reductAmount", order.s("reductAmount"),
                "actualAmount", order.i("actualAmount"), "payType", 1, "createTime", order.s("createTime"), "payTime", order.s("payTime"),
                "remark", order.s("remark"), "refundAmount", order.s("refundAmount"), "refundTime", order.s("refundTime"));
    }

    private M msgView(M msg) {
        M v = m("id", msg.s("id"), "cUserId", msg.s("userId"), "type", msg.s("type"), "pushType", msg.s("type"), "title", msg.s("title"),
                "messageContent", msg.s("messageContent"), "targetType", msg.s("targetType"), "targetId", msg.s("targetId"), "pushTime", msg.get("pushTime"),
                "showTime", msg.s("showTime"), "isRead", msg.s("isRead"), "reason", "", "resaon", "");
        M p = msg.is("targetType", "2") ? find(seed.l("positions"), "id", msg.s("targetId")) : null;
        if (p != null) v.put("extendContent", m("companyLogo", company(p).s("companyLogo"), "companyName", company(p).s("companyName"),
                "educationName", name(seed.l("educations"), p.s("educationCode")), "publishPositionName", p.s("name"),
                "salaryRange", currency(p.s("currencyId")).s("currencySymbol") + " " + salary(p), "workYear", p.s("workYear")));
        return v;
    }

    private M countryView(M c) {
        return m("intlCode", c.s("intlCode"), "intlName", c.s("intlName"), "intlShortName", c.s("intlShortName"), "intlShorName", c.s("intlShortName"),
                "intlNumber", c.s("intlNumber"), "fileUrl", c.s("fileUrl"), "groupName", c.s("intlName").substring(0, 1));
    }

    private M currencyView(M c) {
        return m("id", c.s("id"), "currencyName", c.s("currencyName"), "currencySymbol", c.s("currencySymbol"), "fileUrl", c.s("fileUrl"));
    }

    private List<M> groups(List<M> items, String nameKey) {
        List<M> out = new ArrayList<>();
        for (M it : items) {
            String key = it.s(nameKey).substring(0, 1).toUpperCase(Locale.ROOT);
            M g = find(out, "key", key);
            if (g == null) out.add(g = m("key", key, "value", new ArrayList<M>()));
            g.l("value").add(it);
        }
        return out;
    }

    private M page(Req r, List<M> all) {
        int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("page", 1));
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return m("records", new ArrayList<>(all.subList(from, to)), "total", "" + all.size(), "size", "" + size, "current", "" + page,
                "pages", "" + (all.size() + size - 1) / size);
    }

    // ---------------------------------------------------------------- applications, offers, chats

    private M apply(M u, M p) {
        if (applicationOf(u, p) != null) return m("communicateFlag", "0");
        if (p.is("isClose", "1")) throw fail("This position is closed");
        if (!u.is("isBasicDone", "1")) return m("communicateFlag", "1");
        if (mine(schools, u).isEmpty()) return m("communicateFlag", "2");
        M a = m("id", id(), "userId", u.s("id"), "positionId", p.s("id"), "createTime", now(), "offerId", "");
        applications.add(a);
        status(a, 1, "1");
        return m("communicateFlag", "0");
    }

    private void status(M a, int status, String isRead) {
        a.with("status", "" + status, "lastTime", now(), "ts", seq(), "isRead", isRead);
        a.l("timeline").add(m("status", "" + status, "createTime", now()));
    }

    private List<M> pending(M u) {
        List<M> out = new ArrayList<>();
        for (M a : mine(applications, u)) {
            M o = find(offers, "id", a.s("offerId"));
            if (o != null) expire(o);
            if (a.i("status") == 4 && o != null && o.is("cIsAccept", "0")) out.add(a);
        }
        return out;
    }

    private List<M> finished(M u) {
        List<M> out = new ArrayList<>();
        for (M a : mine(applications, u)) {
            M o = find(offers, "id", a.s("offerId"));
            if (o != null) expire(o);
            if (a.i("status") >= 5 || a.i("status") == 4 && o != null && o.is("cIsAccept", "3")) out.add(a);
        }
        return out;
    }

    private int unreadOf(List<M> apps) {
        int n = 0;
        for (M a : apps) if (a.is("isRead", "0")) n++;
        return n;
    }

    private void expire(M o) {
        if (o.is("cIsAccept", "0") && o.s("endTime").compareTo(now()) < 0) o.put("cIsAccept", "3");
    }

    private M ownOffer(M u, String id) {
        M o = find(offers, "id", id);
        if (o == null || !o.is("userId", u.s("id"))) throw fail("Offer not found");
        expire(o);
        return o;
    }

    private M order(M o) {
        M order = find(orders, "offerId", o.s("id"));
        if (order == null) {
            M p = position(o.s("positionId"));
            boolean fee = !o.is("feeStatus", "0");
            int original = !fee ? 0 : p.i("originalPrice") > 0 ? p.i("originalPrice") : config.i("offerFee");
            int present = !fee ? 0 : p.i("originalPrice") > 0 ? p.i("presentPrice") : original;
            String id = id();
            orders.add(order = m("id", id, "offerId", o.s("id"), "userId", o.s("userId"), "orderNumber", "GO" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + id,
                    "status", "0", "createTime", now(), "currency", currency(p.s("currencyId")).s("currencySymbol"), "payAmount", "" + original,
                    "reductAmount", "" + (original - present), "actualAmount", "" + present, "remark", "", "payTime", "", "refundAmount", "", "refundTime", ""));
        }
        return order;
    }

    private void accept(M o, M order) {
        o.put("cIsAccept", "1");
        order.with("status", "1", "payTime", now());
        status(application(o), 5, "1");
    }

    private M communicate(M u, M p, String initiator) {
        M c = findByUserAndPosition(communicates, u, p);
        if (c == null) communicates.add(c = m("id", id(), "userId", u.s("id"), "positionId", p.s("id"), "initiator", initiator));
        c.with("communicateTime", System.currentTimeMillis(), "ts", seq());
        setPair(recruiter(p).s("rongCloudId"), u.s("rongCloudId"), p.s("id"));
        return c;
    }

    private void say(M p, M u, String text) {
        RongCloudHub.sendFrom(recruiter(p).s("rongCloudId"), u.s("rongCloudId"), new TextMessage(text));
    }

    private M pair(String b, String c) {
        for (M x : imPairs) if (x.is("b", b) && x.is("c", c)) return x;
        return null;
    }

    private void setPair(String b, String c, String positionId) {
        M x = pair(b, c);
        if (x == null) imPairs.add(x = m("b", b, "c", c));
        x.put("positionId", positionId);
    }

    // ---------------------------------------------------------------- lookups

    static M find(List<M> list, String key, String value) {
        for (M x : list) if (x.is(key, value)) return x;
        return null;
    }

    private M findByUserAndPosition(List<M> list, M u, M p) {
        for (M x : list) if (x.is("userId", u.s("id")) && x.is("positionId", p.s("id"))) return x;
        return null;
    }

    private List<M> mine(List<M> list, M u) {
        List<M> out = new ArrayList<>();
        for (M x : list) if (x.is("userId", u.s("id"))) out.add(x);
        if (!out.isEmpty() && out.get(0).containsKey("ts")) out.sort((a, b) -> Integer.compare(b.i("ts"), a.i("ts")));
        return out;
    }

    private M own(List<M> list, M u, String id) {
        M x = find(list, "id", id);
        if (x == null || !x.is("userId", u.s("id"))) throw fail("Record not found");
        return x;
    }

    private M position(String id) {
        M p = find(seed.l("positions"), "id", id);
        if (p == null) throw fail("Position not found");
        return p;
    }

    private M collect(M u, M p) { return findByUserAndPosition(collects, u, p); }

    private M applicationOf(M u, M p) { return findByUserAndPosition(applications, u, p); }

    private M application(M o) { return find(applications, "id", o.s("applicationId")); }

    private M company(M p) { return find(seed.l("companies"), "id", p.s("companyId")); }

    private M recruiter(M p) { return find(seed.l("recruiters"), "id", p.s("recruiterId")); }

    private M country(String code) { return find(seed.l("countries"), "intlCode", code); }

    private M currency(String id) { return find(seed.l("currencies"), "id", id); }

    private M currencyOf(M u) {
        if (!u.s("currencyId").isEmpty()) return currency(u.s("currencyId"));
        M work = country(u.s("workCountryCode"));
        return work == null ? null : currency(work.s("currencyId"));
    }

    private List<M> regions(String intlCode) {
        Object list = ((M) seed.get("regions")).get(intlCode);
        return list == null ? new ArrayList<>() : (List<M>) list;
    }

    private String region(String code) {
        for (Object cities : ((M) seed.get("regions")).values())
            for (M city : (List<M>) cities) {
                if (city.is("regionCode", code)) return city.s("regionName");
                M d = find(city.l("children"), "regionCode", code);
                if (d != null) return d.s("regionName");
            }
        return "";
    }

    private boolean under(String code, String ancestor) {
        for (String c = code; c != null; c = careerParent.get(c)) if (c.equals(ancestor)) return true;
        return false;
    }

    private String careerName(String code) { return code == null || careers.get(code) == null ? "" : careers.get(code).s("careerName"); }

    private String industryName(String code) {
        for (M i : seed.l("industries")) {
            if (i.is("industryCode", code)) return i.s("industryName");
            M c = find(i.l("children"), "industryCode", code);
            if (c != null) return c.s("industryName");
        }
        return "";
    }

    private static String name(List<M> dict, String code) {
        M x = find(dict, "code", code);
        return x == null ? "" : x.s("name");
    }

    private List<String> names(List<String> welfareCodes) {
        List<String> out = new ArrayList<>();
        for (String c : welfareCodes) out.add(find(seed.l("welfare"), "welfareCode", c).s("welfareName"));
        return out;
    }

    private List<String> skillCodes(String list) {
        List<String> out = new ArrayList<>();
        for (String c : list.replace("[", "").replace("]", "").split(","))
            if (!c.trim().isEmpty() && !out.contains(c.trim())) out.add(c.trim());
        return out;
    }

    private static String salary(M p) {
        return p.d("salaryMax") == 0 ? NEGOTIABLE : p.s("salaryMin") + "k-" + p.s("salaryMax") + "k";
    }

    /** The user's expected salary bound; "0"/"0" was saved for negotiable. */
    private static String pay(M u, String key) {
        return u.is("salaryMin", "0") && u.is("salaryMax", "0") ? NEGOTIABLE : u.s(key);
    }

    private static String k(double v) {
        return (v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v)) + "k";
    }

    private static String age(String birthday) {
        String[] ymd = birthday.split("\\D+");
        try {
            LocalDate b = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            return "" + Period.between(b, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private String id() { return "" + (++seq); }

    private int seq() { return ++seq; }

    static String now() { return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()); }

    static String fmt(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    // ---------------------------------------------------------------- recruiter side and test access (no app screen)

    /** The latest SMS/email code sent to this account, or null. */
    public synchronized String smsCode(String account) {
        String code = null;
        for (M x : outbox) if (x.is("account", account)) code = x.s("code");
        return code;
    }

    public synchronized M user(String id) { return find(users, "id", id); }

    public synchronized M userByAccount(String account) { return find(users, "account", account); }

    /** The user's application for a position, or null. */
    public synchronized M application(String userId, String positionId) {
        for (M a : applications) if (a.is("userId", userId) && a.is("positionId", positionId)) return a;
        return null;
    }

    /** The recruiter makes an offer on an application (status 4); with a fee the candidate must pay before the offer counts as accepted. Returns the offer id. */
    public synchronized String makeOffer(String applicationId, boolean withFee) {
        M a = find(applications, "id", applicationId), p = position(a.s("positionId")), c = company(p);
        long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        M o = m("id", id(), "applicationId", applicationId, "userId", a.s("userId"), "positionId", p.s("id"), "probationSalary", p.d("salaryMin") == 0 ? salary(p) : p.s("salaryMin") + "k",
                "contractTerm", "2 years", "workHoursDay", "8", "restOfMonth", "4", "probationTime", "3 months",
                "otherMatters", "Accommodation is provided near the workplace.", "positionEntryTime", fmt("yyyy-MM-dd", now + 30 * day), "address", c.s("address"),
                "content", c.s("companyName") + " is pleased to offer you the position of " + p.s("name") + ".", "sendTime", now(),
                "endTime", fmt("yyyy-MM-dd HH:mm:ss", now + 7 * day), "cIsAccept", "0", "isPay", "0", "feeStatus", withFee ? "1" : "0", "ts", seq());
        offers.add(o);
        a.put("offerId", o.s("id"));
        status(a, 4, "0");
        addNotice(a.s("userId"), "1", "New offer", c.s("companyName") + " sent you an offer for " + p.s("name") + ".", "1", o.s("id"));
        return o.s("id");
    }

    /** The billing side confirms the payment of an offer's order: the order is paid and the offer accepted. */
    public synchronized void markOrderPaid(String offerId) {
        M o = find(offers, "id", offerId);
        o.put("isPay", "1");
        accept(o, order(o));
    }

    /** The recruiter moves an application to a status of ApplyStatus (2 viewed, 3 favourited, 7 refunded, ...). */
    public synchronized void moveApplication(String applicationId, int status) {
        M a = find(applications, "id", applicationId);
        if (status == 7 && find(orders, "offerId", a.s("offerId")) != null) {
            M order = find(orders, "offerId", a.s("offerId"));
            order.with("status", "3", "refundAmount", order.s("actualAmount"), "refundTime", now());
        }
        status(a, status, "0");
    }

    /** Adds a job-assistant (type "1", targetId = offer id) or system (type "2") notice and pushes it. Returns the message id. */
    public synchronized String addNotice(String userId, String type, String title, String content, String targetType, String targetId) {
        M u = user(userId);
        long now = System.currentTimeMillis();
        M msg = m("id", id(), "userId", userId, "type", type, "title", title, "messageContent", content, "targetType", targetType, "targetId", targetId,
                "pushTime", now, "showTime", fmt("yyyy-MM-dd HH:mm", now), "isRead", "0", "ts", seq());
        messages.add(msg);
        Map<String, String> extras = new HashMap<>();
        extras.put("type", type);
        extras.put("title", title);
        extras.put("alert", content);
        extras.put("targetType", targetType);
        extras.put("targetId", targetId);
        RongCloudHub.push(u.s("rongCloudId"), title, content, extras);
        return msg.s("id");
    }

    /** The position's recruiter writes to the user in the chat. */
    public synchronized void recruiterReply(String positionId, String userId, String text) {
        M p = position(positionId), u = user(userId), c = findByUserAndPosition(communicates, u, p);
        communicate(u, p, c == null ? "2" : c.s("initiator"));
        say(p, u, text);
    }

    /** The publisher releases a new Android app version (forced or optional); version/1 then reports it. */
    public synchronized void releaseVersion(String versionNo, boolean force) {
        ((M) seed.get("version")).with("versionNo", versionNo, "isForce", force ? "1" : "0", "updateTime", now(),
                "appUrl", "http://www.jobsite.example/download/goglbo-" + versionNo + ".apk");
    }
}

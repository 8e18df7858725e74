// Part of the stand-in for the app's PHP backend (see BackendServer): the in-memory data and what
// each endpoint does with it.
package com.obtevik.czly.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The backend's state, loaded from the seed file and kept in memory: members, sessions, SMS codes,
 * articles (with comments, likes, favourites and sign-ups), tasks, cars, car brands, uploads and
 * traffic-violation records. {@link #call} runs one act/op request and returns the JSON envelope
 * {success, msg, info, list, hasmore}. Image fields hold file names; replies turn them into
 * absolute URLs under base + "/files/".
 */
class Store {

    static final String LOGIN_MSG = "请登录";
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern PLATE = Pattern.compile("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    private static final Set<String> JOINABLE = new HashSet<>(Arrays.asList("112", "94", "118"));
    private static final String TASK_FID = "112";

    static class Member {
        String uid, phone, password, nickname, avatar, licenseplate;
    }

    static class Sms {
        String key, phone, type, code;
        long time;
        boolean used;
    }

    static class Comment {
        String aid, uid, content, posttime;
    }

    static class Join {
        String aid, uid, time;
    }

    static class Fav {
        String aid, uid, type;
    }

    static class Task {
        String id, uid, aid, time;
        List<String> pics = new ArrayList<>();
        boolean done;
    }

    static class Car {
        String id, uid, title, brand, series, model, color, type, number, addtime;
        List<String> pics = new ArrayList<>();
    }

    static class Node {
        String id, parent, name;
        int level;
    }

    static class Upload {
        String name, uid, contentType;
        byte[] data;
    }

    /** Thrown by a handler to answer success 0 with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private volatile String base = "http://127.0.0.1";
    private JSONObject seed;

    private Map<String, Member> members;
    private Map<String, String> sessions;
    private Map<String, Sms> smsByKey;
    private Map<String, String> lastCode;
    private Map<String, JSONObject> articles;
    private List<Comment> comments;
    private Set<String> diggs;
    private List<Join> joins;
    private List<Fav> favs;
    private List<Task> tasks;
    private List<Car> cars;
    private Map<String, Node> nodes;
    private Map<String, String> carTypes;
    private Map<String, JSONObject> violations;
    private Map<String, String> imTokens;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private int nextUid, nextCar, nextTask, nextUpload;

    Store() {
        reset();
    }

    void setBase(String base) {
        this.base = base;
    }

    String base() {
        return base;
    }

    /** Drops every change and loads the seed file again. */
    synchronized void reset() {
        String path = System.getProperty("backend.seed", "stubs/server/seed.json");
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend seed not readable: " + Paths.get(path).toAbsolutePath(), e);
        }
        members = new LinkedHashMap<>();
        sessions = new HashMap<>();
        smsByKey = new HashMap<>();
        lastCode = new HashMap<>();
        articles = new LinkedHashMap<>();
        comments = new ArrayList<>();
        diggs = new HashSet<>();
        joins = new ArrayList<>();
        favs = new ArrayList<>();
        tasks = new ArrayList<>();
        cars = new ArrayList<>();
        nodes = new LinkedHashMap<>();
        carTypes = new LinkedHashMap<>();
        violations = new HashMap<>();
        imTokens = new HashMap<>();
        uploads.clear();
        nextUid = nextCar = nextTask = 1;

        for (Object o : array(seed, "members")) {
            JSONObject j = (JSONObject) o;
            Member m = new Member();
            m.uid = j.getString("uid");
            m.phone = j.getString("username");
            m.password = str(j.getString("password"));
            m.nickname = str(j.getString("nickname"));
            m.avatar = str(j.getString("avatar"));
            m.licenseplate = str(j.getString("licenseplate"));
            members.put(m.uid, m);
            nextUid = Math.max(nextUid, toInt(m.uid, 0) + 1);
        }
        for (Object o : array(seed, "articles")) {
            JSONObject a = (JSONObject) o;
            articles.put(a.getString("aid"), a);
        }
        for (Object o : array(seed, "comments")) {
            JSONObject j = (JSONObject) o;
            Comment c = new Comment();
            c.aid = j.getString("aid");
            c.uid = j.getString("uid");
            c.content = j.getString("content");
            c.posttime = j.getString("posttime");
            comments.add(c);
        }
        for (Object o : array(seed, "joins")) {
            JSONObject j = (JSONObject) o;
            Join jn = addJoin(j.getString("aid"), j.getString("uid"), j.getString("time"));
            Task t = findTask(jn.uid, jn.aid);
            if (t != null && j.containsKey("pics")) {
                t.pics.addAll(j.getJSONArray("pics").toJavaList(String.class));
                t.done = !t.pics.isEmpty();
            }
        }
        for (Object o : array(seed, "favs")) {
            JSONObject j = (JSONObject) o;
            Fav f = new Fav();
            f.uid = j.getString("uid");
            f.aid = j.getString("aid");
            f.type = j.getString("type");
            favs.add(f);
        }
        for (Object o : array(seed, "brands")) {
            JSONObject b = (JSONObject) o;
            addNode(b.getString("id"), "", b.getString("name"), 1);
            for (Object so : b.getJSONArray("series")) {
                JSONObject s = (JSONObject) so;
                addNode(s.getString("id"), b.getString("id"), s.getString("name"), 2);
                for (Object mo : s.getJSONArray("models")) {
                    JSONObject md = (JSONObject) mo;
                    addNode(md.getString("id"), s.getString("id"), md.getString("name"), 3);
                }
            }
        }
        JSONObject types = seed.getJSONObject("cartypes");
        if (types != null) {
            for (String k : types.keySet()) {
                carTypes.put(k, types.getString(k));
            }
        }
        for (Object o : array(seed, "cars")) {
            JSONObject j = (JSONObject) o;
            Car c = new Car();
            c.id = j.getString("id");
            c.uid = j.getString("uid");
            c.title = str(j.getString("title"));
            c.brand = j.getString("vehiclebrand");
            c.series = j.getString("vehiclesubbrand");
            c.model = j.getString("vehiclemodels");
            c.color = str(j.getString("vehiclecolor"));
            c.type = j.getString("vehicletype");
            c.number = j.getString("car_number");
            c.addtime = j.getString("addtime");
            c.pics.addAll(j.getJSONArray("pic").toJavaList(String.class));
            cars.add(c);
            nextCar = Math.max(nextCar, toInt(c.id, 0) + 1);
        }
        for (Object o : array(seed, "violations")) {
            JSONObject v = (JSONObject) o;
            violations.put(v.getString("car_number"), v);
        }
    }

    synchronized String lastSmsCode(String phone) {
        return lastCode.get(phone);
    }

    Upload upload(String name) {
        return uploads.get(name);
    }

    synchronized JSONObject appInfo() {
        return seed.getJSONObject("app");
    }

    /** The article, or null. */
    synchronized JSONObject article(String aid) {
        return articles.get(aid);
    }

    /** Runs one request; never throws for a bad request, it answers success 0 instead. */
    synchronized JSONObject call(String act, String op, Map<String, String> p, Upload file) {
        try {
            switch (act + "/" + op) {
                case "sendmsg/get_sms_code": return smsCode(p);
                case "user/register": return register(p);
                case "user/login": return login(p);
                case "user/msgLogin": return smsLogin(p);
                case "user/get_user_info": return memberInfo(p);
                case "article/article_list": return articleList(p);
                case "article/article_detail": return articleDetail(p);
                case "article/commentlist": return commentList(p);
                case "article/joinlist": return joinList(p);
                case "article/digg": return digg(p);
                case "activity/comment": return comment(p);
                case "activity/join": return join(p);
                case "member/uploadimg":
                case "ucenter/uploadimg": return upload(p, file);
                case "member/edit_user": return editUser(p);
                case "member/modifypassword": return modifyPassword(p);
                case "ucenter/add_fav": return addFav(p);
                case "ucenter/my_fav": return myFav(p);
                case "ucenter/my_task": return myTask(p);
                case "ucenter/save_pic": return savePic(p);
                case "ucenter/my_act": return myAct(p);
                case "ucenter/savecar": return saveCar(p);
                case "ucenter/mycar": return myCar(p);
                case "ucenter/delcar": return delCar(p);
                case "ucenter/select_car": return selectCar(p);
                case "carbrand/getbrandlist": return brandList(p);
                case "chart/register":
                case "chart/reflush": return imToken(p);
                default: return fail("接口不存在");
            }
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    // ---- account ----

    private JSONObject smsCode(Map<String, String> p) {
        String phone = phone(p.get("tel"));
        String type = str(p.get("type"));
        Member owner = byPhone(phone);
        switch (type) {
            case "1":
                if (owner != null) throw new Fail("该手机号已注册");
                break;
            case "2":
                if (owner == null) throw new Fail("该手机号未注册");
                break;
            case "6":
                if (!user(p).phone.equals(phone)) throw new Fail("手机号与当前帐号不符");
                break;
            case "5":
                user(p);
                if (owner != null) throw new Fail("该手机号已被使用");
                break;
            default:
                throw new Fail("短信类型错误");
        }
        Sms s = new Sms();
        s.key = token();
        s.phone = phone;
        s.type = type;
        s.code = String.format("%04d", random.nextInt(10000));
        s.time = System.currentTimeMillis();
        smsByKey.put(s.key, s);
        lastCode.put(phone, s.code);
        // Stands in for the SMS gateway.
        System.out.println("[backend SMS] to " + phone + " (type " + type + "): 验证码 " + s.code);
        JSONObject info = new JSONObject();
        info.put("smsKey", s.key);
        return ok("验证码已发送", info);
    }

    /** Checks a code issued to this phone for this purpose; the caller marks it used once all checks pass. */
    private Sms checkCode(String smsKey, String code, String phone, String type) {
        if (str(code).isEmpty()) throw new Fail("请输入验证码");
        Sms s = smsByKey.get(str(smsKey));
        if (s == null || s.used || !s.phone.equals(phone) || !s.type.equals(type)) {
            throw new Fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - s.time > SMS_VALID_MS) throw new Fail("验证码已过期");
        if (!s.code.equals(code.trim())) throw new Fail("验证码错误");
        return s;
    }

    private JSONObject register(Map<String, String> p) {
        String phone = phone(p.containsKey("mobphone") ? p.get("mobphone") : p.get("username"));
        String password = str(p.get("password"));
        String plate = str(p.get("licenseplate")).replace(" ", "").toUpperCase();
        checkPassword(password);
        if (!PLATE.matcher(plate).matches()) throw new Fail("车牌号格式不正确");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode(p.get("smskey"), p.get("smscode"), phone, "1").used = true;
        Member m = new Member();
        m.uid = String.valueOf(nextUid++);
        m.phone = phone;
        m.password = password;
        m.nickname = "车主" + phone.substring(7);
        m.avatar = "avatar-" + m.uid + ".png";
        m.licenseplate = plate;
        members.put(m.uid, m);
        return ok("注册成功", memberJson(m, newSession(m)));
    }

    private JSONObject login(Map<String, String> p) {
        String phone = str(p.get("username")).replace(" ", "");
        Member m = byPhone(phone);
        String password = str(p.get("password"));
        if (m == null || m.password.isEmpty() || !m.password.equals(password)) {
            throw new Fail("手机号或密码错误");
        }
        return ok("登录成功", memberJson(m, newSession(m)));
    }

    private JSONObject smsLogin(Map<String, String> p) {
        String phone = phone(p.get("username"));
        Member m = byPhone(phone);
        if (m == null) throw new Fail("该手机号未注册");
        checkCode(p.get("smskey"), p.get("smscode"), phone, "2").used = true;
        return ok("登录成功", memberJson(m, newSession(m)));
    }

    private JSONObject memberInfo(Map<String, String> p) {
        Member m = members.get(str(p.get("member_id")));
        if (m == null) throw new Fail("用户不存在");
        JSONObject info = new JSONObject(true);
        info.put("uid", m.uid);
        info.put("nickname", m.nickname);
        info.put("avatar", url(m.avatar));
        return ok("", info);
    }

    private JSONObject upload(Map<String, String> p, Upload file) {
        Member m = user(p);
        if (file == null || file.data == null || file.data.length == 0) throw new Fail("请选择要上传的图片");
        String name = file.name;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "") : ".jpg";
        Upload u = new Upload();
        u.name = "up" + Long.toString(System.currentTimeMillis(), 36) + "_" + (nextUpload++) + ext;
        u.uid = m.uid;
        u.contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
        u.data = file.data;
        uploads.put(u.name, u);
        JSONObject info = new JSONObject(true);
        info.put("filename", u.name);
        info.put("file_name", url(u.name));
        return ok("上传成功", info);
    }

    private JSONObject editUser(Map<String, String> p) {
        Member m = user(p);
        if (!str(p.get("mobphone")).isEmpty()) {
            String phone = phone(p.get("mobphone"));
            Member other = byPhone(phone);
            if (other != null && other != m) throw new Fail("该手机号已被使用");
            Sms old = checkCode(p.get("smskey"), p.get("smscode"), m.phone, "6");
            checkCode(p.get("smskey2"), p.get("smscode2"), phone, "5").used = true;
            old.used = true;
            m.phone = phone;
            return ok("手机号更新成功", memberJson(m, null));
        }
        String nickname = str(p.get("nickname")).trim();
        String icon = str(p.get("icon")).trim();
        if (nickname.isEmpty() && icon.isEmpty()) throw new Fail("没有要修改的内容");
        if (nickname.length() > 20) throw new Fail("昵称不能超过20个字");
        if (!icon.isEmpty()) {
            Upload u = uploads.get(icon);
            if (u == null || !u.uid.equals(m.uid)) throw new Fail("头像文件不存在");
            m.avatar = icon;
        }
        if (!nickname.isEmpty()) {
            m.nickname = nickname;
        }
        return ok("修改成功", memberJson(m, null));
    }

    private JSONObject modifyPassword(Map<String, String> p) {
        Member m = user(p);
        String password = str(p.get("newpassword"));
        checkPassword(password);
        m.password = password;
        return ok("密码修改成功", null);
    }

    private JSONObject imToken(Map<String, String> p) {
        Member m = user(p);
        String token = imTokens.get(m.uid);
        if (token == null) {
            token = "im" + m.uid + "_" + token();
            imTokens.put(m.uid, token);
        }
        JSONObject info = new JSONObject(true);
        info.put("token", token);
        info.put("userid", m.uid);
        return ok("", info);
    }

    // ---- articles ----

    private JSONObject articleList(Map<String, String> p) {
        String fid = str(p.get("fid"));
        if (fid.isEmpty()) throw new Fail("缺少分类参数");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : newestFirst(articles.values())) {
            if (fid.equals(a.getString("fid"))) {
                rows.add(articleRow(a));
            }
        }
        return paged(rows, p);
    }

    private JSONObject articleDetail(Map<String, String> p) {
        JSONObject a = requireArticle(p);
        Member m = userOrNull(p);
        a.put("look_num", a.getIntValue("look_num") + 1);
        JSONObject info = articleRow(a);
        JSONArray news = new JSONArray();
        for (Object o : array(a, "news")) {
            JSONObject b = (JSONObject) o;
            JSONObject block = new JSONObject(true);
            String type = str(b.getString("type"));
            block.put("type", type);
            block.put("content", "image".equals(type) ? url(b.getString("content")) : str(b.getString("content")));
            news.add(block);
        }
        info.put("news", news);
        info.put("pic_lists", urls(array(a, "pic_lists")));
        info.put("photourl", urls(array(a, "photourl")));
        List<Comment> list = commentsOf(a.getString("aid"));
        JSONArray preview = new JSONArray();
        for (Comment c : list.subList(0, Math.min(3, list.size()))) {
            preview.add(commentJson(c));
        }
        info.put("comments", preview);
        info.put("comment_num", String.valueOf(list.size()));
        info.put("digg_num", String.valueOf(a.getIntValue("digg_num")));
        info.put("isfav", m != null && findFav(m.uid, a.getString("aid")) != null ? 1 : 0);
        Member service = members.get(str(a.getString("service_id")));
        if (service != null) {
            info.put("service_nickname", service.nickname);
        }
        return ok("", info);
    }

    private JSONObject commentList(Map<String, String> p) {
        JSONObject a = requireArticle(p);
        List<JSONObject> rows = new ArrayList<>();
        for (Comment c : commentsOf(a.getString("aid"))) {
            rows.add(commentJson(c));
        }
        return paged(rows, p);
    }

    private JSONObject comment(Map<String, String> p) {
        Member m = user(p);
        JSONObject a = requireArticle(p);
        String content = str(p.get("content")).trim();
        if (content.isEmpty()) throw new Fail("请输入评论内容");
        if (content.length() > 500) throw new Fail("评论不能超过500个字");
        Comment c = new Comment();
        c.aid = a.getString("aid");
        c.uid = m.uid;
        c.content = content;
        c.posttime = now();
        comments.add(c);
        return ok("评论成功", commentJson(c));
    }

    private JSONObject digg(Map<String, String> p) {
        Member m = user(p);
        JSONObject a = requireArticle(p);
        if (!diggs.add(m.uid + ":" + a.getString("aid"))) throw new Fail("您已经点过赞了");
        a.put("digg_num", a.getIntValue("digg_num") + 1);
        JSONObject info = new JSONObject();
        info.put("digg_num", String.valueOf(a.getIntValue("digg_num")));
        return ok("点赞成功", info);
    }

    private JSONObject addFav(Map<String, String> p) {
        Member m = user(p);
        JSONObject a = requireArticle(p);
        String type = str(p.get("type"));
        if (!Arrays.asList("1", "2", "3", "4", "5").contains(type)) throw new Fail("收藏类型错误");
        Fav f = findFav(m.uid, a.getString("aid"));
        JSONObject info = new JSONObject();
        if (f != null) {
            favs.remove(f);
            info.put("isfav", 0);
            return ok("已取消收藏", info);
        }
        f = new Fav();
        f.uid = m.uid;
        f.aid = a.getString("aid");
        f.type = type;
        favs.add(f);
        info.put("isfav", 1);
        return ok("已收藏", info);
    }

    private JSONObject myFav(Map<String, String> p) {
        Member m = user(p);
        String type = str(p.get("type"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) {
            Fav f = favs.get(i);
            JSONObject a = articles.get(f.aid);
            if (f.uid.equals(m.uid) && (type.isEmpty() || type.equals(f.type)) && a != null) {
                rows.add(articleRow(a));
            }
        }
        return paged(rows, p);
    }

    // ---- sign-ups and tasks ----

    private JSONObject join(Map<String, String> p) {
        Member m = user(p);
        JSONObject a = requireArticle(p);
        String aid = a.getString("aid");
        if (!JOINABLE.contains(a.getString("fid"))) throw new Fail("该内容不支持报名");
        for (Join j : joins) {
            if (j.aid.equals(aid) && j.uid.equals(m.uid)) throw new Fail("您已报名，请勿重复报名");
        }
        addJoin(aid, m.uid, now());
        return ok("报名成功", null);
    }

    private Join addJoin(String aid, String uid, String time) {
        Join j = new Join();
        j.aid = aid;
        j.uid = uid;
        j.time = time;
        joins.add(j);
        JSONObject a = articles.get(aid);
        if (a != null && TASK_FID.equals(a.getString("fid"))) {
            Task t = new Task();
            t.id = String.valueOf(nextTask++);
            t.uid = uid;
            t.aid = aid;
            t.time = time;
            tasks.add(t);
        }
        return j;
    }

    private JSONObject joinList(Map<String, String> p) {
        JSONObject a = requireArticle(p);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = joins.size() - 1; i >= 0; i--) {
            Join j = joins.get(i);
            Member m = members.get(j.uid);
            if (j.aid.equals(a.getString("aid")) && m != null) {
                JSONObject r = new JSONObject(true);
                r.put("icon", url(m.avatar));
                r.put("nickname", m.nickname);
                r.put("name", m.nickname);
                r.put("licenseplate", m.licenseplate);
                r.put("time", j.time);
                rows.add(r);
            }
        }
        return paged(rows, p);
    }

    private JSONObject myAct(Map<String, String> p) {
        Member m = user(p);
        String fid = str(p.get("fid"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = joins.size() - 1; i >= 0; i--) {
            Join j = joins.get(i);
            JSONObject a = articles.get(j.aid);
            if (j.uid.equals(m.uid) && a != null && (fid.isEmpty() || fid.equals(a.getString("fid")))) {
                rows.add(articleRow(a));
            }
        }
        return paged(rows, p);
    }

    private JSONObject myTask(Map<String, String> p) {
        Member m = user(p);
        boolean done = "1".equals(str(p.get("is_join")));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Task t = tasks.get(i);
            JSONObject a = articles.get(t.aid);
            if (t.uid.equals(m.uid) && t.done == done && a != null) {
                JSONObject r = articleRow(a);
                r.put("id", t.id);
                r.put("pics", urls(t.pics));
                r.put("jointime", t.time);
                rows.add(r);
            }
        }
        return paged(rows, p);
    }

    private JSONObject savePic(Map<String, String> p) {
        Member m = user(p);
        Task task = null;
        for (Task t : tasks) {
            if (t.id.equals(str(p.get("id"))) && t.uid.equals(m.uid)) task = t;
        }
        if (task == null) throw new Fail("任务不存在");
        if (task.done) throw new Fail("该任务已完成");
        List<String> names = new ArrayList<>();
        for (String s : str(p.get("pics")).split(",")) {
            String name = s.trim();
            if (name.isEmpty()) continue;
            Upload u = uploads.get(name);
            if (u == null || !u.uid.equals(m.uid)) throw new Fail("图片不存在：" + name);
            names.add(name);
        }
        if (names.isEmpty()) throw new Fail("请上传任务照片");
        task.pics = names;
        task.done = true;
        return ok("照片提交成功", null);
    }

    // ---- cars ----

    private JSONObject brandList(Map<String, String> p) {
        String parent = str(p.get("parentid")).trim();
        if (parent.equals("0")) parent = "";
        JSONArray list = new JSONArray();
        for (Node n : nodes.values()) {
            if (n.parent.equals(parent)) {
                JSONObject r = new JSONObject(true);
                r.put("id", n.id);
                r.put("name", n.name);
                list.add(r);
            }
        }
        JSONObject r = ok("", null);
        r.put("list", list);
        return r;
    }

    private JSONObject saveCar(Map<String, String> p) {
        Member m = user(p);
        Node brand = nodes.get(str(p.get("vehiclebrand")));
        if (brand == null || brand.level != 1) throw new Fail("请选择车辆品牌");
        Node model = nodes.get(str(p.get("vehiclemodels")));
        if (model == null || model.level != 3) throw new Fail("请选择车辆型号");
        Node series = nodes.get(model.parent);
        String sub = str(p.get("vehiclesubbrand"));
        // The picker sends the series id; an unchanged edit sends back the series name.
        if (!series.parent.equals(brand.id) || !(sub.isEmpty() || sub.equals(series.id) || sub.equals(series.name))) {
            throw new Fail("车辆型号与品牌不符");
        }
        String color = str(p.get("vehiclecolor")).trim();
        if (color.isEmpty()) throw new Fail("请填写车身颜色");
        String number = str(p.get("car_number")).replace(" ", "").toUpperCase();
        if (!PLATE.matcher(number).matches()) throw new Fail("车牌号格式不正确");
        String type = str(p.get("vehicletype"));
        if (!carTypes.containsKey(type)) throw new Fail("请选择车辆类型");
        Car car = null;
        String carId = str(p.get("car_id"));
        if (!carId.isEmpty()) {
            car = findCar(m, carId);
            if (car == null) throw new Fail("车辆不存在");
        }
        for (Car c : cars) {
            if (c != car && c.uid.equals(m.uid) && c.number.equals(number)) throw new Fail("该车牌号已添加");
        }
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String name = str(p.get("pic_url" + i)).trim();
            if (name.isEmpty()) continue;
            Upload u = uploads.get(name);
            boolean own = u != null && u.uid.equals(m.uid);
            if (!own && (car == null || !car.pics.contains(name))) throw new Fail("图片不存在：" + name);
            if (!pics.contains(name)) pics.add(name);
        }
        if (pics.isEmpty()) throw new Fail("请上传至少车辆一张照片");
        if (car == null) {
            car = new Car();
            car.id = String.valueOf(nextCar++);
            car.uid = m.uid;
            car.addtime = now();
            cars.add(car);
        }
        car.title = str(p.get("title")).trim();
        car.brand = brand.id;
        car.series = series.id;
        car.model = model.id;
        car.color = color;
        car.number = number;
        car.type = type;
        car.pics = pics;
        return ok("保存成功", carJson(car));
    }

    private JSONObject myCar(Map<String, String> p) {
        Member m = user(p);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = cars.size() - 1; i >= 0; i--) {
            if (cars.get(i).uid.equals(m.uid)) rows.add(carJson(cars.get(i)));
        }
        return paged(rows, p);
    }

    private JSONObject delCar(Map<String, String> p) {
        Member m = user(p);
        Car car = findCar(m, str(p.get("carid")));
        if (car == null) throw new Fail("车辆不存在");
        cars.remove(car);
        return ok("删除成功", null);
    }

    private JSONObject selectCar(Map<String, String> p) {
        String number = str(p.get("car_number")).replace(" ", "").toUpperCase();
        String classno = str(p.get("classno")).trim().toUpperCase();
        String engineno = str(p.get("engineno")).trim().toUpperCase();
        if (!PLATE.matcher(number).matches()) throw new Fail("车牌号格式不正确");
        if (classno.isEmpty()) throw new Fail("请输入车辆识别代码");
        if (engineno.isEmpty()) throw new Fail("请输入发动机号");
        JSONObject v = violations.get(number);
        JSONArray list = new JSONArray();
        if (v != null) {
            if (!matches(v.getString("classno"), classno) || !matches(v.getString("engineno"), engineno)) {
                throw new Fail("车辆识别代码或发动机号不正确");
            }
            list.addAll(array(v, "records"));
        }
        JSONObject r = ok("", null);
        r.put("list", list);
        return r;
    }

    /** The full number, or at least its last six characters. */
    private static boolean matches(String full, String given) {
        full = str(full).toUpperCase();
        return given.equals(full) || (given.length() >= 6 && full.endsWith(given));
    }

    private JSONObject carJson(Car c) {
        Node brand = nodes.get(c.brand), series = nodes.get(c.series), model = nodes.get(c.model);
        JSONObject r = new JSONObject(true);
        r.put("id", c.id);
        r.put("uid", c.uid);
        r.put("title", c.title);
        r.put("pic", urls(c.pics));
        r.put("vehiclebrand", brand == null ? "" : brand.name);
        r.put("vehiclebrandid", c.brand);
        r.put("vehiclesubbrand", series == null ? "" : series.name);
        r.put("vehiclesubbrandid", c.series);
        r.put("vehiclemodels", model == null ? "" : model.name);
        r.put("vehiclemodelsid", c.model);
        r.put("vehiclecolor", c.color);
        r.put("vehicletype", c.type);
        r.put("vehicletypedes", str(carTypes.get(c.type)));
        r.put("car_number", c.number);
        r.put("addtime", c.addtime);
        r.put("isdrive", "0");
        r.put("isattention", "0");
        return r;
    }

    // ---- helpers ----

    private Member userOrNull(Map<String, String> p) {
        String uid = sessions.get(str(p.get("key")));
        return uid == null ? null : members.get(uid);
    }

    private Member user(Map<String, String> p) {
        Member m = userOrNull(p);
        if (m == null) throw new Fail(LOGIN_MSG);
        return m;
    }

    private String newSession(Member m) {
        String key = token();
        sessions.put(key, m.uid);
        return key;
    }

    private JSONObject memberJson(Member m, String key) {
        JSONObject info = new JSONObject(true);
        if (key != null) info.put("key", key);
        info.put("uid", m.uid);
        info.put("username", m.phone);
        info.put("nickname", m.nickname);
        info.put("avatar", url(m.avatar));
        info.put("licenseplate", m.licenseplate);
        return info;
    }

    private Member byPhone(String phone) {
        for (Member m : members.values()) {
            if (m.phone.equals(phone)) return m;
        }
        return null;
    }

    private static String phone(String raw) {
        String phone = str(raw).replace(" ", "");
        if (!PHONE.matcher(phone).matches()) throw new Fail("请输入正确的手机号");
        return phone;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new Fail("密码长度为6-20位");
    }

    private JSONObject requireArticle(Map<String, String> p) {
        JSONObject a = articles.get(str(p.get("aid")));
        if (a == null) throw new Fail("内容不存在");
        return a;
    }

    /** The article's plain fields (no blocks or picture lists), images as URLs. */
    private JSONObject articleRow(JSONObject a) {
        JSONObject r = new JSONObject(true);
        for (Map.Entry<String, Object> e : a.entrySet()) {
            Object v = e.getValue();
            if (!(v instanceof JSONArray) && !(v instanceof JSONObject)) r.put(e.getKey(), v);
        }
        r.put("picurl", url(a.getString("picurl")));
        r.put("look_num", String.valueOf(a.getIntValue("look_num")));
        r.put("digg_num", String.valueOf(a.getIntValue("digg_num")));
        return r;
    }

    private List<JSONObject> newestFirst(java.util.Collection<JSONObject> all) {
        List<JSONObject> list = new ArrayList<>(all);
        Collections.sort(list, (x, y) -> {
            int c = str(y.getString("posttime")).compareTo(str(x.getString("posttime")));
            return c != 0 ? c : Integer.compare(toInt(y.getString("aid"), 0), toInt(x.getString("aid"), 0));
        });
        return list;
    }

    /** Newest first. */
    private List<Comment> commentsOf(String aid) {
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).aid.equals(aid)) list.add(comments.get(i));
        }
        return list;
    }

    private JSONObject commentJson(Comment c) {
        Member m = members.get(c.uid);
        JSONObject r = new JSONObject(true);
        r.put("icon", m == null ? "" : url(m.avatar));
        r.put("username", m == null ? "" : m.nickname);
        r.put("posttime", c.posttime);
        r.put("content", c.content);
        return r;
    }

    private Fav findFav(String uid, String aid) {
        for (Fav f : favs) {
            if (f.uid.equals(uid) && f.aid.equals(aid)) return f;
        }
        return null;
    }

    private Task findTask(String uid, String aid) {
        for (Task t : tasks) {
            if (t.uid.equals(uid) && t.aid.equals(aid)) return t;
        }
        return null;
    }

    private Car findCar(Member m, String id) {
        for (Car c : cars) {
            if (c.id.equals(id) && c.uid.equals(m.uid)) return c;
        }
        return null;
    }

    private void addNode(String id, String parent, String name, int level) {
        Node n = new Node();
        n.id = id;
        n.parent = parent;
        n.name = name;
        n.level = level;
        nodes.put(id, n);
    }

    /** One page of rows: page is 1-based, the size is "perpage" or "rows" (10 if neither). */
    private JSONObject paged(List<JSONObject> rows, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1));
        int size = toInt(p.containsKey("perpage") ? p.get("perpage") : p.get("rows"), 10);
        if (size <= 0) size = 10;
        int from = (int) Math.min((long) (page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        JSONObject r = ok("", null);
        r.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        r.put("hasmore", to < rows.size());
        return r;
    }

    static JSONObject ok(String msg, JSONObject info) {
        JSONObject r = new JSONObject(true);
        r.put("success", 1);
        r.put("msg", msg);
        r.put("info", info == null ? new JSONObject() : info);
        r.put("list", new JSONArray());
        r.put("hasmore", false);
        return r;
    }

    static JSONObject fail(String msg) {
        JSONObject r = ok(msg, null);
        r.put("success", 0);
        return r;
    }

    /** Absolute URL of a served file name (uploads and placeholder images). */
    String url(String name) {
        name = str(name);
        if (name.isEmpty() || name.startsWith("http")) return name;
        return base + "/files/" + name;
    }

    private JSONArray urls(List<?> names) {
        JSONArray out = new JSONArray();
        for (Object n : names) out.add(url(String.valueOf(n)));
        return out;
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(str(s).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

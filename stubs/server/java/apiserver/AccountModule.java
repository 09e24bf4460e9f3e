/*
 * register builds one module per ApiServer and keeps it in a weak map that of reads back. It also
 * maps each route name to a handler, which reads Req parameters and refuses by throwing ApiError.
 * Users, sessions, SMS codes, pictures and stored files live in the shared Store. This module
 * holds only text pages, instructions, version data and follows of things other than users. Each
 * successful sign-in or registration ends in login, which opens a new Store session. registerCheck
 * only reads the pending code, so the later register call can still consume it.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Accounts: login, registration, profile, bindings, text pages, version check and follows.
 * userName is the login name; nickName the display name.
 */
public class AccountModule {

    /** openType values the app sends. */
    static final int WECHAT = 0;
    static final int QQ = 1;

    /** SMS code purposes of users/getAuthenticationCode: register or bind a new phone, reset, log in. */
    static final int CODE_NEW_PHONE = 1;

    /** Refusal codes the app's screens tell apart. */
    static final int NAME_TAKEN = 20211;

    private static final Map<ApiServer, AccountModule> MODULES = new WeakHashMap<>();

    final Store store;

    final Map<String, String> pages = new LinkedHashMap<>();
    /** Instructions list (dic/threeInstructionsList): title and time each. */
    final List<Map<String, Object>> instructions = new ArrayList<>();
    /** Newest released version and its notes; null = the running version is the newest. */
    public String latestVersion;
    boolean forcedUpdate;
    String versionExplain = "";
    String updateTips = "";
    public String downloadUrl = "";
    /** Follows of anything but users (type != 0), by follower: "type:id" keys. */
    final Map<Long, Set<String>> otherFollows = new HashMap<>();

    AccountModule(Store store) {
        this.store = store;
        pages.put("helpByAPP", "重点提示\n1. 拍照上传前请打开定位，图片按拍摄位置显示在地图上。\n"
                + "2. 设为私密的图片只有自己能看到。\n3. 无网络时拍摄的照片会先保存在本机，联网后可再上传。");
        pages.put("websiteBriefIntrodution", "关于我们\n本应用记录并分享带位置的照片、拍摄地、导航点和轨迹，"
                + "帮助旅行者找到好的拍摄位置并导航前往。");
        pages.put("versionNum", "用户服务协议\n一、使用本服务前请阅读本协议。\n二、用户对上传内容负责，不得上传违法内容。\n"
                + "三、用户可随时注销账户，注销后账户数据不可恢复。");
        pages.put("privacyPolicyNew", "隐私政策\n一、我们收集手机号用于登录和找回密码。\n二、位置信息仅用于标注照片和轨迹。\n"
                + "三、未经同意，我们不会向第三方提供您的个人信息。");
        String now = Store.now();
        addInstruction("如何登录与注册", now);
        addInstruction("如何上传带位置的照片", now);
        addInstruction("如何绑定微信和QQ", now);
    }

    private void addInstruction(String title, String time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("title", title);
        row.put("time", time);
        instructions.add(row);
    }

    public static AccountModule of(ApiServer server) {
        return MODULES.get(server);
    }

    static void register(ApiServer server) {
        AccountModule m = new AccountModule(server.store);
        MODULES.put(server, m);
        server.route("sign_in", m::signIn);
        server.route("sign_in_out", m::signIn);
        server.route("userSmsCheckLogin", m::smsLogin);
        server.route("users/getAuthenticationCode", m::authenticationCode);
        server.route("users/userSmsRegisterCheck", m::registerCheck);
        server.route("users/userSmsRegister", m::register);
        server.route("users/appRegister", m::register);
        server.route("users/userThreeCheckLogin", m::threeLogin);
        server.route("users/userThreeRegister", m::threeRegister);
        server.route("users/userRetrievePwd", m::retrievePwd);
        server.route("EditInformation/photographerInfo", req -> m.userInfo(req.user(), null, 0));
        server.route("users/updateUserInfoApp", m::updateUserInfo);
        server.route("EditInformation/updateAvatarApp", m::updateAvatar);
        server.route("EditInformation/updatePassword", m::updatePassword);
        server.route("EditInformation/updateMobile", m::updateMobile);
        server.route("recommendedGold/sendSmsCode", m::sendSmsCode);
        server.route("recommendedGold/checkSmsCode", m::checkSmsCode);
        server.route("EditInformation/updateUserThreeApp", m::bindThree);
        server.route("EditInformation/cancelUserThree", m::unbindThree);
        server.route("EditInformation/cancellationUser", m::closeAccount);
        for (String page : m.pages.keySet()) {
            server.route(page, req -> m.pages.get(page));
        }
        server.route("dic/threeInstructionsList", req -> m.instructions);
        server.route("dic/appEdition", m::appEdition);
        server.route("home/focus", m::focus);
        server.route("home/existFocus", m::existFocus);
        server.route("dic/myFocusUserList", req -> m.followList(req.user(), false));
        server.route("dic/myFocusUserByPicCountList", req -> m.followList(req.user(), true));
        server.route("dic/focusMyUserList", m::followers);
        server.route("card/getUserInfoByPhoneOrName", m::searchUser);
    }

    // ---- log in and register ----

    Object signIn(Req req) throws ApiError {
        String name = req.secret("username");
        String password = req.secret("password");
        Store.User user = userByName(name);
        if (user == null) {
            user = store.userByMobile(name);
        }
        if (user == null || user.password == null || !user.password.equals(password)) {
            throw ApiError.fail("用户名或密码错误");
        }
        return login(user, 0);
    }

    Object smsLogin(Req req) throws ApiError {
        String mobile = req.secret("mobile");
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            throw ApiError.fail("该手机号未注册");
        }
        if (!store.useSmsCode(mobile, req.secret("smsCode"))) {
            throw ApiError.fail("验证码错误");
        }
        return login(user, 0);
    }

    /** Issues a code: type 1 for a phone not yet registered, 2 and 3 (reset, log in) for a registered one. */
    Object authenticationCode(Req req) throws ApiError {
        String mobile = req.need("mobile");
        boolean registered = store.userByMobile(mobile) != null;
        if (req.num("type", 0) == CODE_NEW_PHONE) {
            if (registered) {
                throw ApiError.fail("该手机号已注册");
            }
        } else if (!registered) {
            throw ApiError.fail("该手机号未注册");
        }
        store.issueSmsCode(mobile);
        return null;
    }

    /** Checks phone and code before the name is asked for; the code stays valid for the registration. */
    Object registerCheck(Req req) throws ApiError {
        String mobile = req.secret("mobile");
        if (store.userByMobile(mobile) != null) {
            throw ApiError.fail("该手机号已注册");
        }
        if (!req.secret("smsCode").equals(store.smsCodes.get(mobile))) {
            throw ApiError.fail("验证码错误");
        }
        return null;
    }

    /** Registration by phone and code; name and password are optional (the phone is then the login name). */
    Object register(Req req) throws ApiError {
        String mobile = req.secret("mobile");
        if (store.userByMobile(mobile) != null) {
            throw ApiError.fail("该手机号已注册");
        }
        String name = req.params.containsKey("userName") ? req.secret("userName") : "";
        if (!name.isEmpty() && userByName(name) != null) {
            throw new ApiError(NAME_TAKEN, "用户名已存在");
        }
        if (!store.useSmsCode(mobile, req.secret("smsCode"))) {
            throw ApiError.fail("验证码错误");
        }
        Store.User user = store.newUser(mobile);
        user.userName = name.isEmpty() ? mobile : name;
        user.nickName = name.isEmpty() ? null : name;
        if (req.params.containsKey("password")) {
            user.password = req.secret("password");
        }
        return login(user, 1);
    }

    /** WeChat/QQ sign-in: logs in the bound account, or opens a new one on the first sign-in. */
    Object threeLogin(Req req) throws ApiError {
        int openType = req.num("openType", WECHAT);
        String unionid = req.secret("unionid");
        Store.User user = userByUnionid(openType, unionid);
        if (user != null) {
            return login(user, 0);
        }
        return login(newThreeUser(openType, unionid, req.secret("userName")), 1);
    }

    /** WeChat/QQ registration from the register screen. */
    Object threeRegister(Req req) throws ApiError {
        int openType = req.num("openType", WECHAT);
        String unionid = req.secret("unionid");
        if (userByUnionid(openType, unionid) != null) {
            throw ApiError.fail("该账号已注册，请直接登录");
        }
        return login(newThreeUser(openType, unionid, req.secret("userName")), 1);
    }

    private Store.User newThreeUser(int openType, String unionid, String name) throws ApiError {
        if (userByName(name) != null) {
            throw new ApiError(NAME_TAKEN, "用户名已存在");
        }
        Store.User user = store.newUser(null);
        user.userName = name;
        user.nickName = name;
        setUnionid(user, openType, unionid);
        return user;
    }

    Object retrievePwd(Req req) throws ApiError {
        String mobile = req.secret("mobile");
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            throw ApiError.fail("该手机号未注册");
        }
        if (!store.useSmsCode(mobile, req.secret("smsCode"))) {
            throw ApiError.fail("验证码错误");
        }
        user.password = req.secret("password");
        return null;
    }

    /** A new session: LoginBean with the user's info and coordinate factor. */
    private Map<String, Object> login(Store.User user, int firstRegister) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userInfoLoginReturn", userInfo(user, store.newSession(user), firstRegister));
        bean.put("coordinateEncryption", String.valueOf(user.coordinateEncryption));
        return bean;
    }

    Map<String, Object> userInfo(Store.User user, String accessToken, int firstRegister) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", String.valueOf(user.userId));
        bean.put("accessToken", accessToken);
        bean.put("userName", user.nickName);
        bean.put("loginUserName", user.userName);
        bean.put("avatar", user.avatar);
        bean.put("mobile", user.mobile);
        bean.put("birthday", user.birthday);
        bean.put("gender", user.sex.isEmpty() ? 1 : Integer.parseInt(user.sex));
        bean.put("firstRegister", firstRegister);
        bean.put("qqOpenId", user.qqUnionid != null ? 1 : 0);
        bean.put("weChatOpenId", user.wxUnionid != null ? 1 : 0);
        bean.put("coordinateEncryption", user.coordinateEncryption);
        return bean;
    }

    // ---- profile ----

    Object updateUserInfo(Req req) throws ApiError {
        Store.User user = req.user();
        user.nickName = req.need("username");
        user.birthday = req.str("birthday");
        user.sex = String.valueOf(req.num("gender", 0));
        return null;
    }

    /** imgFile: the picture as Base64; it is kept and served under the user's new avatar path. */
    Object updateAvatar(Req req) throws ApiError {
        Store.User user = req.user();
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(req.need("imgFile"));
        } catch (IllegalArgumentException e) {
            throw ApiError.fail("图片格式错误");
        }
        user.avatar = "/avatar/" + user.userId + "_" + store.newId() + ".jpg";
        store.files.put(user.avatar, bytes);
        return null;
    }

    Object updatePassword(Req req) throws ApiError {
        Store.User user = req.user();
        if (user.password != null && !user.password.equals(req.str("oldPassword"))) {
            throw ApiError.fail("旧密码错误");
        }
        user.password = req.need("newPassword");
        return null;
    }

    Object updateMobile(Req req) throws ApiError {
        Store.User user = req.user();
        String mobile = req.need("mobile");
        Store.User owner = store.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw ApiError.fail("该手机号已注册");
        }
        if (!store.useSmsCode(mobile, req.str("smsCode"))) {
            throw ApiError.fail("验证码错误");
        }
        user.mobile = mobile;
        return null;
    }

    /** A code for the user's own phone or for a phone nobody uses yet. */
    Object sendSmsCode(Req req) throws ApiError {
        Store.User user = req.user();
        String phone = req.need("phone");
        Store.User owner = store.userByMobile(phone);
        if (owner != null && owner != user) {
            throw ApiError.fail("该手机号已注册");
        }
        store.issueSmsCode(phone);
        return null;
    }

    Object checkSmsCode(Req req) throws ApiError {
        req.user();
        if (!store.useSmsCode(req.need("phone"), req.str("smsCode"))) {
            throw ApiError.fail("验证码错误");
        }
        return null;
    }

    // ---- bindings and closing ----

    Object bindThree(Req req) throws ApiError {
        Store.User user = req.user();
        int openType = req.num("openType", WECHAT);
        String unionid = req.secret("unionid");
        Store.User owner = userByUnionid(openType, unionid);
        if (owner != null && owner != user) {
            throw ApiError.fail("该账号已绑定其他用户");
        }
        setUnionid(user, openType, unionid);
        return null;
    }

    Object unbindThree(Req req) throws ApiError {
        setUnionid(req.user(), req.num("openType", WECHAT), null);
        return null;
    }

    Object closeAccount(Req req) throws ApiError {
        Store.User user = req.user();
        store.users.remove(user.userId);
        store.sessions.values().removeIf(u -> u == user);
        store.pictures.values().removeIf(p -> p.userId == user.userId);
        for (Store.User other : store.users.values()) {
            other.follows.remove(user.userId);
        }
        otherFollows.remove(user.userId);
        return null;
    }

    // ---- version ----

    Object appEdition(Req req) {
        Map<String, Object> bean = new LinkedHashMap<>();
        boolean newer = latestVersion != null && compareVersions(latestVersion, req.str("versionNumber")) > 0;
        bean.put("whetherUpdate", newer ? 1 : 0);
        bean.put("updateType", newer && forcedUpdate ? 1 : 0);
        bean.put("versionExplain", newer ? versionExplain : "");
        bean.put("tips", newer ? updateTips : "");
        bean.put("appVersionUrl", newer ? downloadUrl : "");
        return bean;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- follows ----

    /** status 1 follows, 2 unfollows; type 0 = a user (shootLocId holds the user id), others = that kind of thing. */
    Object focus(Req req) throws ApiError {
        Store.User user = req.user();
        int type = req.num("type", 0);
        long id = req.lng("shootLocId");
        boolean follow = req.num("status", 1) == 1;
        if (type == 0) {
            if (!store.users.containsKey(id)) {
                throw ApiError.fail("该用户不存在");
            }
            if (id == user.userId) {
                throw ApiError.fail("不能关注自己");
            }
            if (follow) {
                user.follows.add(id);
            } else {
                user.follows.remove(id);
            }
        } else {
            Set<String> set = otherFollows.computeIfAbsent(user.userId, k -> new LinkedHashSet<>());
            if (follow) {
                set.add(type + ":" + id);
            } else {
                set.remove(type + ":" + id);
            }
        }
        return idBean(follow ? id : 0);
    }

    /** id > 0 when followed. */
    Object existFocus(Req req) throws ApiError {
        Store.User user = req.user();
        int type = req.num("type", 0);
        long id = req.lng("shootLocId");
        boolean followed = type == 0 ? user.follows.contains(id)
                : otherFollows.getOrDefault(user.userId, new LinkedHashSet<>()).contains(type + ":" + id);
        return idBean(followed ? id : 0);
    }

    private static Map<String, Object> idBean(long id) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        return bean;
    }

    /** Users I follow; by picture count, most first, when asked. */
    Object followList(Store.User user, boolean byPicCount) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : user.follows) {
            Store.User other = store.users.get(id);
            if (other != null) {
                list.add(followRow(user, other));
            }
        }
        if (byPicCount) {
            list.sort((a, b) -> Integer.compare((Integer) b.get("picCount"), (Integer) a.get("picCount")));
        }
        return list;
    }

    /** Users who follow me; isMutualFocus 1 where I follow them back. */
    Object followers(Req req) throws ApiError {
        Store.User user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (other.follows.contains(user.userId)) {
                list.add(followRow(user, other));
            }
        }
        return list;
    }

    /** NearbyImageBean row of a user, seen by me. */
    private Map<String, Object> followRow(Store.User me, Store.User other) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", String.valueOf(other.userId));
        row.put("userName", displayName(other));
        row.put("avatar", other.avatar);
        row.put("isMutualFocus", me.follows.contains(other.userId) && other.follows.contains(me.userId) ? 1 : 0);
        row.put("picCount", openPicCount(other));
        return row;
    }

    /** A user by phone or name (login name or nickname): SearchUserBean. */
    Object searchUser(Req req) throws ApiError {
        Store.User me = req.user();
        String key = req.need("name");
        Store.User found = store.userByMobile(key);
        if (found == null) {
            found = userByName(key);
        }
        if (found == null) {
            for (Store.User user : store.users.values()) {
                if (key.equals(user.nickName)) {
                    found = user;
                    break;
                }
            }
        }
        if (found == null) {
            throw ApiError.fail("未找到该用户");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", String.valueOf(found.userId));
        bean.put("userName", displayName(found));
        bean.put("mobile", found.mobile);
        bean.put("openPicCount", String.valueOf(openPicCount(found)));
        bean.put("isFocus", me.follows.contains(found.userId) ? 1 : 0);
        return bean;
    }

    // ---- helpers ----

    private int openPicCount(Store.User user) {
        int count = 0;
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            if (picture.open == 1) {
                count++;
            }
        }
        return count;
    }

    static String displayName(Store.User user) {
        return user.nickName == null || user.nickName.isEmpty() ? user.userName : user.nickName;
    }

    private Store.User userByName(String name) {
        for (Store.User user : store.users.values()) {
            if (name.equals(user.userName)) {
                return user;
            }
        }
        return null;
    }

    private Store.User userByUnionid(int openType, String unionid) {
        for (Store.User user : store.users.values()) {
            if (unionid.equals(openType == QQ ? user.qqUnionid : user.wxUnionid)) {
                return user;
            }
        }
        return null;
    }

    private static void setUnionid(Store.User user, int openType, String unionid) {
        if (openType == QQ) {
            user.qqUnionid = unionid;
        } else {
            user.wxUnionid = unionid;
        }
    }
}

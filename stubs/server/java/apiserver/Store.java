/*
 * Holds the in-memory tables every module shares: users, sessions, one-time SMS codes, pictures,
 * labels and other served files, with ids from one counter that newId raises from 1001 upward.
 * Each new user gets a random coordinate factor from 2 to 9, and serve divides only the fractional
 * part by it, so 30.6 with factor 3 is served as 30.2. Session tokens are dashless UUIDs, and an
 * SMS code is a zero-padded six-digit number removed on its first matching use.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * The in-memory data every module shares; modules keep their own tables beside it.
 */
public class Store {

    /** Name under which the app sends its session id (header or parameter). */
    public static final String SESSION_KEY = "sessionId";

    public static class User {
        public long userId;
        public String mobile;
        public String userName;
        public String password;
        public String nickName;
        public String sex = "";
        public String birthday = "";
        public String avatar = "";
        public String wxUnionid;
        public String qqUnionid;
        public String introduce = "";
        /** Fractions of served coordinates are divided by it; ToolUtils.encrypt multiplies back. */
        public int coordinateEncryption;
        public final Set<Long> follows = new LinkedHashSet<>();
    }

    public static class Picture {
        public long picId;
        public long userId;
        public byte[] bytes;
        public boolean video;
        public double latitude, longitude, altitude;
        public int picTypeId;
        public String picLabel = "";
        public String picStory = "";
        public int open = 1;
        public String price = "0";
        public String picTime;
        public String createTime;
        public String locName = "";
        public final Set<Long> likes = new LinkedHashSet<>();
        public final Set<Long> collects = new LinkedHashSet<>();
        /** Served path of the stored file, e.g. /uploadImage/1001/1005.jpg. */
        public String picPath = "";
        /** Region ids the place lies in (country 3, province 5, city 7 digits) and its shooting place (12). */
        public String countryId = "", provinceId = "", cityId = "", shootingLocationId = "";
        public int commentCount;
        /** The owner's recorded trace the picture was taken on ("" for none); set as the trace is stored. */
        public String traceId = "";
        /** When each collector collected it (user id to "yyyy-MM-dd HH:mm:ss"), kept beside collects. */
        public final Map<Long, String> collectTimes = new HashMap<>();
    }

    /** A user's own picture label (picInfo/listPicLabel and the label editor). */
    public static class Label {
        public long id;
        public long userId;
        public String name;
        public int orderBy;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<Long, Picture> pictures = new LinkedHashMap<>();
    public final Map<Long, Label> labels = new LinkedHashMap<>();
    /** Served files other than the pictures (which are served by their picPath), by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public long newId() {
        return ++nextId;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public User newUser(String mobile) {
        User user = new User();
        user.userId = newId();
        user.mobile = mobile;
        user.coordinateEncryption = 2 + random.nextInt(8);
        users.put(user.userId, user);
        return user;
    }

    public String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    public String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** True once for the code issued to the phone. */
    public boolean useSmsCode(String mobile, String code) {
        if (code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    /** A coordinate as the user's app reads it: the fraction divided by the user's factor. */
    public static double serve(double coordinate, User user) {
        if (user == null || user.coordinateEncryption == 0) {
            return coordinate;
        }
        double whole = (long) coordinate;
        return whole + (coordinate - whole) / user.coordinateEncryption;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public List<Picture> picturesOf(long userId) {
        List<Picture> list = new ArrayList<>();
        for (Picture picture : pictures.values()) {
            if (picture.userId == userId) {
                list.add(picture);
            }
        }
        return list;
    }
}

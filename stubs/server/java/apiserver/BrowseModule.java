/*
 * Maps route names to handlers that read the shared in-memory store and return lists and maps
 * built from its pictures, users, labels and, when AtlasModule is present, its atlases. register
 * makes one instance per server, so the signed map lives only in that instance: apply adds to it,
 * while the special-invited listings and type 0 of publicWorks read it. publicWorks filters the
 * open pictures and sorts them by create time, newest first. works pages that result, and places
 * groups it by shooting place. The card, group and footprint handlers count only the owner's
 * pictures that visible lets the viewer see. km gives great-circle distance on a 6371 km sphere,
 * and both the distance filter and hometown use it.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Browsing: public works and their scenic places, special-invited photographers and the
 * application, a point's home region, upload-time counts and the photographer card.
 */
class BrowseModule {

    /** Public pictures an applicant needs to become a special-invited photographer. */
    static final int SPECIAL_MIN = 30;
    /** Pictures the "newest" choice of the public works shows. */
    static final int NEWEST = 108;

    private final ApiServer server;
    private final Store store;
    /** Special-invited photographers: user id to the time the application was accepted. */
    private final Map<Long, String> signed = new LinkedHashMap<>();

    private BrowseModule(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        BrowseModule m = new BrowseModule(server);
        server.route("near/nearPic", m::works);
        server.route("near/nearPicNavigation", m::works);
        server.route("near/listShootingLocNavigationNew", m::works);
        server.route("near/nearPicLoc", m::places);
        server.route("dic/shareSignPhotographerList", m::signedWithAtlases);
        server.route("near/signPhotographerListByArea", m::signedInArea);
        server.route("picInfo/addApplySpecialInvitation", m::apply);
        server.route("myHometown/myHometown", m::hometown);
        server.route("picInfo/picCountSum", m::countSum);
        server.route("card/getPhotographerCard", m::card);
        server.route("card/getPhotographerCardIntro", req -> {
            Store.User owner = owner(m.store, req.lng("photographerId"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", String.valueOf(owner.userId));
            bean.put("introduce", owner.introduce);
            return bean;
        });
        server.route("card/updatePhotographerCardIntro", req -> {
            Store.User user = req.user();
            if (req.lng("photographerId") != user.userId) {
                throw ApiError.fail("只能修改自己的介绍");
            }
            String introduce = req.str("introduce");
            if (introduce.length() > 1000) {
                throw ApiError.fail("介绍自己，限1000字…");
            }
            user.introduce = introduce;
            return null;
        });
        server.route("card/picSumInfoList", m::groups);
        server.route("goldExclusive/picInfoLocDate", m::footprintYears);
        server.route("goldExclusive/picLocListFootprint", m::footprintPlaces);
    }

    /** The altitude band of a located picture ("1" below 1000 m ... "4" from 5000 m), "" unlocated. */
    static String altitudeType(Store.Picture picture) {
        if (picture.latitude == 0) return "";
        if (picture.altitude < 1000) return "1";
        if (picture.altitude < 3000) return "2";
        if (picture.altitude < 5000) return "3";
        return "4";
    }

    private static final String[] ALTITUDES = {"1000米以下", "1000-3000米", "3000-5000米", "5000米以上"};

    private static Store.User owner(Store store, long userId) throws ApiError {
        Store.User user = store.users.get(userId);
        if (user == null) {
            throw ApiError.fail("用户不存在");
        }
        return user;
    }

    /** In the region (country, province, city, district or shooting place id), or no region asked. */
    private static boolean inArea(Store.Picture picture, String locId) {
        return locId.isEmpty() || locId.equals(picture.countryId) || locId.equals(picture.provinceId)
                || locId.equals(picture.cityId) || picture.shootingLocationId.startsWith(locId);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    /** Public pictures, newest first; type 0: special-invited only; day 1 newest 108, 2/3 last 60/180 days. */
    private List<Store.Picture> publicWorks(Req req) {
        int type = req.num("type", 1);
        long photographerId = req.lng("photographerId");
        String shootLocId = req.str("shootLocId");
        String locId = req.str("locId");
        int distance = req.num("distance", 0);
        int day = req.num("day", 0);
        String since = day == 2 ? daysAgo(60) : day == 3 ? daysAgo(180) : "";
        List<Store.Picture> found = new ArrayList<>();
        for (Store.Picture picture : store.pictures.values()) {
            if (picture.open != 1) continue;
            if (type == 0 && !signed.containsKey(picture.userId)) continue;
            if (photographerId != 0 && picture.userId != photographerId) continue;
            if (!shootLocId.isEmpty() && !shootLocId.equals(picture.shootingLocationId)) continue;
            if (!inArea(picture, locId)) continue;
            if (distance != 0 && (picture.latitude == 0
                    || km(req.dbl("latitude"), req.dbl("longitude"), picture.latitude, picture.longitude) >= distance)) continue;
            if (!since.isEmpty() && text(picture.createTime).compareTo(since) < 0) continue;
            found.add(picture);
        }
        found.sort((a, b) -> {
            int byTime = text(b.createTime).compareTo(text(a.createTime));
            return byTime != 0 ? byTime : Long.compare(b.picId, a.picId);
        });
        if (day == 1 && found.size() > NEWEST) {
            found = new ArrayList<>(found.subList(0, NEWEST));
        }
        return found;
    }

    private Object works(Req req) {
        Store.User viewer = req.userOrNull();
        List<Store.Picture> found = publicWorks(req);
        int pageSize = req.num("pageSize", 0);
        if (pageSize > 0) {
            int from = Math.max(req.num("page", 1) - 1, 0) * pageSize;
            found = found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : found) {
            list.add(PictureModule.bean(store, picture, viewer, 0));
        }
        return list;
    }

    /** The scenic places of the public works asked for, each placed at its newest located picture. */
    private Object places(Req req) {
        Map<String, Map<String, Object>> places = new LinkedHashMap<>();
        for (Store.Picture picture : publicWorks(req)) {
            if (picture.shootingLocationId.isEmpty() || picture.latitude == 0) continue;
            Map<String, Object> bean = places.get(picture.shootingLocationId);
            if (bean == null) {
                bean = new LinkedHashMap<>();
                bean.put("id", picture.shootingLocationId);
                bean.put("name", picture.locName);
                bean.put("photographerId", "");
                bean.put("latitude", picture.latitude);
                bean.put("longitude", picture.longitude);
                bean.put("picCount", 0);
                places.put(picture.shootingLocationId, bean);
            }
            bean.put("picCount", (int) bean.get("picCount") + 1);
        }
        return new ArrayList<>(places.values());
    }

    private static String name(Store.User user) {
        return user.nickName != null ? user.nickName : text(user.userName);
    }

    /** Special-invited photographers with an open atlas (in the region when given), as RegionBean. */
    private Object signedWithAtlases(Req req) {
        String locId = req.str("locId");
        AtlasModule atlases = AtlasModule.of(server);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long userId : signed.keySet()) {
            boolean has = false;
            for (AtlasModule.Atlas atlas : atlases == null ? new ArrayList<AtlasModule.Atlas>() : atlases.atlases.values()) {
                if (atlas.userId == userId && atlas.open == 1 && !atlas.pictures.isEmpty() && atlas.locId.startsWith(locId)) {
                    has = true;
                }
            }
            Store.User user = store.users.get(userId);
            if (has && user != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", name(user));
                bean.put("id", String.valueOf(userId));
                list.add(bean);
            }
        }
        return list;
    }

    /** Special-invited photographers with public pictures in the region, with their counts. */
    private Object signedInArea(Req req) {
        String locId = req.str("locId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (long userId : signed.keySet()) {
            int count = 0;
            for (Store.Picture picture : store.picturesOf(userId)) {
                if (picture.open == 1 && inArea(picture, locId)) count++;
            }
            Store.User user = store.users.get(userId);
            if (count > 0 && user != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", name(user) + "【" + count + "】");
                bean.put("id", String.valueOf(userId));
                bean.put("picCount", count);
                list.add(bean);
            }
        }
        return list;
    }

    /** Accepts the application when the count sent is the user's public pictures and reaches the minimum. */
    private Object apply(Req req) throws ApiError {
        Store.User user = req.user();
        if (signed.containsKey(user.userId)) {
            throw ApiError.fail("您已是特邀达人");
        }
        int open = 0;
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            if (picture.open == 1) open++;
        }
        if (req.num("picCount", -1) != open) {
            throw ApiError.fail("图片数量有误，请刷新后再申请");
        }
        if (open < SPECIAL_MIN) {
            throw ApiError.fail("公开展示图片不足" + SPECIAL_MIN + "张（现有" + open + "张），暂不能申请特邀");
        }
        signed.put(user.userId, Store.now());
        return null;
    }

    /** The region of the stored picture nearest to the point (within 100 km), as HometownBean. */
    private Object hometown(Req req) throws ApiError {
        req.user();
        double latitude = req.dbl("latitude");
        double longitude = req.dbl("longitude");
        if (latitude == 0 && longitude == 0) {
            throw ApiError.fail("定位失败，无法确定所在城市");
        }
        Store.Picture nearest = null;
        double best = 100;
        for (Store.Picture picture : store.pictures.values()) {
            if (picture.cityId.isEmpty() || picture.latitude == 0) continue;
            double d = km(latitude, longitude, picture.latitude, picture.longitude);
            if (d < best) {
                best = d;
                nearest = picture;
            }
        }
        if (nearest == null) {
            throw ApiError.fail("无法确定所在城市");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", nearest.cityId);
        bean.put("countryName", EditModule.regionName(nearest.countryId));
        bean.put("provinceId", nearest.provinceId);
        bean.put("provinceName", EditModule.regionName(nearest.provinceId));
        bean.put("cityId", nearest.cityId);
        bean.put("cityName", EditModule.regionName(nearest.cityId));
        bean.put("name", EditModule.regionName(nearest.cityId));
        return bean;
    }

    /** Upload-time windows with counts; the shortest holding a picture is the default. */
    private Object countSum(Req req) throws ApiError {
        Store.User user = req.user();
        String[] names = {"近3天", "近7天", "近30天", "近90天", "全部"};
        int[] days = {3, 7, 30, 90, 0};
        String stop = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59:59";
        List<Store.Picture> own = store.picturesOf(user.userId);
        List<Map<String, Object>> list = new ArrayList<>();
        boolean chosen = false;
        for (int i = 0; i < names.length; i++) {
            String start = days[i] == 0 ? "" : daysAgo(days[i] - 1).substring(0, 10) + " 00:00:00";
            int count = 0;
            for (Store.Picture picture : own) {
                if (text(picture.createTime).compareTo(start) >= 0) count++;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("name", names[i]);
            bean.put("picCount", count);
            bean.put("startTime", start);
            bean.put("stopTime", days[i] == 0 ? "" : stop);
            boolean select = !chosen && (count > 0 || days[i] == 0);
            bean.put("isDefaultSelect", select ? 1 : 0);
            chosen |= select;
            list.add(bean);
        }
        return list;
    }

    /** The owner's pictures the viewer may see: all for the owner himself, else the public ones. */
    private List<Store.Picture> visible(Req req, long ownerId, boolean openOnly) {
        Store.User viewer = req.userOrNull();
        boolean self = viewer != null && viewer.userId == ownerId;
        List<Store.Picture> list = new ArrayList<>();
        for (Store.Picture picture : store.picturesOf(ownerId)) {
            if (picture.open == 1 || self && !openOnly) list.add(picture);
        }
        return list;
    }

    private Object card(Req req) throws ApiError {
        req.user();
        Store.User owner = owner(store, req.lng("photographyId"));
        Set<Long> shared = new LinkedHashSet<>();
        AtlasModule atlases = AtlasModule.of(server);
        if (atlases != null) {
            for (AtlasModule.Atlas atlas : atlases.atlases.values()) {
                for (AtlasModule.Entry entry : atlas.pictures) {
                    if (entry.userId == owner.userId) shared.add(entry.picId);
                }
            }
        }
        int picCount = 0, open = 0, navigation = 0, openNavigation = 0, labelled = 0;
        String newTime = "";
        for (Store.Picture picture : visible(req, owner.userId, false)) {
            picCount++;
            boolean located = picture.latitude != 0;
            if (located) navigation++;
            if (picture.open == 1) {
                open++;
                if (located) openNavigation++;
            }
            if (!picture.picLabel.isEmpty()) labelled++;
            if (text(picture.createTime).compareTo(newTime) > 0) newTime = picture.createTime;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picCount", picCount);
        bean.put("openPicCount", open);
        bean.put("navigationPicCount", navigation);
        bean.put("openNavigationPicCount", openNavigation);
        bean.put("sharePicCount", shared.size());
        bean.put("picLabelCount", labelled);
        bean.put("newTime", newTime);
        return bean;
    }

    /** One group row of the card: its type, name, count and sub-groups (name, code, counts). */
    private static Map<String, Object> group(int type, String name, Map<String, Object[]> subs, int count) {
        List<Map<String, Object>> sumList = new ArrayList<>();
        for (Map.Entry<String, Object[]> entry : subs.entrySet()) {
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("name", entry.getValue()[0]);
            sub.put("code", entry.getKey());
            sub.put("picCount", entry.getValue()[1]);
            sub.put("openPicCount", entry.getValue()[2]);
            sub.put("type", type);
            sumList.add(sub);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", type);
        bean.put("name", name);
        bean.put("picCount", count);
        bean.put("sumList", sumList);
        return bean;
    }

    private static void add(Map<String, Object[]> subs, String code, String name, Store.Picture picture) {
        if (code.isEmpty()) return;
        Object[] sub = subs.computeIfAbsent(code, k -> new Object[]{name, 0, 0});
        sub[1] = (int) sub[1] + 1;
        if (picture.open == 1) sub[2] = (int) sub[2] + 1;
    }

    /**
     * Card groups: 1 provinces/cities, 2 countries, 3 years, 4 altitudes, 5 places, 6 types,
     * 7 labels (own card), 8 no place, 9 no date, 10 atlases.
     */
    private Object groups(Req req) throws ApiError {
        req.user();
        Store.User owner = owner(store, req.lng("photographyId"));
        boolean openOnly = req.num("type", 0) == 1;
        List<Store.Picture> pictures = visible(req, owner.userId, openOnly);
        Map<String, Object[]> regions = new TreeMap<>(), countries = new TreeMap<>(), years = new TreeMap<>((a, b) -> b.compareTo(a)),
                altitudes = new TreeMap<>(), places = new LinkedHashMap<>(), types = new TreeMap<>(), labels = new LinkedHashMap<>(),
                noLoc = new LinkedHashMap<>(), noDate = new LinkedHashMap<>(), shares = new LinkedHashMap<>();
        boolean self = !openOnly && req.userOrNull() != null && req.userOrNull().userId == owner.userId;
        for (Store.Picture picture : pictures) {
            add(regions, picture.provinceId, EditModule.regionName(picture.provinceId), picture);
            add(regions, picture.cityId, EditModule.regionName(picture.provinceId) + "-" + EditModule.regionName(picture.cityId), picture);
            add(countries, picture.countryId, EditModule.regionName(picture.countryId), picture);
            String time = text(picture.picTime);
            add(years, time.length() >= 4 ? time.substring(0, 4) : "", time.length() >= 4 ? time.substring(0, 4) + "年" : "", picture);
            String band = altitudeType(picture);
            add(altitudes, band, band.isEmpty() ? "" : ALTITUDES[Integer.parseInt(band) - 1], picture);
            add(places, picture.shootingLocationId, picture.locName, picture);
            for (String[] type : PictureModule.TYPES) {
                if (Integer.parseInt(type[0]) == picture.picTypeId) add(types, type[0], type[1], picture);
            }
            if (self) {
                for (String id : picture.picLabel.split(",")) {
                    Store.Label label = id.isEmpty() ? null : store.labels.get(Long.parseLong(id));
                    if (label != null) add(labels, id, label.name, picture);
                }
            }
            if (picture.latitude == 0) add(noLoc, "1", "无机位信息图片", picture);
            if (time.isEmpty()) add(noDate, "1", "无拍摄时间图片", picture);
        }
        AtlasModule atlases = AtlasModule.of(server);
        if (atlases != null) {
            for (AtlasModule.Atlas atlas : atlases.atlases.values()) {
                if (atlas.userId != owner.userId || atlas.pictures.isEmpty() || openOnly && atlas.open != 1) continue;
                shares.put(String.valueOf(atlas.id), new Object[]{atlas.title, atlas.pictures.size(), atlas.open == 1 ? atlas.pictures.size() : 0});
            }
        }
        int total = pictures.size();
        int located = 0;
        for (Store.Picture picture : pictures) {
            if (picture.latitude != 0) located++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(group(1, "省市区", regions, total));
        list.add(group(2, "国家地区", countries, total));
        list.add(group(3, "拍摄年份", years, total));
        list.add(group(4, "海拔高度", altitudes, located));
        list.add(group(5, "我的足迹", places, places.size()));
        list.add(group(6, "图片类型", types, total));
        if (self) list.add(group(7, "自定义标签", labels, total));
        list.add(group(8, "无机位信息", noLoc, total - located));
        list.add(group(9, "无拍摄时间", noDate, noDate.isEmpty() ? 0 : (int) noDate.get("1")[1]));
        list.add(group(10, "图片集", shares, shares.size()));
        return list;
    }

    /** The years (newest first) in which the photographer took pictures at a shooting place. */
    private Object footprintYears(Req req) throws ApiError {
        req.user();
        Set<String> years = new TreeSet<>((a, b) -> b.compareTo(a));
        for (Store.Picture picture : visible(req, owner(store, req.lng("photographerId")).userId, false)) {
            String time = text(picture.picTime);
            if (!picture.shootingLocationId.isEmpty() && time.length() >= 4) years.add(time.substring(0, 4));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String year : years) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("name", year);
            list.add(bean);
        }
        return list;
    }

    /** The photographer's shooting places (of one year when date is given), each at its first located picture. */
    private Object footprintPlaces(Req req) throws ApiError {
        req.user();
        long ownerId = owner(store, req.lng("photographerId")).userId;
        String year = req.str("date");
        Map<String, Map<String, Object>> places = new LinkedHashMap<>();
        for (Store.Picture picture : visible(req, ownerId, req.num("isOpen", 0) == 1)) {
            if (picture.shootingLocationId.isEmpty()) continue;
            if (!year.isEmpty() && !text(picture.picTime).startsWith(year)) continue;
            Map<String, Object> bean = places.get(picture.shootingLocationId);
            if (bean == null) {
                bean = new LinkedHashMap<>();
                bean.put("id", picture.shootingLocationId);
                bean.put("name", picture.locName);
                bean.put("photographerId", String.valueOf(ownerId));
                bean.put("latitude", 0.0);
                bean.put("longitude", 0.0);
                bean.put("picCount", 0);
                places.put(picture.shootingLocationId, bean);
            }
            if ((double) bean.get("latitude") == 0 && picture.latitude != 0) {
                bean.put("latitude", picture.latitude);
                bean.put("longitude", picture.longitude);
            }
            bean.put("picCount", (int) bean.get("picCount") + 1);
        }
        return new ArrayList<>(places.values());
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

package apiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Atlases (图集): a user's ordered pictures. On type 107 (public) others add theirs until the show
 * time and become members; only the owner edits; anyone with the id may look (QR share).
 */
public class AtlasModule {

    /** Most pictures one atlas holds (the app trims to it too). */
    static final int MAX_PICTURES = 108;
    static final int PUBLIC = 107;

    public static class Atlas {
        public long id;
        public long userId;
        public String title;
        public int type;
        public String introduce = "";
        public int introduceStyle;
        public String showTime = "";
        public int showType;
        public int open = 1;
        public String locId = "";
        public double latitude, longitude;
        public String traceId = "";
        public String traceStartTime = "", traceStopTime = "";
        public String createTime;
        public int orderBy;
        /** The pictures in their order, each with the user who added it. */
        public final List<Entry> pictures = new ArrayList<>();
    }

    public static class Entry {
        public final long picId;
        public final long userId;

        public Entry(long picId, long userId) {
            this.picId = picId;
            this.userId = userId;
        }
    }

    private static final Map<ApiServer, AtlasModule> MODULES = new WeakHashMap<>();

    private final Store store;
    public final Map<Long, Atlas> atlases = new LinkedHashMap<>();

    private AtlasModule(Store store) {
        this.store = store;
    }

    public static AtlasModule of(ApiServer server) {
        return MODULES.get(server);
    }

    static void register(ApiServer server) {
        AtlasModule m = new AtlasModule(server.store);
        MODULES.put(server, m);
        server.route("share/addShare", m::addShare);
        server.route("share/searchShareList", m::searchShareList);
        server.route("share/atlasList", m::atlasList);
        server.route("share/getShare", req -> m.bean(m.atlas(req, "id"), req.userOrNull()));
        server.route("share/sharePicList", m::sharePicList);
        server.route("share/selectSharePicListNew", m::selectSharePicList);
        server.route("share/sharePicListNearbyImageBean", m::sharePicListNearby);
        server.route("share/updateShareTitle", req -> {
            String title = req.need("shareMsg").trim();
            if (title.isEmpty()) {
                throw ApiError.fail("请输入图片集标题");
            }
            m.owned(req, "id").title = title;
            return null;
        });
        server.route("share/updateShareIntroduce", req -> {
            Atlas atlas = m.owned(req, "id");
            atlas.introduce = req.str("introduce");
            atlas.introduceStyle = req.num("introduceStyle", 0);
            return null;
        });
        server.route("share/updateShareShowTime", req -> {
            Atlas atlas = m.owned(req, "id");
            atlas.showTime = req.str("showTime");
            atlas.showType = req.num("showType", 0);
            return null;
        });
        server.route("share/updateShareIsOpen", req -> {
            m.owned(req, "id").open = req.num("isOpen", 1) == 1 ? 1 : 0;
            return null;
        });
        server.route("share/updateShareLoc", req -> {
            Atlas atlas = m.owned(req, "id");
            atlas.locId = req.str("locId");
            atlas.latitude = req.dbl("latitude");
            atlas.longitude = req.dbl("longitude");
            return null;
        });
        server.route("share/updateOrderBy", req -> {
            m.owned(req, "id").orderBy = req.num("orderBy", 0);
            return null;
        });
        server.route("share/updateShareTrace", m::updateShareTrace);
        server.route("share/deleteShareTraceId", req -> {
            Atlas atlas = m.owned(req, "id");
            atlas.traceId = "";
            atlas.traceStartTime = "";
            atlas.traceStopTime = "";
            return null;
        });
        server.route("share/deleteShare", req -> {
            m.atlases.remove(m.owned(req, "id").id);
            return null;
        });
        server.route("share/addSharePic", m::addSharePic);
        server.route("share/deleteSharePic", req -> {
            Atlas atlas = m.owned(req, "shareId");
            List<Long> ids = ids(req.need("picId"));
            atlas.pictures.removeIf(entry -> ids.contains(entry.picId));
            return null;
        });
        server.route("share/updateSharePic", m::updateSharePic);
        server.route("share/removePhotographerList", m::memberList);
        server.route("share/deletePhotographerSharePic", req -> {
            Atlas atlas = m.owned(req, "shareId");
            long member = req.lng("photographerId");
            if (member == atlas.userId) {
                throw ApiError.fail("不能移除图集创建者");
            }
            atlas.pictures.removeIf(entry -> entry.userId == member);
            return null;
        });
        server.route("dic/picLabelListByLabelId", m::labelNames);
    }

    /** A new atlas of the session's user, with its title and type; answers its id. */
    private Object addShare(Req req) throws ApiError {
        Store.User user = req.user();
        String title = req.str("shareMsg").trim();
        if (title.isEmpty()) {
            throw ApiError.fail("图集名称不允许为空");
        }
        Atlas atlas = new Atlas();
        atlas.id = store.newId();
        atlas.userId = user.userId;
        atlas.title = title;
        atlas.type = req.num("type", 105);
        atlas.createTime = Store.now();
        atlases.put(atlas.id, atlas);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", atlas.id);
        return data;
    }

    /** The user's own atlases, in their order, newest first. */
    private Object searchShareList(Req req) throws ApiError {
        Store.User user = req.user();
        List<Map<String, Object>> own = new ArrayList<>();
        for (Atlas atlas : sorted()) {
            if (atlas.userId == user.userId) {
                own.add(bean(atlas, user));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shareListCrater", own);
        return data;
    }

    /** Open atlases with pictures, of one photographer and within one area when given. */
    private Object atlasList(Req req) {
        Store.User viewer = req.userOrNull();
        String photographerId = req.str("photographerId");
        String locId = req.str("locId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Atlas atlas : sorted()) {
            if (atlas.open != 1 || atlas.pictures.isEmpty()) continue;
            if (!photographerId.isEmpty() && !photographerId.equals(String.valueOf(atlas.userId))) continue;
            if (!locId.isEmpty() && !atlas.locId.startsWith(locId)) continue;
            list.add(bean(atlas, viewer));
        }
        return list;
    }

    /** The atlas's pictures in order, narrowed by area, type, label and year, as MatchingImageBean. */
    private Object sharePicList(Req req) throws ApiError {
        Atlas atlas = atlas(req, "shareId");
        String locId = req.str("locId");
        String typeId = req.str("picTypeId");
        String label = req.str("picLabel");
        String year = req.str("year");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : pictures(atlas)) {
            if (!locId.isEmpty() && !locId.equals(picture.provinceId) && !locId.equals(picture.cityId)) continue;
            if (!typeId.isEmpty() && !typeId.equals(typeId(picture.picTypeId))) continue;
            if (!label.isEmpty() && !ids(picture.picLabel).contains(Long.parseLong(label))) continue;
            if (!year.isEmpty() && !text(picture.picTime).startsWith(year)) continue;
            list.add(matching(picture));
        }
        return list;
    }

    /** The user's own pictures not yet in the atlas, newest first, to pick from. */
    private Object selectSharePicList(Req req) throws ApiError {
        Store.User user = req.user();
        Atlas atlas = atlas(req, "shareId");
        Set<Long> inside = new LinkedHashSet<>();
        for (Entry entry : atlas.pictures) {
            inside.add(entry.picId);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            if (!inside.contains(picture.picId)) {
                list.add(0, matching(picture));
            }
        }
        return list;
    }

    private Object sharePicListNearby(Req req) throws ApiError {
        Atlas atlas = atlas(req, "shareId");
        Store.User viewer = req.userOrNull();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : pictures(atlas)) {
            list.add(PictureModule.bean(store, picture, viewer, 0));
        }
        return list;
    }

    /** Adds pictures: the owner his own or public ones, others their own to a public atlas; at most 108. */
    private Object addSharePic(Req req) throws ApiError {
        Store.User user = req.user();
        Atlas atlas = atlas(req, "shareId");
        boolean owner = atlas.userId == user.userId;
        if (!owner && (atlas.type != PUBLIC || !atlas.showTime.isEmpty() && Store.now().compareTo(atlas.showTime) > 0)) {
            throw ApiError.fail("只有图集创建者可以添加图片");
        }
        List<Long> fresh = new ArrayList<>();
        for (long picId : ids(req.need("picId"))) {
            Store.Picture picture = store.pictures.get(picId);
            if (picture == null || picture.userId != user.userId && (!owner || picture.open != 1)) {
                throw ApiError.fail("图片不存在或不可添加");
            }
            if (!fresh.contains(picId) && atlas.pictures.stream().noneMatch(entry -> entry.picId == picId)) {
                fresh.add(picId);
            }
        }
        if (atlas.pictures.size() + fresh.size() > MAX_PICTURES) {
            throw ApiError.fail("图集图片数不得超过" + MAX_PICTURES + "张，还可添加"
                    + (MAX_PICTURES - atlas.pictures.size()) + "张");
        }
        for (long picId : fresh) {
            atlas.pictures.add(new Entry(picId, user.userId));
        }
        return null;
    }

    /** Puts the atlas's pictures in the order of the comma-joined ids; unnamed ones keep theirs after them. */
    private Object updateSharePic(Req req) throws ApiError {
        Atlas atlas = owned(req, "shareId");
        List<Entry> ordered = new ArrayList<>();
        for (long picId : ids(req.need("picId"))) {
            for (Entry entry : atlas.pictures) {
                if (entry.picId == picId && !ordered.contains(entry)) {
                    ordered.add(entry);
                }
            }
        }
        for (Entry entry : atlas.pictures) {
            if (!ordered.contains(entry)) {
                ordered.add(entry);
            }
        }
        atlas.pictures.clear();
        atlas.pictures.addAll(ordered);
        return null;
    }

    /** Binds a trace (when traceId is sent) and the part of it the atlas shows. */
    private Object updateShareTrace(Req req) throws ApiError {
        Atlas atlas = owned(req, "id");
        String traceId = req.str("traceId");
        if (!traceId.isEmpty()) {
            atlas.traceId = String.valueOf(Long.parseLong(traceId));
        }
        if (atlas.traceId.isEmpty()) {
            throw ApiError.fail("本图集尚未添加轨迹");
        }
        atlas.traceStartTime = req.str("traceStartTime");
        atlas.traceStopTime = req.str("traceStopTime");
        return null;
    }

    /** The members who added pictures, under a title row (empty id), each with his picture count. */
    private Object memberList(Req req) throws ApiError {
        Atlas atlas = owned(req, "shareId");
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (Entry entry : atlas.pictures) {
            if (entry.userId != atlas.userId) {
                counts.merge(entry.userId, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> title = new LinkedHashMap<>();
        title.put("id", "");
        title.put("name", counts.isEmpty() ? "暂无成员" : "图集成员（" + counts.size() + "人）");
        rows.add(title);
        for (Map.Entry<Long, Integer> count : counts.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(count.getKey()));
            row.put("photographerId", String.valueOf(count.getKey()));
            row.put("name", name(store.users.get(count.getKey())));
            row.put("picCount", count.getValue());
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shareListCrater", rows);
        return data;
    }

    /** Names of the comma-joined label ids, each once, as RegionBean. */
    private Object labelNames(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : new LinkedHashSet<>(ids(req.str("id")))) {
            Store.Label label = store.labels.get(id);
            if (label != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", label.name);
                bean.put("id", String.valueOf(label.id));
                list.add(bean);
            }
        }
        return list;
    }

    private Atlas atlas(Req req, String key) throws ApiError {
        Atlas atlas = atlases.get(req.lng(key));
        if (atlas == null) {
            throw ApiError.fail("图集不存在或已删除");
        }
        return atlas;
    }

    /** The atlas named by the parameter, if the session's user owns it. */
    private Atlas owned(Req req, String key) throws ApiError {
        Store.User user = req.user();
        Atlas atlas = atlas(req, key);
        if (atlas.userId != user.userId) {
            throw ApiError.fail("只有图集创建者可以修改");
        }
        return atlas;
    }

    private List<Atlas> sorted() {
        List<Atlas> list = new ArrayList<>(atlases.values());
        list.sort((a, b) -> a.orderBy != b.orderBy ? Integer.compare(a.orderBy, b.orderBy) : Long.compare(b.id, a.id));
        return list;
    }

    /** The atlas's pictures that still exist, in order. */
    private List<Store.Picture> pictures(Atlas atlas) {
        List<Store.Picture> list = new ArrayList<>();
        for (Entry entry : atlas.pictures) {
            Store.Picture picture = store.pictures.get(entry.picId);
            if (picture != null) {
                list.add(picture);
            }
        }
        return list;
    }

    /** One atlas as NearbyImageBean: its fields, owner, count, cover and place served for the viewer. */
    Map<String, Object> bean(Atlas atlas, Store.User viewer) {
        List<Store.Picture> pictures = pictures(atlas);
        Store.User owner = store.users.get(atlas.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(atlas.id));
        bean.put("shareMsg", atlas.title);
        bean.put("type", atlas.type);
        bean.put("photographerId", String.valueOf(atlas.userId));
        bean.put("userId", String.valueOf(atlas.userId));
        bean.put("userName", name(owner));
        bean.put("avatar", owner == null ? "" : owner.avatar);
        bean.put("picCount", pictures.size());
        bean.put("picPath", pictures.isEmpty() ? "" : pictures.get(0).picPath);
        bean.put("introduce", atlas.introduce);
        bean.put("introduceStyle", atlas.introduceStyle);
        bean.put("showTime", atlas.showTime);
        bean.put("showType", atlas.showType);
        bean.put("isOpen", atlas.open);
        bean.put("locId", atlas.locId);
        bean.put("latitude", Store.serve(atlas.latitude, viewer));
        bean.put("longitude", Store.serve(atlas.longitude, viewer));
        bean.put("traceId", atlas.traceId);
        bean.put("traceStartTime", atlas.traceStartTime);
        bean.put("traceStopTime", atlas.traceStopTime);
        bean.put("time", atlas.createTime);
        return bean;
    }

    /** One picture as MatchingImageBean, its place as stored (the atlas map draws it as sent). */
    private static Map<String, Object> matching(Store.Picture picture) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picId", String.valueOf(picture.picId));
        bean.put("picPath", picture.picPath);
        bean.put("latitude", picture.latitude);
        bean.put("longitude", picture.longitude);
        bean.put("picType", picture.video ? 1 : 0);
        bean.put("provinceId", picture.provinceId);
        bean.put("provinceName", EditModule.regionName(picture.provinceId));
        String typeId = typeId(picture.picTypeId);
        bean.put("picTypeId", typeId);
        bean.put("picTypeName", typeName(typeId));
        bean.put("picLabel", picture.picLabel);
        return bean;
    }

    private static String typeId(int type) {
        for (String[] entry : PictureModule.TYPES) {
            if (Integer.parseInt(entry[0]) == type) {
                return entry[0];
            }
        }
        return "";
    }

    private static String typeName(String typeId) {
        for (String[] entry : PictureModule.TYPES) {
            if (entry[0].equals(typeId)) {
                return entry[1];
            }
        }
        return "";
    }

    private static String name(Store.User user) {
        if (user == null) {
            return "";
        }
        return user.nickName != null ? user.nickName : user.userName;
    }

    private static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String id : Arrays.asList(joined.split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}

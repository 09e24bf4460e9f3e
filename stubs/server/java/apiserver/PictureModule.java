package apiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Pictures: upload, type dictionary, labels, detail, delete and the filtered lists.
 */
class PictureModule {

    /** The picture types the app knows (ids as the screens compare them: "01" is type 1). */
    static final String[][] TYPES = {
            {"01", "美图美景"}, {"25", "人文风情"}, {"28", "便捷导航"}, {"29", "美食小吃"}, {"30", "打卡留念"}};

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("footprintNote/addFootprintNotePic", req -> upload(store, req));
        server.route("dic/picTypeList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", TYPES[i][0]);
                type.put("name", TYPES[i][1]);
                type.put("orderBy", i + 1);
                list.add(type);
            }
            return list;
        });
        server.route("picInfo/listPicLabel", req -> {
            Store.User user = req.user();
            List<Store.Label> own = new ArrayList<>();
            for (Store.Label label : store.labels.values()) {
                if (label.userId == user.userId) {
                    own.add(label);
                }
            }
            own.sort((a, b) -> Integer.compare(a.orderBy, b.orderBy));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Label label : own) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", String.valueOf(label.id));
                bean.put("name", label.name);
                bean.put("orderBy", label.orderBy);
                list.add(bean);
            }
            return list;
        });
        server.route("picEdit/getPicInfoDetailThree2", req -> detail(store, visible(store, req, "picId"), req.userOrNull()));
        server.route("near/getNearPicNewThree", req -> detail(store, visible(store, req, "id"), req.userOrNull()));
        server.route("picEdit/deletePic", req -> {
            Store.User user = req.user();
            Store.Picture picture = store.pictures.get(req.lng("picId"));
            if (picture == null) {
                throw ApiError.fail("图片不存在或已删除");
            }
            if (picture.userId != user.userId) {
                throw ApiError.fail("只能删除自己的图片");
            }
            store.pictures.remove(picture.picId);
            return null;
        });
        server.route("picInfo/getPicInfoList", req -> list(store, req));
    }

    private static Object upload(Store store, Req req) throws ApiError {
        Store.User user = req.user();
        Req.Upload file = req.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw ApiError.fail("请选择上传的文件");
        }
        Store.Picture picture = new Store.Picture();
        picture.picTypeId = req.num("picTypeId", 0);
        if (picture.picTypeId != 0 && typeId(picture.picTypeId).isEmpty()) {
            throw ApiError.fail("图片类型不存在");
        }
        for (String id : labelIds(req.str("picLabel"))) {
            Store.Label label = store.labels.get(Long.parseLong(id));
            if (label == null || label.userId != user.userId) {
                throw ApiError.fail("自定义标签不存在");
            }
        }
        picture.picId = store.newId();
        picture.userId = user.userId;
        picture.bytes = file.bytes;
        picture.video = req.num("type", 0) == 1;
        picture.latitude = req.dbl("latitude");
        picture.longitude = req.dbl("longitude");
        picture.altitude = req.dbl("altitude");
        picture.picLabel = req.str("picLabel");
        picture.picStory = req.str("picStory");
        picture.open = req.num("isOpen", 1);
        picture.price = String.valueOf(req.num("price", 0));
        picture.picTime = req.str("shootingTime");
        picture.createTime = Store.now();
        int dot = file.fileName.lastIndexOf('.');
        String extension = dot < 0 ? (picture.video ? ".mp4" : ".jpg") : file.fileName.substring(dot);
        picture.picPath = "/" + (picture.video ? "uploadVideo" : "uploadImage") + "/" + user.userId + "/" + picture.picId + extension;
        store.pictures.put(picture.picId, picture);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("picId", picture.picId);
        data.put("picPath", picture.picPath);
        return data;
    }

    /** The picture named by the parameter, if the session's user may see it (own or public). */
    private static Store.Picture visible(Store store, Req req, String key) throws ApiError {
        Store.Picture picture = store.pictures.get(req.lng(key));
        Store.User viewer = req.userOrNull();
        if (picture == null || picture.open != 1 && (viewer == null || viewer.userId != picture.userId)) {
            throw ApiError.fail("图片不存在或已删除");
        }
        return picture;
    }

    /** A picture's detail, its place served for the viewer. */
    private static Map<String, Object> detail(Store store, Store.Picture picture, Store.User viewer) {
        Map<String, Object> bean = bean(store, picture, viewer, 0);
        bean.put("latitude", Store.serve(picture.latitude, viewer));
        bean.put("longitude", Store.serve(picture.longitude, viewer));
        return bean;
    }

    /** A list row; place as stored (the list screens draw it as sent). */
    static Map<String, Object> bean(Store store, Store.Picture picture, Store.User viewer, int paramType) {
        Store.User owner = store.users.get(picture.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(picture.picId));
        bean.put("picId", String.valueOf(picture.picId));
        bean.put("picPath", picture.picPath);
        bean.put("photographerId", String.valueOf(picture.userId));
        bean.put("userId", String.valueOf(picture.userId));
        if (owner != null) {
            bean.put("userName", owner.nickName != null ? owner.nickName : owner.userName);
            bean.put("avatar", owner.avatar);
        }
        bean.put("latitude", picture.latitude);
        bean.put("longitude", picture.longitude);
        bean.put("altitude", (int) Math.round(picture.altitude));
        bean.put("picTypeId", typeId(picture.picTypeId));
        bean.put("picLabel", picture.picLabel);
        bean.put("picStory", picture.picStory);
        bean.put("locPrice", picture.price);
        bean.put("trackPrice", picture.price);
        bean.put("traceId", picture.traceId);
        String picTime = text(picture.picTime);
        bean.put("picDate", picTime.length() >= 10 ? picTime.substring(0, 10) : picTime);
        bean.put("time", picTime);
        bean.put("uploadTime", picture.createTime);
        bean.put("countryId", picture.countryId);
        bean.put("provinceId", picture.provinceId);
        bean.put("provinceName", EditModule.regionName(picture.provinceId));
        bean.put("cityId", picture.cityId);
        bean.put("shootingLocationId", picture.shootingLocationId);
        bean.put("shootLocName", picture.locName);
        bean.put("thumbsUpCount", picture.likes.size());
        bean.put("collectionCount", picture.collects.size());
        bean.put("picCommentCount", picture.commentCount);
        bean.put("isThumbsUp", viewer != null && picture.likes.contains(viewer.userId) ? 1 : 0);
        bean.put("isFocus", viewer != null && picture.collects.contains(viewer.userId) ? 1 : 0);
        bean.put("myPhotographerFocus", viewer != null && viewer.follows.contains(picture.userId) ? 1 : 0);
        bean.put("paramType", paramType);
        return bean;
    }

    /** paramType 3: own uploads in a time span; 4: public pictures, paged; else one user's, filtered. */
    private static Object list(Store store, Req req) throws ApiError {
        int paramType = req.num("paramType", 0);
        Store.User viewer = paramType == 4 ? req.userOrNull() : req.user();
        long owner = paramType == 3 ? viewer.userId : req.lng("userId");
        int typeId = req.num("picTypeId", 0);
        String label = req.str("picLabel");
        String year = req.str("year").isEmpty() ? req.str("shootingYear") : req.str("year");
        String start = req.str("startTime");
        String stop = req.str("stopTime");
        int distance = req.num("distance", 0);
        String locId = req.str("locId");
        List<Store.Picture> found = new ArrayList<>();
        for (Store.Picture picture : store.pictures.values()) {
            boolean own = viewer != null && picture.userId == viewer.userId;
            if (paramType == 4 || req.num("isOpen", 0) == 1 || !own) {
                if (picture.open != 1) continue;
            }
            if (owner != 0 && picture.userId != owner) continue;
            if (typeId != 0 && picture.picTypeId != typeId) continue;
            if (!label.isEmpty() && !labelIds(picture.picLabel).contains(label)) continue;
            if (!year.isEmpty() && !text(picture.picTime).startsWith(year)) continue;
            if (!start.isEmpty() && text(picture.createTime).compareTo(start) < 0) continue;
            if (!stop.isEmpty() && text(picture.createTime).compareTo(stop) > 0) continue;
            if (distance != 0 && (picture.latitude == 0
                    || km(req.dbl("latitude"), req.dbl("longitude"), picture.latitude, picture.longitude) >= distance)) continue;
            if (!locId.isEmpty() && !locId.equals(area(picture, locId.length()))) continue;
            if (!req.str("altitudeType").isEmpty() && !req.str("altitudeType").equals(BrowseModule.altitudeType(picture))) continue;
            if (req.num("noLoc", 0) == 1 && picture.latitude != 0) continue;
            if (req.num("noShootingDate", 0) == 1 && !text(picture.picTime).isEmpty()) continue;
            found.add(0, picture);
        }
        int pageSize = req.num("pageSize", 0);
        if (pageSize > 0) {
            int from = Math.max(req.num("page", 1) - 1, 0) * pageSize;
            found = found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : found) {
            list.add(bean(store, picture, viewer, paramType));
        }
        return list;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The dictionary id of a type number ("01" for 1), or "" for none. */
    private static String typeId(int type) {
        for (String[] entry : TYPES) {
            if (Integer.parseInt(entry[0]) == type) {
                return entry[0];
            }
        }
        return "";
    }

    /** The label ids of a comma-joined picLabel ("3,7," gives 3 and 7). */
    private static List<String> labelIds(String picLabel) {
        List<String> ids = new ArrayList<>(Arrays.asList(picLabel.split(",")));
        ids.removeIf(String::isEmpty);
        return ids;
    }

    /** The picture's area id of the length the app sends for that level. */
    private static String area(Store.Picture picture, int length) {
        switch (length) {
            case 3: return picture.countryId;
            case 5: return picture.provinceId;
            case 7: return picture.cityId;
            case 9: // a district: the start of the picture's shooting place
            case 12: return picture.shootingLocationId.substring(0, Math.min(length, picture.shootingLocationId.length()));
            default: return null;
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

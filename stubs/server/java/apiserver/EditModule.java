package apiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Editing one's own pictures, the region dictionary with its shooting places, and the custom
 * labels. The edit screens send coordinates back as shown, so these are the true ones.
 */
class EditModule {

    /** Regions (3, 5, 7, 9 digits), each id starting with its parent's; China is 101 as in the app. */
    static final String[][] REGIONS = {
            {"101", "中国"},
            {"10101", "北京市"}, {"1010101", "北京市"},
            {"10102", "新疆维吾尔自治区"}, {"1010202", "克拉玛依市"},
            {"10103", "内蒙古自治区"}, {"1010301", "赤峰市"}, {"101030101", "克什克腾旗"},
            {"10104", "上海市"}, {"1010401", "上海市"},
            {"10105", "浙江省"}, {"1010501", "杭州市"}, {"101050101", "西湖区"}, {"1010502", "宁波市"},
            {"10106", "广东省"}, {"1010601", "广州市"}, {"1010603", "深圳市"},
            {"10107", "云南省"}, {"1010701", "昆明市"}, {"1010707", "丽江市"},
            {"101070701", "古城区"}, {"101070702", "玉龙纳西族自治县"},
            {"10108", "西藏自治区"}, {"1010801", "拉萨市"}, {"101080101", "城关区"},
            {"10109", "青海省"}, {"1010901", "西宁市"},
            {"102", "日本"},
            {"10201", "东京都"}, {"1020101", "东京"},
    };
    static final String[][] AWARENESS = {{"1", "世界级"}, {"2", "国家级"}, {"3", "省级"}, {"4", "地方"}};
    static final String[][] GEOLOGY = {
            {"1", "山地"}, {"2", "高原"}, {"3", "平原"}, {"4", "丘陵"}, {"5", "盆地"},
            {"6", "海岸"}, {"7", "湖泊"}, {"8", "沙漠"}, {"9", "草原"}, {"10", "城市"}};

    /** A shooting place; its 12-digit id starts with its district's (a user's: its city's). */
    static class Shooting {
        String id;
        String name;
    }

    private static final int PAGE_SIZE = 36;

    private final Store store;
    private final Map<String, Shooting> shootings = new LinkedHashMap<>();

    private EditModule(Store store) {
        this.store = store;
        addShooting("101070702", "玉龙雪山");
        addShooting("101070701", "丽江古城");
        addShooting("101050101", "西湖");
        addShooting("101080101", "布达拉宫");
        addShooting("101030101", "坝上(红山军马场)");
    }

    static void register(ApiServer server) {
        EditModule module = new EditModule(server.store);
        server.route("picEdit/getPicInfoDetailThree", module::detail);
        server.route("picEdit/updatePicInfoThree", module::update);
        server.route("picEdit/updatePicLocNew", module::updateLocations);
        server.route("goldExclusive/myselfPicSearch", module::years);
        server.route("footprint/searchYearList", module::yearList);
        server.route("footprint/allPic", module::allPic);
        server.route("picInfo/getPicInfoList2", module::list2);
        server.route("dic/listLocPub", req -> module.regions());
        server.route("dic/listLoc", req -> module.shootingList());
        server.route("dic/awarenessAndGeologyType", req -> {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("awareness", options(AWARENESS));
            bean.put("geologyType", options(GEOLOGY));
            return bean;
        });
        server.route("pictureText/addShootingLoc", module::addShootingLoc);
        server.route("picInfo/addPicLabel", module::addLabel);
        server.route("picInfo/updatePicLabel", module::updateLabel);
        server.route("picInfo/deletePicLabel", module::deleteLabel);
        server.route("picInfo/picLabelCount", module::labelCount);
    }

    /** The session user's own picture named by picId. */
    private Store.Picture own(Req req, Store.User user, String key) throws ApiError {
        Store.Picture picture = store.pictures.get(req.lng(key));
        if (picture == null) {
            throw ApiError.fail("图片不存在或已删除");
        }
        if (picture.userId != user.userId) {
            throw ApiError.fail("只能编辑自己的图片");
        }
        return picture;
    }

    /** PicDetailsBean for the editor and share card; another's coordinates are served for the user. */
    private Object detail(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = store.pictures.get(req.lng("picId"));
        if (picture == null || picture.open != 1 && picture.userId != user.userId) {
            throw ApiError.fail("图片不存在或已删除");
        }
        Store.User owner = store.users.get(picture.userId);
        boolean own = picture.userId == user.userId;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picId", String.valueOf(picture.picId));
        bean.put("picPath", picture.picPath);
        bean.put("picType", picture.video ? 1 : 0);
        String typeId = "";
        String typeName = "";
        for (String[] type : PictureModule.TYPES) {
            if (Integer.parseInt(type[0]) == picture.picTypeId) {
                typeId = type[0];
                typeName = type[1];
            }
        }
        bean.put("picTypeId", typeId);
        bean.put("picTypeName", typeName);
        bean.put("picLabel", picture.picLabel);
        List<String> names = new ArrayList<>();
        for (String id : labelIds(picture.picLabel)) {
            Store.Label label = store.labels.get(Long.parseLong(id));
            if (label != null) {
                names.add(label.name);
            }
        }
        bean.put("picLabelName", String.join(",", names));
        bean.put("picStory", picture.picStory);
        bean.put("userName", owner == null ? "" : owner.nickName != null ? owner.nickName : owner.userName);
        bean.put("latitude", own ? picture.latitude : Store.serve(picture.latitude, user));
        bean.put("longitude", own ? picture.longitude : Store.serve(picture.longitude, user));
        bean.put("altitude", (int) Math.round(picture.altitude));
        bean.put("countryId", picture.countryId);
        bean.put("countryName", regionName(picture.countryId));
        bean.put("provinceId", picture.provinceId);
        bean.put("provinceName", regionName(picture.provinceId));
        bean.put("cityId", picture.cityId);
        bean.put("cityName", regionName(picture.cityId));
        bean.put("shootingLocationId", picture.shootingLocationId);
        Shooting shooting = shootings.get(picture.shootingLocationId);
        bean.put("shootingLocationName", shooting == null ? "" : shooting.name);
        bean.put("addressName", picture.locName);
        bean.put("isOpen", picture.open);
        bean.put("webDown", 0);
        bean.put("picDate", text(picture.picTime));
        bean.put("shootingTime", text(picture.picTime));
        bean.put("uploadTime", picture.createTime);
        return bean;
    }

    /** Saves the editor's fields (also the map picker's, which sends the same with new coordinates). */
    private Object update(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = own(req, user, "picId");
        int typeId = req.num("picTypeId", 0);
        if (typeId != 0 && Arrays.stream(PictureModule.TYPES).noneMatch(t -> Integer.parseInt(t[0]) == typeId)) {
            throw ApiError.fail("图片类型不存在");
        }
        String picLabel = req.str("picLabel");
        for (String id : labelIds(picLabel)) {
            Store.Label label = store.labels.get(Long.parseLong(id));
            if (label == null || label.userId != user.userId) {
                throw ApiError.fail("自定义标签不存在");
            }
        }
        double latitude = req.dbl("shootingLocLatitude");
        double longitude = req.dbl("shootingLocLongitude");
        checkPlace(latitude, longitude);
        String country = req.str("dicCountryId");
        String province = req.str("dicProvinceId");
        String city = req.str("dicCityId");
        String shootingId = req.str("shootingLocationId");
        if (!country.isEmpty() && (country.length() != 3 || regionName(country).isEmpty())
                || !province.isEmpty() && (province.length() != 5 || !province.startsWith(country) || regionName(province).isEmpty())
                || !city.isEmpty() && (city.length() != 7 || !city.startsWith(province) || regionName(city).isEmpty())) {
            throw ApiError.fail("所选地区不存在");
        }
        if (!shootingId.isEmpty() && (!shootings.containsKey(shootingId) || !shootingId.startsWith(city) || city.isEmpty())) {
            throw ApiError.fail("景区/拍摄地不在所选城市");
        }
        picture.picTypeId = typeId;
        picture.picLabel = picLabel;
        picture.picStory = req.str("picStory");
        picture.open = req.num("isOpen", picture.open) == 0 ? 0 : 1;
        picture.latitude = latitude;
        picture.longitude = longitude;
        picture.altitude = req.num("shootingLocAltitude", 0);
        picture.picTime = req.str("picDate");
        picture.countryId = country;
        picture.provinceId = province;
        picture.cityId = city;
        picture.shootingLocationId = shootingId;
        Shooting shooting = shootings.get(shootingId);
        picture.locName = shooting == null ? "" : shooting.name;
        return null;
    }

    private static void checkPlace(double latitude, double longitude) throws ApiError {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            throw ApiError.fail("请输入有效的经纬度坐标");
        }
    }

    /** One place for several of the user's pictures (picIds "3,7,"); answers the moved pictures. */
    private Object updateLocations(Req req) throws ApiError {
        Store.User user = req.user();
        double latitude = req.dbl("latitude");
        double longitude = req.dbl("longitude");
        checkPlace(latitude, longitude);
        if (latitude == 0 && longitude == 0) {
            throw ApiError.fail("无效位置坐标");
        }
        List<Store.Picture> moved = new ArrayList<>();
        for (String id : labelIds(req.need("picIds"))) {
            Store.Picture picture = store.pictures.get(Long.parseLong(id));
            if (picture == null || picture.userId != user.userId) {
                throw ApiError.fail("只能编辑自己的图片");
            }
            moved.add(picture);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : moved) {
            picture.latitude = latitude;
            picture.longitude = longitude;
            picture.altitude = req.num("altitude", 0);
            list.add(PictureModule.bean(store, picture, user, 0));
        }
        return list;
    }

    /** The years the user's pictures were taken in, newest first (FootprintYearBean names). */
    private Object years(Req req) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String year : years(req.user(), "")) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("name", year);
            list.add(bean);
        }
        return list;
    }

    /** The same years as CommonType rows, within the area shootLocId when given. */
    private Object yearList(Req req) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String year : years(req.user(), req.str("shootLocId"))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", year);
            bean.put("name", year);
            bean.put("year", year);
            list.add(bean);
        }
        return list;
    }

    private List<String> years(Store.User user, String area) {
        TreeSet<String> years = new TreeSet<>();
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            String time = text(picture.picTime);
            if (time.length() >= 4 && inArea(picture, area)) {
                years.add(time.substring(0, 4));
            }
        }
        return new ArrayList<>(years.descendingSet());
    }

    /** The user's pictures in an area and year (picType 1 photos, 2 videos), newest first, paged. */
    private Object allPic(Req req) throws ApiError {
        Store.User user = req.user();
        int picType = req.num("picType", 0);
        List<Store.Picture> found = new ArrayList<>();
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            if (!inArea(picture, req.str("shootLocId")) || !text(picture.picTime).startsWith(req.str("year"))
                    || picType == 1 && picture.video || picType == 2 && !picture.video) continue;
            found.add(0, picture);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pages", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        page.put("list", matching(found, req.num("page", 1), PAGE_SIZE));
        return page;
    }

    /** One user's pictures (all for himself, else the public ones) in an area and shooting year. */
    private Object list2(Req req) throws ApiError {
        Store.User viewer = req.user();
        long owner = req.lng("userId") == 0 ? viewer.userId : req.lng("userId");
        List<Store.Picture> found = new ArrayList<>();
        for (Store.Picture picture : store.picturesOf(owner)) {
            if (owner != viewer.userId && picture.open != 1) continue;
            if (!inArea(picture, req.str("locId")) || !text(picture.picTime).startsWith(req.str("shootingYear"))) continue;
            found.add(0, picture);
        }
        return matching(found, req.num("page", 1), req.num("pageSize", PAGE_SIZE));
    }

    private List<Map<String, Object>> matching(List<Store.Picture> found, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, found.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : found.subList(from, Math.min(from + size, found.size()))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("picId", String.valueOf(picture.picId));
            bean.put("picPath", picture.picPath);
            bean.put("picType", picture.video ? 1 : 0);
            bean.put("latitude", picture.latitude);
            bean.put("longitude", picture.longitude);
            bean.put("provinceId", picture.provinceId);
            bean.put("provinceName", regionName(picture.provinceId));
            bean.put("picTypeId", picture.picTypeId == 0 ? "" : String.format("%02d", picture.picTypeId));
            bean.put("picLabel", picture.picLabel);
            list.add(bean);
        }
        return list;
    }

    /** True when the area id ("" for anywhere) holds the picture. */
    private static boolean inArea(Store.Picture picture, String area) {
        return area.isEmpty() || area.equals(picture.countryId) || area.equals(picture.provinceId)
                || area.equals(picture.cityId) || picture.shootingLocationId.startsWith(area);
    }

    private Object regions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] region : REGIONS) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", region[0]);
            bean.put("name", region[1]);
            list.add(bean);
        }
        return list;
    }

    /** Every scenic area / shooting place as CommonType rows. */
    private Object shootingList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shooting shooting : shootings.values()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", shooting.id);
            bean.put("name", shooting.name);
            bean.put("shootLocName", shooting.name);
            list.add(bean);
        }
        return list;
    }

    private Object addShootingLoc(Req req) throws ApiError {
        req.user();
        String name = req.str("name").trim();
        String city = req.str("cityCode");
        if (name.isEmpty()) {
            throw ApiError.fail("请输入景区/拍摄地名称");
        }
        if (city.length() != 7 || regionName(city).isEmpty()) {
            throw ApiError.fail("请先选择所在城市");
        }
        if (name(AWARENESS, req.str("awarenessId")) == null) {
            throw ApiError.fail("请选择知名度");
        }
        if (name(GEOLOGY, req.str("geologyTypeId")) == null) {
            throw ApiError.fail("请选择地貌特点");
        }
        for (Shooting shooting : shootings.values()) {
            if (shooting.id.startsWith(city) && shooting.name.equals(name)) {
                throw ApiError.fail("该城市已有同名景区/拍摄地");
            }
        }
        addShooting(city, name);
        return null;
    }

    /** A new shooting place in the area (a district or a city), numbered after the area's others. */
    private void addShooting(String area, String name) {
        int serial = 1;
        for (Shooting shooting : shootings.values()) {
            if (shooting.id.startsWith(area)) {
                serial++;
            }
        }
        Shooting shooting = new Shooting();
        shooting.id = area + String.format("%0" + (12 - area.length()) + "d", serial);
        shooting.name = name;
        shootings.put(shooting.id, shooting);
    }

    private Object addLabel(Req req) throws ApiError {
        Store.User user = req.user();
        String name = labelName(req, user, 0);
        Store.Label label = new Store.Label();
        label.id = store.newId();
        label.userId = user.userId;
        label.name = name;
        label.orderBy = req.str("orderBy").isEmpty() ? ownLabels(user).size() + 1 : req.num("orderBy", 0);
        store.labels.put(label.id, label);
        return null;
    }

    private Object updateLabel(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Label label = ownLabel(req, user);
        label.name = labelName(req, user, label.id);
        if (!req.str("orderBy").isEmpty()) {
            label.orderBy = req.num("orderBy", label.orderBy);
        }
        return null;
    }

    /** Deletes the label and takes it off the user's pictures. */
    private Object deleteLabel(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Label label = ownLabel(req, user);
        store.labels.remove(label.id);
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            List<String> ids = labelIds(picture.picLabel);
            if (ids.remove(String.valueOf(label.id))) {
                picture.picLabel = ids.isEmpty() ? "" : String.join(",", ids) + ",";
            }
        }
        return null;
    }

    /** How many of the user's pictures carry the label (NearbyImageBean.picCount). */
    private Object labelCount(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Label label = ownLabel(req, user);
        int count = 0;
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            if (labelIds(picture.picLabel).contains(String.valueOf(label.id))) {
                count++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(label.id));
        bean.put("picCount", count);
        return bean;
    }

    private Store.Label ownLabel(Req req, Store.User user) throws ApiError {
        Store.Label label = store.labels.get(req.lng("id"));
        if (label == null || label.userId != user.userId) {
            throw ApiError.fail("自定义标签不存在");
        }
        return label;
    }

    /** A label's new name: 1 to 6 characters, not another of the user's labels. */
    private String labelName(Req req, Store.User user, long self) throws ApiError {
        String name = req.str("name").trim();
        if (name.isEmpty()) {
            throw ApiError.fail("请输入标签名称");
        }
        if (name.length() > 6) {
            throw ApiError.fail("标签名称最多6个字符");
        }
        for (Store.Label label : ownLabels(user)) {
            if (label.id != self && label.name.equals(name)) {
                throw ApiError.fail("标签已存在");
            }
        }
        return name;
    }

    private List<Store.Label> ownLabels(Store.User user) {
        List<Store.Label> own = new ArrayList<>();
        for (Store.Label label : store.labels.values()) {
            if (label.userId == user.userId) {
                own.add(label);
            }
        }
        return own;
    }

    private static List<Map<String, Object>> options(String[][] table) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : table) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", row[0]);
            bean.put("name", row[1]);
            list.add(bean);
        }
        return list;
    }

    private static String name(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return null;
    }

    static String regionName(String id) {
        String name = name(REGIONS, id);
        return name == null ? "" : name;
    }

    /** The ids of a comma-joined picLabel ("3,7," gives 3 and 7). */
    private static List<String> labelIds(String joined) {
        List<String> ids = new ArrayList<>(Arrays.asList(joined.split(",")));
        ids.removeIf(String::isEmpty);
        return ids;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}

/*
 * Keeps traces, navigation services, footprints and team positions in per-server tables, reached
 * through of(server) once register has bound the routes. Data enters only through the add methods,
 * each locked on the Store, and addTrace also sets traceId on the user's pictures whose picTime
 * lies between the first and last point. Coordinates pass through Store.serve with the viewer's
 * factor, except where a null viewer (traceDetail type 1) or raw fields yield the true values.
 * serviceTrack hangs each picture on the point with the smallest time gap, and an unparsable time
 * counts as 0 millis. traceList and footprintList page from 0 with 36 items by default, while
 * collectList pages from 1 with 10 items, and only when a page parameter is sent. collect toggles
 * a user's collection, keeping collects and collectTimes in step.
 */
package apiserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Traces, navigation services and points, team positions and collected pictures. The app uploads
 * no recorded data, so it enters through addTrace, addService, addFootprint and addPosition.
 */
public class TrackModule {

    /** One recorded point of a trace. */
    public static class Point {
        public final double latitude, longitude, altitude;
        /** "yyyy-MM-dd HH:mm:ss" */
        public final String time;

        public Point(double latitude, double longitude, double altitude, String time) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.time = time;
        }
    }

    static class Trace {
        long traceId;
        long userId;
        String traceName;
        String uploadTime;
        final List<Point> points = new ArrayList<>();
    }

    static class Service {
        long id;
        String shootLocName;
        double parkLatitude, parkLongitude, shootingLocLatitude, shootingLocLongitude;
        long traceId;
    }

    static class Footprint {
        long id;
        long userId;
        String coordinateName;
        double latitude, longitude, altitude;
        String collectionDate, uploadDate;
    }

    static class Position {
        long teamId;
        long userId;
        double latitude, longitude;
        String uploadTime;
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Map<ApiServer, TrackModule> MODULES = new WeakHashMap<>();

    private final Store store;
    private final Map<Long, Trace> traces = new LinkedHashMap<>();
    private final Map<Long, Service> services = new LinkedHashMap<>();
    private final Map<Long, Footprint> footprints = new LinkedHashMap<>();
    private final List<Position> positions = new ArrayList<>();

    private TrackModule(Store store) {
        this.store = store;
    }

    public static TrackModule of(ApiServer server) {
        return MODULES.get(server);
    }

    static void register(ApiServer server) {
        TrackModule module = new TrackModule(server.store);
        MODULES.put(server, module);
        server.route("footprint/getTraceDetailApp", module::traceDetail);
        server.route("navigation/getServiceTrackListApp", module::serviceTrack);
        server.route("navigation/photographerTraceNewS", module::traceList);
        server.route("navigation/photographerNavigation", module::footprintList);
        server.route("groupApp/photographerRealTrajectoryList", module::realTrajectory);
        server.route("addThemePicThree", module::collect);
        server.route("near/collectPicList", module::collectList);
    }

    /** Stores a trace and links the user's pictures taken during it; returns its id. */
    public long addTrace(Store.User user, String traceName, List<Point> points) {
        synchronized (store) {
            Trace trace = new Trace();
            trace.traceId = store.newId();
            trace.userId = user.userId;
            trace.traceName = traceName;
            trace.uploadTime = Store.now();
            trace.points.addAll(points);
            traces.put(trace.traceId, trace);
            String start = points.get(0).time;
            String stop = points.get(points.size() - 1).time;
            for (Store.Picture picture : store.picturesOf(user.userId)) {
                String time = text(picture.picTime);
                if (!time.isEmpty() && time.compareTo(start) >= 0 && time.compareTo(stop) <= 0) {
                    picture.traceId = String.valueOf(trace.traceId);
                }
            }
            return trace.traceId;
        }
    }

    /** Stores a navigation service to a shooting place, with its parking point, along a trace. */
    public long addService(String shootLocName, double parkLatitude, double parkLongitude,
                           double shootingLocLatitude, double shootingLocLongitude, long traceId) {
        synchronized (store) {
            Service service = new Service();
            service.id = store.newId();
            service.shootLocName = shootLocName;
            service.parkLatitude = parkLatitude;
            service.parkLongitude = parkLongitude;
            service.shootingLocLatitude = shootingLocLatitude;
            service.shootingLocLongitude = shootingLocLongitude;
            service.traceId = traceId;
            services.put(service.id, service);
            return service.id;
        }
    }

    /** Stores a navigation point the user collected and uploaded. */
    public long addFootprint(Store.User user, String coordinateName, double latitude, double longitude,
                             double altitude, String collectionDate) {
        synchronized (store) {
            Footprint footprint = new Footprint();
            footprint.id = store.newId();
            footprint.userId = user.userId;
            footprint.coordinateName = coordinateName;
            footprint.latitude = latitude;
            footprint.longitude = longitude;
            footprint.altitude = altitude;
            footprint.collectionDate = collectionDate;
            footprint.uploadDate = Store.now();
            footprints.put(footprint.id, footprint);
            return footprint.id;
        }
    }

    /** Stores a position a team member's app uploaded during the trip. */
    public void addPosition(long teamId, Store.User member, double latitude, double longitude, String uploadTime) {
        synchronized (store) {
            Position position = new Position();
            position.teamId = teamId;
            position.userId = member.userId;
            position.latitude = latitude;
            position.longitude = longitude;
            position.uploadTime = uploadTime;
            positions.add(position);
        }
    }

    /** A trace's points, pictures and details; type 1 asks for the true coordinates. */
    private Object traceDetail(Req req) throws ApiError {
        Store.User user = req.user();
        Trace trace = trace(req.lng("traceId"));
        Store.User viewer = req.num("type", 0) == 1 ? null : user;
        List<Map<String, Object>> points = new ArrayList<>();
        for (Point point : trace.points) {
            points.add(point(point, viewer));
        }
        List<Map<String, Object>> images = new ArrayList<>();
        for (Store.Picture picture : pictures(trace, user)) {
            images.add(image(picture, viewer));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("traceList", points);
        data.put("imageAll", images);
        data.put("traceDetails", details(trace));
        return data;
    }

    /** A navigation service; each picture hangs on the trace point nearest its time. */
    private Object serviceTrack(Req req) throws ApiError {
        Store.User user = req.user();
        Service service = services.get(req.lng("id"));
        if (service == null) {
            throw ApiError.fail("导航服务不存在");
        }
        Trace trace = trace(service.traceId);
        List<Map<String, Object>> points = new ArrayList<>();
        for (Point point : trace.points) {
            Map<String, Object> bean = point(point, user);
            bean.put("image", new ArrayList<Map<String, Object>>());
            points.add(bean);
        }
        for (Store.Picture picture : pictures(trace, user)) {
            int nearest = 0;
            for (int i = 1; i < trace.points.size(); i++) {
                if (gap(trace.points.get(i).time, picture.picTime) < gap(trace.points.get(nearest).time, picture.picTime)) {
                    nearest = i;
                }
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> image = (List<Map<String, Object>>) points.get(nearest).get("image");
            image.add(image(picture, user));
        }
        Map<String, Object> data = details(trace);
        data.put("shootLocName", service.shootLocName);
        data.put("parkLatitude", Store.serve(service.parkLatitude, user));
        data.put("parkLongitude", Store.serve(service.parkLongitude, user));
        data.put("shootingLocLatitude", Store.serve(service.shootingLocLatitude, user));
        data.put("shootingLocLongitude", Store.serve(service.shootingLocLongitude, user));
        data.put("traceList", points);
        return data;
    }

    /** The session user's traces, searched by name; orderBy 1 by name, else newest first. */
    private Object traceList(Req req) throws ApiError {
        Store.User user = req.user();
        String name = req.str("name");
        List<Trace> found = new ArrayList<>();
        for (Trace trace : traces.values()) {
            if (trace.userId == user.userId && trace.traceName.contains(name)) {
                found.add(trace);
            }
        }
        found.sort(req.num("orderBy", 0) == 1 ? Comparator.comparing((Trace t) -> t.traceName)
                : Comparator.comparing((Trace t) -> t.uploadTime).thenComparing(t -> t.traceId).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trace trace : found) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", String.valueOf(trace.traceId));
            bean.put("traceId", String.valueOf(trace.traceId));
            bean.put("traceName", trace.traceName);
            bean.put("recordDate", trace.points.get(0).time);
            bean.put("time", trace.uploadTime);
            list.add(bean);
        }
        return page(list, req);
    }

    /** The session user's navigation points, searched by name; orderBy 1 by name, else newest first. */
    private Object footprintList(Req req) throws ApiError {
        Store.User user = req.user();
        String name = req.str("name");
        List<Footprint> found = new ArrayList<>();
        for (Footprint footprint : footprints.values()) {
            if (footprint.userId == user.userId && footprint.coordinateName.contains(name)) {
                found.add(footprint);
            }
        }
        found.sort(req.num("orderBy", 0) == 1 ? Comparator.comparing((Footprint f) -> f.coordinateName)
                : Comparator.comparing((Footprint f) -> f.collectionDate).thenComparing(f -> f.id).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Footprint footprint : found) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", String.valueOf(footprint.id));
            bean.put("coordinateName", footprint.coordinateName);
            bean.put("collectionDate", footprint.collectionDate);
            bean.put("uploadDate", footprint.uploadDate);
            // the picker hands these on as a picture's place, which the server keeps true
            bean.put("latitude", footprint.latitude);
            bean.put("longitude", footprint.longitude);
            bean.put("altitude", footprint.altitude);
            list.add(bean);
        }
        return page(list, req);
    }

    /** A team member's positions of the last `minute` minutes (0: whole trip), true coordinates. */
    private Object realTrajectory(Req req) throws ApiError {
        req.user();
        long teamId = req.lng("teamId");
        long memberId = req.lng("photographerId");
        long minute = req.lng("minute");
        String since = minute > 0 ? time(System.currentTimeMillis() - minute * 60000) : "";
        Store.User member = store.users.get(memberId);
        List<Position> found = new ArrayList<>();
        for (Position position : positions) {
            if (position.teamId == teamId && position.userId == memberId && position.uploadTime.compareTo(since) >= 0) {
                found.add(position);
            }
        }
        found.sort(Comparator.comparing(p -> p.uploadTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Position position : found) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userName", member == null ? "" : member.nickName != null ? member.nickName : member.userName);
            bean.put("latitude", position.latitude);
            bean.put("longitude", position.longitude);
            bean.put("uploadTime", position.uploadTime);
            list.add(bean);
        }
        return list;
    }

    /** Collects the picture for the session user, or uncollects it when he had. */
    private Object collect(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = store.pictures.get(req.lng("picId"));
        if (picture == null || picture.open != 1 && picture.userId != user.userId) {
            throw ApiError.fail("图片不存在或已删除");
        }
        if (picture.collects.remove(user.userId)) {
            picture.collectTimes.remove(user.userId);
        } else {
            picture.collects.add(user.userId);
            picture.collectTimes.put(user.userId, Store.now());
        }
        return null;
    }

    /**
     * The user's collected pictures by province or year; orderBy 1 collected first, 2 last, 3/4
     * place name up/down. True coordinates: the collection screens draw them as they come.
     */
    private Object collectList(Req req) throws ApiError {
        Store.User user = req.user();
        String locId = req.str("locId");
        // the map tab sends its year button's text: a year, or a label ("全部") meaning any year
        String year = req.str("year").matches("\\d{4}") ? req.str("year") : "";
        List<Store.Picture> found = new ArrayList<>();
        for (Store.Picture picture : store.pictures.values()) {
            if (!picture.collects.contains(user.userId)) continue;
            if (picture.open != 1 && picture.userId != user.userId) continue;
            if (!locId.isEmpty() && !locId.equals(picture.provinceId)) continue;
            if (!year.isEmpty() && !text(picture.picTime).startsWith(year)) continue;
            found.add(picture);
        }
        Comparator<Store.Picture> byTime = Comparator.comparing(p -> text(p.collectTimes.get(user.userId)));
        Comparator<Store.Picture> byName = Comparator.comparing(p -> text(p.locName));
        switch (req.num("orderBy", 2)) {
            case 1: found.sort(byTime); break;
            case 3: found.sort(byName); break;
            case 4: found.sort(byName.reversed()); break;
            default: found.sort(byTime.reversed()); break;
        }
        if (req.params.containsKey("page")) {
            int pageSize = req.num("pageSize", 10);
            int from = Math.min(Math.max(req.num("page", 1) - 1, 0) * pageSize, found.size());
            found = found.subList(from, Math.min(from + pageSize, found.size()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : found) {
            Map<String, Object> bean = PictureModule.bean(store, picture, user, 0);
            bean.put("latitude", picture.latitude);
            bean.put("longitude", picture.longitude);
            bean.put("picNoDecode", true);
            bean.put("name", picture.locName);
            bean.put("traceId", picture.traceId);
            bean.put("provinceName", EditModule.regionName(picture.provinceId));
            bean.put("thumbsUpTime", text(picture.collectTimes.get(user.userId)));
            list.add(bean);
        }
        return list;
    }

    private Trace trace(long traceId) throws ApiError {
        Trace trace = traces.get(traceId);
        if (trace == null) {
            throw ApiError.fail("轨迹不存在");
        }
        return trace;
    }

    private List<Store.Picture> pictures(Trace trace, Store.User user) {
        List<Store.Picture> list = new ArrayList<>();
        for (Store.Picture picture : store.picturesOf(trace.userId)) {
            if (picture.traceId.equals(String.valueOf(trace.traceId)) && (picture.open == 1 || picture.userId == user.userId)) {
                list.add(picture);
            }
        }
        return list;
    }

    /** A picture's trace as the viewer reads it (TrackBean points), null when it has none. */
    List<Map<String, Object>> tracePoints(String traceId, Store.User viewer) {
        Trace trace = traceId.isEmpty() ? null : traces.get(Long.parseLong(traceId));
        if (trace == null) {
            return null;
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (Point point : trace.points) {
            points.add(point(point, viewer));
        }
        return points;
    }

    private static Map<String, Object> details(Trace trace) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("traceId", String.valueOf(trace.traceId));
        bean.put("traceName", trace.traceName);
        bean.put("recordDate", trace.points.get(0).time);
        return bean;
    }

    private static Map<String, Object> point(Point point, Store.User viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("latitude", Store.serve(point.latitude, viewer));
        bean.put("longitude", Store.serve(point.longitude, viewer));
        bean.put("altitude", point.altitude);
        bean.put("time", point.time);
        return bean;
    }

    private static Map<String, Object> image(Store.Picture picture, Store.User viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picId", String.valueOf(picture.picId));
        bean.put("latitude", Store.serve(picture.latitude, viewer));
        bean.put("longitude", Store.serve(picture.longitude, viewer));
        bean.put("memoryPicShootingTime", text(picture.picTime));
        return bean;
    }

    /** One page (numbered from 0, as the list screens count) of pageSize items, with the number of pages. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Req req) {
        int pageSize = Math.max(req.num("pageSize", 36), 1);
        int from = Math.min(Math.max(req.num("page", 0), 0) * pageSize, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pages", (all.size() + pageSize - 1) / pageSize);
        page.put("list", all.subList(from, Math.min(from + pageSize, all.size())));
        return page;
    }

    private static long gap(String a, String b) {
        return Math.abs(millis(a) - millis(b));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}

package apiserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * The home's counters (card/getPhotographerSumInfo), each counted as the screen behind its tile
 * lists them; without a session only the public count.
 */
class HomeModule {

    static void register(ApiServer server) {
        server.route("card/getPhotographerSumInfo", req -> sumInfo(server, req));
    }

    private static Object sumInfo(ApiServer server, Req req) throws ApiError {
        Store store = server.store;
        Store.User user = req.userOrNull();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -90);
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(from.getTime());
        int picCount = 0, ninetyDayPicCount = 0, openPicCount = 0, collectPicCount = 0;
        for (Store.Picture picture : store.pictures.values()) {
            boolean own = user != null && picture.userId == user.userId;
            if (picture.open == 1) {
                openPicCount++;
            }
            if (own) {
                picCount++;
                if (picture.createTime != null && picture.createTime.compareTo(since) >= 0) {
                    ninetyDayPicCount++;
                }
            }
            if (user != null && picture.collects.contains(user.userId) && (picture.open == 1 || own)) {
                collectPicCount++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("picCount", picCount);
        bean.put("ninetyDayPicCount", ninetyDayPicCount);
        bean.put("openPicCount", openPicCount);
        bean.put("collectPicCount", collectPicCount);
        int atlases = 0, follows = 0, teams = 0;
        if (user != null) {
            for (AtlasModule.Atlas atlas : AtlasModule.of(server).atlases.values()) {
                if (atlas.userId == user.userId) {
                    atlases++;
                }
            }
            for (long id : user.follows) {
                if (store.users.containsKey(id)) {
                    follows++;
                }
            }
            teams = ((List<?>) TeamModule.of(server).activeTeams(req)).size();
        }
        bean.put("sharePicCollectionCount", atlases);
        bean.put("myPhotographerFocus", follows);
        bean.put("teamInfoCount", teams);
        return bean;
    }
}

package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * A picture's detail page: likes, who liked/collected/commented, nearby pictures, the free
 * navigation service, and comments with replies, likes, reports and blocks.
 */
public class DetailModule {

    /** One comment on a picture, or a reply to one (parentId set). */
    static class Comment {
        long id;
        long picId;
        int type;
        long userId;
        long parentId;
        String time;
        String content;
        final Map<Long, String> likes = new LinkedHashMap<>();
        /** Reporter to the reason id he chose. */
        final Map<Long, String> reports = new LinkedHashMap<>();
    }

    /** The report reasons the comment screen offers (communicationNotice/reportMessage). */
    static final String[][] REASONS = {
            {"1", "垃圾广告"}, {"2", "色情低俗"}, {"3", "人身攻击"}, {"4", "违法违规"}, {"5", "其他"}};

    /** Radius of nearPicByPicId, in metres. */
    static final int NEAR_METRES = 1000;

    /** freeNavigationAndTrace: the service is new and now in the user's orders. */
    static final int CODE_ADDED = 10100;
    /** freeNavigationAndTrace: the user already has it; the data comes again for the local copy. */
    static final int CODE_HELD = 10105;

    private final Store store;
    /** Picture id to (user id to the time he liked it); Picture.likes holds the same users. */
    private final Map<Long, Map<Long, String>> likeTimes = new HashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    /** User id to the users he blocked. */
    private final Map<Long, Set<Long>> blocks = new HashMap<>();
    /** User id to (picture id to the time he got its navigation service). */
    private final Map<Long, Map<Long, String>> services = new HashMap<>();

    private final ApiServer server;

    private DetailModule(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        DetailModule m = new DetailModule(server);
        server.route("picInfoThumbsUp", m::like);
        server.route("thumbsUpList", m::likeList);
        server.route("picCommentPhotographerList", m::commenters);
        server.route("nearPicByPicId", m::nearPictures);
        server.route("freeNavigationAndTrace", m::freeNavigation);
        server.route("picComment/listPicComment", m::listComments);
        server.route("picComment/addPicComment", m::addComment);
        server.route("picComment/addPicCommentInfo", m::reply);
        server.route("picComment/deletePicComment", m::deleteComment);
        server.route("picComment/addPicCommentThumbsUp", m::likeComment);
        server.route("picComment/picCommentThumbsUpList", m::commentLikeList);
        server.route("communicationNotice/reportMessage", req -> {
            req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] reason : REASONS) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", reason[0]);
                type.put("name", reason[1]);
                list.add(type);
            }
            return list;
        });
        server.route("picComment/addPicCommentReport", m::report);
        server.route("communicationNotice/addPulledBlack", m::block);
    }

    /** The picture the user may see (public or his own), or a refusal. */
    private Store.Picture picture(long picId, Store.User user) throws ApiError {
        Store.Picture picture = store.pictures.get(picId);
        if (picture == null || picture.open != 1 && (user == null || picture.userId != user.userId)) {
            throw ApiError.fail("图片不存在或已删除");
        }
        return picture;
    }

    private Comment comment(long id) throws ApiError {
        Comment comment = comments.get(id);
        if (comment == null || store.pictures.get(comment.picId) == null) {
            throw ApiError.fail("评论不存在或已删除");
        }
        return comment;
    }

    private String name(long userId) {
        Store.User user = store.users.get(userId);
        if (user == null) {
            return "";
        }
        return user.nickName == null || user.nickName.isEmpty() ? user.userName : user.nickName;
    }

    /** A row of a who-liked list (NavigationBookDetails). */
    private Map<String, Object> person(long userId, String time) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userName", name(userId));
        bean.put("thumbsUpTime", time);
        return bean;
    }

    private List<Map<String, Object>> people(Map<Long, String> times) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, String> entry : times.entrySet()) {
            list.add(0, person(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    private Object like(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = picture(req.lng("picId"), user);
        Map<Long, String> times = likeTimes.computeIfAbsent(picture.picId, k -> new LinkedHashMap<>());
        if (picture.likes.remove(user.userId)) {
            times.remove(user.userId);
        } else {
            picture.likes.add(user.userId);
            times.put(user.userId, Store.now());
        }
        return null;
    }

    /** type 1: who liked the picture; 2: who collected it. */
    private Object likeList(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = picture(req.lng("picId"), user);
        if (req.num("type", 1) == 2) {
            Map<Long, String> times = new LinkedHashMap<>();
            for (Long id : picture.collects) {
                times.put(id, picture.collectTimes.getOrDefault(id, ""));
            }
            return people(times);
        }
        Map<Long, String> times = new LinkedHashMap<>();
        for (Long id : picture.likes) {
            times.put(id, likeTimes.getOrDefault(picture.picId, new HashMap<>()).getOrDefault(id, ""));
        }
        return people(times);
    }

    /** Who commented on the picture, each once with his latest comment's time. */
    private Object commenters(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = picture(req.lng("picId"), user);
        Map<Long, String> times = new LinkedHashMap<>();
        for (Comment comment : comments.values()) {
            if (comment.picId == picture.picId && comment.parentId == 0) {
                times.remove(comment.userId);
                times.put(comment.userId, comment.time);
            }
        }
        return people(times);
    }

    /** The pictures the viewer may see within NEAR_METRES of the picture, itself included, nearest first. */
    private Object nearPictures(Req req) throws ApiError {
        Store.User user = req.userOrNull();
        Store.Picture centre = picture(req.lng("id"), user);
        List<Store.Picture> found = new ArrayList<>();
        if (centre.latitude != 0 || centre.longitude != 0) {
            for (Store.Picture picture : store.pictures.values()) {
                if (picture.open != 1 && (user == null || picture.userId != user.userId)) continue;
                if (picture.latitude == 0 && picture.longitude == 0) continue;
                if (metres(centre, picture) <= NEAR_METRES) found.add(picture);
            }
        }
        found.sort((a, b) -> Double.compare(metres(centre, a), metres(centre, b)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : found) {
            list.add(PictureModule.bean(store, picture, user, 0));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("distance", NEAR_METRES);
        data.put("picList", list);
        return data;
    }

    /** Gets a free (price "0") navigation service: CODE_ADDED the first time, then CODE_HELD. */
    private Object freeNavigation(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = picture(req.lng("picId"), user);
        if (picture.latitude == 0 && picture.longitude == 0) {
            throw ApiError.fail("该图片没有位置信息");
        }
        if (!"0".equals(picture.price)) {
            throw ApiError.fail("该机位导航服务需付费获取");
        }
        Map<Long, String> got = services.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
        boolean held = got.containsKey(picture.picId);
        if (!held) {
            got.put(picture.picId, Store.now());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("picId", String.valueOf(picture.picId));
        data.put("picPath", picture.picPath);
        data.put("name", picture.locName);
        data.put("shootLocName", picture.locName);
        data.put("serviceId", String.valueOf(picture.picId));
        data.put("payTime", got.get(picture.picId));
        data.put("latitude", Store.serve(picture.latitude, user));
        data.put("longitude", Store.serve(picture.longitude, user));
        data.put("shootingLocLatitude", Store.serve(picture.latitude, user));
        data.put("shootingLocLongitude", Store.serve(picture.longitude, user));
        data.put("traceId", picture.traceId);
        data.put("traceDetail", TrackModule.of(server).tracePoints(picture.traceId, user));
        ApiError answer = new ApiError(held ? CODE_HELD : CODE_ADDED,
                held ? "该机位导航服务已在“我的订单”中，已同步至本机" : "已添加至“我的订单”");
        answer.data = data;
        throw answer;
    }

    /** Whether the viewer blocked the comment's author. */
    private boolean hidden(Store.User viewer, Comment comment) {
        return blocks.getOrDefault(viewer.userId, new LinkedHashSet<>()).contains(comment.userId);
    }

    /** A comment as CommentBean; a top-level one carries its replies. */
    private Map<String, Object> bean(Comment comment, Store.User viewer) {
        Store.Picture picture = store.pictures.get(comment.picId);
        Store.User author = store.users.get(comment.userId);
        List<Map<String, Object>> replies = new ArrayList<>();
        if (comment.parentId == 0) {
            for (Comment reply : comments.values()) {
                if (reply.parentId == comment.id && !hidden(viewer, reply)) {
                    replies.add(bean(reply, viewer));
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", String.valueOf(comment.id));
        bean.put("picId", String.valueOf(comment.picId));
        bean.put("photographerId", String.valueOf(picture.userId));
        bean.put("leavingPhotographerId", String.valueOf(comment.userId));
        bean.put("leavingDate", comment.time);
        bean.put("leavingContent", comment.content);
        bean.put("thumbsUpCount", String.valueOf(comment.likes.size()));
        bean.put("reportCount", String.valueOf(comment.reports.size()));
        bean.put("againLeavingCount", String.valueOf(replies.size()));
        bean.put("userName", name(comment.userId));
        bean.put("avatar", author == null ? "" : author.avatar);
        bean.put("picCommentInfos", replies);
        return bean;
    }

    /** The picture's comments of the type, newest first, without those of users the viewer blocked. */
    private Object listComments(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = picture(req.lng("picId"), user);
        int type = req.num("type", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.picId == picture.picId && comment.type == type && comment.parentId == 0 && !hidden(user, comment)) {
                list.add(0, bean(comment, user));
            }
        }
        return list;
    }

    private Object addComment(Req req) throws ApiError {
        Store.User user = req.user();
        Store.Picture picture = picture(req.lng("picId"), user);
        String content = req.need("leavingContent").trim();
        if (content.isEmpty()) {
            throw ApiError.fail("请输入评论内容");
        }
        Comment comment = new Comment();
        comment.id = store.newId();
        comment.picId = picture.picId;
        comment.type = req.num("type", 1);
        comment.userId = user.userId;
        comment.time = Store.now();
        comment.content = content;
        comments.put(comment.id, comment);
        picture.commentCount++;
        return null;
    }

    /** A reply goes under the top-level comment (a reply to a reply joins the same thread). */
    private Object reply(Req req) throws ApiError {
        Store.User user = req.user();
        Comment to = comment(req.lng("leavingId"));
        picture(to.picId, user);
        String content = req.need("leavingContent").trim();
        if (content.isEmpty()) {
            throw ApiError.fail("请输入回复内容");
        }
        Comment reply = new Comment();
        reply.id = store.newId();
        reply.picId = to.picId;
        reply.type = to.type;
        reply.userId = user.userId;
        reply.parentId = to.parentId == 0 ? to.id : to.parentId;
        reply.time = Store.now();
        reply.content = content;
        comments.put(reply.id, reply);
        return null;
    }

    /** Deletes one's own comment (sent as "picId") with its replies. */
    private Object deleteComment(Req req) throws ApiError {
        Store.User user = req.user();
        Comment comment = comment(req.lng("picId"));
        if (comment.userId != user.userId) {
            throw ApiError.fail("只能删除自己的评论");
        }
        comments.remove(comment.id);
        if (comment.parentId == 0) {
            comments.values().removeIf(reply -> reply.parentId == comment.id);
            Store.Picture picture = store.pictures.get(comment.picId);
            picture.commentCount = Math.max(0, picture.commentCount - 1);
        }
        return null;
    }

    private Object likeComment(Req req) throws ApiError {
        Store.User user = req.user();
        Comment comment = comment(req.lng("leavingId"));
        if (comment.likes.remove(user.userId) == null) {
            comment.likes.put(user.userId, Store.now());
        }
        return null;
    }

    private Object commentLikeList(Req req) throws ApiError {
        req.user();
        return people(comment(req.lng("leavingId")).likes);
    }

    /** One report per user and comment, with one of the offered reasons. */
    private Object report(Req req) throws ApiError {
        Store.User user = req.user();
        Comment comment = comment(req.lng("leavingId"));
        String problemId = req.need("problemId");
        boolean known = false;
        for (String[] reason : REASONS) {
            known |= reason[0].equals(problemId);
        }
        if (!known) {
            throw ApiError.fail("请选择举报原因");
        }
        if (comment.userId == user.userId) {
            throw ApiError.fail("不能举报自己的评论");
        }
        if (comment.reports.containsKey(user.userId)) {
            throw ApiError.fail("您已举报过该评论");
        }
        comment.reports.put(user.userId, problemId);
        return null;
    }

    /** Blocks a user: his comments no longer show to the blocker. */
    private Object block(Req req) throws ApiError {
        Store.User user = req.user();
        long id = req.lng("blockedPhotographerId");
        if (!store.users.containsKey(id)) {
            throw ApiError.fail("该用户不存在");
        }
        if (id == user.userId) {
            throw ApiError.fail("不能拉黑自己");
        }
        blocks.computeIfAbsent(user.userId, k -> new LinkedHashSet<>()).add(id);
        return null;
    }

    private static double metres(Store.Picture a, Store.Picture b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}

/*
 * Keeps teams in a per-server table, reached through of(server) once register has put the module
 * in a WeakHashMap and bound three routes. addTeam locks on the Store and puts the leader first in
 * the member set. Every route answers the session user only if they are a member. The active list
 * keeps teams whose dissolution time, compared as text with the current minute, is still ahead,
 * latest gathering first. The album keeps members' pictures whose first 16 picTime characters fall
 * within the trip, hiding other users' non-open ones.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Teams ("团队"): active teams, details and album. The app creates no team; they enter via addTeam.
 */
public class TeamModule {

    static class Team {
        long id;
        String name;
        /** "yyyy-MM-dd HH:mm", as the team list shows them. */
        String aggregateTime, dissolutionTime;
        long leaderId;
        /** Leader first, then the members. */
        final Set<Long> members = new LinkedHashSet<>();
    }

    private static final Map<ApiServer, TeamModule> MODULES = new WeakHashMap<>();

    private final Store store;
    private final Map<Long, Team> teams = new LinkedHashMap<>();

    private TeamModule(Store store) {
        this.store = store;
    }

    public static TeamModule of(ApiServer server) {
        return MODULES.get(server);
    }

    static void register(ApiServer server) {
        TeamModule module = new TeamModule(server.store);
        MODULES.put(server, module);
        server.route("groupApp/listTeamInfoActiveApp", module::activeTeams);
        server.route("groupApp/listTeamInfoActiveDetails", module::details);
        server.route("near/groupPicList", module::album);
    }

    /** Stores a team as its creation would; returns its id. */
    public long addTeam(String name, Store.User leader, String aggregateTime, String dissolutionTime, Store.User... members) {
        synchronized (store) {
            Team team = new Team();
            team.id = store.newId();
            team.name = name;
            team.leaderId = leader.userId;
            team.aggregateTime = aggregateTime;
            team.dissolutionTime = dissolutionTime;
            team.members.add(leader.userId);
            for (Store.User member : members) {
                team.members.add(member.userId);
            }
            teams.put(team.id, team);
            return team.id;
        }
    }

    /** The teams the session user leads or belongs to that are not dissolved yet, latest trip first. */
    Object activeTeams(Req req) throws ApiError {
        Store.User user = req.user();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        List<Team> found = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.members.contains(user.userId) && team.dissolutionTime.compareTo(now) > 0) {
                found.add(team);
            }
        }
        found.sort(Comparator.comparing((Team t) -> t.aggregateTime).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Team team : found) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", team.id);
            bean.put("name", team.name);
            bean.put("aggregateTime", team.aggregateTime);
            bean.put("dissolutionTime", team.dissolutionTime);
            bean.put("userName", name(store.users.get(team.leaderId)));
            list.add(bean);
        }
        return list;
    }

    /** A team's name, trip dates, leader and members, for its members only. */
    private Object details(Req req) throws ApiError {
        Team team = team(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", team.name);
        data.put("groupName", team.name);
        data.put("aggregateTime", team.aggregateTime);
        data.put("dissolutionTime", team.dissolutionTime);
        data.put("userName", name(store.users.get(team.leaderId)));
        List<Map<String, Object>> people = new ArrayList<>();
        for (long memberId : team.members) {
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("userId", String.valueOf(memberId));
            person.put("userName", name(store.users.get(memberId)));
            people.add(person);
        }
        data.put("teamInfoPeople", people);
        return data;
    }

    /** The team's album, for members only: the members' pictures taken during the trip. */
    private Object album(Req req) throws ApiError {
        Store.User viewer = req.user();
        Team team = team(req);
        List<Store.Picture> found = new ArrayList<>();
        for (Store.Picture picture : store.pictures.values()) {
            String time = picture.picTime == null ? "" : picture.picTime;
            if (!team.members.contains(picture.userId) || time.length() < 16) continue;
            String minute = time.substring(0, 16);
            if (minute.compareTo(team.aggregateTime) < 0 || minute.compareTo(team.dissolutionTime) > 0) continue;
            if (picture.open != 1 && picture.userId != viewer.userId) continue;
            found.add(picture);
        }
        found.sort(Comparator.comparing((Store.Picture p) -> p.createTime == null ? "" : p.createTime)
                .thenComparing(p -> p.picId).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Picture picture : found) {
            list.add(PictureModule.bean(store, picture, viewer, 0));
        }
        return list;
    }

    /** The team named by the id parameter, if the session user is one of its members. */
    private Team team(Req req) throws ApiError {
        Store.User user = req.user();
        Team team = teams.get(req.lng("id"));
        if (team == null) {
            throw ApiError.fail("团队不存在或已解散");
        }
        if (!team.members.contains(user.userId)) {
            throw ApiError.fail("仅限团队成员查看");
        }
        return team;
    }

    private static String name(Store.User user) {
        return user == null ? "" : user.nickName != null ? user.nickName : user.userName;
    }
}

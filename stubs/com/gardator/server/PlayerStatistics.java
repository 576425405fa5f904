/*
 * Part of the backend stand-in (StandInServer): the players' statistics that the backend works out
 * from the matches it holds (GET /v1/statistics/players/<user>/<sport> and
 * /v1/statistics/players/top_performers_stats/<level>/<sport>). See stubs/SERVER.md.
 */
package com.gardator.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import static com.gardator.server.StandInServer.set;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlayerStatistics {

    private PlayerStatistics() {}

    /** A played match of the user: its start, minutes, the sets and games won and lost, and who played on each side. */
    private record Game(long start, int minutes, boolean won, int setsWon, int setsLost, int gamesWon, int gamesLost,
                        String matchId, List<String> mates, List<String> rivals) {}

    /**
     * The user's statistics in a sport: the played matches (with results) of the last 7, 30 and 365
     * days, the user's level in it, the team-mates won with most and the rivals lost to most.
     */
    static JSONObject of(String userId, String sportId, JSONArray matches, JSONArray levels) {
        List<Game> year = games(userId, sportId, matches, 365);
        JSONObject stats = set(set(new JSONObject(), "user_id", userId), "sport_id", sportId);
        set(stats, "last_7_days_stats", window(games(userId, sportId, matches, 7)));
        set(stats, "last_30_days_stats", window(games(userId, sportId, matches, 30)));
        set(stats, "last_365_days_stats", window(year));
        set(stats, "best_partners", partners(year, true));
        set(stats, "toughest_partners", partners(year, false));
        return set(stats, "level", level(userId, sportId, levels));
    }

    /**
     * The top performers among the players within half a point of the level in the sport: those
     * with the most wins in the last 365 days, each window averaged over them; null if nobody plays
     * at that level.
     */
    static JSONObject topPerformers(double level, String sportId, JSONArray matches, JSONArray levels) {
        List<String> players = new ArrayList<>();
        for (int i = 0; i < levels.length(); i++) {
            JSONObject l = levels.optJSONObject(i);
            if (l != null && sportId.equals(l.optString("sport_id")) && Math.abs(l.optDouble("level_value") - level) <= 0.5) {
                players.add(l.optString("user_id"));
            }
        }
        if (players.isEmpty()) return null;
        int most = players.stream().mapToInt(p -> wins(games(p, sportId, matches, 365))).max().orElse(0);
        players.removeIf(p -> wins(games(p, sportId, matches, 365)) < most);
        JSONObject average = set(set(set(new JSONObject(), "sport_id", sportId), "min_level", level - 0.5), "max_level", level + 0.5);
        for (int days : new int[] {7, 30, 365}) {
            JSONObject sum = null;
            for (String p : players) {
                JSONObject w = window(games(p, sportId, matches, days));
                if (sum == null) sum = w;
                else for (String k : w.keySet()) if (w.opt(k) instanceof Integer n) set(sum, k, sum.optInt(k) + n);
            }
            for (String k : sum.keySet()) if (sum.opt(k) instanceof Integer n) set(sum, k, n / players.size());
            sum.remove("tightest_win");
            set(average, "last_" + days + "_days_stats", sum);
        }
        return average;
    }

    private static Double level(String userId, String sportId, JSONArray levels) {
        for (int i = 0; i < levels.length(); i++) {
            JSONObject l = levels.optJSONObject(i);
            if (l != null && userId.equals(l.optString("user_id")) && sportId.equals(l.optString("sport_id"))) return l.optDouble("level_value");
        }
        return null;
    }

    private static int wins(List<Game> games) {
        return (int) games.stream().filter(Game::won).count();
    }

    /** The user's played matches of the sport that started in the last days, oldest first. */
    private static List<Game> games(String userId, String sportId, JSONArray matches, int days) {
        long now = System.currentTimeMillis();
        List<Game> games = new ArrayList<>();
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.optJSONObject(i);
            JSONArray teams = match == null ? null : match.optJSONArray("teams");
            JSONArray results = match == null ? null : match.optJSONArray("results");
            if (teams == null || results == null || results.length() == 0 || !sportId.equals(match.optString("sport_id"))) continue;
            long start = time(match.optString("start_date"));
            if (start > now || start < now - days * 86_400_000L) continue;
            String mine = null;
            List<String> mates = new ArrayList<>();
            List<String> rivals = new ArrayList<>();
            for (int t = 0; t < teams.length(); t++) {
                JSONObject team = teams.optJSONObject(t);
                List<String> ids = new ArrayList<>();
                JSONArray players = team.optJSONArray("players");
                for (int p = 0; players != null && p < players.length(); p++) ids.add(players.optJSONObject(p).optString("user_id"));
                if (ids.contains(userId)) {
                    mine = team.optString("team_id");
                    ids.remove(userId);
                    mates.addAll(ids);
                } else {
                    rivals.addAll(ids);
                }
            }
            if (mine == null) continue;
            int setsWon = 0, setsLost = 0, gamesWon = 0, gamesLost = 0;
            for (int s = 0; s < results.length(); s++) {
                JSONArray scores = results.optJSONObject(s).optJSONArray("scores");
                int ours = 0, theirs = 0;
                for (int k = 0; scores != null && k < scores.length(); k++) {
                    JSONObject score = scores.optJSONObject(k);
                    if (mine.equals(score.optString("team_id"))) ours += score.optInt("score");
                    else theirs += score.optInt("score");
                }
                gamesWon += ours;
                gamesLost += theirs;
                if (ours > theirs) setsWon++;
                else if (theirs > ours) setsLost++;
            }
            // Sets still to score (a match waiting for its result) are no result.
            if (setsWon + setsLost == 0) continue;
            long end = time(match.optString("end_date"));
            games.add(new Game(start, end > start ? (int) ((end - start) / 60_000L) : 0, setsWon > setsLost, setsWon, setsLost, gamesWon, gamesLost,
                    match.optString("match_id"), mates, rivals));
        }
        games.sort(Comparator.comparingLong(Game::start));
        return games;
    }

    /**
     * One window's figures. A tight win is one with a set lost, or won by two games a set or fewer
     * on the whole; the tightest is the one by the fewest games, the latest of equals. The current
     * streak is the wins since the last loss.
     */
    private static JSONObject window(List<Game> games) {
        int minutes = 0, setsWon = 0, setsLost = 0, tight = 0, streak = 0, longest = 0;
        Game tightest = null;
        for (Game g : games) {
            minutes += g.minutes();
            setsWon += g.setsWon();
            setsLost += g.setsLost();
            streak = g.won() ? streak + 1 : 0;
            longest = Math.max(longest, streak);
            if (!g.won()) continue;
            if (g.setsLost() > 0 || g.gamesWon() - g.gamesLost() <= 2 * g.setsWon()) tight++;
            if (tightest == null || g.gamesWon() - g.gamesLost() <= tightest.gamesWon() - tightest.gamesLost()) tightest = g;
        }
        int wins = wins(games);
        JSONObject window = new JSONObject();
        Object[] figures = {"n_matches", games.size(), "n_minutes", minutes, "sets_won", setsWon, "sets_lost", setsLost, "n_wins", wins,
                "n_losses", games.size() - wins, "n_tight_wins", tight, "current_streak", streak, "longest_streak", longest,
                "tightest_win", tightest == null ? null : tightest.matchId()};
        for (int i = 0; i < figures.length; i += 2) set(window, (String) figures[i], figures[i + 1]);
        return window;
    }

    /** The team-mates by the matches won together (best), or the rivals by the matches lost to them (toughest). */
    private static JSONArray partners(List<Game> games, boolean best) {
        Map<String, Integer> counted = new LinkedHashMap<>();
        for (Game g : games) {
            if (g.won() != best) continue;
            for (String id : best ? g.mates() : g.rivals()) counted.merge(id, 1, Integer::sum);
        }
        JSONArray partners = new JSONArray();
        counted.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> partners.put(set(set(new JSONObject(), "user_id", e.getKey()), "n_matches", e.getValue())));
        return partners;
    }

    private static long time(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}

// Stand-in for the app's backend, used by the tests and the host start command: the users, their
// periods, health records, habits and settings, and the catalogues of catalog.json, answering each
// HealthRetrofitApis path for StandInServer. Callers hold the server's lock.
package com.telrolin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static java.time.temporal.ChronoUnit.DAYS;

/**
 * Every user lives in memory and is found in two ways: devices maps the login device string to a
 * user, and tokens maps each issued token to one. A user may hold many tokens, since each login
 * adds one and none is removed. call sends one path to a handler that reads the form map and
 * either returns an answer or throws Fail. The catalogue cat is patched once in the constructor
 * with image and page URLs built from base.
 */
final class Backend {
    /**
     * call returns this for any path its switch does not list. It is a unique object, so a caller
     * can tell it apart from every real answer by identity.
     */
    static final Object NO_SUCH_PATH = new Object();
    /** ApiConfig.RESPONSE_STATUS_LOGIN: the app logs in again by device and replays the call. */
    static final int RELOGIN = 401;
    static final int BAD_REQUEST = 400;
    /**
     * Health state ids with a fixed meaning here. series() reads states 1 and 2 for the weight and
     * temperature charts. In a health/add list, 0 is not a record but the period switch.
     */
    static final int WEIGHT = 1, TEMPERATURE = 2, PERIOD_SWITCH = 0;

    /**
     * Ends a call with an HTTP-like status and a message for the user: bad() builds the 400 kind,
     * and the token check in call builds the 401 kind.
     */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /**
     * A recorded period with both dates inclusive. start and end change when addPeriod and
     * periodSwitch move them. id stays fixed and comes from User.nextPeriodId.
     */
    static final class Period {
        final int id;
        LocalDate start, end;

        Period(int id, LocalDate start, LocalDate end) {
            this.id = id;
            this.start = start;
            this.end = end;
        }
    }

    /** One cycle: its period from start to end, and the start of the next cycle. */
    record Cycle(int id, LocalDate start, LocalDate end, LocalDate next) {}

    /**
     * A habit the user added. count is the number of check-ins a day needs, cycle is its length in
     * days from added (0 for none), and clocks holds the check-ins per date, which habit/clock
     * caps at count.
     */
    static final class Habit {
        int count, cycle;
        String pushTime;
        LocalDate added;
        final TreeMap<LocalDate, Integer> clocks = new TreeMap<>();
    }

    /**
     * All state of one user. records maps a date to state id to remark or value. habits keeps
     * insertion order, which habit/mine sorts by. likes holds the liked mood ids, and pushes holds
     * the state per push flag.
     */
    static final class User {
        final String id;
        String birthday = "", expect = "", pushSwitch = "0", uuid = "";
        /**
         * These defaults hold until the user sets them: a 5-day period and a 28-day cycle.
         * nextPeriodId starts at 1, so a recorded period never has id 0, the id that forecast
         * cycles carry.
         */
        int periodDays = 5, cycleDays = 28, nextPeriodId = 1;
        final List<Period> periods = new ArrayList<>();
        final TreeMap<LocalDate, Map<Integer, String>> records = new TreeMap<>();
        final Map<String, Habit> habits = new LinkedHashMap<>();
        final Set<String> likes = new HashSet<>();
        final Map<String, Integer> pushes = new HashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    final String base;
    final JsonObject cat;
    final Map<String, User> devices = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    Map<String, String> version = Map.of();
    List<Map<String, String>> operations = List.of();
    /**
     * Indexes built in the constructor from the health catalogue: type number to its type object,
     * state id to the type it belongs to, and state id to its icon URL. The add handlers check ids
     * against stateType, and healthMonth reads stateCover.
     */
    private final Map<Integer, JsonObject> healthTypes = new HashMap<>();
    private final Map<Integer, Integer> stateType = new HashMap<>();
    private final Map<Integer, String> stateCover = new HashMap<>();

    Backend(String base) {
        this.base = base;
        // Every {base} in the catalogue text is replaced before parsing, so catalogue strings can
        // hold absolute URLs that point under base.
        cat = JsonParser.parseString(StandInServer.resource("catalog.json").replace("{base}", base)).getAsJsonObject();
        // The catalogue objects are patched in place. list() hands out these same JsonObjects, so
        // every later lookup sees the added img, cover and url fields.
        for (JsonObject a : list("articles")) {
            a.addProperty("img", img("a" + s(a, "id")));
            a.addProperty("url", base + "article/" + s(a, "id") + ".html");
        }
        for (JsonObject h : list("habits")) {
            h.addProperty("cover", img("h" + s(h, "habitId")));
            // A habit without a page key gets an empty url. A habit without its own cycle list
            // takes the shared habitCycles array.
            h.addProperty("url", h.has("page") ? base + "habit/" + s(h, "habitId") + ".html" : "");
            if (!h.has("cycle")) h.add("cycle", cat.get("habitCycles"));
        }
        for (JsonObject c : list("columns")) {
            c.addProperty("img", img("c" + s(c, "phase")));
            c.addProperty("url", base + "article/" + s(c, "article") + ".html");
        }
        list("foodCategories").forEach(c -> c.addProperty("cover", img("fc" + s(c, "canEatFoodCategoryId"))));
        list("foods").forEach(f -> f.addProperty("cover", img("f" + s(f, "canEatFoodId"))));
        list("recipes").forEach(r -> r.addProperty("cover", img("r" + s(r, "foodId"))));
        list("recipeTags").forEach(t -> t.addProperty("cover", img("rt" + s(t, "tagId"))));
        list("targets").forEach(t -> t.addProperty("backgroundImage", img("g" + s(t, "expect"))));
        // Period and default types share one numbering. An id that appears in both parts keeps the
        // values from the later part in these maps.
        for (String part : List.of("period", "default")) {
            for (JsonElement e : cat.getAsJsonObject("health").getAsJsonArray(part)) {
                JsonObject t = e.getAsJsonObject();
                int type = t.get("type").getAsInt();
                t.addProperty("icon", img("t" + type));
                healthTypes.put(type, t);
                for (JsonElement i : t.getAsJsonArray("list")) {
                    JsonObject item = i.getAsJsonObject();
                    int id = item.get("physiologicalStateId").getAsInt();
                    item.addProperty("cover", img("s" + id));
                    stateType.put(id, type);
                    stateCover.put(id, img("s" + id));
                }
            }
        }
    }

    /**
     * Only login works without a token. Every other path first looks up the user by the
     * Authorization header, and a token that matches nothing throws a 401 Fail. today is read
     * once, so all dates in one answer agree.
     */
    Object call(String path, Map<String, String> f, Headers headers) {
        if (path.equals("login")) return login(f);
        User u = tokens.get(headers.getFirst("Authorization"));
        if (u == null) throw new Fail(RELOGIN, "登录已失效，请重新登录");
        LocalDate today = LocalDate.now();
        switch (path) {
            case "user/info":
                return userInfo(u);
            case "user/info/update":
                // Each field changes only when the form holds it. range turns a period length
                // outside 1 to 15 days, or a cycle outside 15 to 90 days, into a 400.
                if (f.containsKey("birthday")) u.birthday = str(f, "birthday");
                if (f.containsKey("customPeriodAverageDays")) u.periodDays = range(f, "customPeriodAverageDays", 1, 15);
                if (f.containsKey("customPeriodCycleDays")) u.cycleDays = range(f, "customPeriodCycleDays", 15, 90);
                return userInfo(u);
            case "user/setting":
                if (f.containsKey("expect")) u.expect = str(f, "expect");
                if (f.containsKey("pushSwitch")) u.pushSwitch = str(f, "pushSwitch");
                return userInfo(u);
            case "user/uuid":
                u.uuid = required(f, "uuid");
                return true;
            case "user/push":
                // Each push entry is copied before pushState is added, so the shared catalogue is
                // left unchanged. A flag the user never set reads as 0.
                return list("pushes").stream().map(p -> {
                    JsonObject o = p.deepCopy();
                    o.addProperty("pushState", u.pushes.getOrDefault(s(p, "flag"), 0));
                    return o;
                }).collect(Collectors.toList());
            case "user/push/update": {
                String flag = required(f, "pushFlag");
                // Only flags listed in the catalogue's pushes are stored, and pushState must be 0
                // or 1.
                if (list("pushes").stream().noneMatch(p -> s(p, "flag").equals(flag))) throw bad("没有这个提醒");
                u.pushes.put(flag, range(f, "pushState", 0, 1));
                return true;
            }
            case "user/feedback":
                // msg is required and phone may be empty. str never returns null, which Map.of
                // would reject.
                feedback.add(Map.of("userId", u.id, "msg", required(f, "msg"), "phone", str(f, "phone")));
                return true;
            case "user/customerService":
                return cat.get("customerService");
            // An upload is answered with an empty object, and nothing from the form is kept.
            case "upload/image": case "upload/file": case "upload/image2": case "upload/file2":
                return new JsonObject();
            case "app/version": {
                // An update is offered only when the stored versionCode is greater than the
                // request header's. A missing or non-numeric code reads as 0 on either side, so
                // while version is empty the answer is an empty map.
                long mine = parseLong(headers.getFirst("versionCode"));
                return parseLong(version.get("versionCode")) > mine ? version : Map.of();
            }
            case "app/operate":
                return operations;
            case "app/goPage": {
                // The target page for the user's expect goal. When no target matches, an empty
                // expect included, the home cycle page is sent.
                JsonObject t = find("targets", o -> s(o, "expect").equals(u.expect));
                Map<String, String> m = new LinkedHashMap<>();
                m.put("title", t == null ? "首页" : s(t, "title"));
                m.put("url", t == null ? "native://launchapp?path=homeCyclePage" : s(t, "page"));
                return m;
            }
            case "guide/target":
                return cat.get("targets");
            case "guide/obNewList":
                return new JsonObject();
            case "home/page":
                return homePage(u, today);
            case "home/list":
                // periodType picks the phase, and is 0 when absent.
                return homeList(u, num(f, "periodType", 0), today);
            case "period/list":
                return periodList(u, f, today);
            case "period/analyse":
                return analyse(u);
            case "period/add":
                return bean(addPeriod(u, f));
            case "period/reset":
                // An empty date clears every period. Otherwise only periods starting on or after
                // date are dropped, and an earlier one that runs past date stays whole.
                if (str(f, "date").isEmpty()) u.periods.clear();
                else {
                    LocalDate d = date(f, "date");
                    u.periods.removeIf(p -> !p.start.isBefore(d));
                }
                return true;
            case "health/month":
                return healthMonth(u, YearMonth.from(date(f, "date")));
            case "health/detail":
                return healthDetail(u, date(f, "date"));
            case "health/add":
                return addHealth(u, f);
            case "health/addSingle":
                return addSingleHealth(u, f);
            case "habit/chickenSoup": {
                List<JsonObject> moods = list("moods");
                // The moods list is rotated by the day of the year, so each day opens on a
                // different mood. With 10 moods, day 23 of the year gives shift 3: indexes 3 to 9,
                // then 0 to 2.
                int shift = today.getDayOfYear() % moods.size();
                List<JsonObject> day = new ArrayList<>(moods.subList(shift, moods.size()));
                day.addAll(moods.subList(0, shift));
                day.replaceAll(m -> {
                    JsonObject o = m.deepCopy();
                    // like is set per user on copies, so the shared catalogue is left unchanged.
                    o.addProperty("like", u.likes.contains(s(o, "chickenSoupId")));
                    return o;
                });
                return Map.of("list", day);
            }
            case "habit/chickenSoup/like": {
                String id = required(f, "chickenSoupId");
                if (find("moods", m -> s(m, "chickenSoupId").equals(id)) == null) throw bad("内容不存在");
                // A toggle: remove returns false when the mood was not liked, and then it is
                // added. The answer is the new state.
                if (!u.likes.remove(id)) u.likes.add(id);
                return u.likes.contains(id);
            }
            case "habit/mine": {
                // Only habits still active today are listed, in the user's adding order. A habit
                // re-added after it expired moves to the end of that order.
                List<String> order = new ArrayList<>(u.habits.keySet());
                return habits(u, h -> active(u, s(h, "habitId"), today) != null, today).stream()
                        .sorted(Comparator.comparing(h -> order.indexOf(s(h, "habitId"))))
                        .collect(Collectors.toList());
            }
            case "habit/list":
                return habits(u, h -> true, today);
            case "habit/classify":
                return cat.get("habitClasses");
            case "habit/classify/added":
            case "habit/classify/unAdded": {
                int type = num(f, "type", 0);
                // all is true only for /added, which lists every habit of the class, each marked
                // by follow. /unAdded keeps those not active for this user.
                boolean all = path.endsWith("/added");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", type);
                m.put("habits", habits(u, h -> h.get("classify").getAsInt() == type
                        && (all || active(u, s(h, "habitId"), today) == null), today));
                return m;
            }
            case "habit/add":
                return addHabit(u, f, today);
            case "habit/delete":
                // Removes the habit and its whole check-in history, even when it has expired. A
                // habit never added is a 400.
                if (u.habits.remove(required(f, "habitId")) == null) throw bad("习惯未添加");
                return true;
            case "habit/clock": {
                Habit h = active(u, required(f, "habitId"), today);
                if (h == null) throw bad("请先添加这个习惯");
                // Each call adds one check-in for today, capped at the habit's count, so with
                // count 3 repeated taps give 1, 2, 3, 3. The answer is the streak as text.
                h.clocks.merge(today, 1, (a, b) -> Math.min(h.count, a + b));
                return String.valueOf(streak(h, today));
            }
            case "content/banner":
                return List.of();
            case "content/tag":
                return cat.get("tags");
            case "content/list": {
                int tag = num(f, "tagId", 0);
                // tagId 0 or absent lists every article. Otherwise only articles whose tags array
                // holds that id are listed, each shaped by content() and paged under list.
                return paged(list("articles").stream()
                        .filter(a -> tag == 0 || ints(a, "tags").contains(tag))
                        .map(this::content).collect(Collectors.toList()), f, "list");
            }
            case "food/category":
                return cat.get("foodCategories");
            case "food/level":
            case "food/level/search":
                return cat.get("foodStages");
            case "food/home": {
                String stage = required(f, "stage");
                // Foods are grouped by their level for the given stage, with levels in order of
                // first appearance. Foods with no entry for that stage are left out.
                Map<String, List<JsonObject>> byLevel = new LinkedHashMap<>();
                for (JsonObject food : list("foods")) {
                    String level = foodLevel(food, stage);
                    if (level != null) byLevel.computeIfAbsent(level, k -> new ArrayList<>()).add(food);
                }
                return byLevel;
            }
            case "food/hotSearch":
                return words("foodHot");
            case "food/detail": {
                String id = required(f, "id");
                JsonObject food = find("foods", o -> s(o, "canEatFoodId").equals(id));
                if (food == null) throw bad("食物不存在");
                return food;
            }
            case "food/search": {
                String key = str(f, "keyWord");
                // A plain, case-sensitive substring match on name or alias, so an empty keyWord
                // matches every food.
                return paged(filter("foods", o -> s(o, "name").contains(key) || s(o, "alias").contains(key)), f, "records");
            }
            case "food/list": {
                String category = str(f, "categoryId"), level = str(f, "level"), stage = str(f, "stageType");
                // Each filter is skipped when its field is empty. With a stage, level must equal
                // the food's level for that stage, and foods without that stage are dropped. With
                // a level but no stage, a food matches when any of its stages has that level.
                return paged(filter("foods", o -> (category.isEmpty() || s(o, "category").equals(category))
                        && (level.isEmpty() || (stage.isEmpty() ? stageLevels(o).contains(level) : level.equals(foodLevel(o, stage))))
                        && (stage.isEmpty() || foodLevel(o, stage) != null)), f, "records");
            }
            case "recipe/classify":
                return cat.get("recipeClasses");
            case "recipe/tag": {
                // The id may name a top or a second-level class, and tags are looked up by its top
                // class.
                String parent = recipeParent(required(f, "id"));
                return filter("recipeTags", t -> s(t, "categoryId").equals(parent));
            }
            case "recipe/home":
            case "recipe/list":
                // categoryId, tagId and periodId must each appear in the recipe's groups. An empty
                // one matches all, so with none given every recipe is listed.
                return paged(filter("recipes", r -> inGroups(r, str(f, "categoryId")) && inGroups(r, str(f, "tagId"))
                        && inGroups(r, str(f, "periodId"))), f, "records");
            case "recipe/home/search":
            case "recipe/search": {
                String key = str(f, "keyWord");
                // A case-sensitive substring match on name or describe, so an empty keyWord
                // matches every recipe.
                return paged(filter("recipes", r -> s(r, "name").contains(key) || s(r, "describe").contains(key)), f, "records");
            }
            case "recipe/hotSearch":
                return words("recipeHot");
            case "recipe/detail": {
                String id = required(f, "id");
                JsonObject r = find("recipes", o -> s(o, "foodId").equals(id));
                if (r == null) throw bad("菜谱不存在");
                return r;
            }
            case "recipe/dict/title": {
                String category = str(f, "categoryId");
                // Without categoryId every recipe tag is listed. With one, only the tags of its
                // top class are listed, as id and name pairs.
                String parent = category.isEmpty() ? "" : recipeParent(category);
                return filter("recipeTags", t -> parent.isEmpty() || s(t, "categoryId").equals(parent)).stream()
                        .map(t -> Map.of("id", s(t, "tagId"), "name", s(t, "name"))).collect(Collectors.toList());
            }
            case "recipe/dict/period":
                return cat.get("recipePeriods");
            default:
                // This is reached only after the token check, so an unknown path without a valid
                // token fails with 401 first.
                return NO_SUCH_PATH;
        }
    }

    /** The title and text of an H5 page, or null when there is no such page. */
    String[] page(String path) {
        // Fixed pages in the catalogue's pages object come first. Each is a two-item array of
        // title and text.
        JsonObject pages = cat.getAsJsonObject("pages");
        if (pages.has(path)) {
            JsonArray p = pages.getAsJsonArray(path);
            return new String[] {p.get(0).getAsString(), p.get(1).getAsString()};
        }
        // Otherwise the path is read as folder/id.html: the id lies between the first slash and
        // the last five characters, so article/12.html gives 12. Only article/ and habit/ paths
        // are looked up, and any other gives null.
        String id = path.substring(path.indexOf('/') + 1, path.length() - 5);
        JsonObject o = path.startsWith("article/") ? find("articles", a -> s(a, "id").equals(id))
                : path.startsWith("habit/") ? find("habits", h -> s(h, "habitId").equals(id)) : null;
        // An article supplies its title and a habit its name, and describe gives the text of both.
        return o == null ? null : new String[] {o.has("title") ? s(o, "title") : s(o, "name"), s(o, "describe")};
    }

    // ---- user ----

    private Object login(Map<String, String> f) {
        String device = required(f, "device");
        // The device string alone identifies the user. A device's first login makes a user whose
        // id is the count of known devices plus one, and later logins reuse that user. Each login
        // issues a new random token and leaves older ones valid.
        User u = devices.computeIfAbsent(device, d -> new User(String.valueOf(devices.size() + 1)));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("token", token);
        // isPeriod tells the app whether any period has been recorded.
        m.put("isPeriod", !u.periods.isEmpty());
        return m;
    }

    private static Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customPeriodAverageDays", u.periodDays);
        m.put("customPeriodCycleDays", u.cycleDays);
        m.put("birthday", u.birthday);
        m.put("expect", u.expect);
        m.put("pushSwitch", u.pushSwitch);
        return m;
    }

    // ---- periods and cycles ----

    /** The recorded cycles, oldest first, then the forecast ones up to 90 days past today. */
    private static List<Cycle> cycles(User u, boolean forecast) {
        // Sorts the user's own list by start, not a copy.
        u.periods.sort(Comparator.comparing(p -> p.start));
        List<Cycle> recorded = new ArrayList<>(), predicted = new ArrayList<>();
        for (int i = 0; i < u.periods.size(); i++) {
            Period p = u.periods.get(i);
            // Each recorded cycle ends where the next recorded period starts, and the last one is
            // taken to last cycleDays. Starts on day 0 and day 30 with cycleDays 28 give the
            // cycles 0 to 30 and 30 to 58.
            LocalDate next = i + 1 < u.periods.size() ? u.periods.get(i + 1).start : p.start.plusDays(u.cycleDays);
            recorded.add(new Cycle(p.id, p.start, p.end, next));
        }
        // With forecast true only the predicted cycles come back, never the recorded ones.
        // homePage calls this twice to get both.
        if (!forecast) return recorded;
        if (!recorded.isEmpty()) {
            // Forecasts begin at the last recorded cycle's next start and repeat every cycleDays,
            // each lasting periodDays. They stop once a start lies past 90 days from now. The
            // do-while always yields at least one forecast, even when that first start is already
            // past the horizon. With nothing recorded there is no forecast.
            LocalDate start = recorded.get(recorded.size() - 1).next, horizon = LocalDate.now().plusDays(90);
            do {
                predicted.add(new Cycle(0, start, start.plusDays(u.periodDays - 1), start.plusDays(u.cycleDays)));
                start = start.plusDays(u.cycleDays);
            } while (!start.isAfter(horizon));
        }
        return predicted;
    }

    /**
     * A cycle's phases, as the home pie and the calendar read them: the period, then the beauty
     * week, the movement week and the pre-period week, which together fill the cycle up to the day
     * before the next start (each at most 7 days, at least 1; the movement week takes the rest).
     * Ovulation is 14 days before the next start, its window 5 days before to 4 days after.
     */
    private static Map<String, Object> bean(Cycle c) {
        // A next start less than 4 days after end is pushed to end plus 4, so at least 3 days
        // follow the period. Take a period on days 0 to 4 and a next start on day 28: rest is 23
        // and side is 7. That gives beauty 5 to 11, movement 12 to 20 and pre-period 21 to 27,
        // with ovulation on day 14 and its window 9 to 18.
        LocalDate end = c.end(), next = c.next().isAfter(end.plusDays(3)) ? c.next() : end.plusDays(4);
        int rest = (int) DAYS.between(end, next) - 1, side = Math.min(7, rest / 3);
        LocalDate ovulation = next.minusDays(14);
        // When 14 days before the next start falls inside the period, ovulation moves to the day
        // after it. The window is kept between end plus 1 and next minus 1. With end on day 4 and
        // next on day 10, ovulation and the window start fall on day 5, and the window ends on day
        // 9.
        if (!ovulation.isAfter(end)) ovulation = end.plusDays(1);
        LocalDate ovStart = ovulation.minusDays(5).isAfter(end) ? ovulation.minusDays(5) : end.plusDays(1);
        LocalDate ovEnd = ovulation.plusDays(4).isBefore(next) ? ovulation.plusDays(4) : next.minusDays(1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("periodId", c.id());
        m.put("periodStart", c.start().toString());
        m.put("periodEnd", end.toString());
        m.put("averageDays", DAYS.between(c.start(), end) + 1);
        // cycleDays uses the real next start, not the adjusted one.
        m.put("cycleDays", DAYS.between(c.start(), c.next()));
        m.put("beautyGoldenWeekStart", end.plusDays(1).toString());
        m.put("beautyGoldenWeekEnd", end.plusDays(side).toString());
        m.put("movementGoldenWeekStart", end.plusDays(side + 1).toString());
        m.put("movementGoldenWeekEnd", next.minusDays(side + 1).toString());
        m.put("prePeriodStart", next.minusDays(side).toString());
        m.put("prePeriodEnd", next.minusDays(1).toString());
        m.put("ovulation", ovulation.toString());
        m.put("ovulationPeriodStart", ovStart.toString());
        m.put("ovulationPeriodEnd", ovEnd.toString());
        return m;
    }

    /**
     * Only the dates, as the period/add answer gives them, with no phase fields.
     */
    private static Map<String, Object> bean(Period p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("periodId", p.id);
        m.put("periodStart", p.start.toString());
        m.put("periodEnd", p.end.toString());
        return m;
    }

    /** The cycle holding today (the latest recorded or forecast one started by today); empty with no period. */
    private Map<String, Object> homePage(User u, LocalDate today) {
        // Recorded cycles come first, then forecasts, which all start after the last recorded
        // start. The list is therefore in start order, and the loop below keeps the last cycle
        // begun by today.
        List<Cycle> all = cycles(u, false);
        all.addAll(cycles(u, true));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", today.toString());
        // When every cycle starts after today, the first one is used, so a period recorded ahead
        // of today still fills the page.
        Cycle current = all.isEmpty() ? null : all.get(0);
        for (Cycle c : all) if (!c.start().isAfter(today)) current = c;
        // With no period at all, only current (today) is sent.
        if (current == null) return m;
        Map<String, Object> phases = bean(current);
        for (String k : List.of("periodStart", "periodEnd", "beautyGoldenWeekStart", "beautyGoldenWeekEnd",
                "movementGoldenWeekStart", "movementGoldenWeekEnd", "prePeriodStart", "prePeriodEnd")) {
            m.put(k, phases.get(k));
        }
        // Each phase also gets its type, 1 to 4, and a page URL from phase1.html to phase4.html
        // under base.
        String[] kinds = {"period", "beautyGoldenWeek", "movementGoldenWeek", "prePeriod"};
        for (int i = 0; i < kinds.length; i++) {
            m.put(kinds[i] + "Type", i + 1);
            m.put(kinds[i] + "Url", base + "phase" + (i + 1) + ".html");
        }
        return m;
    }

    /**
     * Articles, columns and habits for one phase number. Each column carries the habits listed by
     * id in its habits array, as habits() renders them for this user.
     */
    private Map<String, Object> homeList(User u, int phase, LocalDate today) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("periodType", phase);
        m.put("encyclopediaList", filter("articles", a -> a.get("phase").getAsInt() == phase).stream()
                .map(a -> Map.of("name", s(a, "title"), "img", s(a, "img"), "url", s(a, "url"))).collect(Collectors.toList()));
        m.put("specialColumnList", filter("columns", c -> c.get("phase").getAsInt() == phase).stream().map(c -> {
            List<String> ids = StreamSupport.stream(c.getAsJsonArray("habits").spliterator(), false)
                    .map(JsonElement::getAsString).collect(Collectors.toList());
            Map<String, Object> col = new LinkedHashMap<>();
            col.put("name", s(c, "name"));
            col.put("img", s(c, "img"));
            col.put("url", s(c, "url"));
            col.put("habitList", habits(u, h -> ids.contains(s(h, "habitId")), today));
            return col;
        }).collect(Collectors.toList()));
        m.put("habitList", habits(u, h -> h.get("phase").getAsInt() == phase, today));
        return m;
    }

    /** Recorded periods newest first (paged by limit and offset), the forecast, and their averages as period/analyse answers them. */
    private Map<String, Object> periodList(User u, Map<String, String> f, LocalDate today) {
        // Recorded cycles become full phase maps and are reversed to newest first before paging.
        // The forecast is not paged.
        List<Map<String, Object>> recorded = cycles(u, false).stream().map(Backend::bean).collect(Collectors.toList());
        java.util.Collections.reverse(recorded);
        Map<String, Object> m = paged(recorded, f, "list");
        m.put("forecast", cycles(u, true).stream().map(Backend::bean).collect(Collectors.toList()));
        Map<String, Object> averages = analyse(u);
        m.put("cycleDays", averages.get("cycleDays"));
        m.put("averageDays", averages.get("days"));
        return m;
    }

    /**
     * The weight and temperature series and the average period and cycle lengths. periodList
     * reuses the two averages.
     */
    private Map<String, Object> analyse(User u) {
        List<Cycle> recorded = cycles(u, false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("weight", series(u, WEIGHT));
        m.put("temperature", series(u, TEMPERATURE));
        // The average period length over recorded periods, rounded: lengths of 5, 6 and 6 days
        // average 5.67 and are sent as 6. With none recorded, the user's periodDays is sent.
        m.put("days", recorded.isEmpty() ? u.periodDays
                : Math.round(recorded.stream().mapToLong(c -> DAYS.between(c.start(), c.end()) + 1).average().orElse(0)));
        // The average cycle length leaves out the last recorded cycle, whose length is only taken
        // from cycleDays. With fewer than two periods, the user's cycleDays is sent.
        m.put("cycleDays", recorded.size() < 2 ? u.cycleDays
                : Math.round(recorded.subList(0, recorded.size() - 1).stream()
                        .mapToLong(c -> DAYS.between(c.start(), c.next())).average().orElse(0)));
        return m;
    }

    /**
     * The dated values of one state, in date order because records is a TreeMap. Days without that
     * state are skipped.
     */
    private static List<Map<String, String>> series(User u, int state) {
        List<Map<String, String>> out = new ArrayList<>();
        u.records.forEach((d, rec) -> {
            if (rec.containsKey(state)) out.add(Map.of("date", d.toString(), "value", rec.get(state)));
        });
        return out;
    }

    /**
     * Both dates: records that period (replacing periodId's dates when given, and dropping any
     * other period it overlaps). Only startDate: the period starts that day and lasts the user's
     * period length, up to the next period. Only endDate: the latest period begun by then ends
     * that day.
     */
    private Period addPeriod(User u, Map<String, String> f) {
        boolean hasStart = !str(f, "startDate").isEmpty(), hasEnd = !str(f, "endDate").isEmpty();
        if (hasStart && hasEnd) {
            LocalDate a = date(f, "startDate"), b = date(f, "endDate");
            if (b.isBefore(a)) throw bad("结束日期不能早于开始日期");
            String id = str(f, "periodId");
            // An empty or unknown periodId matches nothing, and then a new period is added.
            Period p = u.periods.stream().filter(q -> String.valueOf(q.id).equals(id)).findFirst().orElse(null);
            // Every other period sharing at least one day with start to end is dropped, so the
            // saved period overlaps no other.
            u.periods.removeIf(q -> q != p && !q.start.isAfter(b) && !q.end.isBefore(a));
            if (p == null) {
                Period added = new Period(u.nextPeriodId++, a, b);
                u.periods.add(added);
                return added;
            }
            p.start = a;
            p.end = b;
            return p;
        }
        if (hasStart) return startPeriod(u, date(f, "startDate"));
        if (hasEnd) return endPeriod(u, date(f, "endDate"));
        // A form with neither date is a 400.
        throw bad("请选择经期日期");
    }

    /**
     * The first period holding d, with both ends inclusive, or null.
     */
    private static Period containing(User u, LocalDate d) {
        return u.periods.stream().filter(p -> !d.isBefore(p.start) && !d.isAfter(p.end)).findFirst().orElse(null);
    }

    /**
     * The period with the latest start on or before d, even one that ended long before d.
     */
    private static Period latestStartedBy(User u, LocalDate d) {
        return u.periods.stream().filter(p -> !p.start.isAfter(d)).max(Comparator.comparing(p -> p.start)).orElse(null);
    }

    /** end, moved back before the first period that starts after start. */
    private static LocalDate clip(User u, LocalDate start, LocalDate end) {
        for (Period p : u.periods) {
            // With start on day 10, end on day 14 and another period starting on day 12, end
            // becomes day 11. A period starting on day 10 itself is not after start and does not
            // clip.
            if (p.start.isAfter(start) && !p.start.isAfter(end)) end = p.start.minusDays(1);
        }
        return end;
    }

    private static Period startPeriod(User u, LocalDate d) {
        // A start inside an existing period returns that period unchanged instead of adding one.
        Period p = containing(u, d);
        if (p != null) return p;
        // The new period lasts periodDays (5 gives d to d plus 4) and is cut short before any
        // later period.
        p = new Period(u.nextPeriodId++, d, clip(u, d, d.plusDays(u.periodDays - 1)));
        u.periods.add(p);
        return p;
    }

    private static Period endPeriod(User u, LocalDate d) {
        Period p = latestStartedBy(u, d);
        // Any later period starts after d, so moving this end to d cannot run into it. The end may
        // move earlier or later, but never before the period's own start.
        if (p == null) throw bad("请先记录经期开始");
        p.end = d;
        return p;
    }

    /**
     * The record screen's period switch on day d. On: inside a period, or up to 5 days after the
     * latest one ended, the period ends on d ("姨妈走了"); elsewhere a period starts on d ("姨妈来了").
     * Off: on a period's first day the period is removed; on its last day it no longer ends there
     * and runs to the user's period length (at least one day past d).
     */
    private static void periodSwitch(User u, LocalDate d, boolean on) {
        Period p = containing(u, d);
        if (on) {
            Period last = latestStartedBy(u, d);
            // Switching on at a period's first day changes nothing.
            if (p != null && d.equals(p.start)) return;
            // Take periodDays 5 and a period on days 0 to 4. On at day 2 ends it on day 2. On at
            // day 8, within 5 days of the end, moves its end to day 8. On at day 10 starts a new
            // period on days 10 to 14.
            if (p != null || (last != null && !d.isAfter(last.end.plusDays(5)))) endPeriod(u, d);
            else startPeriod(u, d);
        } else if (p != null) {
            // Off on a period's first day deletes the whole period. Off on a middle day changes
            // nothing.
            if (d.equals(p.start)) u.periods.remove(p);
            else if (d.equals(p.end)) {
                LocalDate usual = p.start.plusDays(u.periodDays - 1);
                // The end moves to start plus periodDays minus 1 when that is later than d, and
                // otherwise to d plus 1. clip then keeps it before the next period. A period on
                // days 0 to 4 with periodDays 5, switched off on day 4, ends on day 5.
                p.end = clip(u, p.start, usual.isAfter(d) ? usual : d.plusDays(1));
            }
        }
    }

    // ---- health records ----

    private Map<String, Object> healthMonth(User u, YearMonth month) {
        // Maps each date text to the icons of that day's states, ordered by state id. ISO date
        // text sorts by date, so the TreeMap keeps the days in order. subMap bounds both ends of
        // the month inclusively.
        Map<String, Object> m = new TreeMap<>();
        u.records.subMap(month.atDay(1), true, month.atEndOfMonth(), true).forEach((d, rec) ->
                m.put(d.toString(), Map.of("physiologicalStateTypeList",
                        rec.keySet().stream().sorted().map(stateCover::get).collect(Collectors.toList()))));
        return m;
    }

    /**
     * Every health state in the catalogue, flagged with what the user recorded on d.
     */
    private JsonObject healthDetail(User u, LocalDate d) {
        Map<Integer, String> rec = u.records.getOrDefault(d, Map.of());
        JsonObject health = cat.getAsJsonObject("health"), out = new JsonObject();
        for (String part : List.of("period", "default")) {
            // The types are deep-copied, so isChecked, isRecord and remake never reach the shared
            // catalogue. A state with no record on d gets false, false and an empty remake.
            JsonArray types = health.getAsJsonArray(part).deepCopy();
            for (JsonElement t : types) {
                for (JsonElement i : t.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = i.getAsJsonObject();
                    String value = rec.get(item.get("physiologicalStateId").getAsInt());
                    item.addProperty("isChecked", value != null);
                    item.addProperty("isRecord", value != null);
                    item.addProperty("remake", value == null ? "" : value);
                }
            }
            out.add(part, types);
        }
        out.add("physiologicalStateDescribe", health.get("describe"));
        return out;
    }

    /** date, isCheck ("true"/"false") and list (a JSON array of {physiologicalStateId, remake}):
     *  records or clears each state on that day; state 0 is the period switch. */
    private Object addHealth(User u, Map<String, String> f) {
        LocalDate d = date(f, "date");
        // parseBoolean is true only for the text true, in any case. Anything else, an absent field
        // included, clears the listed states.
        boolean on = Boolean.parseBoolean(str(f, "isCheck"));
        JsonArray items;
        try {
            // A missing, empty or non-array list becomes the same 400.
            items = JsonParser.parseString(required(f, "list")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw bad("list 格式错误");
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            // A state 0 entry runs the period switch for d and records nothing.
            int id = item.get("physiologicalStateId").getAsInt();
            if (id == PERIOD_SWITCH) {
                periodSwitch(u, d, on);
                continue;
            }
            // An unknown state id stops the loop with a 400, and the entries before it stay
            // applied.
            if (!stateType.containsKey(id)) throw bad("记录项不存在");
            String remake = item.has("remake") && !item.get("remake").isJsonNull() ? item.get("remake").getAsString() : "";
            // On stores each state with its remake, empty when missing or null, replacing any
            // earlier value. Off removes the state.
            if (on) u.records.computeIfAbsent(d, k -> new TreeMap<>()).put(id, remake);
            else if (u.records.containsKey(d)) u.records.get(d).remove(id);
        }
        // Days left with no state are removed, so records keeps only days with data, and
        // healthMonth lists no empty days.
        u.records.values().removeIf(Map::isEmpty);
        return true;
    }

    /** type, date, physiologicalStateId, remake: a tap on one state. Single choice toggles it and
     *  clears the type's other states, multiple choice toggles it, a value (weight, temperature) is
     *  set, or cleared when empty. */
    private Object addSingleHealth(User u, Map<String, String> f) {
        int type = num(f, "type", -1), id = num(f, "physiologicalStateId", -1);
        LocalDate d = date(f, "date");
        JsonObject t = healthTypes.get(type);
        // The state must belong to the given type. A mismatch, or a missing type or id (read as
        // -1), is a 400.
        if (t == null || !Integer.valueOf(type).equals(stateType.get(id))) throw bad("记录项不存在");
        String remake = str(f, "remake");
        Map<Integer, String> rec = u.records.computeIfAbsent(d, k -> new TreeMap<>());
        // check sets how a tap works: 1 is single choice, 2 is multiple choice, and any other
        // value is a typed value.
        int check = t.get("check").getAsInt();
        if (check == 1) {
            boolean had = rec.containsKey(id);
            // Every state of this type on d is removed, the tapped one included. The tapped state
            // is put back only if it was not there, so tapping the chosen state again unselects
            // it.
            rec.keySet().removeIf(k -> stateType.get(k) == type);
            if (!had) rec.put(id, remake);
        } else if (check == 2) {
            // remove gives null when the state was absent, and then it is added, which makes a
            // toggle.
            if (rec.remove(id) == null) rec.put(id, remake);
        } else if (remake.isEmpty()) {
            rec.remove(id);
        } else {
            try {
                // The value must parse as a number, such as 36.5, and is stored as the trimmed
                // text sent.
                Double.parseDouble(remake);
            } catch (NumberFormatException e) {
                throw bad("请输入数字");
            }
            rec.put(id, remake);
        }
        // computeIfAbsent above may have added an empty day, and this drops it again.
        u.records.values().removeIf(Map::isEmpty);
        return true;
    }

    // ---- habits ----

    /** The user's habit, while its cycle (days from adding; 0 is without end) lasts. */
    private static Habit active(User u, String id, LocalDate today) {
        Habit h = u.habits.get(id);
        // A habit added on day 0 with cycle 21 is active through day 20 and is null from day 21.
        // Cycle 0 never ends. An expired habit stays in habits until it is added again or deleted.
        return h == null || (h.cycle > 0 && !today.isBefore(h.added.plusDays(h.cycle))) ? null : h;
    }

    /**
     * A day counts only once all count check-ins are in, and a day with no entry reads as 0.
     */
    private static boolean done(Habit h, LocalDate d) {
        return h.clocks.getOrDefault(d, 0) >= h.count;
    }

    /** Days in a row with every check-in done, ending today (or yesterday while today is open). */
    private static int streak(Habit h, LocalDate today) {
        // An unfinished today does not break the streak, because counting then starts at
        // yesterday. Three done days before an open today give 3, and finishing today makes it 4.
        LocalDate d = done(h, today) ? today : today.minusDays(1);
        int n = 0;
        while (done(h, d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /**
     * Copies of the catalogue habits that pass which, each given this user's state.
     */
    private List<JsonObject> habits(User u, Predicate<JsonObject> which, LocalDate today) {
        // follow and the fields after it come from active(), so an expired habit shows as not
        // followed, with count 1.
        return filter("habits", which).stream().map(catalog -> {
            JsonObject o = catalog.deepCopy();
            Habit h = active(u, s(o, "habitId"), today);
            o.addProperty("follow", h != null);
            o.addProperty("count", h == null ? 1 : h.count);
            o.addProperty("checkIn", h != null && done(h, today));
            o.addProperty("customCount", false);
            o.addProperty("isShowGuide", false);
            if (h != null) {
                o.addProperty("meTime", h.pushTime);
                o.addProperty("continueDays", streak(h, today));
                JsonArray dates = new JsonArray();
                // Only fully done days are listed, in date order from the TreeMap.
                h.clocks.keySet().stream().filter(d -> done(h, d)).forEach(d -> dates.add(d.toString()));
                o.add("habitsRecordDateList", dates);
            }
            return o;
        }).collect(Collectors.toList());
    }

    /** count (times a day, at least 1), cycle (days, 0 or empty: every day without end), habitId,
     *  pushTime ("HH:mm:ss", empty: the habit's own time). Adding again changes the settings. */
    private Object addHabit(User u, Map<String, String> f, LocalDate today) {
        String id = required(f, "habitId");
        JsonObject catalog = find("habits", h -> s(h, "habitId").equals(id));
        if (catalog == null) throw bad("习惯不存在");
        // A count below 1 becomes 1, and a negative cycle becomes 0. Non-numeric values are a 400
        // from num.
        int count = Math.max(1, num(f, "count", 1)), cycle = Math.max(0, num(f, "cycle", 0));
        String time = str(f, "pushTime");
        try {
            // pushTime must be full HH:mm:ss: 08:30:00 passes, and 8:30 is a 400.
            if (!time.isEmpty()) LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm:ss"));
        } catch (DateTimeParseException e) {
            throw bad("提醒时间应为 HH:mm:ss");
        }
        // An active habit keeps its added day and check-ins and only takes the new settings. An
        // expired or absent one is replaced by a fresh habit from today with no check-ins. The
        // remove before put moves it to the end of the user's order.
        Habit h = active(u, id, today);
        if (h == null) {
            h = new Habit();
            h.added = today;
            u.habits.remove(id);
            u.habits.put(id, h);
        }
        h.count = count;
        h.cycle = cycle;
        // An empty pushTime falls back to the catalogue habit's own time.
        h.pushTime = time.isEmpty() ? s(catalog, "time") : time;
        return true;
    }

    // ---- catalogue helpers ----

    private Map<String, Object> content(JsonObject a) {
        // Shapes an article for the content list, with its tag ids turned into the matching tag
        // objects from the catalogue.
        List<Integer> tags = ints(a, "tags");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", s(a, "title"));
        m.put("describe", s(a, "describe"));
        m.put("img", s(a, "img"));
        m.put("url", s(a, "url"));
        m.put("tagList", filter("tags", t -> tags.contains(t.get("tagId").getAsInt())));
        return m;
    }

    /**
     * The food's level in the given stage, taken from its stageData, or null when it has no entry
     * for that stage. The first matching entry wins.
     */
    private static String foodLevel(JsonObject food, String stage) {
        for (JsonElement e : food.getAsJsonArray("stageData")) {
            if (s(e.getAsJsonObject(), "stage").equals(stage)) return s(e.getAsJsonObject(), "level");
        }
        return null;
    }

    /**
     * The food's levels across all its stages, duplicates kept.
     */
    private static List<String> stageLevels(JsonObject food) {
        return StreamSupport.stream(food.getAsJsonArray("stageData").spliterator(), false)
                .map(e -> s(e.getAsJsonObject(), "level")).collect(Collectors.toList());
    }

    /** The top recipe class of a class or second-level class id. */
    private String recipeParent(String id) {
        for (JsonObject c : list("recipeClasses")) {
            if (s(c, "categoryId").equals(id)) return id;
            for (JsonElement e : c.getAsJsonArray("seconds")) {
                if (s(e.getAsJsonObject(), "categoryId").equals(id)) return s(c, "categoryId");
            }
        }
        // An id matching no class comes back as is, so a tag lookup then matches only tags whose
        // categoryId equals that id.
        return id;
    }

    /** A recipe's groups are its classes, tags and cycle phases; an empty id matches every recipe. */
    private static boolean inGroups(JsonObject recipe, String id) {
        if (id.isEmpty()) return true;
        for (JsonElement e : recipe.getAsJsonArray("groups")) if (e.getAsString().equals(id)) return true;
        return false;
    }

    /**
     * Hot search words as name entries, each with timestamp 0.
     */
    private List<Map<String, Object>> words(String key) {
        return StreamSupport.stream(cat.getAsJsonArray(key).spliterator(), false)
                .map(e -> Map.<String, Object>of("name", e.getAsString(), "timestamp", 0)).collect(Collectors.toList());
    }

    /** {key: the page of items at offset (default 0) of at most limit (default all), total}. */
    private static Map<String, Object> paged(List<?> all, Map<String, String> f, String key) {
        // offset is clamped to 0 through size and limit to at least 0, so out-of-range values give
        // an empty page, not an error. With 25 items, offset 20 and limit 10 give items 20 to 24
        // with total 25.
        int offset = Math.min(all.size(), Math.max(0, num(f, "offset", 0)));
        int limit = Math.max(0, num(f, "limit", all.size()));
        Map<String, Object> m = new LinkedHashMap<>();
        // The page is copied out of the sub-list view.
        m.put(key, new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit))));
        m.put("total", all.size());
        return m;
    }

    /**
     * Hands out the catalogue's own objects, not copies, so a change to one changes the catalogue.
     * That is why per-user fields are set on deepCopy results.
     */
    private List<JsonObject> list(String key) {
        return StreamSupport.stream(cat.getAsJsonArray(key).spliterator(), false)
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private List<JsonObject> filter(String key, Predicate<JsonObject> which) {
        return list(key).stream().filter(which).collect(Collectors.toList());
    }

    /**
     * The first match, or null.
     */
    private JsonObject find(String key, Predicate<JsonObject> which) {
        return list(key).stream().filter(which).findFirst().orElse(null);
    }

    /**
     * img("a7") gives base followed by img/a7.png.
     */
    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    /**
     * Any value as text. A missing key or a JSON null gives an empty string, so comparisons
     * against the result never meet null.
     */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<Integer> ints(JsonObject o, String key) {
        return StreamSupport.stream(o.getAsJsonArray(key).spliterator(), false)
                .map(JsonElement::getAsInt).collect(Collectors.toList());
    }

    // ---- form fields ----

    private static Fail bad(String msg) {
        return new Fail(BAD_REQUEST, msg);
    }

    /**
     * An absent field reads as empty, and every value is trimmed, so a whitespace-only value
     * counts as empty.
     */
    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    /**
     * A missing or blank field is a 400 that names the key.
     */
    private static String required(Map<String, String> f, String key) {
        String v = str(f, key);
        if (v.isEmpty()) throw bad("缺少参数 " + key);
        return v;
    }

    /**
     * An empty or absent field gives fallback. Text that is not an int is a 400, not the fallback.
     */
    private static int num(Map<String, String> f, String key, int fallback) {
        String v = str(f, key);
        if (v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw bad("参数 " + key + " 应为数字");
        }
    }

    /**
     * A missing field reads as -1, so it fails every range used here, since each starts at 0 or
     * above.
     */
    private static int range(Map<String, String> f, String key, int min, int max) {
        int v = num(f, key, -1);
        if (v < min || v > max) throw bad("参数 " + key + " 应在 " + min + " 到 " + max + " 之间");
        return v;
    }

    /**
     * Accepts ISO yyyy-MM-dd only. A missing date is a 400 from required.
     */
    private static LocalDate date(Map<String, String> f, String key) {
        try {
            return LocalDate.parse(required(f, key));
        } catch (DateTimeParseException e) {
            throw bad("日期格式应为 yyyy-MM-dd");
        }
    }

    /**
     * Null or non-numeric text reads as 0, so this never throws.
     */
    private static long parseLong(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

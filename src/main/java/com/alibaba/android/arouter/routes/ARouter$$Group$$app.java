/*
 * Fills a caller-supplied map with the route table for the "app" group, binding each path string
 * to a RouteMeta that names an activity class. The caller owns the map and must pass one that is
 * not null, since the single method writes into it and returns nothing. Every entry uses the same
 * fixed settings, and only the key, the target class and the stored path differ from line to line.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telrolin.tidalhealth.ui.activity.AnalyseActivity;
import com.telrolin.tidalhealth.ui.activity.DayMoodActivity;
import com.telrolin.tidalhealth.ui.activity.EatMainActivity;
import com.telrolin.tidalhealth.ui.activity.EatSearchHotActivity;
import com.telrolin.tidalhealth.ui.activity.EdibleDetailActivity;
import com.telrolin.tidalhealth.ui.activity.EdibleListActivity;
import com.telrolin.tidalhealth.ui.activity.EdibleSearchActivity;
import com.telrolin.tidalhealth.ui.activity.HabitListActivityV2;
import com.telrolin.tidalhealth.ui.activity.HabitSettingActivity;
import com.telrolin.tidalhealth.ui.activity.MainActivity;
import com.telrolin.tidalhealth.ui.activity.RecipeDetailActivity;
import com.telrolin.tidalhealth.ui.activity.RecipeListActivity;
import com.telrolin.tidalhealth.ui.activity.RecipeMainActivity;
import com.telrolin.tidalhealth.ui.activity.RecipeSearchActivity;
import com.telrolin.tidalhealth.ui.activity.RecipeSearchHotActivity;
import com.telrolin.tidalhealth.ui.activity.SDKListInfoActivity;
import com.telrolin.tidalhealth.ui.activity.WebViewActivity;

import java.util.Map;

/**
 * Has no fields and keeps no state between calls, so one instance can fill any number of maps.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Seventeen put calls run in sequence, and all seventeen keys are distinct, so none overwrites
   * another. Calling this twice on the same map just replaces each entry with an equal one.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes the same arguments after the class and path: group "app" (matching the key
    // prefix), null where a parameter map could go, -1, and Integer.MIN_VALUE.
    atlas.put("/app/analysis", RouteMeta.build(RouteType.ACTIVITY, AnalyseActivity.class, "/app/analysis", "app", null, -1, Integer.MIN_VALUE));
    // The map key keeps its mixed case while the path stored inside the meta is lowercased. Here
    // the key is "/app/edibleDetail" and the stored path is "/app/edibledetail", so a key lookup
    // must match the mixed-case spelling exactly.
    atlas.put("/app/edibleDetail", RouteMeta.build(RouteType.ACTIVITY, EdibleDetailActivity.class, "/app/edibledetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/edibleMain", RouteMeta.build(RouteType.ACTIVITY, EatMainActivity.class, "/app/ediblemain", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/edibleSearch", RouteMeta.build(RouteType.ACTIVITY, EdibleSearchActivity.class, "/app/ediblesearch", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/edibleSearchHot", RouteMeta.build(RouteType.ACTIVITY, EatSearchHotActivity.class, "/app/ediblesearchhot", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/edibleTypeList", RouteMeta.build(RouteType.ACTIVITY, EdibleListActivity.class, "/app/edibletypelist", "app", null, -1, Integer.MIN_VALUE));
    // This key is already all lowercase, so it matches its stored path exactly.
    atlas.put("/app/habit", RouteMeta.build(RouteType.ACTIVITY, DayMoodActivity.class, "/app/habit", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/habitList", RouteMeta.build(RouteType.ACTIVITY, HabitListActivityV2.class, "/app/habitlist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/habitSetting", RouteMeta.build(RouteType.ACTIVITY, HabitSettingActivity.class, "/app/habitsetting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recipeDetail", RouteMeta.build(RouteType.ACTIVITY, RecipeDetailActivity.class, "/app/recipedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recipeMain", RouteMeta.build(RouteType.ACTIVITY, RecipeMainActivity.class, "/app/recipemain", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recipeSearch", RouteMeta.build(RouteType.ACTIVITY, RecipeSearchActivity.class, "/app/recipesearch", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recipeSearchHot", RouteMeta.build(RouteType.ACTIVITY, RecipeSearchHotActivity.class, "/app/recipesearchhot", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/recipeTypeList", RouteMeta.build(RouteType.ACTIVITY, RecipeListActivity.class, "/app/recipetypelist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/sdklist", RouteMeta.build(RouteType.ACTIVITY, SDKListInfoActivity.class, "/app/sdklist", "app", null, -1, Integer.MIN_VALUE));
    // Last of the seventeen entries, and like "/app/main" and "/app/sdklist" its key equals its
    // stored path.
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/web", "app", null, -1, Integer.MIN_VALUE));
  }
}

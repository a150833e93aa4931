/*
 * Tracks the visible page, meaning an activity plus its chain of visible fragments, and reports
 * page start and end times to a ChangeListener. A static stack holds one OrbitEntity per activity.
 * addActivity and addFragment rebuild the top entity's page path, close the previous page and open
 * the next one. The start of a page is stored in node and sent only when that page ends. Fragment
 * lookup can be limited to fragments inside a given container view and to fragments that lie
 * inside the screen size measured in addActivity.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.entity.OrbitEntity;
import com.baidu.activityutil.listener.ChangeListener;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class PageChangeUtil {

  private static PageChangeUtil SINGLETON;

  /**
   * One entry per activity, with the foreground activity on top. The field is static, so the
   * constructor clears any leftover entries.
   */
  private static Stack<OrbitEntity> activitys;
  private String before = "";
  private String beforeObj = "";

  private StartNode node = new StartNode();
  private ChangeListener changeListener;

  private boolean isFinishApp = false;
  /**
   * Path of the previously reported page, sent to the listener as the previous page.
   */
  private String lastPageName = null;
  /**
   * -1 means not measured yet. Refreshed from the default display each time an activity is
   * added. isInScreen depends on these values.
   */
  private int width = -1;
  private int height = -1;

  private PageChangeUtil() {
    if (activitys == null) {
      activitys = new Stack<>();
    }
    activitys.clear();
  }

  public static PageChangeUtil getInstance() {
    if (SINGLETON == null) {
      SINGLETON = new PageChangeUtil();
    }
    return SINGLETON;
  }

  /**
   * Reports going to the background only while the app is not marked as finishing.
   */
  public void checkInBackground(Activity context) {
    if (BackgroundUtil.isBackground(context) && !isFinishApp) {
      if (changeListener != null) {
        changeListener.checkInBackground();
      }
    }
  }

  /**
   * Finishing clears lastPageName, so the next reported page has no predecessor.
   */
  public void setFinishApp(boolean finishApp) {
    isFinishApp = finishApp;
    if (isFinishApp) {
      lastPageName = null;
    }
  }

  public void setChangeListener(ChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public void addActivity(Activity activity) {
    if (activity == null) {
      return;
    }
    // Screen size is measured here before any fragment walk, since isInScreen compares against it.
    WindowManager wm = activity.getWindowManager();
    width = wm.getDefaultDisplay().getWidth();
    height = wm.getDefaultDisplay().getHeight();

    OrbitEntity orbitEntity = null;
    if (!activitys.isEmpty()) {
      // A top entry with the same activity name is reused as it is instead of being rebuilt.
      if (activitys.peek().presentName.equals(ObjectNameUtil.getRunningActivityName(activity))) {
        orbitEntity = activitys.pop();
      }
    }

    if (orbitEntity == null && activity != null) {
      orbitEntity = new OrbitEntity();
      orbitEntity.activity = activity;
      orbitEntity.presentName = ObjectNameUtil.getRunningActivityName(activity);
      orbitEntity.objName = activity.hashCode() + "";
      if (activity != null && activity instanceof FragmentActivity) {
        // Full walk that starts from the activity name and counts only fragments inside the
        // screen.
        getCurrentFragment(
                ((FragmentActivity) activity).getSupportFragmentManager(),
                new StringBuffer(ObjectNameUtil.getRunningActivityName(activity)), orbitEntity,
                activity);
      }
    }

    if (orbitEntity != null) {
      activitys.add(orbitEntity);
      // Records the start of the new top page.
      printActivityOrFragmentStartTime();
    }
  }


  /**
   * Recomputes the top activity's page after a fragment change and closes the old page if it
   * changed. The parameter isFinishApp shadows the field. When it is true, the whole page is
   * walked from the activity and no end is reported, because it is passed on as isFinish.
   */
  public void addFragment(boolean isFinishApp, String idKey, boolean onlyOnScreen, FragmentManager fragmentManager) {
    OrbitEntity orbitEntity = getTopActivity();
    Activity activity = null;
    String lastFragment = null;
    String lastObjName = null;
    if (orbitEntity != null) {
      lastObjName = orbitEntity.lastObjName;
      lastFragment = orbitEntity.lastFragment;
      activity = orbitEntity.activity;
    }
    if (activity != null && orbitEntity != null) {
      if (activity instanceof FragmentActivity) {
        // When finishing, the walk starts from the activity's own manager, so the path starts with
        // the activity name.
        if (isFinishApp) {
          getCurrentFragment(
                  ((FragmentActivity) activity).getSupportFragmentManager(),
                  new StringBuffer(ObjectNameUtil.getRunningActivityName(activity)), orbitEntity,
                  activity);
        } else {
          // Otherwise the walk starts at the given manager with an empty buffer. The path then
          // holds only fragment names, for example "Home-Tab", and only fragments inside the view
          // with hash idKey count.
          getCurrentFragment(fragmentManager, new StringBuffer(), orbitEntity, activity, idKey, onlyOnScreen);
        }
      } else {
        orbitEntity.lastFragment = ObjectNameUtil.getRunningActivityName(activity);
        orbitEntity.lastObjName = activity.hashCode() + "";
        orbitEntity.lastObj = activity;
      }
    }
    orbitEntity = getTopActivity();
    if (orbitEntity != null) {
      // Any new path that starts with the old string keeps the old page open. "Home" to "Home-Tab"
      // keeps it, and so does "Home" to "HomeDetail", while "Home" to "Mine" ends it.
      if (!TextUtils.isEmpty(lastFragment)
              && !orbitEntity.lastFragment.startsWith(lastFragment)) {
        printActivityOrFragmentEndTime(true, isFinishApp, lastFragment, lastObjName);
      } else if (!TextUtils.isEmpty(lastFragment)
              && orbitEntity.lastFragment.equals(lastFragment) && !lastObjName.equals(
              orbitEntity.lastObjName)) {
        printActivityOrFragmentEndTime(true, isFinishApp, lastFragment, lastObjName);
      } else if (TextUtils.isEmpty(lastFragment)) {
        printActivityOrFragmentEndTime(true, isFinishApp, lastFragment, lastObjName);
      }
      printActivityOrFragmentStartTime();
    }
  }

  // True if the view or one of its ancestors has the hash code given as idKey.
  private boolean isParent(View v, String idKey) {
    // idKey must not be null, since equals is called on it. The loop climbs through parents and
    // stops at the first parent that is not a View.
    if (v != null) {
      do {
        if (v.getId() != -1 && v.getId() == android.R.id.content ? idKey.equals(v.hashCode() + "")
                : idKey.equals(v.hashCode() + "")) {
          return true;
        }
        if (!(v.getParent() instanceof View)) {
          return false;
        }
        v = (View) v.getParent();
      } while (v != null);
    }
    return false;
  }

  /**
   * Like the walk in OrbitUtil, but a candidate fragment must have a view. Its container must be
   * the view with hash idKey or lie inside it, and if onlyOnScreen is set its view must also fit
   * on screen. The chosen chain is joined with "-" into the page path.
   */
  private void getCurrentFragment(FragmentManager fragmentManager, StringBuffer sb,
                                  OrbitEntity mCurrentActivity, Object lastObj, String idKey, boolean onlyOnScreen) {
    if (mCurrentActivity == null || lastObj == null) {
      return;
    }
    if (fragmentManager == null) {
      mCurrentActivity.lastFragment = sb.toString();
      mCurrentActivity.lastObjName = lastObj.hashCode() + "";
      mCurrentActivity.lastObj = lastObj;
      return;
    }
    Fragment last = null;
    List<Fragment> fragments = fragmentManager.getFragments();
    if (fragments != null && fragments.size() > 0) {
      for (int i = 0; i < fragments.size(); i++) {
        if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint() && fragments.get(i).getView() != null) {
          // A fragment whose view has no parent is skipped, because isParent(null) returns false.
          if (!isParent((View) fragments.get(i).getView().getParent(), idKey)) {
            continue;
          }
          if (!onlyOnScreen) {
            last = fragments.get(i);
            break;
          } else {
            if (isInScreen(fragments.get(i).getView())) {
              last = fragments.get(i);
              break;
            }
          }
        }
      }
      if (last != null) {
        // The first name is added without a leading "-", because this walk can start from an empty
        // buffer.
        if (!TextUtils.isEmpty(sb.toString())) {
          sb.append("-");
        }
        sb.append(ObjectNameUtil.getClassName(last));
        // Recursing into the child manager with the same filters.
        getCurrentFragment(last.getChildFragmentManager(), sb, mCurrentActivity, last, idKey, onlyOnScreen);
      } else {
        // No matching fragment at this level, so the current owner becomes the page.
        mCurrentActivity.lastFragment = sb.toString();
        mCurrentActivity.lastObjName = lastObj.hashCode() + "";
        mCurrentActivity.lastObj = lastObj;
      }
    } else {
      mCurrentActivity.lastFragment = sb.toString();
      mCurrentActivity.lastObjName = lastObj.hashCode() + "";
      mCurrentActivity.lastObj = lastObj;
    }

  }

  /**
   * Walk used from addActivity and on finish. The buffer already holds the activity name, so a "-"
   * is always added. Only visible fragments with a view that fits on screen count.
   */
  private void getCurrentFragment(FragmentManager fragmentManager, StringBuffer sb, OrbitEntity mCurrentActivity, Object lastObj) {
    if (mCurrentActivity == null || lastObj == null) {
      return;
    }
    if (fragmentManager == null) {
      mCurrentActivity.lastFragment = sb.toString();
      mCurrentActivity.lastObjName = lastObj.hashCode() + "";
      mCurrentActivity.lastObj = lastObj;
      return;
    }
    Fragment last = null;
    List<Fragment> fragments = fragmentManager.getFragments();
    if (fragments != null && fragments.size() > 0) {
      for (int i = 0; i < fragments.size(); i++) {
        if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint() && fragments.get(i).getView() != null) {
          // While width and height are still -1, isInScreen always returns false, so no fragment
          // is chosen.
          if (isInScreen(fragments.get(i).getView())) {
            last = fragments.get(i);
            break;
          }
        }
      }
      if (last != null) {
        sb.append("-");
        sb.append(ObjectNameUtil.getClassName(last));
        getCurrentFragment(last.getChildFragmentManager(), sb, mCurrentActivity, last);
      } else {
        mCurrentActivity.lastFragment = sb.toString();
        mCurrentActivity.lastObjName = lastObj.hashCode() + "";
        mCurrentActivity.lastObj = lastObj;
      }
    } else {
      mCurrentActivity.lastFragment = sb.toString();
      mCurrentActivity.lastObjName = lastObj.hashCode() + "";
      mCurrentActivity.lastObj = lastObj;
    }

  }

  /**
   * Closes the page of whatever entity is on top, even when the activity removed sits lower in the
   * stack. It then removes every entry referring to that activity and clears the pending page.
   */
  public void popActivity(Activity activity) {
    if (activitys == null || activity == null) {
      return;
    }
    // Reports only if before/beforeObj still match the top page.
    printActivityOrFragmentEndTime(false, false);
    if (activitys.size() > 0) {
      for (Iterator<OrbitEntity> iterator = activitys.iterator(); iterator.hasNext(); ) {
        OrbitEntity tmpActivity = iterator.next();
        if (tmpActivity.activity == activity) {
          iterator.remove();
        }
      }
    }
    // The pending page is always cleared here, so later end calls do nothing until a new start is
    // recorded.
    before = null;
    beforeObj = null;
  }

  /**
   * Stores the top page in node with the current time and the previous page as fromName. It then
   * makes that page the pending one, and the listener is not called yet.
   */
  public void printActivityOrFragmentStartTime() {
    OrbitEntity orbitEntity = getTopActivity();
    if (orbitEntity != null && changeListener != null && orbitEntity.lastObj != null) {
      if (orbitEntity.lastObj instanceof Activity) {
        Activity activity = (Activity) orbitEntity.lastObj;
        try {
          if (!TextUtils.isEmpty(null)) {
            node.data = null;
            node.name = orbitEntity.lastFragment;
            node.time = System.currentTimeMillis();
            node.fromName = before;
          } else {
            node.data = null;
            node.name = orbitEntity.lastFragment;
            node.time = System.currentTimeMillis();
            node.fromName = before;
          }
        } catch (Exception ignored) {
          node.data = null;
          node.name = orbitEntity.lastFragment;
          node.time = System.currentTimeMillis();
          node.fromName = before;
        }
      } else if (orbitEntity.lastObj instanceof Fragment) {
        Fragment fragment = (Fragment) orbitEntity.lastObj;
        try {
          if (!TextUtils.isEmpty(null)) {
            node.data = null;
            node.name = orbitEntity.lastFragment;
            node.time = System.currentTimeMillis();
            node.fromName = before;
          } else {
            node.data = null;
            node.name = orbitEntity.lastFragment;
            node.time = System.currentTimeMillis();
            node.fromName = before;
          }
        } catch (Exception ignored) {
          node.data = null;
          node.name = orbitEntity.lastFragment;
          node.time = System.currentTimeMillis();
          node.fromName = before;
        }
      }
      // The page just started becomes the one an end call must match.
      before = orbitEntity.lastFragment;
      beforeObj = orbitEntity.lastObjName;

    }
  }

  /**
   * Ends the top entity's page only if it is still the pending one. It sends the held start and
   * the end time now, then remembers it as the previous page.
   */
  public void printActivityOrFragmentEndTime(boolean is, boolean isFinish) {
    OrbitEntity orbitEntity = getTopActivity();
    if (orbitEntity != null && changeListener != null && !isFinish) {
      if (!TextUtils.isEmpty(before) && !TextUtils.isEmpty(beforeObj)
              && before.equals(orbitEntity.lastFragment) && beforeObj
              .equals(orbitEntity.lastObjName)) {
        changeListener.getActivityOrFragmentStartTime(node.name, node.time, node.data,
                lastPageName);
        changeListener
                .getActivityOrFragmentEndTime(orbitEntity.lastFragment, System.currentTimeMillis());
        lastPageName = orbitEntity.lastFragment;
      }
    }
  }

  /**
   * Ends the named page if it matches the pending page, and does nothing while isFinish is true or
   * if either name is empty.
   */
  public void printActivityOrFragmentEndTime(boolean is, boolean isFinish, String lastFragment,
                                             String objName) {
    if (changeListener != null && !isFinish) {
      if (!TextUtils.isEmpty(lastFragment) && !TextUtils.isEmpty(objName)) {
        if (!TextUtils.isEmpty(before) && !TextUtils.isEmpty(beforeObj)) {
          if (lastFragment.equals(before) && objName.equals(beforeObj)) {
            changeListener.getActivityOrFragmentStartTime(node.name, node.time, node.data, lastPageName);
            changeListener.getActivityOrFragmentEndTime(lastFragment, System.currentTimeMillis());
          } else if (TextUtils.isEmpty(before) || TextUtils.isEmpty(beforeObj)) {
            changeListener.getActivityOrFragmentStartTime(node.name, node.time, node.data, lastPageName);
            changeListener.getActivityOrFragmentEndTime(lastFragment, System.currentTimeMillis());
          }
          // Set whenever a page is pending, even if the names passed do not match it.
          lastPageName = lastFragment;
        }
      }


    }
  }


  /**
   * Returns null instead of throwing when the stack is empty.
   */
  public OrbitEntity getTopActivity() {
    if (activitys.size() > 0) {
      try {
        return activitys.peek();
      } catch (Exception ignored) {

      }
    }
    return null;
  }

  /**
   * Start of one page: path, start time in milliseconds and the page it came from.
   */
  class StartNode {
    public String name;
    public String data;
    public long time;
    public String fromName;
  }

  /**
   * True only if the view has a visible area on screen that lies fully within the measured screen
   * size.
   */
  private boolean isInScreen(View v) {
    Rect rect = new Rect();
    if (!v.getGlobalVisibleRect(rect)) {
      return false;
    }

    // Example with a 1080x1920 screen: the rect (0,200,1080,1900) passes, while a right edge of
    // 2160 fails.
    if (rect.left >= 0 && rect.top >= 0 && rect.right >= 0 && rect.bottom >= 0 && (rect.left <= width && rect.top <= height && rect.right <= width && rect.bottom <= height)) {
      return true;
    }
    return false;

  }

}

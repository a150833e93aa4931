/*
 * Tracks which activity and fragment page is in front and reports, through a ChangeListener, when
 * each page starts and ends. A static stack holds one OrbitEntity per activity, and each entry
 * keeps the path of the deepest visible fragment as a "-" joined string. addActivity and
 * addFragment rebuild that path, close the previous page through printActivityOrFragmentEndTime
 * and open the new one with printActivityOrFragmentStartTime. The start of a page is held in node
 * and reaches the listener only when that page ends, together with its end time. The shared fields
 * before, beforeObj and lastPageName link one page to the next.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.entity.OrbitEntity;
import com.baidu.activityutil.listener.ChangeListener;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class OrbitUtil {

  private static OrbitUtil SINGLETON;

  /**
   * One entry per tracked activity, with the foreground activity on top. The field is static, so
   * the constructor clears any old contents and onExit sets it to null.
   */
  private static Stack<OrbitEntity> activitys;
  /**
   * Path string and hash string of the page whose start is waiting in node. A page's end is
   * reported only while both still match that page, and both are set to null when the top activity
   * is popped.
   */
  private String before = "";
  private String beforeObj = "";

  /**
   * Holds the start of the current page until its end is reported, so the listener gets start and
   * end in one go.
   */
  private StartNode node = new StartNode();
  private ChangeListener changeListener;


  private boolean isFinishApp = false;
  /**
   * Path of the last page whose end was reported, passed to the listener as the previous page;
   * setFinishApp(true) resets it to null.
   */
  private String lastPageName = null;

  private OrbitUtil() {
    if (activitys == null) {
      activitys = new Stack<>();
    }
    // An existing static stack is kept but emptied, so a new singleton never inherits entries.
    activitys.clear();
  }

  public static OrbitUtil getInstance() {
    if (SINGLETON == null) {
      SINGLETON = new OrbitUtil();
    }
    return SINGLETON;
  }


  public void addActivity(Activity activity) {
    if (activity == null) {
      return;
    }
    OrbitEntity orbitEntity = null;
    // An entity whose name matches the top is popped and pushed back unchanged, so returning to
    // the same activity class does not add a second entry or rebuild its fragment path.
    if (!activitys.isEmpty()) {
      if (activitys.peek().presentName.equals(ObjectNameUtil.getRunningActivityName(activity))) {
        orbitEntity = activitys.pop();
      }
    }

    if (orbitEntity == null && activity != null) {
      orbitEntity = new OrbitEntity();
      orbitEntity.activity = activity;
      orbitEntity.presentName = ObjectNameUtil.getRunningActivityName(activity);
      // The hash string is used as an identity key for the activity.
      orbitEntity.objName = activity.hashCode() + "";
      if (activity != null && activity instanceof FragmentActivity) {
        // Fills lastFragment, lastObjName and lastObj by walking the visible fragments, such as
        // "Main-HomeFragment".
        getCurrentFragment(
                ((FragmentActivity) activity).getSupportFragmentManager(), new StringBuffer(ObjectNameUtil.getRunningActivityName(activity)), orbitEntity, activity);
      }
    }

    if (orbitEntity != null) {
      activitys.add(orbitEntity);
      // Records the start of the new top page.
      printActivityOrFragmentStartTime();
    }
  }


  public void addFragment(boolean is) {
    // The old path and hash are copied before getCurrentFragment overwrites them, so the two can
    // be compared afterwards.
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
        getCurrentFragment(
            ((FragmentActivity) activity).getSupportFragmentManager(),
            new StringBuffer(ObjectNameUtil.getRunningActivityName(activity)), orbitEntity,
            activity);
      } else {
        // A plain Activity has no fragments, so its page path is just its own name.
        orbitEntity.lastFragment = ObjectNameUtil.getRunningActivityName(activity);
        orbitEntity.lastObjName = activity.hashCode() + "";
        orbitEntity.lastObj = activity;
      }
    }
    orbitEntity = getTopActivity();
    if (orbitEntity != null) {
      // The old page ends when the path moved to a different page that is not a child of it:
      // "Main-Home" to "Main-Mine" ends Home, but "Main-Home" to "Main-Home-Tab" does not.
      if (!TextUtils.isEmpty(lastFragment)
              && !orbitEntity.lastFragment.equals(lastFragment)
              && !orbitEntity.lastFragment.startsWith(lastFragment + "-")) {
        printActivityOrFragmentEndTime(true, is, lastFragment, lastObjName);
      } else if (!TextUtils.isEmpty(lastFragment)
              && orbitEntity.lastFragment.equals(lastFragment) && !lastObjName.equals(
              orbitEntity.lastObjName)) {
        printActivityOrFragmentEndTime(true, is, lastFragment, lastObjName);
      } else if (TextUtils.isEmpty(lastFragment)) {
        printActivityOrFragmentEndTime(true, is, lastFragment, lastObjName);
      }
      // Always records a start for the top page, even when no end was reported above.
      printActivityOrFragmentStartTime();
    }
  }

  public void setChangeListener(ChangeListener changeListener) {
    this.changeListener = changeListener;
  }


  public void popActivity(Activity activity) {
    if (activitys == null || activity == null) {
      return;
    }
    OrbitEntity top = getTopActivity();
    // The activity is compared by reference, not by name.
    boolean isTop = top != null && top.activity == activity;
    if (isTop) {
      printActivityOrFragmentEndTime(false, false);
    }
    if (activitys.size() > 0) {
      // Removes every entry that refers to this activity, wherever it sits in the stack.
      for (Iterator<OrbitEntity> iterator = activitys.iterator(); iterator.hasNext(); ) {
        OrbitEntity tmpActivity = iterator.next();
        if (tmpActivity.activity == activity) {
          iterator.remove();
        }
      }
    }
    // After the front page is gone nothing is pending, so the next start has null as its fromName.
    if (isTop) {
      before = null;
      beforeObj = null;
    }
  }

  public OrbitEntity getTopActivity() {
    if (activitys.size() > 0) {
      return activitys.peek();
    }
    return null;
  }

  /**
   * After this call getInstance builds a new instance with a new stack.
   */
  public void onExit() {
    if (activitys != null) {
      activitys.clear();
    }
    activitys = null;
    SINGLETON = null;
  }

  // Follows the first user-visible fragment at each level and records the resulting page path.
  private void getCurrentFragment(FragmentManager fragmentManager, StringBuffer sb, OrbitEntity mCurrentActivity, Activity lastObj) {
    // Walks down through nested fragment managers. At each level it takes the first fragment whose
    // user-visible hint is set and adds "-" plus its class name. It then stores the final path
    // together with the hash and reference of the deepest object reached, which is the activity
    // itself when no fragment is visible.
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
        // Only the first visible fragment counts; later visible siblings are ignored.
        if (fragments.get(i) != null && fragments.get(i).getUserVisibleHint()) {
          last = fragments.get(i);
          break;
        }
      }
      if (last != null) {
        // The buffer is shared across the recursion, so "Main" becomes "Main-Home" and then
        // "Main-Home-Tab".
        sb.append("-");
        sb.append(ObjectNameUtil.getClassName(last));
        getCurrentFragment(last.getChildFragmentManager(), sb, mCurrentActivity, last);
      } else {
        // Stops here when no fragment is visible, so lastObj is the current owner (activity or
        // fragment) and not a child.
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
   * Same walk once the owner is a fragment, recursing into each child fragment manager.
   */
  private void getCurrentFragment(FragmentManager fragmentManager, StringBuffer sb, OrbitEntity mCurrentActivity, Fragment lastObj) {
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
        if (fragments.get(i).getUserVisibleHint()) {
          last = fragments.get(i);
          break;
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
   * Stores the current top page in node with the current time and the previous page as fromName.
   * Nothing is sent to the listener here. It does nothing without a listener or without a known
   * lastObj.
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
      // The page just started becomes the one that a later end call must match.
      before = orbitEntity.lastFragment;
      beforeObj = orbitEntity.lastObjName;

    }
  }

  /**
   * Ends the page that is on top of the stack, but only if it is still the pending page in
   * before/beforeObj. Then it sends the held start and the end time now, as when the front
   * activity is popped.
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
        // Remembered so the next reported start can name this page as its predecessor.
        lastPageName = orbitEntity.lastFragment;
      }
    }
  }

  /**
   * Ends a named page, given by path and hash, when it matches the pending page. It needs both
   * strings to be non-empty and does nothing while isFinish is true.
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
          // Updated whenever a page is pending, even when the names given do not match it.
          lastPageName = lastFragment;
        }
      }


    }
  }

  /**
   * Holds the start of one page: its path, its start time in milliseconds and the page it came
   * from.
   */
  class StartNode {
    public String name;
    public String data;
    public long time;
    public String fromName;
  }


  /**
   * Asks the listener to handle going to the background, unless the app has been marked as
   * finishing.
   */
  public void checkInBackground(Activity context) {
    if (BackgroundUtil.isBackground(context) && !isFinishApp) {
      if (changeListener != null) {
        changeListener.checkInBackground();
      }
    }
  }

  /**
   * Marking the app as finishing also stops checkInBackground from reporting.
   */
  public void setFinishApp(boolean finishApp) {
    isFinishApp = finishApp;
    if (isFinishApp) {
      lastPageName = null;
    }
  }
}

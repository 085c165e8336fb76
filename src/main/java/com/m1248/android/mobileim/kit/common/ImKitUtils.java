/*
 * Static Android helpers for a chat UI: checks on the launching intent, installed packages and
 * running tasks, drawing @mentions as image spans, and working out a message author's display
 * name. Both mention methods share a lazily cached text size and scan the text with the same
 * pattern, replacing each recognised mention with a drawable built from an off-screen TextView.
 * Name lookups go through the contact service from LoginSampleHelper's kit. getAuthorDisplayName
 * calls getAuthorDisplayNameForApp, which calls getShowName. getTribeConversationName returns a
 * name or a fallback at once, and its callback may deliver a better name later.
 */
package com.m1248.android.mobileim.kit.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.presenter.tribe.ITribeManager;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.presenter.conversation.j;
import com.alibaba.mobileim.utility.i;
import com.m1248.android.R;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.mobileim.util.display.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImKitUtils {

  /**
   * Package name checked by isQianniuNotInstalled; it is public and not final, so any caller can
   * change which package that check looks for.
   */
  public static String qianniuPackageName = "com.taobao.qianniu";

  /**
   * 判断当前activity是否是来自第三方安卓应用
   */
  public static boolean isThirdAppIntent(Activity activity) {
    if (activity != null) {
      // Assumes the activity has an intent; only the exact action "action_thirdApp" counts, and an
      // empty or null action gives false.
      String action = activity.getIntent().getAction();
      if (!TextUtils.isEmpty(action) && action.equals("action_thirdApp")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 是否是淘宝旅行App
   */
  public static boolean isTaobaoTripApp(Context context) {
    if (context != null) {
      String packageName = context.getPackageName();
      // This is a prefix match, so any package name that begins with this string counts.
      if (!TextUtils.isEmpty(packageName) && packageName.startsWith("com.taobao.trip")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 根据Intent-filter的action属性判断是否有符合条件的Activity存在
   */
  public static boolean hasActivityForIntentAction(Context context, String action) {

    Intent listIntent = new Intent(action);
    // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, which are
    // the ones an implicit start with this action could reach. Any single match gives true.
    List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(listIntent,
                                                                                  PackageManager.MATCH_DEFAULT_ONLY);
    boolean hasIntentInfo;
    if (results.size() > 0) {
      hasIntentInfo = true;
    } else {
      hasIntentInfo = false;
    }
    return hasIntentInfo;
  }

  /**
   * 判断前一个任务是否由淘宝或天猫启动
   */
  public static boolean isCalledFromTaobaoTask(Context context) {
      boolean b = false;
      ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> tasks = null;
      try {
          // Two tasks are requested so that index 1 is the task just behind the current one; a
          // failure is swallowed and leaves tasks null, which yields false.
          tasks = am.getRunningTasks(2);
      } catch (Exception e) {
      }

      // With fewer than two running tasks there is no previous task to inspect, so the result
      // stays false.
      if (tasks != null && tasks.size() == 2) {
          ActivityManager.RunningTaskInfo taskInfo = tasks.get(1);

          if (taskInfo != null && taskInfo.baseActivity != null) {
              m.d("Utility", taskInfo.baseActivity.getPackageName());
              String packageName = taskInfo.baseActivity.getPackageName();

              // Exact comparison against two fixed package names; any other package, or a null
              // base activity, leaves the result false.
              if (TextUtils.equals(packageName, "com.taobao.taobao") || TextUtils.equals(packageName, "com.tmall.wireless"))
                  b = true;
          }
      }
      return b;
  }

  public static boolean isQianniuNotInstalled(Context context) {
      // Negation of isPackageInstalled for the package held in qianniuPackageName.
      return !isPackageInstalled(context, qianniuPackageName);
  }

  public static boolean isPackageInstalled(Context context, String packageName) {
      PackageInfo info = null;
      try {
          // getPackageInfo throws NameNotFoundException for a package that is not installed;
          // catching it leaves info null, which the check below turns into false.
          info = context.getPackageManager().getPackageInfo(packageName, 0);
      }
      catch (PackageManager.NameNotFoundException ex) {

      }
      if (info != null) {
          return true;
      }
      else {
          return false;
      }
  }

  /**
   * 判断栈顶Activity是否属于当前应用
   */
  public static boolean isTopActivityOwnPackage(Context context) {
    try {
      ActivityManager af = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      // Only the foremost task is requested; an exception, an empty list or a null top activity
      // all fall through to false.
      List< ActivityManager.RunningTaskInfo > taskInfos = af.getRunningTasks(1);
      if (taskInfos != null && taskInfos.size() > 0) {
        ComponentName componentName = taskInfos.get(0).topActivity;
        if (componentName != null) {
          String packageName = componentName.getPackageName();
          if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      //ignore
    }

    return false;
  }

  /**
   * Text size in pixels shared by both mention methods; zero means not yet loaded, so the
   * dimension resource is read on the first mention found and reused afterwards.
   */
  private static float mentionTextSize;
  /**
   * 将@的昵称增加tag，并给@的昵称添加背景
   *
   * @param type        颜色类型
   * @param mentionList @的好友昵称列表
   */
  public static SpannableStringBuilder addMentionSpans(SpannableStringBuilder ssb, final Context context, final int type, HashMap<String,String> mentionList) {
    // Matches an @ followed by one or more characters other than space, caret or newline, then a
    // single space that becomes part of the match. In "@Tom hi @Ann" only "@Tom " matches, because
    // the last mention has no trailing space.
    String mentionPattern = "@[^ ^"+'\n'+"]{1,} ";

    String mentionText = ssb.toString();
    Pattern pattern = Pattern.compile(mentionPattern);
    Matcher matcher = pattern.matcher(mentionText);
    while (matcher.find()) {
      // A new TextView for each match carries the size and colour used to draw the mention image;
      // it is never attached to a layout.
      TextView mentionView = new TextView(context);
      mentionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      if(mentionTextSize == 0){
        mentionTextSize = context.getResources().getDimensionPixelSize(R.dimen.im_common_text_size);
      }
      // If the resource yields zero, a fixed 60 px fallback is stored so the resource is not read
      // again.
      if(mentionTextSize == 0) {
        mentionTextSize = 20 * 3;// dip size * density
      }
      mentionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mentionTextSize);
      if (type == 1) {
        mentionView.setTextColor(context.getResources().getColor(R.color.text_dark));
      } else if (type == 2) {
        mentionView.setTextColor(context.getResources().getColor(R.color.text_dark));
      }
      String mention = mentionText.substring(matcher.start(), matcher.end());
      // The lookup key has every @ and space removed, so "@Tom " is looked up as "Tom" among the
      // map's keys; mentions not in the map stay plain text.
      if (mentionList.containsKey(mention.replace("@", "").replace(" ", ""))) {
        Drawable mentionBG = i.a("",
                                 "",
                                 mention, mentionView);
        if (mentionBG != null) {
          // Bounds are the drawable's intrinsic size passed through DensityUtil.dipToPx, so the
          // intrinsic values are treated as dp.
          mentionBG.setBounds(0, 0, DensityUtil.dipToPx(context, mentionBG.getIntrinsicWidth()), DensityUtil.dipToPx(context, mentionBG.getIntrinsicHeight()));
          // The span covers the whole match including its trailing space and keeps the mention as
          // its source text; exclusive bounds keep text typed at either edge out of the span.
          ssb.setSpan(new ImageSpan(mentionBG, mention, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    return ssb;
  }

  /**
   * 将@的昵称增加tag，并给@的昵称添加背景
   *
   * @param type        颜色类型
   * @param mentionList @的好友昵称列表
   * @param detailWidth detail消息文字view的允许宽度上限
   */
  public static SpannableStringBuilder addMentionSpansWithWidth(SpannableStringBuilder ssb, final Context context, final int type, HashMap<String,String> mentionList, int detailWidth) {
    String mentionPattern = "@[^ ^"+'\n'+"]{1,} ";

    String mentionText = ssb.toString();
    Pattern pattern = Pattern.compile(mentionPattern);
    Matcher matcher = pattern.matcher(mentionText);
    while (matcher.find()) {
      TextView mentionView = new TextView(context);
      mentionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      if(mentionTextSize == 0){
        mentionTextSize = context.getResources().getDimensionPixelSize(R.dimen.im_common_text_size);
      }
      if(mentionTextSize == 0) {
        mentionTextSize = 20 * 3;// dip size * density
      }
      mentionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mentionTextSize);
      mentionView.setTextColor(context.getResources().getColor(R.color.text_dark));

      // The branch depends on the value from IMChannel.l(). In the first branch the stripped name
      // is matched against the map's values, and in the second against its keys. For any other
      // value no span is added.
      if (IMChannel.l() == com.alibaba.mobileim.channel.constant.b.b_2.n) {
        String mention = mentionText.substring(matcher.start(), matcher.end());
        if (mentionList.containsValue(mention.replace("@", "").replace(" ", ""))) {
          Drawable mentionBG = i.a("",
                                   "",
                                   mention, mentionView, detailWidth - DensityUtil.dipToPx(context, 35.0F));
          if (mentionBG != null) {
            mentionBG.setBounds(0, 0, DensityUtil.dipToPx(context, mentionBG.getIntrinsicWidth()), DensityUtil.dipToPx(context, mentionBG.getIntrinsicHeight()));
            ssb.setSpan(new ImageSpan(mentionBG, mention, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      } else if (IMChannel.l() == 2) {
        String mention = mentionText.substring(matcher.start(), matcher.end());
        if (mentionList.containsKey(mention.replace("@", "").replace(" ", ""))) {
          Drawable mentionBG = i.a("",
                                   "",
                                   mention, mentionView, detailWidth - DensityUtil.dipToPx(context, 20.0F));
          if (mentionBG != null) {
            mentionBG.setBounds(0, 0, DensityUtil.dipToPx(context, mentionBG.getIntrinsicWidth()), DensityUtil.dipToPx(context, mentionBG.getIntrinsicHeight()));
            ssb.setSpan(new ImageSpan(mentionBG, mention, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }

    }
    return ssb;
  }

  /**
   * Passes userId and appKey to the contact service's d method and returns its result, or null
   * when the kit has no contact service.
   */
  @Deprecated
  public static IYWContact getContact(String userId, String appKey) {
    com.alibaba.mobileim.contact.a contactService = LoginSampleHelper.getInstance().getImKit().x();
    IYWContact sender = null;
    if (contactService != null) {
      sender = contactService.d(userId, appKey);
    }
    return sender;
  }

  public static String getAuthorDisplayName(YWMessage message) {
    // Passes a null nickname, so the name comes from contact data or falls back to the user ID.
    return getAuthorDisplayNameForApp(message, null);
  }

  /**
   * 按getShowName的规则获取消息发送者的显示名
   */
  public static String getAuthorDisplayNameForApp(YWMessage ywMessage, String authorDisplay) {
    if (ywMessage == null) {
      // A null message gives null rather than a user ID.
      return null;
    }
    String userId = ywMessage.getAuthorUserId();
    String appKey = ywMessage.getAuthorAppkey();
    String nickName = authorDisplay;
    return getShowName(userId, appKey, nickName);
  }

  public static String getTribeConversationName(final com.alibaba.mobileim.conversation.a ywConversation, final IWxCallback callback) {
    String name = null;

    if(ywConversation instanceof j) {
      // 群会话ID以"tribe"开头，后面为群ID
      long tribeId = Long.parseLong(ywConversation.getConversationId().substring("tribe".length()));
      final ITribeManager manager = LoginSampleHelper.getInstance().getImKit().g();
      YWMessage message = ywConversation.e();
      String tmpUserId = null;
      String tmpAppKey = null;
      // The author of the message from ywConversation.e() is preferred; without such a message the
      // conversation's own l() and m() values are used.
      if (message != null) {
        tmpUserId = message.getAuthorUserId();
        tmpAppKey = message.getAuthorAppkey();
      }
      else {
        tmpUserId = ywConversation.l();
        tmpAppKey = ywConversation.m();
      }
      final String userId = tmpUserId;
      final String appKey = tmpAppKey;
      // A non-empty returned name is used at once. The callback may fire later with the tribe
      // display name or, failing that, the contact's profile name, but only when the name is
      // non-empty and differs from the user ID. Errors are ignored.
      name = manager.getTribeShowName(tribeId, com.alibaba.mobileim.utility.a.a(appKey, userId), new IWxCallback() {
        @Override
        public void onSuccess(Object... result) {
          String displayName = (String)result[0];
          if (!TextUtils.isEmpty(displayName) && !TextUtils.equals(displayName, userId)) {
            if (callback != null) {
              callback.onSuccess(displayName);
            }
            return;
          }
          //尝试使用联系人名字
          com.alibaba.mobileim.contact.a contactService = LoginSampleHelper.getInstance().getImKit().x();
          if (contactService != null) {
            IYWContact contact = contactService.c(appKey, userId);
            if (contact instanceof Contact) {
              String contactNick = ((Contact)contact).getUserProfileName();
              if (!TextUtils.isEmpty(contactNick) && !TextUtils.equals(contactNick, userId)) {
                if (callback != null) {
                  callback.onSuccess(contactNick);
                }
              }
            }
          }
        }

        @Override
        public void onError(int code, String info) {

        }

        @Override
        public void onProgress(int progress) {

        }
      });
      if (!TextUtils.isEmpty(name)) {
        //已有群内显示名，直接返回
        return name;
      }

      // With no tribe display name yet, the author's user ID is returned as a placeholder; for
      // conversations that are not of type j the result is null.
      name = userId;
    }
    return name;
  }


  /**
   * 显示名规则：优先使用联系人资料回调中的名字，其次是联系人名字，然后是传入的昵称，再次是联系人资料名，最后是用户ID
   */
  static public String getShowName(String authorId, String appKey, String authorDisplay) {
    com.alibaba.mobileim.contact.a contactService = LoginSampleHelper.getInstance().getImKit().x();
    String nick = authorDisplay;
    String contactName = null;
    if (contactService != null) {
      IYWContactProfileCallback contactProfileCallback = contactService.d();
      IYWCrossContactProfileCallback crossContactProfileCallback = contactService.f();
      IYWContact contact = null;
      if (contactProfileCallback != null) {
        // The cross-app callback is consulted only when the plain callback is absent or returns no
        // contact.
        contact = contactProfileCallback.onFetchContactInfo(authorId);
      }
      if (contact == null && crossContactProfileCallback != null) {
        contact = crossContactProfileCallback.onFetchContactInfo(authorId, appKey);
      }
      // A name from a profile callback wins outright unless it is empty or equal to the user ID.
      if (contact != null && !TextUtils.isEmpty(contact.getShowName()) && !TextUtils.equals(contact.getShowName(), authorId)) {
        return contact.getShowName();
      }
    }
    Contact contact = null;
    if (contactService != null) {
      IYWContact requester = contactService.c(appKey,
                                              authorId);
      if (requester instanceof Contact) {
        contact = (Contact)requester;
        String contactUserName = contact.getUserName();
        String contactProfileName = contact.getUserProfileName();
        // A contact user name replaces the passed nickname, and the profile name is kept only as a
        // second choice. With authorDisplay "Tom", an empty user name and profile name "Tommy",
        // the result is still "Tom".
        if (!TextUtils.isEmpty(contactUserName) && !contactUserName.equals(authorId)) {
          //如果联系人存在并且name存在，直接显示联系人NAME
          nick = contactUserName;
        } else if (!TextUtils.isEmpty(contactProfileName) && !contactProfileName.equals(authorId)) {
          contactName = contactProfileName;
        }
      }
    }

    if (!TextUtils.isEmpty(nick) && !TextUtils.equals(nick, authorId)) {
      return nick;
    } else if (!TextUtils.isEmpty(contactName)) {
      return contactName;
    } else {
      //联系人和资料都为空，请求联系人信息并返回用户ID
      if (contactService != null) {
        // Starts a lookup through the contact service so that later calls may find a name, and
        // returns the raw ID for now.
        contactService.d(authorId, appKey);
      }
      return authorId;
    }
  }
}

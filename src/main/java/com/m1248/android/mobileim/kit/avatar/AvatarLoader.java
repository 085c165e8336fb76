/*
 * Fills ImageViews with avatars for contacts, conversations and tribes from a shared
 * HeadImageCache. When the image is cached it is shown at once. On a miss the view gets a default
 * bitmap, and unless ImageViewLoadTask.registerView returns true, an ImageViewLoadTask for the URL
 * starts on the may-block thread pool. Along the way, lids of IWxContacts that need a server
 * request or have a profile over a day old go into requestLids, and online users passed by id add
 * a key to pendingKeys. refreshAll hands both sets on, so a screen's load calls come first and
 * refreshAll after them.
 */
package com.m1248.android.mobileim.kit.avatar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.c;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactWithOnlineInfo;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.i;
import com.alibaba.mobileim.conversation.l;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.gingko.presenter.contact.IWxContact;
import com.alibaba.mobileim.utility.o;
import com.alibaba.wxlib.thread.priority.WxDefaultExecutorService;
import com.m1248.android.R;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.mobileim.cache.PointcutDelegate;
import com.m1248.android.mobileim.kit.common.ContactInfoFetcher;
import com.m1248.android.mobileim.kit.common.IWwAsyncBaseAdapter;
import com.m1248.android.mobileim.kit.common.ImKitUtils;
import com.m1248.android.mobileim.kit.common.ImageViewLoadTask;
import com.m1248.android.mobileim.utility.HeadImageCache;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * isRestrictedAccount() and countThrowAdvices() are inherited, not declared here; they decide
 * which of two ways each ImageViewLoadTask is built.
 */
public class AvatarLoader extends PointcutDelegate {
   private static final String TAG = AvatarLoader.class.getSimpleName();

   /**
    * The context, adapter and size are not used for drawing; they are only forwarded to
    * ContactInfoFetcher.fetchContacts in refreshAll.
    */
   private Activity context;
   private IWwAsyncBaseAdapter adapter;
   /**
    * Lids whose profile should be fetched, kept in insertion order with no duplicates and handed
    * to fetchContacts on every refreshAll.
    */
   private Set<String> requestLids;
   /**
    * Each key is a string computed from the appKey followed by the user id, added only when the
    * user is treated as online.
    */
   private Set<String> pendingKeys;
   private Bitmap chattingDefault;
   private Bitmap tribeDefault;
   /**
    * Starts empty and no method here adds to it; it is only passed to fetchContacts.
    */
   private Set<String> pointcutUserIds = new HashSet();
   private BaseAdvice advice;
   private Bitmap personDefault;
   /**
    * Read once in the constructor and passed to every ImageViewLoadTask through setLimitSize.
    */
   private boolean compressHead;
   private HeadImageCache imageCache;
   /**
    * Zero until setSize is called.
    */
   private int size;
   /**
    * Handed on with pendingKeys in refreshAll; when run it asks the adapter to redraw with async
    * loading, and does nothing once the adapter is null.
    */
   private Runnable refreshTask = new Runnable() {
      public void run() {
         if(AvatarLoader.this.adapter != null) {
            AvatarLoader.this.adapter.notifyDataSetChangedWithAsyncLoad();
         }

      }
   };

   /**
    * The three placeholders are read from the cache once here and reused for every miss:
    * personDefault from getUserHead(true), chattingDefault from getTribeHead(true), tribeDefault
    * from getRoomHead().
    */
   public AvatarLoader(Activity activity, IWwAsyncBaseAdapter adapter) {
      this.imageCache = HeadImageCache.getInstance(4);
      this.compressHead = c.f().enableCompressContactHead();
      this.advice = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
      this.context = activity;
      this.adapter = adapter;
      this.personDefault = this.imageCache.getUserHead(true);
      this.chattingDefault = this.imageCache.getTribeHead(true);
      this.tribeDefault = this.imageCache.getRoomHead();
      this.requestLids = new LinkedHashSet();
      this.pendingKeys = new LinkedHashSet();
   }

   /**
    * fetchContacts is called on every refresh, even with an empty requestLids; pendingKeys are
    * handed on with refreshTask only when at least one key exists.
    */
   public void refreshAll() {
      ContactInfoFetcher.fetchContacts(this.requestLids, this.pointcutUserIds, this.adapter, this.context, this.size);
      if(this.pendingKeys.size() > 0) {
         o.a().a(1, this.pendingKeys, this.refreshTask);
      }

   }

   /**
    * A status of 0 counts as online. The two lookups only check that the user is known to
    * ImKitUtils or to the kit's contact source; the avatar is then drawn from the contact passed
    * in, not from the lookup result. An empty user id or an unknown user gets personDefault.
    */
   public void loadContactAvatar(ImageView imageView, IYWContactWithOnlineInfo contact) {
      String userId = contact.getUserId();
      boolean isOnline = contact.getOnlineStatus() == 0;
      String appKey = contact.getAppKey();
      if(!TextUtils.isEmpty(userId)) {
         if(isOnline) {
            String keyPrefix = com.alibaba.mobileim.utility.a.d(appKey);
            this.pendingKeys.add(keyPrefix + userId);
         }

         IYWContact contact1 = ImKitUtils.getContact(userId, appKey);
         if(contact1 == null) {
            m.w(TAG, "contact null");
         }

         if(contact1 != null) {
            this.loadOnlineAvatar(imageView, contact);
            return;
         }

         if(LoginSampleHelper.getInstance().getImKit().j().getContact(userId) != null) {
            this.loadOnlineAvatar(imageView, contact);
            return;
         }
      }

      imageView.setImageBitmap(this.personDefault);
   }

   /**
    * Unlike loadContactAvatar, draws from the contact the lookup returns, trying ImKitUtils first
    * and the kit's contact source second; isOnline sets the pending key and, for contacts that are
    * not IWxContacts, the colour or grey choice.
    */
   public void loadAvatarByUserId(ImageView imageView, String userId, String appKey, boolean isOnline) {
      if(!TextUtils.isEmpty(userId)) {
         if(isOnline) {
            String keyPrefix = com.alibaba.mobileim.utility.a.d(appKey);
            this.pendingKeys.add(keyPrefix + userId);
         }

         IYWContact contact1 = ImKitUtils.getContact(userId, appKey);
         if(contact1 == null) {
            m.w(TAG, "contact null");
         }

         if(contact1 != null) {
            this.loadAvatarOnline(imageView, contact1, isOnline);
            return;
         }

         IWxContact wxContact = LoginSampleHelper.getInstance().getImKit().j().getContact(userId);
         if(wxContact != null) {
            this.loadAvatarOnline(imageView, wxContact, isOnline);
            return;
         }
      }

      imageView.setImageBitmap(this.personDefault);
   }

   /**
    * Same path as loadAvatarByUserId, but the caller supplies the contact, so the ImKitUtils
    * lookup is skipped; a null contact falls back to the kit's contact source by user id.
    */
   public void loadAvatarWithContact(ImageView imageView, String userId, String appKey, boolean isOnline, IYWContact contact) {
      if(!TextUtils.isEmpty(userId)) {
         if(isOnline) {
            String keyPrefix = com.alibaba.mobileim.utility.a.d(appKey);
            this.pendingKeys.add(keyPrefix + userId);
         }

         if(contact != null) {
            this.loadAvatarOnline(imageView, contact, isOnline);
            return;
         }

         m.w(TAG, "contact null");
         IWxContact wxContact = LoginSampleHelper.getInstance().getImKit().j().getContact(userId);
         if(wxContact != null) {
            this.loadAvatarOnline(imageView, wxContact, isOnline);
            return;
         }
      }

      imageView.setImageBitmap(this.personDefault);
   }

   @TargetApi(11)
   public void loadConversationIcon(ImageView imageView, com.alibaba.mobileim.conversation.a conversation) {
      // P2P and shop conversations show the peer's avatar and always pass online true, so a
      // non-empty peer id always adds a pending key; types other than these and Tribe leave the
      // view untouched.
      if(conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP) {
         IYWContact contact = ((i)conversation.i()).a();
         this.loadAvatarByUserId(imageView, contact.getUserId(), contact.getAppKey(), true);
      } else if(conversation.getConversationType() == YWConversationType.Tribe) {
         YWTribe tribe = ((l)conversation.i()).a();
         // A tribe with no icon URL shows chattingDefault and starts no download.
         if(TextUtils.isEmpty(tribe.getTribeIcon())) {
            imageView.setImageBitmap(this.chattingDefault);
            return;
         }

         Bitmap bp = this.imageCache.getBitmap(tribe.getTribeIcon());
         if(bp != null) {
            imageView.setImageBitmap(bp);
            return;
         }

         // The default stays visible until the task finishes; a true result from registerView
         // means no new task is started here.
         imageView.setImageBitmap(this.chattingDefault);
         if(!ImageViewLoadTask.registerView(tribe.getTribeIcon(), true, imageView)) {
            // Restricted accounts get a task built with 1 and a circle radius from
            // countThrowAdvices(); all others get one built with 2 and no radius.
            if(this.isRestrictedAccount()) {
               (new ImageViewLoadTask(this.imageCache, null, 1)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).setCircleRadius(this.countThrowAdvices()).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{tribe.getTribeIcon()});
            } else {
               (new ImageViewLoadTask(this.imageCache, null, 2)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{tribe.getTribeIcon()});
            }
         }
      }

   }

   @TargetApi(11)
   public void loadTribeIcon(ImageView imageView, YWTribe tribe) {
      // Unlike loadConversationIcon, the placeholder depends on tribe type: CHATTING_TRIBE gets
      // chattingDefault and every other type gets tribeDefault, both when there is no icon and
      // while one downloads.
      if(TextUtils.isEmpty(tribe.getTribeIcon())) {
         if(tribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
            imageView.setImageBitmap(this.chattingDefault);
         } else {
            imageView.setImageBitmap(this.tribeDefault);
         }

      } else {
         Bitmap bp = this.imageCache.getBitmap(tribe.getTribeIcon());
         if(bp != null) {
            imageView.setImageBitmap(bp);
         } else {
            if(tribe.getTribeType() == YWTribeType.CHATTING_TRIBE) {
               imageView.setImageBitmap(this.chattingDefault);
            } else {
               imageView.setImageBitmap(this.tribeDefault);
            }

            if(!ImageViewLoadTask.registerView(tribe.getTribeIcon(), true, imageView)) {
               if(this.isRestrictedAccount()) {
                  (new ImageViewLoadTask(this.imageCache, null, 1)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).setCircleRadius(this.countThrowAdvices()).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{tribe.getTribeIcon()});
               } else {
                  (new ImageViewLoadTask(this.imageCache, null, 2)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{tribe.getTribeIcon()});
               }
            }

         }
      }
   }

   /**
    * The three show methods set a placeholder directly, with no lookup, download or profile
    * request.
    */
   public void showTribeDefault(ImageView imageView) {
      imageView.setImageBitmap(this.tribeDefault);
   }

   public void showChattingDefault(ImageView imageView) {
      imageView.setImageBitmap(this.chattingDefault);
   }

   public void showPersonDefault(ImageView imageView) {
      imageView.setImageBitmap(this.personDefault);
   }

   /**
    * Shows no grey variant: a hit is shown as is, while a miss shows personDefault and starts a
    * task for the path. Only contacts with a non-empty path reach the staleness check; an empty
    * path goes to queueProfileRequest instead.
    */
   @TargetApi(11)
   private void loadAvatar(ImageView personIcon, IYWContact contact) {
      if(contact != null) {
         String avatarPath = contact.getAvatarPath();
         if(TextUtils.equals(avatarPath, "")) {
            avatarPath = "";
         }

         if(!TextUtils.isEmpty(avatarPath)) {
            Bitmap bp = this.imageCache.getBitmap(avatarPath);
            if(bp != null) {
               personIcon.setImageBitmap(bp);
            } else {
               personIcon.setImageBitmap(this.personDefault);
               if(!ImageViewLoadTask.registerView(avatarPath, true, personIcon)) {
                  if(this.isRestrictedAccount()) {
                     (new ImageViewLoadTask(this.imageCache, personIcon, null, true, 1)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).setCircleRadius(this.countThrowAdvices()).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{avatarPath});
                  } else {
                     (new ImageViewLoadTask(this.imageCache, personIcon, null, true, 2)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{avatarPath});
                  }
               }
            }

            if(contact instanceof IWxContact) {
               this.refreshProfileIfStale((IWxContact)contact);
            }

         } else {
            this.queueProfileRequest(personIcon, contact);
         }
      } else {
         personIcon.setImageBitmap(this.personDefault);
      }
   }

   /**
    * Goes through applyAvatar, treating any contact that is not an IWxContact as online, so such
    * contacts never get the grey copy.
    */
   @Deprecated
   private void loadAvatarLegacy(ImageView personIcon, IYWContact contact) {
      if(contact != null) {
         String avatarPath = contact.getAvatarPath();
         if(TextUtils.equals(avatarPath, "")) {
            avatarPath = "";
         }

         if(!TextUtils.isEmpty(avatarPath)) {
            Bitmap bp = this.imageCache.getBitmap(avatarPath);
            boolean online = contact instanceof IWxContact?((IWxContact)contact).getOnlineStatus() == 0:true;
            this.applyAvatar(personIcon, contact, avatarPath, bp, online);
         } else {
            this.queueProfileRequest(personIcon, contact);
         }
      } else {
         personIcon.setImageBitmap(this.personDefault);
      }
   }

   /**
    * The lid is queued only for IWxContacts that report isNeedRequestServer, but every contact
    * still gets personDefault.
    */
   private void queueProfileRequest(ImageView personIcon, IYWContact contact) {
      if(contact instanceof IWxContact) {
         IWxContact wxContact = (IWxContact)contact;
         if(wxContact.isNeedRequestServer()) {
            this.requestLids.add(wxContact.getLid());
         }
      }

      personIcon.setImageBitmap(this.personDefault);
   }

   /**
    * Online state comes from the contact itself, read inside applyOnlineAvatar; an empty avatar
    * path goes to queueProfileRequest.
    */
   private void loadOnlineAvatar(ImageView personIcon, IYWContactWithOnlineInfo contact) {
      if(contact != null) {
         String avatarPath = contact.getAvatarPath();
         if(TextUtils.equals(avatarPath, "")) {
            avatarPath = "";
         }

         if(!TextUtils.isEmpty(avatarPath)) {
            Bitmap bp = this.imageCache.getBitmap(avatarPath);
            this.applyOnlineAvatar(personIcon, contact, avatarPath, bp);
         } else {
            this.queueProfileRequest(personIcon, contact);
         }
      } else {
         personIcon.setImageBitmap(this.personDefault);
      }
   }

   /**
    * For an IWxContact its own status overrides isOnline: with status 1 and isOnline true, online
    * becomes false and the grey copy is shown. Other contacts use isOnline as given.
    */
   private void loadAvatarOnline(ImageView personIcon, IYWContact contact, boolean isOnline) {
      if(contact != null) {
         String avatarPath = contact.getAvatarPath();
         if(TextUtils.equals(avatarPath, "")) {
            avatarPath = "";
         }

         if(!TextUtils.isEmpty(avatarPath)) {
            Bitmap bp = this.imageCache.getBitmap(avatarPath);
            boolean online = contact instanceof IWxContact?((IWxContact)contact).getOnlineStatus() == 0:isOnline;
            this.applyAvatar(personIcon, contact, avatarPath, bp, online);
         } else {
            this.queueProfileRequest(personIcon, contact);
         }
      } else {
         personIcon.setImageBitmap(this.personDefault);
      }
   }

   /**
    * Grey copies are stored under the path plus _offline, so the conversion runs once per path
    * while the cache keeps it. On a miss the task receives the contact rather than the view, and
    * registerView is told the online state. The staleness check runs on hits and misses alike.
    */
   @TargetApi(11)
   private void applyOnlineAvatar(ImageView personIcon, IYWContactWithOnlineInfo contact, String avatarPath, Bitmap cachedAvatar) {
      boolean online = contact.getOnlineStatus() == 0;
      if(cachedAvatar != null) {
         if(online) {
            personIcon.setImageBitmap(cachedAvatar);
         } else {
            // offline contacts show a cached grayscale copy of the avatar
            Bitmap grey = this.imageCache.getBitmap(avatarPath + "_offline");
            if(grey == null) {
               grey = ImageViewLoadTask.toGrayscale(cachedAvatar);
               this.imageCache.putBitmap(avatarPath + "_offline", grey);
            }

            personIcon.setImageBitmap(grey);
         }
      } else {
         personIcon.setImageBitmap(this.personDefault);
         if(!ImageViewLoadTask.registerView(avatarPath, online, personIcon)) {
            if(this.isRestrictedAccount()) {
               (new ImageViewLoadTask(this.imageCache, null, contact, 1)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).setCircleRadius(this.countThrowAdvices()).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{avatarPath});
            } else {
               (new ImageViewLoadTask(this.imageCache, null, contact, 2)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{avatarPath});
            }
         }
      }

      if(contact instanceof IWxContact) {
         this.refreshProfileIfStale((IWxContact)contact);
      }

   }

   /**
    * Same steps as applyOnlineAvatar, but the online state comes from the caller and the task is
    * given the view and that state instead of the contact.
    */
   @TargetApi(11)
   private void applyAvatar(ImageView personIcon, IYWContact contact, String avatarPath, Bitmap cachedAvatar, boolean isOnline) {
      if(cachedAvatar != null) {
         if(isOnline) {
            personIcon.setImageBitmap(cachedAvatar);
         } else {
            // offline contacts show a cached grayscale copy of the avatar
            Bitmap grey = this.imageCache.getBitmap(avatarPath + "_offline");
            if(grey == null) {
               grey = ImageViewLoadTask.toGrayscale(cachedAvatar);
               this.imageCache.putBitmap(avatarPath + "_offline", grey);
            }

            personIcon.setImageBitmap(grey);
         }
      } else {
         personIcon.setImageBitmap(this.personDefault);
         if(!ImageViewLoadTask.registerView(avatarPath, isOnline, personIcon)) {
            if(this.isRestrictedAccount()) {
               (new ImageViewLoadTask(this.imageCache, personIcon, null, isOnline, 1)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).setCircleRadius(this.countThrowAdvices()).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{avatarPath});
            } else {
               (new ImageViewLoadTask(this.imageCache, personIcon, null, isOnline, 2)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{avatarPath});
            }
         }
      }

      if(contact instanceof IWxContact) {
         this.refreshProfileIfStale((IWxContact)contact);
      }

   }

   // queues a profile request when the last one is over a day old or lies in the future
   public void refreshProfileIfStale(IWxContact contact) {
      // Example: a profile stamped 25 hours ago gives diff 90,000,000 ms, above 86,400,000 (24
      // hours), so the lid is queued.
      long diff = System.currentTimeMillis() - contact.getLastUpdateProfile();
      if(diff > 86400000L || diff < 0L) {
         this.requestLids.add(contact.getLid());
         // Stamping the current time makes calls within the next day skip this contact; the queued
         // lid is only fetched on the next refreshAll.
         contact.setLastUpdateProfile(System.currentTimeMillis());
      }

   }

   public void release() {
   }

   /**
    * The value is read only in refreshAll, so it must be set before that call to take effect.
    */
   public void setSize(int size) {
      this.size = size;
   }

   /**
    * With a non-empty URL, a miss shows fallbackResId while the image loads. An empty URL starts
    * no load and shows fallbackResId, or im_tribe_head_default when it is 0.
    */
   @TargetApi(11)
   public void loadImageWithFallback(ImageView imageView, int fallbackResId, String imageUrl) {
      if(!TextUtils.isEmpty(imageUrl)) {
         Bitmap bp = this.imageCache.getBitmap(imageUrl);
         if(bp != null) {
            imageView.setImageBitmap(bp);
         } else {
            imageView.setImageResource(fallbackResId);
            if(!ImageViewLoadTask.registerView(imageUrl, true, imageView)) {
               if(this.isRestrictedAccount()) {
                  (new ImageViewLoadTask(this.imageCache, null, 1)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).setCircleRadius(this.countThrowAdvices()).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{imageUrl});
               } else {
                  (new ImageViewLoadTask(this.imageCache, null, 2)).setLimitSize(this.compressHead).setMaxWidth(10000).setMaxHeight(100).executeOnExecutor(WxDefaultExecutorService.getInstance().getMayBlockThreadPoolExecutor(), new String[]{imageUrl});
               }
            }
         }
      } else {
         if(fallbackResId != 0) {
            imageView.setImageResource(fallbackResId);
         } else {
            imageView.setImageResource(R.mipmap.im_tribe_head_default);
         }

      }
   }
}

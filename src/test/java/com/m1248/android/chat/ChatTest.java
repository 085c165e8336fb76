/*
 * Robolectric tests of chat with shops: signing in to chat, opening a shop's chat from a goods
 * detail, sending texts, smileys, pictures and voice, copying, deleting and resending, the
 * conversation list, and notifications. @Before gives each test a new chat process and account,
 * whose chat id is "u" plus its mobile; IMHub keeps each chat account by id, so shopSide checks
 * delivery on the shop's side as well as on screen. Each screen is built from the intent the
 * previous one started; tests poll with AppRun.waitFor and idle the main looper after taps. Static
 * helpers find views, read private fields and provide the gallery.
 */
package com.m1248.android.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.lib.presenter.conversation.g;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.ShopMainActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.im.IMChattingActivity;
import com.m1248.android.im.IMInitializer;
import com.m1248.android.im.LoginSampleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    private String mobile;
    /**
     * The chat id expected for that account, "u" followed by the mobile; waitForChatSignedIn and
     * shopSide look accounts up by it.
     */
    private String imId;

    /** Each test runs as a new process of the app, with its own new account. */
    @Before
    public void newProcessAndAccount() {
        // the device has its SD card in, with room (about 400 MB free)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // the device plays any sound it is given (half a second long)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                // The second argument is a zero preparation delay, so a prepared player can start
                // at once.
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
        // Starts the chat hub over; after it an account's session is null until chat signs in
        // again, as the restart test checks.
        IMHub.newProcess();
        // a new process: no chat screen is in front
        LoginSampleHelper.getInstance().setCurrentConversationId(null);
        // Balance 0: nothing here spends money.
        mobile = AppRun.newUser("pass1234", 0, "").get("mobile").getAsString();
        imId = "u" + mobile;
    }

    /** The sign-in screen that the activity opened: the user types the mobile and password and taps the button. */
    static void signInOnScreen(Activity from, String mobile, String password) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start;
        // this one must be the sign-in screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        // Built from that very intent, so the sign-in screen gets whatever extras the caller
        // passed.
        final SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().visible().get();
        ((EditText) signIn.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) signIn.findViewById(R.id.et_password)).setText(password);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        AppRun.waitFor("the sign-in screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sign-in screen finishing marks the app sign-in done; chat sign-in is awaited
                // separately.
                return signIn.isFinishing();
            }
        });
    }

    static void waitForChatSignedIn(final String imId) throws Exception {
        AppRun.waitFor("chat signed in as " + imId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Besides the kit's own state, the hub's account for this id must hold this very
                // kit object as its session, compared by identity.
                return LoginSampleHelper.getInstance().getImKit() != null
                        && imId.equals(LoginSampleHelper.getInstance().getImKit().a())
                        && LoginSampleHelper.getInstance().getImKit().c() == YWLoginState.success
                        && IMHub.account(imId).session == LoginSampleHelper.getInstance().getImKit();
            }
        });
    }

    @Test
    public void signingInSignsInToChatAndARestartSignsInAgain() throws Exception {
        MainActivity main = AppRun.meTab();
        // Favourite goods needs a signed-in user, so the tap opens the sign-in screen.
        main.findViewById(R.id.ly_favorite_goods).performClick();
        signInOnScreen(main, mobile, "pass1234");
        waitForChatSignedIn(imId);

        // the process ends with the sign-in saved; the next start sets up chat again
        IMHub.newProcess();
        // A null session here makes the second wait prove that initialize alone, from the saved
        // sign-in, brings chat back.
        assertTrue(IMHub.account(imId).session == null);
        IMInitializer.initialize(RuntimeEnvironment.getApplication());
        waitForChatSignedIn(imId);
    }

    @Test
    public void contactingAShopFromAGoodsDetailOpensItsChatWithTheGoodsCard() throws Exception {
        // KEY_ID is put as a long; the goods card check below reads it back as one.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("KEY_ID", 1L);
        final GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().visible().get();
        AppRun.waitFor("the goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(goods).contains("赣南脐橙 5斤装");
            }
        });
        // Not signed in yet, the service tap opens the sign-in screen first.
        goods.findViewById(R.id.tv_service).performClick();
        signInOnScreen(goods, mobile, "pass1234");
        waitForChatSignedIn(imId);

        // Once signed in, a second service tap opens the chat itself.
        final IMChattingActivity chat = openChat(goods);
        AppRun.waitFor("the shop's goods card and the 进店 button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the goods card's prompt and the 进店 button must show before the card's price
                // is checked.
                return AppRun.visibleTexts(chat).toString().contains("当前正在浏览上面这个商品哦~") && AppRun.visibleTexts(chat).contains("进店");
            }
        });
        assertTrue(AppRun.visibleTexts(chat).toString(), AppRun.visibleTexts(chat).contains("39.90"));
        // Exactly one message of subtype 66 sits in the user's conversation with shop_fruit after
        // the first contact.
        assertEquals(1, cards(IMHub.account(imId).findP2p("shop_fruit")));

        // The title bar's right button opens the shop's main screen, passing the shop's chat id.
        chat.findViewById(R.id.tv_right).performClick();
        Intent shop = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("shop_fruit", shop.getStringExtra("intent_key_im_id"));

        // Tapping the card opens the same goods detail, id 1.
        findClickable(chat, R.id.goods_info).performClick();
        Intent card = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1L, card.getLongExtra("KEY_ID", 0));

        // a second consult within 30 minutes delivers no second card
        chat.finish();
        final IMChattingActivity again = openChat(goods);
        AppRun.waitFor("the 进店 button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(again).contains("进店");
            }
        });
        // A second of looper time gives any second card the chance to be sent before the count is
        // checked again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, cards(IMHub.account(imId).findP2p("shop_fruit")));
    }

    @Test
    public void contactingAShopWithoutAChatSessionSignsOutAndAsksForSignIn() throws Exception {
        // Only the app signs in here; no chat sign-in follows, so there is no chat session.
        AppRun.signIn(mobile, "pass1234");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("KEY_ID", 1L);
        final GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().visible().get();
        AppRun.waitFor("the goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(goods).contains("赣南脐橙 5斤装");
            }
        });
        // click idles the main looper, so the toast and the next start are in place when read.
        click(goods.findViewById(R.id.tv_service));
        assertEquals("您需要重新登录才能使用联系客服功能", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The app's access token is dropped along with the sign-out.
        assertTrue(!com.m1248.android.base.Application.hasAccessToken());
        assertEquals(SignInActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in as the sign-in presenter does: the app's sign-in call, then chat with the account's chat id. */
    void signInWithChat() throws Exception {
        // App sign-in first: the returned user carries the chat id and chat password.
        com.m1248.android.model.User user = AppRun.signIn(mobile, "pass1234");
        // The kit is set up with the chat id before login2 uses it; the wait then confirms the
        // chat sign-in.
        LoginSampleHelper.getInstance().initImKit(user.getOpenimUserId(), LoginSampleHelper.getAppKey());
        LoginSampleHelper.getInstance().login2(user.getOpenimUserId(), user.getOpenimPassword(), LoginSampleHelper.getAppKey(), null);
        waitForChatSignedIn(imId);
    }

    /** Signed in, the goods detail of goods 1, 联系客服: the chat with shop_fruit, its card arrived. */
    IMChattingActivity chatWithFruitShop() throws Exception {
        signInWithChat();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("KEY_ID", 1L);
        final GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().visible().get();
        AppRun.waitFor("the goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(goods).contains("赣南脐橙 5斤装");
            }
        });
        // Already signed in, so the service tap opens the chat straight away, with no sign-in
        // screen.
        final IMChattingActivity chat = openChat(goods);
        AppRun.waitFor("the goods card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(chat).toString().contains("当前正在浏览上面这个商品哦~");
            }
        });
        return chat;
    }

    /** The messages that the shop's account holds in its conversation with this user. */
    List<YWMessage> shopSide() {
        // Reads from the shop's account, so it shows what reached the shop, not only what the
        // user's screen shows.
        return IMHub.account("shop_fruit").findP2p(imId).messages();
    }

    @Test
    public void aTextAndASmileyReachTheShopAndABlankTextSendsNothing() throws Exception {
        final IMChattingActivity chat = chatWithFruitShop();
        EditText input = (EditText) chat.findViewById(R.id.chat_inputtext);
        input.setText("请问什么时候发货?");
        chat.findViewById(R.id.btn_send).performClick();
        AppRun.waitFor("the text in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(chat).contains("请问什么时候发货?");
            }
        });
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        assertEquals("请问什么时候发货?", last(shopSide()).getContent());

        int before = shopSide().size();
        // Whitespace only: after a second of looper time the shop's message count is unchanged.
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before, shopSide().size());

        chat.findViewById(R.id.iv_smily).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The panel's view with id 0 is taken as the first smiley.
        View smiley = chat.findViewById(R.id.ly_smily).findViewById(0);
        assertTrue("the smiley panel shows", smiley != null && smiley.isShown());
        // Press and release go in as raw touch events at the smiley's centre rather than as a
        // click.
        touch(smiley, android.view.MotionEvent.ACTION_DOWN);
        touch(smiley, android.view.MotionEvent.ACTION_UP);
        // The first name of the first smiley set is the code the tap puts into the input.
        final String code = com.m1248.android.mobileim.utility.SmilyManager.getInstance().getConfigs().get(0).getNames()[0];
        assertEquals(code, input.getText().toString().trim());
        chat.findViewById(R.id.btn_send).performClick();
        AppRun.waitFor("the smiley at the shop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.equals(last(shopSide()).getContent());
            }
        });
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void picturesFromTheGalleryUpToSixAndACameraPhotoReachTheShop() throws Exception {
        // Robolectric's native runtime looks up its JNI classes (java/nio/...) on the first decode from a
        // file descriptor; when one of the app's decoder threads does it, the JVM at times aborts with
        // "Class not found". One decode here, on the main thread, does it first.
        try (java.io.FileInputStream in = new java.io.FileInputStream(png(File.createTempFile("first", ".png"), 1, 1))) {
            android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        final IMChattingActivity chat = chatWithFruitShop();
        // Counts from here on only cover messages this test sends.
        final int before = shopSide().size();

        com.m1248.android.activity.im.MultiPickGalleryActivity picker = picker(chat, 7);
        android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.gridGallery);
        for (int n = 0; n < 7; n++) {
            // Seven taps on seven photos: the picker keeps six and refuses the seventh with a
            // toast.
            grid.getChildAt(n).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(6, com.m1248.android.mobileim.ui.multi.common.MediaRepository.getInstance().getKeys().size());
        assertEquals("最多选择6张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The confirm button finishes the picker with its result.
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // goes to the chat with the picker's starting intent as the request.
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRun.waitFor("six pictures at the shop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts subtype-1 messages among the new ones; the wait ends when all six
                // pictures have arrived.
                return count(shopSide().subList(before, shopSide().size()), 1) == 6;
            }
        });

        // a camera photo: the camera writes the file, the preview sends it
        click(chat.findViewById(R.id.iv_operation));
        click(chat.findViewById(R.id.tv_take_photo));
        AppRun.waitFor("the camera", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(chat).peekNextStartedActivity() != null;
            }
        });
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // No camera runs: the test writes an 80×60 PNG to the path the app asked for, then reports
        // success with no data intent.
        png(new File(output.getPath()), 80, 60);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // After the photo, the chat starts its preview screen.
        Intent preview = shadowOf(chat).getNextStartedActivity();
        final com.m1248.android.activity.im.ShowImageActivity show = Robolectric.buildActivity(
                com.m1248.android.activity.im.ShowImageActivity.class, preview).setup().visible().get();
        AppRun.waitFor("the photo prepared", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll sleeps 50 ms of real time; the wait ends when the file at the camera's
                // path is gone, which the test takes as the photo prepared.
                Thread.sleep(50);
                return !new File(output.getPath()).exists();
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With the photo ready, the right button reads 发送, and tapping it sends.
        assertEquals("发送", ((android.widget.TextView) show.findViewById(R.id.tv_right)).getText().toString());
        show.findViewById(R.id.tv_right).performClick();
        shadowOf(chat).receiveResult(preview, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        AppRun.waitFor("the photo at the shop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Seven picture messages in all: the six from the gallery and this photo.
                return count(shopSide().subList(before, shopSide().size()), 1) == 7;
            }
        });
    }

    @Test
    public void aVoiceHeldToTalkReachesTheShopAndPlays() throws Exception {
        final IMChattingActivity chat = chatWithFruitShop();
        View record = chat.findViewById(R.id.chat_record);
        touch(record, android.view.MotionEvent.ACTION_DOWN);
        // the microphone hears a second and a half of speech
        File amr = null;
        long end = System.currentTimeMillis() + 1500;
        // Polls for at least 1.5 s of real time and until an .amr file exists, idling the looper
        // each round so the recording goes on.
        while (System.currentTimeMillis() < end || amr == null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
            amr = newest(new File(com.alibaba.mobileim.utility.IMConstants.rootPath), ".amr");
        }
        // Overwrites the recording with a short file that starts with the AMR header, so the
        // message has an audio file to send and play.
        java.nio.file.Files.write(amr.toPath(), "#!AMR\n0123456789".getBytes("UTF-8"));
        touch(record, android.view.MotionEvent.ACTION_UP);
        // On release the record button's label is back to its idle text.
        assertEquals("按住 说话", ((android.widget.TextView) record).getText().toString());
        AppRun.waitFor("the voice at the shop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when the shop's last message has subtype 2, the voice.
                return last(shopSide()).getSubType() == 2;
            }
        });
        final String path = amr.getAbsolutePath();
        assertEquals("file://" + path, last(shopSide()).getMessageBody().getContent());
        // Held for about 1.5 s, the play time is at least 1.
        assertTrue(((com.alibaba.mobileim.conversation.YWAudioMessageBody) last(shopSide()).getMessageBody()).getPlayTime() >= 1);

        // the user taps the voice bubble: it plays
        AppRun.waitFor("the voice bubble", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(chat.getWindow().getDecorView(), R.id.right_audio_layout) != null;
            }
        });
        View bubble = shown(chat.getWindow().getDecorView(), R.id.right_audio_layout);
        // Climbs from the audio view to its right_content_layout ancestor, the view the test taps;
        // the loop needs such an ancestor to exist.
        while (bubble.getId() != R.id.right_content_layout) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        // The adapter and its player are private, so reflection reaches the MediaPlayer inside to
        // see that it plays.
        final Object adapter = field(chat, "mAdapter");
        AppRun.waitFor("the voice playing", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Object player = field(field(adapter, "player"), "player");
                return player != null && ((android.media.MediaPlayer) player).isPlaying();
            }
        });

        // a recording let go of at once is too short: the overlay says so
        final int files = new File(com.alibaba.mobileim.utility.IMConstants.rootPath).list().length;
        touch(record, android.view.MotionEvent.ACTION_DOWN);
        AppRun.waitFor("the recording", () -> new File(com.alibaba.mobileim.utility.IMConstants.rootPath).list().length > files);
        touch(record, android.view.MotionEvent.ACTION_UP);
        // The wait ends when the too-short words are visible on the chat screen.
        AppRun.waitFor("the too-short words", () -> AppRun.visibleTexts(chat).contains("说话时间太短"));
    }

    @Test
    public void tappingAChatPictureShowsAllThePicturesFullScreen() throws Exception {
        final IMChattingActivity chat = chatWithFruitShop();
        final int before = shopSide().size();
        com.m1248.android.activity.im.MultiPickGalleryActivity picker = picker(chat, 3);
        android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.gridGallery);
        for (int n = 0; n < 3; n++) {
            grid.getChildAt(n).performClick();
        }
        picker.findViewById(R.id.tv_right).performClick();
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRun.waitFor("three pictures in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Besides the three arrivals, a shown right_image is needed for a bubble to tap.
                return count(shopSide().subList(before, shopSide().size()), 1) == 3 && shown(chat.getWindow().getDecorView(), R.id.right_image) != null;
            }
        });

        // shown returns the last matching view in layout order, here the third picture's bubble,
        // so the viewer opens at 3/3.
        View bubble = shown(chat.getWindow().getDecorView(), R.id.right_image);
        while (bubble.getId() != R.id.right_content_layout) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.m1248.android.activity.im.ShowMutilImageActivity.class.getName(), full.getComponent().getClassName());
        final com.m1248.android.activity.im.ShowMutilImageActivity viewer = Robolectric.buildActivity(
                com.m1248.android.activity.im.ShowMutilImageActivity.class, full).setup().visible().get();
        AppRun.waitFor("the last of three pictures full screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(viewer).contains("3/3");
            }
        });
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the first picture without animation; after idling, the counter reads 1/3.
        pager.setCurrentItem(0, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppRun.visibleTexts(viewer).toString(), AppRun.visibleTexts(viewer).contains("1/3"));
    }

    /** The device's gallery holds this many photos; the chat's 图片 opens the picker, which shows them all. */
    static com.m1248.android.activity.im.MultiPickGalleryActivity picker(IMChattingActivity chat, final int count) throws Exception {
        // Registers a new Gallery with the asked number of photos under the media store authority,
        // so the picker's queries read them.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new Gallery(photos(count)));
        click(chat.findViewById(R.id.iv_operation));
        click(chat.findViewById(R.id.tv_select_photo));
        Intent pick = shadowOf(chat).getNextStartedActivity();
        com.m1248.android.activity.im.MultiPickGalleryActivity picker = Robolectric.buildActivity(
                com.m1248.android.activity.im.MultiPickGalleryActivity.class, pick).setup().visible().get();
        final android.widget.GridView grid = (android.widget.GridView) picker.findViewById(R.id.gridGallery);
        AppRun.waitFor(count + " photos in the picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter count and the laid-out children must match, since the tests tap
                // grid children by index.
                return grid.getAdapter().getCount() == count && grid.getChildCount() == count;
            }
        });
        return picker;
    }

    /** Real photos in the camera folder of the device's storage. */
    static List<String> photos(int count) throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        List<String> photos = new java.util.ArrayList<String>();
        for (int n = 1; n <= count; n++) {
            // Each photo has its own size; count 3 gives p1.png 41×30, p2.png 42×30 and p3.png
            // 43×30.
            photos.add(png(new File(dir, "p" + n + ".png"), 40 + n, 30).getAbsolutePath());
        }
        return photos;
    }

    @Test
    public void aMessageCanBeCopiedDeletedAndResentAfterAFailedSend() throws Exception {
        final IMChattingActivity chat = chatWithFruitShop();
        sendText(chat, "第一条");
        sendText(chat, "第二条");

        longPress(textView(chat, "第一条"));
        chooseInLatestDialog("复制");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy puts the message text on the system clipboard.
        assertEquals("第一条", clipboard.getText().toString());

        longPress(textView(chat, "第二条"));
        chooseInLatestDialog("删除消息");
        AppRun.waitFor("the second message gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppRun.visibleTexts(chat).contains("第二条");
            }
        });
        // Deleting removes the message from the user's own conversation, whose last message is now
        // the first one.
        assertEquals("第一条", last(IMHub.account(imId).findP2p("shop_fruit").messages()).getContent());

        // the chat connection is lost: the send fails, and a resend waits for the connection
        LoginSampleHelper.getInstance().getImKit().w().logout(null);
        EditText input = (EditText) chat.findViewById(R.id.chat_inputtext);
        input.setText("第三条");
        click(chat.findViewById(R.id.btn_send));
        AppRun.waitFor("the failed send's mark", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View mark = shown(chat.getWindow().getDecorView(), R.id.send_state);
                // A laid-out mark has a non-zero size; it must be drawn before it can be tapped.
                return mark != null && mark.getWidth() > 0 && mark.getHeight() > 0;
            }
        });
        // The shop's last message is still the second: the local delete did not reach it, and the
        // third was not delivered.
        assertEquals("第二条", last(shopSide()).getContent());
        // Tapping the mark asks whether to resend; the positive button confirms.
        click(shown(chat.getWindow().getDecorView(), R.id.send_state));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Still disconnected, the resend fails with this toast.
        assertEquals("服务器连接失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        com.m1248.android.model.User user = com.m1248.android.base.Application.getCurrentUser();
        // Chat signs in again with the current user's chat id and password.
        LoginSampleHelper.getInstance().login2(user.getOpenimUserId(), user.getOpenimPassword(), LoginSampleHelper.getAppKey(), null);
        waitForChatSignedIn(imId);
        click(shown(chat.getWindow().getDecorView(), R.id.send_state));
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the third message at the shop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done when the third message has reached the shop and no failure mark is left on
                // screen.
                return "第三条".equals(last(shopSide()).getContent()) && shown(chat.getWindow().getDecorView(), R.id.send_state) == null;
            }
        });
    }

    static void sendText(final Activity chat, final String text) throws Exception {
        ((EditText) chat.findViewById(R.id.chat_inputtext)).setText(text);
        // Waits until the sent text shows, so calls in a row send in order.
        click(chat.findViewById(R.id.btn_send));
        AppRun.waitFor(text + " in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(chat).contains(text);
            }
        });
    }

    static android.widget.TextView textView(Activity activity, String text) {
        // Searches the whole window and fails the test if no shown view has exactly this text.
        android.widget.TextView found = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, found != null);
        return found;
    }

    private static android.widget.TextView find(View view, String text) {
        // Depth-first, parent before children: the first shown TextView with exactly this text
        // wins.
        if (view instanceof android.widget.TextView && view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int n = 0; n < ((android.view.ViewGroup) view).getChildCount(); n++) {
                android.widget.TextView inner = find(((android.view.ViewGroup) view).getChildAt(n), text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static void longPress(View v) {
        // The long press opens the message menu; idling lets the dialog show.
        v.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the item with this text in the list of the dialog shown last. */
    static void chooseInLatestDialog(String item) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog may be the platform AlertDialog or the support one; both give their ListView.
        android.widget.ListView items = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        for (int n = 0; n < items.getAdapter().getCount(); n++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(n)))) {
                // Passes child n as the row for position n, which holds only while the list shows
                // its items from position 0.
                items.performItemClick(items.getChildAt(n), n, n);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // No item with that text fails the test.
        throw new AssertionError("no item " + item);
    }

    @Test
    public void theConversationListShowsTheShopsChatsPinsDeletesSyncsAndOpensThem() throws Exception {
        signInWithChat();
        // The home shop writes first; waiting for its conversation keeps the two arrivals in that
        // order.
        IMHub.deliverText("shop_home", imId, "欢迎光临家居生活馆");
        AppRun.waitFor("the first message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMHub.account(imId).conversations.size() == 1;
            }
        });
        // A few milliseconds apart, so the fruit shop's message is the newer one, which the list
        // puts first.
        Thread.sleep(5);
        IMHub.deliverText("shop_fruit", imId, "橙子今天发货");
        AppRun.waitFor("the second message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMHub.account(imId).conversations.size() == 2;
            }
        });

        final MessageCenter center = openMessageCenter();
        AppRun.waitFor("the service row's last message and count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The service row shows the latest shop text and an unread count of 2, one from
                // each shop.
                return AppRun.visibleTexts(center.activity).contains("橙子今天发货") && center.serviceRow().toString().contains("2");
            }
        });
        // Only the position is needed; no row view is passed.
        center.list.performItemClick(null, center.servicePosition(), 0);
        Intent intent = shadowOf(center.activity).getNextStartedActivity();
        assertEquals(com.m1248.android.activity.im.IMConversationListActivity.class.getName(), intent.getComponent().getClassName());
        final Activity conversations = Robolectric.buildActivity(com.m1248.android.activity.im.IMConversationListActivity.class, intent).setup().visible().get();
        final android.widget.ListView rows = (android.widget.ListView) conversations.findViewById(R.id.list_view);
        AppRun.waitFor("two conversations, newest first", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both rows, with the fruit shop first, before their texts are read.
                return rows.getChildCount() == 2 && texts(rows.getChildAt(0)).contains("鲜果旗舰店");
            }
        });
        List<String> first = texts(rows.getChildAt(0));
        // Each shop's conversation has one unread message.
        assertTrue(first.toString(), first.contains("橙子今天发货") && first.contains("1"));
        assertTrue(texts(rows.getChildAt(1)).toString(), texts(rows.getChildAt(1)).contains("欢迎光临家居生活馆"));

        // Pinning the second row moves the home shop first; unpinning then puts the newer fruit
        // shop back in front.
        longPressRow(rows, 1);
        chooseInLatestDialog("置顶会话");
        waitForFirstRow(rows, "家居生活馆");
        longPressRow(rows, 0);
        chooseInLatestDialog("取消置顶");
        waitForFirstRow(rows, "鲜果旗舰店");
        longPressRow(rows, 1);
        // After unpinning, row 1 is the home shop again, so this deletes its conversation.
        chooseInLatestDialog("删除会话");
        AppRun.waitFor("one conversation left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        // On the hub the conversation is either gone or no longer among the account's
        // conversations.
        assertTrue(IMHub.account(imId).findP2p("shop_home") == null || !IMHub.account(imId).conversations.contains(IMHub.account(imId).findP2p("shop_home")));

        // pull to sync
        final android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) conversations.findViewById(R.id.refresh_view);
        // setRefreshing does not call the listener, so the test calls it itself through
        // SwipeRefreshLayout's private mListener.
        refresh.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        // 700 ms of looper time for the sync to end and clear the spinner.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertTrue(!refresh.isRefreshing());
        // The sync does not bring the deleted conversation back.
        assertEquals(1, rows.getAdapter().getCount());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chat = shadowOf(conversations).getNextStartedActivity();
        assertEquals(IMChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The row opens the chat with the shop's chat id as targetId.
        assertEquals("shop_fruit", chat.getStringExtra("targetId"));
        final IMChattingActivity opened = Robolectric.buildActivity(IMChattingActivity.class, chat).setup().visible().get();
        AppRun.waitFor("the shop's message in its chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(opened).contains("橙子今天发货");
            }
        });
    }

    @Test
    public void aShopMessageShowsAsUnreadAndAsANotificationThatOpensTheConversationList() throws Exception {
        // the user has turned the night silence off in the message settings (it holds from 0 to 8 o'clock)
        com.m1248.android.base.Application.setNotificationSilenceRange(false);
        signInWithChat();
        MainActivity main = AppRun.meTab();
        final View dot = main.findViewById(R.id.red_dot);
        // No unread messages yet, so the Me tab's dot is gone.
        assertEquals(View.GONE, dot.getVisibility());

        IMHub.deliverText("shop_fruit", imId, "您的订单已发货");
        AppRun.waitFor("the Me tab's red dot", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        final org.robolectric.shadows.ShadowNotificationManager notifications = shadowOf((android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        AppRun.waitFor("the notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll also moves the looper on by 100 ms so delayed notification work can
                // run.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return notifications.getAllNotifications().size() == 1;
            }
        });
        // Exactly one notification, carrying the message text.
        android.app.Notification notification = notifications.getAllNotifications().get(0);
        assertTrue(String.valueOf(notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)),
                String.valueOf(notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains("您的订单已发货"));

        click(main.findViewById(R.id.iv_message));
        final MessageCenter center = new MessageCenter();
        center.activity = Robolectric.buildActivity(com.m1248.android.activity.MessageCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        center.list = (android.widget.ListView) center.activity.findViewById(R.id.list_view);
        AppRun.waitFor("the service row's count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return center.serviceRow().contains("1") && center.serviceRow().contains("您的订单已发货");
            }
        });

        // The notification's pending intent is read back as the intent a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // the app's task holds the main screen and the notification's entry screen
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // Robolectric keeps no task list of its own, so one is set on the ActivityManager shadow
        // before the entry screen is built.
        task.numRunning = 2;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        // Built without visible(); the entry screen is only run to see what it starts.
        Activity empty = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
        boolean opened = false;
        // Drains every start the entry screen made; the test passes if any one of them is the
        // conversation list.
        for (Intent next = shadowOf(empty).getNextStartedActivity(); next != null; next = shadowOf(empty).getNextStartedActivity()) {
            opened |= com.m1248.android.activity.im.IMConversationListActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(opened);
    }

    /** Main → 我的 tab → the message button: the message center. */
    static MessageCenter openMessageCenter() throws Exception {
        MainActivity main = AppRun.meTab();
        click(main.findViewById(R.id.iv_message));
        // The message button's start is taken off the queue and built as the message center.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MessageCenter center = new MessageCenter();
        center.activity = Robolectric.buildActivity(com.m1248.android.activity.MessageCenterActivity.class, intent).setup().visible().get();
        center.list = (android.widget.ListView) center.activity.findViewById(R.id.list_view);
        return center;
    }

    /**
     * Holds the message center screen and its list, read by position.
     */
    static class MessageCenter {
        Activity activity;
        android.widget.ListView list;

        int servicePosition() {
            for (int n = 0; n < list.getAdapter().getCount(); n++) {
                Object item = list.getAdapter().getItem(n);
                // The service row is the one whose item has sender SERVICE; every item must be a
                // MessageCenterItem.
                if (((com.m1248.android.model.message.MessageCenterItem) item).getSender() == com.m1248.android.model.message.MessageSender.SERVICE) {
                    return n;
                }
            }
            // No such row fails the test.
            throw new AssertionError("no service row");
        }

        /** The service row's texts; none while the rows are still loading. */
        List<String> serviceRow() {
            if (list.getAdapter().getCount() == 0) {
                return new java.util.ArrayList<String>();
            }
            // Turns the adapter position into a child index; a row out of view gives an empty
            // list.
            int position = servicePosition() - list.getFirstVisiblePosition();
            return position < list.getChildCount() ? texts(list.getChildAt(position)) : new java.util.ArrayList<String>();
        }
    }

    static List<String> texts(View view) {
        List<String> found = new java.util.ArrayList<String>();
        // Only VISIBLE TextViews with non-empty text are taken, in depth-first order; a group that
        // is not VISIBLE hides everything below it.
        if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE && ((android.widget.TextView) view).getText().length() > 0) {
            found.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int n = 0; n < ((android.view.ViewGroup) view).getChildCount(); n++) {
                found.addAll(texts(((android.view.ViewGroup) view).getChildAt(n)));
            }
        }
        return found;
    }

    static void longPressRow(android.widget.ListView rows, int position) {
        // Calls the list's long-click listener directly, with the row view, its position, and the
        // position again as id.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void waitForFirstRow(final android.widget.ListView rows, final String name) throws Exception {
        AppRun.waitFor(name + " first", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs at least one row laid out, and the first row's texts must include the
                // name.
                return rows.getChildCount() > 0 && texts(rows.getChildAt(0)).contains(name);
            }
        });
    }

    /** The last shown view with this id under the root, in layout order. */
    static View shown(View root, int id) {
        // Later matches replace earlier ones, so the result is the last shown view in depth-first
        // order, such as the newest of several bubbles with that id.
        View found = root.getId() == id && root.isShown() ? root : null;
        if (root instanceof android.view.ViewGroup) {
            for (int n = 0; n < ((android.view.ViewGroup) root).getChildCount(); n++) {
                View inner = shown(((android.view.ViewGroup) root).getChildAt(n), id);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks up from the object's class, so a private field of a superclass is found;
        // setAccessible lets it be read.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // No class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }

    static File newest(File dir, String suffix) {
        File found = null;
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable directory; that is treated as empty,
        // and the result is then null.
        for (File f : files == null ? new File[0] : files) {
            // Using >= lets a later-listed file with the same time win.
            if (f.getName().endsWith(suffix) && (found == null || f.lastModified() >= found.lastModified())) {
                found = f;
            }
        }
        return found;
    }

    static int count(List<YWMessage> messages, int subType) {
        int n = 0;
        for (YWMessage m : messages) {
            if (m.getSubType() == subType) {
                n++;
            }
        }
        return n;
    }

    /** A real PNG file of the size given. */
    static File png(File file, int width, int height) throws Exception {
        // Creates missing parent folders first.
        file.getParentFile().mkdirs();
        // A new BufferedImage is all black; only its size matters to the tests.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    /** The device's media store: the photos given, no thumbnails, no albums. */
    public static class Gallery extends android.content.ContentProvider {
        private final List<String> photos;

        Gallery(List<String> photos) {
            this.photos = photos;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up; the photo list comes in through the constructor.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // Only image media queries get rows; any other path gets an empty cursor with the
            // asked columns.
            if (!uri.getPath().contains("images/media")) {
                return cursor;
            }
            for (int n = 0; n < photos.size(); n++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Fills each asked column by name, and any other column gets 1000 + n; for the
                    // second photo (n = 1) that is _id 2, bucket_id 1, orientation 0 and 1001
                    // elsewhere.
                    row[c] = "_id".equals(column) ? (Object) (n + 1L) : "_data".equals(column) ? photos.get(n)
                            : "bucket_id".equals(column) ? (Object) 1L : "bucket_display_name".equals(column) ? "Camera"
                            : "_display_name".equals(column) ? new File(photos.get(n)).getName()
                            : "orientation".equals(column) ? (Object) 0 : (Object) (1000L + n);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The remaining provider methods do nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A tap, then the main looper runs (the app's click handlers drop a second tap in the same frame). */
    static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static YWMessage last(List<YWMessage> messages) {
        // The list must not be empty; an empty one throws IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }

    static void touch(View v, int action) {
        long now = android.os.SystemClock.uptimeMillis();
        // Touches the view's centre with no meta state; down and up are separate calls.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled after dispatch, so nothing may keep it.
        e.recycle();
    }

    static IMChattingActivity openChat(Activity goods) {
        // Does not idle; the chat intent must already be the next start, as it is once chat is
        // signed in.
        goods.findViewById(R.id.tv_service).performClick();
        Intent intent = shadowOf(goods).getNextStartedActivity();
        assertEquals(IMChattingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IMChattingActivity.class, intent).setup().visible().get();
    }

    static int cards(g conversation) {
        int n = 0;
        for (YWMessage m : conversation.messages()) {
            // Counts the messages of subtype 66 in the conversation given.
            if (m.getSubType() == 66) {
                n++;
            }
        }
        return n;
    }

    static android.view.View findClickable(Activity activity, int id) {
        android.view.View v = activity.findViewById(id);
        // Fails with the id's resource name when the view is missing or not shown.
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), v != null && v.isShown());
        return v;
    }
}

/*
 * Runs the app from launch to its home tab on a 360x640dp xhdpi screen and waits until more than
 * eight texts are visible. It then prints the server's URL, each visible text and the path of a
 * saved screenshot, and asserts nothing beyond that wait.
 */
package com.m1248.android;

import com.m1248.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/** The start command (README): the app from its launcher to the home tab, its texts and a picture. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    @Test
    public void start() throws Exception {
        final MainActivity main = AppRun.start();
        AppRun.waitFor("the home tab to show the shop's blocks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(main).size() > 8;
            }
        });
        System.out.println("Backend stand-in: " + AppRun.SERVER.url());
        for (String text : AppRun.visibleTexts(main)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + AppRun.screenshot(main, "start").getAbsolutePath());
    }
}

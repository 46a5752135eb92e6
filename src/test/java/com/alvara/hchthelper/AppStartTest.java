/*
 * Checks the app's start path under Robolectric with native graphics. The launcher intent must
 * resolve to Act_Start. The permission request that activity makes during setup is granted and
 * answered, and the activity it then starts must be Act_Main. Act_Main's visible texts are
 * gathered by a recursive walk and must include the app name. Its decor view is then drawn into a
 * PNG under target so it can be looked at.
 */
package com.alvara.hchthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.hchthelper.act.Act_Main;
import com.alvara.hchthelper.act.Act_Start;
import com.alvara.hchthelper.base.HTHelperApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the launcher opens Act_Start, its permission prompt is granted, Act_Main shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherGrantsPermissionsThenShowsMain() throws Exception {
        // Mounted storage and a media info provider that gives every data source a 100 ms clip
        // with no preparation delay, so the activities can set up their storage paths and any
        // MediaPlayer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HTHelperApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Act_Start.class.getName(), launch.getComponent().getClassName());

        Act_Start start = Robolectric.buildActivity(Act_Start.class, launch).setup().get();
        ShadowActivity shadowStart = shadowOf(start);
        // getLastRequestedPermission is null when nothing was asked during setup, so the assertion
        // fails there rather than with a NullPointerException on the next line.
        ShadowActivity.PermissionsRequest request = shadowStart.getLastRequestedPermission();
        assertNotNull("Act_Start asks for the permissions", request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
        // requested permission as granted.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Runs the work posted to the main looper, so an activity start queued by the callback is
        // recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowStart.getNextStartedActivity();
        assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        Act_Main main = Robolectric.buildActivity(Act_Main.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Act_Main texts:" + texts);
        assertTrue(texts.toString().contains(main.getString(R.string.app_name)));

        // The width and height come from the laid-out decor view; createBitmap throws if either is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if target is missing there,
        // the stream constructor throws FileNotFoundException.
        File png = new File("target/act_main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Act_Main drawn to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Returning on an invisible or gone view prunes its whole subtree, so texts inside a
        // hidden container are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are appended in depth-first order, each as " [text]", so a screen with two
            // labels gives " [a] [b]".
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

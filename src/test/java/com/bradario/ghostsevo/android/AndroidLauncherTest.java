package com.bradario.ghostsevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void launchBuildsGameViewChannelAndServices() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        RelativeLayout layout = launcher.layout;
        assertTrue(layout.getChildCount() >= 1);
        assertTrue(launcher.getGraphics() instanceof AndroidGraphics);
        NotificationManager manager = launcher.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("catevo"));
    }
}

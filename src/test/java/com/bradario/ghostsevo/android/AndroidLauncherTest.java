/*
 * Runs the Android launcher under Robolectric and checks what it wires to the game: the view and
 * banner layout, the notification channel, Flurry logging, the back key, store purchases through
 * PurchaseHelper, rewarded videos, and the reminder alarms and notifications. Each test starts
 * from an activity set up with the notification and exact-alarm permissions granted. The game's
 * render thread does not run here, so work the launcher posts to it is run by hand with
 * runGameThread before its effects are checked. Private helpers are reached by reflection to swap
 * in a paid store or a failing ad.
 */
package com.bradario.ghostsevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.utils.Array;
import com.bradario.ghostsevo.ActionResolver;
import com.bradario.ghostsevo.DarkVideoRewardRequest;
import com.bradario.ghostsevo.GameInfo;
import com.bradario.ghostsevo.Purchases;
import com.bradario.ghostsevo.android.purchases.PurchaseHelper;
import com.bradario.ghostsevo.systems.MarsSystem;
import com.bradario.ghostsevo.systems.ShopSystem;
import com.bradario.ghostsevo.windows.PayShopWindow;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void launch() {
        // Both are granted before setup; the two permission tests deny one again afterwards to see
        // what changes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM);
        // setup runs create, start and resume, so the game view, banner and Flurry session already
        // exist when a test begins.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    /** The next test's player has not bought no-ads, so that its banner shows. */
    @After
    public void noAdsNotBought() {
        GameInfo.setNoAds(false);
    }

    /** What the game posted to its render thread, which does not run here. */
    private void runGameThread() {
        // Taking from the front runs the runnables in the order they were posted, and ones posted
        // while running are run in the same loop.
        Array<Runnable> runnables = launcher.getRunnables();
        while (runnables.size > 0) runnables.removeIndex(0).run();
    }

    private PurchaseHelper purchaseHelper() throws ReflectiveOperationException {
        // The launcher keeps its helper in a private field, so the store behind it is reached by
        // reflection.
        Field field = AndroidLauncher.class.getDeclaredField("purchaseHelper");
        field.setAccessible(true);
        return (PurchaseHelper) field.get(launcher);
    }

    private int bannersIn(android.widget.RelativeLayout layout) {
        int banners = 0;
        // Counts only direct children of the layout that are AdView banners.
        for (int i = 0; i < layout.getChildCount(); i++) if (layout.getChildAt(i) instanceof AdView) banners++;
        return banners;
    }

    @Test
    public void launchBuildsGameViewChannelAdsAnalyticsAndAsksForNotifications() {
        assertTrue(launcher.getGraphics() instanceof AndroidGraphics);
        // The layout's first child must be the game's own view.
        assertTrue(launcher.layout.getChildAt(0) == ((AndroidGraphics) launcher.getGraphics()).getView());
        // The same channel id the reminder notification test expects.
        assertNotNull(launcher.getSystemService(NotificationManager.class).getNotificationChannel("catevo"));
        assertEquals(1, bannersIn(launcher.layout));
        assertTrue(ShadowLog.getLogsForTag("Flurry").stream().anyMatch(l -> l.msg.equals("session start")));
        // Even with the permission granted in setup, launch still requests POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aBannerRefreshKeepsTheOneBanner() {
        // Loads a new ad into each banner; a refresh must not add a second AdView.
        for (int i = 0; i < launcher.layout.getChildCount(); i++) {
            if (launcher.layout.getChildAt(i) instanceof AdView) {
                ((AdView) launcher.layout.getChildAt(i)).loadAd(new AdRequest.Builder().build());
            }
        }
        assertEquals(1, bannersIn(launcher.layout));
    }

    @Test
    public void backKeyToastsThenLeavesWithinThreeSeconds() {
        launcher.onBackPressed();
        // The first press only shows this toast and leaves the activity running.
        assertEquals("Click the back button again to leave the app", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        // A second press straight after finishes the activity.
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void unpaidPurchasesCreditNothingAndFreeTheShop() {
        int gems = GameInfo.getGems();
        ActionResolver.purchase(Purchases.productID_gems60());
        // The shop is marked busy as soon as the purchase starts, and is freed only once the
        // posted result runs on the game thread.
        assertTrue(PayShopWindow.isPurchaseProcessed);
        runGameThread();
        assertFalse(PayShopWindow.isPurchaseProcessed);
        // The store here is unpaid, so no gems are credited.
        assertEquals(gems, GameInfo.getGems());
    }

    @Test
    public void paidPurchasesCreditEachProductAndOnlyNoAdsIsRestored() throws Exception {
        ((PurchaseManagerGoogleBilling) purchaseHelper().purchaseManager).setPaid(true);
        String[] gemPacks = {Purchases.productID_gems60(), Purchases.productID_gems200(), Purchases.productID_gems500(),
                Purchases.productID_gems1200(), Purchases.productID_gems3500()};
        // Each gem pack credits the number in its name, e.g. gems500 adds 500; the two arrays pair
        // up by index.
        int[] gemCounts = {60, 200, 500, 1200, 3500};
        for (int i = 0; i < gemPacks.length; i++) {
            int gems = GameInfo.getGems();
            ActionResolver.purchase(gemPacks[i]);
            runGameThread();
            assertEquals(gems + gemCounts[i], GameInfo.getGems());
            assertFalse(PayShopWindow.isPurchaseProcessed);
        }
        long rubins = MarsSystem.getIns().getRubins();
        // Both rubin purchases are queued before one runGameThread, so the check sees their sum:
        // 300 credits 300,000 and 1200 credits 1,200,000.
        ActionResolver.purchase(Purchases.productID_rubins300());
        ActionResolver.purchase(Purchases.productID_rubins1200());
        runGameThread();
        assertEquals(rubins + 300_000 + 1_200_000, MarsSystem.getIns().getRubins());

        ActionResolver.purchase(Purchases.productID_no_ads());
        runGameThread();
        // Idling the main looper lets UI work queued by the no-ads purchase run before the banner
        // count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(GameInfo.isNoAds());
        assertEquals(0, bannersIn(launcher.layout));

        // Cleared so that a restore has something to bring back.
        GameInfo.setNoAds(false);
        int gems = GameInfo.getGems();
        rubins = MarsSystem.getIns().getRubins();
        ActionResolver.restorePurchases();
        runGameThread();
        assertTrue(GameInfo.isNoAds());
        // Restore brings back no-ads only; gem and rubin packs are not credited a second time.
        assertEquals(gems, GameInfo.getGems());
        assertEquals(rubins, MarsSystem.getIns().getRubins());
    }

    @Test
    public void pricesComeFromTheStoreOrTheDefaults() {
        PurchaseManager store = Mockito.mock(PurchaseManager.class);
        // Every product id gets the same price, 0.99 in EUR.
        Mockito.when(store.getInformation(Mockito.anyString())).thenReturn(
                Information.newBuilder().localPricing("0.99").priceCurrencyCode("EUR").build());
        PurchaseHelper helper = new PurchaseHelper(launcher, store);
        // Before handleInstall the helper returns its default price, $1 for the 60-gem pack.
        assertEquals("$1", helper.getPrice(Purchases.productID_gems60()));
        helper.handleInstall();
        // After it, the price is the store's local pricing and currency code joined by a space.
        assertEquals("0.99 EUR", helper.getPrice(Purchases.productID_gems60()));
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        // Slot 0 records what onVideoLoaded was told, slot 1 whether a reward was given.
        final boolean[] seen = new boolean[2];
        DarkVideoRewardRequest request = new DarkVideoRewardRequest() {
            @Override
            protected void onVideoLoaded(boolean isLoaded) {
                seen[0] = isLoaded;
            }

            @Override
            protected void onReward() {
                seen[1] = true;
            }
        };
        ActionResolver.loadVideoReward(request);
        runGameThread();
        assertTrue(seen[0]);
        // launcher.hasVideo reports the loaded video as ready.
        assertTrue(launcher.hasVideo());
        ActionResolver.showVideoReward(request);
        runGameThread();
        assertTrue(seen[1]);
        // Once shown and rewarded, the request is spent and isValid turns false.
        assertFalse(request.isValid());
    }

    @Test
    public void aVideoThatFailsToShowClosesTheRequestAndIsNoLongerThere() {
        DarkVideoRewardRequest request = new DarkVideoRewardRequest();
        ActionResolver.loadVideoReward(request);
        runGameThread();
        // The loaded video's internal ad and its content callback are taken by reflection from the
        // launcher's admobHelper.
        Object video = ReflectionHelpers.getField(ReflectionHelpers.getField(launcher, "admobHelper"), "rewardedVideo");
        FullScreenContentCallback callback = ReflectionHelpers.getField(video, "contentCallback");
        // The swapped-in ad reports a failure through that callback instead of showing, as a real
        // show failure would.
        ReflectionHelpers.setField(video, "rewardAd", new RewardedAd() {
            @Override
            public void show(android.app.Activity activity, OnUserEarnedRewardListener rewardListener) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        });
        ActionResolver.showVideoReward(request);
        runGameThread();
        // A failed show still closes the request, and the launcher no longer reports a video.
        assertFalse(request.isValid());
        assertFalse(launcher.hasVideo());
    }

    @Test
    public void aVideoAskedForBeforeItLoadedPlaysOnceLoadedOnlyWhenTheRequestSaysSo() {
        // A one-element array, so the anonymous requests can count rewards into it.
        final int[] rewards = new int[1];
        // Shown before any video was loaded; because this request allows playing as soon as
        // loaded, the reward arrives within the same runGameThread.
        ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
            @Override
            protected void onReward() {
                rewards[0]++;
            }

            @Override
            public boolean canShowVideoAsSoonAsLoaded() {
                return true;
            }
        });
        runGameThread();
        assertEquals(1, rewards[0]);

        // A plain load without that override must give no reward, so the count stays at 1.
        ActionResolver.loadVideoReward(new DarkVideoRewardRequest() {
            @Override
            protected void onReward() {
                rewards[0]++;
            }
        });
        runGameThread();
        assertEquals(1, rewards[0]);
    }

    @Test
    public void analyticsFollowSessionsAndEvents() {
        // Events go to Flurry's log as "event" followed by the event name.
        ActionResolver.logEvent("tutorial started");
        // Pausing and stopping the activity ends the Flurry session, which must be the last entry
        // logged.
        controller.pause().stop();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Flurry");
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("event tutorial started")));
        assertEquals("session end", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void pauseSchedulesTheRemindersAndResumeCancelsThem() {
        AlarmManager alarms = launcher.getSystemService(AlarmManager.class);
        // Pausing schedules one reminder alarm and resuming cancels it.
        controller.pause();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        controller.resume();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // With the tractor on, a pause schedules a second alarm.
        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        controller.pause();
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void withoutTheAlarmPermissionNothingIsScheduledFromAndroid12On() {
        // With the exact-alarm permission denied, pause schedules nothing at the SDK Robolectric
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SCHEDULE_EXACT_ALARM);
        controller.pause();
        assertEquals(0, shadowOf(launcher.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        controller.resume();
        int sdk = Build.VERSION.SDK_INT;
        // Pause then runs as on Android 11 (API R), where one alarm is expected without the
        // permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R); // the permission is not there yet
        try {
            controller.pause();
        } finally {
            // Restored in finally, so the changed version does not leak into later tests even if
            // pause throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(1, shadowOf(launcher.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void theReminderPostsANotificationThatOpensTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        // Calls the receiver directly with a DAILY reminder intent instead of waiting for an
        // alarm.
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra("NOTIFICATION_TYPE", NotificationPublisher.NotificationType.DAILY);
        new NotificationPublisher().onReceive(context, intent);
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("catevo", posted.get(0).getChannelId());
        // Tapping the notification must open the launcher activity.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void withoutTheNotificationPermissionNothingIsPosted() {
        Context context = RuntimeEnvironment.getApplication();
        // With POST_NOTIFICATIONS denied, the same DAILY reminder posts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra("NOTIFICATION_TYPE", NotificationPublisher.NotificationType.DAILY);
        new NotificationPublisher().onReceive(context, intent);
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}

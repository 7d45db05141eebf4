/*
 * Runs a polling loop on one background thread and posts a notification once the tractor shop item
 * has been left long enough to fill. The activity calls startTractorCheckerService, which reads
 * from ShopSystem whether the tractor is on and its capacity in hours, records the current time,
 * then stops any running instance and starts the service again. Each onStartCommand replaces the
 * previous MyTask. The task's loop reads the static fields every 100 ms and limits notifications
 * to one per breakTime.
 */
package com.bradario.ghostsevo.android;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.badlogic.gdx.utils.TimeUtils;
import com.bradario.ghostsevo.R;
import com.bradario.ghostsevo.systems.ShopSystem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MyService extends Service {
    public static String TAG = "MyService";

    /**
     * These are static so values written by the static methods on the activity side are read by
     * the service's task thread.
     */
    static boolean isTractorOpen = false;
    /**
     * 4 * 60 * 60 * 1000 = 14,400,000 ms between notifications.
     */
    static long breakTime = 4 * 60 * 60 * 1000; // 4 hours
    /**
     * Starts at 0, so the first loop pass already finds far more than breakTime elapsed and checks
     * the tractor at once.
     */
    static long lastNotificationTime;
    /**
     * Set only when the tractor is on, so otherwise it keeps the value from an earlier call.
     */
    static long tractorMaxTime;
    static long lastInGameTime;
    NotificationManager nm;
    MyTask task;

    @Override
    public void onCreate() {
        super.onCreate();
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        print(TAG + " onStartCommand");
        // Ends the loop of a task from an earlier start; without it that loop would keep running
        // on its own executor thread beside the new one.
        stopTask();
        task = new MyTask();
        task.startTask();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopTask();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started and stopped.
        return null;
    }

    void sendNotif(String text) {
        print(TAG + " sendNotif: " + text);
        //Intent to invoke app when click to notification
        Intent intent = new Intent(getApplicationContext(), AndroidLauncher.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing launcher activity forward instead of
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "catevo");
        builder.setAutoCancel(true);
        builder.setContentTitle("Cats Evolution");
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        // The fixed id 1 makes each new notification replace the previous one instead of adding
        // another.
        nm.notify(1, builder.build());
    }

    private static boolean isMyServiceRunning(AndroidLauncher context) {
        print(TAG + " isMyServiceRunning");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name among the running services the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void checkService(AndroidLauncher context) {
        print(TAG + " checkService");
        Intent myService = new Intent(context, MyService.class);
        // Stopping a running instance first runs its onDestroy, which ends its task before the
        // fresh start.
        checkStop(context);
        context.startService(myService);
    }

    /**
     * checkService ignores the returned intent.
     */
    public static Intent checkStop(AndroidLauncher context) {
        print(TAG + " checkStop");
        Intent myService = new Intent(context, MyService.class);
        if (isMyServiceRunning(context)) {
            context.stopService(myService);
        }
        return myService;
    }

    public static void startTractorCheckerService(AndroidLauncher context) {
        print(TAG + " startTractorCheckService");
        isTractorOpen = ShopSystem.getIns().isOn(ShopSystem.TRACTOR);
        if (isTractorOpen) {
            // hours to milliseconds
            tractorMaxTime = (long) (ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR) * 3600000f);
        }
        // The moment the player leaves the game; the tractor's fill time is measured from here.
        lastInGameTime = TimeUtils.millis();
        checkService(context);
    }

    public void stopTask() {
        if (task != null) {
            print(TAG + " stopTask");
            task.stopTask();
        }
    }

    public void showTractorNotification() {
        sendNotif("Your tractor is full! Come to collect your coins!");
    }

    public class MyTask {
        private static final String TAG = "MyTask";
        private final ExecutorService executorService; // Поток
        private boolean isRunning; // Флаг состояния выполнения задачи

        public MyTask() {
            // Each task owns its own single-thread executor, which is shut down in stopTask.
            executorService = Executors.newSingleThreadExecutor();
            isRunning = true;
        }

        public void startTask() {
            onPreExecute(); // Вызываем onPreExecute перед началом задачи
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    doInBackground(); // Вызываем doInBackground в новом потоке
                    onPostExecute(); // Вызываем onPostExecute после завершения задачи
                }
            });
        }

        protected void onPreExecute() {
            // Этот метод вызывается перед началом выполнения задачи в фоновом потоке.
            System.out.println(TAG + " MyTask preExecute");
        }

        protected void doInBackground() {
            // Этот метод вызывается в новом потоке и выполняет фоновую задачу.
            while (isRunning) {
                // timeSinceMillis gives now minus the stored time. With a 2.5-hour tractor, a
                // notification fires only once both 4 hours have passed since the last one and
                // 9,000,000 ms have passed since lastInGameTime.
                if (breakTime < TimeUtils.timeSinceMillis(lastNotificationTime)) {
                    if (isTractorOpen) {
                        if (tractorMaxTime < TimeUtils.timeSinceMillis(lastInGameTime)) {
                            showTractorNotification();
                            lastNotificationTime = TimeUtils.millis();
                        }
                    } else {
                        // With no tractor, the timer is reset so the next check waits another
                        // breakTime instead of retrying every 100 ms.
                        lastNotificationTime = TimeUtils.millis();
                    }
                }
                // shutdownNow interrupts this sleep, so a stop takes effect at once instead of
                // after the next wake-up.
                try {
                    // Задержка между выполнениями задачи (100 ms)
                    TimeUnit.MILLISECONDS.sleep(100);
                } catch (InterruptedException e) {
                    // Если поток был прерван, завершаем выполнение задачи
                    Thread.currentThread().interrupt();
                    isRunning = false;
                }
            }
        }

        protected void onPostExecute() {
            // Этот метод вызывается после завершения выполнения задачи.
            System.out.println(TAG + " MyTask postExecute");
        }

        public void stopTask() {
            // The flag ends the loop at its next check, and shutdownNow interrupts a sleep that is
            // in progress.
            isRunning = false;
            executorService.shutdownNow(); // Останавливаем выполнение задачи
        }
    }

    private static void print(String text) {
        Log.i(TAG, text);
    }

}

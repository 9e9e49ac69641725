/*
 * Runs as a started and bound service that listens to the hardware step counter and writes each
 * increase into the database. The sensor reports a running total, so onSensorChanged keeps the
 * previous total in lastCount and hands only the difference to addSteps. addSteps then loads or
 * creates the member's SportRecord for the current date and saves the new sum. startCounting and
 * stopCounting always switch the listener and the listening flag together. A later startService
 * call begins again from a fresh base.
 */
package gzzc.larry.step;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import gzzc.larry.App;
import gzzc.larry.po.SportRecord;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

/**
 * Counts the member's steps and adds them to today's SportRecord.autoSteps (the home screen reads
 * them from there). It uses the step counter sensor (its first reading is the base, later readings
 * add the difference). Clients poll it with Messenger what=1 and get what=2 back. The
 * "ungister_step" broadcast stops counting and the service.
 */
public class StepService extends Service implements SensorEventListener {
    private static final String ACTION_STOP = "ungister_step";
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.replyTo != null) {
                try {
                    msg.replyTo.send(Message.obtain(null, 2));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    });
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopCounting();
            stopSelf();
        }
    };
    private SensorManager sensorManager;
    /**
     * Last step counter reading; below 0 until the first one arrives.
     */
    private float lastCount = -1;
    private boolean listening;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts from this
        // app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        startCounting();
    }

    /** Listens to the step sensor unless it already does; the first reading after a pause is the new base. */
    private void startCounting() {
        // Without this guard every onStartCommand would register the listener a second time.
        if (listening) {
            return;
        }
        // Resetting the base means steps taken while not listening are never counted, because the
        // first reading after a restart only sets lastCount.
        lastCount = -1;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            // registerListener returns false when it fails, so listening stays false and the next
            // startCounting tries again.
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            L.i("没有计步传感器");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start after the stop broadcast (the step switch turned on again) resumes counting.
        startCounting();
        // START_STICKY lets the system recreate the service after killing it. onCreate then takes
        // a fresh base, so steps taken in between are lost.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float count = event.values[0];
        // The counter restarts from 0 after a reboot; that reading becomes the new base.
        if (lastCount >= 0 && count >= lastCount) {
            addSteps((int) (count - lastCount));
        }
        lastCount = count;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Adds steps to the current member's record of the real current day, creating it if missing.
     */
    private void addSteps(int steps) {
        // The live App user takes precedence, and the stored "user.tagID" covers a service running
        // without one. With neither, the steps are dropped.
        String memberID = App.getInstance() != null && App.getInstance().getCurrentUser() != null
                ? App.getInstance().getCurrentUser().getTagID() : (String) SPUtils.get(this, "user.tagID", "");
        if (steps <= 0 || memberID == null || memberID.length() == 0) {
            return;
        }
        // The date is taken at each call, not from Const.NOW_DATE, so steps always go to the real
        // day even while a screen shows another one.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // SQLite column names are case-insensitive, so memberid matches the column of the memberID
        // field.
        SportRecord record = DataSupport.where("sportDate = ? and memberid = ?", today, memberID).findFirst(SportRecord.class);
        if (record == null) {
            record = new SportRecord();
            record.setTagID(UUID.randomUUID().toString().replaceAll("-", ""));
            record.setMemberID(memberID);
            record.setSportDate(today);
            record.setEnergy("0");
            record.setSteps("0");
            record.setAutoSteps(String.valueOf(steps));
            record.save();
        } else {
            // a record the sport screen made has no autoSteps yet: ArithUtils counts that as 0
            record.setAutoSteps(ArithUtils.add(record.getAutoSteps(), String.valueOf(steps), 0));
            record.update(record.getId());
        }
    }

    private void stopCounting() {
        sensorManager.unregisterListener(this);
        listening = false;
    }

    @Override
    public void onDestroy() {
        stopCounting();
        // The receiver was registered once in onCreate and is removed only here; unregistering it
        // a second time would throw IllegalArgumentException.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}

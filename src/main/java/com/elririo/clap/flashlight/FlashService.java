/*
 * Runs in the background listening for a loud sound and turning on the camera torch when it hears
 * one. onCreate starts a MediaRecorder on the microphone and posts amplitudeSampler, which
 * converts the recorder's peak amplitude into a log level every 300 ms and passes loud samples to
 * handleSoundLevel, which calls enableTorch above a manufacturer-dependent level. It also shows an
 * ongoing notification that opens Setting and takes a wake lock. onDestroy and releaseRecorder
 * both undo the sampling, recorder and wake lock; onDestroy also removes the notification and
 * releases the camera.
 */
package com.elririo.clap.flashlight;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import common.clap.detect.core.AudioMonitor;

import java.io.IOException;

public class FlashService extends Service {

    /**
     * Static, so the opened camera is shared by every instance of the service.
     */
    public static Camera camera = null;
    public AudioMonitor audioMonitor;
    /**
     * The same id is used to post and to cancel the notification.
     */
    public int notificationId = 10002 ;
    public Runnable amplitudeSampler;
    public Context appContext;
    public PowerManager.WakeLock wakeLock;
    private String[] appPermissions = {"android.permission.CAMERA"};
    public Camera.Parameters cameraParameters;
    public Handler handler;
    public String manufacturer;
    /**
     * Samples must exceed this level to reach handleSoundLevel at all.
     */
    public int minThreshold;
    public NotificationManager notificationManager;
    public double soundLevel;
    public boolean torchOn;

    public FlashService() {
        this.manufacturer = Build.MANUFACTURER;
        this.torchOn = false;
        this.handler = new Handler();
        this.amplitudeSampler = new Runnable() {
            public void run() {
                MediaRecorder mediaRecorder = FlashService.this.audioMonitor.recorder;
                // getMaxAmplitude gives the peak since the last call, converted as 20 * log10(peak
                // / 2700): a peak of 27000 gives 20, above the 17 needed on non-Motorola devices;
                // a peak of 0 gives negative infinity and never passes the threshold.
                FlashService.this.soundLevel = mediaRecorder != null ? Math.log10(mediaRecorder.getMaxAmplitude() / 2700.0d) * 20.0d : 0.0d;
                if (FlashService.this.soundLevel > FlashService.this.minThreshold) {
                    FlashService.this.handleSoundLevel(FlashService.this.soundLevel);
                }
                // Reposts itself on every run, loud or not, until removeCallbacks stops it.
                FlashService.this.handler.postDelayed(FlashService.this.amplitudeSampler, 300);
            }
        };
        this.minThreshold = 8;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public void onCreate() {
        this.appContext = getApplicationContext();
        this.audioMonitor = new AudioMonitor();
        AudioMonitor monitor = this.audioMonitor;
        if (monitor.recorder == null) {
            // Records to /dev/null only to sample the microphone amplitude.
            monitor.recorder = new MediaRecorder();
            monitor.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            monitor.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            monitor.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            monitor.recorder.setOutputFile("/dev/null");
            // start is called only once prepare succeeds. A recorder that fails to prepare is
            // released, and the sampler then reads a level of 0.
            try {
                monitor.recorder.prepare();
                monitor.recorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                monitor.recorder.release();
                monitor.recorder = null;
            } catch (IOException e) {
                e.printStackTrace();
                monitor.recorder.release();
                monitor.recorder = null;
            }
        }
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.handler.postDelayed(this.amplitudeSampler, 300);
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.nicon).setContentTitle("Flashlight ON Clap");
        // Tapping the notification opens Setting; FLAG_UPDATE_CURRENT refreshes the extras of a
        // pending intent already issued for request code 0.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Setting.class), PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();
        // Ongoing and not clearable, so the user cannot swipe the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.notificationManager.notify(this.notificationId, notification);
        // Keeps the CPU and a dim screen on while the service runs.
        this.wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "FlashService");
        // Acquired without a timeout, so it stays held until onDestroy or releaseRecorder releases
        // it.
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        super.onCreate();
    }

    public void onDestroy() {
        this.notificationManager.cancel(this.notificationId);
        if (camera != null) {
            camera.release();
        }
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        this.handler.removeCallbacks(this.stopRunnable);
        this.handler.removeCallbacks(this.amplitudeSampler);
        AudioMonitor monitor = this.audioMonitor;
        MediaRecorder mediaRecorder = monitor.recorder;
        if (mediaRecorder != null) {
            // stop is only reached for a recorder that started, since a failed prepare sets it to
            // null in onCreate and releaseRecorder nulls it after stopping.
            mediaRecorder.stop();
            monitor.recorder.release();
            monitor.recorder = null;
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        this.appContext.getPackageManager();
        // The system recreates the service after killing it.
        return START_STICKY;
    }

    public void handleSoundLevel(double level) {
        // An exact, case-sensitive match: Motorola devices need only a level above 12, others
        // above 17. A level between minThreshold and these limits is ignored.
        if (this.manufacturer.equals("Motorola")) {
            if (level > 12.0d) {
                enableTorch();
                Toast.makeText(this, "Motorola", Toast.LENGTH_SHORT).show();
            }
        } else if (level > 17.0d) {
            enableTorch();
        }
    }

    /**
     * Stops listening but keeps the notification and any lit torch; stopRunnable calls it.
     */
    public void releaseRecorder() {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        this.handler.removeCallbacks(this.stopRunnable);
        this.handler.removeCallbacks(this.amplitudeSampler);
        AudioMonitor monitor = this.audioMonitor;
        MediaRecorder mediaRecorder = monitor.recorder;
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            monitor.recorder.release();
            monitor.recorder = null;
        }
    }

    public final void enableTorch() {
        // Opens the camera only while the torch is off and no camera or parameters are held; once
        // torchOn is set, later loud samples do nothing, and nothing here turns the torch off
        // besides releasing the camera in onDestroy.
        if (!this.torchOn && (camera == null || this.cameraParameters == null)) {
            camera = Camera.open();
            this.cameraParameters = camera.getParameters();
            this.cameraParameters.setFlashMode("torch");
            camera.setParameters(this.cameraParameters);
            camera.startPreview();
            this.torchOn = true;
        }
    }

    /**
     * Same teardown as releaseRecorder, wrapped for posting to handler; onDestroy and
     * releaseRecorder remove any pending post of it.
     */
    public Runnable stopRunnable = new Runnable() {
        public void run() {
            FlashService.this.releaseRecorder();
        }
    };
}

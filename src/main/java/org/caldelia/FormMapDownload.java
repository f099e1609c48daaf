/*
 * Shows the map version offered by the server and lets the user download that map archive and
 * unpack it into the data folder. On start the download button is disabled and a GET for the
 * version text is sent. The GotText reply fills the version label and enables the button. A click
 * disables the button, starts the download runnable on a new thread and turns on the clock, whose
 * ticks move the progress bar as a busy indicator until the worker stops it. The worker sends
 * label and bar updates to the screen's thread through mHandler while its own thread does the
 * blocking download and unzip.
 */
package org.caldelia;

import android.os.Handler;
import android.view.Menu;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Button;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Clock;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Convert;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Form;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Label;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Notifier;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.ProgressBar;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Web;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util.FileUtil;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util.Zip;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

import java.io.File;

public class FormMapDownload extends Form  implements HandlesEventDispatching {
    private Button btnDownload;
    private Clock clock;
    private TinyDB db;
    private Label lblNowVersion;
    private Label lblPercentage;
    /**
     * Created with no Looper argument, so it is bound to the thread that runs $define, and
     * runnables posted to it run there.
     */
    private Handler mHandler;
    private Notifier note;
    private ProgressBar progressBar;
    private Web verchecker;

    public void $define() {
        this.setContentView(R.layout.formmapdownload);
        this.mHandler = new Handler();
        this.clock = new Clock(this);
        this.verchecker = new Web(this);
        this.note = new Notifier(this);
        this.db = new TinyDB(this);
        this.progressBar = new ProgressBar(this, R.id.formmapdownloadProgressBar1);
        this.lblNowVersion = new Label(this, R.id.formmapdownloadTVNowVer);
        this.lblPercentage = new Label(this, R.id.formmapdownloadTVpercentage);
        this.btnDownload = new Button(this, R.id.formmapdownloadBtnDownload);
        // The timer stays off until a download click turns it on, and then it ticks every 3000 ms.
        this.clock.TimerEnabled(false);
        this.clock.TimerAlwaysFires(true);
        this.clock.TimerInterval(3000);
        // A maximum of 100 lets the progress value also serve as the percentage written to
        // lblPercentage.
        this.progressBar.Max(100);
        EventDispatcher.registerEventForDelegation(this, "ScreenInitialization", "Initialize");
        EventDispatcher.registerEventForDelegation(this, "WebGotText", "GotText");
        EventDispatcher.registerEventForDelegation(this, "click", "Click");
        EventDispatcher.registerEventForDelegation(this, "timer", "Timer");
    }

    /**
     * Routes each delegated event by comparing its source component and event name, and returns
     * false for anything unmatched. For GotText, params[1] is read as the response code and
     * params[3] as the body.
     */
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] params) {
        boolean handled = false;
        if (component.equals(this) && eventName.equals("Initialize")) {
            handled = true;
            screenInitialized();
        } else if (component.equals(this.btnDownload) && eventName.equals("Click")) {
            handled = true;
            btnDownloadClick();
        } else if (component.equals(this.verchecker) && eventName.equals("GotText")) {
            handled = true;
            gotVersion(Convert.Int(params[1]), Convert.string(params[3]));
        } else if (component.equals(this.clock) && eventName.equals("Timer")) {
            handled = true;
            clockTimer();
        }
        return handled;
    }

    /**
     * Advances the bar by one step per tick, unrelated to real download progress. At 100 it wraps
     * to 0 and then becomes 1, so a bar at 99 shows 100% and the next tick shows 1%.
     */
    private void clockTimer() {
        int p = this.progressBar.Progress();
        if (p == 100) {
            p = 0;
        }
        p++;
        this.progressBar.Progress(p);
        this.lblPercentage.Text(p + "%");
    }

    /**
     * Runs on the background thread started by btnDownloadClick. It resolves the data folder,
     * downloads the archive for the version in lblNowVersion into map.zip there, and then unzips
     * it into the same folder.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            String str = db.GetValue(D.TAG_DATA_PATH).toString().trim();
            // A stored value whose text is "null" is treated as unset and replaced by
            // D.DEFAULT_DATA_PATH, the same rule FragSettings applies.
            if (str.equals("null")) {
            	str = D.DEFAULT_DATA_PATH;
            }
            File dataPathFile = new File(str);
            if (!dataPathFile.exists()) {
               dataPathFile.mkdir();
            }
            str = str + "/";
            String savePath = str + "map.zip";
            // An existing map.zip is removed first, so the download writes a new file.
            File fileTest = new File(savePath);
            if (fileTest.exists()) {
               fileTest.delete();
            }
            boolean succ = false;
            try {
               // The file name is built from the version label, so version 12 fetches map12.zip.
               // Any exception leaves succ false.
               FileUtil.downloadUrlToFile("http://www.app-host.example/app/map" + FormMapDownload.this.lblNowVersion.Text().trim() + ".zip", savePath);
               succ = true;
            } catch (Exception e) {
            }
            // The busy ticks stop whether or not the download worked.
            FormMapDownload.this.clock.TimerEnabled(false);
            if (succ) {
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        FormMapDownload.this.progressBar.Progress(100);
                        FormMapDownload.this.lblPercentage.Text("请稍候");
                    }
                });
                // 下载成功 开始解压
                Zip.Unzip(savePath, str);
                // This is posted only after Unzip returns, so the success text appears once
                // extraction is done. The button stays disabled after a success.
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        FormMapDownload.this.lblPercentage.Text("成功！重启生效！");
                    }
                });
            } else {
                // After a failure the button is re-enabled so the user can retry.
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        FormMapDownload.this.lblPercentage.Text("下载失败!");
                        FormMapDownload.this.btnDownload.Enabled(true);
                    }
                });
            }
        }
    };

    /**
     * Disabling the button first stops a second click from starting another worker while one is
     * running.
     */
    private void btnDownloadClick() {
        this.btnDownload.Enabled(false);
        new Thread(this.runnable).start();
        this.clock.TimerEnabled(true);
    }

    /**
     * Only a 200 reply whose trimmed body parses to a nonzero number shows a version and enables
     * the button; for example, " 12\n" becomes 12. Any other reply leaves the button disabled, so
     * no download can start without a version.
     */
    private void gotVersion(int responseCode, String responseContent) {
        if (responseCode == 200) {
            long mapver = Convert.Long(responseContent.trim(), 0);
            if (mapver != 0) {
                this.lblNowVersion.Text(Convert.string(mapver));
                this.btnDownload.Enabled(true);
            }
        }
    }

    /**
     * The button stays disabled until gotVersion accepts the server's answer.
     */
    private void screenInitialized() {
        this.btnDownload.Enabled(false);
        this.verchecker.Url("http://www.app-host.example/app/mapver.txt");
        this.verchecker.Get();
    }
    
    /**
     * Clears whatever the base class added to the menu but still returns true.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * A settings fragment that reads and writes user preferences in TinyDB: search radius, update
 * interval, data folder and screen orientation. It also shows the installed map version and has a
 * button that opens FormMapDownload. Each editable setting follows two steps. A click reads the
 * stored value, falls back to a default, and pre-fills a text dialog with it. That dialog's
 * AfterTextInput then checks the input and either stores it or shows an error. Each text dialog
 * has its own Notifier so dispatchEvent can tell the answers apart by source component, while note
 * is used only for alerts and errors.
 */
package org.caldelia;

import android.content.Intent;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Button;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.CheckBox;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Convert;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.FormFragment;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Label;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Notifier;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util.FileUtil;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FragSettings extends FormFragment implements HandlesEventDispatching {
    private Button btnDataPath;
    private Button btnDownloadMap;
    private Button btnSearchRadius;
    private Button btnUpdateInterval;
    private CheckBox ckLandscape;
    private TinyDB db;
    private Label lblMapVersion;
    private Notifier note;
    private Notifier noteDataPath;
    private Notifier noteSearchRadius;
    private Notifier noteUpdateInterval;

    public void $define() {
        setContentView(R.layout.fragsettings);
        this.db = new TinyDB(this);
        this.note = new Notifier(this);
        this.noteSearchRadius = new Notifier(this);
        this.noteUpdateInterval = new Notifier(this);
        this.noteDataPath = new Notifier(this);
        this.btnSearchRadius = new Button(this, R.id.fragsettingsButtonSearchRadius);
        this.btnUpdateInterval = new Button(this, R.id.fragsettingsButtonUpdateInterval);
        this.btnDataPath = new Button(this, R.id.fragsettingsButtonDataPath);
        this.ckLandscape = new CheckBox(this, R.id.fragsettingsCheckBoxLandscape);
        this.lblMapVersion = new Label(this, R.id.fragsettingsTVMapVersion);
        this.btnDownloadMap = new Button(this, R.id.fragsettingsBtnMapDownload);
        EventDispatcher.registerEventForDelegation(this, "ScreenInitialization", "Initialize");
        EventDispatcher.registerEventForDelegation(this, "ButtonClick", "Click");
        EventDispatcher.registerEventForDelegation(this, "CheckBoxChanged", "Changed");
        EventDispatcher.registerEventForDelegation(this, "SettingsInputed", "AfterTextInput");
    }

    /**
     * For AfterTextInput, params[0] holds the entered text and is passed on as a string.
     */
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] params) {
        boolean handled = false;
        if (component.equals(this) && eventName.equals("Initialize")) {
            handled = true;
            screenInitialized();
        } else if (component.equals(this.btnSearchRadius) && eventName.equals("Click")) {
            handled = true;
            btnSearchRadiusClicked();
        } else if (component.equals(this.btnUpdateInterval) && eventName.equals("Click")) {
            handled = true;
            btnUpdateIntervalClicked();
        } else if (component.equals(this.btnDataPath) && eventName.equals("Click")) {
            handled = true;
            btnDataPathClicked();
        } else if (component.equals(this.ckLandscape) && eventName.equals("Changed")) {
            handled = true;
            ckLandscapeChanged();
        } else if (component.equals(this.btnDownloadMap) && eventName.equals("Click")) {
            handled = true;
            btnDownloadMapClicked();
        } else if (component.equals(this.noteSearchRadius) && eventName.equals("AfterTextInput")) {
            handled = true;
            gotSearchRadius(params[0].toString());
        } else if (component.equals(this.noteUpdateInterval) && eventName.equals("AfterTextInput")) {
            handled = true;
            gotUpdateInterval(params[0].toString());
        } else if (component.equals(this.noteDataPath) && eventName.equals("AfterTextInput")) {
            handled = true;
            gotDataPath(params[0].toString());
        }
        return handled;
    }

    private void btnDownloadMapClicked() {
        Intent intent = new Intent(this.getActivity(), FormMapDownload.class);
        startActivity(intent);
    }

    /**
     * Only a path starting with "/" is saved. For example, "/sdcard/x" is stored, while "sdcard/x"
     * shows an error and keeps the old value. The folder is neither created nor checked here.
     */
    private void gotDataPath(String response) {
        if (response.startsWith("/")) {
            this.db.StoreValue(D.TAG_DATA_PATH, response);
            this.note.ShowAlert(response + "已保存，重启软件生效！");
        } else {
            this.note.ShowMessageDialog("请输入有效路径！", "错误", "确定");
        }
    }

    private void btnDataPathClicked() {
        String orgValue = this.db.GetValue(D.TAG_DATA_PATH).toString().trim();
        // A stored text of "null" is treated as unset and replaced by the default before it is
        // shown as the pre-filled text.
        if (orgValue.equals("null")) {
            orgValue = D.DEFAULT_DATA_PATH;
        }
        this.noteDataPath.ShowTextDialogPreText("尝试/sdcard/caldelia/\n和/sdcard1/caldelia/\n(数据不会自动迁移)：", "设定数据文件路径", orgValue, true);
    }

    private void gotUpdateInterval(String response) {
        // The valid range is 0 to 15 inclusive. 0 and 15 pass, while 16 or -1 shows an error and
        // nothing is stored.
        int inputValue = Convert.Int(response);
        if (inputValue < 0 || inputValue > 15) {
            this.note.ShowMessageDialog("请输入0-15的整数！", "错误", "确定");
            return;
        }
        this.db.StoreValue(D.TAG_UPDATE_INTERVAL, inputValue);
        this.note.ShowAlert(inputValue + " 已保存，重启软件生效！");
    }

    private void btnUpdateIntervalClicked() {
        // The value is stored as an int but read back through toString, so the dialog gets its
        // text form.
        String orgValue = this.db.GetValue(D.TAG_UPDATE_INTERVAL).toString().trim();
        if (orgValue.equals("null")) {
            orgValue = D.DEFAULT_UPDATE_INTERVAL;
        }
        this.noteUpdateInterval.ShowTextDialogPreText("！自动更新比较费流量！\n请输入0-15的整数\n 0表示不自动更新\n(单位：分钟)：", "设定更新间隔", orgValue, true);
    }

    private void gotSearchRadius(String response) {
        // The valid range is 500 to 2500 inclusive. 600 is stored and confirmed, while 3000 shows
        // an error and keeps the old value.
        int inputValue = Convert.Int(response);
        if (inputValue < 500 || inputValue > 2500) {
            this.note.ShowMessageDialog("请输入500-2500的整数！", "错误", "确定");
            return;
        }
        this.db.StoreValue(D.TAG_SEARCH_RADIUS, inputValue);
        this.note.ShowAlert(inputValue + "已保存！");
    }

    private void btnSearchRadiusClicked() {
        String orgValue = this.db.GetValue(D.TAG_SEARCH_RADIUS).toString().trim();
        if (orgValue.equals("null")) {
            orgValue = D.DEFAULT_SEARCH_RADIUS;
        }
        this.noteSearchRadius.ShowTextDialogPreText("请输入500-2500的整数\n(单位：米)：", "设定搜索半径", orgValue, true);
    }

    /**
     * Stores the orientation as text. Nothing here changes the current screen, which is why the
     * alert asks for a restart.
     */
    private void ckLandscapeChanged() {
        if (this.ckLandscape.Checked()) {
            this.db.StoreValue(D.TAG_SCREEN_ORIENTATION, "landscape");
        } else {
            this.db.StoreValue(D.TAG_SCREEN_ORIENTATION, "portrait");
        }
        this.note.ShowAlert("重启软件后生效！");
    }

    private void screenInitialized() {
        String orien = this.db.GetValue(D.TAG_SCREEN_ORIENTATION).toString().trim();
        if (orien.equals("null")) {
            orien = D.DEFAULT_SCREEN_ORIENTATION;
        }
        // Only the exact text "portrait" unchecks the box; any other stored or default text checks
        // it.
        if (orien.equals("portrait")) {
            this.ckLandscape.ManualChecked(false);
        } else {
            this.ckLandscape.ManualChecked(true);
        }
        String dataPath = this.db.GetValue(D.TAG_DATA_PATH).toString().trim();
        if (dataPath.equals("null")) {
            dataPath = D.DEFAULT_DATA_PATH;
        }
        // The map version is read from maptile/map_version under the data folder. If the file is
        // missing or cannot be read, mapver stays empty and the label shows its placeholder text
        // instead.
        String versionFile = dataPath + "/maptile/map_version";
        String mapver = "";
        try {
            mapver = FileUtil.loadFileAsString(versionFile);
        } catch (Exception e) {
        }
        if (mapver.equals("")) {
            this.lblMapVersion.Text("未下载");
        } else {
            this.lblMapVersion.Text(mapver);
        }
    }
}

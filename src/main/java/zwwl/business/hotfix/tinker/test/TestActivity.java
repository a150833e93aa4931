/*
 * Debug screen, registered with ARouter at /hotfix/test, for exercising hot patches by hand. The
 * download button reads the MD5 and URL and hands them to PatchDownloader. It then starts a
 * once-a-second poll of PatchDownloader.progress that drives a progress dialog until the value
 * reaches 100. Other buttons pass a local patch path and the MD5 to TinkerManager, clear the
 * patch, end the process after a short delay, or show Tinker's load state in a dialog. onPause and
 * onResume keep PatchRestartHelper's background flag in step with this screen, and onResume shows
 * a warning while storage permission is missing.
 */
package zwwl.business.hotfix.tinker.test;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;

import uniform.custom.utils.AppUtils2;

import zwwl.business.hotfix.R;
import zwwl.business.hotfix.manager.PatchDownloader;
import zwwl.business.hotfix.manager.PatchRestartHelper;
import zwwl.business.hotfix.manager.TinkerManager;

@Route(path = "/hotfix/test")
public class TestActivity extends AppCompatActivity {
  private final static String TAG = "Tinker.TestActivity";

  private EditText    md5Edit;
  private EditText    urlEdit;
  private EditText    versionEdit;
  private Button      loadButton;
  private TextView    successView;


  /**
   * Trimmed MD5 last read from md5Edit; both the download button and the load-patch button refresh
   * it.
   */
  private String md5Value = "";
  private String urlValue = "";
  private String versionName ;
  /**
   * Set twice during creation: onCreate assigns PatchDownloader.patchDir, then initViews
   * overwrites it with the external cache tpatch directory, so buildPatchPath uses the latter.
   */
  private String patchDirPath;
  private TextView tipView = null;
  private ProgressDialog progressDialog= null;
  // polls the download progress once a second until it reaches 100
  Handler progressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        // If progress is fractional, the cast truncates it, so 99.9 becomes 99 and schedules
        // another poll; only 100 or more stops the loop.
        int pro = (int) PatchDownloader.progress;
        if (progressDialog != null) {
          progressDialog.setProgress(pro);
        }
        if (pro >= 100) {
          // Drops any queued poll so that only one chain of messages runs.
          progressHandler.removeMessages(0);
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        } else {
          Message msg1 = progressHandler.obtainMessage(0);
          progressHandler.sendMessageDelayed(msg1, 1000);
        }
      }
      super.handleMessage(msg);
    }
  };

  private void requestStoragePermission() {
    // Runtime permissions start at API 23 (M); below that they are granted at install, so there is
    // nothing to request. The result is picked up by the check in onResume, which runs again after
    // the permission dialog closes.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    if (!hasStoragePermission()) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
    }
  }
  private String buildPatchPath() {
    // Appends the fixed name to the directory, e.g. "<cache>/tpatch/" + "tpatch" + ".apk" gives
    // "<cache>/tpatch/tpatch.apk". This relies on patchDirPath ending with a slash.
    return patchDirPath
            .concat("tpatch")
            .concat(".apk");
  }
  private boolean hasStoragePermission() {
    int targetVersion = Build.VERSION.SDK_INT;
    // READ_EXTERNAL_STORAGE exists from API 16 (JELLY_BEAN); on older releases
    // WRITE_EXTERNAL_STORAGE is checked instead.
    if (targetVersion >= Build.VERSION_CODES.JELLY_BEAN) {
      return ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    } else {
      return ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
  }

  private void initViews() {
    Log.e(TAG, "ARK HOT Running status = " + ShareTinkerInternals.isArkHotRuning());
    Log.e(TAG, "i am on onCreate classloader:" + TestActivity.class.getClassLoader().toString());
    Log.e(TAG, "i am on onCreate string: Please grant external storage accessing permissions to this app. Otherwise patch loading may be failed.");

    tipView = findViewById(R.id.tv_message);
    requestStoragePermission();

    // Overwrites the directory set in onCreate; the load-patch button below expects its file here.
    patchDirPath= this.getExternalCacheDir().getAbsolutePath() + "/tpatch/";
    final Button loadPatchButton = findViewById(R.id.loadPatch);
    loadPatchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String patchName = buildPatchPath();
        Log.e(TAG, patchName);
        md5Value = md5Edit.getText().toString().trim();
        LogUtils.i("-----patchName---------" + patchName);
        LogUtils.i("-----md5Str---------" + md5Value);
        // The patch file must already be present at patchName; nothing here downloads or copies
        // it.
        TinkerManager.onPatchReceived(patchName, md5Value);
      }
    });

    final Button loadLibraryButton = findViewById(R.id.loadLibrary);
    loadLibraryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    final Button cleanPatchButton = findViewById(R.id.cleanPatch);
    cleanPatchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tinker.with(getApplicationContext()).cleanPatch();
      }
    });

    final Button killSelfButton = findViewById(R.id.killSelf);
    killSelfButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TaskBuilder builder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
          @Override
          public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
          }
        });
        // The kill task is set to run on the main thread after a 50 ms delay; killProcess is
        // followed by System.exit.
        builder.useMainThread();
        builder.delay(50L);
      }
    });

    final Button showInfo = findViewById(R.id.showInfo);
    showInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPatchInfo(TestActivity.this);
      }
    });
  }

  /**
   * Builds a plain-text report from Tinker's load result and shows it in a cancelable dialog; it
   * returns true in every case.
   */
  public boolean showPatchInfo(Context context){
    StringBuilder sb = new StringBuilder();
    Tinker tinker = Tinker.with(getApplicationContext());
    sb.append("补丁md5：" + tinker.getTinkerLoadResultIfPresent().currentVersion + "\n");
    if (tinker.isTinkerLoaded()){
      sb.append("补丁: 2号\n");
      // Compares with the raw, untrimmed edit text using case-sensitive equals, so an MD5 typed in
      // another case or with spaces reports false.
      sb.append("补丁版本和PatchApkMD5比较："+tinker.getTinkerLoadResultIfPresent().currentVersion.equals(md5Edit.getText().toString())+"\n");
      sb.append(String.format("[patch is loaded] \n"));
      sb.append("[ok 这次就算修复了一个bug 补丁安装成功]\n");

      sb.append(String.format("[TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
      sb.append(String.format("[packageConfig patchMessage] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
      // getTinkerRomSpace is labelled here as a value in kilobytes.
      sb.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));

    } else {
      sb.append(String.format("[patch is not loaded] \n"));
      // With no patch loaded, the TINKER_ID comes from the app manifest instead of the load
      // result.
      sb.append(String.format("[TINKER_ID] %s \n", ShareTinkerInternals.getManifestTinkerID(getApplicationContext())));
    }

    // The dialog content is a TextView built in code: monospace, black, 10dp text.
    final TextView v = new TextView(context);
    v.setText(sb);
    v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    v.setTextColor(0xFF000000);
    v.setTypeface(Typeface.MONOSPACE);
    // setPadding takes pixels, so this is 16 px on each side, not 16 dp.
    int padding = 16;
    v.setPadding(padding, padding, padding, padding);
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setCancelable(true);
    builder.setView(v);
    builder.create().show();
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hotfix_test);

    md5Edit = findViewById(R.id.md5);
    urlEdit = findViewById(R.id.url);
    versionEdit = findViewById(R.id.version);
    loadButton = findViewById(R.id.btn);
    successView = findViewById(R.id.chenggong);
    successView.setText("chenggong");
    successView.setVisibility(View.VISIBLE);
    MarketChannelHelper instance = MarketChannelHelper.getInstance(App.getInstance().app);
    instance.getChannelID();
    // Pre-fills the version field with the installed package's versionName.
    versionEdit.setText(AppUtils2.getPackageInfo(App.getInstance().app).versionName);

    patchDirPath = PatchDownloader.patchDir;
    loadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The fields are read at click time, so edits made after onCreate are used.
        md5Value = md5Edit.getText().toString().trim();
        urlValue = urlEdit.getText().toString().trim();
        versionName = versionEdit.getText().toString().trim();
        progressDialog= new ProgressDialog(TestActivity.this);
        progressDialog.setMessage("补丁正在下载中...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // With an empty URL, neither the progress poll nor the download starts.
        if(TextUtils.isEmpty(urlValue)){
          return;
        }
        // The first poll fires one second later; after that, handleMessage reschedules itself.
        Message msg = progressHandler.obtainMessage(0);
        progressHandler.sendMessageDelayed(msg, 1000);
        PatchDownloader.receivePatch(md5Value,urlValue);
      }
    });

    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (progressHandler != null) {
      // Removes pending polls so that none reach the dialog after the activity is gone; the
      // handler is then cleared.
      progressHandler.removeCallbacksAndMessages(null);
      progressHandler = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // SampleResultService reads this flag through PatchRestartHelper.isBackground to decide
    // whether to restart at once.
    PatchRestartHelper.setBackground(true);
  }

  @Override
  protected void onResume() {
    Log.e(TAG, "i am on onResume");
    super.onResume();
    PatchRestartHelper.setBackground(false);

    // Checked on every resume, so the tip disappears once the permission has been granted.
    boolean hasPermission = hasStoragePermission();
    if (hasPermission) {
      tipView.setVisibility(View.GONE);
    } else {
      tipView.setText("Please grant external storage accessing permissions to this app. Otherwise patch loading may be failed.");
      tipView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
      tipView.setVisibility(View.VISIBLE);
    }
  }
}

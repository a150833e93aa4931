/*
 * Developer screen that shows log.txt or logcat.txt from the app files directory, limited to lines
 * that contain the search text. Each edit, search key press, search button tap or file switch
 * calls refreshLog, which rebuilds logText from the chosen file. contentHandler then puts that
 * text on screen 200 ms later. logText is the only state shared between building and display, so
 * when several refreshes queue up, each delayed message shows the text that is current when it
 * arrives.
 */
package pass.business.developmodel.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import pass.business.developmodel.R;
import pass.business.developmodel.util.RequestLogUtils;
import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.util.FileUtils2;

/**
 *  @desc: 浏览日志
 */
@Route(path = "/pass/develop3/check_log")
public class PassCheckLogActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private TextView logContent;
    private String logText;
    private EditText searchInput;
    /**
     * True shows log.txt and false shows logcat.txt; the change-file button flips it.
     */
    private boolean useLogTxt = true;

    private ImageView searchButton;
    private ImageView deleteButton;
    private TextView cancelButton;
    private Button changeLogFileButton;

    public void refreshLog(){
        List<String> logLine=null;
        if(useLogTxt){
            // Matching is plain substring containment, and every line contains the empty string,
            // so an empty search shows every line.
            logLine = RequestLogUtils.filterLines(FileUtils2.getAppFilesDir(this) + "/log.txt", searchInput.getText().toString().trim());
        }else{
            logLine = RequestLogUtils.filterLines(FileUtils2.getAppFilesDir(this) + "/logcat.txt", searchInput.getText().toString().trim());
        }
        StringBuffer logBuffer =new StringBuffer();
        for(String line:logLine){
            // Each kept line gets a trailing newline, so the text ends with a line break whenever
            // any line matches.
            logBuffer.append(line+"\n");
        }
        logText=logBuffer.toString();
        // The text is not set directly; contentHandler applies it after 200 ms.
        contentHandler.sendEmptyMessageDelayed(0,200);
    }
    @Override
    protected Object getLayout() {
        return R.layout.activity_pass_check_log;
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        logContent = findViewById(R.id.log_content);
        searchInput = findViewById(R.id.text_search_input);
        searchButton = findViewById(R.id.header_search);
        deleteButton = findViewById(R.id.delete_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        changeLogFileButton = findViewById(R.id.change_log_file);
        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        changeLogFileButton.setOnClickListener(this);

        // The first screen shows all of log.txt, matching useLogTxt starting true.
        logText = FileUtils2.readFileByPath(FileUtils2.getAppFilesDir(this) + "/log.txt");
        contentHandler.sendEmptyMessageDelayed(0, 200);
        // Refreshes after every change to the text, reading the whole file each time.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLog();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLog();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected boolean isSlide() {
        return true;
    }

    @SuppressLint("HandlerLeak")
    private Handler contentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            logContent.setText(logText);
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        if(v== deleteButton){
            // Clearing the input fires the text watcher, which reloads the current file with an
            // empty filter and so shows every line.
            searchInput.setText("");
        }else if(v== searchButton){
            refreshLog();
        }else if(v==cancelButton){
            finish();
        }else if(v==changeLogFileButton){
            // Flips the file and reloads it, keeping the current search text.
            if(useLogTxt){
                useLogTxt=false;
            }else{
                useLogTxt=true;
            }
            refreshLog();
        }
    }
}

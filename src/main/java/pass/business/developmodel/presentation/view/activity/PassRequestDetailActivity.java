/*
 * Shows one recorded network request and lets the user send it again. initViews has ARouter fill
 * the method, URL and state fields from the intent, then shows them with labels, splitting the URL
 * into an editable interface path and a parameter string. A tap on the retry view sends the
 * request through RequestHelper. RequestHelper was built with this activity as its listener, so
 * its reply arrives in onResponse or onError, and both write the text into the result view.
 */
package pass.business.developmodel.presentation.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pass.business.developmodel.R;
import pass.business.developmodel.net.RequestHelper;
import pass.business.developmodel.callback.RequestResultListener;
import pass.uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

@Route(path = "/pass/develop2/request_detail")
public class PassRequestDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, RequestResultListener {

    /**
     * Set from the "pass/request_method" extra; only the exact strings "GET" and "POST" make the
     * retry view send anything.
     */
    @Autowired(name = "pass/request_method")
    public String requestMethod;
    @Autowired(name = "pass/request_url")
    public String requestUrl;
    @Autowired(name = "pass/request_state")
    public String requestState;

    /**
     * Pieces of requestUrl split on every '?', with braces stripped from the first two; stays null
     * when no URL extra was given and is passed to requestPost as it stands.
     */
    private String[] urlParts;

    private CustomHeaderView header;
    private TextView methodText;
    private EditText interfaceEdit;
    private TextView paramText;
    private TextView stateText;
    private TextView retryText;
    private TextView resultText;

    private RequestHelper presenter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_pass_request_detail;
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Must run before the fields are read below, or the labels are built from null and show
        // "null".
        ARouter.getInstance().inject(this);

        header = findViewById(R.id.custom_header_view);
        header.centerTitle.setText("请求详情");
        header.leftIcon.setOnClickListener(this);

        methodText = findViewById(R.id.request_method);
        interfaceEdit = findViewById(R.id.request_interface);
        paramText = findViewById(R.id.request_param);
        stateText = findViewById(R.id.request_state);
        retryText = findViewById(R.id.request_retry);
        retryText.setOnClickListener(this);

        resultText = findViewById(R.id.request_result_json);

        methodText.setText("方式："+requestMethod);
        if (stateText!=null) {
            stateText.setText("结果："+requestState);
        }

        // Passing this activity as listener routes the helper's results back to onResponse and
        // onError below.
        presenter = new RequestHelper(this);

        // Split the URL into the interface path and its query string, stripping braces
        if (requestUrl!=null) {
            // Example: "user/{id}?name=a" gives ["user/{id}", "name=a"], and after brace removal
            // the views show "接口：user/id" and "参数：name=a"; a URL with no '?' leaves the parameter
            // view unset, and pieces after a second '?' are not shown.
            urlParts = requestUrl.split("\\?");
            if (urlParts.length > 0) {
                if (urlParts[0].contains("{")) {
                    urlParts[0] = urlParts[0].replace("{", "");
                }
                if (urlParts[0].contains("}")) {
                    urlParts[0] = urlParts[0].replace("}", "");
                }
                interfaceEdit.setText("接口："+urlParts[0]);
            }
            if (urlParts.length > 1) {
                if (urlParts[1].contains("{")) {
                    urlParts[1] = urlParts[1].replace("{", "");
                }
                if (urlParts[1].contains("}")) {
                    urlParts[1] = urlParts[1].replace("}", "");
                }
                paramText.setText("参数："+urlParts[1]);
            }
        }
    }

    @Override
    public void onResponse(String response) {
        // Success and failure both replace the same view, so the "开始请求数据..." text set on retry
        // stays until one of them arrives.
        resultText.setText(response);
    }

    @Override
    public void onError(String result) {
        resultText.setText(result);
    }

    @Override
    public void onClick(View v) {
        if (v == header.leftIcon) {
            finish();
        } else if (v == retryText) {
            resultText.setText("开始请求数据...");
            // GET resends the original requestUrl and ignores edits to the interface field. POST
            // takes the edited field text, strips the "接口：" label added in initViews, and sends it
            // with urlParts. Any other method only shows the start message.
            if (requestMethod!=null&&requestMethod.equals("GET")) {
                presenter.requestGet(requestUrl);
            } else if (requestMethod!=null&&requestMethod.equals("POST")) {
                presenter.requestPost(interfaceEdit.getText().toString().trim().replaceFirst("^接口：", "").trim(),urlParts);
            }
        }
    }

    @Override
    protected boolean isSlide() {
        return true;
    }
}

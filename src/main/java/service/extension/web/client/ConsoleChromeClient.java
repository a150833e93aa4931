/*
 * Chrome-client hooks for a WebView that mostly log events through WebViewUtils.log and leave the
 * real handling and return values to AgentWebChromeClient. Console messages, JS prompts, JS
 * timeouts and received titles are logged. A received title equal to one fixed failure title also
 * switches the inherited mBasisView into its load-fail state.
 */
package service.extension.web.client;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import service.extension.web.util.WebViewUtils;
import service.web.system.AgentWebChromeClient;

public class ConsoleChromeClient extends AgentWebChromeClient {


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
        WebViewUtils.log("-------onConsoleMessage-------"+message+"----"+consoleMessage.sourceId());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        WebViewUtils.log("-------onJsPrompt-------"+message+"-------url="+url);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        // The superclass decides the timeout result; it is only logged here and returned
        // unchanged.
        boolean timeout = super.onJsTimeout();
        WebViewUtils.log("-------onJsTimeout----js是否超时---"+timeout);
        return timeout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebViewUtils.log("-------onReceivedTitle-------"+title+"----"+view.getUrl());
        // Super runs first so normal title handling is kept. A null or empty title skips the
        // check, and mBasisView may be unset, hence its null guard.
        if (title!=null&&title.length()>0) {
            if (title.equals("网页无法打开")) {
                if (mBasisView!=null) {
                    mBasisView.showLoadFail(true);
                }
            }
        }
    }

}

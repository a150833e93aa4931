/*
 * Contract for an editor view that attaches to a container and reports the submitted text or a
 * cancel.
 */
package uniform.custom.living;

import android.view.ViewGroup;

public interface EditorCallback {

    /*添加带的ViewGroup中*/
    void attachTo(ViewGroup viewGroup);

    /*提交按钮点击事件 str是编辑框中的内容*/
    void onSubmit(String str);

    /*取消是事件*/
    void onCancel();
}

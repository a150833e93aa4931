package uniform.custom.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import uniform.custom.R;

/**
 * A floating input line over the calling screen (the live room's chat box): the text given there
 * goes to the caller's EditorCallback on submit, and a cancel closes it. The callback is kept only
 * while the editor is open; the live room clears it when it leaves.
 */
public class FloatEditorActivity extends Activity implements View.OnClickListener {

    public static final String KEY_EDITOR_HOLDER = "editor_holder";

    private static EditorCallback mEditorCallback;

    private EditText etContent;

    public static void openEditor(Context context, EditorCallback editorCallback) {
        EditorHolder holder = new EditorHolder(R.layout.float_editor_layout, R.id.tv_cancel,
                R.id.tv_submit, R.id.et_content, R.id.tv_tip);
        Intent intent = new Intent(context, FloatEditorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_EDITOR_HOLDER, holder);
        mEditorCallback = editorCallback;
        context.startActivity(intent);
    }

    public static void clearEditCallback() {
        mEditorCallback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditorHolder holder = (EditorHolder) getIntent().getSerializableExtra(KEY_EDITOR_HOLDER);
        setContentView(holder.layoutResId);
        etContent = findViewById(holder.editTextId);
        findViewById(holder.cancelViewId).setOnClickListener(this);
        findViewById(holder.submitViewId).setOnClickListener(this);
        if (mEditorCallback != null) {
            mEditorCallback.attachTo((ViewGroup) findViewById(android.R.id.content));
        }
    }

    @Override
    public void onClick(View v) {
        if (mEditorCallback != null) {
            if (v.getId() == R.id.tv_submit) {
                mEditorCallback.onSubmit(etContent.getText().toString());
            } else {
                mEditorCallback.onCancel();
            }
        }
        finish();
    }
}

/*
 * Builds a notice dialog from the one-button layout, filling in its title, text and button through
 * BaseDialog's construction steps; the title and text are set afterwards through the setters.
 */
package pass.uniform.custom.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import pass.uniform.custom.R;

/**
 * A notice with a title, a text and one button; the button closes it and tells the listener.
 */
public class OneButtonDialog extends BaseDialog<OneButtonDialog> {

    /**
     * Left without initialisers because initViews assigns them during super(); an initialiser
     * would run afterwards and reset them to null.
     */
    private TextView titleText;
    private TextView contentText;
    private TextView confirmText;
    private OnItemClickListener itemClickListener;

    public OneButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_one_button, null);
    }

    @Override
    protected void initViews() {
        // Each id has to exist in dialog_one_button, or the field is null and the setter or
        // bindListeners that uses it fails.
        titleText = rootView.findViewById(R.id.tv_title);
        contentText = rootView.findViewById(R.id.tv_content);
        confirmText = rootView.findViewById(R.id.tv_confirm);
    }

    @Override
    protected void bindListeners() {
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then calls the listener. With no listener, the button only closes
                // the notice.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });
    }

    /**
     * Both setters change the views directly, so they work before or after show().
     */
    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    /**
     * Can be set after construction because the click handler reads this field only when the
     * button is clicked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}

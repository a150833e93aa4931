/*
 * Confirms leaving. BaseDialog's constructor inflates the layout and then calls initViews and
 * bindListeners before this class's own constructor body runs.
 */
package pass.uniform.custom.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import pass.uniform.custom.R;

/**
 * Asks to confirm leaving: cancel only closes it, confirm closes it and tells the listener.
 */
public class ConfirmTwoButtonDialog extends BaseDialog<ConfirmTwoButtonDialog> {

    /**
     * These fields have no initialisers on purpose. They are assigned inside super(), and an
     * initialiser would run after that and overwrite the assigned views.
     */
    private TextView confirmText;
    private TextView cancelText;
    private OnItemClickListener itemClickListener;

    public ConfirmTwoButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with no parent because the dialog takes the view as its whole content.
        return inflater.inflate(R.layout.dialog_confirm_two_button, null);
    }

    @Override
    protected void initViews() {
        confirmText = rootView.findViewById(R.id.tv_confirm);
        cancelText = rootView.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void bindListeners() {
        // Cancel only closes the dialog and never reaches the listener.
        bindCancelView(cancelText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onConfirm();
                }
            }
        });
    }

    /**
     * The views exist as soon as the constructor returns, so this can be called at any time after
     * it.
     */
    public void setConfirmText(String text) {
        confirmText.setText(text);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onConfirm();
    }
}

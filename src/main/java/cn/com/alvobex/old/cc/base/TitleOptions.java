package cn.com.alvobex.old.cc.base;

/**
 * What the title bar of a TitleActivity shows: the left image and its click, and the title.
 */
public class TitleOptions {

    int leftStatus;
    int leftResId;
    int titleStatus;
    int rightStatus;
    String title;
    TitleActivity.OnLeftClickListener onLeftClickListener;

    public static class Builder {
        private final TitleOptions options = new TitleOptions();

        public Builder setLeftStatus(int status) {
            options.leftStatus = status;
            return this;
        }

        public Builder setLeftResId(int resId) {
            options.leftResId = resId;
            return this;
        }

        public Builder setTitleStatus(int status) {
            options.titleStatus = status;
            return this;
        }

        public Builder setRightStatus(int status) {
            options.rightStatus = status;
            return this;
        }

        public Builder setTitle(String title) {
            options.title = title;
            return this;
        }

        public Builder setOnLeftClickListener(TitleActivity.OnLeftClickListener listener) {
            options.onLeftClickListener = listener;
            return this;
        }

        public TitleOptions build() {
            return options;
        }
    }

    /** The same builder under the name the seek screen uses. */
    public static class TitleOptionsBuilder extends Builder {
    }
}

/*
 * Turns a number into a list of ImageViews, one per digit or decimal point, each showing a digit
 * drawable, for the caller to add to a layout. Float input goes through trimTrailingZeros and
 * toDrawableIds and gets per-character sizes from layoutParamsForChar. Int input goes through
 * intToDrawableIds and gets either the combo size or a size the caller gives. digitDrawableId maps
 * a character to its drawable id and returns 0 for anything else. Pixel sizes are read from
 * dimension resources when the class is first loaded, so App's instance must be ready by then.
 */
package uniform.custom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.R;

public class NumberImageViews {
    /**
     * Pixel sizes are resolved once, during static initialization, through App's base context. The
     * normal sizes serve float output, with separate pairs for the dot and the digit 1, and the
     * combo size serves int output.
     */
    private static final int normal0Width = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.normal_0_width_dp);
    private static final int normal0Height = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.normal_0_height_dp);
    private static final int normalDianWidth = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.normal_dian_width_dp);
    private static final int normalDianHeight = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.normal_dian_height_dp);
    private static final int normal1Width = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.normal_1_width_dp);
    private static final int normal1Height = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.normal_1_height_dp);

    private static final int combo0Width = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.combo_0_width_dp);
    private static final int combo0Height = App.getInstance().app.getBaseContext().getResources().getDimensionPixelSize(R.dimen.combo_0_height_dp);

    private static int dotDrawableId() {

        return R.drawable.icon_number_dian;
    }

    /**
     * Maps each character to a drawable id: '.' gets the dot image, digits go through
     * digitDrawableId, and any other character, such as '-', is dropped because its id is 0.
     */
    private static List<Integer> toDrawableIds(String floatStr) {
        List<Integer> result = new ArrayList<>();
        // Concatenating with an empty string turns a null argument into the text "null"; every
        // letter of it maps to 0 and is dropped.
        String actualStr = "" + floatStr;

        for (char c : actualStr.toCharArray()) {
            if (".".equals("" + c)) {
                result.add(dotDrawableId());
            } else {
                int digit = digitDrawableId(c);
                if (digit != 0) {
                    result.add(digit);
                }
            }
        }

        return result;
    }

    public static List<ImageView> createNumberViews(Context context, float cent) {
        List<ImageView> result = new ArrayList<>();
        // The float is printed as text and its trailing zeros are trimmed: 12.5f stays "12.5", and
        // 80.0f becomes "80.0" and then "80".
        String actualStr = ZeroTrimUtils.trimTrailingZeros("" + cent);
        List<Integer> drawableIds = toDrawableIds(actualStr);
        // For "-12.5" the minus sign is removed here just as toDrawableIds skips it, which leaves
        // four characters for four ids.
        char[] charArray = actualStr.replaceAll("[^0-9.]", "").toCharArray();

        for (int i = 0; i < drawableIds.size(); i++) {
            int drawableId = drawableIds.get(i);

            ImageView imageView = new ImageView(context);
            // FIT_XY stretches the drawable to fill the layout size exactly, so the image takes on
            // the per-character width and height.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each size is picked by position among the characters that have an image, so that
            // position matches drawableIds.
            imageView.setLayoutParams(layoutParamsForChar(charArray[i]));
            imageView.setImageResource(drawableId);
            result.add(imageView);
        }
        return result;
    }

    public static List<ImageView> createNumberViewsFromString(Context context, String cent) {
        if (TextUtils.isEmpty(cent)) {
            return new ArrayList<>();
        }
        // Float.parseFloat throws NumberFormatException on non-numeric text; null or empty text
        // has already returned an empty list above.
        return createNumberViews(context, Float.parseFloat(cent));
    }

    private static ViewGroup.LayoutParams defaultLayoutParams() {
        return new ViewGroup.LayoutParams(combo0Width, combo0Height);
    }

    /**
     * The dot and the digit 1 each have their own dimension pair, and every other character uses
     * the pair named for 0.
     */
    private static ViewGroup.LayoutParams layoutParamsForChar(char c) {
        if ('.' == c) {
            return new ViewGroup.LayoutParams(normalDianWidth, normalDianHeight);
        } else if ('1' == c) {
            return new ViewGroup.LayoutParams(normal1Width, normal1Height);
        }
        return new ViewGroup.LayoutParams(normal0Width, normal0Height);
    }

    /**
     * Every digit gets the same combo size, whichever digit it is.
     */
    public static List<ImageView> createIntNumberViews(Context context, int cent) {
        List<ImageView> result = new ArrayList<>();

        List<Integer> drawableIds = intToDrawableIds(cent);

        for (int i = 0; i < drawableIds.size(); i++) {
            int drawableId = drawableIds.get(i);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(defaultLayoutParams());
            imageView.setImageResource(drawableId);
            result.add(imageView);
        }
        return result;
    }

    /**
     * Works like createIntNumberViews, but every view takes the caller's width and height, which
     * are passed straight to LayoutParams.
     */
    public static List<ImageView> createSizedNumberViews(Context context,
                                                         int cent,
                                                         int width,
                                                         int height) {
        List<ImageView> result = new ArrayList<>();

        List<Integer> drawableIds = intToDrawableIds(cent);

        for (int i = 0; i < drawableIds.size(); i++) {
            int drawableId = drawableIds.get(i);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            imageView.setImageResource(drawableId);
            result.add(imageView);
        }
        return result;
    }


    /**
     * Unlike toDrawableIds, this keeps ids of 0: a negative value such as -5 gives two ids, and
     * the first one, for '-', is 0.
     */
    private static List<Integer> intToDrawableIds(int intValue) {
        List<Integer> result = new ArrayList<>();

        String input = "" + intValue;

        char[] charArray = input.toCharArray();

        for (char charAt : charArray) {

            int digit = digitDrawableId(charAt);
            result.add(digit);
        }
        return result;
    }

    /**
     * Returns the drawable resource for a character from '0' to '9' and 0 for any other character;
     * callers read 0 as "no image".
     */
    private static int digitDrawableId(char inputS) {
        int result = 0;
        switch (inputS) {
            case '0':
                try {
                    result = R.drawable.icon_number_0;
                } catch (Exception e) {

                }
                break;
            case '1':
                try {
                    result = R.drawable.icon_number_1;
                } catch (Exception e) {

                }
                break;
            case '2':
                try {
                    result = R.drawable.icon_number_2;
                } catch (Exception e) {

                }
                break;
            case '3':
                try {
                    result = R.drawable.icon_number_3;
                } catch (Exception e) {

                }
                break;
            case '4':
                try {
                    result = R.drawable.icon_number_4;
                } catch (Exception e) {

                }
                break;
            case '5':
                try {
                    result = R.drawable.icon_number_5;
                } catch (Exception e) {

                }
                break;
            case '6':
                try {
                    result = R.drawable.icon_number_6;
                } catch (Exception e) {

                }
                break;
            case '7':
                try {
                    result = R.drawable.icon_number_7;
                } catch (Exception e) {

                }
                break;
            case '8':
                try {
                    result = R.drawable.icon_number_8;
                } catch (Exception e) {

                }
                break;
            case '9':
                try {
                    result = R.drawable.icon_number_9;
                } catch (Exception e) {

                }
                break;

        }
        return result;
    }
}

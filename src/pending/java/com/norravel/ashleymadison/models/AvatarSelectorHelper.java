/*
 * Maps an integer style to a drawable resource for a male or female avatar. Styles 1 to 4 pick
 * specific drawables, and any other value, such as 0, 5 or a negative, falls to the default. The
 * private constructor blocks instances, and the class is visible only inside its package.
 */
package com.norravel.ashleymadison.models;

import com.ashleymadison.mobile.R;

class AvatarSelectorHelper {

    private AvatarSelectorHelper() {
    }

    public static int selectManAvatar(int style) {
        switch (style) {
            case 1:
                return R.drawable.explicit_man_android_small;
            case 2:
                return R.drawable.explicit_man_android;
            case 3:
                return R.drawable.placeholder_male_circle;
            case 4:
                return R.drawable.male_avatar_dark_thumb;
            default:
                return R.drawable.man_avatar;
        }
    }

    public static int selectWomanAvatar(int style) {
        switch (style) {
            case 1:
                return R.drawable.explicit_woman_android_small;
            case 2:
                return R.drawable.explicit_woman_android;
            case 3:
                return R.drawable.placeholder_female_circle;
            case 4:
                return R.drawable.female_avatar_dark_thumb;
            default:
                return R.drawable.woman_avatar;
        }
    }
}

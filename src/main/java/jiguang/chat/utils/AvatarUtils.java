/*
 * Maps an id to one of three default avatar drawables.
 */
package jiguang.chat.utils;

import jiguang.chat.R;

/**
 * Default avatars, chosen steadily by a person's id.
 */
public class AvatarUtils {
    private static final int[] AVATARS = {R.drawable.avatar_default_1, R.drawable.avatar_default_2, R.drawable.avatar_default_3};

    public static int getAvatarIndex(String id) {
        // The remainder lies in -2..2 and abs folds it into 0..2; a hash of -7 gives -1 and so
        // index 1, and a null id gives index 0.
        return id == null ? 0 : Math.abs(id.hashCode() % AVATARS.length);
    }

    public static int getDefaultAvatar(int index) {
        // index must not be negative.
        return AVATARS[index % AVATARS.length];
    }
}
